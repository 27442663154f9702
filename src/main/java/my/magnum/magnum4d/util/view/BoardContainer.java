package my.magnum.magnum4d.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * LinearLayout that ignores its own pressed state
 *
 */
public class BoardContainer extends LinearLayout {
    /**
     * The constructors only forward to LinearLayout; all changed behavior is in setPressed.
     */
    public BoardContainer(Context context) {
        super(context);
    }

    public BoardContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BoardContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BoardContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Because super is never called, the pressed state is neither stored on this layout nor passed
     * on to its children.
     */
    @Override
    public void setPressed(boolean pressed) {
        //ignore the pressed state so the container is never shown as pressed
    }
}
