/*
 * Reserves space around each row in getItemOffsets, and onDraw paints the divider into exactly
 * that space.
 */
package my.magnum.magnum4d.util.helper;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a divider between the rows of a vertical list, and optionally above the first and below
 * the last row.
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final int height;
    private final boolean showFirst;
    private final boolean showLast;

    /**
     * @param height the divider's height in pixels; -1 for the drawable's own height
     */
    public DividerDecoration(Drawable divider, int height, boolean showFirst, boolean showLast) {
        this.divider = divider;
        // With -1, the drawable's own height is used but never less than 1, so a drawable that
        // reports -1 or 0 still gives a 1-pixel line.
        this.height = height == -1 ? Math.max(1, divider.getIntrinsicHeight()) : height;
        this.showFirst = showFirst;
        this.showLast = showLast;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position gets no extra space.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        outRect.top = position == 0 && showFirst ? height : 0;
        // Each row except the last gets space below it unless showLast is set; with 3 items and
        // showLast false, rows 0 and 1 get a bottom gap and row 2 does not.
        outRect.bottom = position < state.getItemCount() - 1 || showLast ? height : 0;
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        // The divider spans the list's width inside its left and right padding.
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == 0 && showFirst) {
                // Fills the gap above row 0 that getItemOffsets set aside when showFirst is set.
                divider.setBounds(left, child.getTop() - height, right, child.getTop());
                divider.draw(canvas);
            }
            if (position < state.getItemCount() - 1 || showLast) {
                divider.setBounds(left, child.getBottom(), right, child.getBottom() + height);
                divider.draw(canvas);
            }
        }
    }
}
