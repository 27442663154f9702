package my.magnum.magnum4d.util.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import my.magnum.magnum4d.core.model.dbg.DbgPanel;
import my.magnum.magnum4d.core.model.scanticket.ScanTicketDrawResult;
import my.magnum.magnum4d.core.model.scanticket.winningresults.DrawResult;

/**
 * A scanned ticket's numbers in a grid: the balls of a Magnum Life board, or the numbers of a
 * system bet (one per panel). Numbers found in the draw's results are shown bold and yellow.
 */
public class ScannedDetailView extends GridLayout {
    private List<DbgPanel> panels = new ArrayList<>();
    private List<ScanTicketDrawResult> drawResults;
    private int gameId;

    public ScannedDetailView(Context context) {
        super(context);
    }

    public ScannedDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPanelList(List<DbgPanel> panels) {
        this.panels = panels != null ? panels : new ArrayList<DbgPanel>();
        render();
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
        render();
    }

    public void setDrawResults(List<ScanTicketDrawResult> drawResults) {
        this.drawResults = drawResults;
        render();
    }

    private void render() {
        removeAllViews();
        List<String> winners = winningNumbers();
        for (DbgPanel panel : panels) {
            if (gameId == 5285) {
                // Magnum Life: every ball of the panel, compared as numbers with the drawn balls
                for (int i = 0; panel.getSelection() != null && i < panel.getSelection().size(); i++) {
                    String ball = panel.getSelectionAs2DigitNumberAtIndex(i);
                    addCell(ball, winners.contains(String.valueOf(Integer.parseInt(ball))));
                }
            } else {
                String number = panel.getSelectionsAsString(gameId);
                addCell(number, winners.contains(number));
            }
        }
    }

    /** The draw's winning numbers: joined digits for 4D games, each ball without zero padding for Magnum Life. */
    private List<String> winningNumbers() {
        List<String> winners = new ArrayList<>();
        if (drawResults == null || drawResults.isEmpty() || drawResults.get(0).getDrawResults() == null) {
            return winners;
        }
        for (DrawResult result : drawResults.get(0).getDrawResults()) {
            if (gameId == 5285) {
                for (String ball : result.getWinningNumbers()) {
                    winners.add(String.valueOf(Integer.parseInt(ball)));
                }
            } else {
                winners.add(String.join("", result.getWinningNumbers()));
            }
        }
        return winners;
    }

    private void addCell(String text, boolean won) {
        TextView cell = new TextView(getContext());
        cell.setText(text);
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(8, 8, 8, 8);
        cell.setTextColor(won ? Color.YELLOW : Color.WHITE);
        cell.setTypeface(won ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        addView(cell);
    }
}
