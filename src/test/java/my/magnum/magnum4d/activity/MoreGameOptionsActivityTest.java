/*
 * Checks the more-options screen of the 4D Classic coupon (game 2110). CouponRoute walks from the
 * app's start to the coupon and then to the options screen. When the options screen finishes,
 * CouponRoute.returnTo hands its result back, and only then are the coupon's cost and its
 * CouponRepository entry read. The chosen number of draws is stored on the saved coupon and
 * multiplies the coupon's cost.
 */
package my.magnum.magnum4d.activity;

import static org.junit.Assert.assertEquals;

import android.widget.SeekBar;
import android.widget.TextView;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.TestSupport;
import my.magnum.magnum4d.activity.game.CouponRoute;
import my.magnum.magnum4d.activity.game.PlayNumberGameActivity;
import my.magnum.magnum4d.stub.StubServer;
import my.magnum.magnum4d.util.helper.CouponRepository;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** More options of a coupon: the number of draws, from the selections the rules offer, multiplies its cost. */
@RunWith(RobolectricTestRunner.class)
public class MoreGameOptionsActivityTest {
    @Rule
    public final StubServer server = new StubServer();

    @After
    public void clear() {
        // The repository is a singleton shared by all tests, so game 2110's saved coupon is
        // cleared to keep it from reaching the next test.
        CouponRepository.getInstance().clearCoupon(2110);
    }

    @Test
    public void multipleDrawsAreChosenFromTheOfferedSelectionsAndMultiplyTheCost() {
        PlayNumberGameActivity coupon = CouponRoute.coupon("4D Classic", 0);
        // The random-pick option becomes enabled only after the coupon has loaded.
        TestSupport.await(() -> coupon.findViewById(R.id.option_random_pick).isEnabled());
        coupon.findViewById(R.id.option_random_pick).performClick();
        // One random pick with a single draw costs RM 1.00.
        CouponRoute.awaitText(coupon.findViewById(R.id.cost_text), "RM 1.00");
        coupon.findViewById(R.id.more_options).performClick();
        MoreGameOptionsActivity options = CouponRoute.next();
        SeekBar draws = options.findViewById(R.id.multiple_draws_bar);
        // There are nine offered selections, at progress 0 to 8. Progress 7 is the eighth and
        // shows 10, so the values are not simply progress plus one.
        assertEquals(8, draws.getMax());
        draws.setProgress(7);
        assertEquals("10", ((TextView) options.findViewById(R.id.multiple_draws_value)).getText().toString());
        options.onBackPressed();
        // The coupon learns the choice only once the options screen's result is delivered to it.
        CouponRoute.returnTo(coupon, options);
        // RM 1.00 for one pick times 10 draws gives RM 10.00.
        CouponRoute.awaitText(coupon.findViewById(R.id.cost_text), "RM 10.00");
        assertEquals(10, CouponRepository.getInstance().getCoupon(2110).getMultipleDraws());
    }

    @Test
    public void backWithoutMovingTheBarKeepsTheFirstSelection() {
        PlayNumberGameActivity coupon = CouponRoute.coupon("4D Classic", 0);
        coupon.findViewById(R.id.more_options).performClick();
        MoreGameOptionsActivity options = CouponRoute.next();
        // Untouched, the bar sits at progress 0, which shows 1 draw, and going back stores that 1.
        assertEquals("1", ((TextView) options.findViewById(R.id.multiple_draws_value)).getText().toString());
        options.onBackPressed();
        CouponRoute.returnTo(coupon, options);
        assertEquals(1, CouponRepository.getInstance().getCoupon(2110).getMultipleDraws());
    }
}
