/*
 * Binds the two text views of a jackpot inner row, row_number and row_type, to rowNumber and
 * rowType. Each is looked up as a required view and cast to TextView, and unbind sets both fields
 * back to null.
 */
package my.magnum.magnum4d.util.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import my.magnum.magnum4d.R;

public class JackpotInnerRecyclerAdapter$ViewHolder$$ViewBinder<T extends JackpotInnerRecyclerAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.row_number, "field 'rowNumber'");
    target.rowNumber = (TextView) finder.castView(view, R.id.row_number, "field 'rowNumber'");
    view = finder.findRequiredView(source, R.id.row_type, "field 'rowType'");
    target.rowType = (TextView) finder.castView(view, R.id.row_type, "field 'rowType'");
  }

  @Override
  public void unbind(T target) {
    target.rowNumber = null;
    target.rowType = null;
  }
}
