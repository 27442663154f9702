/*
 * Exercises ResultsDetailActivity, one draw per page, and the Life prize screen, reached through
 * ResultsScreens the way a person would: the lobby's Results tile, or a game lobby's last-draw,
 * promo and share buttons. shown walks the visible views of the pager collecting their texts. Each
 * ResultsDrawView adds the numbers cut from its share text, and awaitShown waits until every
 * expected text is present. find returns the first view of a class in depth-first order. The tests
 * cover each game's last draw, paging to earlier and later draws, the live-draw countdown,
 * sharing, and a Life draw whose answer holds no draw.
 */
package my.magnum.magnum4d.results;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.net.InetAddress;
import java.time.Clock;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.StartApp;
import my.magnum.magnum4d.TestSupport;
import my.magnum.magnum4d.activity.HTMLActivity;
import my.magnum.magnum4d.activity.results.LifeResultsDetailActivity;
import my.magnum.magnum4d.activity.results.ResultsDetailActivity;
import my.magnum.magnum4d.stub.DrawHandler;
import my.magnum.magnum4d.stub.StubServer;
import my.magnum.magnum4d.util.view.JackpotResultSpecialView;
import my.magnum.magnum4d.util.view.ResultsDrawView;
import my.magnum.magnum4d.util.view.recyclerviewpager.RecyclerViewPager;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The results of one draw a page, for all games from the lobby's results tile and for each game from its lobby. */
@RunWith(RobolectricTestRunner.class)
public class ResultsDetailTest {
    /**
     * Two tests stop and restart this rule's server, so each test needs its own instance.
     */
    @Rule
    public final StubServer server = new StubServer();

    private static RecyclerViewPager pager(Activity detail) {
        return detail.findViewById(R.id.view_pager);
    }

    private static TabLayout tabs(Activity detail) {
        return detail.findViewById(R.id.tab_layout);
    }

