/*
 * Binds the seven views of a coupon column row holder, each looked up by id as required and cast
 * to its field's type. These are the row container, the letter, number and game-type texts, the
 * big and small forecast texts, and the origin image. unbind sets all seven fields back to null so
 * the holder keeps no view references.
 */
package my.magnum.magnum4d.util.adapter;

import android.view.View;

import butterknife.ButterKnife;

import my.magnum.magnum4d.R;

public class ClassicRecyclerAdapter$ViewHolder$$ViewBinder<T extends ClassicRecyclerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // Field and id names differ here: the container field maps to main_row, and the two forecast
    // fields map to column_big and column_small.
    view = finder.findRequiredView(source, R.id.main_row, "field 'columnContainer'");
    target.columnContainer = finder.castView(view, R.id.main_row, "field 'columnContainer'");
    view = finder.findRequiredView(source, R.id.column_text, "field 'columnText'");
    target.columnText = finder.castView(view, R.id.column_text, "field 'columnText'");
    view = finder.findRequiredView(source, R.id.column_number, "field 'columnNumber'");
    target.columnNumber = finder.castView(view, R.id.column_number, "field 'columnNumber'");
    view = finder.findRequiredView(source, R.id.column_type, "field 'columnType'");
    target.columnType = finder.castView(view, R.id.column_type, "field 'columnType'");
    view = finder.findRequiredView(source, R.id.column_big, "field 'bigForecast'");
    target.bigForecast = finder.castView(view, R.id.column_big, "field 'bigForecast'");
    view = finder.findRequiredView(source, R.id.column_small, "field 'smallForecast'");
    target.smallForecast = finder.castView(view, R.id.column_small, "field 'smallForecast'");
    view = finder.findRequiredView(source, R.id.column_origin, "field 'columnOrigin'");
    target.columnOrigin = finder.castView(view, R.id.column_origin, "field 'columnOrigin'");
  }

  @Override public void unbind(T target) {
    target.columnContainer = null;
    target.columnText = null;
    target.columnNumber = null;
    target.columnType = null;
    target.bigForecast = null;
    target.smallForecast = null;
    target.columnOrigin = null;
  }
}
