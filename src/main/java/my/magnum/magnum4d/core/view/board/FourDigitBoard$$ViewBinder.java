/*
 * Connects a FourDigitBoard to its inflated layout. bind looks up each required view by resource
 * id, casts it into the matching target field, attaches the random-pick click handler and builds
 * the two view lists. unbind sets every field back to null. bind must run before the board touches
 * any bound field, and after unbind the board must not use them.
 */
package my.magnum.magnum4d.core.view.board;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.util.view.ManualPickEditText;

public class FourDigitBoard$$ViewBinder<T extends FourDigitBoard> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, with the quoted description in the message, when the id is missing
    // from the layout, so a layout without any one of these ids fails at bind time rather than
    // later.
    view = finder.findRequiredView(source, R.id.board_title, "field 'boardTitle'");
    target.boardTitle = finder.castView(view, R.id.board_title, "field 'boardTitle'");
    view = finder.findRequiredView(source, R.id.first_number, "field 'firstNumber'");
    target.firstNumber = finder.castView(view, R.id.first_number, "field 'firstNumber'");
    view = finder.findRequiredView(source, R.id.second_number, "field 'secondNumber'");
    target.secondNumber = finder.castView(view, R.id.second_number, "field 'secondNumber'");
    view = finder.findRequiredView(source, R.id.third_number, "field 'thirdNumber'");
    target.thirdNumber = finder.castView(view, R.id.third_number, "field 'thirdNumber'");
    view = finder.findRequiredView(source, R.id.fourth_number, "field 'fourthNumber'");
    target.fourthNumber = finder.castView(view, R.id.fourth_number, "field 'fourthNumber'");
    // The description names both the field and the method because this single view both fills
    // randomPick and carries the onRandomClicked handler.
    view = finder.findRequiredView(source, R.id.randomPick, "field 'randomPick' and method 'onRandomClicked'");
    target.randomPick = finder.castView(view, R.id.randomPick, "field 'randomPick'");
    // ButterKnife's debouncing listener drops repeat clicks that arrive in quick succession, so
    // one tap starts one random pick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onRandomClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.primary_game_type, "field 'primaryGameType'");
    target.primaryGameType = finder.castView(view, R.id.primary_game_type, "field 'primaryGameType'");
    view = finder.findRequiredView(source, R.id.secondary_game_type, "field 'secondaryGameType'");
    target.secondaryGameType = finder.castView(view, R.id.secondary_game_type, "field 'secondaryGameType'");
    // The same ids are looked up again, so the list holds the same four objects as firstNumber to
    // fourthNumber, in that order; FourDigitBoard treats the list index 0 to 3 as the digit
    // position.
    target.mInputTypeViews = ButterKnife.Finder.listOf(
        (ManualPickEditText) finder.findRequiredView(source, R.id.first_number, "field 'mInputTypeViews'"), 
        (ManualPickEditText) finder.findRequiredView(source, R.id.second_number, "field 'mInputTypeViews'"), 
        (ManualPickEditText) finder.findRequiredView(source, R.id.third_number, "field 'mInputTypeViews'"), 
        (ManualPickEditText) finder.findRequiredView(source, R.id.fourth_number, "field 'mInputTypeViews'"));
    // Index 0 is the primary game type view and index 1 the secondary, matching the two available
    // game types set in createBoardView.
    target.mGameTypeViews = ButterKnife.Finder.listOf(
        (TextView) finder.findRequiredView(source, R.id.primary_game_type, "field 'mGameTypeViews'"), 
        (TextView) finder.findRequiredView(source, R.id.secondary_game_type, "field 'mGameTypeViews'"));
  }

  /**
   * Only the fields are cleared; the click listener stays attached to the randomPick view itself.
   */
  @Override public void unbind(T target) {
    target.boardTitle = null;
    target.firstNumber = null;
    target.secondNumber = null;
    target.thirdNumber = null;
    target.fourthNumber = null;
    target.randomPick = null;
    target.primaryGameType = null;
    target.secondaryGameType = null;
    target.mInputTypeViews = null;
    target.mGameTypeViews = null;
  }
}
