/*
 * Shows the results of one draw for all games at once. onViewCreated either redisplays a cached
 * response or calls loadResults. loadResults loads the favourites list, adds it to the request and
 * sends the request through ApiClientProvider with this fragment as the callback. onSuccess caches
 * the response data and hands it to showResults, which updates the live-stream helper and records
 * the draw status. showResults then fills the main, gold, powerball and life views and appends one
 * jackpot view per active game below the layout's last child. Failures and empty responses switch
 * to the shared empty state, and onDialogAction handles the buttons of error dialogs.
 */
package my.magnum.magnum4d.fragment.result;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.widget.NestedScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.binaryfork.spanny.Spanny;

import retrofit2.Response;

import java.util.ArrayList;
import java.util.List;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.core.enums.DialogActionType;
import my.magnum.magnum4d.core.model.results.allresults.request.ResultsBody;
import my.magnum.magnum4d.core.model.results.allresults.response.DrawInfo;
import my.magnum.magnum4d.core.model.results.allresults.response.Results;
import my.magnum.magnum4d.core.model.results.allresults.response.ResultsDataResponse;
import my.magnum.magnum4d.core.model.results.allresults.response.ResultsResponse;
import my.magnum.magnum4d.core.model.results.allresults.response.jackpot.Jackpots;
import my.magnum.magnum4d.core.model.results.draw.Draw;
import my.magnum.magnum4d.live.LiveCountdown;
import my.magnum.magnum4d.util.EventBus;
import my.magnum.magnum4d.util.helper.AsyncExecutor;
import my.magnum.magnum4d.util.helper.DialogActionListener;
import my.magnum.magnum4d.util.helper.ErrorHandler;
import my.magnum.magnum4d.util.helpers.FavoriteCallback;
import my.magnum.magnum4d.util.helper.StringUtils;
import my.magnum.magnum4d.util.helper.ViewIdGenerator;
import my.magnum.magnum4d.util.manager.ApiClientProvider;
import my.magnum.magnum4d.util.manager.DialogManager;
import my.magnum.magnum4d.util.network.CallbackResponseInterface;
import my.magnum.magnum4d.util.view.JackpotResultMGoldView;
import my.magnum.magnum4d.util.view.JackpotResultSpecialView;
import my.magnum.magnum4d.util.view.JackpotResultView;
import my.magnum.magnum4d.util.view.LifeView;
import my.magnum.magnum4d.util.view.MainResultView;
import my.magnum.magnum4d.util.view.PowerballView;

public class ResultAllFragment extends BaseResultFragment implements DialogActionListener, CallbackResponseInterface<ResultsResponse> {

    @Bind(R.id.scroll_view) NestedScrollView mScrollView;
    @Bind(R.id.main_result_view) MainResultView mMainResultView;
    @Bind(R.id.m_gold_text_view) TextView mGoldTextView;
    @Bind(R.id.jackpot_gold_number_text_view) TextView mJackpotGoldNumberTextView;
    @Bind(R.id.main_layout) ConstraintLayout mMainLayout;
    @Bind(R.id.group_main) LinearLayout mGroupMain;
    @Bind(R.id.empty_margin_view) View emptyMarginView;

    /**
     * The last successful response data. It survives view recreation, so onViewCreated can
     * redisplay it without a new request.
     */
    private ResultsDataResponse dataResponse;
    /**
     * Rebuilt on each addJackpotViews call. It stays null until a response carries an active-games
     * list.
     */
    private List<JackpotResultView> jackpotViews;
    /**
     * Set once the powerball view is added. addLifeView reads it to decide whether to insert a
     * divider first.
     */
    private boolean powerballAdded;
    private boolean lifeAdded;

    private PowerballView powerballView;
    private LifeView lifeView;

    /**
     * Setters for ButterKnife.apply. Every view in the list receives the same Jackpots object, and
     * the index argument is ignored.
     */
    static final ButterKnife.Setter<JackpotResultView, Jackpots> jackpotSetter =
            ResultAllFragment::applyJackpots;
    /**
     * Expects a two-element array: the date at index 0 and the draw id at index 1.
     */
    static final ButterKnife.Setter<JackpotResultView, String[]> dateDrawIdSetter =
            ResultAllFragment::applyDrawInfo;

    public ResultAllFragment() {
        powerballAdded = false;
        lifeAdded = false;
    }

    private static void applyJackpots(JackpotResultView view, Jackpots jackpots, int index) {
        view.setJackpots(jackpots);
    }

