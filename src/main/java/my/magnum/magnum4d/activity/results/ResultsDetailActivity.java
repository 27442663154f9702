/*
 * Shows paged draw results for one game, or for all games when no game id was passed, as tabs over
 * a horizontal pager. onCreate reads the intent extras, styles the tabs and border from a game's
 * lobby color, sets up the adapter and calls loadDraws. loadDraws sends drawId, date and an
 * optional direction, and marks a load as running so the refresh item is disabled. On success it
 * joins the past draws with a filtered list of upcoming ones, then either replaces the pager's
 * items and scrolls to the requested draw or adds items when onPageChanged reaches an edge.
 * Event-bus messages supply the live-draw URL, the label's visibility and a countdown that drives
 * a show-then-hide timer.
 */
package my.magnum.magnum4d.activity.results;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import retrofit2.Call;
import retrofit2.Response;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.activity.BaseActivity;
import my.magnum.magnum4d.activity.HTMLActivity;
import my.magnum.magnum4d.core.enums.DialogActionType;
import my.magnum.magnum4d.core.enums.GameEnum;
import my.magnum.magnum4d.core.model.game.pojo.Game;
import my.magnum.magnum4d.core.model.results.allresults.request.ResultsPagingBody;
import my.magnum.magnum4d.core.model.results.paging.ResultsPaging;
import my.magnum.magnum4d.core.model.results.paging.ResultsPagingResponse;
import my.magnum.magnum4d.core.model.results.paging.ResultsPrevNext;
import my.magnum.magnum4d.fragment.result.ResultAllFragment;
import my.magnum.magnum4d.fragment.result.ResultClassicFragment;
import my.magnum.magnum4d.fragment.result.ResultFragment;
import my.magnum.magnum4d.util.DisplayDimensions;
import my.magnum.magnum4d.util.EventBus;
import my.magnum.magnum4d.util.adapter.ResultsPagerAdapter;
import my.magnum.magnum4d.util.dialog.DatePickerFragment;
import my.magnum.magnum4d.util.helper.AppPreferences;
import my.magnum.magnum4d.util.helper.DateFormatter;
import my.magnum.magnum4d.util.helper.DialogActionListener;
import my.magnum.magnum4d.util.helper.ErrorHandler;
import my.magnum.magnum4d.util.helper.StringUtils;
import my.magnum.magnum4d.util.helper.ViewStyler;
import my.magnum.magnum4d.util.manager.ApiClientProvider;
import my.magnum.magnum4d.util.manager.DialogManager;
import my.magnum.magnum4d.util.network.CallbackResponseInterface;
import my.magnum.magnum4d.util.view.recyclerviewpager.RecyclerViewPager;
import my.magnum.magnum4d.util.view.recyclerviewpager.RecyclerViewPagerUtils;
import my.magnum.magnum4d.live.LiveCountdown;

/**
 * One instance handles three callbacks: the date picker's date, the error dialog's action and the
 * pager's page changes.
 */
public class ResultsDetailActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener, DialogActionListener, RecyclerViewPager.OnPageChangedListener {


