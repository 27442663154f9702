/*
 * Binds the single_text view of a number cell to singleText as a required TextView, and sets the
 * field back to null on unbind.
 */
package my.magnum.magnum4d.util.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import my.magnum.magnum4d.R;

public class LifeInnerRecyclerAdapter$NormalViewHolder$$ViewBinder<T extends LifeInnerRecyclerAdapter.NormalViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.single_text, "field 'singleText'");
    target.singleText = (TextView) finder.castView(view, R.id.single_text, "field 'singleText'");
  }

  @Override
  public void unbind(T target) {
    target.singleText = null;
  }
}
