/*
 * Builds the main lobby screen: the toolbar logo, a foldable list of pages, a live-draw entry, a
 * play button, a one-time tutorial overlay and an inbox badge. onCreate first renders from the
 * GuiRulesSetup stored in AppPreferences. It then requests a GUI configuration whose Game and
 * Results tiles are handed to the same PageViewFactory. Live-draw text visibility follows a pair
 * of timers that show the text and hide it when the later one ends. Subscriptions live in two
 * CompositeDisposables and an inbox observer registration, all released in onDestroy.
 */
package my.magnum.magnum4d.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.transition.TransitionManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.OnClick;

import co.syvitro.opal.sdk.model.error.OpalError;
import co.syvitro.opal.sdk.push.inbox.OpalInbox;
import co.syvitro.opal.sdk.push.inbox.OpalInboxObserver;
import co.syvitro.opal.sdk.push.model.InboxMessage;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bumptech.glide.Glide;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.activity.options.OptionsActivity;
import my.magnum.magnum4d.core.model.configuration.gui.pojo.GuiResponse;
import my.magnum.magnum4d.core.model.configuration.gui.pojo.Page;
import my.magnum.magnum4d.core.model.configuration.gui.pojo.PageTile;
import my.magnum.magnum4d.core.model.configuration.gui.pojo.PlayButton;
import my.magnum.magnum4d.core.model.configuration.pojo.GuiRulesSetup;
import my.magnum.magnum4d.core.model.results.ActiveDrawInfo;
import my.magnum.magnum4d.util.adapter.FoldableListAdapter;
import my.magnum.magnum4d.util.adapter.TutorialPagerAdapter;
import my.magnum.magnum4d.util.lobby.PageViewFactory;
import my.magnum.magnum4d.util.custom.flip.FoldableListLayout;
import my.magnum.magnum4d.util.helper.AppPreferences;
import my.magnum.magnum4d.util.helper.GuiSetupHelper;
import my.magnum.magnum4d.util.helper.ViewStyler;
import my.magnum.magnum4d.util.manager.ApiClientProvider;

public class MainLobbyActivity extends BaseActivity implements OpalInboxObserver {

    @Bind(R.id.foldable_list)
    FoldableListLayout mFoldableList;

    @Bind(R.id.tutorial_close)
    TextView tutorialClose;

    @Bind(R.id.tutorial_view_pager_indicator)
    SmartTabLayout tutorialViewPagerIndicator;

    @Bind(R.id.main_tutorial_view_pager)
    ViewPager mainTutorialViewPager;

    @Bind(R.id.tutorial_group)
    Group tutorialGroup;

    @Bind(R.id.main_lobby_container)
    ConstraintLayout mainLobbyContainer;

    @Bind(R.id.game_logo)
    ImageView logo;

    @Bind(R.id.live_draw_text_view)
    TextView mLiveDrawTextView;

    @Bind(R.id.live_draw_btn)
    ImageView liveDrawBtn;

    @Bind(R.id.play_now_btn_txt)
    TextView mPlayNowBtnTxt;

    @Bind(R.id.play_now_btn)
    ImageView mPlayNowBtn;

    /**
     * Stays null when the stored rules yield no pages, and applyGuiResponse then ignores every
     * response.
     */
    private PageViewFactory pageFactory;
    /**
     * Taken from the first page view with a child tagged 11111; while null, onPause and onResume
     * skip the auto-scroll.
     */
    private ConvenientBanner bannerView;
    /**
     * Null until applyActiveDrawInfo supplies a URL; onClick does nothing while it is null.
     */
    private String liveDrawUrl;

    private String userId;
    private String deviceType;
    /**
     * Tracks the running live-draw timer so startLiveDrawCountdown refuses to start a second one
     * while it runs.
     */
    private Disposable countdownDisposable;
    /**
     * Holds only the GUI request; loadGuiResponse clears it before adding a new one, so at most
     * one request subscription is held.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private CompositeDisposable liveDrawDisposables;
    /**
     * Assigned in onCreateOptionsMenu just before the inbox subscription starts, so onInboxUpdate
     * finds it set.
     */
    private TextView menuBadgeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before setupLobbyContent because that call can reach startLiveDrawCountdown,
        // which adds to this set.
        liveDrawDisposables = new CompositeDisposable();

