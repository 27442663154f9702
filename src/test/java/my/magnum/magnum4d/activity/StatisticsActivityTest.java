/*
 * Tests the statistics screen of the Life game (game 5285), opened from the Life coupon's
 * statistics button after CouponRoute walks from the app's start to the coupon. The adapter's list
 * holds a title row, then the main numbers' rows, then a second title row, then the special
 * numbers' rows. The helpers main and special cut the list at those title rows, and tap clicks
 * rows by adapter position after forcing a tall layout. The tests cover sorting by repeats or
 * delays in either direction, the bar widths, picking and unpicking into the coupon bar, the
 * normal and system pick limits, the rules dialog and refresh.
 */
package my.magnum.magnum4d.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.TestSupport;
import my.magnum.magnum4d.activity.game.CouponRoute;
import my.magnum.magnum4d.activity.game.PlayNumberGameActivity;
import my.magnum.magnum4d.core.enums.ColumnOrigin;
import my.magnum.magnum4d.core.model.game.lottery.column.LifeColumn;
import my.magnum.magnum4d.core.model.statistics.Statistic;
import my.magnum.magnum4d.stub.StubServer;
import my.magnum.magnum4d.util.DisplayDimensions;
import my.magnum.magnum4d.util.adapter.StatisticsAdapter;
import my.magnum.magnum4d.util.helper.CouponRepository;
import my.magnum.magnum4d.util.helper.MoneyFormatter;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

