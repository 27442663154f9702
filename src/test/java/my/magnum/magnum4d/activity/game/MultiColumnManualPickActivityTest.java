/*
 * Robolectric tests for the screen that picks several numbers by hand: number rows and powerball
 * rows are typed, added and swiped, and the column that comes back is priced by the rules engine.
 * Each test opens a coupon through the shared route helpers and then drives the picker with the
 * private helpers below. Each action is followed by a main-looper idle, so the row views exist
 * before they are touched. Finishing through the done menu returns the built column in the result
 * extra, and that column is checked for wager type, numbers and cost.
 */
package my.magnum.magnum4d.activity.game;

import static my.magnum.magnum4d.activity.game.CouponRoute.awaitText;
import static my.magnum.magnum4d.activity.game.CouponRoute.dialog;
import static my.magnum.magnum4d.activity.game.CouponRoute.dialogMessage;
import static my.magnum.magnum4d.activity.game.CouponRoute.coupon;
import static my.magnum.magnum4d.activity.game.CouponRoute.manualPick;
import static my.magnum.magnum4d.activity.game.CouponRoute.returnTo;
import static my.magnum.magnum4d.activity.game.CouponRoute.swipe;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.TestSupport;
import my.magnum.magnum4d.core.model.game.lottery.column.JackpotColumn;
import my.magnum.magnum4d.core.model.game.lottery.column.PowerballColumn;
import my.magnum.magnum4d.stub.StubServer;
import my.magnum.magnum4d.util.helper.CouponRepository;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Picking a column of several numbers by hand: rows added and swiped away, systems priced by the rules engine. */
@RunWith(RobolectricTestRunner.class)
public class MultiColumnManualPickActivityTest {
    /**
     * Digit boxes in typing order; type writes the i-th character into DIGITS[i], so the longest
     * number it can type is four characters.
     */
    private static final int[] DIGITS = {R.id.first_number, R.id.second_number, R.id.third_number, R.id.fourth_number};
    @Rule
    public final StubServer server = new StubServer();

    /**
     * CouponRepository is a singleton that outlives each test, so the coupons of the games these
     * tests touch are cleared to keep one test's columns from leaking into the next.
     */
    @After
    public void clear() {
        for (int game : new int[] {2113, 2178}) {
            CouponRepository.getInstance().clearCoupon(game);
        }
    }

    private static RecyclerView rows(MultiColumnManualPickActivity pick) {
        return pick.findViewById(R.id.four_digit_recycler);
    }

