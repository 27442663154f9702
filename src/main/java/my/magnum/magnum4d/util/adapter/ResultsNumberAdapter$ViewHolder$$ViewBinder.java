/*
 * Wires the classic-number row's single TextView into ResultsNumberAdapter.ViewHolder;
 * findRequiredView and castView throw if the id is missing or the view is not a TextView, and
 * unbind clears the field.
 */
package my.magnum.magnum4d.util.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import my.magnum.magnum4d.R;

public class ResultsNumberAdapter$ViewHolder$$ViewBinder<T extends ResultsNumberAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.classic_text_view, "field 'classicTextView'");
        target.classicTextView = finder.castView(view, R.id.classic_text_view, "field 'classicTextView'");
    }

    @Override public void unbind(T target) {
        target.classicTextView = null;
    }
}
