/*
 * Draws a row of lottery numbers as a custom Android View: one or more centered header lines above
 * square number cells. For lifeType 35 and 36, stroked ovals ring the number cells. Numbers come
 * either from a Draw set through setData(Draw), split into a main group and a two-number bonus
 * group, or from a plain string list set through setData(List) when headerType is 17. onMeasure
 * derives the height from the width so that rows fit the square cells, and drawLife lays out and
 * paints every cell on each onDraw. Cells live in static CellCache lists that every LifeView
 * instance shares and that are rebuilt at the start of each draw. When sharing is enabled and the
 * draw has results, onDraw starts a share text; drawLife appends headers, numbers and a URL string
 * to it, and getShareUrl reads it back.
 */
package my.magnum.magnum4d.util.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.provider.Settings;
import android.text.Layout;
import android.text.SpannedString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.core.model.game.pojo.Game;
import my.magnum.magnum4d.core.model.results.ResultsItem;
import my.magnum.magnum4d.core.model.results.draw.Draw;
import my.magnum.magnum4d.util.helper.AppPreferences;

@SuppressWarnings({"deprecation", "unused"})
public class LifeView extends View {
    // Holds the drawing cells in static fields, so all LifeView instances share these lists and
    // scratch objects; drawLife refills them on every call, so each cell lives for one draw only.
    private static class CellCache {
        /**
         * Number of lower (number) cells: 10 by default, 11 once drawLife runs with lifeType 35.
         */
        private static int cellCount = 10;
        /**
         * Number of header cells, taken from count.
         */
        private static int numberCount = 0;

        private static List<Cell> lowerCells = new ArrayList<>();
        private static List<Cell> upperCells = new ArrayList<>();
        private static List<Cell> pathCells = new ArrayList<>();

        private static RectF scratchRect = new RectF();
        private static Paint scratchPaint = new Paint();

        /**
         * Sizes itself from cellCount, so it must run after fillLowerCells has set cellCount for
         * the current lifeType; otherwise there could be 10 path cells for 11 number cells.
         */
        static void fillPathCells() {
            pathCells.clear();

            for (int i = 0; i < cellCount; i++) {
                pathCells.add(new Cell(new RectF(), new Path()));
            }
        }

        static void fillLowerCells(int cellCount) {
            lowerCells.clear();

            CellCache.cellCount = cellCount;

            for (int i = 0; i < CellCache.cellCount; i++) {
                lowerCells.add(new Cell(new RectF(), new TextPaint(), new LayoutCache()));
            }
        }

        static void fillUpperCells(int count) {
            upperCells.clear();

            CellCache.numberCount = count;

            for (int i = 0; i < numberCount; i++) {
                upperCells.add(new Cell(new RectF(), new TextPaint(), new LayoutCache()));
            }
        }
    }

    // Text cells use bounds, paint and layoutCache; outline cells use bounds and path and leave
    // the other fields null.
    private static class Cell {
        RectF bounds;
        TextPaint paint;
        LayoutCache layoutCache;
        Path path;

        Cell(RectF cellBounds, Path cellPathBounds) {
            bounds = cellBounds;
            path = cellPathBounds;
        }

        Cell(RectF cellBounds,
             TextPaint textPaint,
             LayoutCache layoutCache) {

            bounds = cellBounds;
            paint = textPaint;
            this.layoutCache = layoutCache;
        }
    }

    /**
     * Cache for the {@link StaticLayout} associated with this cell.
     */
    private static class LayoutCache {
        private CharSequence text;
        private StaticLayout layout;

        private Layout.Alignment alignment;
        private TextPaint textPaint;
        private int width;

        /**
         * Returns the cached layout unless the width, alignment, text or paint differ (text and
         * paint compared with equals), then rebuilds it with a spacing multiplier of 1, no extra
         * spacing and no font padding. The layout == null test runs first, so the null text and
         * paint of a fresh cache are never dereferenced.
         */
        StaticLayout getLayout(int width, Layout.Alignment alignment,
                               CharSequence text, TextPaint textPaint) {

            if (layout == null || this.width != width ||
                    this.alignment != alignment ||
                    !this.text.equals(text) ||
                    !this.textPaint.equals(textPaint)) {

                this.width = width;
                this.alignment = alignment;
                this.text = text;
                this.textPaint = textPaint;

                layout = new StaticLayout(text, textPaint,
                        width, alignment, 1.0f, 0.0f, false);
            }

            return layout;
        }
    }

