package my.magnum.magnum4d.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import java.time.Clock;
import java.time.OffsetDateTime;
import java.util.List;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.StartApp;
import my.magnum.magnum4d.TestSupport;
import my.magnum.magnum4d.stub.ConfigHandler;
import my.magnum.magnum4d.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The lobby, reached from the launcher through the splash, built from the stand-in's configuration. */
@RunWith(RobolectricTestRunner.class)
public class MainLobbyActivityTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer().start();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    private MainLobbyActivity startApp() {
        return (MainLobbyActivity) StartApp.follow(StartApp.launch());
    }

    private List<String> texts(View view) {
        return StartApp.visibleText(view, new java.util.ArrayList<>());
    }

    @Test
    public void startShowsTheConfiguredPagesAndTheirTiles() {
        MainLobbyActivity lobby = startApp();
        lobby.tutorialGroup.setVisibility(View.GONE);
        assertTrue(texts(lobby.mFoldableList).containsAll(List.of("4D Classic", "4D Jackpot", "4D Jackpot Gold", "Results in your pocket")));
        assertTrue(lobby.mFoldableList.scrollToPosition(1));
        TestSupport.await(() -> texts(lobby.mFoldableList).containsAll(List.of("M-Gold", "4D Powerball", "Life")));
        assertTrue(lobby.mFoldableList.scrollToPosition(2));
        assertFalse(lobby.mFoldableList.scrollToPosition(3));
        TestSupport.await(() -> texts(lobby.mFoldableList).containsAll(List.of("Results", "Check a ticket", "How to play")));
    }

    @Test
    public void playButtonOpensItsUrl() {
        MainLobbyActivity lobby = startApp();
        assertEquals(View.VISIBLE, lobby.mPlayNowBtnTxt.getVisibility());
        assertEquals("Where to play", lobby.mPlayNowBtnTxt.getText().toString());
        lobby.mPlayNowBtnTxt.performClick();
        Intent intent = shadowOf(lobby).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.getDataString().endsWith("/web/where-to-play"));
    }

    @Test
    public void liveDrawTextShowsWhileLiveAndHidesAtItsEnd() {
        // a draw day, ten seconds before the live show ends
        server.handler(ConfigHandler.class).clock = Clock.fixed(OffsetDateTime.parse("2024-01-03T19:44:50+08:00").toInstant(),
                Clock.systemDefaultZone().getZone());
        MainLobbyActivity lobby = startApp();
        assertEquals(View.VISIBLE, lobby.mLiveDrawTextView.getVisibility());
        assertEquals(View.GONE, lobby.liveDrawBtn.getVisibility());
        TestSupport.await(() -> lobby.mLiveDrawTextView.getVisibility() == View.GONE);
    }

    @Test
    public void tutorialShowsOnFirstStartClosesAndReopensFromInfo() {
        MainLobbyActivity lobby = startApp();
        assertEquals(View.VISIBLE, lobby.tutorialGroup.getVisibility());
        assertEquals(3, lobby.mainTutorialViewPager.getAdapter().getCount());
        lobby.tutorialClose.performClick();
        assertEquals(View.GONE, lobby.tutorialGroup.getVisibility());
        shadowOf(lobby).clickMenuItem(R.id.info);
        assertEquals(View.VISIBLE, lobby.tutorialGroup.getVisibility());
        lobby.onBackPressed();
        assertEquals(View.GONE, lobby.tutorialGroup.getVisibility());
        assertFalse(lobby.isFinishing());
        lobby.onBackPressed();
        assertTrue(lobby.isFinishing());
    }
}
