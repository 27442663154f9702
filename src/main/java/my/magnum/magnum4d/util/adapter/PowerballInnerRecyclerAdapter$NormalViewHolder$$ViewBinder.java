/*
 * Fills PowerballInnerRecyclerAdapter.NormalViewHolder.singleText with the TextView under
 * single_text when the holder's constructor calls ButterKnife.bind, failing with the field name if
 * the id is missing, and nulls it on unbind.
 */
package my.magnum.magnum4d.util.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import my.magnum.magnum4d.R;

public class PowerballInnerRecyclerAdapter$NormalViewHolder$$ViewBinder<T extends PowerballInnerRecyclerAdapter.NormalViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.single_text, "field 'singleText'");
    target.singleText = finder.castView(view, R.id.single_text, "field 'singleText'");
  }

  @Override
  public void unbind(T target) {
    target.singleText = null;
  }
}
