package my.magnum.magnum4d.util;

import android.content.Context;

import my.magnum.magnum4d.util.helper.ViewStyler;

/**
 * Sizes in pixels for this display, set by init, and the statistics screen's display modes.
 */
public class DisplayDimensions {

    public static final int SORT_BY_REPEATS = Constants.DAYS_REPEAT;
    public static final int SORT_BY_DELAYS = 1;
    public static final int ORDER_ASCENDING = 0;
    public static final int ORDER_DESCENDING = 1;
    public static final int TYPE_MAIN_NUMBERS = 0;
    public static final int TYPE_SPECIAL_NUMBERS = 1;

    /** Width of the coloured border of the results screens. */
    public static int borderWidth;
    /** Height of the coloured strip above a jackpot result. */
    public static int topInset;

    public static void init(Context context) {
        borderWidth = ViewStyler.dpToPx(context.getResources(), 4);
        topInset = ViewStyler.dpToPx(context.getResources(), 8);
    }
}
