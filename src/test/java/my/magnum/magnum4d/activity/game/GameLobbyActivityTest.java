/*
 * Tests the lobby of a single game, reached by tapping the game's tile in the main lobby. tapTile
 * follows the tile's link to the activity the package manager resolves and returns the screen that
 * activity starts. openLobby then starts that screen and waits for the next-draw text. Expected
 * values come from the server rule's DrawHandler, through nextDraw and draws for a game id, and
 * from its clock, which tests move to put a draw inside or past its live show. The tests cover the
 * promo texts, each game's kind of last-draw view, the side bars, refresh, play-now, the wager
 * choice and the error dialog when the server stops.
 */
package my.magnum.magnum4d.activity.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;

import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneOffset;
import my.magnum.magnum4d.R;
import my.magnum.magnum4d.StartApp;
import my.magnum.magnum4d.TestSupport;
import my.magnum.magnum4d.activity.MainLobbyActivity;
import my.magnum.magnum4d.util.custom.flip.FoldableListLayout;
import my.magnum.magnum4d.activity.results.ResultsActivity;
import my.magnum.magnum4d.activity.results.ResultsDetailActivity;
import my.magnum.magnum4d.core.model.game.lottery.Coupon;
import my.magnum.magnum4d.core.model.game.pojo.Game;
import my.magnum.magnum4d.results.ResultsScreens;
import my.magnum.magnum4d.stub.DrawHandler;
import my.magnum.magnum4d.stub.StubServer;
import my.magnum.magnum4d.util.helper.CouponRepository;
import my.magnum.magnum4d.util.helper.MoneyFormatter;
import my.magnum.magnum4d.util.manager.DialogManager;
import my.magnum.magnum4d.util.view.LifeView;
import my.magnum.magnum4d.util.view.PowerballView;
import my.magnum.magnum4d.util.view.ResultsDrawView;
import my.magnum.magnum4d.util.view.lastdraws.ClassicLobbyDrawView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A game's lobby and its wager choice, opened from the game's tile in the main lobby. */
@RunWith(RobolectricTestRunner.class)
public class GameLobbyActivityTest {
    @Rule
    public final StubServer server = new StubServer();

    /** The lobby of the tile with that title, once its draws have come. */
    private static GameLobbyActivity openLobby(MainLobbyActivity main, String tile) {
        // The next-draw text fills only once the draws have loaded, so every later read sees the
        // server's data.
        GameLobbyActivity lobby = (GameLobbyActivity) StartApp.start(tapTile(main, tile));
        TestSupport.await(() -> lobby.mNextDraw.getText().length() > 0);
        return lobby;
    }

    /** Taps the tile with that title in the main lobby: the screen its link opens on top of the main lobby. */
    private static Intent tapTile(MainLobbyActivity main, String tile) {
        // Searches the page shown first, then scrolls to pages 0, 1 and onward, failing after ten
        // tries.
        View view = ResultsScreens.find(main.getWindow().getDecorView(), tile);
        for (int page = 0; view == null; page++) {
            assertTrue("no tile " + tile, page < 10);
            ((FoldableListLayout) main.findViewById(R.id.foldable_list)).scrollToPosition(page);
            // Gives the scrolled page a turn to be laid out before searching again.
            TestSupport.await(() -> true);
            view = ResultsScreens.find(main.getWindow().getDecorView(), tile);
        }
        // The match is the title text itself, and its nearest clickable ancestor is the tile that
        // takes the tap.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        Intent link = StartApp.awaitStarted(2_000);
        // The link is given the class of the package manager's best match and started.
        ActivityInfo target = main.getPackageManager().resolveActivity(link, 0).activityInfo;
        StartApp.start(link.setClassName(target.packageName, target.name));
        Intent top = StartApp.awaitStarted(2_000); // Robolectric hands the newest start first
        // Drains the remaining started intents, so later getNextStartedActivity calls see only new
        // starts.
        while (shadowOf(main.getApplication()).getNextStartedActivity() != null) {
            // the screens below it
        }
        return top;
    }

