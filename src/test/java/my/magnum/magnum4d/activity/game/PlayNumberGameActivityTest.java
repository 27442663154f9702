/*
 * Robolectric tests of the coupon screen opened from the app's start: columns arrive by quick
 * pick, by a shake or by a manual pick, and leave by a swipe or by clearing from the menu. Cost
 * text and the CouponRepository entry for the game are checked after each step, because the screen
 * reprices through the rules engine asynchronously. quickPick waits for the random-pick button to
 * be enabled before clicking it, then waits for the list to reach an expected total. Coupons are
 * cleared after each test because the repository is shared across tests.
 */
package my.magnum.magnum4d.activity.game;

import static my.magnum.magnum4d.activity.game.CouponRoute.awaitText;
import static my.magnum.magnum4d.activity.game.CouponRoute.coupon;
import static my.magnum.magnum4d.activity.game.CouponRoute.dialog;
import static my.magnum.magnum4d.activity.game.CouponRoute.dialogMessage;
import static my.magnum.magnum4d.activity.game.CouponRoute.next;
import static my.magnum.magnum4d.activity.game.CouponRoute.returnTo;
import static my.magnum.magnum4d.activity.game.CouponRoute.swipe;
import static my.magnum.magnum4d.activity.game.CouponRoute.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.TestSupport;
import my.magnum.magnum4d.core.enums.ColumnOrigin;
import my.magnum.magnum4d.core.model.game.lottery.column.ClassicColumn;
import my.magnum.magnum4d.stub.StubServer;
import my.magnum.magnum4d.util.helper.CouponRepository;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** The coupon, from the app's start: columns added by quick pick and by a shake, edited, swiped away and cleared, limited and priced by the rules engine. */
@RunWith(RobolectricTestRunner.class)
public class PlayNumberGameActivityTest {
    /**
     * Digit box ids in the order CouponRoute.type fills them for a four-digit number.
     */
    private static final int[] FOUR = {R.id.first_number, R.id.second_number, R.id.third_number, R.id.fourth_number};
    @Rule
    public final StubServer server = new StubServer();

    /**
     * Clears the games these tests open, including 2110 and 2163, which the assertions read back
     * as 4D Classic and 4D Jackpot Gold, so no columns carry over between tests.
     */
    @After
    public void clear() {
        for (int game : new int[] {2110, 2163, 5285}) {
            CouponRepository.getInstance().clearCoupon(game);
        }
    }

    private static RecyclerView columns(PlayNumberGameActivity coupon) {
        return coupon.findViewById(R.id.column_overview_recycler);
    }

    private static void quickPick(PlayNumberGameActivity coupon, int columns) {
        // The random-pick button is not usable at once, so clicking before it is enabled would add
        // nothing.
        TestSupport.await(() -> coupon.findViewById(R.id.option_random_pick).isEnabled());
        coupon.findViewById(R.id.option_random_pick).performClick();
        // columns is the expected total after the click, not the number to add: the second quick
        // pick passes 2.
        TestSupport.await(() -> columns(coupon).getAdapter().getItemCount() == columns);
    }

    @Test
    public void tappingAColumnEditsIt() {
        PlayNumberGameActivity coupon = coupon("4D Classic", 0);
        quickPick(coupon, 1);
        // A tap on an existing column opens the single-column picker for it, and next() takes that
        // started activity.
        columns(coupon).findViewHolderForAdapterPosition(0).itemView.performClick();
        SingleColumnManualPickActivity pick = next();
        type(pick, "9876", FOUR);
        shadowOf(pick).clickMenuItem(R.id.done);
        returnTo(coupon, pick);
        assertEquals(1, columns(coupon).getAdapter().getItemCount());
        ClassicColumn edited = (ClassicColumn) CouponRepository.getInstance().getCoupon(2110).getColumns().get(0);
        assertEquals("9876", edited.getNumber().getNumberAsString());
        // Editing replaces the number but keeps the column's random-pick origin.
        assertEquals(ColumnOrigin.RANDOM_PICK.getOriginId(), edited.getColumnOrigin());
    }

