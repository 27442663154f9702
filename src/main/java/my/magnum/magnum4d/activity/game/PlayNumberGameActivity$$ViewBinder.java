/*
 * Connects the play-number screen's layout to its activity. bind first runs the parent binder. It
 * then looks up each required view by id, casts it to the field's type and stores it in the
 * matching activity field. For the clickable views it also attaches a listener that forwards to
 * the activity's handler. unbind runs the parent first and then nulls the same fields, so bind
 * must run before any field is used.
 */
package my.magnum.magnum4d.activity.game;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.activity.BaseActivity$$ViewBinder;

/**
 * T is bounded by the activity so this generated code can assign its package-level fields and call
 * its handlers directly; fields declared on the base activity are left to the parent binder.
 */
public class PlayNumberGameActivity$$ViewBinder<T extends PlayNumberGameActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // The parent bind runs first so base-activity views are bound before this screen's own
        // lookups start.
        super.bind(finder, target, source);

        View view;
        // findRequiredView throws an exception that names the description string when the id is
        // absent from the layout, so a missing view fails at bind time rather than as a later null
        // dereference.
        view = finder.findRequiredView(source, R.id.content_container, "field 'mContentContainer'");
        // castView throws if the view found under this id is not a FrameLayout, with the same
        // field description in the message.
        target.mContentContainer = (FrameLayout) finder.castView(view, R.id.content_container, "field 'mContentContainer'");
        view = finder.findRequiredView(source, R.id.empty_coupon_container, "field 'mEmptyCouponContainer'");
        target.mEmptyCouponContainer = (RelativeLayout) finder.castView(view, R.id.empty_coupon_container, "field 'mEmptyCouponContainer'");
        view = finder.findRequiredView(source, R.id.coupon_overview_container, "field 'mCouponOverviewContainer'");
        target.mCouponOverviewContainer = (RelativeLayout) finder.castView(view, R.id.coupon_overview_container, "field 'mCouponOverviewContainer'");
        // A single lookup serves both the field and the click handler, so the description names
        // both.
        view = finder.findRequiredView(source, R.id.option_favorite_pick, "field 'mFavoritePick' and method 'onBtnFavoritePickClicked'");
        target.mFavoritePick = (ImageView) finder.castView(view, R.id.option_favorite_pick, "field 'mFavoritePick'");
        // DebouncingOnClickListener drops a repeat click that arrives before its posted reset has
        // run, so a double tap reaches the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onBtnFavoritePickClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.option_random_pick, "field 'mRandomPick' and method 'onBtnRandomPickClicked'");
        target.mRandomPick = (ImageView) finder.castView(view, R.id.option_random_pick, "field 'mRandomPick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onBtnRandomPickClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.option_manual_pick, "field 'mManualPick' and method 'onBtnManualPickClicked'");
        target.mManualPick = (ImageView) finder.castView(view, R.id.option_manual_pick, "field 'mManualPick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onBtnManualPickClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.option_dictionary_pick, "field 'mDictionaryPick' and method 'onBtnDictionaryPickClicked'");
        target.mDictionaryPick = (ImageView) finder.castView(view, R.id.option_dictionary_pick, "field 'mDictionaryPick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onBtnDictionaryPickClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.option_statistics_pick, "field 'mStatisticsPick' and method 'onBtnStatisticsPickClicked'");
        target.mStatisticsPick = (ImageView) finder.castView(view, R.id.option_statistics_pick, "field 'mStatisticsPick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onBtnStatisticsPickClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.up_image, "field 'mImageUp'");
        target.mImageUp = (ImageView) finder.castView(view, R.id.up_image, "field 'mImageUp'");
        // The tutorial image forwards to onEmptyImageClicked, which in the activity opens the same
        // new-column manual pick as the manual button.
        view = finder.findRequiredView(source, R.id.tutorial_image, "field 'mImageTutorial' and method 'onEmptyImageClicked'");
        target.mImageTutorial = (ImageView) finder.castView(view, R.id.tutorial_image, "field 'mImageTutorial'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onEmptyImageClicked(v);
            }
        });
        view = finder.findRequiredView(source, R.id.welcome_text, "field 'mWelcomeText'");
        target.mWelcomeText = (TextView) finder.castView(view, R.id.welcome_text, "field 'mWelcomeText'");
        view = finder.findRequiredView(source, R.id.good_luck_text, "field 'mGoodLuckText'");
        target.mGoodLuckText = (TextView) finder.castView(view, R.id.good_luck_text, "field 'mGoodLuckText'");
        view = finder.findRequiredView(source, R.id.column_overview_recycler, "field 'mColumnOverviewRecycler'");
        target.mColumnOverviewRecycler = (RecyclerView) finder.castView(view, R.id.column_overview_recycler, "field 'mColumnOverviewRecycler'");
        view = finder.findRequiredView(source, R.id.cost_text, "field 'mCostText'");
        target.mCostText = (TextView) finder.castView(view, R.id.cost_text, "field 'mCostText'");
        view = finder.findRequiredView(source, R.id.submit_text, "field 'mSubmitText' and method 'onBtnSubmitClicked'");
        target.mSubmitText = (TextView) finder.castView(view, R.id.submit_text, "field 'mSubmitText'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onBtnSubmitClicked(v);
            }
        });
        // The more-options view is both stored and made clickable through this one lookup.
        view = finder.findRequiredView(source, R.id.more_options, "field 'mMoreOptions' and method 'onBtnShowMoreOptionsClicked'");
        target.mMoreOptions = (ImageView) finder.castView(view, R.id.more_options, "field 'mMoreOptions'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                // This handler takes no View argument, so the clicked view is not passed on.
                target.onBtnShowMoreOptionsClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // The parent unbind runs first, mirroring bind, and clears the base-activity fields.
        super.unbind(target);

        // Nulling every field bound above drops the activity's references to the views; the click
        // listeners set in bind stay attached to the views themselves.
        target.mContentContainer = null;
        target.mEmptyCouponContainer = null;
        target.mCouponOverviewContainer = null;
        target.mFavoritePick = null;
        target.mRandomPick = null;
        target.mManualPick = null;
        target.mDictionaryPick = null;
        target.mStatisticsPick = null;
        target.mImageUp = null;
        target.mImageTutorial = null;
        target.mWelcomeText = null;
        target.mGoodLuckText = null;
        target.mColumnOverviewRecycler = null;
        target.mCostText = null;
        target.mSubmitText = null;
        target.mMoreOptions = null;
    }
}