    private static void applyDrawInfo(JackpotResultView view, String[] dateDraId, int index) {
        view.setDate(dateDraId[0]);
        view.setDrawId(dateDraId[1]);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        liveStreamHelper = EventBus.getInstance();
        // The cache is reused only when the draw status equals
        // STATUS_WINNERS_DIVIDENDS_CALCULATED. Any other status, or no cache, triggers a new
        // request. liveStreamHelper is set first because showResults writes to it.
        if (dataResponse != null && drawStatus == Draw.STATUS_WINNERS_DIVIDENDS_CALCULATED) {
            showResults(dataResponse);
        } else {
            loadResults();
        }
    }

    private void loadResults() {
        // A request is sent only when the arguments say results exist, or when the last recorded
        // status is below the calculated one. Otherwise nothing is loaded and the view stays as
        // inflated.
        if (hasResults || drawStatus < Draw.STATUS_WINNERS_DIVIDENDS_CALCULATED) {
            repository = ApiClientProvider.getInstance(getContext().getApplicationContext());
            ResultsBody requestBody = new ResultsBody();
            // A null draw id leaves the request body's draw id unset.
            if (drawId != null) requestBody.setDrawId(drawId);
            // call is assigned only inside this callback, so until the favourites arrive onDestroy
            // has nothing to cancel.
            AsyncExecutor.loadFavorites((FavoriteCallback<ArrayList<String>>) mboxList -> {
                requestBody.setMbox(mboxList);
                call = repository.getResults(requestBody, this);
            });
        }
    }

    /**
     * Sets this screen's empty-state image and texts. The base class calls it right after binding.
     */
    @Override protected void setupViews() {
        emptyImageView.setImageResource(R.drawable.ic_tile_results);
        emptyTitleView.setText(R.string.empty_draw_title);
        emptySubtitleView.setText(R.string.empty_draw_info);
    }

    @Override protected int getLayoutId() {
        return R.layout.fragment_results_all_date;
    }

    @Override
    public void onSuccess(Response<ResultsResponse> response) {
        // A response counts as data only when both the body and its results data are present.
        // Anything else shows the empty state.
        if (response != null && response.body() != null && response.body().getResultsDataResponse() != null) {
            dataResponse = response.body().getResultsDataResponse();
            showResults(dataResponse);
        } else if (isAdded() && mGroupMain != null) {
            mGroupMain.setVisibility(View.GONE);
            emptyLayoutGroup.setVisibility(View.VISIBLE);
            mScrollView.animate().alpha(1f).setDuration(250).start();
        }
    }

