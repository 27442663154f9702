/*
 * Fills a RecyclerView with Statistic items. Items with a negative number become title rows; the
 * rest become rows with a number badge, a value label and a horizontal bar. A bar's length is the
 * row's repeat or delay count (chosen by displayMode), divided by the largest maxNumber in the
 * list and scaled by a bar width measured from a laid-out row. maxNumber, currentValue and both
 * width fields are shared by all holders, so replaceItems must run before rows bind.
 */
package my.magnum.magnum4d.util.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.Bind;

import com.github.florent37.viewanimator.AnimationListener;
import com.github.florent37.viewanimator.ViewAnimator;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Collections;
import java.util.List;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.core.model.statistics.Statistic;
import my.magnum.magnum4d.util.Constants;
import my.magnum.magnum4d.util.adapter.base.BaseRecyclerAdapter;
import my.magnum.magnum4d.util.adapter.base.BaseViewHolder;

public class StatisticsAdapter extends BaseRecyclerAdapter<Statistic> {
    /**
     * The largest getMaxNumber() over the current items, set by replaceItems; it is the divisor
     * for every bar length.
     */
    private int maxNumber = 0;
    /**
     * Set by each bind and rewritten by the layout listeners, so it holds the value of whichever
     * row wrote last.
     */
    private int currentValue = 0;
    /**
     * Pixel width of a laid-out row's bar area (guideline left minus bar left); stays 0 until a
     * row is measured.
     */
    private int barFullWidth;
    /**
     * The same width in dp, used by the animated path because the animator is driven in dp.
     */
    private float barFullWidthDp = 0;
    private boolean proportional = false;
    /**
     * Pads to two digits: 7 shows as "07" and 12 as "12".
     */
    private NumberFormat numberFormat = new DecimalFormat("00.#");
    private Drawable selectedDrawable;
    private Drawable unselectedDrawable;
    private StateListDrawable stateDrawable;
    /**
     * Equal to Constants.DAYS_REPEAT means repeat counts are shown; any other value shows delays.
     */
    private int displayMode;
    /**
     * Required in non-proportional mode, where it decides which rows animate; it must be set
     * before those rows bind.
     */
    private LinearLayoutManager layoutManager;

    /**
     * Type 1 maps to the title layout; type 2 and any other type map to the statistic row layout.
     */
    @Override
    public int getLayoutId(int viewType) {
        switch (viewType) {
            case 1:
                return R.layout.item_statistic_title;
            case 2:
                return R.layout.item_statistic;
        }

        return R.layout.item_statistic;
    }

    /**
     * Must stay in step with getLayoutId: type 1 gets a title holder and every other type gets a
     * bar holder.
     */
    @Override
    public BaseViewHolder createViewHolder(final View view, final int viewType) {
        switch (viewType) {
            case 1:
                return new ViewHolderTitle(view);
            case 2:
                return new ViewHolder(view);
            default:
                return new ViewHolder(view);
        }
    }

    public void setSelectedDrawable(final Drawable selectedDrawable) {
        this.selectedDrawable = selectedDrawable;
    }

    public void setStateDrawable(final StateListDrawable stateDrawable) {
        this.stateDrawable = stateDrawable;
    }

