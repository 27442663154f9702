/*
 * Connects a footer holder to its layout: bind looks up the required scanned_winning_amount view
 * in the given source and stores it as a TextView, failing if the view is absent or of another
 * type, and unbind clears the field again.
 */
package my.magnum.magnum4d.util.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import my.magnum.magnum4d.R;

public class ScannedDetailsAdapter$FooterViewHolder$$ViewBinder<T extends ScannedDetailsAdapter.FooterViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.scanned_winning_amount, "field 'scannedWinningAmount'");
    target.scannedWinningAmount = finder.<TextView>castView(view, R.id.scanned_winning_amount, "field 'scannedWinningAmount'");
  }

  @Override
  public void unbind(T target) {
    target.scannedWinningAmount = null;
  }
}
