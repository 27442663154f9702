package my.magnum.magnum4d.util.helper;

import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.TextView;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.core.model.configuration.gui.pojo.ManualPickGameScreen;
import my.magnum.magnum4d.core.model.configuration.gui.pojo.MpBall;
import my.magnum.magnum4d.core.model.configuration.gui.pojo.MpBoard;
import my.magnum.magnum4d.util.view.ManualPickEditText;
import my.magnum.magnum4d.util.view.NumberBallView;

/**
 * Colours the balls, digit inputs and game type toggles of the pick screens from the GUI
 * configuration. A missing configuration leaves the view as its layout made it.
 */
public final class BallBinder {
    private static final int[] SELECTED = {android.R.attr.state_selected};
    private static final int[] COMPLETE = {R.attr.complete};
    private static final int[] OTHER = {};

    private BallBinder() {
    }

    /**
     * A digit input: the normal colours while empty, the special ones once it holds its digit.
     */
    public static void bind(ManualPickEditText input, MpBall ball) {
        if (ball != null) {
            input.setBackground(states(COMPLETE, shape(ball.getMpSpecialColor(), ball.getMpSpecialSelectedColor(), false),
                    shape(ball.getMpNormalColor(), ball.getMpNormalBorderColor(), false)));
            input.setTextColor(colors(COMPLETE, ball.getMpSpecialTextColor(), ball.getMpNormalTextColor()));
        }
    }

    /**
     * A ball of a number board, or a game type toggle of a 4D row: picked or not.
     */
    public static void bind(TextView ball, MpBoard board) {
        if (board != null) {
            ball.setBackground(states(SELECTED, shape(board.getBoardBallSelectedColor(), board.getBoardBorderColor(), true),
                    shape(board.getBoardBallNotSelectedColor(), board.getBoardBorderColor(), true)));
            ball.setTextColor(colors(SELECTED, board.getBoardBallSelectedTextColor(), board.getBoardBallNotSelectedTextColor()));
        }
    }

    /**
     * A game type toggle of the 4D board, in the pick screen's colours.
     */
    public static void bindGameTypeView(TextView toggle, ManualPickGameScreen screen) {
        if (screen != null) {
            toggle.setBackground(states(SELECTED, shape(screen.getMpBackgroundColor(), screen.getMpBackgroundColor(), false),
                    shape(screen.getMpBackgroundSecondaryColor(), screen.getMpBackgroundColor(), false)));
            toggle.setTextColor(colors(SELECTED, screen.getMpSliderTextColor(), screen.getMpBackgroundColor()));
        }
    }

    /**
     * An input ball of a favourite number: white, and tinted once it holds its digit.
     */
    public static void bind(NumberBallView ball) {
        ball.setBackground(states(COMPLETE, shape("#FFE082", "#9E9E9E", true), shape("#FFFFFF", "#9E9E9E", true)));
        ball.setTextColor(ViewStyler.parseColor("#212121"));
    }

    private static GradientDrawable shape(String fill, String border, boolean oval) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(oval ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
        shape.setColor(ViewStyler.parseColor(fill));
        shape.setStroke(2, ViewStyler.parseColor(border));
        return shape;
    }

    private static StateListDrawable states(int[] state, GradientDrawable inState, GradientDrawable other) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(state, inState);
        drawable.addState(OTHER, other);
        return drawable;
    }

    private static ColorStateList colors(int[] state, String inState, String other) {
        return new ColorStateList(new int[][]{state, OTHER}, new int[]{ViewStyler.parseColor(inState), ViewStyler.parseColor(other)});
    }
}
