/*
 * Builds coupons straight from column JSON and opens the verify screen with the extras the
 * coupon's Submit uses, against a StubServer that answers with a status and a price per draw. Game
 * configurations come from AppPreferences, which is filled by launching the app through StartApp
 * the first time one is needed. Most tests wait until the verify list holds one laid-out row per
 * draw, then compare each row's draw, status and cost texts and the ticket total. The last test
 * runs the whole flow from the lobby tile through the coupon and submit to the after-play screen,
 * then checks the saved ticket and the cleared coupon.
 */
package my.magnum.magnum4d.activity.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.StartApp;
import my.magnum.magnum4d.TestSupport;
import my.magnum.magnum4d.core.model.game.lottery.Coupon;
import my.magnum.magnum4d.core.model.game.pojo.Game;
import my.magnum.magnum4d.results.ResultsScreens;
import my.magnum.magnum4d.stub.DrawHandler;
import my.magnum.magnum4d.stub.StubServer;
import my.magnum.magnum4d.util.helper.AppPreferences;
import my.magnum.magnum4d.util.helper.AsyncExecutor;
import my.magnum.magnum4d.util.helper.ColumnFactory;
import my.magnum.magnum4d.util.helper.CouponRepository;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Verifying a coupon: the stand-in server prices it by the rules, one row per draw, and submit saves it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class VerifyGameActivityTest {
    /**
     * A JUnit rule, so the stub server's hooks wrap each test;
     * unreachableServerLeavesTheTicketUnpricedWithoutSubmit stops it partway through.
     */
    @Rule
    public final StubServer server = new StubServer();

    /** The game as the app holds it once started: the lobby stored the configuration fetched by the splash. */
    private static Game game(int gameId) {
        // The store holds games only after the app has run, so an empty result means no launch has
        // happened yet in this test; following the launch once fills it for every later call.
        if (AppPreferences.getGames(RuntimeEnvironment.getApplication()).isEmpty()) {
            StartApp.follow(StartApp.launch());
        }
        return AppPreferences.getGames(RuntimeEnvironment.getApplication()).get(gameId);
    }

    /** The coupon of one column (the JSON of the game's column model) over that many draws. */
    private static Coupon coupon(int gameId, String wager, int draws, String columnJson) {
        Coupon coupon = new Coupon(wager, gameId);
        // Gson parses the JSON into the column class ColumnFactory maps to the game id, so the
        // keys must match that class's fields; unquoted keys and single-quoted strings are
        // accepted by Gson's fromJson.
        coupon.addColumnToCoupon(new Gson().fromJson(columnJson, ColumnFactory.getColumnClass(gameId)));
        coupon.setMultipleDraws(draws);
        return coupon;
    }

    /** The verify screen, opened with the intent the coupon's Submit builds (PlayNumberGameActivity.submitCoupon). */
    private static VerifyGameActivity open(Game game, Coupon coupon) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VerifyGameActivity.class)
                .putExtra("EXTRA_GAME_LOBBY_CONFIGURATION", game)
                .putExtra("GAME_COUPON_EXTRA", coupon)
                .putExtra("FROM_HISTORY_EXTRA", false);
        // setup() drives the activity through create, start, post-create, resume and visible, so
        // the screen is on display as soon as open returns.
        return Robolectric.buildActivity(VerifyGameActivity.class, intent).setup().get();
    }

    /** The verify screen of the coupon, once its answers are shown. */
    private static VerifyGameActivity verify(Coupon coupon) {
        VerifyGameActivity verify = open(game(coupon.getGameId()), coupon);
        RecyclerView rows = verify.findViewById(R.id.verify_recycler);
        // Both counts are needed: the adapter can report its items before the RecyclerView has
        // laid out their views, and row() reads bound view holders. A three-draw coupon waits for
        // 3 items and 3 children.
        TestSupport.await(() -> rows.getAdapter().getItemCount() == coupon.getMultipleDraws() && rows.getChildCount() == coupon.getMultipleDraws());
        return verify;
    }

    /** The texts of a row: draw, status, cost. */
    private static String[] row(Activity verify, int position) {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, which is why
        // callers first wait in verify().
        View row = ((RecyclerView) verify.findViewById(R.id.verify_recycler)).findViewHolderForAdapterPosition(position).itemView;
        return new String[]{text(row, R.id.verification_date), text(row, R.id.verification_status), text(row, R.id.verification_cost)};
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void couponOfEachGameIsPricedPerDrawWithItsTotal() {
        // Each case is game id, wager type, column JSON and expected cost of one draw. For 2110,
        // forecasts of 2 and 1 cost RM 3.00, while 1 and 1 cost RM 2.00 per draw in the next test;
        // for 5285, nine numbers under "sb" cost nine times the eight-number plain column.
        Object[][] cases = {
                {2110, "", "{columnId:2110,bigForecast:2,smallForecast:1,gameType:{gameCode:''},number:{digits:['1','2','3','4']}}", "RM 3.00"},
                {2113, "", "{columnId:2113,wagerType:'',numbers:[{digits:['1','2','3','4']},{digits:['5','6','7','8']}],gameTypes:[{gameCode:''},{gameCode:''}]}", "RM 2.00"},
                {2113, "sb", "{columnId:2113,wagerType:'sb',numbers:[{digits:['1','2','3','4']},{digits:['5','6','7','8']},{digits:['9','0','1','2']}],gameTypes:[{gameCode:''},{gameCode:''},{gameCode:''}]}", "RM 6.00"},
                {2163, "", "{columnId:2163,number:{digits:['1','2','3','4','5','6']},specialNumber:'07',columnMultiplier:2}", "RM 4.00"},
                {1234, "", "{columnId:1234,number:{digits:['1','2','3','4','5','6']},specialNumber:'mGOLD',columnMultiplier:3}", "RM 6.00"},
                {2178, "", "{columnId:2178,wagerType:'',numbers:[{digits:['1','2','3','4']}],powerballs:[{digits:['0','5']},{digits:['1','2']}],gameTypes:[{gameCode:''}]}", "RM 2.00"},
                {2178, "combo", "{columnId:2178,wagerType:'combo',numbers:[{digits:['1','2','3','4']},{digits:['4','3','2','1']}],powerballs:[{digits:['0','5']},{digits:['1','2']},{digits:['1','9']}],gameTypes:[]}", "RM 12.00"},
                {5285, "", "{columnId:5285,wagerType:'',numbers:['01','02','03','04','05','06','07','08']}", "RM 1.00"},
                {5285, "sb", "{columnId:5285,wagerType:'sb',numbers:['01','02','03','04','05','06','07','08','09']}", "RM 9.00"},
        };
        for (Object[] c : cases) {
            VerifyGameActivity verify = verify(coupon((int) c[0], (String) c[1], 1, (String) c[2]));
            String[] row = row(verify, 0);
            // The message joins id and wager with a space, such as "2113 sb", so a failure names
            // its case.
            assertEquals(c[0] + " " + c[1], "Accepted", row[1]);
            assertEquals(c[0] + " " + c[1], c[3], row[2]);
            // With one draw the ticket total equals the row cost; the label and amount are
            // separated by a newline.
            assertEquals("Ticket cost\n" + c[3], text(verify.getWindow().getDecorView(), R.id.ticket_cost));
            assertEquals(View.VISIBLE, verify.findViewById(R.id.submit).getVisibility());
        }
    }

    @Test
    public void multipleDrawsGiveOneRowPerDrawInDrawOrder() {
        // The stub's next draw number is read first so the expected labels can be computed: if it
        // were 5000, the rows would start "Draw 5000/", "Draw 5001/" and "Draw 5002/".
        String next = server.handler(DrawHandler.class).nextDraw("2110").get("drawNumber").getAsString();
        VerifyGameActivity verify = verify(coupon(2110, "", 3,
                "{columnId:2110,bigForecast:1,smallForecast:1,gameType:{gameCode:''},number:{digits:['1','2','3','4']}}"));
        for (int i = 0; i < 3; i++) {
            assertTrue(row(verify, i)[0], row(verify, i)[0].startsWith("Draw " + (Integer.parseInt(next) + i) + "/"));
            assertEquals("RM 2.00", row(verify, i)[2]);
        }
        // Three draws at RM 2.00 each give the RM 6.00 total.
        assertEquals("Ticket cost\nRM 6.00", text(verify.getWindow().getDecorView(), R.id.ticket_cost));
    }

    @Test
    public void invalidWagerShowsTheServersMessageAndNoSubmit() {
        // An "ibox" game code on four equal digits is refused by the server; its message appears
        // verbatim as the row status, prefixed with the column letter, and the row costs nothing.
        VerifyGameActivity verify = verify(coupon(2110, "", 1,
                "{columnId:2110,bigForecast:1,smallForecast:0,gameType:{gameCode:'ibox'},number:{digits:['7','7','7','7']}}"));
        assertEquals("Column A: A box bet needs at least two different digits.", row(verify, 0)[1]);
        assertEquals("RM 0.00", row(verify, 0)[2]);
        assertEquals(View.GONE, verify.findViewById(R.id.submit).getVisibility());
    }

    @Test
    public void unreachableServerLeavesTheTicketUnpricedWithoutSubmit() throws Exception {
        // The game is fetched while the server still runs, because game() may need to launch the
        // app, which talks to it.
        Game game = game(2110);
        server.stop();
        VerifyGameActivity verify = open(game, coupon(2110, "", 1,
                "{columnId:2110,bigForecast:1,smallForecast:1,gameType:{gameCode:''},number:{digits:['1','2','3','4']}}"));
        // verify() cannot be used here, since it waits for rows that never arrive; the hidden
        // progress bar marks the end of the failed request instead.
        TestSupport.await(() -> verify.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        assertEquals(0, ((RecyclerView) verify.findViewById(R.id.verify_recycler)).getAdapter().getItemCount());
        assertEquals(View.GONE, verify.findViewById(R.id.submit).getVisibility());
    }

    @Test
    public void submitFromTheCouponSavesTheTicketAndOpensTheAfterPlayScreen() {
        ResultsScreens.fromLobbyTile("4D Classic", 0).findViewById(R.id.play_now).performClick();
        PlayNumberGameActivity play = (PlayNumberGameActivity) ResultsScreens.next();
        // The random pick option only becomes enabled after the coupon has loaded, and the picked
        // coupon reaches the repository asynchronously, hence both waits.
        TestSupport.await(() -> play.findViewById(R.id.option_random_pick).isEnabled());
        play.findViewById(R.id.option_random_pick).performClick();
        TestSupport.await(() -> CouponRepository.getInstance().getCoupon(2110) != null);
        play.findViewById(R.id.submit_text).performClick();

        VerifyGameActivity verify = (VerifyGameActivity) ResultsScreens.next();
        TestSupport.await(() -> verify.findViewById(R.id.submit).getVisibility() == View.VISIBLE);
        verify.findViewById(R.id.submit).performClick();
        // Submitting removes the coupon from the repository, so this test leaves no coupon behind
        // for the next one.
        assertNull(CouponRepository.getInstance().getCoupon(2110));
        List<List<Coupon>> saved = new ArrayList<>();
        // Game 2110 with an empty wager selects the saved tickets; the first list the callback
        // delivers must hold the single submitted ticket.
        AsyncExecutor.loadSavedTickets(2110, "", saved::add);
        TestSupport.await(() -> !saved.isEmpty());
        assertEquals(1, saved.get(0).size());

        AfterPlayGameActivity after = (AfterPlayGameActivity) ResultsScreens.next();
        after.findViewById(R.id.done).performClick();
        // Done leads back to the game lobby, seen in the next intent the after-play screen
        // started.
        assertEquals(GameLobbyActivity.class.getName(), shadowOf(after).getNextStartedActivity().getComponent().getClassName());
    }
}