    @Test
    public void quickPickAddsAColumnPricedByTheRules() {
        PlayNumberGameActivity coupon = coupon("4D Jackpot Gold", 0);
        quickPick(coupon, 1);
        // One Jackpot Gold quick pick costs RM 4.00, and the stored column is flagged as a quick
        // pick.
        awaitText(coupon.findViewById(R.id.cost_text), "RM 4.00");
        assertTrue(CouponRepository.getInstance().getCoupon(2163).getColumns().get(0).isQuickPick());
    }

    @Test
    public void shakingAddsAQuickPick() {
        PlayNumberGameActivity coupon = coupon("Life", R.id.normal_play);
        SensorManager sensors = (SensorManager) coupon.getSystemService(SensorManager.class);
        // The accelerometer is added only after the activity exists, so the test pauses and
        // resumes the activity before sending events.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(coupon);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(coupon);
        // Twelve readings of 20 on every axis, 40 ms apart (timestamps are in nanoseconds), are
        // enough to count as a shake and add one column.
        for (int i = 0; i < 12; i++) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                    .setTimestamp(i * 40_000_000L).setValues(new float[] {20, 20, 20}).build());
        }
        TestSupport.await(() -> columns(coupon).getAdapter().getItemCount() == 1);
        awaitText(coupon.findViewById(R.id.cost_text), "RM 1.00");
    }

    @Test
    public void swipingAColumnAwayRemovesItAndItsCost() throws Exception {
        PlayNumberGameActivity coupon = coupon("4D Classic", 0);
        quickPick(coupon, 1);
        quickPick(coupon, 2);
        // Two Classic quick picks cost RM 2.00. Each swipe removes one column and its RM 1.00.
        awaitText(coupon.findViewById(R.id.cost_text), "RM 2.00");
        assertTrue(swipe(columns(coupon), 0));
        awaitText(coupon.findViewById(R.id.cost_text), "RM 1.00");
        assertTrue(swipe(columns(coupon), 0));
        // Removing the last column shows the empty-coupon view and drops the coupon from the
        // repository entirely, so getCoupon returns null.
        TestSupport.await(() -> coupon.findViewById(R.id.empty_coupon_container).getVisibility() == View.VISIBLE);
        assertNull(CouponRepository.getInstance().getCoupon(2110));
    }

    @Test
    public void aTapOnAColumnBeingSwipedAwayOpensNothing() throws Exception {
        PlayNumberGameActivity coupon = coupon("Life", R.id.normal_play);
        quickPick(coupon, 1);
        quickPick(coupon, 2);
        // The row's view is kept before the swipe, so it can still be clicked while it is being
        // removed.
        View row = columns(coupon).findViewHolderForAdapterPosition(0).itemView;
        assertTrue(swipe(columns(coupon), 0));
        row.findViewById(R.id.column_click).performClick();
        // Idling runs anything the click posted before checking that no activity was started.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(coupon).getNextStartedActivity());
    }

    @Test
    public void menuClearsTheCouponOnceConfirmedAndCancelKeepsItsDraws() {
        PlayNumberGameActivity coupon = coupon("4D Classic", 0);
        quickPick(coupon, 1);
        CouponRepository.getInstance().getCoupon(2110).setMultipleDraws(3);
        shadowOf(coupon).clickMenuItem(R.id.delete);
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(3, CouponRepository.getInstance().getCoupon(2110).getMultipleDraws());
        assertEquals(1, columns(coupon).getAdapter().getItemCount());
        // Confirming clears every column and removes the coupon from the repository, as a last
        // swipe does.
        shadowOf(coupon).clickMenuItem(R.id.delete);
        assertEquals("Clear all the columns of this coupon?", dialogMessage());
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.await(() -> columns(coupon).getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, coupon.findViewById(R.id.empty_coupon_container).getVisibility());
        assertNull(CouponRepository.getInstance().getCoupon(2110));
    }

    @Test
    public void couponTakesNoMoreColumnsThanTheRulesAllow() {
        PlayNumberGameActivity coupon = coupon("Life", R.id.normal_play);
        // Five Life quick picks reach the limit set by the rules, with each call waiting for the
        // running count i.
        for (int i = 1; i <= 5; i++) {
            quickPick(coupon, i);
        }
        // The sixth click goes straight to the button without quickPick, whose count wait would
        // never be met, and is refused with a dialog.
        coupon.findViewById(R.id.option_random_pick).performClick();
        assertEquals("This coupon holds no more columns.", dialogMessage());
        assertEquals(5, columns(coupon).getAdapter().getItemCount());
    }
}
