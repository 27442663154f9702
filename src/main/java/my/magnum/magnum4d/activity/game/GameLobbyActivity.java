/*
 * Shows the lobby screen of one game passed in through the intent: it styles the screen from the
 * game's lobby configuration, adds a game-specific last-draw view, and fills jackpot, next-draw
 * and last-draw details from a past-results request. onCreate reads the game and builds the lobby
 * and tutorial; onResume requests results until a response or failure has arrived, and onPause
 * cancels a request still in flight. onSuccess stores the draw number, prizes, draw status and
 * live URL that the click handlers later read, and starts a countdown that toggles the live-draw
 * label. Buttons open the play flow, results screens, sidebars, the tutorial or a share sheet.
 */
package my.magnum.magnum4d.activity.game;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.OnClick;

import com.binaryfork.spanny.Spanny;
import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding2.view.RxView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.event.SubtitleTextEvent;
import my.magnum.magnum4d.activity.BaseActivity;
import my.magnum.magnum4d.activity.HTMLActivity;
import my.magnum.magnum4d.activity.results.LifeResultsDetailActivity;
import my.magnum.magnum4d.activity.results.ResultsActivity;
import my.magnum.magnum4d.activity.results.ResultsDetailActivity;
import my.magnum.magnum4d.core.enums.DialogActionType;
import my.magnum.magnum4d.core.enums.GameEnum;
import my.magnum.magnum4d.core.enums.SidebarPosition;
import my.magnum.magnum4d.core.model.configuration.gui.pojo.LobbyGame;
import my.magnum.magnum4d.core.model.configuration.gui.pojo.LobbySidebar;
import my.magnum.magnum4d.core.model.game.pojo.Game;
import my.magnum.magnum4d.core.model.results.ActiveDrawInfo;
import my.magnum.magnum4d.core.model.results.GameLobbyJackpotAmount;
import my.magnum.magnum4d.core.model.results.PrizesItem;
import my.magnum.magnum4d.core.model.results.draw.Draw;
import my.magnum.magnum4d.core.model.results.pastresults.PastResultsResponse;
import my.magnum.magnum4d.core.model.results.pastresults.ResponseData;
import my.magnum.magnum4d.util.DisplayDimensions;
import my.magnum.magnum4d.util.EventBus;
import my.magnum.magnum4d.util.adapter.GameLobbyTutorialPagerAdapter;
import my.magnum.magnum4d.util.factory.LobbyDrawViewFactory;
import my.magnum.magnum4d.util.helper.CouponRepository;
import my.magnum.magnum4d.util.helper.DialogActionListener;
import my.magnum.magnum4d.util.helper.ErrorHandler;
import my.magnum.magnum4d.util.helper.MoneyFormatter;
import my.magnum.magnum4d.util.helper.StringUtils;
import my.magnum.magnum4d.util.helper.ViewStyler;
import my.magnum.magnum4d.util.manager.ApiClientProvider;
import my.magnum.magnum4d.util.manager.DialogManager;
import my.magnum.magnum4d.util.network.CallbackResponseInterface;
import my.magnum.magnum4d.util.view.LifeView;
import my.magnum.magnum4d.util.view.PowerballView;
import my.magnum.magnum4d.util.view.ResultsDrawView;
import my.magnum.magnum4d.util.view.lastdraws.ClassicLobbyDrawView;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Receives the past-results callbacks itself and also listens to the error dialog it raises on
 * failure.
 */
public class GameLobbyActivity extends BaseActivity implements DialogActionListener, CallbackResponseInterface<PastResultsResponse> {

    /**
     * These fields are filled by the view binder after the layout is inflated and nulled again
     * when it unbinds.
     */
    @Bind(R.id.game_logo)                   ImageView mGameLogo;
    @Bind(R.id.promos_image)                ImageView mPromosImage;

    @Bind(R.id.tutorial_close)              TextView mTutorialClose;
    @Bind(R.id.tutorial_view_pager)         ViewPager mTutorialViewPager;
    @Bind(R.id.tutorial_view_pager_indicator)SmartTabLayout mTutorialViewPagerIndicator;