    /**
     * Stays -1 when the intent has no GAME_ID, and -1 selects the all-games icon, fragment and
     * styling fallback.
     */
    private int gameId;
    /**
     * Holds a yyyy-MM-dd date that a full reload uses to pick the start page and then sets back to
     * null, so onPageChanged only pages forward while a chosen date is still pending.
     */
    private String date;
    /**
     * Draw number as text, sent with every request and parsed with Integer.parseInt when no date
     * is set, so it must hold digits.
     */
    private String drawId;

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tab_layout)
    TabLayout tabLayout;
    @Bind(R.id.view_pager)
    RecyclerViewPager viewPager;
    @Bind(R.id.live_draw_text_view)
    TextView liveDrawTextView;
    @Bind(R.id.parent)
    ConstraintLayout parent;

    private DialogFragment datePickerFragment;
    private ApiClientProvider resultsService;
    /**
     * Holds only the most recent results call, because each loadDraws overwrites it, so onPause
     * cancels only that one.
     */
    private Call requestDisposable;

    private MenuItem refreshMenuItem;
    private ResultsPagerAdapter adapter;

    /**
     * True from the start of loadDraws until either callback runs, and onPrepareOptionsMenu
     * disables refresh while it is set.
     */
    private boolean isLoading;
    /**
     * Set true for edge-paging loads and false for full reloads.
     */
    private boolean isDirectional;

    private int currentPosition;

    /**
     * Only one live-draw timer runs at a time, because a new one starts only while this is null or
     * disposed.
     */
    private Disposable liveDrawDisposable;
    private GradientDrawable borderDrawable;

    private CompositeDisposable disposables;

    /**
     * Set by String bus events, and until one arrives, taps on the live-draw label do nothing.
     */
    private String htmlUrl;

    /**
     * The extra keys must match readIntentExtras; date and drawNumber may be null, and a missing
     * game id becomes -1 on the receiving side.
     */
    public static void start(Context context, int gameId, String date, String drawNumber) {
        Intent intent = new Intent(context, ResultsDetailActivity.class);

        intent.putExtra("GAME_ID", gameId);
        intent.putExtra("DATE", date);
        intent.putExtra("DRAW_ID", drawNumber);

        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_results_detail;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.results);
    }

    @OnClick(R.id.live_draw_text_view)
    public void onClick() {
        if (htmlUrl != null) {
            HTMLActivity.start(this, htmlUrl, getString(R.string.live_draw), gameId);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        disposables = new CompositeDisposable();

        readIntentExtras();

        // With no game id the empty state uses the results tile icon, and a single game uses the
        // last-draw icon.
        int imageIdResource = gameId == -1 ? R.drawable.ic_tile_results : R.drawable.ic_last_draw;
        showEmptyState(imageIdResource, R.string.empty_draw_title,
                R.string.empty_draw_info);

        // Without a specific game, game 2110 supplies the colors; the lookup may give null, and a
        // null game, lobby or color skips all styling.
        Game game = AppPreferences.getGames(this).get(gameId != -1 ? gameId : 2110);

        if (game != null && game.getLobby() != null && game.getLobby().getLobbyBackgroundColor() != null) {
            ViewStyler.applyColor(tabLayout, game.getLobby().getLobbyBackgroundColor());

            // init must run before DisplayDimensions.borderWidth is read for the stroke and the
            // padding.
            DisplayDimensions.init(getApplicationContext());
            // The cast lets setStroke recolor the border with the lobby color, so the resource
            // must be a shape drawable.
            borderDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.border_in_results);
            borderDrawable.setStroke(DisplayDimensions.borderWidth, ViewStyler.parseColor(game.getLobby().getLobbyBackgroundColor()));

            viewPager.setBackground(borderDrawable);
            // Only a single game's pager gets top and bottom padding equal to the border width,
            // which keeps its pages inside the stroke.
            if (gameId != -1) {
                viewPager.setPadding(0, DisplayDimensions.borderWidth, 0, DisplayDimensions.borderWidth);
            }
        }

        resultsService = ApiClientProvider.getInstance(this);
        // The adapter receives a fragment class name chosen from gameId, so the page type follows
        // the game.
        adapter = new ResultsPagerAdapter(this, getSupportFragmentManager(), getFragmentClassName(), gameId);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);

        viewPager.setLayoutManager(linearLayoutManager);
        viewPager.setAdapter(adapter);
        viewPager.setHasFixedSize(true);

        // The first load uses the intent's date and drawId, and a null date requests the server's
        // default window.
        loadDraws(date, null);
        // Events are routed by type. A String sets the live-draw URL, an Integer sets its
        // visibility, and a LiveCountdown starts the live-draw timer. All of them are removed in
        // onDestroy.
        EventBus.getInstance().subscribe(this, String.class, this::initView, true);
        EventBus.getInstance().subscribe(this, Integer.class, this::setLiveDrawVisibility, true);
        EventBus.getInstance().subscribe(this, LiveCountdown.class, (param) -> this.onResultsEvent(param), true);
    }

    /**
     * Stores the URL from String bus events for onClick to open.
     */
    public void initView(String htmlUrl) {
        this.htmlUrl = htmlUrl;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Screen tracking runs on every resume, not only when the screen is created.
        setupToolbar();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_results_all, menu);
        // onPrepareOptionsMenu reads this reference to enable or disable refresh.
        refreshMenuItem = menu.findItem(R.id.menu_refresh);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.menu_calendar:
                // The picker fragment is created on the first calendar tap and reused on later
                // taps.
                if (datePickerFragment == null) datePickerFragment = new DatePickerFragment();

                datePickerFragment.show(getSupportFragmentManager(), "datePicker");
                break;
            case R.id.menu_refresh:
                date = null; // Reset selected date
                // Null date and direction ask for the default window, and drawId from the intent
                // still goes into the request.
                loadDraws(null, null);
                break;
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (requestDisposable != null) {
            // Only the latest call is cancelled, and onResume does not restart it.
            requestDisposable.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing first stops bus events from reaching views of a destroyed screen.
        EventBus.getInstance().unsubscribe(this);
        // The timer is also held in disposables, so disposing it here and then clearing the
        // composite ends it either way.
        if (liveDrawDisposable != null && !liveDrawDisposable.isDisposed()) liveDrawDisposable.dispose();
        disposables.clear();
        super.onDestroy();
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // Calendar.set keeps the current time of day, which formatting as yyyy-MM-dd drops; the
        // month is zero-based, so month 0 formats as 01.
        Calendar calendar = Calendar.getInstance();

        calendar.set(year, month, day);

        date = DateFormatter.format(calendar.getTimeInMillis(), "yyyy-MM-dd");

        // The date field is set before loading so the success path scrolls to the chosen day and
        // then clears it.
        loadDraws(date, null);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Refresh is disabled while a load runs, so a tap cannot start an overlapping request.
        refreshMenuItem.setEnabled(!isLoading);

        return true;
    }

    /**
     * Runs on each timer emission and ignores the emitted value.
     */
    private void showLiveDraw(Long trigger) throws Exception {
        liveDrawTextView.setVisibility(View.VISIBLE);
    }

    /**
     * Adds only non-null values to the request body; direction is "last" or "next" when
     * onPageChanged reaches an edge and null for a full reload, and it decides below whether items
     * are added or replaced.
     */
    private void loadDraws(String date, String direction) {
        ResultsPagingBody body = new ResultsPagingBody();

        if (drawId != null) {
            body.setDrawId(drawId);
        }

        if (date != null) {
            body.setDate(date);
        }

        if (direction != null) {
            body.setDirection(direction);
        }

        isLoading = true;
        // invalidateOptionsMenu makes onPrepareOptionsMenu run again and read the new isLoading
        // value.
        invalidateOptionsMenu(); // Invalidate menu to change menu items state

        requestDisposable = resultsService.getResultsPaging(
                body,
                new CallbackResponseInterface<ResultsPagingResponse>() {
                    @Override
                    public void onSuccess(Response<ResultsPagingResponse> response) {
                        isLoading = false;
                        invalidateOptionsMenu(); // Invalidate menu to change menu items state

                        ResultsPaging resultsPaging = response.body().getResultsPaging();

                        if (resultsPaging != null) {
                            tabLayout.setVisibility(View.VISIBLE);
                            viewPager.setVisibility(View.VISIBLE);
                            setEmptyVisibility(View.GONE);

                            // The past list is reversed in place before it is copied, so the pager
                            // shows it in the opposite order to the response.
                            Collections.reverse(resultsPaging.getLast());
                            List<ResultsPrevNext> resultsPrevNextList = new ArrayList<>(resultsPaging.getLast());

                            // Show disabled results after the current date as well as valid results,
                            // dropping unused entries in the middle
                            Collections.reverse(resultsPaging.getNext());

                            List<ResultsPrevNext> nextResultsPrevNextList;

                            // Zero or one upcoming entry is used as is; the filtering runs only
                            // for two or more.
                            if (resultsPaging.getNext().size() > 1) {
                                // cache lets the count, skip and take passes below share one
                                // emission of the list, and the whole chain runs synchronously
                                // because its source is an in-memory list.
                                Observable<ResultsPrevNext> nextResultsPrevNextObservable = Observable
                                        .just((Object) resultsPaging.getNext())
                                        .flatMapIterable((Function) (Function<List, Iterable>) ResultsDetailActivity::toIterable)
                                        .cache();

                                // Counts upcoming entries that have results or whose time has
                                // passed. For example, [A with results, B past, C future, D
                                // future] gives 2, take(3) keeps A, B and C, and skip(2) keeps no
                                // past draws, so C stays as one not-yet-drawn tab and D is
                                // dropped.
                                long preIndex = nextResultsPrevNextObservable
                                        .filter((Predicate<ResultsPrevNext>) ResultsDetailActivity::hasResultsOrBeforeNow)
                                        .count()
                                        .blockingGet();


                                // Entries from preIndex on are kept only if their draw time has
                                // passed.
                                Observable<ResultsPrevNext> before = nextResultsPrevNextObservable.skip(preIndex)
                                        .filter((Predicate<ResultsPrevNext>) ResultsDetailActivity::isBeforeNow);

                                // take(preIndex + 1) keeps one more entry than the counted ones,
                                // and distinct removes entries that both parts emit.
                                Observable<ResultsPrevNext> concat = Observable
                                        .concat(nextResultsPrevNextObservable.take(preIndex + 1), before);

                                nextResultsPrevNextList = concat.distinct()
                                        .toList()
                                        .blockingGet();
                            } else {
                                nextResultsPrevNextList = resultsPaging.getNext();
                            }

                            // The combined list holds past draws first and then the kept upcoming
                            // ones.
                            resultsPrevNextList.addAll(nextResultsPrevNextList);

                            // direction is only non-null for edge paging from onPageChanged.
                            if (direction != null) {
                                isDirectional = true;

                                switch (direction) {
                                    case "next":
                                        // Both directions add the combined list and rebuild the
                                        // tabs for its size, passing opposite flags; only "last"
                                        // scrolls, and it updates the tabs itself before
                                        // returning.
                                        adapter.addItems(resultsPrevNextList, false);
                                        RecyclerViewPagerUtils.setupWithViewPager(
                                                tabLayout,
                                                viewPager,
                                                adapter,
                                                resultsPrevNextList.size(),
                                                false
                                        );
                                        break;

                                    case "last":
                                        adapter.addItems(resultsPrevNextList, true);
                                        RecyclerViewPagerUtils.setupWithViewPager(
                                                tabLayout,
                                                viewPager,
                                                adapter,
                                                resultsPrevNextList.size(),
                                                true
                                        );

                                        updateTabsEnabled();

                                        // Scroll to last selected
                                        viewPager.scrollToPosition(resultsPrevNextList.size());
                                        // Returning here skips the shared updateTabsEnabled below,
                                        // which this branch has already called.
                                        return;

                                    default:
                                        // Any other direction returns without changing the adapter
                                        // or the tabs.
                                        return;
                                }
                            } else {
                                isDirectional = false;
                                // The default start page is the second-to-last item, so 10 items
                                // give position 8 and 1 item gives -1.
                                int currentPosition = resultsPrevNextList.size() - 2;

                                if (ResultsDetailActivity.this.date != null) { // Find position of selected date and scroll the RVP
                                    currentPosition = findPositionByDate(resultsPrevNextList, ResultsDetailActivity.this.date);
                                    // Clearing date makes the choice apply once, so later reloads
                                    // and forward paging in onPageChanged see null.
                                    ResultsDetailActivity.this.date = null;
                                } else if (drawId != null) {
                                    // Integer.parseInt throws NumberFormatException when drawId
                                    // holds anything but digits.
                                    currentPosition = findPositionByDrawNumber(resultsPrevNextList, Integer.parseInt(drawId));
                                }

                                adapter.setItems(resultsPrevNextList);
                                RecyclerViewPagerUtils.setupWithViewPager(tabLayout, viewPager, adapter);

                                // From here on, page changes go to onPageChanged, which loads more
                                // draws at either edge.
                                viewPager.addOnPageChangedListener(ResultsDetailActivity.this);

                                // A negative position, from a one-item list or an index that was
                                // not found, leaves the pager where it is.
                                if (currentPosition >= 0) viewPager.scrollToPosition(currentPosition);
                            }

                            updateTabsEnabled();
                        } else if (adapter.getItemCount() == 0) {
                            tabLayout.setVisibility(View.INVISIBLE);
                            viewPager.setVisibility(View.INVISIBLE);
                            setEmptyVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(Response<ResultsPagingResponse> response) {
                        isLoading = false;
                        invalidateOptionsMenu(); // Invalidate menu to change menu items state

                        // With no response no error dialog is shown, and the empty state appears
                        // only when the pager has no items.
                        if (response == null) {
                            if (adapter.getItemCount() == 0) {
                                tabLayout.setVisibility(View.INVISIBLE);
                                viewPager.setVisibility(View.INVISIBLE);
                                setEmptyVisibility(View.VISIBLE);
                            }
                        } else {
                            // This activity is passed as the dialog listener, and OK_FAILURE is
                            // the action type given for the dialog.
                            ErrorHandler.handleError(ResultsDetailActivity.this, response, ResultsDetailActivity.this, DialogActionType.OK_FAILURE);

                            // Unlike the null-response case, this path hides the pager without
                            // showing the empty-state view.
                            if (adapter.getItemCount() == 0) {
                                tabLayout.setVisibility(View.INVISIBLE);
                                viewPager.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                }
        );
    }


    /**
     * Returns the list unchanged, so flatMapIterable emits its elements one at a time.
     */
    private static Iterable toIterable(List list) throws Exception {
        return list;
    }

    /**
     * The draw time is compared in milliseconds with the clock at the moment of each call.
     */
    private static boolean isBeforeNow(ResultsPrevNext nextResultsPrevNext) throws Exception {
        return nextResultsPrevNext.getDrawDate() < Calendar.getInstance().getTimeInMillis();

    }

    /**
     * Uses the same rule as isDrawAvailable and updateTabsEnabled: a draw counts once it has
     * results or its time has passed.
     */
    private static boolean hasResultsOrBeforeNow(ResultsPrevNext nextResultsPrevNext) throws Exception {
        return nextResultsPrevNext.getHasResults() || nextResultsPrevNext.getDrawDate() < Calendar.getInstance().getTimeInMillis();
    }

    /**
     * Game 2110 gets the classic fragment, -1 gets the all-games fragment, and any other id gets
     * ResultFragment.
     */
    private String getFragmentClassName() {

        Class fragmentClass = ResultFragment.class;

        switch (gameId) {
            case 2110:
                fragmentClass = ResultClassicFragment.class;
                break;
            case -1:
                fragmentClass = ResultAllFragment.class;
                break;
        }

        return fragmentClass.getName();

    }

    /**
     * Treats the TabLayout's first child as a LinearLayout of tab views and enables each tab whose
     * adapter item has passed or has results, which requires at least as many adapter items as
     * tabs.
     */
    private void updateTabsEnabled() {
        // Update tab states, disable results not available
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            ((LinearLayout) tabLayout.getChildAt(0))
                    .getChildAt(i)
                    .setEnabled(adapter.getItem(i).getDrawDate() < Calendar.getInstance().getTimeInMillis() || adapter.getItem(i).getHasResults());
        }
    }

    /**
     * Returns the first index whose draw number matches, skipping null entries, and otherwise
     * falls back to the same size minus 2 default that loadDraws uses.
     */
    private int findPositionByDrawNumber(List<ResultsPrevNext> resultsPrevNextList, int drawNumber) {
        for (int i = 0; i < resultsPrevNextList.size(); i++) {
            ResultsPrevNext resultsPrevNext = resultsPrevNextList.get(i);

            //Check if draw number match
            if (resultsPrevNext != null && resultsPrevNext.getDrawNumber() == drawNumber) {
                return i;
            }
        }

        return resultsPrevNextList.size() - 2;
    }

    /**
     * Find a position to show given date result
     *
     * @param date                Assume the date format yyyy-MM-dd
     * @return the position to show given date
     */
    private int findPositionByDate(List<ResultsPrevNext> resultsPrevNextList, String date) {

        // An exact text match on getDrawDateAsDate is tried first, and the nearest available draw
        // is searched only when none matches.
        for (int i = 0; i < resultsPrevNextList.size(); i++) {
            ResultsPrevNext resultsPrevNext = resultsPrevNextList.get(i);

            //Check if date match
            if (resultsPrevNext != null
                    && String.valueOf(resultsPrevNext.getDrawDateAsDate()).equals(date)) {
                return i;
            }
        }

        //Compare with real date in result
        try {

            return findPositionByParsedDate(resultsPrevNextList, date);

        } catch (ParseException e) {
            e.printStackTrace();
            // A date that cannot be parsed falls back to the default second-to-last position.
            return resultsPrevNextList.size() - 2;

        }
    }


    private int findPositionByParsedDate(List<ResultsPrevNext> resultsList, String date) throws ParseException {
        // Parsing yields midnight at the start of that day in the device's default time zone.
        long givenDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(date).getTime();

        // Keeps draws that are available and stops at the first one on or after that midnight,
        // including it, so blockingLast gives that draw. If none reaches the date it gives the
        // last available draw, and if none is available it gives the item at size minus 2. For
        // available days 1, 3 and 5, day 4 gives day 5 and day 9 gives day 5.
        ResultsPrevNext found = Observable
                .fromIterable(resultsList)
                .filter((Predicate<ResultsPrevNext>) ResultsDetailActivity::isDrawAvailable)
                .takeUntil((Predicate<ResultsPrevNext>) resultsPrevNext -> isOnOrAfter(givenDate, resultsPrevNext))
                .blockingLast(resultsList.get(resultsList.size() - 2));

        // indexOf matches by equals, so the first equal entry's position is returned.
        return resultsList.indexOf(found);
    }

    private static boolean isOnOrAfter(long givenDate, ResultsPrevNext resultsPrevNext) throws Exception {
        return resultsPrevNext.getDrawDate() >= givenDate;
    }

    private static boolean isDrawAvailable(ResultsPrevNext resultsPrevNext) throws Exception {
        return resultsPrevNext.getHasResults() || resultsPrevNext.getDrawDate() < Calendar.getInstance().getTimeInMillis();
    }

    @Override
    public void onPageChanged(int oldPosition, int newPosition) {
        // Reports where old and new positions are equal cause no work.
        if (oldPosition != newPosition) {

            currentPosition = newPosition;

            String drawDate = null;
            ResultsPrevNext resultsPrevNext = adapter.getItem(newPosition);

            // Disable the last tab if this draw has no results
            if (!resultsPrevNext.getHasResults()) {
                ((LinearLayout) tabLayout.getChildAt(0))
                        .getChildAt(adapter.getItemCount() - 1)
                        .setEnabled(false);
            }

            // Navigate in *last* results, we need to update the prev results list
            if (newPosition == 0) {
                isDirectional = true;
                drawDate = DateFormatter.format(
                        resultsPrevNext.getDrawDate(),
                        "yyyy-MM-dd"
                );

                // Reaching the first page loads draws around that item's date with direction
                // "last".
                loadDraws(drawDate, "last");
            }
            // Navigate in *next* results, we need to update the next results list
            else if (newPosition == adapter.getItemCount() - 1 && date != null) {
                // Forward paging needs a pending date, and a full reload clears date, so it
                // happens only while a chosen date's load has not yet finished.
                isDirectional = true;
                drawDate = DateFormatter.format(
                        resultsPrevNext.getDrawDate(),
                        "yyyy-MM-dd"
                );

                loadDraws(drawDate, "next");
            }
        }
    }

    /**
     * Only reports a screen tag for games in GAME_IDS_MAP, made as GAME.DRAWS.DETAILS_FOR.
     * followed by the map's value for the game.
     */
    private void setupToolbar() {
        if (GameEnum.GAME_IDS_MAP.containsKey(gameId)) {
            String gaScreenTag = String.format("GAME.DRAWS.DETAILS_FOR.%s", GameEnum.GAME_IDS_MAP.get(gameId));
            getScreenTracker().trackScreen(this, gaScreenTag);
        }
    }

    private void readIntentExtras() {
        // The -1 default marks the all-games view across this class.
        gameId = getIntent().getIntExtra("GAME_ID", -1);
        date = getIntent().getStringExtra("DATE");
        drawId = getIntent().getStringExtra("DRAW_ID");
    }


    /**
     * The countdown's seconds until the live draw ends become refreshTime, and its seconds until
     * it starts become the initial delay.
     */
    private void onResultsEvent(LiveCountdown liveCountdown) throws Exception {
        startLiveDrawTimer(liveCountdown.secondsUntilLiveEnd, liveCountdown.secondsUntilLiveStart);
    }

    /**
     * Merges two one-shot timers. Each emission shows the label, and when both have completed it
     * is hidden and the subscription is disposed; initialDelay 30 and refreshTime 600 show it at
     * 30 seconds and hide it at 600. Calls while a timer is running are ignored.
     */
    public void startLiveDrawTimer(long refreshTime, long initialDelay) {

        if ((liveDrawDisposable == null || liveDrawDisposable.isDisposed())) {

            disposables.add(liveDrawDisposable = Observable.merge(
                    Observable.timer(initialDelay, TimeUnit.SECONDS),
                    Observable.timer(refreshTime, TimeUnit.SECONDS)
            ).observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(this::showLiveDraw)
                    .doOnComplete(this::hideLiveDraw)
                    .doFinally(this::dismissLiveDraw)
                    .subscribe()
            );
        }
    }

    /**
     * Runs from doFinally so the field reads as disposed and the next countdown can start a new
     * timer.
     */
    private void dismissLiveDraw() throws Exception {
        liveDrawDisposable.dispose();
    }

    private void hideLiveDraw() throws Exception {
        liveDrawTextView.setVisibility(View.GONE);
    }

    @Override
    public void onDialogAction(DialogActionType dialogType) {
        switch (dialogType) {
            case OK_FAILURE:
                DialogManager.getInstance().dismiss();
                break;
            case NETWORK_SETTINGS:
                StringUtils.openNetworkSettings(this);
                break;
            default:
                break;
        }
    }

    /**
     * Takes a View visibility constant from Integer bus events.
     */
    public void setLiveDrawVisibility(int visibility) {
        liveDrawTextView.setVisibility(visibility);
    }
}
