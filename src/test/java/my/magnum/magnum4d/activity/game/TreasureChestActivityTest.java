/*
 * Drives the number dictionary screen under Robolectric against a StubServer. Each test opens it
 * from a coupon (through CouponRoute) or from a lobby tile, submits a query in its search view,
 * and reads the rows after a forced layout pass. Searching is asynchronous, so each search is
 * followed by a poll until the info line names the new query. Picks made for a coupon go back
 * through CouponRoute.returnTo and are then read from the CouponRepository singleton, which is why
 * clear() empties the coupons of both games these tests fill.
 */
package my.magnum.magnum4d.activity.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.TestSupport;
import my.magnum.magnum4d.activity.HTMLActivity;
import my.magnum.magnum4d.core.enums.ColumnOrigin;
import my.magnum.magnum4d.core.model.game.lottery.column.ClassicColumn;
import my.magnum.magnum4d.core.model.game.lottery.column.JackpotColumn;
import my.magnum.magnum4d.core.model.game.lottery.number.ColumnNumber;
import my.magnum.magnum4d.results.ResultsScreens;
import my.magnum.magnum4d.stub.StubServer;
import my.magnum.magnum4d.util.helper.AsyncExecutor;
import my.magnum.magnum4d.util.helper.CouponRepository;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

/** The treasure chest dictionary: searching it, a random query, picking a number into the coupon, favourites. */
@RunWith(RobolectricTestRunner.class)
public class TreasureChestActivityTest {
    /**
     * Declared as a JUnit rule, so the server's before and after hooks wrap every test method in
     * this class.
     */
    @Rule
    public final StubServer server = new StubServer();

    @After
    public void clear() {
        // CouponRepository is a process-wide singleton, so a column picked in one test would still
        // be in the coupon for the next; 2110 and 2113 are the two game ids the pick tests fill.
        CouponRepository.getInstance().clearCoupon(2110);
        CouponRepository.getInstance().clearCoupon(2113);
    }

    /** The coupon's dictionary button, and the dictionary it opens. */
    private static TreasureChestActivity dictionary(PlayNumberGameActivity coupon) {
        // Asserting the button is shown first makes a coupon without the dictionary option fail
        // here, instead of at a click on a hidden view.
        assertTrue(coupon.mDictionaryPick.isShown());
        coupon.mDictionaryPick.performClick();
        // The click only records the started intent; CouponRoute.next() is what yields the
        // dictionary activity for it.
        return CouponRoute.next();
    }

    /** Searches the query, which finds entries. */
    private static void search(TreasureChestActivity activity, String query) {
        // Passing true as the submit flag fires the query-submit listener, the same path as the
        // keyboard's search action.
        activity.mTreasureChestSearch.setQuery(query, true);
        awaitResults(activity, query);
    }

    private static void awaitResults(TreasureChestActivity activity, String query) {
        // Visibility alone is not enough: after a second search the info line is still shown with
        // the previous query's text, so the wait also needs the new query inside it.
        TestSupport.await(() -> activity.mTreasureChestInfo.isShown() && activity.mTreasureChestInfo.getText().toString().contains(query));
    }

    /** The rows shown, laid out. */
    private static RecyclerView rows(TreasureChestActivity activity) {
        RecyclerView list = activity.mTreasureChestRecycler;
        // Robolectric performs no layout by itself, so without this measure and layout the
        // RecyclerView would attach no children and getChildCount would be 0; a 4000-pixel height
        // leaves room for all the rows these tests expect.
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        return list;
    }