    @Bind(R.id.horizontal_guideline)        Guideline mHorizontalGuideline;

    @Bind(R.id.btn_tutorial)                ImageButton mBtnTutorial;

    @Bind(R.id.promo_title)                 TextView mPromoTitle;
    @Bind(R.id.promo_subtitle)              TextView mPromoSubtitle;
    @Bind(R.id.promo_title2)                TextView mPromoTitle2;
    @Bind(R.id.promo_subtitle2)             TextView mPromoSubtitle2;

    @Bind(R.id.next_draw)                   TextView mNextDraw;


    @Bind(R.id.play_now)                    TextView mPlayNow;
    @Bind(R.id.animation_container)         View mAnimationContainer;


    @Bind(R.id.promo_drawer)                DrawerLayout mPromoDrawer;


    @Bind(R.id.option_tutorial)             ImageView optionTutorial;
    @Bind(R.id.option_past_draws)           ImageView mOptionPastDraws;
    @Bind(R.id.option_last_draw)            ImageView mOptionLastDraw;
    @Bind(R.id.option_share)                ImageView mOptionShare;

    @Bind(R.id.last_draw_drawer)            DrawerLayout mLastDrawDrawer;
    @Bind(R.id.last_draw_text_view)         TextView mLastDrawTextView;

    @Bind(R.id.more_draw_results)            ImageView mMoreDrawResults;        
    @Bind(R.id.parent_constraint_layout)    ConstraintLayout mParentConstraintLayout;
    @Bind(R.id.promos_sidebar)              LinearLayout mPromosSideBar;
    @Bind(R.id.results_sidebar)             LinearLayout mResultSidebar;
    @Bind(R.id.live_draw_text_view)         TextView liveDrawTextView;
    @Bind(R.id.play_now_group)              Group playNowGroup;

    /**
     * The game read from the launching intent; when it is null, setupLobby finishes the activity.
     */
    private Game game;

    /**
     * Copied from game only when the game has a lobby configuration; otherwise it stays 0 for the
     * results request and every game-id comparison.
     */
    private int gameId;

    /**
     * Set on both success and failure, so once any response arrives onResume stops requesting;
     * only the refresh menu item asks again.
     */
    private boolean resultsLoaded;
    /**
     * The latest request, kept so onPause can cancel it; each refresh replaces it.
     */
    private Call<PastResultsResponse> pastResultsCall;
    private ConstraintSet constraintSet;

    private GradientDrawable borderDrawable;

    private String liveUrl;

    private CompositeDisposable disposables;

    private Disposable liveTimerDisposable;

    /**
     * Captured from the latest results and passed to the life results detail screen; both stay
     * null until the first successful response.
     */
    private String drawNumber;
    private List<PrizesItem> prizes;

    /**
     * Status of the active draw, -1 until results arrive; the share button does nothing while it
     * equals 4.
     */
    private int drawStatus = -1;

    /**
     * Game-specific last-draw view from LobbyDrawViewFactory, or null when the factory has none
     * for this game id; wherever it is cast, the class is chosen again by game id.
     */
    private View drawView;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_game_lobby_constraint;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    /**
     * Starts the play flow for the current game: WagerSelectActivity when the rule below holds,
     * PlayNumberGameActivity otherwise, both receiving the game under the same extra key. For
     * example, game id 2113 with no stored coupon goes to wager selection, while the same game
     * with a stored coupon goes straight to number play.
     */
    public void setupToolbar() {

        boolean apwVerifyDismissed = false;

        if (CouponRepository.getInstance().getCoupon(game.getGameId()) == null) {
            // without a stored coupon these games start with the wager selection
            if (game.getGameId() == 2113 || game.getGameId() == 5285 || game.getGameId() == 2178) {
                apwVerifyDismissed = true;
            }
        }

        Intent intent;

        if (apwVerifyDismissed) {
            intent = new Intent(this, WagerSelectActivity.class);
        } else {
            intent = new Intent(this, PlayNumberGameActivity.class);
        }

        intent.putExtra("EXTRA_GAME_LOBBY_CONFIGURATION", game);
        startActivity(intent);
        // Slides the new screen in from the right; the overridden finish plays the opposite pair
        // on the way back.
        overridePendingTransition(R.anim.right_in, R.anim.left_out);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before any results arrive, because startLiveCountdown adds its timer to it.
        disposables = new CompositeDisposable();
        // The game has to be read first, since setupLobby finishes the activity when it is null.
        readGameFromIntent(getIntent());
        setupLobby();
        setupTutorial();
    }

