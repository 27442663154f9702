/*
 * Attaches a title-row holder's text fields to whichever title layout was inflated. Each lookup is
 * optional, so any id the layout lacks simply leaves its field null. unbind nulls every field,
 * including the list.
 */
package my.magnum.magnum4d.util.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import my.magnum.magnum4d.R;

public class ScannedDetailsAdapter$NumberTitleViewHolder$$ViewBinder<T extends ScannedDetailsAdapter.NumberTitleViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // All four single lookups are optional because the different title layouts contain different
    // subsets of these ids.
    view = finder.findOptionalView(source, R.id.scanned_game_type, null);
    target.scannedGameType = finder.<TextView>castView(view, R.id.scanned_game_type, "field 'scannedGameType'");
    view = finder.findOptionalView(source, R.id.scanned_first_title, null);
    target.scannedFirstTitle = finder.<TextView>castView(view, R.id.scanned_first_title, "field 'scannedFirstTitle'");
    view = finder.findOptionalView(source, R.id.scanned_second_title, null);
    target.scannedSecondTitle = finder.<TextView>castView(view, R.id.scanned_second_title, "field 'scannedSecondTitle'");
    view = finder.findOptionalView(source, R.id.scanned_jackpot_type, null);
    target.scannedJackpotType = finder.<TextView>castView(view, R.id.scanned_jackpot_type, "field 'scannedJackpotType'");
    // scanned_jackpot_type is not in the list, so setters applied to textViews reach only the game
    // type, first title and second title.
    target.textViews = ButterKnife.Finder.listOf(
      finder.<TextView>findOptionalView(source, R.id.scanned_game_type, "field 'textViews'"), 
      finder.<TextView>findOptionalView(source, R.id.scanned_first_title, "field 'textViews'"), 
      finder.<TextView>findOptionalView(source, R.id.scanned_second_title, "field 'textViews'")
    );
  }

  @Override
  public void unbind(T target) {
    target.scannedGameType = null;
    target.scannedFirstTitle = null;
    target.scannedSecondTitle = null;
    target.scannedJackpotType = null;
    target.textViews = null;
  }
}
