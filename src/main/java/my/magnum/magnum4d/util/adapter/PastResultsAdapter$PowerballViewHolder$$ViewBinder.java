/*
 * Fills PastResultsAdapter.PowerballViewHolder.powerballView with the PowerballView found under
 * powerball_result_view in the row, failing with the field name when that id is missing, and nulls
 * the field on unbind.
 */
package my.magnum.magnum4d.util.adapter;

import android.view.View;

import butterknife.ButterKnife;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.util.view.PowerballView;

public class PastResultsAdapter$PowerballViewHolder$$ViewBinder<T extends PastResultsAdapter.PowerballViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.powerball_result_view, "field 'powerballView'");
    target.powerballView = finder.castView(view, R.id.powerball_result_view, "field 'powerballView'");
  }

  @Override
  public void unbind(T target) {
    target.powerballView = null;
  }
}
