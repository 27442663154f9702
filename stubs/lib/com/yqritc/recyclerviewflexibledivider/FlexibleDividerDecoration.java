package com.yqritc.recyclerviewflexibledivider;

import android.graphics.Paint;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for RecyclerView-FlexibleDivider's FlexibleDividerDecoration (the library is not served
 * here): the base of the dividers, with the provider interfaces that the app's adapters implement.
 */
public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {

    public interface VisibilityProvider {
        boolean shouldHideDivider(int position, RecyclerView parent);
    }

    public interface PaintProvider {
        Paint dividerPaint(int position, RecyclerView parent);
    }
}
