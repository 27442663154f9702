/*
 * Extends RecyclerView with a PagerSnapHelper so that scrolling settles on a single item, and
 * tracks currentPosition as the settled page. Two paths update it, both through changePage.
 * scrollToPosition reports the requested position directly. onScrollStateChanged, on reaching
 * idle, asks the snap helper which view is snapped and reports that view's adapter position when
 * it differs from the current one. Listeners are called synchronously with the old and new
 * positions.
 */
package my.magnum.magnum4d.util.view.recyclerviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView that pages: it settles on one full-width item at a time and tells its listeners
 * when the settled page changes, by a swipe, a smooth scroll or scrollToPosition.
 */
public class RecyclerViewPager extends RecyclerView {

    public interface OnPageChangedListener {
        void onPageChanged(int oldPosition, int newPosition);
    }

    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private final List<OnPageChangedListener> listeners = new ArrayList<>();
    /**
     * Starts at 0 before any scroll has been reported.
     */
    private int currentPosition;

    public RecyclerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        snapHelper.attachToRecyclerView(this);
    }

    /** A listener already added is not added again. */
    public void addOnPageChangedListener(OnPageChangedListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
        // Unlike the idle path, this reports even when position equals currentPosition, so
        // listeners can receive equal old and new values.
        changePage(position);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE && getLayoutManager() != null) {
            View page = snapHelper.findSnapView(getLayoutManager());
            // A missing snapped view, or one with no adapter position yet, yields NO_POSITION and
            // leaves the page unchanged.
            int position = page == null ? NO_POSITION : getChildAdapterPosition(page);
            if (position != NO_POSITION && position != currentPosition) {
                changePage(position);
            }
        }
    }

    private void changePage(int position) {
        int oldPosition = currentPosition;
        currentPosition = position;
        // Iterating over a copy lets a listener add listeners during the callback without a
        // ConcurrentModificationException.
        for (OnPageChangedListener listener : new ArrayList<>(listeners)) {
            listener.onPageChanged(oldPosition, position);
        }
    }
}
