/*
 * The setters only store configuration and do not redraw. setData then reads columnCount,
 * rowCount, group and gameId, so they must be set first. setData fills the flat cell list and the
 * share text, then requests layout and a redraw. onMeasure derives the height from headerCount and
 * rowCount. onDraw lays out the same pieces in the same order, headers centred and then rows of
 * equal-width cells, with cells taken from the list row by row.
 */
package my.magnum.magnum4d.util.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.core.model.results.ResultsItem;
import my.magnum.magnum4d.core.model.results.draw.Draw;

/**
 * The numbers of one result group of a draw, drawn in rows of cells under up to two header lines. Header type 16
 * (a past-draws row) shows the draw date and the first prize; type 17 (a prize category of the draw details)
 * shows the prize of the header position and, for 4D Jackpot, its winning combination; with no header (the game
 * lobby's last draw) only the cells show. Up to three columns hold whole numbers of the group (an 8-digit one as
 * "1234+5678"); more columns hold the digits of one number per row (6 for M-Gold, 9 for Jackpot Gold's
 * "123456+78").
 */
public class ResultsDrawView extends View {

    /**
     * Indexed by headerPosition, which must be between 0 and 4. At position 0 header() uses
     * firstPrizeHeader instead of this entry.
     */
    private static final int[] PRIZE_HEADERS = {R.string.jackpot_1, R.string.jackpot_2, R.string._3rd_prize,
            R.string._4th_prize, R.string._5th_prize};
    /**
     * Also indexed by headerPosition, and read only for game 2113 on the second header line.
     */
    private static final int[] JACKPOT_COMBINATION_HEADERS = {R.string.two_4d_top_prizes,
            R.string.one_4d_top_prize_one_4d_special, R.string.one_4d_top_prize, R.string.one_4d_top_special,
            R.string.one_4d_consolation};

    /**
     * Defaults: one column, one row and group 1. headerCount 0 means no header lines are drawn.
     */
    private int gameId;
    private int type;
    private int columnCount = 1;
    private int rowCount = 1;
    private int headerType;
    private int headerCount;
    private int headerPosition;
    private int group = 1;

    private Draw draw;
    private final List<String> cells = new ArrayList<>();
    /**
     * Remains empty whenever setData finds no results.
     */
    private String shareText = "";

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float textSize;
    private final float headerTextSize;
    private final float spacing;

