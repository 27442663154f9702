/*
 * Wires the four views of a statistic row to the fields of a StatisticsAdapter.ViewHolder, and
 * clears them on unbind. Each view is found by id through the finder, which gets the field name
 * for its error message, and is then cast to the field's type.
 */
package my.magnum.magnum4d.util.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;

import butterknife.ButterKnife;

import my.magnum.magnum4d.R;

public class StatisticsAdapter$ViewHolder$$ViewBinder<T extends StatisticsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.item_ball, "field 'mBadge'");
        target.mBadge = (TextView) finder.castView(view, R.id.item_ball, "field 'mBadge'");
        view = (View) finder.findRequiredView(source, R.id.value_bar, "field 'mValueBar'");
        target.mValueBar = (TextView) finder.castView(view, R.id.value_bar, "field 'mValueBar'");
        view = (View) finder.findRequiredView(source, R.id.progress_bar, "field 'mBar'");
        // The progress bar field is a plain View, so no cast is needed.
        target.mBar = view;
        view = (View) finder.findRequiredView(source, R.id.guideline, "field 'mGuideline'");
        target.mGuideline = (Guideline) finder.castView(view, R.id.guideline, "field 'mGuideline'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the holder's references to the row's views.
        target.mBadge = null;
        target.mValueBar = null;
        target.mBar = null;
        target.mGuideline = null;
    }
}
