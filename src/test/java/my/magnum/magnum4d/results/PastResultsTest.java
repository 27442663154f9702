/*
 * Exercises the past-draws list of ResultsActivity, reached by tapping more_draw_results in a game
 * lobby through ResultsScreens. pastDraws opens the list and waits for its first rows. drawNumbers
 * reads the adapter's draw list as numbers, keeping a null entry as null, which the tests treat as
 * the loading row. search types into the search box and sends the keyboard's search action. The
 * tests cover paging on scroll, the date filter, search and its clear button, an unknown draw
 * number, and a page that fails while the rule's server is stopped and is then fetched again once
 * it restarts.
 */
package my.magnum.magnum4d.results;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.StartApp;
import my.magnum.magnum4d.TestSupport;
import my.magnum.magnum4d.activity.results.ResultsActivity;
import my.magnum.magnum4d.core.model.results.draw.Draw;
import my.magnum.magnum4d.stub.StubServer;
import my.magnum.magnum4d.util.adapter.PastResultsAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A game's past draws, from its game lobby: pages, the date filter and the search by draw number. */
@RunWith(RobolectricTestRunner.class)
public class PastResultsTest {
    /**
     * The failure test stops and restarts this server mid-test, so each test needs its own
     * instance from the rule.
     */
    @Rule
    public final StubServer server = new StubServer();

    private ResultsActivity pastDraws() {
        // Defaults to the 4D Classic tile on lobby page 0.
        return pastDraws("4D Classic", 0);
    }

    private ResultsActivity pastDraws(String game, int page) {
        // page picks the lobby page holding the game's tile; ResultsScreens.next returns the
        // screen the button opened, dropping earlier starts.
        ResultsScreens.gameLobby(game, page).findViewById(R.id.more_draw_results).performClick();
        ResultsActivity results = (ResultsActivity) ResultsScreens.next();
        // At least one adapter item means the first page has arrived before any caller reads the
        // list.
        TestSupport.await(() -> list(results).getAdapter().getItemCount() > 0);
        return results;
    }

    private static RecyclerView list(ResultsActivity results) {
        return results.findViewById(R.id.draw_result_recycler_view);
    }

    private static List<Integer> drawNumbers(ResultsActivity results) {
        List<Integer> numbers = new ArrayList<>();
        // Reads the adapter's own draw list rather than the bound views, so rows scrolled out of
        // view still count.
        for (Draw draw : ((PastResultsAdapter) list(results).getAdapter()).getDrawList()) {
            numbers.add(draw == null ? null : draw.getDrawNumber());
        }
        return numbers;
    }

    private static void search(ResultsActivity results, String text) {
        EditText box = results.findViewById(R.id.search_results_edit_text);
        box.setText(text);
        // Sending IME_ACTION_SEARCH to the box, as the keyboard's search key does, is what starts
        // the search; setting the text only fills the box.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void listShowsDrawsWithResultsAndLoadsMoreAtTheEnd() {
        ResultsActivity results = pastDraws();
        // the first page: the next draw (no results yet) is left out
        assertEquals(9, drawNumbers(results).size());
        // Newest first, so 6088 heads the list.
        assertEquals(6088, (int) drawNumbers(results).get(0));
        // visibleText gathers the texts of the shown rows; the first four are draw 6088's heading
        // and its top three prizes.
        assertEquals(List.of("DRAW NO. 6088/26 13/12/2026 (SUN)", "1ST 8409", "2ND 2062", "3RD 1657"),
                StartApp.visibleText(list(results), new ArrayList<>()).subList(0, 4));
        // a row opens the detail of its draw
        ResultsScreens.click(list(results).findViewHolderForAdapterPosition(1).itemView);
        // Position 1 is draw 6087, one below the head; its detail screen receives the number as
        // the DRAW_ID string extra.
        assertEquals("6087", ResultsScreens.next().getIntent().getStringExtra("DRAW_ID"));
        // Scrolling far past the end asks for the next page. Ten more draws make 19, and no null
        // may remain once the loading row is replaced.
        list(results).scrollBy(0, 100_000);
        TestSupport.await(() -> drawNumbers(results).size() == 19 && !drawNumbers(results).contains(null));
        // Position 9 is 6079, the first draw of the new page and nine below 6080, which ends the
        // first page.
        assertEquals(6079, (int) drawNumbers(results).get(9));
    }

    @Test
    public void lifeListDrawsItsRows() {
        // Life's tile is on lobby page 1, not page 0.
        ResultsActivity results = pastDraws("Life", 1);
        // Drawn first so the rows go through their drawing code; 6088 must still head the list
        // afterwards.
        ResultsScreens.draw(results);
        assertEquals(6088, (int) drawNumbers(results).get(0));
    }

    @Test
    public void dateFilterShowsThatDayAndItsClearBringsAllBack() {
        ResultsActivity results = pastDraws();
        ResultsScreens.click(results.findViewById(R.id.selected_date));
        DatePickerDialog picker = (DatePickerDialog) ((DialogFragment) results.getSupportFragmentManager()
                .findFragmentByTag("datePicker")).getDialog();
        // DatePickerDialog months count from zero, so (2026, 11, 12) is 12 December 2026, which
        // the label shows as 2026-12-12.
        picker.updateDate(2026, 11, 12);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Only draw 6087 falls on that day.
        TestSupport.await(() -> drawNumbers(results).equals(List.of(6087)));
        assertEquals("2026-12-12", ((android.widget.TextView) results.findViewById(R.id.selected_date)).getText().toString());
        ResultsScreens.click(results.findViewById(R.id.date_clear_image_view));
        // Clearing the date brings back the first page of nine.
        TestSupport.await(() -> drawNumbers(results).size() == 9);
    }

    @Test
    public void searchShowsThatDrawAndClearingRestoresTheList() {
        ResultsActivity results = pastDraws();
        // 6070 lies beyond the first page's 6088 to 6080, so the result cannot come from the rows
        // already loaded.
        search(results, "6070");
        TestSupport.await(() -> drawNumbers(results).equals(List.of(6070)));
        ResultsScreens.click(results.findViewById(R.id.search_clear_image_view));
        // No wait here: clearing the search puts the nine-draw list back at once.
        assertEquals(9, drawNumbers(results).size());
    }

    @Test
    public void searchForAMissingDrawShowsTheErrorAndTheEmptyState() {
        ResultsActivity results = pastDraws();
        search(results, "123");
        // An unknown number such as 123 brings an error dialog. After it shows, the list must be
        // empty and the empty title visible.
        TestSupport.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, list(results).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, results.findViewById(R.id.empty_title_view).getVisibility());
    }

    @Test
    public void aPageThatFailsLeavesNoLoadingRowAndIsAskedAgainAtTheNextScroll() throws Exception {
        ResultsActivity results = pastDraws();
        // With the server stopped, the next-page request made by the scroll fails and the error
        // dialog appears.
        server.stop();
        list(results).scrollBy(0, 100_000);
        TestSupport.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The list stays at nine with no null entry, so the loading row added for the page is
        // removed on failure.
        assertEquals(9, drawNumbers(results).size());
        assertFalse(drawNumbers(results).contains(null));
        server.start();
        // A small scroll up, then to the end again, gives a fresh end-of-list scroll, so the same
        // page is asked for again now that the server is back.
        list(results).scrollBy(0, -100);
        list(results).scrollBy(0, 100_000);
        TestSupport.await(() -> drawNumbers(results).size() == 19 && !drawNumbers(results).contains(null));
    }
}