    private void showResults(ResultsDataResponse dataResponse) {
        // Live info goes to the EventBus.getInstance() helper rather than to bound views, so it is
        // updated even when the fragment is no longer added.
        DrawInfo drawInfo = dataResponse.getDrawInfo();
        if (drawInfo != null) {
            liveStreamHelper.setLiveUrl(drawInfo.getLiveUrl());
            liveStreamHelper.setLiveVisibility(drawInfo.getLive() ? View.VISIBLE : View.GONE);
            if (drawInfo.getSecondsUntilLiveStart() != null &&
                    drawInfo.getSecondsUntilLiveEnd() != null) {
                LiveCountdown countdown = new LiveCountdown(drawInfo.getSecondsUntilLiveStart(),
                        drawInfo.getSecondsUntilLiveEnd());
                liveStreamHelper.setLiveCountdown(countdown);
            }
        }
        // Recorded before the isAdded check, so onViewCreated can still decide later whether the
        // cached data is final. getRequestedDraw() is dereferenced directly, so it must be
        // non-null.
        drawStatus = dataResponse.getRequestedDraw().getStatus();
        if (isAdded() && mGroupMain != null) {
            Results results = dataResponse.getResults();
            // Missing results count as empty only when dividends are calculated. For any other
            // status the main group is shown, and only the active-games section gets filled.
            if (results == null && drawStatus == Draw.STATUS_WINNERS_DIVIDENDS_CALCULATED) {
                mGroupMain.setVisibility(View.GONE);
                emptyLayoutGroup.setVisibility(View.VISIBLE);
            } else {
                mGroupMain.setVisibility(View.VISIBLE);
                emptyLayoutGroup.setVisibility(View.GONE);

                if (results != null) {
                    if (results.getClassics() != null) {
                        mMainResultView.setFourD(results.getClassics());
                    } else {
                        mMainResultView.setFourD(null);
                    }
                    // Needs at least six characters. For example, "12345678" shows "123456" in
                    // bold, while null or "1234" shows six dashes.
                    if (results.getNumberAsString(results.getJackpotGolds()) != null && results.getNumberAsString(results.getJackpotGolds()).length() >= 6) {
                        mGoldTextView.setText(results.getNumberAsString(results.getJackpotGolds()).substring(0, 6));
                        mGoldTextView.setTypeface(Typeface.DEFAULT_BOLD);
                    } else {
                        mGoldTextView.setText("------");
                    }
                    String jgold;

                    // When the gold numbers are missing, jgold falls back to eight dashes. That
                    // passes the length check below and displays "------ + --".
                    if (dataResponse.getResults() != null && results.getJackpotGolds() != null) {
                        jgold = results.getNumberAsString(results.getJackpotGolds());
                    } else {
                        jgold = "--------";
                    }

                    // Only an eight-character string is split: "12345678" becomes "123456 + 78".
                    // Any other length leaves this text view as it was.
                    if (jgold != null && jgold.length() == 8) {
                        Spanny builder = new Spanny(jgold.substring(0, 6))
                                .append(" + ")
                                .append(jgold.substring(6, jgold.length()));
                        mJackpotGoldNumberTextView.setText(builder);
                        mJackpotGoldNumberTextView.setTypeface(Typeface.DEFAULT_BOLD);
                    }

                    // Runs only when game 2178 is active. A null or empty powerball list is passed
                    // on as null.
                    if (dataResponse.isGameActive(2178)) {
                        addPowerballView();
                        if (powerballView != null) {
                            if (results.getPowerballs() != null && !results.getPowerballs().isEmpty()) {
                                powerballView.setPowerballForAllResults(results.numberListToPowerballList());
                            } else {
                                powerballView.setPowerballForAllResults(null);
                            }
                        }
                    }

                    // addLifeView shows emptyMarginView, and this branch hides it when game 5285
                    // is inactive. Both happen only when results exist.
                    if (dataResponse.isGameActive(5285)) {
                        addLifeView();
                        if (lifeView != null) {
                            lifeView.setData(results.getLifeAsNumbers());
                        }
                    } else {
                        emptyMarginView.setVisibility(View.GONE);
                    }
                }

                if (dataResponse.getActiveGames() != null) {
                    // Passing Integer.valueOf removes the value, whereas a plain int would remove
                    // by position. Only the first matching entry is removed.
                    dataResponse.getActiveGames().remove(Integer.valueOf(2110));

                    //Make m-Gold as the second in list
                    if (dataResponse.getActiveGames().contains(1234)) {
                        // Example: [10, 1234, 20, 30] becomes [10, 20, 30] and then [10, 1234, 20,
                        // 30]; [1234, 10] becomes [10, 1234].
                        dataResponse.getActiveGames().remove(Integer.valueOf(1234));
                        // With 1234 alone the list is empty after removal, so it goes back at
                        // index 0. The list is changed in place, so repeating this on cached data
                        // keeps the same order.
                        dataResponse.getActiveGames().add(Math.min(1, dataResponse.getActiveGames().size()), Integer.valueOf(1234));
                    }
                    // add jackpot results views
                    addJackpotViews(dataResponse.getActiveGames());
                    // Runs after addJackpotViews, so each new view already has its game id when it
                    // receives the data.
                    if (dataResponse.getJackpots() != null) {
                        ButterKnife.apply(jackpotViews, jackpotSetter, dataResponse.getJackpots());
                    }
                    if (drawDate != null) {
                        // Only drawDate is checked, so setDrawId may receive a null drawId.
                        ButterKnife.apply(jackpotViews, dateDrawIdSetter, new String[]{drawDate, drawId});
                    }
                }
                // Jumps back to the top so that both refreshed and reused results start at their
                // head.
                mScrollView.fullScroll(View.FOCUS_UP);
            }
            // Each outcome with a live view ends with this 250 ms fade of the scroll view to full
            // opacity; the empty paths in onSuccess and onFailure use the same fade.
            mScrollView.animate().alpha(1f).setDuration(250).start();
        }
    }

    /**
     * Centres a powerball view with one header and one row below the jackpot gold number text,
     * separated by the default margin. It gets a generated id, and share URL creation is turned
     * off.
     */
    private void addPowerballView() {
        int margin = getResources().getDimensionPixelSize(R.dimen.activity_default_margin);
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        powerballView = new PowerballView(getContext());
        powerballView.setPowerballType(166);
        powerballView.setShouldCreateShareUrl(false);
        powerballView.setHeaderCount(1);
        powerballView.setRowCount(1);
        powerballView.setHeaderType(Gravity.CENTER);
        powerballView.setId(ViewIdGenerator.generateViewId());
        params.topToBottom = R.id.jackpot_gold_number_text_view;
        params.endToEnd = ConstraintSet.PARENT_ID;
        params.startToStart = ConstraintSet.PARENT_ID;
        params.topMargin = margin;
        params.validate();
        mMainLayout.addView(powerballView, params);
        powerballAdded = true;
    }

