/*
 * Builds a horizontal row of three equal-width, centred, white TextViews in the constructor and
 * fills them through setData. The constructor calls setData(null) itself, so the row starts as
 * dashes. Each later setData call relabels every cell and rebuilds shareUrl from the same label
 * and number strings, so getShareUrl reflects only the draw passed in most recently.
 */
package my.magnum.magnum4d.util.view.lastdraws;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.binaryfork.spanny.Spanny;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.core.model.results.draw.Draw;
import my.magnum.magnum4d.util.helper.OrdinalFormatter;

/**
 * The game lobby's last 4D Classic draw: its three top prizes side by side, each as "1ST" over the number.
 */
public class ClassicLobbyDrawView extends LinearLayout {

    private static final int TOP_PRIZES = 3;

    private String shareUrl = "";

    public ClassicLobbyDrawView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < TOP_PRIZES; i++) {
            TextView prize = new TextView(context);
            prize.setGravity(Gravity.CENTER);
            prize.setTextColor(Color.WHITE);
            // Width 0 with weight 1 splits the row's width evenly among the three cells, whatever
            // their text.
            addView(prize, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        setData(null);
    }

    /** Shows the draw's first three results; dashes while there are none. */
    public void setData(Draw draw) {
        // Fewer than three results count as none: a draw with only two results shows dashes in all
        // three cells rather than reading past the end of the list.
        boolean hasResults = draw != null && draw.getResults() != null && draw.getResults().size() >= TOP_PRIZES;
        StringBuilder share = new StringBuilder();
        for (int i = 0; i < TOP_PRIZES; i++) {
            String label = OrdinalFormatter.format(getContext(), i + 1).toUpperCase();
            String number = hasResults ? draw.getResults().get(i).getNumberAsString() : "----";
            ((TextView) getChildAt(i)).setText(new Spanny(label).append("\n")
                    .append(number, new RelativeSizeSpan(1.8f), new StyleSpan(Typeface.BOLD)));
            // Pairs of label and number are joined by single spaces, with no leading space before
            // the first pair.
            share.append(i > 0 ? " " : "").append(label).append(" ").append(number);
        }
        // With no results shareUrl is the empty string, not a message built from the dashes.
        shareUrl = hasResults ? getContext().getString(R.string.share_starting_text, getContext().getString(R.string.four_d))
                + " " + draw.getDrawDateText(getContext()) + ". " + share
                + "\n" + getContext().getString(R.string.results_web_share_url) : "";
    }

    public String getShareUrl() {
        return shareUrl;
    }
}
