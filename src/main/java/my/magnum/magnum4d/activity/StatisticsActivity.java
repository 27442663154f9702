/*
 * Shows per-number draw statistics for a game and lets the user pick numbers from them into a
 * coupon, which is handed back to the calling screen. onCreate reads the wager and game from the
 * intent, sends the statistics request and builds two adapters in setupToolbar: a sortable
 * statistics list and a grid coupon of the picked balls. onSuccess groups the response panels
 * under title rows and fills the list. Clicking a number toggles it, mirrors it into the coupon,
 * resizes the coupon grid and re-prices the column through disposer.calculateColumnCost. Next
 * prices the column again and, on a non-zero cost, returns it with result code 2 and finishes.
 */
package my.magnum.magnum4d.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.Bind;
import butterknife.OnClick;

import com.evgenii.jsevaluator.interfaces.JsCallback;
import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;

import retrofit2.Call;
import retrofit2.Response;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.core.enums.ColumnOrigin;
import my.magnum.magnum4d.core.enums.DialogActionType;
import my.magnum.magnum4d.core.model.configuration.gui.pojo.LobbyGame;
import my.magnum.magnum4d.core.model.configuration.gui.pojo.MpBoard;
import my.magnum.magnum4d.core.model.configuration.rules.pojo.Board;
import my.magnum.magnum4d.core.model.configuration.rules.pojo.Panel;
import my.magnum.magnum4d.core.model.game.lottery.column.Column;
import my.magnum.magnum4d.core.model.game.lottery.column.LifeColumn;
import my.magnum.magnum4d.core.model.game.pojo.Game;
import my.magnum.magnum4d.core.model.statistics.Statistic;
import my.magnum.magnum4d.core.model.statistics.StatisticsResponse;
import my.magnum.magnum4d.util.DisplayDimensions;
import my.magnum.magnum4d.util.SpacingItemDecoration;
import my.magnum.magnum4d.util.adapter.StatisticCouponAdapter;
import my.magnum.magnum4d.util.adapter.StatisticsAdapter;
import my.magnum.magnum4d.util.listener.ColumnAdapterCallbacks;
import my.magnum.magnum4d.util.helper.ColumnFactory;
import my.magnum.magnum4d.util.helper.DialogActionListener;
import my.magnum.magnum4d.util.helper.ErrorHandler;
import my.magnum.magnum4d.util.helper.JsEvaluatorHelper;
import my.magnum.magnum4d.util.helper.Logger;
import my.magnum.magnum4d.util.helper.MoneyFormatter;
import my.magnum.magnum4d.util.helper.StringUtils;
import my.magnum.magnum4d.util.helper.ViewStyler;
import my.magnum.magnum4d.util.manager.ApiClientProvider;
import my.magnum.magnum4d.util.manager.DialogManager;
import my.magnum.magnum4d.util.network.CallbackResponseInterface;
import my.magnum.magnum4d.util.view.NonScrollableGridLayoutManager;

public class StatisticsActivity extends BaseActivity implements DialogActionListener, CallbackResponseInterface<StatisticsResponse> {

    /**
     * Cap on coupon grid rows shown at once; past this many rows the grid height stops growing and
     * scrolling is switched on.
     */
    private static final int MAX_VISIBLE_ROWS = 5;
    private final String DEFAULT_SORTING_KEY = "default";
    private final String DELAYS_SORTING_KEY = "delays";
    private final String REPEATS_SORTING_KEY = "repeats";
    @Bind(R.id.occurrences_button) TextView occurrencesButton;
    @Bind(R.id.delays_button) TextView delaysButton;
    @Bind(R.id.order_by_btn) ImageView orderByBtn;
    @Bind(R.id.game_logo) ImageView gameLogo;
    @Bind(R.id.coupon_bar_view) View mCouponBarView;
    @Bind(R.id.btn_delete)
    ImageButton btnDelete;
    @Bind(R.id.next_text_view) TextView nextTextView;
    @Bind(R.id.amount_text_view) TextView amountTextView;
    @Bind(R.id.toolbar) Toolbar toolbar;
    @Bind(R.id.background_view) View backgroundView;
    @Bind(R.id.arrow_bg_view) View arrowBgView;
    @Bind(R.id.save_recycler_view) RecyclerView saveRecyclerView;
    @Bind(R.id.draw_info) TextView drawInfo;

    @Bind(R.id.recycler_view) RecyclerView recyclerView;

