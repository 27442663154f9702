/*
 * Looks up each view that a powerball row needs by id, casts it to the holder field's type and
 * stores it on the target holder; unbind clears those same fields again.
 */
package my.magnum.magnum4d.util.adapter;

import android.view.View;

import butterknife.ButterKnife;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.util.view.ManualPickEditText;

public class TwoDigitPlusRecyclerAdapter$PowerballViewHolder$$ViewBinder<T extends TwoDigitPlusRecyclerAdapter.PowerballViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A required lookup: a layout without this id fails here, with the quoted field name in
        // the message, rather than later through a null field.
        view = finder.findRequiredView(source, R.id.main_row, "field 'rowItem'");
        target.rowItem = finder.castView(view, R.id.main_row, "field 'rowItem'");
        view = finder.findRequiredView(source, R.id.row_text, "field 'rowText'");
        target.rowText = finder.castView(view, R.id.row_text, "field 'rowText'");
        view = finder.findRequiredView(source, R.id.random_view, "field 'randomView'");
        target.randomView = finder.castView(view, R.id.random_view, "field 'randomView'");
        view = finder.findRequiredView(source, R.id.add_row_fab, "field 'addRowFab'");
        target.addRowFab = finder.castView(view, R.id.add_row_fab, "field 'addRowFab'");
        // The list keeps the order first_number then second_number, so index 0 is the first digit
        // field; the adapter uses that index as the digit position.
        target.mInputTypeViews = ButterKnife.Finder.listOf(
            finder.<ManualPickEditText>findRequiredView(source, R.id.first_number, "field 'mInputTypeViews'"), 
            finder.<ManualPickEditText>findRequiredView(source, R.id.second_number, "field 'mInputTypeViews'")
        );
    }

    @Override public void unbind(T target) {
        // Clears every reference that bind set, including the list of digit fields.
        target.rowItem = null;
        target.rowText = null;
        target.randomView = null;
        target.addRowFab = null;
        target.mInputTypeViews = null;
    }
}