    private static GameLobbyActivity openLobby(String tile) {
        return openLobby((MainLobbyActivity) StartApp.follow(StartApp.launch()), tile);
    }

    private JsonObject lastDraw(String gameId) {
        // The draw at index 1 of the handler's list for the game is the one the lobby shows as its
        // last draw.
        return server.handler(DrawHandler.class).draws(gameId).get(1);
    }

    private static String number(JsonObject draw, int index) {
        // Joins the digit strings of one result's number array; for example, ["1","2","3","4"]
        // gives "1234".
        return String.join("", new com.google.gson.Gson().fromJson(draw.getAsJsonArray("results").get(index)
                .getAsJsonObject().get("number"), String[].class));
    }

    @Test
    public void lobbyShowsTheJackpotsTheNextDrawAndTheLastDrawInTheGamesOwnView() {
        MainLobbyActivity main = (MainLobbyActivity) StartApp.follow(StartApp.launch());
        // The second jackpot of the next 4D Jackpot draw supplies the lobby's second promo
        // subtitle.
        JsonObject next = server.handler(DrawHandler.class).nextDraw("2113");
        JsonObject jackpot2 = next.getAsJsonArray("jackpots").get(1).getAsJsonObject();

        GameLobbyActivity jackpot = openLobby(main, "4D Jackpot");
        assertEquals("JACKPOT 1", jackpot.mPromoTitle.getText().toString());
        assertEquals(MoneyFormatter.format(next.get("jackpotAmount").getAsDouble()), jackpot.mPromoSubtitle.getText().toString());
        assertEquals(MoneyFormatter.format(jackpot2.get("value").getAsDouble()), jackpot.mPromoSubtitle2.getText().toString());
        assertTrue(jackpot.mNextDraw.getText().toString().contains(next.get("drawNumber").getAsString()));
        assertTrue(jackpot.mLastDrawTextView.getText().toString().contains(lastDraw("2113").get("drawNumber").getAsString()));
        String combination = number(lastDraw("2113"), 0);
        // The share URL splits the first result after its fourth digit with a plus; for example,
        // 12345678 becomes 1234+5678.
        assertTrue(((ResultsDrawView) drawView(jackpot)).getShareUrl()
                .contains(combination.substring(0, 4) + "+" + combination.substring(4)));
        drawView(jackpot).performClick();
        assertEquals(ResultsDetailActivity.class.getName(), shadowOf(jackpot).getNextStartedActivity().getComponent().getClassName());
        // Each lobby is finished before the next one is opened from the same main lobby.
        jackpot.finish();

        GameLobbyActivity gold = openLobby(main, "M-Gold");
        assertEquals(gold.getString(R.string.first_prize_lobby), gold.mPromoTitle.getText().toString());
        assertEquals(MoneyFormatter.format(server.handler(DrawHandler.class).nextDraw("1234").get("jackpotAmount").getAsDouble()),
                gold.mPromoSubtitle.getText().toString());
        gold.finish();

        GameLobbyActivity classic = openLobby(main, "4D Classic");
        // Classic shows no promo title.
        assertEquals(View.GONE, classic.mPromoTitle.getVisibility());
        assertTrue(((ClassicLobbyDrawView) drawView(classic)).getShareUrl().contains("1ST " + number(lastDraw("2110"), 0)));
        classic.finish();

        GameLobbyActivity life = openLobby(main, "Life");
        assertEquals(life.getString(R.string.grand_prize_lobby), life.mPromoTitle.getText().toString());
        assertEquals(life.getString(R.string._a_day_for_20_years), life.mPromoSubtitle.getText().toString());
        // Life's draw view opens the results list, while the Jackpot's opens the result detail.
        drawView(life).performClick();
        assertEquals(ResultsActivity.class.getName(), shadowOf(life).getNextStartedActivity().getComponent().getClassName());
        assertTrue(drawView(life) instanceof LifeView);
        life.finish();

        GameLobbyActivity powerball = openLobby(main, "4D Powerball");
        assertTrue(drawView(powerball) instanceof PowerballView);
    }