    private StatisticsAdapter statisticsAdapter;
    private StatisticCouponAdapter couponAdapter;
    private LinearLayoutManager linearLayoutManager;
    private NonScrollableGridLayoutManager couponLayoutManager;
    /**
     * API client that sends the statistics request in requestStatistics.
     */
    private ApiClientProvider dialogManager;
    private String wager;
    /**
     * Picked column, built by ColumnFactory in readIntentExtras and updated on each pick; it stays
     * null when the game's first board has no board type.
     */
    private Column column;
    private Game game;
    /**
     * Kept so onPause can cancel a request that is still running.
     */
    private Call<StatisticsResponse> requestCall;
    private String backgroundColor;
    private String secondaryBackgroundColor;
    private boolean gamePlayExtra;
    /**
     * Current sort mode and order, both passed into createStatisticComparator whenever the list is
     * re-sorted.
     */
    private int sortMode = DisplayDimensions.SORT_BY_REPEATS;
    private int sortOrder = DisplayDimensions.ORDER_DESCENDING;
    /**
     * Pixel height of one coupon row (ball size plus a quarter margin), set on each toggle and
     * used by resizeSaveRecycler.
     */
    private int ballRowHeight;
    private double visibleRowCount = 1.0;
    /**
     * Defaults that readIntentExtras replaces with the first board's user-selection limits.
     */
    private int minSelections = 8;
    private int maxSelections = 15;
    /**
     * Header rows placed before each panel's numbers; a non-null title and number -1 mark them,
     * and clicks on them are ignored.
     */
    private Statistic firstEightStatistic;
    private Statistic specialStatistic;
    /**
     * Must match the grid span of 6 given to couponLayoutManager, because the row count is derived
     * from it.
     */
    private int ballsPerRow = 6;
    /**
     * Pads to two digits before a number is passed to ColumnFactory, for example 7 becomes "07"
     * and 12 stays "12".
     */
    private NumberFormat numberFormat = new DecimalFormat("00.#");

    /**
     * Orders coupon balls with main numbers before special numbers and ascending by number within
     * a type. For example, main 12 against special 3 gives -1, and main 12 against main 5 gives 7.
     * Any other pair of types compares as equal.
     */
    private static int compareByType(Statistic statistic, Statistic other) {
        if ((statistic.getTypeNumber() == DisplayDimensions.TYPE_MAIN_NUMBERS && other.getTypeNumber() == DisplayDimensions.TYPE_MAIN_NUMBERS)
                || (statistic.getTypeNumber() == DisplayDimensions.TYPE_SPECIAL_NUMBERS && other.getTypeNumber() == DisplayDimensions.TYPE_SPECIAL_NUMBERS)) {
            return statistic.getNumber() - other.getNumber();
        } else if (statistic.getTypeNumber() == DisplayDimensions.TYPE_MAIN_NUMBERS && other.getTypeNumber() == DisplayDimensions.TYPE_SPECIAL_NUMBERS) {
            return -1;
        } else {
            return (statistic.getTypeNumber() == DisplayDimensions.TYPE_SPECIAL_NUMBERS && other.getTypeNumber() == DisplayDimensions.TYPE_MAIN_NUMBERS) ? 1 : 0;
        }
    }

