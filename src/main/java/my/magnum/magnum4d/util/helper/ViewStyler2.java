package my.magnum.magnum4d.util.helper;

import android.content.Context;
import android.util.TypedValue;
import android.widget.LinearLayout;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.util.view.NumberBallView;

/**
 * Sizes an input ball like the balls of the number boards.
 */
public final class ViewStyler2 {

    private ViewStyler2() {
    }

    public static void applyStyle(Context context, NumberBallView ball) {
        int size = context.getResources().getDimensionPixelSize(R.dimen.board_ball_size);
        ball.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        ball.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.board_ball_text_size));
    }
}