    /** What the pages show: their texts, and the numbers of the drawn result rows as their share texts give them. */
    private static List<String> shown(View view, List<String> texts) {
        // Hidden views and everything under them are skipped, and empty TextViews add nothing;
        // line breaks in a text become spaces.
        if (view.isShown() && view instanceof TextView && ((TextView) view).length() > 0) {
            texts.add(((TextView) view).getText().toString().replace('\n', ' '));
        } else if (view.isShown() && view instanceof ResultsDrawView) {
            // In DOTALL mode this keeps what lies between the last ". " that still has a line
            // break after it and the last line break. With "DRAW (SUN). 8409+2062 1657+2062\n"
            // that is "8409+2062 1657+2062". A share text without such a pair is added unchanged.
            texts.add(((ResultsDrawView) view).getShareUrl().replaceAll("(?s).*\\. (.*)\n.*", "$1"));
        } else if (view.isShown() && view instanceof ViewGroup) {
            // ResultsDrawView is tested before ViewGroup, so its children are never walked; only
            // other shown groups are descended into.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shown(((ViewGroup) view).getChildAt(i), texts);
            }
        }
        return texts;
    }

    private static void awaitShown(Activity detail, String... texts) {
        try {
            // containsAll ignores order and extra texts: each expected text only has to appear
            // somewhere on the pages.
            TestSupport.await(() -> shown(pager(detail), new ArrayList<>()).containsAll(List.of(texts)));
        } catch (AssertionError e) {
            // On timeout, the error is rethrown with the texts shown at that moment, so a failure
            // reports what the pages held.
            throw new AssertionError("shown: " + shown(pager(detail), new ArrayList<>()), e);
        }
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // The view itself is tested first, so asking for View.class returns the starting view;
        // null comes back only when nothing in the subtree matches.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static ResultsDetailActivity lastDraw(Activity gameLobby) {
        ResultsScreens.click(gameLobby.findViewById(R.id.option_last_draw));
        ResultsDetailActivity detail = (ResultsDetailActivity) ResultsScreens.next();
        // Waits for the pager to hold at least one page, so callers start with a loaded draw.
        TestSupport.await(() -> pager(detail).getAdapter().getItemCount() > 0);
        return detail;
    }

    @Test
    public void resultsTileShowsEveryGameOfTheNewestDrawAndLifeOpensItsPrizes() {
        // The Results tile sits on lobby page 2.
        Activity detail = ResultsScreens.fromLobbyTile("Results", 2);
        TestSupport.await(() -> pager(detail).getAdapter().getItemCount() > 0);
        // the newest draw with results; the next draw's tab after it
        assertEquals(tabs(detail).getTabCount() - 2, tabs(detail).getSelectedTabPosition());
        assertEquals("2026-12-13", tabs(detail).getTabAt(tabs(detail).getSelectedTabPosition()).getText());
        // One page carries rows of several games, so texts from each of them are awaited together.
        awaitShown(detail, "1ST 8409 ", "571274", "571274 + 33", "Magnum Life", "RM1,000 a day for 20 years");
        // The info icon inside the jackpot special view opens the Life prize screen for the same
        // draw, 6088.
        ResultsScreens.click(find(find(pager(detail), JackpotResultSpecialView.class), View.class).findViewById(R.id.info_image_view));
        Activity life = ResultsScreens.next();
        assertEquals(LifeResultsDetailActivity.class, life.getClass());
        assertEquals("6088", life.getIntent().getStringExtra("DRAW_ID"));
        RecyclerView prizes = life.findViewById(R.id.recycler_view);
        // Five prize rows. The first three visible texts are the grand prize heading, its
        // winning-numbers line and its payout.
        TestSupport.await(() -> prizes.getAdapter().getItemCount() == 5);
        assertEquals(List.of("Grand Prize", "8 Winning Numbers", "RM1,000 a day for 20 years"),
                StartApp.visibleText(prizes, new ArrayList<>()).subList(0, 3));
    }

    @Test
    public void classicLastDrawShowsItsPrizes() {
        ResultsDetailActivity detail = lastDraw(ResultsScreens.gameLobby("4D Classic", 0));
        // The three top prizes plus two further numbers, awaited in any order.
        awaitShown(detail, "1ST 8409", "2ND 2062", "3RD 1657", "3634 ", "5985 ");
    }

    @Test
    public void eachOtherGamesLastDrawShowsItsRows() {
        // One launched lobby serves every game. Each row holds the title, the lobby page and then
        // texts the last draw must show. Jackpot's text lists every ordered pair of two different
        // numbers from 8409, 2062 and 1657, 3 × 2 = 6 pairs.
        Activity lobby = StartApp.follow(StartApp.launch());
        String[][] games = {{"4D Jackpot", "0", "8409+2062 8409+1657 2062+8409 2062+1657 1657+8409 1657+2062"}, {"4D Jackpot Gold", "0", "571274+33", "Jackpot 2"},
                {"M-Gold", "1", "571274", "2nd Prize"}, {"4D Powerball", "1", "ALL 100%"}, {"Life", "1", "RM1,000 a day for 20 years"}};
        for (String[] game : games) {
            ResultsDetailActivity detail = lastDraw(ResultsScreens.gameLobby(lobby, game[0], Integer.parseInt(game[1])));
            awaitShown(detail, Arrays.copyOfRange(game, 2, game.length));
        }
    }

    /** M-Gold's row is headed by its first prize, as its prize lines name it. */
    @Test
    public void mGoldsRowNamesItsFirstPrize() {
        ResultsDetailActivity detail = lastDraw(ResultsScreens.gameLobby("M-Gold", 1));
        awaitShown(detail, "571274");
        List<String> drawn = new ArrayList<>();
        // The row is drawn onto a 1x1 bitmap through a Canvas whose drawText only records the
        // strings, so the order of drawing can be checked; the first string is the row's heading.
        find(pager(detail), ResultsDrawView.class).draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }
        });
        assertEquals("1ST PRIZE", drawn.get(0));
    }

    @Test
    public void pagingReachesEarlierAndLaterDraws() {
        ResultsDetailActivity detail = lastDraw(ResultsScreens.gameLobby("4D Classic", 0));
        // The page count before paging back, to compare with after.
        int count = pager(detail).getAdapter().getItemCount();
        awaitShown(detail, "1ST 8409");
        // Scrolling to position 0 makes the pager ask for earlier draws; the wait ends once more
        // pages are present.
        pager(detail).scrollToPosition(0);
        TestSupport.await(() -> pager(detail).getAdapter().getItemCount() > count);
        // ten earlier draws before the first, which stays in view
        assertEquals(count + 10, tabs(detail).getTabCount());
        // The oldest added tab is dated 2026-10-31.
        assertEquals("2026-10-31", tabs(detail).getTabAt(0).getText());
        assertEquals(10, pager(detail).getCurrentPosition());
        // a later draw's tab
        tabs(detail).getTabAt(tabs(detail).getTabCount() - 3).select();
        // Selecting the third tab from the end moves the pager to that later draw, whose first
        // prize is 2843.
        awaitShown(detail, "1ST 2843");
    }

    @Test
    public void liveDrawShowsWhenItsCountdownEndsAndOpensTheShow() {
        // DrawHandler's clock is fixed at 18:59:57 at +08:00, three seconds before 19:00, so the
        // countdown can end while the test waits for the live view.
        server.handler(DrawHandler.class).clock = Clock.fixed(OffsetDateTime.parse("2026-12-16T18:59:57+08:00").toInstant(), ZoneOffset.UTC);
        ResultsDetailActivity detail = lastDraw(ResultsScreens.gameLobby("4D Jackpot", 0));
        View live = detail.findViewById(R.id.live_draw_text_view);
        TestSupport.await(() -> live.getVisibility() == View.VISIBLE);
        ResultsScreens.click(live);
        Intent show = StartApp.awaitStarted(2000);
        assertEquals(HTMLActivity.class.getName(), show.getComponent().getClassName());
        // The show opens in HTMLActivity with its address in EXTRA_URL_TEXT; only the ending path
        // and query are checked.
        assertTrue(show.getStringExtra("EXTRA_URL_TEXT").endsWith("/web/live-draw?numbers=mbox"));
    }

    @Test
    public void lifePromoOpensTheDrawsPrizes() {
        Activity gameLobby = ResultsScreens.gameLobby("Life", 1);
        // promo_title in the Life lobby leads straight to the prize list, without going through
        // the results pager.
        ResultsScreens.click(gameLobby.findViewById(R.id.promo_title));
        Activity life = ResultsScreens.next();
        RecyclerView prizes = life.findViewById(R.id.recycler_view);
        TestSupport.await(() -> prizes.getAdapter().getItemCount() > 0);
        assertEquals(List.of("Grand Prize", "8 Winning Numbers", "RM1,000 a day for 20 years"),
                StartApp.visibleText(prizes, new ArrayList<>()).subList(0, 3));
    }

    @Test
    public void aLifeDrawAnsweredWithoutItsDrawShowsTheEmptyState() throws Exception {
        Activity detail = ResultsScreens.fromLobbyTile("Results", 2);
        TestSupport.await(() -> pager(detail).getAdapter().getItemCount() > 0);
        awaitShown(detail, "Magnum Life");
        server.stop();
        MockWebServer noDraw = new MockWebServer();
        noDraw.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return StubServer.json("{}");
            }
        });
        noDraw.start(InetAddress.getByName("127.0.0.1"), StubServer.PORT);
        try {
            // The info icon is tapped only after the swap, so the Life screen's request gets the
            // empty answer.
            ResultsScreens.click(find(find(pager(detail), JackpotResultSpecialView.class), View.class).findViewById(R.id.info_image_view));
            Activity life = ResultsScreens.next();
            TestSupport.await(() -> life.findViewById(R.id.empty_layout_group).getVisibility() == View.VISIBLE);
            // The empty state shows and the progress bar is gone, so an answer without a draw
            // still ends the loading.
            assertEquals(View.GONE, life.findViewById(R.id.progress_bar).getVisibility());
        } finally {
            // The replacement is shut down before the rule's server restarts, so the port is free
            // again.
            noDraw.shutdown();
            server.start();
        }
    }

    @Test
    public void shareSendsTheLastDrawsNumbers() {
        Activity lobby = StartApp.follow(StartApp.launch());
        // Each row holds the title, the lobby page and a piece the shared text must contain. The
        // jackpot pairs follow "(SUN). "; the other pieces sit on lines of their own.
        String[][] games = {{"4D Jackpot", "0", "(SUN). 8409+2062 8409+1657 2062+8409 2062+1657 1657+8409 1657+2062\n"},
                {"4D Powerball", "1", "\n1ST PRIZE 100% 8409 16-15 15-16\n"}, {"Life", "1", "\nWINNING NUMBERS: 4 7 10 16 20 21 22 24 \n"}};
        for (String[] game : games) {
            Activity gameLobby = ResultsScreens.gameLobby(lobby, game[0], Integer.parseInt(game[1]));
            // Drawn before sharing, since the views build their share texts when they are drawn.
            ResultsScreens.draw(gameLobby);
            ResultsScreens.click(gameLobby.findViewById(R.id.option_share));
            Intent share = StartApp.awaitStarted(2000);
            assertEquals(Intent.ACTION_SEND, share.getAction());
            // The whole shared text is the assertion message, so a mismatch prints what was sent.
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT), share.getStringExtra(Intent.EXTRA_TEXT).contains(game[2]));
        }
    }
}