    /**
     * Divides by screen density; for example, 300 px at density 2.0 is 150 dp.
     */
    private static float pxToDp(final Context context, final float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    public void setLayoutManager(final LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /**
     * Orders items by getMaxNumber() ascending, so Collections.max returns the item with the
     * largest value.
     */
    private static int compareByMaxNumber(final Statistic o1, final Statistic o2) {
        return Integer.valueOf(o1.getMaxNumber()).compareTo(o2.getMaxNumber());
    }

    /**
     * Collections.max throws NoSuchElementException on an empty list, so items must not be empty.
     */
    public void replaceItems(final List<Statistic> items) {
        this.items = items;
        maxNumber = Collections.max(items, (o1, o2) -> compareByMaxNumber(o1, o2)).getMaxNumber();
        notifyDataSetChanged();
    }

    public void setProportional(final boolean proportional) {
        this.proportional = proportional;
    }

    /**
     * Rebinding every row afterwards returns each badge to the unselected drawable.
     */
    public void clearSelection() {
        for (Statistic s : items) {
            s.setChecked(false);
        }

        notifyItemRangeChanged(0, getItemCount());
    }

    public void setUnselectedDrawable(final Drawable unselectedDrawable) {
        this.unselectedDrawable = unselectedDrawable;
    }

    public void setDisplayMode(final int displayMode) {
        this.displayMode = displayMode;
    }

    /**
     * Zero and positive numbers give bar rows.
     */
    @Override
    public int getItemViewType(final int position) {
        if (getItem(position).getNumber() < 0) {
            return 1;
        }

        return 2;
    }

    class ViewHolderTitle extends BaseViewHolder<Statistic> {
        @Bind(R.id.title_text)
        TextView mTitleText;

        ViewHolderTitle(final View view) {
            super(view);
        }

        @Override
        public void bind(final Statistic item) {
            mTitleText.setText(item.getTitle());
        }
    }

    class ViewHolder extends BaseViewHolder<Statistic> {
        @Bind(R.id.item_ball)
        TextView mBadge;
        @Bind(R.id.value_bar)
        TextView mValueBar;
        @Bind(R.id.progress_bar)
        View mBar;
        @Bind(R.id.guideline)
        Guideline mGuideline;
        private Context context;

        public ViewHolder(final View itemView) {
            super(itemView);
            context = itemView.getContext();
        }

        /**
         * If the selected or unselected drawable was never set, setBackground receives null and
         * the badge has no background.
         */
        @Override
        public void bind(final Statistic item) {
            // display mode choice: times repeat or days delayed
            currentValue = (displayMode == Constants.DAYS_REPEAT) ? item.getRepeat() : item.getDelay();

            // set values
            mValueBar.setText(String.valueOf(currentValue));
            mBadge.setText(numberFormat.format(item.getNumber()));
            mBadge.setSelected(item.isChecked());

            if (item.isChecked()) {
                mBadge.setBackground(selectedDrawable);
            } else {
                mBadge.setBackground(unselectedDrawable);
            }

            // handle progress bar
            if (proportional) {
                // Integer pixel math truncates: a 300 px bar with value 5 of max 20 gets 75 px.
                // barFullWidth is written by the layout listeners in this method.
                mBar.getLayoutParams().width = barFullWidth * currentValue / maxNumber;

                // While no row has been laid out yet the width is unknown, so it is measured after
                // this row's layout.
                if (barFullWidth == 0) itemView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removing itself first makes each registration measure only once.
                        itemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        // The value is re-read from the item because currentValue may have been
                        // overwritten by another row.
                        final int value = (displayMode == Constants.DAYS_REPEAT) ? item.getRepeat() : item.getDelay();
                        // For example, a guideline at 340 px and a bar starting at 40 px give 300
                        // px.
                        barFullWidth = mGuideline.getLeft() - mBar.getLeft();
                        mBar.getLayoutParams().width = barFullWidth * value / maxNumber;
                        // Layout params changed after layout only take effect after a new layout
                        // pass.
                        mBar.requestLayout();
                    }
                });
            } else {
                // animate the first visible row and rows outside the visible range right away
                if (getAdapterPosition() < layoutManager.findFirstVisibleItemPosition() + 1 || getAdapterPosition() > layoutManager.findLastVisibleItemPosition()) {
                    // Uses the dp width from the last measurement; before any row is measured that
                    // width is 0, so the bar animates to 0.
                    animateBar(barFullWidthDp * currentValue / maxNumber);
                }

                // In this mode every bind measures again after layout, which keeps barFullWidthDp
                // current.
                itemView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        itemView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        // display mode choice: times repeat or days delayed
                        currentValue = (displayMode == Constants.DAYS_REPEAT) ? item.getRepeat() : item.getDelay();
                        barFullWidth = mGuideline.getLeft() - mBar.getLeft();
                        barFullWidthDp = pxToDp(context, barFullWidth);

                        // With the first visible position at 3, only positions 0 to 3 animate
                        // here.
                        if (getAdapterPosition() < layoutManager.findFirstVisibleItemPosition() + 1) {
                            animateBar(barFullWidthDp * currentValue / maxNumber);
                        }
                    }
                });
            }
        }

        // the holder is kept from being recycled while the bar animates
        private void animateBar(final float endValue) {
            // Grows the bar's width from 0 to endValue dp over 800 ms, after the view has a
            // height.
            ViewAnimator.animate(mBar)
                    .dp()
                    .duration(800L)
                    .waitForHeight()
                    .width(0.0F, endValue)
                    .onStart((AnimationListener.Start) () -> makeUnrecyclable())
                    .onStop((AnimationListener.Stop) () -> makeRecyclable())
                    .start();
        }

        private void makeRecyclable() {
            setIsRecyclable(true);
        }

        private void makeUnrecyclable() {
            setIsRecyclable(false);
        }
    }
}
