/*
 * Saves coupons straight through AsyncExecutor, as the verify screen would, then opens the saved
 * tickets list from the account options. The tests check filtering by game and by date, deletion
 * by swipe, and replay into the coupon. Every saved coupon has the same cost and date text, so
 * only its game and the chosen filter tell rows apart. Counts are polled with TestSupport.await
 * because loading and filtering finish asynchronously.
 */
package my.magnum.magnum4d.activity.options;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SpinnerAdapter;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import my.magnum.magnum4d.StartApp;
import my.magnum.magnum4d.TestSupport;
import my.magnum.magnum4d.activity.game.PlayNumberGameActivity;
import my.magnum.magnum4d.core.model.game.lottery.Coupon;
import my.magnum.magnum4d.core.model.game.lottery.column.ClassicColumn;
import my.magnum.magnum4d.core.model.game.lottery.number.ColumnNumber;
import my.magnum.magnum4d.stub.StubServer;
import my.magnum.magnum4d.util.helper.AsyncExecutor;
import my.magnum.magnum4d.util.helper.ColumnFactory;
import my.magnum.magnum4d.util.helper.CouponRepository;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Saved tickets of the account options: listed by game and date, replayed into the coupon, deleted. */
@RunWith(RobolectricTestRunner.class)
public class SavedTicketsTest {
    @Rule
    public final StubServer server = new StubServer();

    @After
    public void clear() {
        // Replaying a saved ticket fills the 2110 coupon, which would otherwise stay in the
        // repository for later tests.
        CouponRepository.getInstance().clearCoupon(2110); // the coupon lives as long as the process
    }

    /** A checked coupon as the verify screen saves it. */
    private static void save(int gameId, String number) {
        Coupon coupon = new Coupon("", gameId);
        ColumnNumber digits = new ColumnNumber();
        // split("") yields one string per character, so "1234" becomes the digits "1", "2", "3"
        // and "4".
        digits.setDigits(Arrays.asList(number.split("")));
        // ColumnFactory builds the game's column type from those digits with an empty wager.
        coupon.addColumnToCoupon(ColumnFactory.createColumn(gameId, "", digits));
        coupon.setCost(2.0);
        coupon.setDate("Wed 16 Dec 2026");
        AsyncExecutor.saveCoupon(coupon);
    }

    private static HistoryTicketsActivity openSavedTickets() {
        OptionsActivity options = OptionsActivityTest.openOptions();
        options.savedTicketsTile.performClick();
        HistoryTicketsActivity history = (HistoryTicketsActivity) StartApp.start(shadowOf(options).getNextStartedActivity());
        history.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                MotionEvent.ACTION_DOWN, 0, 0, 0));
        return history;
    }

    private static int rows(HistoryTicketsActivity history) {
        return history.mHistoryRecycler.getAdapter().getItemCount();
    }

    @Test
    public void listedByGameAndByTheDayTheyWereSaved() {
        save(2110, "1234");
        save(2113, "5678");
        HistoryTicketsActivity history = openSavedTickets();
        // Both tickets are listed while no game or date filter is applied.
        TestSupport.await(() -> rows(history) == 2);
        SpinnerAdapter games = history.mSelectedGameView.getAdapter();
        // The jackpot entry is chosen by its label, so the test does not depend on its position in
        // the spinner.
        for (int i = 0; i < games.getCount(); i++) {
            if ("4D Jackpot".equals(games.getItem(i))) {
                history.mSelectedGameView.setSelection(i);
            }
        }
        TestSupport.await(() -> rows(history) == 1);

        history.mSelectedDateView.performClick();
        TestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // Calendar.MONTH is zero-based, which is also what updateDate expects, so it is passed
        // unchanged.
        picker.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Neither ticket matches tomorrow, so the list empties and the empty layout shows.
        TestSupport.await(() -> rows(history) == 0);
        assertEquals(View.VISIBLE, history.findViewById(my.magnum.magnum4d.R.id.empty_layout_group).getVisibility());
        // Clearing the date keeps the game filter, leaving one row; selecting position 0 then
        // shows both, so the first spinner entry covers all games.
        history.clearFilterView.performClick();
        TestSupport.await(() -> rows(history) == 1);
        history.mSelectedGameView.setSelection(0);
        TestSupport.await(() -> rows(history) == 2);
    }

    @Test
    public void aSavedTicketIsDeletedOrReplayedIntoTheCoupon() throws Exception {
        save(2110, "1234");
        save(2113, "5678");
        HistoryTicketsActivity history = openSavedTickets();
        TestSupport.await(() -> rows(history) == 2);
        // The swiped row leaves the adapter at once, so its count is checked without waiting,
        // while the stored deletion is polled.
        FavoriteNumbersActivityTest.swipe(history.mHistoryRecycler, 1);
        assertEquals(1, rows(history));
        int[] left = {-1};
        TestSupport.await(() -> {
            // Game id 0 with an empty wager loads tickets of every game, as the one remaining
            // after deleting one of two shows; each poll starts a new load, and left begins at -1
            // so the wait cannot pass before a load has answered.
            AsyncExecutor.loadSavedTickets(0, "", coupons -> left[0] = coupons.size());
            return left[0] == 1;
        });

        history.mHistoryRecycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent replay = shadowOf(history).getNextStartedActivity();
        assertEquals(PlayNumberGameActivity.class.getName(), replay.getComponent().getClassName());
        assertTrue(replay.getBooleanExtra("FROM_HISTORY_EXTRA", false));
        // The remaining row is the 2110 ticket: replaying it writes its column back into that
        // game's coupon in the repository, which clear() empties afterwards.
        Coupon coupon = CouponRepository.getInstance().getCoupon(2110);
        assertEquals(List.of("1", "2", "3", "4"), ((ClassicColumn) coupon.getColumns().get(0)).getNumber().getDigits());
    }
}