    // Number of header rows; it also multiplies the measured row height, and setupHeaders
    // overwrites it for header types 15, 16 and 17.
    private int count;
    // Stroke width of the cell outlines, also added once to the measured height.
    private float divider;
    private int defaultColor;
    private int numberColor;
    private int bonusColor;
    private int highlightColor;
    // 15, 16 or 17 pick the header text and count in setupHeaders; 17 also makes the cells read
    // from the plain number list.
    private int headerType;
    // 35 gives one row of 11 cells with a plus separator at index 8; 36 moves the two bonus cells
    // to a second row.
    private int lifeType;

    private float headerTextSize;
    private float textSize = getResources().getDimensionPixelSize(R.dimen._14ssp);

    private StringBuilder shareText;

    private boolean shouldCreateShareUrl;

    // Pattern "0" prints whole numbers without grouping or leading zeros, so a parsed "07" shows
    // as "7".
    private NumberFormat numberFormat = new DecimalFormat("0");

    private Draw draw;
    private java.util.List<String> numbers;

    public LifeView(Context context) {
        super(context);

        readAttributes(null);
    }

    public LifeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        readAttributes(attrs);
    }

    public LifeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        readAttributes(attrs);
    }

    // Indexes the list directly by cell index, with no remapping to a bonus group, so the list
    // needs an entry at every drawn index except 8 under lifeType 35; returns "--" when there are
    // no numbers.
    private SpannedString formatNumber(int index, boolean hasNumbers) {
        if (index == 8 && lifeType == 35) {
            return new SpannedString("+");
        }

        if (hasNumbers) {
            // Parsing then formatting strips leading zeros: "05" becomes 5 and then "5"; a
            // non-numeric entry throws NumberFormatException.
            int val = Integer.parseInt(numbers.get(index));

            String value = numberFormat.format(val);
            return new SpannedString(value);
        } else {
            return new SpannedString("--");
        }
    }

    // index is the position within the group, and group 1 is the main numbers and group 2 the
    // bonus; each shown value is also appended with a space to an active share text, so the share
    // text follows cell order.
    private SpannedString formatResult(Draw draw, int index, int group, boolean hasResults) {
        if (index == 8 && lifeType == 35) {
            if (shareText != null) {
                shareText.append("+").append(" ");
            }
            return new SpannedString("+");
        }

        // Falls back to "--" unless the draw has results and the group's first item holds numbers.
        if (hasResults && hasResultNumbers(draw.getResultItemsByGroup(group))) {
            ResultsItem resultItem = draw.getResultItemsByGroup(group).get(0);

            int limit;
            String value;

            if (resultItem.getGroup() == 1) {
                limit = 8;
            } else {
                limit = 2;
            }
            resultItem.getNumber().subList(0, limit);

            // Reads the index-th number of the group's first item; for example, bonus cell 9 under
            // lifeType 36 reads index 1 of group 2.
            int val = Integer.parseInt(resultItem.getNumber().get(index));

            value = numberFormat.format(val);

            if (shareText != null) {
                shareText.append(value).append(" ");
            }

            return new SpannedString(value);
        } else {
            return new SpannedString("--");
        }
    }

    // Only row 0 varies: 15 and 17 use fixed strings, and any other headerType uses the draw date,
    // which needs draw to be non-null; every later row shows the bonus header.
    private String getHeaderText(int index) {
        if (index == 0) {
            switch (headerType) {
                case 15:
                    return getContext().getString(R.string.winning_numbers);

                case 17:
                    return getContext().getString(R.string.magnum_life);

                default:
                    return draw.getDrawDateText(getContext()).toString();
            }

        } else {
            return getContext().getString(R.string.bonus_numbers);
        }
    }

    // Sets the number text size, the outline width and the XML attributes, then calls
    // setupHeaders, which may overwrite the count read here.
    private void readAttributes(AttributeSet attrs) {
        textSize = lifeType == 36 ?
                getResources().getDimensionPixelSize(R.dimen.default_result_item_size) :
                getResources().getDimensionPixelSize(R.dimen._14ssp);

        // FONT_SCALE falls back to 1 when the setting is absent.
        float currentFontScale = Settings.System.getFloat(getContext().getContentResolver(), Settings.System.FONT_SCALE, 1);

        // Undo the system font scaling so the numbers keep their size
        if (currentFontScale != 1.0f) {
            // For example, 42 px at scale 1.3 gives 32.3, truncated to 32.
            textSize = (int) (textSize / currentFontScale);
        }

        divider = getResources().getDimensionPixelOffset(R.dimen.divider);

        if(attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.LifeView);

            try {
                // A missing attribute defaults to 0, which matches none of the type codes.
                lifeType = typedArray.getInteger(R.styleable.LifeView_lifeType, 0);
                count = typedArray.getInteger(R.styleable.LifeView_count, 0);
                headerType = typedArray.getInteger(R.styleable.LifeView_headerType, 0);
            } catch(Exception ex){
                ex.printStackTrace();
            }

            typedArray.recycle();
        }

        // Runs even without attrs; headerType 0 then leaves count and headerTextSize at 0.
        setupHeaders(headerType);
    }

    // Only the first item is inspected, and it must exist and hold a non-empty number list.
    private boolean hasResultNumbers(ArrayList<ResultsItem> resultItems) {
        return resultItems != null &&
                !resultItems.isEmpty() &&
                resultItems.get(0) != null &&
                resultItems.get(0).getNumber() != null &&
                !resultItems.get(0).getNumber().isEmpty();
    }

    // Starts a fresh builder with the intro text and the draw date, which needs draw to be
    // non-null; drawLife appends the rest during the same draw.
    public void buildShareText() {
        shareText = new StringBuilder();

        shareText.append(getContext().getString(R.string.share_starting_text, getContext().getString(R.string.share_life)))
                .append(" ")
                .append(draw.getDrawDateText(getContext()))
                .append(". ");
    }

    // The content area is the full width for lifeType 35 and the middle 80% otherwise, always at
    // full height.
    public void drawLife(Canvas canvas) {
        int margin = getResources().getDimensionPixelOffset(R.dimen.activity_default_margin);

        CellCache.fillUpperCells(count);
        CellCache.fillLowerCells(lifeType == 35 ? 11 : 10);

        CellCache.fillPathCells();

        Paint rectPaint = CellCache.scratchPaint;
        RectF scratchRect = CellCache.scratchRect;

        scratchRect.set(lifeType == 35 ? 0 : getWidth() * 0.1f,
                0,
                lifeType == 35 ? getWidth() : getWidth() * 0.9f,
                getHeight());

        // lifeType 35 fits 11 cells and 10 gaps of 0.2 cell widths into 13 widths (1300 px gives
        // 100 px cells and 20 px gaps); otherwise 8 main cells and 7 gaps of one seventh fill 9
        // widths (1080 px gives an 864 px area, 96 px cells and about 13.7 px gaps).
        float cellWidth = scratchRect.width() / (lifeType == 35 ? 13 : 9);
        float cellMargin = lifeType == 35 ? 2 * cellWidth / 10 : cellWidth / 7;

        int cellIndex;
        Cell cell;
        RectF cellRect;
        float labelTextSize;
        float boundLeft;
        float boundTop;
        float boundRight;
        float boundBottom;
        String header;
        TextPaint textPaint;
        StaticLayout textLayout;

        // Each header row is headerTextSize tall; row 1 leaves cellWidth plus margin below row 0
        // for the number row, and later rows sit margin/2 apart.
        for (cellIndex = 0; cellIndex < CellCache.numberCount; cellIndex++) {
            cell = CellCache.upperCells.get(cellIndex);
            cellRect = cell.bounds;

            labelTextSize = headerTextSize;

            boundLeft = scratchRect.left;
            boundTop = scratchRect.top;
            boundRight = scratchRect.right;
            boundBottom = labelTextSize;

            if (cellIndex == 0) {
                boundTop = scratchRect.top;
            } else if (cellIndex == 1) {
                boundTop = cellWidth + CellCache.upperCells.get(cellIndex - 1).bounds.bottom + margin;
            } else {
                boundTop = CellCache.upperCells.get(cellIndex - 1).bounds.bottom + (margin / 2);
            }

            if (cellIndex != 0) {
                if(cellIndex == 1) {
                    boundBottom = cellWidth + CellCache.upperCells.get(cellIndex - 1).bounds.bottom + margin + labelTextSize;
                } else {
                    boundBottom = boundTop + labelTextSize;
                }
            }

            cellRect.set(boundLeft, boundTop, boundRight, boundBottom);

            header = getHeaderText(cellIndex);

            // Only the top header enters the share text here; the bonus header is appended in the
            // number loop.
            if (cellIndex == 0 && shareText != null) {
                shareText.append("\n").append(header).append(": ");
            }

            textPaint = cell.paint;
            textPaint.reset();
            textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
            textPaint.setColor(Color.BLACK);
            if(lifeType == 36) {
                // lifeType 36 loads its header typeface from assets on every draw.
                textPaint.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/RobotoCondensed-Bold.ttf"));
            }
            textPaint.setTextSize(labelTextSize);

            textLayout = cell.layoutCache.getLayout((int) cellRect.width(), Layout.Alignment.ALIGN_CENTER, header, textPaint);

            canvas.save();
            canvas.clipRect(cellRect);
            // Centers the layout vertically: a 96 px cell with a 40 px layout starts 28 px below
            // the top, and the clip keeps the text inside the cell.
            canvas.translate(cellRect.left, cellRect.top + ((cellRect.height() - textLayout.getHeight()) / 2));
            textLayout.draw(canvas);
            canvas.restore();
        }

        // First bonus cell index; cells before it are main numbers drawn in numberColor, and the
        // rest use bonusColor.
        int midIndex = lifeType == 35 ? 9 : 8;
        int pathCellIndex;
        Path path;
        RectF pathCellRect;
        int textColor;
        boolean hasResults;
        SpannedString lifeText;

        // The number row starts margin/2 under the first header; for lifeType 36 the bonus row
        // starts under the second header, which needs count to be at least 2.
        float offsetNumberCells = CellCache.upperCells.get(0).bounds.bottom + (margin / 2);
        float offsetLowerCells = offsetNumberCells;

        if (lifeType == 36) {
            offsetLowerCells = CellCache.upperCells.get(1).bounds.bottom + (margin / 2);
        }

        for (cellIndex = 0; cellIndex < CellCache.cellCount; cellIndex++) {
            cell = CellCache.lowerCells.get(cellIndex);
            cellRect = cell.bounds;
            pathCellIndex = cellIndex;
            pathCellRect = CellCache.pathCells.get(pathCellIndex).bounds;
            path = CellCache.pathCells.get(pathCellIndex).path;
            textColor = cellIndex < midIndex ? numberColor : bonusColor;

            if (cellIndex == 0) {
                boundLeft = scratchRect.left;
            } else {
                if (lifeType == 35 || cellIndex < midIndex) {
                    boundLeft = CellCache.lowerCells.get(cellIndex - 1).bounds.right + cellMargin;
                } else {
                    // Outside lifeType 35, bonus cells take their x from cells 2 and 3, so cells 8
                    // and 9 sit directly under cells 3 and 4.
                    boundLeft = CellCache.lowerCells.get(cellIndex == midIndex ? 2 : 3).bounds.right + cellMargin;
                }
            }

            boundRight = boundLeft + cellWidth;
            boundTop = cellIndex < midIndex && lifeType == 36 ? offsetNumberCells : offsetLowerCells;
            // Bottom equals top plus the cell width, which keeps every cell square.
            boundBottom = cellIndex < midIndex ? Math.abs(boundLeft - boundRight) + offsetNumberCells : Math.abs(boundLeft - boundRight) + offsetLowerCells;
            // Amounts to: draw and its results are non-null and the results are non-empty.
            hasResults = this.draw != null && this.draw.getResults() != null &&
                    (this.draw.getResults() == null || !this.draw.getResults().isEmpty());

            // Cell 8 is the first bonus cell under lifeType 36 and the plus cell under 35, so
            // under 35 "+" follows the bonus header in the share text.
            if (cellIndex == 8 && shareText != null) {
                shareText.append("\n").append(getHeaderText(1)).append(": ");
            }

            cellRect.set(boundLeft, boundTop, boundRight, boundBottom);

            cell.paint.reset();

            textPaint = cell.paint;
            textPaint.reset();
            textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
            textPaint.setColor(textColor);
            textPaint.setTypeface(Typeface.DEFAULT_BOLD);

            // Main cells pass their own index with group 1; midIndex maps to bonus index 0 and the
            // next cell to index 1 with group 2; headerType 17 reads the plain list instead.
            lifeText = headerType != 17 ? formatResult(this.draw, cellIndex < midIndex ? cellIndex : (cellIndex == midIndex ? 0 : 1), cellIndex < midIndex ? 1 : 2, hasResults) :
                    formatNumber(cellIndex, this.numbers != null && (this.numbers == null || !this.numbers.isEmpty()));

            textPaint.setTextSize(textSize);

            textLayout = cell.layoutCache.getLayout((int) cellRect.width(), Layout.Alignment.ALIGN_CENTER, lifeText, textPaint);

            canvas.save();
            canvas.clipRect(cellRect);
            canvas.translate(cellRect.left, cellRect.top + ((cellRect.height() - textLayout.getHeight()) / 2));
            textLayout.draw(canvas);
            canvas.restore();

            // Strokes an oval over the same square in the text color, skipping the plus cell, and
            // draws none for other life types.
            if (lifeType == 36 || (lifeType == 35 && cellIndex != 8)) {
                pathCellRect.set(boundLeft, boundTop, boundRight, boundBottom);

                path.reset();
                path.addOval(pathCellRect, Path.Direction.CW);

                rectPaint.reset();
                rectPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
                rectPaint.setStrokeWidth(divider);
                rectPaint.setStrokeMiter(10);

                canvas.save();
                rectPaint.setStyle(Paint.Style.STROKE);
                rectPaint.setColor(textColor);
                canvas.drawPath(path, rectPaint);

                canvas.restore();
            }
        }

        // Ends the share text with the share URL string and logs the result.
        if (shareText != null) {
            shareText.append("\n").append(getContext().getString(R.string.results_web_share_url));

            Log.d("shareurl", getShareUrl());
        }
    }

    // Returns an empty string until a share text has been built.
    public String getShareUrl() {
        if (this.shareText != null) {
            return shareText.toString();
        } else {
            return "";
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Rebuilds the share text only when sharing is on and results are non-empty; otherwise
        // shareText keeps its earlier builder or stays null.
        if (this.draw != null && this.draw.getResults() != null && !this.draw.getResults().isEmpty() && shouldCreateShareUrl) {
            buildShareText();
        }

        drawLife(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultSize = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);

        // For non-35 types a row is as tall as a cell: 1080 px gives 1080 × 0.8 / 9 = 96 px, and
        // count 2 gives 192; lifeType 35 uses width/12 per row, slightly more than its width/13
        // cells.
        int height = lifeType == 35 ? (int) ((defaultSize / 12f) * count) : (int) ((defaultSize * 0.8f / 9f) * count);
        int margin = getResources().getDimensionPixelOffset(R.dimen.activity_default_margin);
        // Adds the header lines, the margins and the divider; compound assignment truncates the
        // float sum to int.
        height += (headerTextSize * count) + (lifeType == 35 ? (margin / 2) : (margin * 1.5f)) + divider;

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        if (widthMode == MeasureSpec.EXACTLY) {
            defaultSize = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            defaultSize = Math.min(defaultSize, widthSize);
        }

        // The height was derived from the default width before the width clamp, and the height
        // spec can still override or cap it.
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, heightSize);
        }

        setMeasuredDimension(defaultSize, height);
    }

    // Read by formatNumber only when headerType is 17.
    public void setData(java.util.List<String> data) {
        this.numbers = data;

        invalidate();
    }

    public void setData(Draw draw) {
        this.draw = draw;

        // A null draw clears the field but triggers no redraw.
        if (this.draw == null) {
            Log.d("DRAW NULL", "DRAW NULL");

            return;
        }

        // setResultByGroup runs before the redraw that reads groups through getResultItemsByGroup.
        this.draw.setResultByGroup();

        invalidate();
    }

    // Triggers neither invalidate nor requestLayout, and does not recompute the text size chosen
    // in readAttributes.
    public void setLifeType(int lifeType) {
        this.lifeType = lifeType;
    }

    public void setShouldCreateShareUrl(boolean shouldCreateShareUrl) {
        this.shouldCreateShareUrl = shouldCreateShareUrl;
    }

    // Types 15, 16 and 17 set count, header size and colors; any other value leaves them
    // unchanged.
    public void setupHeaders(int headerType) {
        this.headerType = headerType;

        // highlightColor is set only when the game stored under key 5285 has a lobby with a
        // secondary background color.
        Game game = AppPreferences.getGames(getContext()).get(5285);
        boolean hasGameBackgroundSecondary = game != null &&
                game.getLobby() != null &&
                game.getLobby().getLobbyBackgroundSecondaryColor() != null;
        if (hasGameBackgroundSecondary) {
            highlightColor = Color.parseColor("#ffd873");
        }

        switch (headerType) {
            case 15:
                count = 2;
                headerTextSize = getResources().getDimensionPixelSize(R.dimen._13ssp);
                defaultColor = Color.BLACK;
                numberColor = Color.BLACK;
                bonusColor = Color.BLACK;
                break;
            case 16:
            case 17:
                count = 1;
                headerTextSize = getResources().getDimensionPixelSize(R.dimen._13ssp);
                defaultColor = Color.BLACK;
                numberColor = Color.BLACK;
                bonusColor = Color.BLACK;
                break;
        }
    }
}