/** Number statistics of the Life game: by repeats and by delays, in either order; picking numbers into a column. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsActivityTest {
    @Rule
    public final StubServer server = new StubServer();

    @After
    public void clear() {
        // Picks that reach the coupon are saved in the shared repository, so game 5285's coupon is
        // cleared after each test.
        CouponRepository.getInstance().clearCoupon(5285);
    }

    /** The statistics as the Life coupon's statistics button opens them, from the app's start, once loaded. */
    private static StatisticsActivity open(PlayNumberGameActivity coupon) {
        View button = coupon.findViewById(R.id.option_statistics_pick);
        // isShown is true only if the button and all its ancestors are visible.
        assertTrue(button.isShown());
        button.performClick();
        StatisticsActivity activity = CouponRoute.next();
        // Waits until 36 main-number rows are present, which the tests take as the statistics
        // having loaded.
        TestSupport.await(() -> main(activity).size() == 36);
        return activity;
    }

    private static StatisticsActivity open() {
        // normal_play is the wager button pressed when the game asks for a wager first.
        return open(CouponRoute.coupon("Life", R.id.normal_play));
    }

    /** A tap, then what it posted (ButterKnife lets the next tap through only after that). */
    private static void click(View view) {
        view.performClick();
        // Running the main looper lets the tap's posted work finish, including letting taps
        // through again, before the next tap.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static StatisticsAdapter adapter(StatisticsActivity activity) {
        return (StatisticsAdapter) activity.recyclerView.getAdapter();
    }

    /** The main numbers' rows in the order shown. */
    private static List<Statistic> main(StatisticsActivity activity) {
        List<Statistic> rows = new ArrayList<>();
        List<Statistic> items = adapter(activity).getItems();
        // Starts after the header at 0 and stops at the next row with a title, the special
        // numbers' header. A null list gives no rows.
        for (int i = 1; items != null && i < items.size() && items.get(i).getTitle() == null; i++) {
            rows.add(items.get(i));
        }
        return rows;
    }

    private static void assertSorted(List<Statistic> rows, boolean byRepeats, boolean descending) {
        // Compares adjacent pairs only, and equal values pass in either direction, so ties may
        // appear in any order.
        for (int i = 1; i < rows.size(); i++) {
            int before = byRepeats ? rows.get(i - 1).getRepeat() : rows.get(i - 1).getDelay();
            int after = byRepeats ? rows.get(i).getRepeat() : rows.get(i).getDelay();
            assertTrue(descending ? before >= after : before <= after);
        }
    }

    /** The special numbers' rows in the order shown: those under the second header. */
    private static List<Statistic> special(StatisticsActivity activity) {
        List<Statistic> items = adapter(activity).getItems();
        // The row right after the main rows must be the special-numbers header, and every row
        // after it counts as special.
        assertEquals(activity.getString(R.string.statistics_special_numbers), items.get(main(activity).size() + 1).getTitle());
        return items.subList(main(activity).size() + 2, items.size());
    }

    /** Taps the rows of the first main numbers shown. */
    private static void pick(StatisticsActivity activity, int count) {
        // Positions 1 to count are the first count main rows, since position 0 is the header.
        tap(activity, IntStream.rangeClosed(1, count).toArray());
    }

    /** Taps the rows at those positions (1: the first main number shown). */
    private static void tap(StatisticsActivity activity, int... positions) {
        RecyclerView list = activity.recyclerView;
        // An exact 8000-pixel-tall layout binds a view holder for rows far down the list, so
        // findViewHolderForAdapterPosition finds them.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 8000);
        for (int position : positions) {
            // Each tap toggles that row's pick.
            list.findViewHolderForAdapterPosition(position).itemView.performClick();
        }
    }

    private static int picked(StatisticsActivity activity) {
        // The picked numbers are the items of the coupon bar's own list.
        return activity.saveRecyclerView.getAdapter().getItemCount();
    }

    @Test
    public void listsTheNumbersByRepeatsThenByDelays() {
        StatisticsActivity activity = open();
        // There are exactly two title rows: the first-eight-numbers header and the special-numbers
        // header.
        assertEquals(2, adapter(activity).getItems().stream().filter(s -> s.getTitle() != null).count());
        assertEquals(activity.getString(R.string.first_eight_numbers), adapter(activity).getItems().get(0).getTitle());
        // When the screen opens, rows are sorted by repeats, most first.
        assertSorted(main(activity), true, true);
        assertFalse(special(activity).isEmpty());
        assertTrue(special(activity).stream().allMatch(s -> s.getTypeNumber() == DisplayDimensions.TYPE_SPECIAL_NUMBERS));
        assertSorted(special(activity), true, true);

        // The delays button selects itself, deselects occurrences and sorts both sections by
        // delay, most first.
        click(activity.delaysButton);
        assertTrue(activity.delaysButton.isSelected());
        assertFalse(activity.occurrencesButton.isSelected());
        assertSorted(main(activity), false, true);
        assertSorted(special(activity), false, true);
    }

    /** By delays, longer bars stand for more days, down to the numbers delayed by none, which draw no bar. */
    @Test
    public void theBarsRankTheNumbersAsTheirValuesDo() {
        StatisticsActivity activity = open();
        click(activity.delaysButton);
        List<Statistic> rows = main(activity);
        // Sorted by delays, most first, the last main row has a delay of 0.
        assertEquals(0, rows.get(rows.size() - 1).getDelay());
        RecyclerView list = activity.recyclerView;
        // Rows with a positive delay come first. firstNone is therefore the adapter position of
        // the first zero-delay row, the +1 accounting for the header. For example, with 30
        // positive rows, firstNone is 31 and the scroll starts at position 29, so positive and
        // zero bars are both on screen.
        int firstNone = (int) rows.stream().filter(s -> s.getDelay() > 0).count() + 1;
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(firstNone - 2, 0);
        // Lets the scroll and the bars' layout settle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        for (int i = 1; i < list.getChildCount(); i++) {
            int before = list.getChildAdapterPosition(list.getChildAt(i - 1));
            // Skips the header, and any pair whose following child is not a main row, such as the
            // special header after the last main row.
            if (before < 1 || before >= rows.size()) {
                continue;
            }
            int widthBefore = list.getChildAt(i - 1).findViewById(R.id.progress_bar).getWidth();
            int widthAfter = list.getChildAt(i).findViewById(R.id.progress_bar).getWidth();
            // rows.get(before - 1) is the row of the child at position before, and
            // rows.get(before) is the row of the next child. A strictly larger delay needs a
            // strictly wider bar; an equal delay needs the same width.
            assertTrue(rows.get(before - 1).getDelay() > rows.get(before).getDelay() ? widthBefore > widthAfter : widthBefore == widthAfter);
            // A zero delay draws a bar of width 0.
            assertTrue(rows.get(before).getDelay() > 0 || widthAfter == 0);
        }
    }

    @Test
    public void theOrderButtonFlipsTheOrder() {
        StatisticsActivity activity = open();
        // Each tap flips the direction within the current sort, so two taps return to most first.
        click(activity.orderByBtn);
        assertSorted(main(activity), true, false);
        click(activity.orderByBtn);
        assertSorted(main(activity), true, true);
    }

    @Test
    public void pickedNumbersMakeALifeColumnWithItsCostForTheCoupon() {
        PlayNumberGameActivity coupon = CouponRoute.coupon("Life", R.id.normal_play);
        StatisticsActivity activity = open(coupon);
        // Eight picks show the coupon bar holding eight numbers, eight being the most a normal
        // pick takes (see the limits test).
        pick(activity, 8);
        assertEquals(View.VISIBLE, activity.mCouponBarView.getVisibility());
        assertEquals(8, activity.saveRecyclerView.getAdapter().getItemCount());

        // Next finishes the screen, and returnTo delivers its result to the coupon before the
        // repository entry is read.
        click(activity.nextTextView);
        CouponRoute.returnTo(coupon, activity);
        LifeColumn column = (LifeColumn) CouponRepository.getInstance().getCoupon(5285).getColumns().get(0);
        assertEquals(8, column.getNumbers().size());
        // The column is marked as coming from the statistics pick, and its positive cost matches
        // the amount the bar shows, formatted.
        assertEquals(ColumnOrigin.STATISTICS_PICK.getOriginId(), column.getColumnOrigin());
        assertTrue(column.getColumnCost() > 0);
        assertEquals(MoneyFormatter.format(column.getColumnCost()), activity.amountTextView.getText().toString());
    }

    @Test
    public void uncheckingOrClearingTakesNumbersOffThePick() {
        StatisticsActivity activity = open();
        pick(activity, 3);
        // Tapping a picked row again unpicks it, so three picks become two.
        tap(activity, 1);
        assertEquals(2, picked(activity));
        assertFalse(main(activity).get(0).isChecked());
        // Unpicking the other two empties the pick, and the coupon bar hides.
        tap(activity, 2, 3);
        TestSupport.await(() -> activity.mCouponBarView.getVisibility() == View.GONE);
        assertEquals(0, picked(activity));

        pick(activity, 3);
        assertEquals(View.VISIBLE, activity.mCouponBarView.getVisibility());
        // The delete button clears every pick at once, both in the bar and in the rows' checks.
        click(activity.btnDelete);
        TestSupport.await(() -> activity.mCouponBarView.getVisibility() == View.GONE);
        assertEquals(0, picked(activity));
        assertFalse(main(activity).stream().anyMatch(Statistic::isChecked));
    }

    @Test
    public void aNormalPickStopsAtTheBoardsLeastNumbersAndASystemPickAtItsMost() {
        StatisticsActivity normal = open();
        // The ninth tap is refused: a normal pick holds eight numbers, and the ninth row stays
        // unchecked.
        pick(normal, 9);
        assertEquals(8, picked(normal));
        assertFalse(main(normal).get(8).isChecked());

        // A system pick of Life holds up to fifteen numbers, so the sixteenth tap is refused.
        StatisticsActivity system = open(CouponRoute.coupon("Life", R.id.system_play));
        pick(system, 16);
        assertEquals(15, picked(system));
    }

    @Test
    public void tooFewNumbersKeepTheStatisticsOpenWithTheRulesMessage() {
        StatisticsActivity activity = open();
        pick(activity, 3);
        // Three numbers are too few for next. A dialog with a non-empty message shows, and the
        // screen stays open.
        click(activity.nextTextView);
        TestSupport.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().length() > 0);
        assertFalse(activity.isFinishing());
        // The positive button dismisses the dialog once the looper runs.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void refreshAsksAgainByRepeatsInDescendingOrder() {
        StatisticsActivity activity = open();
        // Changes the sort, the direction and the pick, so the refresh has each to reset.
        click(activity.delaysButton);
        click(activity.orderByBtn);
        pick(activity, 2);

        // The refresh replaces the adapter's list with a new one, detected by identity. It then
        // resets to repeats, most first, and empties the pick.
        List<Statistic> shown = adapter(activity).getItems();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.refresh));
        TestSupport.await(() -> adapter(activity).getItems() != shown);
        assertTrue(activity.occurrencesButton.isSelected());
        assertFalse(activity.delaysButton.isSelected());
        assertEquals(0, activity.saveRecyclerView.getAdapter().getItemCount());
        assertSorted(main(activity), true, true);
    }
}
