/*
 * Links the six views of PowerballRecyclerAdapter.ViewHolder in a coupon row to their fields by
 * id, and nulls them all on unbind. Each lookup fails with the quoted field name if the row lacks
 * that id, so the row layout must contain all six.
 */
package my.magnum.magnum4d.util.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import my.magnum.magnum4d.R;

public class PowerballRecyclerAdapter$ViewHolder$$ViewBinder<T extends PowerballRecyclerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_row, "field 'columnContainer'");
    target.columnContainer = finder.castView(view, R.id.main_row, "field 'columnContainer'");
    view = finder.findRequiredView(source, R.id.column_text, "field 'columnText'");
    target.columnText = finder.castView(view, R.id.column_text, "field 'columnText'");
    view = finder.findRequiredView(source, R.id.column_click, "field 'columnClick'");
    // columnClick is declared as a plain View, so the found view is stored without castView.
    target.columnClick = view;
    view = finder.findRequiredView(source, R.id.column_recycler, "field 'columnRecycler'");
    // castView converts to the field's declared type, here RecyclerView; a view of another type
    // under this id fails instead of being stored.
    target.columnRecycler = finder.castView(view, R.id.column_recycler, "field 'columnRecycler'");
    view = finder.findRequiredView(source, R.id.column_cost, "field 'columnCost'");
    target.columnCost = finder.castView(view, R.id.column_cost, "field 'columnCost'");
    view = finder.findRequiredView(source, R.id.column_origin, "field 'columnOrigin'");
    target.columnOrigin = finder.castView(view, R.id.column_origin, "field 'columnOrigin'");
  }

  @Override
  public void unbind(T target) {
    target.columnContainer = null;
    target.columnText = null;
    target.columnClick = null;
    target.columnRecycler = null;
    target.columnCost = null;
    target.columnOrigin = null;
  }
}
