/*
 * Shows statistics as number badges, each formatted with at least two integer digits. Rows change
 * through addStatistic and removeStatistic, which edit the list and then pass a fresh copy of it
 * to setItems.
 */
package my.magnum.magnum4d.util.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.core.model.statistics.Statistic;
import my.magnum.magnum4d.util.adapter.base.BaseRecyclerAdapter;
import my.magnum.magnum4d.util.adapter.base.BaseViewHolder;

public class StatisticCouponAdapter extends BaseRecyclerAdapter<Statistic> {

    private NumberFormat numberFormat;

    private Drawable defaultBackground;
    private StateListDrawable stateBackground;

    public StatisticCouponAdapter() {
        // Pattern 00.# gives at least two integer digits and at most one decimal, so 7 shows as
        // "07", 7.5 as "07.5" and 12 as "12".
        numberFormat = new DecimalFormat("00.#");
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_checked_statistic_coupon;
    }

    @Override
    public BaseViewHolder createViewHolder(View v, int viewType) {
        return new ViewHolder(v);
    }

    public void setDefaultBackground(Drawable defaultBackground) {
        this.defaultBackground = defaultBackground;
    }

    public void setStateBackground(StateListDrawable stateBackground) {
        this.stateBackground = stateBackground;
    }

    class ViewHolder extends BaseViewHolder<Statistic> {

        @Bind(R.id.badge)
        TextView mBadge;
        private Context context;

        ViewHolder(View v) {
            super(v);
            context = v.getContext();
            // The background is read when the holder is made, so setDefaultBackground must come
            // before rows are created; existing holders keep the old one.
            mBadge.setBackground(defaultBackground);
        }

        @Override
        public void bind(Statistic item) {
            mBadge.setText(numberFormat.format(item.getNumber()));
        }
    }

    public void addStatistic(Statistic statistic) {
        items.add(statistic);
        setItems(new ArrayList<>(items));
    }

    public void removeStatistic(Statistic statistic) {
        // Removes the first element equal to the argument. If none matches, the list is unchanged
        // but setItems still runs.
        items.remove(statistic);
        setItems(new ArrayList<>(items));
    }
}
