package my.magnum.magnum4d.util.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * canScrollVertically() returns the superclass answer only while scrollingEnabled is true.
 * Setting it to false forces canScrollVertically() to return false.
 */
public class NonScrollableGridLayoutManager extends GridLayoutManager {
    private boolean scrollingEnabled = true;

    public NonScrollableGridLayoutManager(Context context, int columnSize) {
        super(context, columnSize);
    }

    public NonScrollableGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setScrollingEnabled(boolean scrollingEnabled) {
        this.scrollingEnabled = scrollingEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        return scrollingEnabled && super.canScrollVertically();
    }
}
