/*
 * Binds the six views of a life column row into the holder: letter text, click area, inner
 * column_recycler list, type text, origin image and main_row container. Each is looked up as a
 * required view. All except column_click are cast to their field types, and unbind nulls every
 * field.
 */
package my.magnum.magnum4d.util.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import my.magnum.magnum4d.R;

public class LifeRecyclerAdapter$ViewHolder$$ViewBinder<T extends LifeRecyclerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.column_text, "field 'columnText'");
    target.columnText = (TextView) finder.castView(view, R.id.column_text, "field 'columnText'");
    // No cast is made here because the field is declared as a plain View, so any view type at
    // column_click is accepted.
    view = finder.findRequiredView(source, R.id.column_click, "field 'columnClick'");
    target.columnClick = view;
    view = finder.findRequiredView(source, R.id.column_recycler, "field 'columnRecycler'");
    target.columnRecycler = (RecyclerView) finder.castView(view, R.id.column_recycler, "field 'columnRecycler'");
    view = finder.findRequiredView(source, R.id.column_type, "field 'columnType'");
    target.columnType = (TextView) finder.castView(view, R.id.column_type, "field 'columnType'");
    view = finder.findRequiredView(source, R.id.column_origin, "field 'columnOrigin'");
    target.columnOrigin = (ImageView) finder.castView(view, R.id.column_origin, "field 'columnOrigin'");
    view = finder.findRequiredView(source, R.id.main_row, "field 'columnContainer'");
    target.columnContainer = (ConstraintLayout) finder.castView(view, R.id.main_row, "field 'columnContainer'");
  }

  @Override
  public void unbind(T target) {
    target.columnText = null;
    target.columnClick = null;
    target.columnRecycler = null;
    target.columnType = null;
    target.columnOrigin = null;
    target.columnContainer = null;
  }
}
