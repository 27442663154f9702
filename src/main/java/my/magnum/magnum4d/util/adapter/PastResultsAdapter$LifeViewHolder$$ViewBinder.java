/*
 * Fills PastResultsAdapter.LifeViewHolder.lifeView with the LifeView found under life_result_view
 * in the row, failing with the field name when that id is missing, and sets the field back to null
 * on unbind.
 */
package my.magnum.magnum4d.util.adapter;

import android.view.View;

import butterknife.ButterKnife;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.util.view.LifeView;

public class PastResultsAdapter$LifeViewHolder$$ViewBinder<T extends PastResultsAdapter.LifeViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.life_result_view, "field 'lifeView'");
    target.lifeView = finder.castView(view, R.id.life_result_view, "field 'lifeView'");
  }

  @Override
  public void unbind(T target) {
    target.lifeView = null;
  }
}
