/*
 * Binds the five views of a column overview row holder by id: the dismiss background, the number
 * and cost texts, the type image and the main row, each required and cast to its field's type.
 * unbind nulls all five fields.
 */
package my.magnum.magnum4d.util.adapter;

import android.view.View;

import butterknife.ButterKnife;

import my.magnum.magnum4d.R;

public class ColumnOverviewRecyclerAdapter$ViewHolder$$ViewBinder<T extends ColumnOverviewRecyclerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // If an id is missing from the inflated row, the lookup fails and reports the quoted field
    // description.
    view = finder.findRequiredView(source, R.id.dismiss_background, "field 'dismissBackground'");
    target.dismissBackground = finder.castView(view, R.id.dismiss_background, "field 'dismissBackground'");
    view = finder.findRequiredView(source, R.id.column_number, "field 'columnNumber'");
    target.columnNumber = finder.castView(view, R.id.column_number, "field 'columnNumber'");
    view = finder.findRequiredView(source, R.id.column_cost, "field 'columnCost'");
    target.columnCost = finder.castView(view, R.id.column_cost, "field 'columnCost'");
    view = finder.findRequiredView(source, R.id.column_type, "field 'columnType'");
    target.columnType = finder.castView(view, R.id.column_type, "field 'columnType'");
    view = finder.findRequiredView(source, R.id.main_row, "field 'mainRow'");
    target.mainRow = finder.castView(view, R.id.main_row, "field 'mainRow'");
  }

  @Override public void unbind(T target) {
    target.dismissBackground = null;
    target.columnNumber = null;
    target.columnCost = null;
    target.columnType = null;
    target.mainRow = null;
  }
}
