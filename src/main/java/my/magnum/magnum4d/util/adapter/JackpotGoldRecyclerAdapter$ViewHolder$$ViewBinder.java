/*
 * Binds the five views of a jackpot gold coupon row to the holder's fields and clears them again.
 * bind finds each view by its resource id in source as a required view and casts it to the field's
 * type. The quoted field name goes into the error the finder raises when the view is missing or
 * has the wrong type.
 */
package my.magnum.magnum4d.util.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

import my.magnum.magnum4d.R;

public class JackpotGoldRecyclerAdapter$ViewHolder$$ViewBinder<T extends JackpotGoldRecyclerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_row, "field 'columnContainer'");
    target.columnContainer = (ConstraintLayout) finder.castView(view, R.id.main_row, "field 'columnContainer'");
    view = finder.findRequiredView(source, R.id.column_text, "field 'columnText'");
    target.columnText = (TextView) finder.castView(view, R.id.column_text, "field 'columnText'");
    view = finder.findRequiredView(source, R.id.column_number, "field 'columnNumber'");
    target.columnNumber = (TextView) finder.castView(view, R.id.column_number, "field 'columnNumber'");
    view = finder.findRequiredView(source, R.id.column_cost, "field 'columnCost'");
    target.columnCost = (TextView) finder.castView(view, R.id.column_cost, "field 'columnCost'");
    view = finder.findRequiredView(source, R.id.column_origin, "field 'columnOrigin'");
    target.columnOrigin = (ImageView) finder.castView(view, R.id.column_origin, "field 'columnOrigin'");
  }

  /**
   * Sets the same five fields to null so the holder keeps no view references after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.columnContainer = null;
    target.columnText = null;
    target.columnNumber = null;
    target.columnCost = null;
    target.columnOrigin = null;
  }
}