    /**
     * Plain oval in the board's selected colour, used behind the sort-order arrow.
     */
    private GradientDrawable createSelectedBallDrawable(MpBoard boardModel) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(ViewStyler.parseColor(boardModel.getBoardBallSelectedColor()));
        return drawable;
    }

    /**
     * Builds a state list that shows the selected colour when the view is selected and the
     * not-selected colour otherwise. With isNumbers true both states are fixed-size ovals, and the
     * plain drawables are also handed to both adapters, so both adapters must already exist. With
     * isNumbers false both states are unsized fills, used for the sort buttons.
     */
    private StateListDrawable createBallBackground(MpBoard boardModel, boolean isNumbers) {
        int ballSize = this.getResources().getDimensionPixelSize(R.dimen.statistics_ball_size);

        GradientDrawable ballNotSelected = new GradientDrawable();
        if (isNumbers) {
            ballNotSelected.setShape(GradientDrawable.OVAL);
            ballNotSelected.setSize(ballSize, ballSize);
        }
        int notSelectedColor = ViewStyler.parseColor(boardModel.getBoardBallNotSelectedColor());
        ballNotSelected.setColor(notSelectedColor);

        GradientDrawable ballSelected = new GradientDrawable();
        if (isNumbers) {
            ballSelected.setShape(GradientDrawable.OVAL);
            ballSelected.setSize(ballSize, ballSize);
        }
        int selectedColor = ViewStyler.parseColor(boardModel.getBoardBallSelectedColor());
        ballSelected.setColor(selectedColor);

        StateListDrawable listDrawable = new StateListDrawable();
        // Leaving a state fades out over 250 ms, so toggling a ball or button cross-fades its
        // colour.
        listDrawable.setExitFadeDuration(250);
        listDrawable.addState(new int[]{android.R.attr.state_selected}, ballSelected);
        // A StateListDrawable uses the first entry that matches, so the selected entry has to come
        // first; the empty state array matches any state and acts as the fallback.
        listDrawable.addState(new int[]{android.R.attr.enabled}, ballNotSelected);
        listDrawable.addState(new int[0], ballNotSelected);

        // Only the ball variant is shared with the adapters; the button variant is used only as a
        // background.
        if (isNumbers) {
            statisticsAdapter.setSelectedDrawable(ballSelected);
            statisticsAdapter.setUnselectedDrawable(ballNotSelected);
            couponAdapter.setDefaultBackground(ballSelected);
        }

        return listDrawable;
    }

    private void showAmount(double cost) {
        amountTextView.setText(MoneyFormatter.format(cost));
    }

    /**
     * A positive translationY shows the bar: it first becomes transparent and is offset down by
     * that amount, then animates up to 0 over 400 ms. At animation start, setCouponBarVisibility
     * makes the bar VISIBLE for a positive value and GONE otherwise, so a hide takes effect at
     * once.
     */
    private void animateCouponBar(float translationY) {
        if (translationY > 0.0f) {
            mCouponBarView.setAlpha(0.0f);
            mCouponBarView.setTranslationY(translationY);
        }
        ViewAnimator.animate(new View[]{mCouponBarView}).alpha(new float[]{0.5f, 1.0f}).translationY(0.0f).decelerate().duration(400L)
                .onStart((AnimationListener.Start) () -> setCouponBarVisibility(translationY)).start();
    }

    /**
     * An empty user keeps the column unchanged; any other value is applied through
     * ColumnFactory.updateColumn. Cost is then worked out asynchronously. A result of the form
     * "OK,<amount>" is parsed, and any other result counts as cost 0. With finishFlow the column
     * is returned when its cost is non-zero and an error dialog is shown otherwise; without it the
     * cost is only displayed. Nothing happens when game is null.
     */
    private void fetchColumn(String user, boolean finishFlow) {
        if (game != null) {
            column = "".equalsIgnoreCase(user) ? column : ColumnFactory.updateColumn(column, game.getGameId(), wager, user);
            disposer.calculateColumnCost(column, game, new JsCallback() {
                @Override
                public void onError(String message) {
                    showAmount(0.0);
                    Logger.log("FAILURE", message);
                }

                @Override
                public void onResult(String value) {
                    // column can be null when the intent's game had no typed board, and then the
                    // result is only logged.
                    if (column != null) {
                        double cost = 0.0;
                        if (value.startsWith("OK,")) {
                            // For example "OK,4.5" yields 4.5; a non-numeric amount after the
                            // prefix would throw from parseDouble.
                            cost = Double.parseDouble(value.substring("OK,".length()));
                        }

                        column.setColumnCost(cost);

                        if (finishFlow) {
                            if (cost != 0.0) {
                                column.setColumnOrigin(ColumnOrigin.STATISTICS_PICK.getOriginId());
                                returnColumnResult();
                            } else {
                                // The raw result string is shown as the error text.
                                DialogManager.getInstance().showErrorDialog(StatisticsActivity.this, value, StatisticsActivity.this);
                            }
                        } else {
                            showAmount(cost);
                        }

                    }

                    Logger.log("SUCCESS", value);
                }
            });
        }
    }

    /**
     * Copies the clicked item's checked flag to every list row with the same number and refreshes
     * each one. Matching is by number only, so a number present in both panels toggles in both.
     * The coupon is changed once, on the first match, so it never receives the same click twice.
     */
    private void syncStatisticChecked(Statistic statistic) {
        boolean addedToCoupon = false;

        for (int i = 0; i < statisticsAdapter.getItems().size(); i++) {
            Statistic element = statisticsAdapter.getItems().get(i);
            if (statistic.getNumber() == element.getNumber()) {
                element.setChecked(statistic.isChecked());
                statisticsAdapter.notifyItemChanged(i);
                if (!addedToCoupon) {
                    if (statistic.isChecked()) {
                        couponAdapter.addStatistic(statistic);
                    } else {
                        couponAdapter.removeStatistic(statistic);
                    }
                    addedToCoupon = true;
                }
            }
        }

    }

    /**
     * Title rows are ignored. Unchecking is always allowed, but a new check needs
     * needsMoreSelections to be true. After a toggle the column is re-priced, the list and coupon
     * are synced, and the coupon grid is resized and scrolled to its last ball.
     */
    private void onStatisticClicked(Statistic statistic, int position) {
        if (statistic.getTitle() != null) {
            return;
        }
        if (mCouponBarView.getVisibility() == View.GONE) {
            // The first pick slides the coupon bar in.
            slideCouponBar(true);
        }

        if (statistic.isChecked() || needsMoreSelections()) {
            statisticsAdapter.setProportional(true);
            statistic.setChecked(!statistic.isChecked());
            String formattedNumber = numberFormat.format(statistic.getNumber());
            // Re-pricing only updates the amount label here, because finishFlow is false.
            fetchColumn(formattedNumber, false);
            syncStatisticChecked(statistic);

            // Read after the sync, so it already includes the ball just added or removed.
            int itemCount = couponAdapter.getItemCount();
            if (itemCount == 0) {
                // Removing the last ball hides the bar and resets the list and column.
                clearCoupon();
            }
            // Number of ball rows, rounded up
            double rows = itemCount / (double) ballsPerRow;
            // Rounds up, for example 7 balls give 7/6 = 1.17, which becomes 2 rows; 12 balls give
            // exactly 2; 0 balls give 0.
            int requestedRowSpan = (int) (rows > (int) rows ? rows + 1.0 : rows);

            // Scrolling is enabled only when more than MAX_VISIBLE_ROWS rows are needed. For
            // example, 31 balls at 6 per row need 6 rows.
            couponLayoutManager.setScrollingEnabled(requestedRowSpan > MAX_VISIBLE_ROWS);

            // Height follows the row count up to 5 rows; beyond that the grid scrolls instead of
            // growing.
            int visibleSpan = requestedRowSpan > MAX_VISIBLE_ROWS ? MAX_VISIBLE_ROWS : requestedRowSpan;
            ballRowHeight = getResources().getDimensionPixelSize(R.dimen.statistics_ball_size)
                    + getResources().getDimensionPixelSize(R.dimen.activity_quarter_margin);

            // The layout params are only rebuilt when the current height differs from span times
            // row height.
            if (saveRecyclerView.getHeight() != visibleSpan * ballRowHeight) {
                resizeSaveRecycler(visibleSpan);
            }

            visibleRowCount = requestedRowSpan > MAX_VISIBLE_ROWS ? MAX_VISIBLE_ROWS : visibleSpan;
            if (itemCount > 0) {
                // itemCount is captured now and the scroll to position itemCount - 1, the last
                // ball, runs 200 ms later.
                saveRecyclerView.postDelayed(() -> scrollSaveToPosition(itemCount), 200);
            }
        }
    }

    /**
     * With true the sort order flips and the list is re-sorted: ascending turns the arrow to -180,
     * descending turns it back to 0. With false the order is reset to descending and the arrow to
     * 0 without re-sorting, because the refresh flow reloads the list anyway.
     */
    private void rotateOrderButton(boolean z) {
        int rotation;
        if (z) {
            rotation = 0;
            if (sortOrder == DisplayDimensions.ORDER_DESCENDING) {
                sortOrder = DisplayDimensions.ORDER_ASCENDING;
                rotation = -180;
            } else {
                sortOrder = DisplayDimensions.ORDER_DESCENDING;
            }

            refreshAdapterOrder();
        } else {
            sortOrder = DisplayDimensions.ORDER_DESCENDING;
            rotation = 0;
        }

        ViewAnimator.animate(new View[]{orderByBtn}).duration(350L).rotation(rotation).start();
    }

    private void setCouponBarVisibility(float visibility) {
        int targetVisibility = visibility > 0.0f ? View.VISIBLE : View.GONE;
        mCouponBarView.setVisibility(targetVisibility);
    }

    /**
     * Showing uses the bar's measured height, or its minimum height if it has not been measured
     * yet (height 0), as a positive offset. Hiding passes the negated height, which
     * animateCouponBar treats as a hide.
     */
    private void slideCouponBar(boolean show) {
        float y = show ? (mCouponBarView.getHeight() == 0 ? mCouponBarView.getMinimumHeight() : mCouponBarView.getHeight()) : -mCouponBarView.getHeight();
        animateCouponBar(y);
    }

    /**
     * Background colours are taken only when the lobby supplies both of them. The column is
     * created only if it is still null and the first panel's first board has a board type, and
     * that board also supplies the selection limits. Otherwise the defaults of 8 and 15 stay and
     * column stays null.
     */
    private void readIntentExtras(Intent intent) {
        wager = intent.getStringExtra("EXTRA_WAGER");
        game = intent.getParcelableExtra("EXTRA_GAME_LOBBY_CONFIGURATION");
        gamePlayExtra = intent.getBooleanExtra("EXTRA_GAME_PLAY_EXTRA", false);
        if (game != null) {
            LobbyGame lobby = game.getLobby();
            if (lobby != null && lobby.getLobbyBackgroundColor() != null && lobby.getLobbyBackgroundSecondaryColor() != null) {
                backgroundColor = lobby.getLobbyBackgroundColor();
                secondaryBackgroundColor = lobby.getLobbyBackgroundSecondaryColor();
            }

            if (game.getPanels() != null && !game.getPanels().isEmpty() && game.getPanels().get(0) != null) {
                Panel panel = game.getPanels().get(0);
                if (panel.getBoards() != null && panel.getBoards().size() > 0) {
                    Board board = (panel.getBoards()).get(0);
                    if (board != null && board.getBoardType() != null) {
                        if (column == null) {
                            column = ColumnFactory.createColumn(game.getGameId(), wager);
                        }

                        minSelections = board.getMinimumUserSelections();
                        maxSelections = board.getMaximumUserSelections();
                    }
                }
            }

        }
    }

    /**
     * Height is rows times ballRowHeight plus a half margin, for example 2 rows of 40 px plus an 8
     * px margin give 88 px. The grid is 70% of the parent width, centred, pinned to the parent top
     * (0 is the parent id) and above the Next button. The same value is used as the maximum and
     * default height so the constraint cannot stretch it.
     */
    private void resizeSaveRecycler(int rows) {
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(saveRecyclerView.getLayoutParams());
        int recyclerHeight = ballRowHeight * rows + getResources().getDimensionPixelSize(R.dimen.activity_half_margin);
        layoutParams.height = recyclerHeight;
        layoutParams.startToStart = 0;
        layoutParams.endToEnd = 0;
        layoutParams.matchConstraintPercentWidth = 0.7f;
        layoutParams.topToTop = 0;
        layoutParams.bottomToTop = nextTextView.getId();
        layoutParams.matchConstraintMaxHeight = recyclerHeight;
        layoutParams.constrainedHeight = true;
        layoutParams.matchConstraintDefaultHeight = recyclerHeight;
        layoutParams.verticalBias = 0.5f;
        saveRecyclerView.setLayoutParams(layoutParams);
    }

    private void scrollSaveToPosition(int lastPosition) {
        saveRecyclerView.scrollToPosition(lastPosition - 1);
    }

    /**
     * Results come back to onSuccess or onFailure on this activity; the call is stored so it can
     * be cancelled.
     */
    private void requestStatistics() {
        requestCall = dialogManager.getStatistics(game.getGameId(), "repeats", this);
    }

    /**
     * Only a LifeColumn can take more picks. With the empty wager type the limit is minSelections,
     * and with "sb" it is maxSelections. For example, with an empty wager type and a minimum of 8,
     * seven picks give true and eight give false. Any other column or wager type blocks new
     * checks.
     */
    private boolean needsMoreSelections() {
        if (column instanceof LifeColumn) {
            if ("".equals(column.getWagerType()) && ((LifeColumn) column).getNumbers().size() < minSelections) {
                return true;
            } else {
                return "sb"
                        .equals(column.getWagerType()) && ((LifeColumn) column).getNumbers().size() < maxSelections;
            }
        }
        return false;
    }

    /**
     * Result code 2 carries the priced column under EXTRA_COLUMN; finish also plays the exit
     * animation.
     */
    private void returnColumnResult() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("EXTRA_COLUMN", column);
        setResult(2, returnIntent);
        finish();
    }

    /**
     * Proportional mode is turned off during the re-sort. The list is then passed back as a new
     * ArrayList so the adapter receives a fresh list instance holding the new order.
     */
    private void refreshAdapterOrder() {
        statisticsAdapter.setProportional(false);
        statisticsAdapter.applyComparator(createStatisticComparator(sortOrder, sortMode), false);
        statisticsAdapter.setItems(new ArrayList<>(statisticsAdapter.getItems()));
    }

    /**
     * Hides the bar, clears both adapters' selections and empties the column's numbers; the cast
     * requires column to be a LifeColumn.
     */
    private void clearCoupon() {
        slideCouponBar(false);
        statisticsAdapter.clearSelection();
        couponAdapter.clearItems();
        ((LifeColumn)column).clearNumbers();
        statisticsAdapter.setProportional(true);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_statistics;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.title_statistics);
    }

    /**
     * Must run after readIntentExtras because it reads the colours and game, and it creates both
     * adapters that createBallBackground and onSuccess use.
     */
    protected void setupToolbar() {
        ViewStyler.applyColor(btnDelete, secondaryBackgroundColor);
        btnDelete.setImageResource(R.drawable.ic_delete);
        ViewStyler.applyColor((View) nextTextView, secondaryBackgroundColor);
        occurrencesButton.setSelected(true);
        ViewStyler.applyBackgroundColor(backgroundView, backgroundColor);
        ViewStyler.applyBackgroundColor(mCouponBarView, backgroundColor);
        // The cast needs applyBackgroundColor to have left a ColorDrawable on backgroundView; this
        // colour tints the sort-order arrow.
        int color = ((ColorDrawable) backgroundView.getBackground()).getColor();
        firstEightStatistic = new Statistic();
        specialStatistic = new Statistic();
        firstEightStatistic.setTitle(getString(R.string.first_eight_numbers));
        firstEightStatistic.setTypeNumber(DisplayDimensions.TYPE_MAIN_NUMBERS);
        firstEightStatistic.setNumber(-1);
        specialStatistic.setTitle(getString(R.string.statistics_special_numbers));
        specialStatistic.setTypeNumber(DisplayDimensions.TYPE_SPECIAL_NUMBERS);
        specialStatistic.setNumber(-1);
        statisticsAdapter = new StatisticsAdapter();
        // The initial comparator gives descending order by repeats, matching the starting sortMode
        // and sortOrder.
        statisticsAdapter.applyComparator(createStatisticComparator(sortOrder, sortMode), false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setChangeDuration(0L);
        linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        statisticsAdapter.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        int margin = ViewStyler.dpToPx(getResources(), 2);
        recyclerView.addItemDecoration(new SpacingItemDecoration(margin));
        // The adapter calls onItemClick, which routes through onStatisticSelected to
        // onStatisticClicked.
        statisticsAdapter.setCallbacks(new ColumnAdapterCallbacks() {
            public void onStatisticSelected(int position, Statistic statistic) {
                onStatisticClicked(statistic, position);
            }

            @Override
            public void onItemClick(int position, Object item) {
                onStatisticSelected(position, (Statistic)item);
            }
        });
        couponAdapter = new StatisticCouponAdapter();
        couponAdapter.applyComparator(createDefaultComparator(), false);
        // The span of 6 matches ballsPerRow; scrolling stays off until a pick needs more than
        // MAX_VISIBLE_ROWS rows.
        couponLayoutManager = new NonScrollableGridLayoutManager(this, 6);
        couponLayoutManager.setScrollingEnabled(false);
        saveRecyclerView.setHasFixedSize(true);
        saveRecyclerView.setLayoutManager(couponLayoutManager);
        saveRecyclerView.addItemDecoration(new SpacingItemDecoration(margin));
        // Without a first manual-pick board none of the ball or button drawables are set.
        if (game.getManualPickGameScreen() != null && game.getManualPickGameScreen().getMpBoards() != null && !game.getManualPickGameScreen().getMpBoards().isEmpty()) {
            MpBoard firstBoard = (game.getManualPickGameScreen().getMpBoards()).get(0);
            if (firstBoard != null) {
                statisticsAdapter.setStateDrawable(createBallBackground(firstBoard, true));
                couponAdapter.setStateBackground(createBallBackground(firstBoard, true));
                occurrencesButton.setBackground(createBallBackground(firstBoard, false));
                delaysButton.setBackground(createBallBackground(firstBoard, false));
                orderByBtn.setColorFilter(color);
                arrowBgView.setBackground(createSelectedBallDrawable(firstBoard));
            }

        }
        saveRecyclerView.setAdapter(couponAdapter);
        recyclerView.setAdapter(statisticsAdapter);
        // Any scroll state change turns proportional mode back on.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                statisticsAdapter.setProportional(true);
            }
        });
    }

    protected void setupEmptyView() {
        emptyImageView.setImageResource(R.drawable.ic_origin_stats);
        emptyTitleView.setText(R.string.empty_statistics_title);
        emptySubtitleView.setText(R.string.empty_statistics_info);
    }

    /**
     * Used only for the coupon, so its balls follow type and number order whatever the list's sort
     * is.
     */
    public Comparator<Statistic> createDefaultComparator() {
        return (statistic, other) -> compareByType(statistic, other);
    }

    /**
     * Main numbers come before special numbers. Within a type a title row comes first, then rows
     * are ordered by repeat or delay count depending on mode, with the key negated for descending.
     * For example, with descending repeats, counts 5 and 9 give 5 - 9 = -4, negated to 4, so 9 is
     * placed first.
     */
    public Comparator<Statistic> createStatisticComparator(final int order, final int mode) {
        return new Comparator<Statistic>() {

            // Key values are subtracted, so this relies on the counts being small enough not to
            // overflow an int.
            private int compareByKey(Statistic statistic, Statistic other, int key) {
                return key == DisplayDimensions.SORT_BY_REPEATS ? (statistic.getRepeat() - other.getRepeat()) : (statistic.getDelay() - other.getDelay());
            }

            private int compareWithTitle(Statistic statistic, Statistic other) {
                if (statistic.getTitle() != null) {
                    return -1;
                } else if (other.getTitle() != null) {
                    return 1;
                } else if (statistic.getTitle() == null || other.getTitle() == null) {
                    return order == DisplayDimensions.ORDER_DESCENDING ? -compareByKey(statistic, other, mode) : compareByKey(statistic, other, mode);
                }

                return 0;
            }

            public int compareStatistics(Statistic statistic, Statistic other) {
                return (statistic.getTypeNumber() == DisplayDimensions.TYPE_MAIN_NUMBERS
                        && other.getTypeNumber() == DisplayDimensions.TYPE_MAIN_NUMBERS) ? compareWithTitle(statistic, other)
                                : ((statistic.getTypeNumber() == DisplayDimensions.TYPE_MAIN_NUMBERS
                                        && other.getTypeNumber() == DisplayDimensions.TYPE_SPECIAL_NUMBERS) ? -1
                                                : ((statistic.getTypeNumber() == DisplayDimensions.TYPE_SPECIAL_NUMBERS
                                                        && other.getTypeNumber() == DisplayDimensions.TYPE_MAIN_NUMBERS) ? 1
                                                                : ((statistic.getTypeNumber() == DisplayDimensions.TYPE_SPECIAL_NUMBERS
                                                                        && other.getTypeNumber() == DisplayDimensions.TYPE_SPECIAL_NUMBERS)
                                                                                ? compareWithTitle(statistic, other)
                                                                                : 0)));
            }

            @Override
            public int compare(Statistic o1, Statistic o2) {
                return compareStatistics(o1, o2);
            }
        };
    }

    /**
     * OK_FAILURE dismisses the error dialog and NETWORK_SETTINGS opens the system network
     * settings; other actions do nothing.
     */
    @Override
    public void onDialogAction(DialogActionType actionType) {
        switch (actionType) {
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
     * Applies to every exit path, including returnColumnResult and the home button.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    /**
     * readIntentExtras runs first because the window colour, the request and setupToolbar all need
     * its values. disposer is created before any pick can call fetchColumn.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readIntentExtras(getIntent());
        getWindow().getDecorView().setBackgroundColor(ViewStyler.parseColor(backgroundColor));

        disposer = new JsEvaluatorHelper(this);
        dialogManager = ApiClientProvider.getInstance(this);
        requestStatistics();
        setupToolbar();
        setupEmptyView();
    }

    @OnClick(R.id.btn_delete)
    public void onDeleteClicked() {
        clearCoupon();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.refresh_menu, menu);
        return true;
    }

    /**
     * Refresh empties the coupon, resets to repeats mode and descending order, sends a new request
     * and restores the button selection states.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        } else if (id == R.id.refresh) {
            clearCoupon();
            sortMode = DisplayDimensions.SORT_BY_REPEATS;
            requestStatistics();
            rotateOrderButton(false);
            delaysButton.setSelected(false);
            occurrencesButton.setSelected(true);
        }

        return true;
    }

    /**
     * Cancelling the request when the screen leaves the foreground keeps a late response from
     * reaching onSuccess or onFailure.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (requestCall != null) {
            requestCall.cancel();
        }
    }

    @OnClick(R.id.order_by_btn)
    public void onShortClick() {
        rotateOrderButton(true);
    }

    /**
     * Each non-empty panel adds its header row, then its statistics tagged main (panel id 0) or
     * special (any other id). The adapter gets the items collected so far after each panel, so the
     * last replacement holds every panel. An empty panel list shows the empty group, and a missing
     * body shows the full empty layout.
     */
    @Override
    public void onSuccess(Response<StatisticsResponse> networkResponse) {
        if (networkResponse != null && networkResponse.body() != null && networkResponse.body().getResponse() != null) {
            List<my.magnum.magnum4d.core.model.statistics.Panel> panels = networkResponse.body().getResponse().getPanels();
            if (panels != null && !panels.isEmpty()) {
                List<Statistic> newItems = new ArrayList<>();
                for (my.magnum.magnum4d.core.model.statistics.Panel panel : panels) {
                    if (panel != null && panel.getStatistics() != null && !panel.getStatistics().isEmpty()) {
                        newItems.add(panel.getPanelId() == 0 ? firstEightStatistic : specialStatistic);
                        for (Statistic statistic : panel.getStatistics()) {
                            statistic.setTypeNumber(panel.getPanelId() == 0 ? DisplayDimensions.TYPE_MAIN_NUMBERS : DisplayDimensions.TYPE_SPECIAL_NUMBERS);
                        }

                        newItems.addAll(panel.getStatistics());
                        statisticsAdapter.setDisplayMode(DisplayDimensions.SORT_BY_REPEATS);
                        statisticsAdapter.replaceItems(newItems);
                        hideEmptyLayout();
                    }
                }
            } else if (emptyLayoutGroup != null) {
                emptyLayoutGroup.setVisibility(View.VISIBLE);
            }
        } else {
            showEmptyLayout();
        }
    }

    /**
     * Also slides the coupon bar away and hides the list, keeping its space, behind the empty
     * group.
     */
    private void showEmptyLayout() {
        slideCouponBar(false);
        recyclerView.setVisibility(View.INVISIBLE);
        if (emptyLayoutGroup != null) {
            emptyLayoutGroup.setVisibility(View.VISIBLE);
        }
    }

    private void hideEmptyLayout() {
        recyclerView.setVisibility(View.VISIBLE);
        if (emptyLayoutGroup != null) {
            emptyLayoutGroup.setVisibility(View.GONE);
        }
    }

    /**
     * An empty user keeps the column as picked, and finishFlow makes a non-zero cost return it to
     * the caller.
     */
    @OnClick(R.id.next_text_view)
    public void onNextClicked() {
        fetchColumn("", true);
    }

    /**
     * Acts only when the mode changes, and re-sorts with the current order kept.
     */
    @OnClick(R.id.delays_button)
    public void onChangeDelaysClick() {
        if (sortMode != DisplayDimensions.SORT_BY_DELAYS) {
            statisticsAdapter.setDisplayMode(DisplayDimensions.SORT_BY_DELAYS);
            sortMode = DisplayDimensions.SORT_BY_DELAYS;
            delaysButton.setSelected(true);
            occurrencesButton.setSelected(false);
            refreshAdapterOrder();
        }
    }

    /**
     * Mirror of onChangeDelaysClick: switches to repeats mode and re-sorts, keeping the current
     * order.
     */
    @OnClick(R.id.occurrences_button)
    public void onChangeOccurrencesClick() {
        if (sortMode != DisplayDimensions.SORT_BY_REPEATS) {
            statisticsAdapter.setDisplayMode(DisplayDimensions.SORT_BY_REPEATS);
            sortMode = DisplayDimensions.SORT_BY_REPEATS;
            delaysButton.setSelected(false);
            occurrencesButton.setSelected(true);
            refreshAdapterOrder();
        }
    }

    /**
     * Passing OK_FAILURE means dismissing the error dialog is routed to onDialogAction; the empty
     * group is shown in any case.
     */
    @Override
    public void onFailure(Response<StatisticsResponse> networkResponse) {
        ErrorHandler.handleError(this, networkResponse, this, DialogActionType.OK_FAILURE);
        if (emptyLayoutGroup != null) {
            emptyLayoutGroup.setVisibility(View.VISIBLE);
        }
    }

}
