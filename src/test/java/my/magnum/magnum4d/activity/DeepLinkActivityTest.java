/*
 * Sends each of the app's deep links as a VIEW intent and first checks that the manifest resolves
 * it to DeepLinkActivity. It then builds that activity and collects every activity it starts. The
 * collected intents form the back stack, bottom first, so assertStack can compare them with the
 * expected screens and start only the top one. Each test first follows the launch to the lobby, so
 * the links run after the app's start has done its work.
 */
package my.magnum.magnum4d.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.StartApp;
import my.magnum.magnum4d.activity.game.GameLobbyActivity;
import my.magnum.magnum4d.activity.game.TreasureChestActivity;
import my.magnum.magnum4d.activity.options.HistoryTicketsActivity;
import my.magnum.magnum4d.activity.options.OptionsActivity;
import my.magnum.magnum4d.activity.options.StoresActivity;
import my.magnum.magnum4d.activity.results.ResultsDetailActivity;
import my.magnum.magnum4d.core.model.game.pojo.Game;
import my.magnum.magnum4d.stub.StubServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's deep links, routed by the manifest to DeepLinkActivity, each with the lobby under its screen. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkActivityTest {
    @Rule
    public final StubServer server = new StubServer();

    /** The screens the link opens, bottom first. */
    private List<Intent> open(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // Only the first resolved activity is checked, so any other activity matching the link
        // would go unnoticed.
        assertEquals(DeepLinkActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(intent, 0).get(0).activityInfo.name);
        // Drains the intents left by the launch and follow, so the list built below holds only
        // what DeepLinkActivity started.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // what the screens before opened
        }
        Robolectric.buildActivity(DeepLinkActivity.class, intent).setup();
        List<Intent> started = new ArrayList<>();
        // Robolectric returns started intents newest first, so each one is put at the front.
        // Results arriving as results, then lobby are stored as lobby, results.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            started.add(0, next); // Robolectric hands the newest first
        }
        return started;
    }

    /**
     * Fails unless exactly the listed screens were started, in that order. It then starts only the
     * top screen and requires that it did not finish itself while being set up.
     */
    private Activity assertStack(List<Intent> started, Class<?>... screens) {
        assertEquals(screens.length, started.size());
        for (int i = 0; i < screens.length; i++) {
            assertEquals(screens[i].getName(), started.get(i).getComponent().getClassName());
        }
        Activity screen = StartApp.start(started.get(screens.length - 1));
        assertFalse(screen.isFinishing());
        return screen;
    }

    @Test
    public void everyPathOpensItsScreenOverTheLobby() {
        StartApp.follow(StartApp.launch());
        List<Intent> results = open("magnum4d://app/results");
        // The results screen must get GAME_ID -1. The default of 0 makes the check fail when the
        // extra is absent.
        assertEquals(-1, results.get(1).getIntExtra("GAME_ID", 0));
        assertStack(results, MainLobbyActivity.class, ResultsDetailActivity.class);
        // The page address travels encoded in the url query parameter and points at the
        // StubServer's port on the local host.
        HTMLActivity liveDraw = (HTMLActivity) assertStack(open("magnum4d://app/livedraw?url=" + Uri.encode(
                "http://127.0.0.1:18080/web/live-draw?numbers=mbox")), MainLobbyActivity.class, HTMLActivity.class);
        assertEquals("Live Draw", liveDraw.mTitleView.getText().toString());
        // lobbies[i] pairs with games[i]. Each lobby link must pass a Game whose id sits at the
        // same index, e.g. 4d_classic_lobby with 2110.
        String[] lobbies = {"4d_classic_lobby", "4d_jackpot_lobby", "4d_jackpot_gold_lobby", "m_gold_lobby",
                "4d_powerball_lobby", "magnum_life_lobby"};
        int[] games = {2110, 2113, 2163, 1234, 2178, 5285};
        for (int i = 0; i < lobbies.length; i++) {
            List<Intent> started = open("magnum4d://app/" + lobbies[i]);
            assertEquals(games[i], started.get(1).<Game>getParcelableExtra("EXTRA_GAME_LOBBY_CONFIGURATION").getGameId());
            assertStack(started, MainLobbyActivity.class, GameLobbyActivity.class);
        }
        assertStack(open("magnum4d://app/dictionary"), MainLobbyActivity.class, TreasureChestActivity.class);
        assertStack(open("magnum4d://app/stores"), MainLobbyActivity.class, StoresActivity.class);
        assertStack(open("magnum4d://app/user_profile"), MainLobbyActivity.class, OptionsActivity.class);
        // Both ticket links open the same three-screen stack and differ only in the title extra
        // given to HistoryTicketsActivity.
        Activity scanned = assertStack(open("magnum4d://app/scanned_tickets"), MainLobbyActivity.class, OptionsActivity.class,
                HistoryTicketsActivity.class);
        assertEquals(scanned.getString(R.string.scanned_tickets), scanned.getIntent().getStringExtra("title"));
        Activity saved = assertStack(open("magnum4d://app/saved_tickets"), MainLobbyActivity.class, OptionsActivity.class,
                HistoryTicketsActivity.class);
        assertEquals(saved.getString(R.string.history), saved.getIntent().getStringExtra("title"));
    }

    @Test
    public void aLiveDrawLinkToAnotherSitesPageOpensTheLobby() {
        StartApp.follow(StartApp.launch());
        // A live-draw URL on another host opens no page; the stack holds the lobby alone.
        assertStack(open("magnum4d://app/livedraw?url=" + Uri.encode("https://example.com/live")), MainLobbyActivity.class);
    }

    @Test
    public void unknownPathOpensTheSplash() {
        StartApp.follow(StartApp.launch());
        // Only the bottom screen's class is checked; an unknown path must put the splash there.
        assertEquals(SplashActivity.class.getName(), open("magnum4d://app/nowhere").get(0).getComponent().getClassName());
    }
}
