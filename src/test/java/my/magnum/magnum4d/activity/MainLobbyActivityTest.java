/*
 * Drives the main lobby under Robolectric: each test starts the app through the launcher screen
 * and follows it to the lobby. It then checks the lobby's pages of tiles, what each tile, toolbar
 * entry and button starts, when the live-draw text shows, and the first-start tutorial. The
 * StubServer rule serves the configuration the lobby is built from. Its ConfigHandler clock can be
 * fixed before start, so time-dependent views behave the same on every run. A tile with a deep
 * link is resolved through the package manager to DeepLinkActivity and run there, so tapTile
 * returns the screen that activity finally starts. RxJava's scheduler hooks are reset after each
 * test because one test installs a TestScheduler.
 */
package my.magnum.magnum4d.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.time.Clock;
import java.time.Duration;
import java.time.OffsetDateTime;
import java.util.List;
import java.util.concurrent.TimeUnit;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.StartApp;
import my.magnum.magnum4d.TestSupport;
import my.magnum.magnum4d.activity.game.GameLobbyActivity;
import my.magnum.magnum4d.activity.game.TreasureChestActivity;
import my.magnum.magnum4d.activity.options.HistoryTicketsActivity;
import my.magnum.magnum4d.activity.options.OptionsActivity;
import my.magnum.magnum4d.activity.options.StoresActivity;
import my.magnum.magnum4d.activity.results.ResultsDetailActivity;
import my.magnum.magnum4d.core.model.game.pojo.Game;
import my.magnum.magnum4d.stub.ConfigHandler;
import my.magnum.magnum4d.stub.StubServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The lobby, reached from the launcher through the splash, built from the stand-in's configuration. */
@RunWith(RobolectricTestRunner.class)
public class MainLobbyActivityTest {
    /**
     * Started around each test as a JUnit rule. handler(...) reaches its handlers, such as
     * ConfigHandler, whose state a test changes before starting the app.
     */
    @Rule
    public final StubServer server = new StubServer();

    @After
    public void clear() {
        // Removes the computation scheduler handler the live-draw test installs. Without this, a
        // later test in the same JVM would run its Rx timers on a TestScheduler that nothing
        // advances.
        RxJavaPlugins.reset();
    }

    private MainLobbyActivity startApp() {
        // launch starts the app's first screen and follow yields the screen reached from it, which
        // must be the lobby or the cast throws ClassCastException.
        return (MainLobbyActivity) StartApp.follow(StartApp.launch());
    }

    private List<String> texts(View view) {
        // Uses a fresh list each time, so a call sees only the texts visible under the view now,
        // not those of earlier pages.
        return StartApp.visibleText(view, new java.util.ArrayList<>());
    }

    @Test
    public void startShowsTheConfiguredPagesAndTheirTiles() {
        MainLobbyActivity lobby = startApp();
        // The first-start tutorial is visible at this point (see the tutorial test), so it is
        // hidden before the tiles' texts are collected.
        lobby.tutorialGroup.setVisibility(View.GONE);
        assertTrue(texts(lobby.mFoldableList).containsAll(List.of("4D Classic", "4D Jackpot", "4D Jackpot Gold", "Results in your pocket")));
        // scrollToPosition returns true when the page exists. The new page's texts appear only
        // once it is laid out, hence the await.
        assertTrue(lobby.mFoldableList.scrollToPosition(1));
        TestSupport.await(() -> texts(lobby.mFoldableList).containsAll(List.of("M-Gold", "4D Powerball", "Life")));
        assertTrue(lobby.mFoldableList.scrollToPosition(2));
        TestSupport.await(() -> texts(lobby.mFoldableList).containsAll(List.of("Results", "Check a ticket", "How to play")));
        assertTrue(lobby.mFoldableList.scrollToPosition(3));
        // There are exactly four pages: position 3 is accepted and 4 refused, which matches the
        // four pages tapTile searches.
        assertFalse(lobby.mFoldableList.scrollToPosition(4));
    }