    private void addLifeView() {
        // When a powerball view exists, a divider is added first, and both the divider and the
        // life view are anchored below group_main.
        if (powerballAdded) {
            addDivider();
        }
        emptyMarginView.setVisibility(View.VISIBLE);
        lifeView = new LifeView(getContext());
        lifeView.setId(ViewIdGenerator.generateViewId());
        lifeView.setupHeaders(Gravity.CENTER);
        lifeView.setLifeType(35);
        lifeView.setBackgroundColor(Color.WHITE);
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        params.topToBottom = R.id.group_main;
        params.endToEnd = ConstraintSet.PARENT_ID;
        params.startToStart = ConstraintSet.PARENT_ID;
        // 18 is raw pixels here, whereas the margins elsewhere come from dimension resources.
        params.leftMargin = 18;
        params.rightMargin = 18;
        params.validate();
        mMainLayout.addView(lifeView, params);
        lifeAdded = true;
    }

    private void addDivider() {
        // A width of 0, with start and end tied to the parent, makes the divider span the parent
        // minus its side margins. Its height comes from the divider dimension.
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                0, getResources().getDimensionPixelSize(R.dimen.divider));
        View divider = new View(getContext());
        divider.setBackgroundColor(Color.WHITE);
        divider.setId(ViewIdGenerator.generateViewId());
        int margin = getResources().getDimensionPixelSize(R.dimen.activity_default_margin);
        params.topToBottom = R.id.group_main;
        params.endToEnd = ConstraintSet.PARENT_ID;
        params.startToStart = ConstraintSet.PARENT_ID;
        params.leftMargin = margin;
        params.rightMargin = margin;
        params.topMargin = margin;
        params.validate();
        mMainLayout.addView(divider, params);
    }

    @Override
    public void onFailure(Response<ResultsResponse> failedResponse) {
        // ErrorHandler receives this fragment as its dialog listener, so button presses come back
        // through onDialogAction.
        ErrorHandler.handleError(getContext(), failedResponse, this, DialogActionType.OK_FAILURE);
        // Unlike onSuccess, this path has no isAdded check; the null test alone detects an unbound
        // view.
        if (mGroupMain != null) {
            mGroupMain.setVisibility(View.GONE);
            emptyLayoutGroup.setVisibility(View.VISIBLE);
            mScrollView.animate().alpha(1f).setDuration(250).start();
        }
    }

    @Override
    public void onDialogAction(DialogActionType type) {
        // OK_FAILURE closes the dialog through DialogManager, and NETWORK_SETTINGS opens the
        // system network settings. Any other action is ignored.
        switch (type) {
            case OK_FAILURE:
                DialogManager.getInstance().dismiss();
                break;
            case NETWORK_SETTINGS:
                StringUtils.openNetworkSettings(getContext());
                break;
            default:
                break;
        }
    }

    /**
     * Adds one jackpot result view per active game, each placed below the
     * previously last child of the main layout.
     */
    private void addJackpotViews(List<Integer> activeGames) {
        // Uses the id of the current last child, so the chain starts below whatever was added
        // last, such as the life or powerball view.
        int prevId = mMainLayout.getChildAt(mMainLayout.getChildCount() - 1).getId();
        jackpotViews = new ArrayList<>();
        for (Integer game : activeGames) {
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            JackpotResultView jackpotView;
            // Games 1234 and 5285 get their own view subclasses, and all other games use the base
            // view.
            if (game.intValue() == 1234) {
                jackpotView = new JackpotResultMGoldView(getContext());
            } else if (game.intValue() == 5285) {
                jackpotView = new JackpotResultSpecialView(getContext());
            } else {
                jackpotView = new JackpotResultView(getContext());
            }
            jackpotView.setId(ViewIdGenerator.generateViewId());
            int margin = getResources().getDimensionPixelSize(R.dimen.activity_default_margin);
            // The bottom padding is half the default margin.
            jackpotView.setPadding(0, 0, 0, margin / 2);
            jackpotViews.add(jackpotView);
            jackpotView.setGameId(game);
            params.topToBottom = prevId;
            params.topToBottom = prevId;
            params.endToEnd = ConstraintSet.PARENT_ID;
            params.startToStart = ConstraintSet.PARENT_ID;
            // A view gets the top margin only when its game equals the first list entry, which
            // separates the block from the view above. The others stack directly.
            if (game.equals(activeGames.get(0))) {
                params.topMargin = margin;
            }
            params.validate();
            mMainLayout.addView(jackpotView, params);
            // The next view is anchored to this one, so the views form a vertical chain in list
            // order.
            prevId = jackpotView.getId();
        }
    }
}
