/*
 * Wires the add row's views into its holder: it looks up the input balls container and the confirm
 * button in the source, stores both on the target, and sends debounced confirm clicks to
 * onBtnConfirmClicked.
 */
package my.magnum.magnum4d.util.adapter;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import my.magnum.magnum4d.R;

public class FavoriteNumbersRecyclerAdapter$AddViewHolder$$ViewBinder<T extends FavoriteNumbersRecyclerAdapter.AddViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.input_balls_container, "field 'inputNumberBallsContainer'");
    target.inputNumberBallsContainer = finder.castView(view, R.id.input_balls_container, "field 'inputNumberBallsContainer'");
    // One lookup serves both the field and the click handler, so a missing confirm view makes
    // findRequiredView throw with a message naming both.
    view = finder.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onBtnConfirmClicked'");
    target.confirm = finder.castView(view, R.id.confirm, "field 'confirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnConfirmClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Unbinding nulls both fields so the holder keeps no references to the row's views.
    target.inputNumberBallsContainer = null;
    target.confirm = null;
  }
}