        setupToolbar();
        setupLobbyContent();
        // Order matters. loadGuiResponse sends the userId and deviceType that setupRequestParams
        // sets, and applyGuiResponse passes tiles to the pageFactory built in setupLobbyContent.
        setupRequestParams();
        loadGuiResponse();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main_lobby;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    public void setupRequestParams() {
        userId = ViewStyler.getUserId(this);
        // TextUtils.isEmpty covers both null and an empty string, so the request always carries a
        // non-empty user id, falling back to a fixed string when none is stored.
        userId = TextUtils.isEmpty(userId) ? "123456" : userId;
        deviceType = ViewStyler.isTablet(this.getResources()) ? "tablet" : "phone";
    }

    @Override
    public void onBackPressed() {
        // While the tutorial overlay is up, Back only hides it; a second Back then leaves the
        // screen.
        if (tutorialGroup.getVisibility()==View.VISIBLE){
            tutorialGroup.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.live_draw_text_view, R.id.live_draw_btn})
    public void onClick() {
        if (null != liveDrawUrl) {

            HTMLActivity.start(this, liveDrawUrl, getString(R.string.live_draw), -1);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // 停止翻页
        if (bannerView != null) {
            bannerView.stopTurning();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getScreenTracker().trackScreen(this, "OPERATOR_LOBBY");
        // 开始翻页，间隔 5 秒
        if (bannerView != null) {
            bannerView.startTurning(5 * 1000L);
        }
    }

    private void setupToolbar() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
        // 给logo重新设置
        Toolbar.LayoutParams logoLayoutParams = (Toolbar.LayoutParams) logo.getLayoutParams();
        // The cast above requires the logo to be a direct child of a Toolbar; the params object is
        // changed in place so the logo sits at the toolbar's leading edge.
        logoLayoutParams.gravity = Gravity.START;
        logo.setVisibility(View.VISIBLE);
        logo.setImageResource(R.drawable.ic_main_lobby_logo);
    }

    private void setupLobbyContent() {
        // Everything in this method comes from the stored rules; the later response from
        // loadGuiResponse only updates tiles on the factory created here.
        GuiRulesSetup guiRulesSetup = AppPreferences.getGuiRulesSetup(this);
        ArrayList<Page> pages = GuiSetupHelper.getPages(guiRulesSetup);

        AppPreferences.saveGuiData(this, GuiSetupHelper.buildGuiData(this, guiRulesSetup));
        AppPreferences.saveGuiData(this, GuiSetupHelper.buildGuiExtras(guiRulesSetup));

        applyActiveDrawInfo(guiRulesSetup.getActiveDrawInfo());
        // guiRulesSetup, its GUI JSON and its configuration are used without null checks, so a
        // stored setup must exist before this screen opens.
        setupPlayButton(guiRulesSetup.getGuiJson().getGuiConfiguration().getPlayButton());
        if (pages != null) {
            pageFactory = new PageViewFactory(this, pages, AppPreferences.getLobbySettings(this));
            ArrayList<View> views = pageFactory.getViews();
            // Only the first view holding tag 11111 is kept; once bannerView is set, the remaining
            // views are not searched.
            for (View v : views) {
                if (null == bannerView) {
                    bannerView = (ConvenientBanner) v.findViewWithTag(11111);
                }
            }
            FoldableListAdapter listAdapter = new FoldableListAdapter(views);
            mFoldableList.setAdapter(listAdapter);
        }

        // Runs whether or not pages exist, so the tutorial can appear over an empty list.
        setupTutorial();
    }

    private void setupTutorial() {
        // The flag is cleared right after the overlay is shown, so it appears once unless the info
        // menu item sets the flag again.
        if (AppPreferences.shouldShowTutorial(this)) {
            TutorialPagerAdapter tutorialPagerAdapter = new TutorialPagerAdapter(this);
            mainTutorialViewPager.setAdapter(tutorialPagerAdapter);
            tutorialViewPagerIndicator.setViewPager(mainTutorialViewPager);

            tutorialClose.setOnClickListener(this::onNavigationClick);

            tutorialGroup.setVisibility(View.VISIBLE);

            // View.setElevation exists only from API 21, so older devices show the group without
            // elevation.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                tutorialGroup.setElevation(ViewStyler.dpToPx(this.getResources(), 6));
            }
            AppPreferences.setShowTutorial(this, false);
        } else {
            tutorialGroup.setVisibility(View.GONE);
        }
    }

