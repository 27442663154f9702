/*
 * Checks the in-app web page screen as reached from the lobby's live-draw button, from a game
 * lobby's live-draw text, and from the dictionary's winning-history link. Robolectric's shadow web
 * view records the URLs it is asked to load. The tests therefore read the last recorded URL and
 * call the page client's callbacks by hand. Favourites stored through AsyncExecutor before launch
 * must appear in the live-draw URL from both entry points.
 */
package my.magnum.magnum4d.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.Arrays;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.StartApp;
import my.magnum.magnum4d.TestSupport;
import my.magnum.magnum4d.activity.game.TreasureChestActivity;
import my.magnum.magnum4d.core.model.game.lottery.number.ColumnNumber;
import my.magnum.magnum4d.results.ResultsScreens;
import my.magnum.magnum4d.stub.StubServer;
import my.magnum.magnum4d.util.helper.AsyncExecutor;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** Web pages in the app: the live draw from the lobby and a game lobby, a number's winning history from the dictionary. */
@RunWith(RobolectricTestRunner.class)
public class HTMLActivityTest {
    @Rule
    public final StubServer server = new StubServer();

    /**
     * The lobby's button starts the page at once, so its intent is read from the lobby's shadow
     * without waiting.
     */
    private HTMLActivity openLiveDraw() {
        MainLobbyActivity lobby = (MainLobbyActivity) StartApp.follow(StartApp.launch());
        lobby.liveDrawBtn.performClick();
        return (HTMLActivity) StartApp.start(shadowOf(lobby).getNextStartedActivity());
    }

    /**
     * Waits until the page has asked its web view to load something, then returns that URL.
     */
    private String loadedUrl(HTMLActivity page) {
        TestSupport.await(() -> shadowOf(page.mWebView).getLastLoadedUrl() != null);
        return shadowOf(page.mWebView).getLastLoadedUrl();
    }

    /** What a tap on the view opens, tapping until the screen has loaded what the tap needs. */
    private Intent tapUntilOpened(View view) {
        // The one-element array lets the lambda pass out the intent it found. Every pass taps
        // again, and the await gives up after 15 seconds.
        Intent[] started = new Intent[1];
        TestSupport.await(() -> {
            view.performClick();
            return (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;
        });
        return started[0];
    }

    @Test
    public void aFileChoiceThatComesBackToARecreatedPageIsIgnored() {
        HTMLActivity page = openLiveDraw();
        // A cancelled result with no data for request 1 must leave the page open rather than
        // finishing it or throwing.
        page.onActivityResult(1, Activity.RESULT_CANCELED, null);
        assertFalse(page.isFinishing());
    }

    @Test
    public void liveDrawFromTheLobbyAndTheGameLobbyPutsTheFavouritesIntoItsUrl() {
        for (String number : new String[]{"1234", "5678"}) {
            // Each number is stored as its single-digit strings. They are saved before launch so
            // both screens read them.
            ColumnNumber favourite = new ColumnNumber();
            favourite.setDigits(Arrays.asList(number.split("")));
            AsyncExecutor.addFavorite(favourite);
        }
        MainLobbyActivity lobby = (MainLobbyActivity) StartApp.follow(StartApp.launch());
        lobby.liveDrawBtn.performClick();
        HTMLActivity page = (HTMLActivity) StartApp.start(shadowOf(lobby).getNextStartedActivity());
        assertEquals("Live Draw", page.mTitleView.getText().toString());
        // The favourites appear in the order they were added, joined by commas.
        assertTrue(loadedUrl(page).endsWith("/web/live-draw?numbers=1234,5678"));

        // tapTile returns the intent for the tile with that text. The game lobby it starts must
        // pass its game id, 2110, to the live-draw page.
        Activity gameLobby = StartApp.start(MainLobbyActivityTest.tapTile(lobby, "4D Classic"));
        Intent liveDraw = tapUntilOpened(gameLobby.findViewById(R.id.live_draw_text_view));
        assertEquals(2110, liveDraw.getIntExtra("GAME_ID_EXTRA", 0));
        page = (HTMLActivity) StartApp.start(liveDraw);
        assertEquals("Live Draw", page.mTitleView.getText().toString());
        assertTrue(loadedUrl(page).endsWith("/web/live-draw?numbers=1234,5678"));
    }

    @Test
    public void winningHistoryFromTheDictionaryOpensTheNumbersPage() {
        TreasureChestActivity dictionary = (TreasureChestActivity) ResultsScreens.fromLobbyTile("Dictionary", 3);
        ((SearchView) dictionary.findViewById(R.id.treasure_chest_search)).setQuery("dragon", false);
        RecyclerView chests = dictionary.findViewById(R.id.treasure_chest_recycler);
        TestSupport.await(() -> chests.getAdapter().getItemCount() == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the list lays its rows out on the next frame
        // The one remaining row must show the number 0012, which the page URL below carries as its
        // fragment.
        assertEquals("0012", ((TextView) chests.getChildAt(0).findViewById(R.id.number)).getText().toString());
        HTMLActivity page = (HTMLActivity) StartApp.start(tapUntilOpened(chests.getChildAt(0).findViewById(R.id.winning_history)));
        assertEquals(dictionary.getString(R.string.winning_history), page.mTitleView.getText().toString());
        assertEquals(dictionary.getString(R.string.api_base_url) + "web/winning_history#0012", loadedUrl(page)); // the stand-in's page
    }

    @Test
    public void finishedPageHidesTheAppBannerAndBackGoesBackInItsHistory() {
        HTMLActivity page = openLiveDraw();
        loadedUrl(page);
        ShadowWebView webView = shadowOf(page.mWebView);
        // The shadow never calls the client itself, so onPageFinished is invoked by hand. The page
        // must then load a script that hides the android-app element, and it must hide its
        // progress bar.
        webView.getWebViewClient().onPageFinished(page.mWebView, webView.getLastLoadedUrl());
        assertTrue(webView.getLastLoadedUrl().contains("getElementById('android-app').style.display='none'"));
        assertEquals(View.GONE, page.mProgressBar.getVisibility());
        // With the web view reporting a history, Back must step back once inside the page instead
        // of finishing the activity.
        webView.setCanGoBack(true);
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, webView.getGoBackInvocations());
        assertFalse(page.isFinishing());
    }
}