    @Test
    public void playButtonOpensItsUrl() {
        MainLobbyActivity lobby = startApp();
        assertEquals(View.VISIBLE, lobby.mPlayNowBtnTxt.getVisibility());
        assertEquals("Where to play", lobby.mPlayNowBtnTxt.getText().toString());
        // The tap hands the URL to an ACTION_VIEW intent rather than to a screen named by
        // component.
        lobby.mPlayNowBtnTxt.performClick();
        Intent intent = shadowOf(lobby).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.getDataString().endsWith("/web/where-to-play"));
    }

    /** The screen a tap on the tile of that title, on one of the four pages, opens; a tile's deep link goes through the app's router. */
    static Intent tapTile(MainLobbyActivity lobby, String title) {
        // Tries pages 0 to 3 in turn and taps the first tile whose title matches exactly, so a
        // title repeated on a later page is never reached.
        for (int page = 0; page < 4; page++) {
            lobby.mFoldableList.scrollToPosition(page);
            // getTouchables lists the touchable views now laid out, and only tiles carry a
            // tile_title child.
            for (View view : lobby.mFoldableList.getTouchables()) {
                TextView tileTitle = view.findViewById(R.id.tile_title);
                if (tileTitle != null && title.equals(tileTitle.getText().toString())) {
                    view.performClick();
                    Intent started = shadowOf(lobby).getNextStartedActivity();
                    // A tile that names its screen returns at once. A deep-link tile starts an
                    // intent without a component.
                    if (started.getComponent() != null) {
                        return started;
                    }
                    // The link must resolve first to DeepLinkActivity. That activity is then run
                    // with the intent, and the screen it starts is read back as the next started
                    // intent.
                    assertEquals(DeepLinkActivity.class.getName(), lobby.getPackageManager()
                            .queryIntentActivities(started, 0).get(0).activityInfo.name);
                    Robolectric.buildActivity(DeepLinkActivity.class, started).setup();
                    return shadowOf(lobby).getNextStartedActivity();
                }
            }
        }
        // Reached only when none of the four pages shows the title.
        throw new AssertionError("no tile " + title);
    }

    @Test
    public void eachTileOpensItsScreen() {
        MainLobbyActivity lobby = startApp();
        // Parallel arrays: games[i] must open the game lobby with gameIds[i], both as the GAME_ID
        // extra and inside the parcelled Game.
        String[] games = {"4D Classic", "4D Jackpot", "4D Jackpot Gold", "M-Gold", "4D Powerball", "Life"};
        int[] gameIds = {2110, 2113, 2163, 1234, 2178, 5285};
        for (int i = 0; i < games.length; i++) {
            Intent gameLobby = tapTile(lobby, games[i]);
            assertEquals(GameLobbyActivity.class.getName(), gameLobby.getComponent().getClassName());
            assertEquals(gameIds[i], gameLobby.getIntExtra("GAME_ID", 0));
            assertEquals(gameIds[i], gameLobby.<Game>getParcelableExtra("EXTRA_GAME_LOBBY_CONFIGURATION").getGameId());
        }
        Intent results = tapTile(lobby, "Results");
        assertEquals(ResultsDetailActivity.class.getName(), results.getComponent().getClassName());
        // The Results tile passes -1, which differs from the 0 that getIntExtra returns when the
        // extra is absent.
        assertEquals(-1, results.getIntExtra("GAME_ID", 0));
        assertEquals(CaptureActivity.class.getName(), tapTile(lobby, "Check a ticket").getComponent().getClassName());
        Intent web = tapTile(lobby, "How to play");
        assertEquals(HTMLActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("How to play", web.getStringExtra("EXTRA_TITLE_TEXT"));
        assertTrue(web.getStringExtra("EXTRA_URL_TEXT").endsWith("/web/how-to-play"));
        // Each row is a title, the expected screen class and, when present, the expected "title"
        // extra. Two-entry rows expect no such extra, hence the null expectation below.
        String[][] screens = {{"Dictionary", TreasureChestActivity.class.getName()}, {"Stores", StoresActivity.class.getName()},
                {"Saved tickets", HistoryTicketsActivity.class.getName(), "Ticket history"},
                {"Scanned tickets", HistoryTicketsActivity.class.getName(), "Scanned tickets"}, {"Profile", OptionsActivity.class.getName()}};
        for (String[] screen : screens) {
            Intent opened = tapTile(lobby, screen[0]);
            assertEquals(screen[1], opened.getComponent().getClassName());
            assertEquals(screen.length > 2 ? screen[2] : null, opened.getStringExtra("title"));
        }
    }

    @Test
    public void liveDrawTextShowsAtTheStartOfTheLiveShowAndHidesAtItsEnd() {
        TestScheduler time = new TestScheduler();
        // Every Rx computation timer now runs on this scheduler, which moves only when advanced,
        // so the ten-second and 45-minute waits take no real time.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> time);
        // a draw day, ten seconds before the 45 minutes of the live show begin
        server.handler(ConfigHandler.class).clock = Clock.fixed(OffsetDateTime.parse("2024-01-03T18:59:50+08:00").toInstant(),
                Clock.systemDefaultZone().getZone());
        // The config handler answers with the fixed clock's time, so at start the show is ten
        // seconds away: the text is hidden and the button shown.
        MainLobbyActivity lobby = startApp();
        assertEquals(View.GONE, lobby.mLiveDrawTextView.getVisibility());
        assertEquals(View.VISIBLE, lobby.liveDrawBtn.getVisibility());
        // Advancing exactly ten seconds reaches the show's start. The await lets the main looper
        // run what the timer posted.
        time.advanceTimeBy(10, TimeUnit.SECONDS);
        TestSupport.await(() -> lobby.mLiveDrawTextView.getVisibility() == View.VISIBLE);
        ViewGroup bar = (ViewGroup) lobby.liveDrawBtn.getParent();
        // The text must come later among the bar's children than both the button and the child
        // right after it.
        assertTrue(bar.indexOfChild(lobby.mLiveDrawTextView) > bar.indexOfChild(lobby.liveDrawBtn) + 1); // over the button and its word
        // Another 45 minutes reaches the show's end, when the text hides again.
        time.advanceTimeBy(45, TimeUnit.MINUTES);
        TestSupport.await(() -> lobby.mLiveDrawTextView.getVisibility() == View.GONE);
    }

    @Test
    public void profileAndNotificationEntriesOpenOptionsAndTheInbox() {
        MainLobbyActivity lobby = startApp();
        // clickMenuItem selects the profile entry as a menu item, which opens the options screen.
        shadowOf(lobby).clickMenuItem(R.id.profile);
        assertEquals(OptionsActivity.class.getName(), shadowOf(lobby).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the toolbar builds its menu on the next frame
        // The notification item has an action view, so the tap goes to that view rather than
        // through clickMenuItem.
        View notification = lobby.mToolbar.getMenu().findItem(R.id.notification).getActionView();
        notification.performClick();
        assertEquals(InboxActivity.class.getName(), shadowOf(lobby).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tutorialShowsOnFirstStartClosesAndReopensFromInfo() {
        MainLobbyActivity lobby = startApp();
        // On first start the tutorial shows, with three pages.
        assertEquals(View.VISIBLE, lobby.tutorialGroup.getVisibility());
        assertEquals(3, lobby.mainTutorialViewPager.getAdapter().getCount());
        lobby.tutorialClose.performClick();
        assertEquals(View.GONE, lobby.tutorialGroup.getVisibility());
        // The info entry reopens the closed tutorial.
        shadowOf(lobby).clickMenuItem(R.id.info);
        assertEquals(View.VISIBLE, lobby.tutorialGroup.getVisibility());
        // The first back closes an open tutorial and keeps the lobby; only the second back
        // finishes it.
        lobby.onBackPressed();
        assertEquals(View.GONE, lobby.tutorialGroup.getVisibility());
        assertFalse(lobby.isFinishing());
        lobby.onBackPressed();
        assertTrue(lobby.isFinishing());
    }
}
