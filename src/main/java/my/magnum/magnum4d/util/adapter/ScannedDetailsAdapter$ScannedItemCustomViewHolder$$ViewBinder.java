/*
 * Attaches the custom-row holder to its ScannedDetailView and board-number TextView, both
 * required, and clears both fields on unbind.
 */
package my.magnum.magnum4d.util.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.util.view.ScannedDetailView;

public class ScannedDetailsAdapter$ScannedItemCustomViewHolder$$ViewBinder<T extends ScannedDetailsAdapter.ScannedItemCustomViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView checks that the found view is a ScannedDetailView, so the layout must use that view
    // class for this id.
    view = finder.findRequiredView(source, R.id.scanned_detail_view, "field 'scannedDetailView'");
    target.scannedDetailView = finder.<ScannedDetailView>castView(view, R.id.scanned_detail_view, "field 'scannedDetailView'");
    view = finder.findRequiredView(source, R.id.scanned_board_number, "field 'scannedBoardNumber'");
    target.scannedBoardNumber = finder.<TextView>castView(view, R.id.scanned_board_number, "field 'scannedBoardNumber'");
  }

  @Override
  public void unbind(T target) {
    target.scannedDetailView = null;
    target.scannedBoardNumber = null;
  }
}
