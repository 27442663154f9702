package my.magnum.magnum4d.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.TestSupport;
import my.magnum.magnum4d.activity.game.PickRoute;
import my.magnum.magnum4d.activity.game.PlayNumberGameActivity;
import my.magnum.magnum4d.core.enums.ColumnOrigin;
import my.magnum.magnum4d.core.model.game.lottery.column.LifeColumn;
import my.magnum.magnum4d.core.model.statistics.Statistic;
import my.magnum.magnum4d.stub.StubServer;
import my.magnum.magnum4d.util.adapter.StatisticsAdapter;
import my.magnum.magnum4d.util.helper.CouponRepository;
import my.magnum.magnum4d.util.helper.MoneyFormatter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

/** Number statistics of the Life game: by repeats and by delays, in either order; picking numbers into a column. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsActivityTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = new StubServer().start();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        CouponRepository.getInstance().clearCoupon(5285);
    }

    /** The statistics as the Life coupon's statistics button opens them, from the app's start, once loaded. */
    private static StatisticsActivity open(PlayNumberGameActivity coupon) {
        StatisticsActivity activity = PickRoute.pick(coupon, R.id.option_statistics_pick);
        TestSupport.await(() -> main(activity).size() == 36);
        return activity;
    }

    private static StatisticsActivity open() {
        return open(PickRoute.coupon("magnum_life_lobby", R.id.normal_play));
    }

    /** A tap, then what it posted (ButterKnife lets the next tap through only after that). */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static StatisticsAdapter adapter(StatisticsActivity activity) {
        return (StatisticsAdapter) activity.recyclerView.getAdapter();
    }

    /** The main numbers' rows in the order shown. */
    private static List<Statistic> main(StatisticsActivity activity) {
        List<Statistic> rows = new ArrayList<>();
        List<Statistic> items = adapter(activity).getItems();
        for (int i = 1; items != null && i < items.size() && items.get(i).getTitle() == null; i++) {
            rows.add(items.get(i));
        }
        return rows;
    }

    private static void assertSorted(List<Statistic> rows, boolean byRepeats, boolean descending) {
        for (int i = 1; i < rows.size(); i++) {
            int before = byRepeats ? rows.get(i - 1).getRepeat() : rows.get(i - 1).getDelay();
            int after = byRepeats ? rows.get(i).getRepeat() : rows.get(i).getDelay();
            assertTrue(descending ? before >= after : before <= after);
        }
    }

    /** Taps the rows of the first main numbers shown. */
    private static void pick(StatisticsActivity activity, int count) {
        RecyclerView list = activity.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 8000);
        for (int position = 1; position <= count; position++) {
            list.findViewHolderForAdapterPosition(position).itemView.performClick();
        }
    }

    @Test
    public void listsTheNumbersByRepeatsThenByDelays() {
        StatisticsActivity activity = open();
        assertEquals(2, adapter(activity).getItems().stream().filter(s -> s.getTitle() != null).count());
        assertSorted(main(activity), true, true);

        click(activity.delaysButton);
        assertTrue(activity.delaysButton.isSelected());
        assertSorted(main(activity), false, true);
    }

    @Test
    public void theOrderButtonFlipsTheOrder() {
        StatisticsActivity activity = open();
        click(activity.orderByBtn);
        assertSorted(main(activity), true, false);
        click(activity.orderByBtn);
        assertSorted(main(activity), true, true);
    }

    @Test
    public void pickedNumbersMakeALifeColumnWithItsCostForTheCoupon() {
        PlayNumberGameActivity coupon = PickRoute.coupon("magnum_life_lobby", R.id.normal_play);
        StatisticsActivity activity = open(coupon);
        pick(activity, 8);
        assertEquals(View.VISIBLE, activity.mCouponBarView.getVisibility());
        assertEquals(8, activity.saveRecyclerView.getAdapter().getItemCount());

        click(activity.nextTextView);
        PickRoute.returnTo(coupon, activity);
        LifeColumn column = (LifeColumn) CouponRepository.getInstance().getCoupon(5285).getColumns().get(0);
        assertEquals(8, column.getNumbers().size());
        assertEquals(ColumnOrigin.STATISTICS_PICK.getOriginId(), column.getColumnOrigin());
        assertTrue(column.getColumnCost() > 0);
        assertEquals(MoneyFormatter.format(column.getColumnCost()), activity.amountTextView.getText().toString());
    }

    @Test
    public void clearEmptiesThePick() {
        StatisticsActivity activity = open();
        pick(activity, 3);
        click(activity.btnDelete);
        TestSupport.await(() -> activity.mCouponBarView.getVisibility() == View.GONE);
        assertEquals(0, activity.saveRecyclerView.getAdapter().getItemCount());
        assertFalse(main(activity).stream().anyMatch(Statistic::isChecked));
    }

    @Test
    public void refreshAsksAgainByRepeatsInDescendingOrder() {
        StatisticsActivity activity = open();
        click(activity.delaysButton);
        click(activity.orderByBtn);
        pick(activity, 2);

        List<Statistic> shown = adapter(activity).getItems();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.refresh));
        TestSupport.await(() -> adapter(activity).getItems() != shown);
        assertTrue(activity.occurrencesButton.isSelected());
        assertFalse(activity.delaysButton.isSelected());
        assertEquals(0, activity.saveRecyclerView.getAdapter().getItemCount());
        assertSorted(main(activity), true, true);
    }
}
