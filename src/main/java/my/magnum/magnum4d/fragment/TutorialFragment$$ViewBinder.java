/*
 * Wires a TutorialFragment to its inflated layout. bind looks up the logo and title views by id,
 * stores them in the fragment's fields, and makes a title tap call onTutorialClicked through a
 * debouncing listener. unbind clears both fields. findRequiredView throws when an id is absent, so
 * the layout must contain both views.
 */
package my.magnum.magnum4d.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import my.magnum.magnum4d.R;

public class TutorialFragment$$ViewBinder<T extends TutorialFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tutorial_logo, "field 'mTutorialLogo'");
        target.mTutorialLogo = finder.castView(view, R.id.tutorial_logo, "field 'mTutorialLogo'");
        view = finder.findRequiredView(source, R.id.tutorial_title, "field 'mTutorialTitle' and method 'onTutorialClicked'");
        target.mTutorialTitle = finder.castView(view, R.id.tutorial_title, "field 'mTutorialTitle'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onTutorialClicked();
            }
        });
    }

    @Override public void unbind(T target) {
        target.mTutorialLogo = null;
        target.mTutorialTitle = null;
    }
}
