package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for RecyclerView-FlexibleDivider's HorizontalDividerItemDecoration (the library is not
 * served here), with the members the app calls: a line of the builder's colour and size under each
 * item but the last, inset by the builder's margins; a paint provider gives each divider's line
 * and a visibility provider hides some.
 */
public class HorizontalDividerItemDecoration extends FlexibleDividerDecoration {

    private final Paint paint = new Paint();
    private final int size;
    private final int leftMargin;
    private final int rightMargin;
    private final PaintProvider paintProvider;
    private final VisibilityProvider visibilityProvider;

    private HorizontalDividerItemDecoration(Builder builder) {
        paint.setColor(builder.color);
        size = builder.size;
        leftMargin = builder.leftMargin;
        rightMargin = builder.rightMargin;
        paintProvider = builder.paintProvider;
        visibilityProvider = builder.visibilityProvider;
    }

    private boolean isLast(View child, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(child);
        return position == parent.getAdapter().getItemCount() - 1
                || visibilityProvider != null && visibilityProvider.shouldHideDivider(position, parent);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, isLast(view, parent) ? 0 : size);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent)) {
                continue;
            }
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin
                    + Math.round(child.getTranslationY());
            int left = parent.getPaddingLeft() + leftMargin;
            int right = parent.getWidth() - parent.getPaddingRight() - rightMargin;
            if (paintProvider != null) {
                Paint line = paintProvider.dividerPaint(parent.getChildAdapterPosition(child), parent);
                canvas.drawLine(left, top + size / 2f, right, top + size / 2f, line);
            } else {
                canvas.drawRect(left, top, right, top + size, paint);
            }
        }
    }

    public static class Builder {
        private final Context context;
        /**
         * Without a colour or paint provider, this stub draws a 2-pixel light grey line; the
         * library instead falls back to the theme's android:listDivider drawable.
         */
        private int color = Color.LTGRAY;
        private int size = 2;
        private int leftMargin;
        private int rightMargin;
        private PaintProvider paintProvider;
        private VisibilityProvider visibilityProvider;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder color(int color) {
            this.color = color;
            return this;
        }

        public Builder colorResId(int colorId) {
            return color(ContextCompat.getColor(context, colorId));
        }

        public Builder sizeResId(int sizeId) {
            size = context.getResources().getDimensionPixelSize(sizeId);
            return this;
        }

        public Builder marginResId(int leftMarginId, int rightMarginId) {
            leftMargin = context.getResources().getDimensionPixelSize(leftMarginId);
            rightMargin = context.getResources().getDimensionPixelSize(rightMarginId);
            return this;
        }

        public Builder paintProvider(PaintProvider provider) {
            paintProvider = provider;
            return this;
        }

        public Builder visibilityProvider(VisibilityProvider provider) {
            visibilityProvider = provider;
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
