package my.magnum.magnum4d.util.custom.flip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

/**
 * Shows one page of its adapter at a time; a vertical fling folds the next page (up) or the previous page (down)
 * into view.
 */
public class FoldableListLayout extends FrameLayout {
    private static final long FOLD_DURATION = 300L;
    private final GestureDetector gestureDetector;
    private BaseAdapter adapter;
    private int position;

    public FoldableListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityY) <= Math.abs(velocityX)) {
                    return false;
                }
                return scrollToPosition(position + (velocityY < 0 ? 1 : -1));
            }
        });
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        position = 0;
        removeAllViews();
        if (adapter.getCount() > 0) {
            addPage(0);
        }
    }

    public int getPosition() {
        return position;
    }

    /**
     * Folds the page at that position in; false when there is none.
     */
    public boolean scrollToPosition(int newPosition) {
        if (adapter == null || newPosition < 0 || newPosition >= adapter.getCount() || newPosition == position) {
            return false;
        }
        boolean forward = newPosition > position;
        View old = getChildAt(getChildCount() - 1);
        position = newPosition;
        View page = addPage(newPosition);
        page.setPivotY(forward ? getHeight() : 0);
        page.setRotationX(forward ? -90 : 90);
        page.animate().rotationX(0).setDuration(FOLD_DURATION).withEndAction(() -> {
            // a page folded back in before this fold ended is the current page again
            if (old != getChildAt(getChildCount() - 1)) {
                removeView(old);
            }
        }).start();
        return true;
    }

    private View addPage(int pagePosition) {
        View page = adapter.getView(pagePosition, null, this);
        if (page.getParent() != null) {
            ((ViewGroup) page.getParent()).removeView(page);
        }
        addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return page;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // a fling over a tile folds the page instead of tapping the tile
        return gestureDetector.onTouchEvent(event) && event.getActionMasked() == MotionEvent.ACTION_UP;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
