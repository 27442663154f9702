package my.magnum.magnum4d.activity.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.StartApp;
import my.magnum.magnum4d.TestSupport;
import my.magnum.magnum4d.activity.HTMLActivity;
import my.magnum.magnum4d.core.enums.ColumnOrigin;
import my.magnum.magnum4d.core.model.game.TreasureChest;
import my.magnum.magnum4d.core.model.game.lottery.column.ClassicColumn;
import my.magnum.magnum4d.core.model.game.lottery.number.ColumnNumber;
import my.magnum.magnum4d.stub.StubServer;
import my.magnum.magnum4d.util.database.TreasureChestDatabase;
import my.magnum.magnum4d.util.helper.AppPreferences;
import my.magnum.magnum4d.util.helper.AsyncExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

/** The treasure chest dictionary: searching it, a random query, picking a number into the coupon, favourites. */
@RunWith(RobolectricTestRunner.class)
public class TreasureChestActivityTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer().start();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    /** The dictionary as the classic coupon's dictionary button opens it, after the app's start. */
    private TreasureChestActivity openFromCoupon() {
        StartApp.follow(StartApp.launch());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TreasureChestActivity.class)
                .putExtra("EXTRA_GAME_PLAY_EXTRA", true).putExtra("EXTRA_WAGER", "")
                .putExtra("EXTRA_GAME_LOBBY_CONFIGURATION", AppPreferences.getGames(RuntimeEnvironment.getApplication()).get(2110));
        return (TreasureChestActivity) StartApp.start(intent);
    }

    private static void search(TreasureChestActivity activity, String query) {
        activity.mTreasureChestSearch.setQuery(query, true);
        TestSupport.await(() -> activity.mEmptyTextView.getVisibility() == View.VISIBLE
                || activity.mTreasureChestInfo.getText().toString().contains(query));
    }

    private static List<String> shownNumbers(TreasureChestActivity activity) {
        RecyclerView list = activity.mTreasureChestRecycler;
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        List<String> numbers = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            numbers.add(((TextView) list.getChildAt(i).findViewById(R.id.number)).getText().toString());
        }
        return numbers;
    }

    @Test
    public void searchShowsTheEntriesOfTheNumberOrTheEmptyText() {
        TreasureChestActivity activity = openFromCoupon();
        search(activity, "12");
        assertEquals("Results for 12: 5", activity.mTreasureChestInfo.getText().toString());
        assertEquals(List.of("0012", "0123", "1122", "1234", "2121"), shownNumbers(activity));

        search(activity, "0004");
        assertEquals(View.VISIBLE, activity.mEmptyTextView.getVisibility());
        assertEquals(View.GONE, activity.mTreasureChestRecycler.getVisibility());
    }

    @Test
    public void randomQueryIsAFourDigitNumberThatIsSearched() {
        TreasureChestActivity activity = openFromCoupon();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.random));
        String query = activity.mTreasureChestSearch.getQuery().toString();
        assertTrue(query, query.matches("\\d{4}"));
        search(activity, query);
        int found = TreasureChestDatabase.search(activity, query).size();
        assertEquals(found == 0 ? View.VISIBLE : View.GONE, activity.mEmptyTextView.getVisibility());
    }

    @Test
    public void pickingANumberReturnsItToTheCouponAsADictionaryColumn() {
        TreasureChestActivity activity = openFromCoupon();
        search(activity, "dragon");
        RecyclerView list = activity.mTreasureChestRecycler;
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        list.getChildAt(0).performClick();
        TestSupport.await(activity::isFinishing);

        assertEquals(2, shadowOf(activity).getResultCode());
        ClassicColumn column = shadowOf(activity).getResultIntent().getParcelableExtra("EXTRA_COLUMN");
        assertEquals("0012", column.getNumber().getNumberAsString());
        assertEquals(ColumnOrigin.DICTIONARY_PICK.getOriginId(), column.getColumnOrigin());
        assertTrue(column.getColumnCost() > 0);
    }

    @Test
    public void aRowOfTheDictionaryLinkAddsItsNumberToFavouritesAndOpensItsWinningHistory() {
        StartApp.follow(StartApp.launch());
        TreasureChestActivity activity = (TreasureChestActivity) StartApp.follow(StartApp.start(
                new Intent(Intent.ACTION_VIEW, Uri.parse("magnum4d://app/dictionary"))
                        .setClass(RuntimeEnvironment.getApplication(), my.magnum.magnum4d.activity.DeepLinkActivity.class)));
        search(activity, "1234");
        RecyclerView list = activity.mTreasureChestRecycler;
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        list.getChildAt(0).findViewById(R.id.add_favorite_treasure_chest).performClick();
        List<ColumnNumber> favourites = new ArrayList<>();
        AsyncExecutor.loadFavoriteNumbers(favourites::addAll);
        TestSupport.await(() -> !favourites.isEmpty());
        assertEquals("1234", favourites.get(0).getNumberAsString());

        list.getChildAt(0).findViewById(R.id.winning_history).performClick();
        Intent history = shadowOf(activity).getNextStartedActivity();
        assertEquals(HTMLActivity.class.getName(), history.getComponent().getClassName());
        assertTrue(history.getStringExtra("EXTRA_URL_TEXT").endsWith("#1234"));
    }
}
