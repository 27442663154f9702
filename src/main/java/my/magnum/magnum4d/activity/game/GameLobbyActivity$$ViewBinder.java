/*
 * Wires GameLobbyActivity's layout views into its fields and click handlers, then clears those
 * fields again. bind runs the parent binder first, then looks up each view id in the source
 * through the Finder, casts it to the field's declared type and stores it on the target. Three of
 * these views also get click listeners that forward to the activity's click methods. unbind
 * mirrors bind: the parent's unbind runs first and then every field set here goes back to null, so
 * the fields are usable only between the two calls.
 */
package my.magnum.magnum4d.activity.game;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.activity.BaseActivity$$ViewBinder;

/**
 * T is bounded by GameLobbyActivity so the same binding serves that class and any subclass, while
 * fields declared on BaseActivity are handled by the parent binder.
 */
public class GameLobbyActivity$$ViewBinder<T extends GameLobbyActivity> extends BaseActivity$$ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, which fails with the quoted field description when the id
   * is absent, so a layout missing any of these ids stops binding at that view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binds BaseActivity's own views before this class fills its fields.
    super.bind(finder, target, source);

    // One local View is reused for every lookup; each castView converts it to the type of the
    // field it is stored in.
    View view;
    view = finder.findRequiredView(source, R.id.game_logo, "field 'mGameLogo'");
    target.mGameLogo = finder.castView(view, R.id.game_logo, "field 'mGameLogo'");
    // The description names both the field and the click method, so a missing promos_image view
    // reports that both bindings could not be made.
    view = finder.findRequiredView(source, R.id.promos_image, "field 'mPromosImage' and method 'onPromoImageClick'");
    target.mPromosImage = finder.castView(view, R.id.promos_image, "field 'mPromosImage'");
    // DebouncingOnClickListener drops rapid repeat clicks and calls doClick once, which forwards
    // the clicked view to onPromoImageClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onPromoImageClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tutorial_close, "field 'mTutorialClose'");
    target.mTutorialClose = finder.castView(view, R.id.tutorial_close, "field 'mTutorialClose'");
    view = finder.findRequiredView(source, R.id.tutorial_view_pager, "field 'mTutorialViewPager'");
    target.mTutorialViewPager = finder.castView(view, R.id.tutorial_view_pager, "field 'mTutorialViewPager'");
    view = finder.findRequiredView(source, R.id.tutorial_view_pager_indicator, "field 'mTutorialViewPagerIndicator'");
    target.mTutorialViewPagerIndicator = finder.castView(view, R.id.tutorial_view_pager_indicator, "field 'mTutorialViewPagerIndicator'");
    view = finder.findRequiredView(source, R.id.horizontal_guideline, "field 'mHorizontalGuideline'");
    target.mHorizontalGuideline = finder.castView(view, R.id.horizontal_guideline, "field 'mHorizontalGuideline'");
    view = finder.findRequiredView(source, R.id.btn_tutorial, "field 'mBtnTutorial'");
    target.mBtnTutorial = finder.castView(view, R.id.btn_tutorial, "field 'mBtnTutorial'");
    view = finder.findRequiredView(source, R.id.promo_title, "field 'mPromoTitle' and method 'onClick'");
    target.mPromoTitle = finder.castView(view, R.id.promo_title, "field 'mPromoTitle'");
    // promo_title and promo_subtitle share the activity's onClick(View) handler, which receives
    // whichever of the two views was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.promo_subtitle, "field 'mPromoSubtitle' and method 'onClick'");
    target.mPromoSubtitle = finder.castView(view, R.id.promo_subtitle, "field 'mPromoSubtitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.promo_title2, "field 'mPromoTitle2'");
    target.mPromoTitle2 = finder.castView(view, R.id.promo_title2, "field 'mPromoTitle2'");
    view = finder.findRequiredView(source, R.id.promo_subtitle2, "field 'mPromoSubtitle2'");
    target.mPromoSubtitle2 = finder.castView(view, R.id.promo_subtitle2, "field 'mPromoSubtitle2'");
    view = finder.findRequiredView(source, R.id.next_draw, "field 'mNextDraw'");
    target.mNextDraw = finder.castView(view, R.id.next_draw, "field 'mNextDraw'");
    view = finder.findRequiredView(source, R.id.play_now, "field 'mPlayNow'");
    target.mPlayNow = finder.castView(view, R.id.play_now, "field 'mPlayNow'");
    view = finder.findRequiredView(source, R.id.animation_container, "field 'mAnimationContainer'");
    // The field is declared as a plain View, so the found view is stored without a cast.
    target.mAnimationContainer = view;
    view = finder.findRequiredView(source, R.id.promo_drawer, "field 'mPromoDrawer'");
    target.mPromoDrawer = finder.castView(view, R.id.promo_drawer, "field 'mPromoDrawer'");
    view = finder.findRequiredView(source, R.id.option_tutorial, "field 'optionTutorial'");
    target.optionTutorial = finder.castView(view, R.id.option_tutorial, "field 'optionTutorial'");
    view = finder.findRequiredView(source, R.id.option_past_draws, "field 'mOptionPastDraws'");
    target.mOptionPastDraws = finder.castView(view, R.id.option_past_draws, "field 'mOptionPastDraws'");
    view = finder.findRequiredView(source, R.id.option_last_draw, "field 'mOptionLastDraw'");
    target.mOptionLastDraw = finder.castView(view, R.id.option_last_draw, "field 'mOptionLastDraw'");
    view = finder.findRequiredView(source, R.id.option_share, "field 'mOptionShare'");
    target.mOptionShare = finder.castView(view, R.id.option_share, "field 'mOptionShare'");
    view = finder.findRequiredView(source, R.id.last_draw_drawer, "field 'mLastDrawDrawer'");
    target.mLastDrawDrawer = finder.castView(view, R.id.last_draw_drawer, "field 'mLastDrawDrawer'");
    view = finder.findRequiredView(source, R.id.last_draw_text_view, "field 'mLastDrawTextView'");
    target.mLastDrawTextView = finder.castView(view, R.id.last_draw_text_view, "field 'mLastDrawTextView'");
    view = finder.findRequiredView(source, R.id.more_draw_results, "field 'mMoreDrawResults'");
    target.mMoreDrawResults = finder.castView(view, R.id.more_draw_results, "field 'mMoreDrawResults'");
    view = finder.findRequiredView(source, R.id.parent_constraint_layout, "field 'mParentConstraintLayout'");
    target.mParentConstraintLayout = finder.castView(view, R.id.parent_constraint_layout, "field 'mParentConstraintLayout'");
    view = finder.findRequiredView(source, R.id.promos_sidebar, "field 'mPromosSideBar'");
    target.mPromosSideBar = finder.castView(view, R.id.promos_sidebar, "field 'mPromosSideBar'");
    view = finder.findRequiredView(source, R.id.results_sidebar, "field 'mResultSidebar'");
    target.mResultSidebar = finder.castView(view, R.id.results_sidebar, "field 'mResultSidebar'");
    view = finder.findRequiredView(source, R.id.live_draw_text_view, "field 'liveDrawTextView' and method 'onClick'");
    target.liveDrawTextView = finder.castView(view, R.id.live_draw_text_view, "field 'liveDrawTextView'");
    // The live draw label calls the no-argument onClick overload, so the tapped view is not passed
    // on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.play_now_group, "field 'playNowGroup'");
    target.playNowGroup = finder.castView(view, R.id.play_now_group, "field 'playNowGroup'");
  }

  /**
   * Runs the parent's unbind first, then nulls each field assigned in bind so the activity no
   * longer holds its views; any later use of these fields sees null.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.mGameLogo = null;
    target.mPromosImage = null;
    target.mTutorialClose = null;
    target.mTutorialViewPager = null;
    target.mTutorialViewPagerIndicator = null;
    target.mHorizontalGuideline = null;
    target.mBtnTutorial = null;
    target.mPromoTitle = null;
    target.mPromoSubtitle = null;
    target.mPromoTitle2 = null;
    target.mPromoSubtitle2 = null;
    target.mNextDraw = null;
    target.mPlayNow = null;
    target.mAnimationContainer = null;
    target.mPromoDrawer = null;
    target.optionTutorial = null;
    target.mOptionPastDraws = null;
    target.mOptionLastDraw = null;
    target.mOptionShare = null;
    target.mLastDrawDrawer = null;
    target.mLastDrawTextView = null;
    target.mMoreDrawResults = null;
    target.mParentConstraintLayout = null;
    target.mPromosSideBar = null;
    target.mResultSidebar = null;
    target.liveDrawTextView = null;
    target.playNowGroup = null;
  }
}