    public ResultsDrawView(Context context) {
        super(context);
        textSize = getResources().getDimensionPixelSize(R.dimen.default_result_item_size);
        headerTextSize = getResources().getDimensionPixelSize(R.dimen.normal_text_size);
        spacing = getResources().getDimensionPixelOffset(R.dimen.activity_half_margin);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public void setHeaderType(int headerType) {
        this.headerType = headerType;
    }

    public void setHeaderCount(int headerCount) {
        this.headerCount = headerCount;
    }

    public void setHeaderPosition(int headerPosition) {
        this.headerPosition = headerPosition;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    /** Takes the cells from the draw's result group and builds the share text; a draw without results shows dashes. */
    public void setData(Draw draw) {
        this.draw = draw;
        cells.clear();
        List<ResultsItem> items = null;
        if (draw != null && draw.getResults() != null && !draw.getResults().isEmpty()) {
            // With more than six columns (digit mode, e.g. nine for Jackpot Gold), the draw is
            // grouped with the true argument; otherwise the no-argument grouping is used.
            if (columnCount > 6) {
                draw.setResultByGroup(true);
            } else {
                draw.setResultByGroup();
            }
            items = draw.getResultItemsByGroup(group);
        }
        StringBuilder numbers = new StringBuilder();
        // Always adds rowCount × columnCount cells in row-major order, dashes included, even when
        // items is null.
        for (int row = 0; row < rowCount; row++) {
            for (int column = 0; column < columnCount; column++) {
                String cell = cell(items, row, column);
                cells.add(cell);
                // Digit columns are joined with no space and number columns with one space; rows
                // are also separated by a space. With 3 columns and 2 rows this gives "1234 5678
                // 9012 3456 7890 1111".
                numbers.append(columnCount > 3 || column == 0 ? "" : " ").append(cell);
            }
            numbers.append(row < rowCount - 1 ? " " : "");
        }
        // draw is non-null here whenever items is, because items is only set inside the null check
        // above.
        shareText = items == null ? "" : getContext().getString(R.string.share_starting_text, gameName())
                + " " + draw.getDrawDateText(getContext()) + ". " + numbers
                + "\n" + getContext().getString(R.string.results_web_share_url);
        // setData is the only place that requests layout, so row or header counts changed through
        // the setters take effect only when it runs.
        requestLayout();
        invalidate();
    }

    private String cell(List<ResultsItem> items, int row, int column) {
        if (columnCount > 3) {
            // In digit mode the row selects an item and the column selects one of its digits. A
            // missing item or digit gives "-".
            List<String> digits = items != null && row < items.size() ? items.get(row).getNumber() : null;
            return digits != null && column < digits.size() ? digits.get(column) : "-";
        }
        // For example, 3 columns, row 1, column 2 gives index 5. Past the end of items, the cell
        // shows "----".
        int index = row * columnCount + column;
        if (items == null || index >= items.size()) {
            return "----";
        }
        String number = items.get(index).getNumberAsString();
        // For example, "12345678" becomes "1234+5678". Numbers of any other length are shown
        // unchanged.
        return number.length() == 8 ? number.substring(0, 4) + "+" + number.substring(4) : number;
    }

    private String gameName() {
        switch (gameId) {
            case 2113:
                return getContext().getString(R.string.jackpot);
            case 2163:
                return getContext().getString(R.string.jackpot_gold);
            case 1234:
                return getContext().getString(R.string.m_gold);
            default:
                // Any other game id contributes an empty name to the share text.
                return "";
        }
    }

    private String header(int line) {
        if (headerType == 16) {
            if (line == 0) {
                return draw != null ? draw.getDrawDateText(getContext()).toString() : "";
            }
            return getContext().getString(firstPrizeHeader());
        }
        if (line == 0) {
            return getContext().getString(headerPosition == 0 ? firstPrizeHeader() : PRIZE_HEADERS[headerPosition]);
        }
        return gameId == 2113 ? getContext().getString(JACKPOT_COMBINATION_HEADERS[headerPosition]) : "";
    }

    /** M-Gold names its first prize so; the jackpot games name it their first jackpot. */
    private int firstPrizeHeader() {
        return gameId == 1234 ? R.string.first_prize : R.string.jackpot_1;
    }

    public String getShareUrl() {
        return shareText;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // The height matches onDraw's steps: one leading spacing, then headerTextSize + spacing
        // per header line and textSize + 2 × spacing per row. With 2 headers of 14, rows of 20,
        // spacing 8 and 3 rows: 2 × 22 + 3 × 36 + 8 = 160.
        float height = headerCount * (headerTextSize + spacing) + rowCount * (textSize + 2 * spacing) + spacing;
        // resolveSize lets an exact or at-most height from the parent override the computed
        // height.
        setMeasuredDimension(width, resolveSize((int) height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = spacing;
        paint.setTextSize(headerTextSize);
        for (int line = 0; line < headerCount; line++) {
            // y is a text baseline, so each line's size is added before it is drawn.
            y += headerTextSize;
            canvas.drawText(header(line), getWidth() / 2f, y, paint);
            y += spacing;
        }
        paint.setTextSize(textSize);
        // Math.max prevents division by zero when columnCount is 0. With CENTER alignment, each
        // cell's text is centred at (column + 0.5) × cellWidth.
        float cellWidth = getWidth() / (float) Math.max(1, columnCount);
        for (int row = 0; row < rowCount; row++) {
            y += spacing + textSize;
            for (int column = 0; column < columnCount; column++) {
                int index = row * columnCount + column;
                // This falls back to dashes when cells is shorter than the grid, for example
                // before setData has run or after the counts grew.
                String text = index < cells.size() ? cells.get(index) : (columnCount > 3 ? "-" : "----");
                canvas.drawText(text, cellWidth * (column + 0.5f), y, paint);
            }
            y += spacing;
        }
    }
}
