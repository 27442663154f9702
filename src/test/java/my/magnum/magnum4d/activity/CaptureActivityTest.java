/*
 * Drives the ticket checker as a user would. The app is launched and followed to the lobby, and
 * the scan tile opens CaptureActivity. A barcode is then handed straight to the scanner's private
 * callback, with no camera involved. Each scan must start a ScannedTicketDetailsActivity carrying
 * that barcode, and the test starts it by hand so its list can be read once the StubServer's
 * answer fills it. The tests check the rows for winning, losing, pending and unknown tickets, and
 * how a scanned ticket reaches the history screen and leaves it again on a swipe.
 */
package my.magnum.magnum4d.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.StartApp;
import my.magnum.magnum4d.TestSupport;
import my.magnum.magnum4d.activity.options.FavoriteNumbersActivityTest;
import my.magnum.magnum4d.activity.options.HistoryTicketsActivity;
import my.magnum.magnum4d.activity.options.ScannedTicketDetailsActivity;
import my.magnum.magnum4d.stub.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Checking a ticket from the lobby's scan tile: its draws, numbers and winnings, then the scanned-ticket history. */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {
    /**
     * The rule starts the StubServer before each test and stops it after, so every barcode below
     * gets the same answer in every run.
     */
    @Rule
    public final StubServer server = new StubServer();

    /**
     * Returns a resumed scanner reached the way a person reaches it: launch, lobby, scan tile.
     */
    private static CaptureActivity openScanner() {
        MainLobbyActivity lobby = (MainLobbyActivity) StartApp.follow(StartApp.launch());
        // The tutorial overlay is hidden so it cannot cover the tiles. Scrolling to position 2
        // makes the list lay out the row holding the scan tile, since a RecyclerView only builds
        // views for rows near the visible area.
        lobby.tutorialGroup.setVisibility(View.GONE);
        lobby.mFoldableList.scrollToPosition(2);
        // The tile's text exists only once that row is laid out, so the search is retried by the
        // await instead of failing on the first pass.
        TestSupport.await(() -> clickableWithText(lobby.mFoldableList, "Check a ticket") != null);
        clickableWithText(lobby.mFoldableList, "Check a ticket").performClick();
        // The tap only records the started intent; start then builds and resumes CaptureActivity
        // from it. If nothing is started within 2 seconds, awaitStarted returns null and start
        // throws on the missing component.
        return (CaptureActivity) StartApp.start(StartApp.awaitStarted(2_000));
    }

    /**
     * Depth-first search for a shown TextView whose text equals the given one. On a match it
     * climbs from that view through its parents to the nearest one with a click listener, so a
     * label inside a tile yields the clickable tile. Returns null when no such view is found.
     */
    private static View clickableWithText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            for (View clickable = view; clickable != null; clickable = (View) clickable.getParent()) {
                if (clickable.hasOnClickListeners()) {
                    return clickable;
                }
            }
        }
        // Putting the instanceof test in the loop condition makes the loop run zero times for
        // views that have no children.
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            View found = clickableWithText(((android.view.ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** What the camera hands the scanner when it reads the barcode. */
    private static ScannedTicketDetailsActivity scan(CaptureActivity scanner, String barcode) throws Exception {
        // The callback is private, and reflection reaches the same object the camera view would
        // call, so the whole scan path runs. The result carries only the text and the CODE_128
        // format; its other parts are null.
        Field callback = CaptureActivity.class.getDeclaredField("barcodeCallback");
        callback.setAccessible(true);
        ((BarcodeCallback) callback.get(scanner)).barcodeResult(
                new BarcodeResult(new Result(barcode, null, null, BarcodeFormat.CODE_128), null));
        // The scanner must start the details screen within the callback itself. Otherwise
        // getNextStartedActivity returns null and the extra lookup fails.
        Intent details = shadowOf(scanner).getNextStartedActivity();
        assertEquals(barcode, details.getStringExtra("BARCODE_EXTRA"));
        return (ScannedTicketDetailsActivity) StartApp.start(details);
    }

    /**
     * Waits until the adapter holds at least one row from the server's answer, then returns the
     * shown texts of the list in layout order.
     */
    private static List<String> rows(ScannedTicketDetailsActivity details) {
        RecyclerView list = details.findViewById(R.id.scanned_details_recycler);
        TestSupport.await(() -> list.getAdapter().getItemCount() > 0);
        return StartApp.visibleText(list, new ArrayList<>());
    }

    @Test
    public void aWinningAndALosingTicketShowTheirDrawNumbersAndWinnings() throws Exception {
        CaptureActivity scanner = openScanner();
        List<String> winning = rows(scan(scanner, "2110000000000001"));
        // The whole list is compared, so an extra, missing or reordered row fails the test.
        assertEquals(List.of("6088/26 SUN 13 DEC 2026", "4D Classic", "Big", "Small", "A.", "8409", "2", "1",
                "Winning amount: RM 5,000.00"), winning);

        // Scanning again with the same scanner checks that it accepts a second barcode after it
        // has already started one details screen.
        List<String> losing = rows(scan(scanner, "2110000000000002"));
        assertTrue(losing.contains("No win"));
        assertTrue(losing.containsAll(List.of("1111 M", "0000 M")));
        assertFalse(losing.toString().contains("Winning amount"));
    }

    @Test
    public void aMagnumLifeTicketShowsItsBoardAsBallsAndMarksTheWinningBoard() throws Exception {
        ScannedTicketDetailsActivity details = scan(openScanner(), "5285000000000003");
        assertTrue(rows(details).contains("Winning amount: RM 50.00"));
        RecyclerView list = details.findViewById(R.id.scanned_details_recycler);
        // Adapter position 2 must be the board row. findViewHolderForAdapterPosition returns null
        // if that row is not laid out, so the rows call above also serves as the wait.
        View board = list.findViewHolderForAdapterPosition(2).itemView;
        assertTrue(board.findViewById(R.id.scanned_detail_view) != null);
        Spanned label = (Spanned) ((TextView) board.findViewById(R.id.scanned_board_number)).getText();
        assertEquals("A.", label.toString());
        // The board label's first foreground span marks the winning board, and its colour is
        // compared as an ARGB int.
        assertEquals(0xffffff00, label.getSpans(0, label.length(), ForegroundColorSpan.class)[0].getForegroundColor());
    }

    @Test
    public void aTicketForDrawsNotYetDrawnIsPending() throws Exception {
        assertTrue(rows(scan(openScanner(), "2110000000000004")).containsAll(List.of("Draw pending", "1234")));
    }

    @Test
    public void anUnknownBarcodeShowsTheErrorAndGoesBack() throws Exception {
        // The StubServer does not know this barcode. Its 404 must reach the user as the dialog
        // message checked below.
        ScannedTicketDetailsActivity details = scan(openScanner(), "999");
        TestSupport.await(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("The server could not answer (error 404). Please try again later.",
                ((TextView) error.findViewById(android.R.id.message)).getText().toString());
        // Pressing the positive button must finish the details screen; otherwise the await fails
        // after 15 seconds.
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.await(details::isFinishing);
    }

    @Test
    public void aScannedTicketIsKeptInTheHistoryOpensAgainFromThereAndIsDeleted() throws Exception {
        CaptureActivity scanner = openScanner();
        rows(scan(scanner, "2110000000000001"));
        // The menu item's view exists only after the options menu is inflated and laid out, so the
        // test waits for it.
        TestSupport.await(() -> scanner.findViewById(R.id.menu_scanned_tickets) != null);
        scanner.findViewById(R.id.menu_scanned_tickets).performClick();
        // The history screen is started from the intent the scanner recorded, not through the
        // launcher.
        HistoryTicketsActivity history = (HistoryTicketsActivity) StartApp.start(shadowOf(scanner).getNextStartedActivity());
        RecyclerView list = history.findViewById(R.id.history_recycler);
        // Exactly one entry is expected, the ticket scanned above; its won indicator shows because
        // that ticket won.
        TestSupport.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.won_indicator).getVisibility());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping the entry must reopen the details with FROM_HISTORY_EXTRA set, showing the same
        // winnings as the first scan.
        Intent again = shadowOf(history).getNextStartedActivity();
        assertTrue(again.getBooleanExtra("FROM_HISTORY_EXTRA", false));
        assertTrue(rows((ScannedTicketDetailsActivity) StartApp.start(again)).contains("Winning amount: RM 5,000.00"));

        // Swiping the only row deletes the ticket at once; with the list empty, the empty-state
        // group becomes visible.
        FavoriteNumbersActivityTest.swipe(list, 0);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, history.findViewById(R.id.empty_layout_group).getVisibility());
    }
}
