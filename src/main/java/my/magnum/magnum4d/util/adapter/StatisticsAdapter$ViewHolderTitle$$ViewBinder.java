/*
 * Binds the title text view of a StatisticsAdapter.ViewHolderTitle by id, passing the field name
 * for the finder's error message, and sets it back to null on unbind.
 */
package my.magnum.magnum4d.util.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import my.magnum.magnum4d.R;

public class StatisticsAdapter$ViewHolderTitle$$ViewBinder<T extends StatisticsAdapter.ViewHolderTitle> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.title_text, "field 'mTitleText'");
        target.mTitleText = (TextView) finder.castView(view, R.id.title_text, "field 'mTitleText'");
    }

    @Override
    public void unbind(T target) {
        target.mTitleText = null;
    }
}