    private static List<String> shownNumbers(TreasureChestActivity activity) {
        RecyclerView list = rows(activity);
        List<String> numbers = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each attached child is one entry row; its R.id.number view holds the four-digit
            // number.
            numbers.add(((TextView) list.getChildAt(i).findViewById(R.id.number)).getText().toString());
        }
        return numbers;
    }

    @Test
    public void searchShowsTheEntriesOfTheNumberOrTheEmptyText() {
        TreasureChestActivity activity = dictionary(CouponRoute.coupon("4D Classic", 0));
        search(activity, "12");
        // The info line reports the query and the match count; "12" matches five entries, which
        // are then listed in ascending order.
        assertEquals("Results for 12: 5", activity.mTreasureChestInfo.getText().toString());
        assertEquals(List.of("0012", "0123", "1122", "1234", "2121"), shownNumbers(activity));
        // A word query and a single character each find exactly one entry, so matching is not
        // limited to the digits of the numbers.
        search(activity, "TORTOISE");
        assertEquals(List.of("0118"), shownNumbers(activity));
        search(activity, "龙");
        assertEquals(List.of("0012"), shownNumbers(activity));

        // Submitted directly rather than through search(), because awaitResults would wait for an
        // info line that stays hidden when nothing matches.
        activity.mTreasureChestSearch.setQuery("0004", true);
        TestSupport.await(() -> activity.mEmptyTextView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.mTreasureChestRecycler.getVisibility());
        assertEquals(View.GONE, activity.mTreasureChestInfo.getVisibility());
    }

    @Test
    public void randomQueryIsAFourDigitNumberThatIsSearched() {
        TreasureChestActivity activity = dictionary(CouponRoute.coupon("4D Classic", 0));
        // The screen opens with a random four-digit query already in place, before any search is
        // made.
        assertTrue(activity.mTreasureChestSearch.getQuery().toString().matches("\\d{4}"));
        search(activity, "12");
        // RoboMenuItem carries the R.id.random id into onOptionsItemSelected, as a toolbar tap
        // would.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.random));
        String query = activity.mTreasureChestSearch.getQuery().toString();
        assertTrue(query, query.matches("\\d{4}"));
        // A random number may have no entries, so either the empty text or an info line naming it
        // ends the wait; every row shown afterwards must carry exactly that number, and there are
        // none when the empty text shows.
        TestSupport.await(() -> activity.mEmptyTextView.isShown() || activity.mTreasureChestInfo.getText().toString().contains(query));
        for (String number : shownNumbers(activity)) {
            assertEquals(query, number);
        }
    }

    @Test
    public void pickingANumberPutsItIntoTheCouponAsADictionaryColumn() {
        PlayNumberGameActivity coupon = CouponRoute.coupon("4D Classic", 0);
        TreasureChestActivity activity = dictionary(coupon);
        // This word query puts 0012 in the first row, the number the later assertion expects in
        // the coupon.
        search(activity, "dragon");
        rows(activity).getChildAt(0).performClick();
        // The pick comes back as an activity result, so the coupon has to receive it before the
        // repository holds the new column.
        CouponRoute.returnTo(coupon, activity);

        ClassicColumn column = (ClassicColumn) CouponRepository.getInstance().getCoupon(2110).getColumns().get(0);
        assertEquals("0012", column.getNumber().getNumberAsString());
        assertEquals(ColumnOrigin.DICTIONARY_PICK.getOriginId(), column.getColumnOrigin());
        assertTrue(column.getColumnCost() > 0);
        // The coupon's overview list now shows the single picked column.
        assertEquals(1, ((RecyclerView) coupon.findViewById(R.id.column_overview_recycler)).getAdapter().getItemCount());
    }

    @Test
    public void aPickForAJackpotIsCompletedByTheRulesWithTheNumberFirst() {
        PlayNumberGameActivity coupon = CouponRoute.coupon("4D Jackpot", R.id.normal_play);
        TreasureChestActivity activity = dictionary(coupon);
        search(activity, "1234");
        rows(activity).getChildAt(0).performClick();
        CouponRoute.returnTo(coupon, activity);

        JackpotColumn column = (JackpotColumn) CouponRepository.getInstance().getCoupon(2113).getColumns().get(0);
        assertEquals("1234", column.getNumbers().get(0).getNumberAsString());
        // A jackpot column holds two numbers: the picked one comes first, and the second is
        // completed automatically as any four digits.
        assertEquals(2, column.getNumbers().size());
        assertTrue(column.getNumbers().get(1).getNumberAsString().matches("\\d{4}"));
        assertEquals(ColumnOrigin.DICTIONARY_PICK.getOriginId(), column.getColumnOrigin());
        assertTrue(column.getColumnCost() > 0);
    }

    @Test
    public void outsideTheCouponARowAddsItsNumberToFavouritesAndOpensItsWinningHistory() {
        // Opened from the lobby rather than from a coupon, the dictionary has no coupon to return
        // a pick to, so clicking a row must leave it open.
        TreasureChestActivity activity = (TreasureChestActivity) ResultsScreens.fromLobbyTile("Dictionary", 3);
        search(activity, "1234");
        View row = rows(activity).getChildAt(0);
        row.performClick();
        assertFalse(activity.isFinishing());

        row.findViewById(R.id.add_favorite_treasure_chest).performClick();
        List<ColumnNumber> favourites = new ArrayList<>();
        // The stored favourites are read back through AsyncExecutor, whose callback can arrive
        // later, hence the await on the list.
        AsyncExecutor.loadFavoriteNumbers(favourites::addAll);
        TestSupport.await(() -> !favourites.isEmpty());
        assertEquals("1234", favourites.get(0).getNumberAsString());

        row.findViewById(R.id.winning_history).performClick();
        Intent history = shadowOf(activity).getNextStartedActivity();
        assertEquals(HTMLActivity.class.getName(), history.getComponent().getClassName());
        // Only the end of the history URL is checked: it must name the number as a fragment.
        assertTrue(history.getStringExtra("EXTRA_URL_TEXT").endsWith("#1234"));
    }
}
