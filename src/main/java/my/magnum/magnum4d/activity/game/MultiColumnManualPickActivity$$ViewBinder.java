/*
 * Attaches the manual-pick activity's views to its fields by resource id and wires click handlers
 * on three of them. bind first lets the base binder fill the inherited fields, then looks up each
 * required view and casts it to the field's type. Three views serve as both field and click
 * target, so each is looked up only once. unbind reverses bind by nulling every field it set,
 * after the base class clears its own.
 */
package my.magnum.magnum4d.activity.game;

import android.view.View;

import butterknife.ButterKnife;

import my.magnum.magnum4d.R;

public class MultiColumnManualPickActivity$$ViewBinder<T extends my.magnum.magnum4d.activity.game.MultiColumnManualPickActivity> extends my.magnum.magnum4d.activity.BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Runs first so fields declared in the base activity are bound before this subclass's fields.
    super.bind(finder, target, source);

    View view;
    target.mGameLogo = finder.castView((View) finder.findRequiredView(source, R.id.game_logo, "field 'mGameLogo'"), R.id.game_logo, "field 'mGameLogo'");
    target.mMultiManualContainer = finder.castView((View) finder.findRequiredView(source, R.id.multi_manual_container, "field 'mMultiManualContainer'"), R.id.multi_manual_container, "field 'mMultiManualContainer'");
    // One lookup serves both the field and the click handler, and the description string names
    // both, so an error for a missing view mentions both uses.
    view = finder.findRequiredView(source, R.id.multi_column_container, "field 'mMultiColumnContainer' and method 'onContainerClicked'");
    target.mMultiColumnContainer = finder.castView(view, R.id.multi_column_container, "field 'mMultiColumnContainer'");
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so onContainerClicked is not run twice by a double tap.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onContainerClicked();
      }
    });
    target.mScrollView = finder.castView((View) finder.findRequiredView(source, R.id.scroll_view, "field 'mScrollView'"), R.id.scroll_view, "field 'mScrollView'");
    target.mFourDigitRecycler = finder.castView((View) finder.findRequiredView(source, R.id.four_digit_recycler, "field 'mFourDigitRecycler'"), R.id.four_digit_recycler, "field 'mFourDigitRecycler'");
    target.mFourDigitText = finder.castView((View) finder.findRequiredView(source, R.id.four_digit_text, "field 'mFourDigitText'"), R.id.four_digit_text, "field 'mFourDigitText'");
    target.mTwoDigitRecycler = finder.castView((View) finder.findRequiredView(source, R.id.two_digit_recycler, "field 'mTwoDigitRecycler'"), R.id.two_digit_recycler, "field 'mTwoDigitRecycler'");
    target.mTwoDigitText = finder.castView((View) finder.findRequiredView(source, R.id.two_digit_text, "field 'mTwoDigitText'"), R.id.two_digit_text, "field 'mTwoDigitText'");
    target.mColumnCost = finder.castView((View) finder.findRequiredView(source, R.id.cost_text, "field 'mColumnCost'"), R.id.cost_text, "field 'mColumnCost'");
    target.mPowerballInfo = finder.castView((View) finder.findRequiredView(source, R.id.powerball_info, "field 'mPowerballInfo'"), R.id.powerball_info, "field 'mPowerballInfo'");
    // Same single-lookup pattern as the container: the info icon is both a field and the trigger
    // for onBtnInfoClick.
    view = finder.findRequiredView(source, R.id.info_icon, "field 'mInfoIcon' and method 'onBtnInfoClick'");
    target.mInfoIcon = finder.castView(view, R.id.info_icon, "field 'mInfoIcon'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnInfoClick();
      }
    });
    // The clear-board icon is bound the same way and routes its clicks to onBtnClearBoardClicked.
    view = finder.findRequiredView(source, R.id.clear_board, "field 'mClearBoard' and method 'onBtnClearBoardClicked'");
    target.mClearBoard = finder.castView(view, R.id.clear_board, "field 'mClearBoard'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBtnClearBoardClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    // Nulling the fields lets the activity drop its view references after unbind; the click
    // listeners set in bind stay on the views themselves.
    super.unbind(target);

    target.mGameLogo = null;
    target.mMultiManualContainer = null;
    target.mMultiColumnContainer = null;
    target.mScrollView = null;
    target.mFourDigitRecycler = null;
    target.mFourDigitText = null;
    target.mTwoDigitRecycler = null;
    target.mTwoDigitText = null;
    target.mColumnCost = null;
    target.mPowerballInfo = null;
    target.mInfoIcon = null;
    target.mClearBoard = null;
  }
}
