/*
 * Attaches a number-row holder's four text fields, and a list of the same views, to the row
 * layout. Required lookups fail when a view is missing or has another type, and unbind sets all
 * five fields back to null.
 */
package my.magnum.magnum4d.util.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import my.magnum.magnum4d.R;

public class ScannedDetailsAdapter$ItemViewHolder$$ViewBinder<T extends ScannedDetailsAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.scanned_board_number, "field 'scannedBoardNumber'");
    target.scannedBoardNumber = finder.<TextView>castView(view, R.id.scanned_board_number, "field 'scannedBoardNumber'");
    view = finder.findRequiredView(source, R.id.scanned_number, "field 'scannedNumber'");
    target.scannedNumber = finder.<TextView>castView(view, R.id.scanned_number, "field 'scannedNumber'");
    // scanned_first_title is looked up as optional, so a layout without that id leaves the field
    // null instead of failing; the other three single lookups are required.
    view = finder.findOptionalView(source, R.id.scanned_first_title, null);
    target.scannedFirstTitle = finder.<TextView>castView(view, R.id.scanned_first_title, "field 'scannedFirstTitle'");
    view = finder.findRequiredView(source, R.id.scanned_second_title, "field 'scannedSecondTitle'");
    target.scannedSecondTitle = finder.<TextView>castView(view, R.id.scanned_second_title, "field 'scannedSecondTitle'");
    // The list follows the order board number, number, first title, second title, using optional
    // lookups of the same ids as the single fields above.
    target.textViews = ButterKnife.Finder.listOf(
      finder.<TextView>findOptionalView(source, R.id.scanned_board_number, "field 'textViews'"), 
      finder.<TextView>findOptionalView(source, R.id.scanned_number, "field 'textViews'"), 
      finder.<TextView>findOptionalView(source, R.id.scanned_first_title, "field 'textViews'"), 
      finder.<TextView>findOptionalView(source, R.id.scanned_second_title, "field 'textViews'")
    );
  }

  @Override
  public void unbind(T target) {
    target.scannedBoardNumber = null;
    target.scannedNumber = null;
    target.scannedFirstTitle = null;
    target.scannedSecondTitle = null;
    target.textViews = null;
  }
}
