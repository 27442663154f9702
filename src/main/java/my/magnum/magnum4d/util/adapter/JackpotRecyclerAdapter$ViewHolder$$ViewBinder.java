/*
 * Binds the four views of a jackpot column row to the holder's fields: the main_row container, the
 * letter text, the inner column_recycler list and the origin image. Each is found as a required
 * view and cast to its field type, and unbind nulls all four so the holder drops its view
 * references.
 */
package my.magnum.magnum4d.util.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import my.magnum.magnum4d.R;

public class JackpotRecyclerAdapter$ViewHolder$$ViewBinder<T extends JackpotRecyclerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_row, "field 'columnContainer'");
    target.columnContainer = (ConstraintLayout) finder.castView(view, R.id.main_row, "field 'columnContainer'");
    view = finder.findRequiredView(source, R.id.column_text, "field 'columnText'");
    target.columnText = (TextView) finder.castView(view, R.id.column_text, "field 'columnText'");
    // column_recycler must be a RecyclerView, or the cast fails and reports the field name
    // 'columnRecycler'.
    view = finder.findRequiredView(source, R.id.column_recycler, "field 'columnRecycler'");
    target.columnRecycler = (RecyclerView) finder.castView(view, R.id.column_recycler, "field 'columnRecycler'");
    view = finder.findRequiredView(source, R.id.column_origin, "field 'columnOrigin'");
    target.columnOrigin = (ImageView) finder.castView(view, R.id.column_origin, "field 'columnOrigin'");
  }

  @Override
  public void unbind(T target) {
    target.columnContainer = null;
    target.columnText = null;
    target.columnRecycler = null;
    target.columnOrigin = null;
  }
}
