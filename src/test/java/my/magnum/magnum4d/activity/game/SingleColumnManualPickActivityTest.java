/*
 * Robolectric tests of the single-column manual picker, one board per game: digit boxes for 4D
 * Classic, Jackpot Gold and M-Gold, and numbered balls for Life. Each test opens the game's coupon
 * through the route helpers, fills the board, waits for the rules engine to show a cost, and then
 * finishes through the done menu. The column returned in the result extra is checked field by
 * field. balls finds tappable number balls by walking the view tree, because the board's balls
 * have no ids to look up.
 */
package my.magnum.magnum4d.activity.game;

import static my.magnum.magnum4d.activity.game.CouponRoute.awaitText;
import static my.magnum.magnum4d.activity.game.CouponRoute.dialogMessage;
import static my.magnum.magnum4d.activity.game.CouponRoute.coupon;
import static my.magnum.magnum4d.activity.game.CouponRoute.manualPick;
import static my.magnum.magnum4d.activity.game.CouponRoute.returnTo;
import static my.magnum.magnum4d.activity.game.CouponRoute.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.StartApp;
import my.magnum.magnum4d.TestSupport;
import my.magnum.magnum4d.core.enums.ColumnOrigin;
import my.magnum.magnum4d.core.model.game.lottery.column.ClassicColumn;
import my.magnum.magnum4d.core.model.game.lottery.column.JackpotGoldColumn;
import my.magnum.magnum4d.core.model.game.lottery.column.LifeColumn;
import my.magnum.magnum4d.stub.StubServer;
import my.magnum.magnum4d.util.helper.CouponRepository;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Picking one column by hand: the boards of each single-column game, priced by the rules engine. */
@RunWith(RobolectricTestRunner.class)
public class SingleColumnManualPickActivityTest {
    /**
     * Digit box ids in fill order for four- and six-digit numbers; type reads as many as the
     * number has characters.
     */
    private static final int[] FOUR = {R.id.first_number, R.id.second_number, R.id.third_number, R.id.fourth_number};
    private static final int[] SIX = {R.id.first_number, R.id.second_number, R.id.third_number, R.id.fourth_number,
            R.id.fifth_number, R.id.sixth_number};
    @Rule
    public final StubServer server = new StubServer();

    @After
    public void clear() {
        // Clears every game these tests may open; the repository is a singleton and would
        // otherwise keep columns between tests.
        for (int game : new int[] {2110, 2163, 1234, 5285}) {
            CouponRepository.getInstance().clearCoupon(game);
        }
    }

    private static TextView cost(SingleColumnManualPickActivity pick) {
        return pick.findViewById(R.id.cost_text);
    }

    /**
     * Expects the picker to finish by itself with result code 2, and returns the column from
     * EXTRA_COLUMN cast to the caller's type; a dialog instead of finishing makes the await time
     * out.
     */
    private static <T> T done(SingleColumnManualPickActivity pick) {
        shadowOf(pick).clickMenuItem(R.id.done);
        TestSupport.await(pick::isFinishing);
        assertEquals(2, shadowOf(pick).getResultCode());
        return shadowOf(pick).getResultIntent().getParcelableExtra("EXTRA_COLUMN");
    }

