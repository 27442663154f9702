/*
 * Connects a SixDigitBoard to its layout. bind looks up the title, the six digit fields and the
 * random-pick image by id, casts each one and assigns it to the target's fields. It wires the
 * random-pick image to onRandomClicked through a debouncing listener. It also gathers the same six
 * digit views, from first to sixth, into mInputTypeViews. unbind sets every field that bind filled
 * back to null, including the list, so the board must be bound again before use.
 */
package my.magnum.magnum4d.core.view.board;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.util.view.ManualPickEditText;

public class SixDigitBoard$$ViewBinder<T extends SixDigitBoard> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with an error naming the quoted field when the id is missing, instead of
    // returning null.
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
    view = finder.findRequiredView(source, R.id.fifth_number, "field 'fifthNumber'");
    target.fifthNumber = finder.castView(view, R.id.fifth_number, "field 'fifthNumber'");
    view = finder.findRequiredView(source, R.id.sixth_number, "field 'sixthNumber'");
    target.sixthNumber = finder.castView(view, R.id.sixth_number, "field 'sixthNumber'");
    view = finder.findRequiredView(source, R.id.randomPick, "field 'randomPick' and method 'onRandomClicked'");
    target.randomPick = finder.castView(view, R.id.randomPick, "field 'randomPick'");
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled, then calls onRandomClicked on the bound target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRandomClicked();
      }
    });
    // The list holds the same views as the six single fields. The order here sets each field's
    // index, which SixDigitBoard stores as its tag and reports as the digit position.
    target.mInputTypeViews = ButterKnife.Finder.<ManualPickEditText>listOf(
        finder.<ManualPickEditText>findRequiredView(source, R.id.first_number, "field 'mInputTypeViews'"), 
        finder.<ManualPickEditText>findRequiredView(source, R.id.second_number, "field 'mInputTypeViews'"), 
        finder.<ManualPickEditText>findRequiredView(source, R.id.third_number, "field 'mInputTypeViews'"), 
        finder.<ManualPickEditText>findRequiredView(source, R.id.fourth_number, "field 'mInputTypeViews'"), 
        finder.<ManualPickEditText>findRequiredView(source, R.id.fifth_number, "field 'mInputTypeViews'"), 
        finder.<ManualPickEditText>findRequiredView(source, R.id.sixth_number, "field 'mInputTypeViews'")
    );
  }

  /**
   * Clears the list as well as the single fields, so setInputCallback and clearBoardView cannot
   * run until bind is called again.
   */
  @Override public void unbind(T target) {
    target.boardTitle = null;
    target.firstNumber = null;
    target.secondNumber = null;
    target.thirdNumber = null;
    target.fourthNumber = null;
    target.fifthNumber = null;
    target.sixthNumber = null;
    target.randomPick = null;
    target.mInputTypeViews = null;
  }
}