    /** Runs the screen's frames for a while, each drawn as on a device: a drawer slides while it is drawn. */
    private static void frames(Activity activity) {
        // A 1x1 bitmap is enough, since only the act of drawing moves the drawer's slide along. 30
        // frames of 50 ms cover 1.5 seconds.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 30; i++) {
            activity.getWindow().getDecorView().draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The view the lobby added for the last draw: the one below the last-draw label. */
    private static View drawView(GameLobbyActivity lobby) {
        ViewGroup parent = lobby.mParentConstraintLayout;
        // The last child of the constraint layout is the view added for the last draw, and it must
        // be visible.
        View view = parent.getChildAt(parent.getChildCount() - 1);
        assertEquals(View.VISIBLE, view.getVisibility());
        return view;
    }

    @Test
    public void liveDrawTextShowsWhileTheDrawIsLiveAndHidesAtItsEnd() {
        long drawDate = server.handler(DrawHandler.class).nextDraw("2178").get("drawDate").getAsLong();
        // two seconds before the live show of the next draw ends
        server.handler(DrawHandler.class).clock = Clock.fixed(Instant.ofEpochMilli(drawDate + 45 * 60_000 - 2_000), ZoneOffset.UTC);
        GameLobbyActivity lobby = openLobby("4D Powerball");
        assertEquals(View.VISIBLE, lobby.liveDrawTextView.getVisibility());
        // The live text opens a screen whose URL extra points at the live draw.
        lobby.liveDrawTextView.performClick();
        assertTrue(shadowOf(lobby).getNextStartedActivity().getStringExtra("EXTRA_URL_TEXT").contains("live-draw"));
        // Hides once the remaining two seconds pass.
        TestSupport.await(() -> lobby.liveDrawTextView.getVisibility() == View.GONE);
    }

    @Test
    public void sidebarsOfferTheConfiguredOptionsAndRefreshLoadsTheDrawsAgain() {
        GameLobbyActivity lobby = openLobby("4D Jackpot Gold");
        View top = lobby.mPromosSideBar;
        View bottom = lobby.mResultSidebar;
        // The top bar offers the tutorial but not share, and the bottom bar has no tutorial.
        assertEquals(View.VISIBLE, top.findViewById(R.id.option_tutorial).getVisibility());
        assertEquals(View.GONE, top.findViewById(R.id.option_share).getVisibility());
        assertEquals(View.GONE, bottom.findViewById(R.id.option_tutorial).getVisibility());

        // The tutorial button opens the top drawer, and frames lets its slide finish.
        lobby.findViewById(R.id.btn_tutorial).performClick();
        frames(lobby);
        assertTrue(lobby.mPromoDrawer.isDrawerOpen(top));
        top.findViewById(R.id.option_tutorial).performClick();
        assertEquals(View.VISIBLE, lobby.mTutorialViewPager.getVisibility());
        assertEquals(3, lobby.mTutorialViewPager.getAdapter().getCount());
        lobby.mTutorialClose.performClick();
        assertEquals(View.GONE, lobby.mTutorialViewPager.getVisibility());

        bottom.findViewById(R.id.option_past_draws).performClick();
        Intent past = shadowOf(lobby).getNextStartedActivity();
        assertEquals(ResultsActivity.class.getName(), past.getComponent().getClassName());
        bottom.findViewById(R.id.option_last_draw).performClick();
        assertEquals(ResultsDetailActivity.class.getName(), shadowOf(lobby).getNextStartedActivity().getComponent().getClassName());
        bottom.findViewById(R.id.option_share).performClick();
        Intent share = shadowOf(lobby).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Jackpot Gold's share text splits the first result after six digits.
        String gold = number(lastDraw("2163"), 0);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(gold.substring(0, 6) + "+" + gold.substring(6)));

        // the next draw moves on while the lobby is open: refresh shows it
        long drawDate = server.handler(DrawHandler.class).nextDraw("2163").get("drawDate").getAsLong();
        // One hour after the next draw's date, the handler reports a following draw, which the
        // open lobby does not show yet.
        server.handler(DrawHandler.class).clock = Clock.fixed(Instant.ofEpochMilli(drawDate + 3_600_000), ZoneOffset.UTC);
        String following = server.handler(DrawHandler.class).nextDraw("2163").get("drawNumber").getAsString();
        assertFalse(lobby.mNextDraw.getText().toString().contains(following));
        // Refresh loads the draws again, and the new draw number appears.
        shadowOf(lobby).clickMenuItem(R.id.refresh);
        TestSupport.await(() -> lobby.mNextDraw.getText().toString().contains(following));
    }