    /** The balls of a number board, by their numbers. */
    private static List<TextView> balls(View view, List<TextView> found) {
        // Depth-first over children in order, so a ball's index is its position in the view tree;
        // which number a given index holds depends on the board's layout.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                balls(((ViewGroup) view).getChildAt(i), found);
            }
        } else if (view instanceof TextView && view.hasOnClickListeners() && ((TextView) view).getText().toString().matches("\\d\\d")) {
            found.add((TextView) view);
        }
        return found;
    }

    @Test
    public void classicNumberWithBigAndSmallBetsIsPricedAndAddedToTheCoupon() {
        PlayNumberGameActivity coupon = coupon("4D Classic", 0);
        SingleColumnManualPickActivity pick = manualPick(coupon);
        type(pick, "1234", FOUR);
        awaitText(cost(pick), "RM 1.00");
        ViewGroup boards = pick.findViewById(R.id.board_container);
        ((TextView) boards.getChildAt(1).findViewById(R.id.multiplier_selection)).setText("3");
        ((TextView) boards.getChildAt(2).findViewById(R.id.multiplier_selection)).setText("2");
        // A big multiplier of 3 and a small of 2 raise the cost from RM 1.00 to RM 5.00.
        awaitText(cost(pick), "RM 5.00");
        ClassicColumn column = done(pick);
        assertEquals(3, column.getBigForecast());
        assertEquals(2, column.getSmallForecast());
        assertEquals(ColumnOrigin.MANUAL_PICK.getOriginId(), column.getColumnOrigin());
        returnTo(coupon, pick);
        awaitText(coupon.findViewById(R.id.cost_text), "RM 5.00");
        // The coupon's cost matches the column, and the typed number appears among the visible
        // texts of its column list.
        TestSupport.await(() -> StartApp.visibleText(coupon.findViewById(R.id.column_overview_recycler), new ArrayList<>()).contains("1234"));
    }

    @Test
    public void incompleteNumberShowsTheRulesMessageAndStays() {
        SingleColumnManualPickActivity pick = manualPick(coupon("4D Classic", 0));
        // Only two of four digits are filled, so done shows the rules message and the picker stays
        // open.
        type(pick, "12", FOUR);
        shadowOf(pick).clickMenuItem(R.id.done);
        assertEquals("Please fill in all 4 digits of the number.", dialogMessage());
        assertFalse(pick.isFinishing());
    }

    @Test
    public void jackpotGoldNumberGoldenBallAndMultiplier() {
        SingleColumnManualPickActivity pick = manualPick(coupon("4D Jackpot Gold", 0));
        type(pick, "123456", SIX);
        // The ball found at index 7 reads back as special number "07" on this board.
        balls(pick.findViewById(R.id.board_container), new ArrayList<>()).get(7).performClick();
        awaitText(cost(pick), "RM 4.00");
        JackpotGoldColumn column = done(pick);
        assertEquals("123456", column.getNumber().getNumberAsString());
        assertEquals("07", column.getSpecialNumber());
        assertEquals(4.0, column.getColumnCost(), 0);
    }

    @Test
    public void mGoldNumberNeedsNoGoldenBall() {
        // No golden ball is tapped, yet the column is valid and its special number is set to
        // "mGOLD".
        SingleColumnManualPickActivity pick = manualPick(coupon("M-Gold", 0));
        type(pick, "654321", SIX);
        awaitText(cost(pick), "RM 4.00");
        JackpotGoldColumn column = done(pick);
        assertEquals("mGOLD", column.getSpecialNumber());
    }

    @Test
    public void lifeTakesEightBallsAndNoMore() {
        SingleColumnManualPickActivity pick = manualPick(coupon("Life", R.id.normal_play));
        List<TextView> balls = balls(pick.findViewById(R.id.board_container), new ArrayList<>());
        // Nine balls are tapped, but only the first eight are selected; the ninth tap is ignored.
        for (int i = 0; i < 9; i++) {
            balls.get(i).performClick();
        }
        assertTrue(balls.get(7).isSelected());
        assertFalse(balls.get(8).isSelected());
        awaitText(cost(pick), "RM 1.00");
        LifeColumn column = done(pick);
        assertEquals(List.of("01", "02", "03", "04", "05", "06", "07", "08"), column.getNumbers());
    }

    @Test
    public void lifeSystemIsPricedByItsCombinations() {
        SingleColumnManualPickActivity pick = manualPick(coupon("Life", R.id.system_play));
        List<TextView> balls = balls(pick.findViewById(R.id.board_container), new ArrayList<>());
        // Ten balls give C(10,8) = 45 sets of eight, which at the RM 1.00 of a single Life column
        // is RM 45.00.
        for (int i = 0; i < 10; i++) {
            balls.get(i).performClick();
        }
        awaitText(cost(pick), "RM 45.00");
    }

    @Test
    public void randomButtonFillsTheNumber() {
        SingleColumnManualPickActivity pick = manualPick(coupon("4D Classic", 0));
        // The random button fills a whole number, as the full RM 1.00 Classic cost shows without
        // any typing.
        pick.findViewById(R.id.randomPick).performClick();
        awaitText(cost(pick), "RM 1.00");
    }
}
