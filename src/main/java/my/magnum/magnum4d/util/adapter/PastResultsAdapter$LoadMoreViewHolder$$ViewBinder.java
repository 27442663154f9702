/*
 * Fills PastResultsAdapter.LoadMoreViewHolder.progressBar with the ProgressBar found under
 * load_more_progress_bar in the row, failing with the field name when that id is missing, and
 * nulls the field on unbind.
 */
package my.magnum.magnum4d.util.adapter;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import my.magnum.magnum4d.R;

public class PastResultsAdapter$LoadMoreViewHolder$$ViewBinder<T extends PastResultsAdapter.LoadMoreViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.load_more_progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.load_more_progress_bar, "field 'progressBar'");
  }

  @Override
  public void unbind(T target) {
    target.progressBar = null;
  }
}
