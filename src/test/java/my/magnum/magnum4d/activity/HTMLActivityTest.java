package my.magnum.magnum4d.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;

import java.util.Arrays;

import my.magnum.magnum4d.StartApp;
import my.magnum.magnum4d.TestSupport;
import my.magnum.magnum4d.core.model.game.lottery.number.ColumnNumber;
import my.magnum.magnum4d.stub.StubServer;
import my.magnum.magnum4d.util.helper.AsyncExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** Web pages in the app: the live draw from the lobby. */
@RunWith(RobolectricTestRunner.class)
public class HTMLActivityTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer().start();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    private HTMLActivity openLiveDraw() {
        MainLobbyActivity lobby = (MainLobbyActivity) StartApp.follow(StartApp.launch());
        lobby.liveDrawBtn.performClick();
        return (HTMLActivity) StartApp.start(shadowOf(lobby).getNextStartedActivity());
    }

    @Test
    public void liveDrawFromTheLobbyPutsTheFavouritesIntoItsUrl() {
        for (String number : new String[]{"1234", "5678"}) {
            ColumnNumber favourite = new ColumnNumber();
            favourite.setDigits(Arrays.asList(number.split("")));
            AsyncExecutor.addFavorite(favourite);
        }
        HTMLActivity page = openLiveDraw();
        assertEquals("Live Draw", page.mTitleView.getText().toString());
        TestSupport.await(() -> shadowOf(page.mWebView).getLastLoadedUrl() != null);
        assertTrue(shadowOf(page.mWebView).getLastLoadedUrl().endsWith("/web/live-draw?numbers=1234,5678"));
    }

    @Test
    public void finishedPageHidesTheAppBannerAndBackGoesBackInItsHistory() {
        HTMLActivity page = openLiveDraw();
        TestSupport.await(() -> shadowOf(page.mWebView).getLastLoadedUrl() != null);
        ShadowWebView webView = shadowOf(page.mWebView);
        webView.getWebViewClient().onPageFinished(page.mWebView, webView.getLastLoadedUrl());
        assertTrue(webView.getLastLoadedUrl().contains("getElementById('android-app').style.display='none'"));
        assertEquals(View.GONE, page.mProgressBar.getVisibility());
        webView.setCanGoBack(true);
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, webView.getGoBackInvocations());
        assertFalse(page.isFinishing());
    }
}