    @Test
    public void playNowOpensTheWagerChoiceWithoutACouponElseTheCoupon() {
        MainLobbyActivity main = (MainLobbyActivity) StartApp.follow(StartApp.launch());
        GameLobbyActivity life = openLobby(main, "Life");
        // With no saved coupon, Life asks for the wager first.
        life.mPlayNow.performClick();
        assertEquals(WagerSelectActivity.class.getName(), shadowOf(life).getNextStartedActivity().getComponent().getClassName());

        // Any saved coupon for 5285, even an empty one, skips the wager choice.
        CouponRepository.getInstance().saveCoupon(5285, new Coupon("", 5285));
        life.mPlayNow.performClick();
        assertEquals(PlayNumberGameActivity.class.getName(), shadowOf(life).getNextStartedActivity().getComponent().getClassName());
        // Cleared again, since the repository is shared with later tests.
        CouponRepository.getInstance().clearCoupon(5285);
        life.finish();

        GameLobbyActivity classic = openLobby(main, "4D Classic");
        // Classic goes straight to the coupon.
        classic.mPlayNow.performClick();
        assertEquals(PlayNumberGameActivity.class.getName(), shadowOf(classic).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wagerChoicePassesTheChosenSystemOn() {
        GameLobbyActivity lobby = openLobby("4D Jackpot");
        lobby.mPlayNow.performClick();
        WagerSelectActivity wager = (WagerSelectActivity) StartApp.start(shadowOf(lobby).getNextStartedActivity());
        assertEquals(wager.getString(R.string.wager_select), wager.mWagerText.getText().toString());
        // The system play button passes the second available system's type as EXTRA_WAGER, along
        // with the game configuration, and finishes the wager screen.
        String system = lobby.getIntent().<Game>getParcelableExtra("EXTRA_GAME_LOBBY_CONFIGURATION")
                .getAvailableSystems().get(1).getSystemType();
        wager.mSystemPlay.performClick();
        Intent play = shadowOf(wager).getNextStartedActivity();
        assertEquals(PlayNumberGameActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(system, play.getStringExtra("EXTRA_WAGER"));
        assertNotNull(play.getParcelableExtra("EXTRA_GAME_LOBBY_CONFIGURATION"));
        assertTrue(wager.isFinishing());
        shadowOf(Looper.getMainLooper()).idle(); // the tap's debouncing ends
    }

    @Test
    public void anUnreachableServerShowsTheErrorDialogWithTheNetworkSettings() throws Exception {
        MainLobbyActivity main = (MainLobbyActivity) StartApp.follow(StartApp.launch());
        // The server is stopped before the lobby opens, so the lobby's draw request fails.
        server.stop();
        Activity lobby = StartApp.start(tapTile(main, "4D Jackpot"));
        // DialogManager reports the error dialog the lobby shows.
        TestSupport.await(() -> DialogManager.getInstance().isShowing());
        assertTrue(lobby instanceof GameLobbyActivity);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's positive button opens the device's wireless settings.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(lobby).getNextStartedActivity().getAction());
    }
}