    /**
     * Advancing the main looper clock by a second runs delayed posts as well as queued ones, so
     * layout, animations and any delayed repricing finish before the next step.
     */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Types the number into the row of the list, one digit a box. */
    private static void type(RecyclerView list, int row, String number) {
        // Settling first matters because findViewHolderForAdapterPosition returns null for a row
        // the list has not laid out yet.
        settle();
        for (int i = 0; i < number.length(); i++) {
            ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(DIGITS[i])).setText(number.substring(i, i + 1));
        }
    }

    /**
     * T is inferred from the caller's variable, so the parcelable is cast unchecked; a wrong
     * column type fails at the assignment. The picker must finish on its own with result code 2; a
     * dialog in the way makes the await time out.
     */
    private static <T> T done(MultiColumnManualPickActivity pick) {
        shadowOf(pick).clickMenuItem(R.id.done);
        TestSupport.await(pick::isFinishing);
        assertEquals(2, shadowOf(pick).getResultCode());
        return shadowOf(pick).getResultIntent().getParcelableExtra("EXTRA_COLUMN");
    }

    private static void addRow(RecyclerView list) {
        settle();
        // The add button lives in the adapter's last item, so the click goes to position count -
        // 1; the second settle lets the new row be laid out before it is counted.
        list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView.findViewById(R.id.add_row_fab).performClick();
        settle();
    }

    @Test
    public void jackpotPairIsPricedAndAddedToTheCoupon() {
        PlayNumberGameActivity coupon = coupon("4D Jackpot", R.id.normal_play);
        MultiColumnManualPickActivity pick = manualPick(coupon);
        // Normal play starts with two rows, and typing both gives the RM 2.00 shown before done.
        assertEquals(2, rows(pick).getAdapter().getItemCount());
        type(rows(pick), 0, "1234");
        type(rows(pick), 1, "5678");
        awaitText(pick.findViewById(R.id.cost_text), "RM 2.00");
        JackpotColumn column = done(pick);
        assertEquals("5678", column.getNumbers().get(1).getNumberAsString());
        assertEquals(2.0, column.getColumnCost(), 0);
        returnTo(coupon, pick);
        awaitText(coupon.findViewById(R.id.cost_text), "RM 2.00");
    }

    @Test
    public void jackpotSystemRowsAreAddedAndSwipedAndItsPairsPlayed() throws Exception {
        MultiColumnManualPickActivity pick = manualPick(coupon("4D Jackpot", R.id.system_play));
        // System play starts with four items, and one add brings the count to five.
        assertEquals(4, rows(pick).getAdapter().getItemCount());
        addRow(rows(pick));
        assertEquals(5, rows(pick).getAdapter().getItemCount());
        // The swipe at position 3 succeeds. After it, the asserts pin that the rows at positions 2
        // and 3 refuse a swipe.
        assertTrue(swipe(rows(pick), 3));
        settle();
        assertFalse(swipe(rows(pick), 2));
        assertFalse(swipe(rows(pick), 3));
        type(rows(pick), 0, "1111");
        type(rows(pick), 1, "2222");
        type(rows(pick), 2, "3333");
        // Three numbers give 3 × 2 = 6 ordered pairs. That matches the six numbers in the column
        // and its RM 6.00 cost.
        awaitText(pick.findViewById(R.id.cost_text), "RM 6.00");
        JackpotColumn column = done(pick);
        assertEquals("sb", column.getWagerType());
        assertEquals(3, column.getTotalNumbers());
        assertEquals(6, column.getNumbers().size());
        assertEquals(6.0, column.getColumnCost(), 0);
    }

    @Test
    public void jackpotSystemOfTenPairsOffersTheMSystem() {
        MultiColumnManualPickActivity pick = manualPick(coupon("4D Jackpot", R.id.system_play));
        // Two adds take the four starting items to six, enough for five typed rows.
        addRow(rows(pick));
        addRow(rows(pick));
        for (int i = 0; i < 5; i++) {
            // i + "" turns the int into a string first, so each later + i appends a digit: i = 2
            // gives "2222".
            type(rows(pick), i, i + "" + i + i + i);
        }
        // Five numbers make 5 × 4 = 20 pairs, priced RM 20.00 as an S-system. The dialog then
        // offers the M-system at RM 10.00, so done() can't be used and the result is read after
        // the choice.
        awaitText(pick.findViewById(R.id.cost_text), "RM 20.00");
        shadowOf(pick).clickMenuItem(R.id.done);
        AlertDialog choice = (AlertDialog) dialog();
        assertEquals("M-system (RM 10.00)", choice.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("S-system (RM 20.00)", choice.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        choice.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.await(pick::isFinishing);
        JackpotColumn column = shadowOf(pick).getResultIntent().getParcelableExtra("EXTRA_COLUMN");
        assertEquals("msb", column.getWagerType());
        assertEquals(10.0, column.getColumnCost(), 0);
    }

    @Test
    public void jackpotRowsStopAtFifty() {
        MultiColumnManualPickActivity pick = manualPick(coupon("4D Jackpot", R.id.system_play));
        // i runs from 3 to 49, 47 adds, taking the four starting items to 51.
        for (int i = 3; i < 50; i++) {
            addRow(rows(pick));
        }
        assertEquals(51, rows(pick).getAdapter().getItemCount());
        // One more add is refused with a dialog and leaves the count at 51.
        addRow(rows(pick));
        assertEquals("No more rows can be added.", dialogMessage());
        assertEquals(51, rows(pick).getAdapter().getItemCount());
    }

    @Test
    public void powerballComboPlaysEachNumberWithEachPairOfPowerballs() throws Exception {
        MultiColumnManualPickActivity pick = manualPick(coupon("4D Powerball", R.id.system_play));
        RecyclerView powerballs = pick.findViewById(R.id.two_digit_recycler);
        addRow(rows(pick));
        // One add per list gives two number rows and three powerball rows, as the info line
        // reports.
        addRow(powerballs);
        assertEquals("2 numbers, 3 powerballs", ((TextView) pick.findViewById(R.id.powerball_info)).getText().toString());
        type(rows(pick), 0, "1234");
        type(rows(pick), 1, "5678");
        // Powerballs are two-digit, so type fills only the first two digit boxes of each row.
        type(powerballs, 0, "01");
        type(powerballs, 1, "02");
        type(powerballs, 2, "03");
        // Two numbers, each played with each of the C(3,2) = 3 pairs of powerballs, make six plays
        // and cost RM 12.00.
        awaitText(pick.findViewById(R.id.cost_text), "RM 12.00");
        PowerballColumn column = done(pick);
        assertEquals(3, column.getPowerballs().size());
        assertEquals(12.0, column.getColumnCost(), 0);
    }
}