    private void onNavigationClick(View view) {
        // Animates the hide inside the lobby container, while onBackPressed hides the group at
        // once.
        TransitionManager.beginDelayedTransition(mainLobbyContainer);
        tutorialGroup.setVisibility(View.GONE);
    }

    private void openInbox() {
        startActivity(new Intent(this, InboxActivity.class));
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    /**
     * The emitted Long is ignored and each timer emission just shows the text; throws Exception to
     * match RxJava's Consumer so it works as a method reference.
     */
    private void showLiveDrawText(Long aLong) throws Exception {
        mLiveDrawTextView.setVisibility(View.VISIBLE);
    }

    private void handleGuiError(Throwable throwable) {
        // 出错时重新加载
        loadGuiResponse();
    }

    private void applyGuiResponse(GuiResponse guiResponse) {
        // Any null or empty step in this chain, or a null pageFactory, leaves the lobby as built
        // from the stored rules.
        if (guiResponse != null && guiResponse.getGuiFormat() != null
                && guiResponse.getGuiFormat().getGuiConfiguration() != null
                && guiResponse.getGuiFormat().getGuiConfiguration().getPages() != null
                && !guiResponse.getGuiFormat().getGuiConfiguration().getPages().isEmpty()
                && pageFactory != null) {

            ArrayList<Page> pages = guiResponse.getGuiFormat().getGuiConfiguration().getPages();
            ArrayList<PageTile> imgs = new ArrayList<>();
            // Example: tiles typed Game, results, Banner and GAME give imgs with the two game
            // tiles in order and one setResultsTile call; matching ignores case and the Banner
            // tile is skipped.
            for (Page page : pages) {
                if (null != page && null != page.getPageTiles() && !page.getPageTiles().isEmpty()) {
                    for (PageTile pageTile : page.getPageTiles()) {
                        if (pageTile != null) {
                            if ("Game".equalsIgnoreCase(pageTile.getTileType())) {
                                imgs.add(pageTile);
                            } else if ("Results".equalsIgnoreCase(pageTile.getTileType())) {
                                pageFactory.setResultsTile(pageTile);
                            }
                        }
                    }
                }
            }
            // Called even when no Game tile was found, in which case it passes an empty list.
            pageFactory.setGameTiles(imgs);
        }
    }

    private void setupPlayButton(PlayButton playButton) {
        if (null != playButton) {
            // A non-empty image URL selects the image button; otherwise the text version is used,
            // so only one of the two views is made visible here.
            if (!TextUtils.isEmpty(playButton.getPlayButtomImage())) {
                Glide.with(this).load(playButton.getPlayButtomImage()).into(mPlayNowBtn);
                mPlayNowBtn.setVisibility(View.VISIBLE);


                mPlayNowBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The URL is read from the captured playButton when the view is clicked,
                        // and the system picks the app that opens it.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(playButton.getPlayButtonUrl()));
                        startActivity(intent);
                    }
                });
            } else {
                mPlayNowBtnTxt.setText(playButton.getPlayButtonText());
                mPlayNowBtnTxt.setVisibility(View.VISIBLE);

                mPlayNowBtnTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(playButton.getPlayButtonUrl()));
                        startActivity(intent);
                    }
                });
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_lobby_menu, menu);
        // The notification item uses a custom action view, so its taps arrive here rather than in
        // onOptionsItemSelected.
        FrameLayout notificationActionView = (FrameLayout) menu.findItem(R.id.notification).getActionView();
        notificationActionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openInbox();
            }
        });
        menuBadgeText = (TextView) notificationActionView.findViewById(R.id.menu_badge_text);
        OpalInbox.subscribeForNumberOfUnread(this);
        return true;
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the activity tears down so inbox callbacks stop reaching it.
        OpalInbox.unsubscribe(this);
        super.onDestroy();

        // clear disposes each held subscription, cancelling a pending GUI request and a running
        // live-draw timer.
        disposables.clear();
        liveDrawDisposables.clear();
    }

    @Override
    public void onInboxUpdate(ArrayList<InboxMessage> arrayList, long unread, OpalError opalError) {
        // On an error the badge keeps whatever state it had.
        if (opalError != null) return;
        // Example: 3 unread shows the badge with "3"; 0 hides it.
        if (unread > 0) {
            menuBadgeText.setText(String.valueOf(unread));
            menuBadgeText.setVisibility(View.VISIBLE);
        } else {
            menuBadgeText.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.info:
                // Sets the flag so setupTutorial shows the overlay again; setupTutorial clears it
                // once shown.
                AppPreferences.setShowTutorial(this, true);
                setupTutorial();
                break;
            case R.id.profile:
                OptionsActivity.start(this);
                break;
            default:
                break;
        }

        // Runs for every item, including ids not handled above, and returning true marks each item
        // as handled.
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
        return true;
    }

    private void loadGuiResponse() {
        disposables.clear();
        // Results go to applyGuiResponse and errors to handleGuiError; the Disposable is kept so
        // the next call or onDestroy can cancel it.
        disposables.add(ApiClientProvider.getInstance(this)
                .getGuiConfiguration(deviceType, ViewStyler.getGuiRequestParam(), userId)
                .subscribe(this::applyGuiResponse, this::handleGuiError));
    }

    // 活动状态
    private void applyActiveDrawInfo(ActiveDrawInfo activeDrawInfo) {
        // A null info leaves liveDrawUrl null and the live-draw views as the layout defines them.
        if (activeDrawInfo != null) {
            initView(activeDrawInfo.getLiveUrl());
            if (activeDrawInfo.getLiveUrlImage() != null
                    && !activeDrawInfo.getLiveUrlImage().equals("")) { //如果Liveurl有图片展示则展示图片

                liveDrawBtn.setVisibility(View.VISIBLE);
                Glide.with(this).load(activeDrawInfo.getLiveUrlImage()).into(liveDrawBtn);

            } else { //否则还展示liveDraw文字
                // getLive() decides whether the text or the button shows; setLiveDrawVisibility
                // keeps the two opposite.
                setLiveDrawVisibility(activeDrawInfo.getLive() ? View.VISIBLE : View.GONE);
                // The countdown needs both timings; if either is missing, visibility stays as
                // getLive() set it.
                if (activeDrawInfo.getSecondsUntilLiveStart() != null
                        && activeDrawInfo.getSecondsUntilLiveEnd() != null) {
                    startLiveDrawCountdown(activeDrawInfo.getSecondsUntilLiveStart()
                            , activeDrawInfo.getSecondsUntilLiveEnd());
                }
            }
        }
    }

    /**
     * Both arguments are counts of seconds. A new countdown starts only when none exists or
     * countdownDisposable.isDisposed() is true; otherwise the call is ignored.
     */
    public void startLiveDrawCountdown(long startTime, long endTime) {
        if (countdownDisposable == null || countdownDisposable.isDisposed()) {
            // merge emits once per timer and completes after the later one. Example: start 10, end
            // 70 shows the text at 10 s, shows it again at 70 s, then completion hides it and
            // doFinally disposes the timer so a new countdown may start.
            Disposable disposable = Observable.merge(Observable.timer(endTime, TimeUnit.SECONDS), Observable.timer(startTime, TimeUnit.SECONDS))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(this::showLiveDrawText)
                    .doOnComplete(this::hideLiveDrawText)
                    .doFinally(this::stopCountdown)
                    .subscribe();
            countdownDisposable = disposable;
            // Also added to liveDrawDisposables so onDestroy cancels a countdown still running.
            liveDrawDisposables.add(disposable);
        }
    }

    private void stopCountdown() throws Exception {
        // Marks the countdown disposed so the isDisposed() check in startLiveDrawCountdown allows
        // a new one.
        countdownDisposable.dispose();
    }

    private void hideLiveDrawText() throws Exception {
        mLiveDrawTextView.setVisibility(View.GONE);
    }

    public void initView(String liveUrl) {
        liveDrawUrl = liveUrl;
    }

    public void setLiveDrawVisibility(int visibility) {
        mLiveDrawTextView.setVisibility(visibility);
        // The button always takes the opposite state: text VISIBLE gives button GONE, while GONE
        // or INVISIBLE gives button VISIBLE.
        liveDrawBtn.setVisibility(visibility == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
