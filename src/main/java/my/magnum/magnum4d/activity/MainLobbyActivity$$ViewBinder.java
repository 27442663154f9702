/*
 * Attaches MainLobbyActivity's view fields to the inflated layout and releases them again. bind
 * first lets the BaseActivity binder fill its own fields. It then looks up each id with
 * findRequiredView, which fails with the quoted field description when the view is missing, casts
 * the view to the field's type and stores it. The two live-draw views also get click listeners
 * that both call the activity's single onClick. unbind clears the superclass fields and then nulls
 * every field set here, so the fields are only usable between bind and unbind.
 */
package my.magnum.magnum4d.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import my.magnum.magnum4d.R;

public class MainLobbyActivity$$ViewBinder<T extends MainLobbyActivity> extends BaseActivity$$ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        // view is reused for every lookup and holds the current id's view until the next lookup
        // replaces it; the click listeners below are attached to it before that happens.
        View view;
        view = finder.findRequiredView(source, R.id.foldable_list, "field 'mFoldableList'");
        target.mFoldableList = finder.castView(view, R.id.foldable_list, "field 'mFoldableList'");
        view = finder.findRequiredView(source, R.id.tutorial_close, "field 'tutorialClose'");
        target.tutorialClose = finder.castView(view, R.id.tutorial_close, "field 'tutorialClose'");
        view = finder.findRequiredView(source, R.id.tutorial_view_pager_indicator, "field 'tutorialViewPagerIndicator'");
        target.tutorialViewPagerIndicator = finder.castView(view, R.id.tutorial_view_pager_indicator, "field 'tutorialViewPagerIndicator'");
        view = finder.findRequiredView(source, R.id.main_tutorial_view_pager, "field 'mainTutorialViewPager'");
        target.mainTutorialViewPager = finder.castView(view, R.id.main_tutorial_view_pager, "field 'mainTutorialViewPager'");
        view = finder.findRequiredView(source, R.id.tutorial_group, "field 'tutorialGroup'");
        target.tutorialGroup = finder.castView(view, R.id.tutorial_group, "field 'tutorialGroup'");
        view = finder.findRequiredView(source, R.id.main_lobby_container, "field 'mainLobbyContainer'");
        target.mainLobbyContainer = finder.castView(view, R.id.main_lobby_container, "field 'mainLobbyContainer'");
        view = finder.findRequiredView(source, R.id.game_logo, "field 'logo'");
        target.logo = finder.castView(view, R.id.game_logo, "field 'logo'");
        view = finder.findRequiredView(source, R.id.live_draw_text_view, "field 'mLiveDrawTextView' and method 'onClick'");
        target.mLiveDrawTextView = finder.castView(view, R.id.live_draw_text_view, "field 'mLiveDrawTextView'");
        // DebouncingOnClickListener ignores a second tap that arrives before the main thread
        // re-enables clicks, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick();
            }
        });
        view = finder.findRequiredView(source, R.id.live_draw_btn, "field 'liveDrawBtn' and method 'onClick'");
        target.liveDrawBtn = finder.castView(view, R.id.live_draw_btn, "field 'liveDrawBtn'");
        // The image button and the text share one handler, so tapping either view reaches the same
        // onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick();
            }
        });
        view = finder.findRequiredView(source, R.id.play_now_btn_txt, "field 'mPlayNowBtnTxt'");
        target.mPlayNowBtnTxt = finder.castView(view, R.id.play_now_btn_txt, "field 'mPlayNowBtnTxt'");
        view = finder.findRequiredView(source, R.id.play_now_btn, "field 'mPlayNowBtn'");
        target.mPlayNowBtn = finder.castView(view, R.id.play_now_btn, "field 'mPlayNowBtn'");
    }

    @Override public void unbind(T target) {
        super.unbind(target);

        // Nulling each reference lets the activity let go of its views; code that reads these
        // fields after unbind sees null.
        target.mFoldableList = null;
        target.tutorialClose = null;
        target.tutorialViewPagerIndicator = null;
        target.mainTutorialViewPager = null;
        target.tutorialGroup = null;
        target.mainLobbyContainer = null;
        target.logo = null;
        target.mLiveDrawTextView = null;
        target.liveDrawBtn = null;
        target.mPlayNowBtnTxt = null;
        target.mPlayNowBtn = null;
    }
}