    @Override
    protected void onResume() {
        super.onResume();
        trackScreen();
        // A request cancelled in onPause left resultsLoaded false, so returning to the screen
        // requests again.
        if (!resultsLoaded) {
            loadPastResults();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // pastResultsCall is null only before the first request; afterwards the latest call is
        // cancelled whether or not it has already finished.
        if (pastResultsCall != null) {
            pastResultsCall.cancel();
        }
    }

    private void readGameFromIntent(Intent intent) {
        game = intent.getParcelableExtra("EXTRA_GAME_LOBBY_CONFIGURATION");
    }

    private void trackScreen() {
        // Only games listed in GameEnum.GAME_IDS_MAP are tracked; a game mapped to FOO is tracked
        // as GAME.GAME_LOBBY.FOO.
        if (game != null && GameEnum.GAME_IDS_MAP.containsKey(game.getGameId())) {
            String gameName = GameEnum.GAME_IDS_MAP.get(game.getGameId());
            String getScreenName = String.format("GAME.GAME_LOBBY.%s", gameName);

            getScreenTracker().trackScreen(this, getScreenName);
        }
    }

    private void setupTutorial() {
        mTutorialClose.setText(R.string.got_it);
        // The close button hides the pager, its indicator and itself, while showTutorial reveals
        // only the pager and the close button.
        mTutorialClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTutorialViewPager.setVisibility(View.GONE);
                mTutorialViewPagerIndicator.setVisibility(View.GONE);
                mTutorialClose.setVisibility(View.GONE);
            }
        });
    }

    private void setupLobby() {

        // A game without lobby configuration leaves the screen unstyled, adds no draw view and
        // keeps gameId at 0.
        if (game != null) {
            if (game.getLobby() != null) {
                LobbyGame lobby = game.getLobby();

                // Initialised here so that DisplayDimensions.borderWidth is available for the
                // stroke on the next lines.
                DisplayDimensions.init(getApplicationContext());
                // The border takes the lobby background colour as its stroke and later becomes the
                // parent layout's background.
                borderDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.border_in_results);
                borderDrawable.setStroke(DisplayDimensions.borderWidth, ViewStyler.parseColor(lobby.getLobbyBackgroundColor()));
                mGameLogo.setVisibility(View.VISIBLE);
                // The logo URL is also looked up as a drawable name: a matching drawable in the
                // package shows while loading, otherwise getIdentifier returns 0.
                Glide.with(this).load(lobby.getLobbyGameImageURL()).placeholder(getResources().getIdentifier(lobby.getLobbyGameImageURL(), "drawable", getPackageName())).into(mGameLogo);

                gameId = game.getGameId();

                Glide.with(this).load(lobby.getLobbyBackgroundImageURL()).into(mPromosImage);

                ViewStyler.applyColor(mLastDrawDrawer, lobby.getLobbyBackgroundColor());


                drawView = new LobbyDrawViewFactory().create(this, gameId);

                if (drawView != null) {
                    // A generated id lets the draw view take part in constraints; it stays
                    // invisible until onSuccess has a last draw for it.
                    drawView.setId(View.generateViewId());
                    drawView.setVisibility(View.INVISIBLE);

                    // The parent's constraints are copied before the draw view is added and
                    // applied again right after adding it.
                    constraintSet = new ConstraintSet();
                    constraintSet.clone(mParentConstraintLayout);

                    // below the last draw label, stretched between the parent's sides (0 is the parent)
                    ConstraintLayout.LayoutParams lastDrawViewLp = new ConstraintLayout.LayoutParams(0, -2);
                    lastDrawViewLp.topToBottom = mLastDrawTextView.getId();
                    lastDrawViewLp.bottomToBottom = 0;
                    lastDrawViewLp.leftToLeft = 0;
                    lastDrawViewLp.rightToRight = 0;
                    // Default margin in pixels: 16px gives a top margin of 8px and side margins of
                    // 16px, while game ids 2163 and 1234 get no side margin.
                    int padding = getResources().getDimensionPixelOffset(R.dimen.activity_default_margin);

                    int sideMargin = padding;
                    if (gameId == 2163 || gameId == 1234) {
                        sideMargin = 0;
                    }

                        lastDrawViewLp.topMargin  = padding / 2;
                    lastDrawViewLp.rightMargin = sideMargin;
                    lastDrawViewLp.leftMargin = sideMargin;

                    lastDrawViewLp.validate();
                    mParentConstraintLayout.setBackground(borderDrawable);
                    mParentConstraintLayout.addView(drawView,lastDrawViewLp);
                    constraintSet.applyTo(mParentConstraintLayout);


                    TypedValue outValue = new TypedValue();
                    // Game id 2110 gets no ripple and no click; 5285 gets the ripple here but its
                    // click is wired in onSuccess to open the results list; every other game opens
                    // the results detail, and throttleFirst drops further clicks for 500 ms after
                    // each accepted one.
                    if (gameId != 2110) {
                        getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
                        drawView.setBackgroundResource(outValue.resourceId);

                        if (gameId != 5285) {
                            RxView.clicks(drawView).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe((event) -> {
                                openResultsDetail(gameId, event);
                            });
                        }
                    }

                }

                playNowGroup.setVisibility(View.INVISIBLE);

                if (lobby.getLobbySidebars() != null && lobby.getLobbySidebars().size() > 0) {

                    for (LobbySidebar lobbySidebar : lobby.getLobbySidebars()) {
                        // act on each sidebar

                        if (lobbySidebar == null || lobbySidebar.getSidebarOptions() == null) {
                            // Null entries and entries without options are skipped instead of
                            // failing the loop.
                            continue;
                        }

                        DrawerLayout drawerLayout;
                        View rootSidebarView;
                        // Positions match case-insensitively: Top styles the promo drawer's
                        // sidebar, Bottom the results drawer's, and any other position is skipped.
                        if (SidebarPosition.Top.getPosition().equalsIgnoreCase(lobbySidebar.getSidebarPosition())) {
                            // this is promo
                            drawerLayout = mPromoDrawer;
                            rootSidebarView = drawerLayout.findViewById(R.id.promos_sidebar);
                        } else if (SidebarPosition.Bottom.getPosition().equalsIgnoreCase(lobbySidebar.getSidebarPosition())) {
                            drawerLayout = mLastDrawDrawer;
                            rootSidebarView = drawerLayout.findViewById(R.id.results_sidebar);

                        } else {
                            continue;
                        }

                        applySidebarOptions(lobbySidebar, rootSidebarView, lobby);

                    }

                }
            }
        } else {
            finish();
        }
    }

    /**
     * Tints the sidebar with its own colour, then reveals each option icon whose count in the
     * sidebar options is above zero, tinting it with the lobby's secondary colour. Icons with a
     * count of zero or less keep the visibility the layout gave them, and icons are found inside
     * the given sidebar root.
     */
    private void applySidebarOptions(LobbySidebar lobbySidebar, View rootSidebarView, LobbyGame lobby) {
        ViewStyler.applyColor(rootSidebarView, lobbySidebar.getSidebarColor());
        if (lobbySidebar.getSidebarOptions().getInfo() > 0) {
            // info option is available
            ImageView whatsNowOption = (ImageView) rootSidebarView.findViewById(R.id.option_tutorial);
            ViewStyler.applyColor(whatsNowOption, lobby.getLobbyBackgroundSecondaryColor());
            whatsNowOption.setVisibility(View.VISIBLE);
        }
        if (lobbySidebar.getSidebarOptions().getAll() > 0) {
            // all option is available
            ImageView pastResultOption = (ImageView) rootSidebarView.findViewById(R.id.option_past_draws);
            ViewStyler.applyColor(pastResultOption, lobby.getLobbyBackgroundSecondaryColor());
            pastResultOption.setVisibility(View.VISIBLE);
        }
        if (lobbySidebar.getSidebarOptions().getDetails() > 0) {
            // details option is available
            ImageView latestResultOption = (ImageView) rootSidebarView.findViewById(R.id.option_last_draw);
            ViewStyler.applyColor(latestResultOption, lobby.getLobbyBackgroundSecondaryColor());
            latestResultOption.setVisibility(View.VISIBLE);
        }
        if (lobbySidebar.getSidebarOptions().getShare() > 0) {
            // share option is available
            ImageView mShareOption = (ImageView) rootSidebarView.findViewById(R.id.option_share);
            ViewStyler.applyColor(mShareOption, lobby.getLobbyBackgroundSecondaryColor());
            mShareOption.setVisibility(View.VISIBLE);
        }
    }

    private void loadPastResults() {
        // The returned call replaces the previous one so onPause cancels only the latest; the
        // response lands in onSuccess or onFailure of this activity.
        pastResultsCall = ApiClientProvider.getInstance(this).getPastResults(gameId, 2, this, null, 1);
    }

    @Override
    public void onSuccess(Response<PastResultsResponse> response) {
        // Marked loaded first so later resumes skip the request; the body is read without a check,
        // so a success response must carry one.
        resultsLoaded = true;
        PastResultsResponse pastResultsResponse = response.body();
        ResponseData data = pastResultsResponse.getResponse();
        if (data != null) {

            ActiveDrawInfo activeDrawInfo = data.getActiveDrawInfo();

            if (activeDrawInfo != null) {
                // Kept as text for the life results detail screen opened from the promo title.
                drawNumber = String.valueOf(activeDrawInfo.getDrawNumber());

                // For game id 5285 the draw view's click opens the results list, wired here
                // instead of in setupLobby; the same throttle applies.
                if (gameId == 5285) {
                    RxView.clicks(drawView).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe((event) -> {
                        openResults(event);
                    });
                }

                // Status, live URL and live flag all come from the active draw; the live label is
                // visible only while getLive is true.
                drawStatus = activeDrawInfo.getStatus();
                initView(activeDrawInfo.getLiveUrl());
                setLiveDrawVisibility(activeDrawInfo.getLive() ? View.VISIBLE : View.GONE);
                // The countdown starts only when both times are present; startLiveCountdown
                // explains how they combine.
                if (activeDrawInfo.getSecondsUntilLiveStart() != null && activeDrawInfo.getSecondsUntilLiveEnd() != null) {
                    startLiveCountdown(activeDrawInfo.getSecondsUntilLiveStart(), activeDrawInfo.getSecondsUntilLiveEnd());
                }
            }


            // The first entry supplies the jackpot and next-draw texts; the second, if any,
            // becomes the last draw shown further down.
            Draw currentDraw = data.getDrawList() != null && !data.getDrawList().isEmpty() ? data.getDrawList().get(0) : null;
            if (currentDraw != null) {
                if (currentDraw.getJackpots() != null) {
                    GameLobbyJackpotAmount mPromoTitleData = new GameLobbyJackpotAmount();
                    // An empty jackpot list leaves a blank amount object; a second amount is used
                    // only when the list holds exactly two entries.
                    if (!currentDraw.getJackpots().isEmpty()) mPromoTitleData = currentDraw.getJackpots().get(0);
                    GameLobbyJackpotAmount mPromoTitle2Data = null;
                    if (currentDraw.getJackpots().size() == 2) mPromoTitle2Data = currentDraw.getJackpots().get(1);

                    Double firstPrizeRollover = currentDraw.getJackpotAmount();
                    // A missing or zero jackpot amount hides the first title and subtitle for
                    // every game. Otherwise 1234 shows a first-prize caption with this amount,
                    // 5285 a grand-prize caption with fixed subtitle text when a label exists, and
                    // other games the jackpot entries; for jackpots [A: 5000, B: 0] the first pair
                    // shows A and 5000 formatted, and the second pair is hidden because B is 0.
                    if (firstPrizeRollover != null && firstPrizeRollover.doubleValue() != 0.0) {
                        if (gameId == 1234) {
                            mPromoTitle.setText(getString(R.string.first_prize_lobby));
                            mPromoSubtitle.setText(MoneyFormatter.format(firstPrizeRollover));
                        } else if (gameId == 5285) {
                            mPromoTitle.setText(getString(R.string.grand_prize_lobby));
                            String subtitle = currentDraw.getJackpotLabel();
                            if (subtitle != null) {
                                mPromoSubtitle.setText(getString(R.string._a_day_for_20_years));
                            }
                        } else {
                            mPromoTitle.setText(mPromoTitleData.getLabel().toUpperCase());
                            mPromoSubtitle.setText(MoneyFormatter.format(mPromoTitleData.getValue()));
                            if (mPromoTitle2Data == null || mPromoTitle2Data.getValue() == 0) {
                                mPromoTitle2.setVisibility(View.GONE);
                                mPromoSubtitle2.setVisibility(View.GONE);
                            } else {
                                mPromoTitle2.setText(mPromoTitle2Data.getLabel().toUpperCase());
                                mPromoSubtitle2.setText(MoneyFormatter.format(mPromoTitle2Data.getValue()));
                            }
                        }

                        // Each subtitle's current text is posted as a SubtitleTextEvent, the
                        // second even when its views were hidden.
                        if (mPromoSubtitle.getText() != null)
                            EventBus.getInstance().post(new SubtitleTextEvent(mPromoSubtitle.getText().toString()));
                        if (mPromoSubtitle2.getText() != null)
                            EventBus.getInstance().post(new SubtitleTextEvent(mPromoSubtitle2.getText().toString()));
                    } else {
                        mPromoTitle.setVisibility(View.GONE);
                        mPromoSubtitle.setVisibility(View.GONE);
                    }

                }

                // Builds a two-line label: the next-draw caption enlarged 1.4 times, then the draw
                // date text on the following line.
                Spanny nextDrawTextBuilder = new Spanny(getString(R.string.next_draw), new RelativeSizeSpan(1.4f)).append("\n");
                String dateFormat =  "dd/MM/yyyy - hh:mm:ss a";
                nextDrawTextBuilder = nextDrawTextBuilder.append(currentDraw.getDrawDateText(), dateFormat);
                mNextDraw.setText(nextDrawTextBuilder);
                // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the dimension, already in pixels, is
                // applied without further scaling.
                mNextDraw.setTextSize(0,getResources().getDimensionPixelSize(R.dimen._14ssp));

            }


            // A last draw needs at least two entries in the draw list.
            if (data.getDrawList() != null && data.getDrawList().size() > 1) {
                Draw lastDraw = data.getDrawList().get(1);

                // Each cast must match the class LobbyDrawViewFactory made for the same game id:
                // 2110, 2178 and 5285 have their own classes and all others use ResultsDrawView.
                if (drawView == null) {
                    // this game has no last draw view
                } else if (gameId == 2110) {
                    ((ClassicLobbyDrawView) drawView).setData(lastDraw);
                } else if (gameId == 2178) {
                    ((PowerballView) drawView).setDraw(lastDraw);
                } else if (gameId == 5285) {
                    ((LifeView) drawView).setData(lastDraw);
                } else {
                    ((ResultsDrawView) drawView).setData(lastDraw);
                }

                if (drawView != null) {
                    drawView.setVisibility(View.VISIBLE);
                }

                if (lastDraw != null) {
                    // Prizes are kept for the life results detail screen opened from the promo
                    // title.
                    prizes = lastDraw.getPrizes();
                    if (lastDraw.getDrawDate() != null) {
                        mLastDrawTextView.setTextSize(0,getResources().getDimensionPixelSize(R.dimen._14ssp));
                        mLastDrawTextView.setText(lastDraw.getDrawDateText(this));
                    }
                    // Returning here keeps the draw view visible; every other path through this
                    // block falls through to hide it.
                    return;
                }
            }

            // no last draw to show
            if (drawView != null) {
                // With no second draw, or a null one, the draw view is removed from the layout
                // flow (GONE), not just made invisible.
                drawView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onFailure(Response<PastResultsResponse> response) {
        // Marked loaded even on failure, so the screen retries only through the refresh item; the
        // error dialog reports back to onDialogAction.
        resultsLoaded = true;
        ErrorHandler.handleError(this, response, this, DialogActionType.OK_FAILURE);
    }

    @Override
    public void onDialogAction(DialogActionType dialogActionType) {
        // OK_FAILURE only dismisses the dialog, NETWORK_SETTINGS opens the device settings, and
        // other action types do nothing.
        switch (dialogActionType) {
            case OK_FAILURE:
                DialogManager.getInstance().dismiss();
                break;
            case NETWORK_SETTINGS:
                StringUtils.openNetworkSettings(this);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unsubscribes from the event bus and stops a running live countdown before the activity
        // is torn down.
        EventBus.getInstance().unsubscribe(this);

        if (liveTimerDisposable != null && !liveTimerDisposable.isDisposed()) {
            liveTimerDisposable.dispose();
        }

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back just finishes, so the overridden finish plays the reverse slide.
        finish();
    }

    public void onBtnBackClicked(View view) {
        finish();
    }

    public void onBtnShowTutorialClicked(View view) {
        // Closes the promo drawer before overlaying the tutorial pager.
        mPromoDrawer.closeDrawer(Gravity.END);
        showTutorial();
    }

    private void showTutorial() {
        mTutorialViewPager.setVisibility(View.VISIBLE);
        mTutorialClose.setVisibility(View.VISIBLE);

        // A new adapter is attached each time the tutorial is shown.
        GameLobbyTutorialPagerAdapter tutorialPagerAdapter = new GameLobbyTutorialPagerAdapter(getSupportFragmentManager());
        mTutorialViewPager.setAdapter(tutorialPagerAdapter);
    }

    public void onBtnDetailedResultsClicked(View view) {
        if (game != null) {
            // Opens the results list tinted with the lobby background colour, which requires the
            // game to have a lobby configuration.
            ResultsActivity.start(this, game.getGameId(), game.getLobby().getLobbyBackgroundColor());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.refresh_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.refresh) {
            // Refresh requests again even after a failure, replacing pastResultsCall.
            loadPastResults();
        } else if (id == android.R.id.home) {
            finish();
        }

        // Every item is reported as handled, unknown ones included.
        return true;
    }

    @OnClick(R.id.promos_image)
    public void onPromoImageClick(View view) {
    }

    public void onBtnPlayNowClicked(View view) {
        setupToolbar();
    }

    public void onBtnShowPromosSidebarClicked(View view) {
        if (mPromoDrawer != null) {
            // GravityCompat.END opens the drawer anchored at the end edge, the right side in
            // left-to-right layouts.
            mPromoDrawer.openDrawer(GravityCompat.END);
        }
    }

    public void onBtnShowResultsSidebarClicked(View view) {
        if (mLastDrawDrawer != null) {
            mLastDrawDrawer.openDrawer(GravityCompat.END);
        }
    }


    public void onBtnLastDrawClicked(View view) {
        if (game != null) {
            // Opens the results detail for this game, the same screen the draw view's click opens
            // for most games.
            ResultsDetailActivity.start(this, game.getGameId(), null, null);
        }
    }

    /**
     * Reads the share URL from the draw view using the same game-id cast as onSuccess and sends it
     * as plain text through a system share intent. Nothing happens without a draw view, with a
     * null or empty URL, or while drawStatus is 4.
     */
    public void onBtnShareDrawClicked(View view) {
        if (drawView == null) {
            return;
        }
        String shareUrl;
        if (gameId == 2110) {
            shareUrl = ((ClassicLobbyDrawView)drawView).getShareUrl();
        } else if (gameId == 2178) {
            shareUrl = ((PowerballView)drawView).getShareUrl();
        } else if (gameId == 5285) {
            shareUrl = ((LifeView)drawView).getShareUrl();
        } else {
            shareUrl = ((ResultsDrawView)drawView).getShareUrl();
        }

        if(shareUrl != null && shareUrl.length() > 0 && drawStatus != 4) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareUrl);
            shareIntent.setType("text/plain");
            startActivity(shareIntent);
        }
    }

    /**
     * Only stores the live URL; the live label's click opens it.
     */
    public void initView(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    @OnClick(R.id.live_draw_text_view)
    public void onClick() {
        // Needs a live URL from a successful response and a game; otherwise the click is ignored.
        if (liveUrl != null && game != null) {
            HTMLActivity.start(this, liveUrl, getString(R.string.live_draw), game.getGameId());
        }
    }

    @OnClick({R.id.promo_title, R.id.promo_subtitle})
    public void onClick(View view) {
        // Only game id 5285 reacts, opening the life results detail with the stored draw number
        // and prizes, which are null before results load.
        if (gameId == 5285) {
            LifeResultsDetailActivity.start(this, gameId, drawNumber, prizes);
        }
    }

    private void openResults(Object event) throws Exception {
        ResultsActivity.start(this, gameId, game.getLobby().getLobbyBackgroundColor());
    }

    private void openResultsDetail(int gameId, Object event) throws Exception {
        ResultsDetailActivity.start(this, gameId,null, null);
    }


    /**
     * Merges two one-shot timers that each emit 0 after their delay, so the live label appears
     * when the first fires and disappears when the merged stream completes after the later one.
     * For example, 30 and 90 seconds show it after 30 s and hide it after 90 s; the order of the
     * two arguments does not matter. A new countdown starts only when none is running, so results
     * arriving during a countdown keep the first schedule.
     */
    public void startLiveCountdown(long timeUntilLiveInSeconds, long liveDurationSeconds) {
        if (liveTimerDisposable == null || liveTimerDisposable.isDisposed()) {
            disposables.add(liveTimerDisposable = Observable.merge(
                    Observable.timer(liveDurationSeconds, TimeUnit.SECONDS),
                    Observable.timer(timeUntilLiveInSeconds, TimeUnit.SECONDS))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext((seconds) -> {
                        showLiveDrawText(seconds);
                    })
                    .doOnComplete(() -> {
                        hideLiveDrawText();
                    })
                    .doFinally(() -> {
                        onLiveCountdownFinished();
                    })
                    .subscribe());
        }
    }

    private void showLiveDrawText(Long seconds) throws Exception {
        liveDrawTextView.setVisibility(View.VISIBLE);
    }

    private void hideLiveDrawText() throws Exception {
        liveDrawTextView.setVisibility(View.GONE);
    }

    private void onLiveCountdownFinished() throws Exception {
        liveTimerDisposable.dispose();
    }

    /**
     * Sets the label directly; a running countdown may change it again when its timers fire.
     */
    public void setLiveDrawVisibility(int visibility) {
        liveDrawTextView.setVisibility(visibility);
    }

    @Override
    public void finish() {
        // The reverse of the slide used when opening the play screens, applied on every finish
        // path, including back and the home item.
        super.finish();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }
}
