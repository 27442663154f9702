/*
 * Draws a stack of lottery result rows on a canvas. Each row shows the two powerball numbers as
 * four outlined ovals in the order first, second, "or", second, first. Depending on powerballType,
 * a row also gets a left prize label with a percentage (144), a four-character result number (144
 * and 155), and a divider below it unless it is the last row. onMeasure sets the header text sizes
 * and a height from rowCount and the width, and drawRows reads those sizes, so a measure pass must
 * come before drawing. setDraw or setPowerballForAllResults supply the numbers and redraw; when
 * sharing is enabled and the draw has results, each onDraw also rebuilds a plain-text summary of
 * the same rows for getShareUrl.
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
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Pair;
import android.view.View;

import java.util.List;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.core.model.results.draw.Draw;
import my.magnum.magnum4d.util.helper.OrdinalFormatter;

public class PowerballView extends View {

    /**
     * Number of result rows drawn. Views created in code start with 1, but XML inflation replaces
     * it with the attribute value.
     */
    private int rowCount = 1;
    private Draw draw;
    /**
     * Numbers shown in the ovals. drawRows shows null as "--"; the values come from setDraw or
     * setPowerballForAllResults.
     */
    private String firstPowerball;
    private String secondPowerball;
    private float textSize;
    /**
     * 0 draws no header, 1 draws a single title line above the first row, and 2 adds a jackpot
     * label plus a sub header, both chosen by headerPosition.
     */
    private int headerCount;
    /**
     * Used as an index into both jackpotHeaderIds and powerballHeaderIds when headerCount is 2, so
     * it must be 0 to 4 there.
     */
    private int headerPosition;
    /**
     * Type 17 replaces the date title with a prize title and uses a larger text size. Type 16
     * leaves a full default margin under the header instead of half of one.
     */
    private int headerType;
    /**
     * 166 centres the ovals in the middle half of the width, and every other value uses the right
     * half. 144 adds the left prize labels, 144 and 155 draw the result number, and 155 starts the
     * row dividers a quarter of the way across.
     */
    private int powerballType;
    /**
     * Pixel size of the divider dimension. It is used as the oval stroke width, as extra oval
     * height and as the gap added before each later row.
     */
    private float dividerSize;
    private boolean shareUrlEnabled;
    /**
     * Summary built during a draw; while it is null, drawRows appends nothing.
     */
    private StringBuilder shareText;
    /**
     * Set only in onMeasure and read in drawRows, so both stay 0 until the first measure pass.
     */
    private int headerTextSize;
    private int subHeaderTextSize;
    /**
     * Sub header titles for headerCount 2, kept in the same order as jackpotHeaderIds so one
     * headerPosition selects a matching pair.
     */
    private int[] powerballHeaderIds = new int[]{
            R.string.two_prizes_two_powerballs,
            R.string.special_or_consolation_powerball,
            R.string.top_prizes_powerball,
            R.string.special_or_consolation,
            R.string.any_one_powerball
    };
    private int[] jackpotHeaderIds = new int[]{
            R.string.jackpot_1,
            R.string.jackpot_2,
            R.string._3rd_prize,
            R.string._4th_prize,
            R.string._5th_prize
    };

    /**
     * Each constructor goes through readAttributes, so text and divider sizes are ready before the
     * first measure, even without XML attributes.
     */
    public PowerballView(Context context) {
        super(context);
        readAttributes(null);
    }

    public PowerballView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public PowerballView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);

    }

    /**
     * Percentage label for a row index. Rows 0, 1 and 2 get fixed labels, and any later row gets
     * an empty string in both the drawing and the share text.
     */
    private String percentLabel(int row) {
        switch (row) {
            case 0:
                return "100%";
            case 1:
                return "50%";
            case 2:
                return "25%";
        }
        return "";
    }

    /**
     * Walks down the view with a running y, drawing the optional header and then each row. Every
     * row's ovals, labels and result share the vertical span from y to rect_y_2. The next row
     * starts below the divider plus a quarter margin.
     */
    private void drawRows(Canvas canvas) {
        float y = 0f;
        float rect_X = 0f;

        int defaultSpacing = getResources().getDimensionPixelOffset(R.dimen.activity_default_margin);
        Paint paint = RenderCache.sharedPaint;


        RectF rowRect = RenderCache.rowRect;
        // Only the left edge and width of rowRect are used, to place the ovals and the "or" label;
        // the band comes from getLeftForType.
        rowRect.set(getLeftForType().first, getTop(), getLeftForType().second, getHeight());
        for (int i = 0; i < rowCount; i++) {

            // The first row starts at y 2 without a header, or at 0 so the header sits at the very
            // top. Each later row adds dividerSize to the y left by the previous row.
            y += i == 0 ? headerCount == 0 ? 2f : 0 : dividerSize;
            if (i == 0 && headerCount > 0) {

                RectF rectHeader = RenderCache.headerRect;
                // The header box is exactly as tall as its text size from onMeasure, so the text
                // fills it with no padding.
                int headerHeight = headerTextSize;
                rectHeader.set(0, y, getWidth(), y + headerHeight);
                TextPaint headerPaint = RenderCache.headerPaint;
                headerPaint.reset();
                headerPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
                headerPaint.setColor(Color.WHITE);
                headerPaint.setTextSize(headerHeight);

                String text;
                // One header shows the draw date, empty without a draw, or the prize title for
                // type 17. Two headers show a jackpot label chosen by headerPosition.
                if (headerCount == 1) {
                    if (headerType != 17) {
                        text = draw != null ? draw.getDrawDateText(getContext()).toString() : "";
                    } else {
                        text = getResources().getString(R.string.powerball_prizes);
                    }
                } else {
                    text = getResources().getString(jackpotHeaderIds[headerPosition]);
                }

                StaticLayout staticLayout = RenderCache.headerLayoutCache.obtainLayout((int) rectHeader.width(), Layout.Alignment.ALIGN_CENTER, text, headerPaint);

                canvas.save();
                canvas.clipRect(rectHeader);
                // Centres the layout vertically in the clipped rect. For example, a 40 px rect and
                // a 24 px layout shift the text down 8 px. The clip keeps long text inside the
                // rect.
                canvas.translate(rectHeader.left, rectHeader.top + (rectHeader.height() - staticLayout.getHeight()) / 2);
                staticLayout.draw(canvas);
                canvas.restore();

                // This spacing must match what onMeasure adds for the header, or the last row ends
                // up clipped or followed by a gap.
                y += headerHeight + (headerType == 16 ? defaultSpacing : defaultSpacing / 2);


                if (headerCount == 2) {
                    int heightHeader = subHeaderTextSize;
                    RectF subHeaderRect = RenderCache.subHeaderRect;
                    subHeaderRect.set(0, y, getWidth(), y + heightHeader);
                    TextPaint subHeaderPaint = RenderCache.subHeaderPaint;
                    subHeaderPaint.reset();
                    subHeaderPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
                    subHeaderPaint.setColor(Color.WHITE);
                    subHeaderPaint.setTextSize(heightHeader);
                    // The light typeface is loaded from the app assets on every draw that has a
                    // sub header.
                    subHeaderPaint.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Light.ttf"));

                    String subHeaderText = getResources().getString(powerballHeaderIds[headerPosition]);
                    StaticLayout subHeaderLayout = RenderCache.subHeaderLayoutCache.obtainLayout((int) subHeaderRect.width(), Layout.Alignment.ALIGN_CENTER, subHeaderText, subHeaderPaint);

                    canvas.save();
                    canvas.clipRect(subHeaderRect);
                    canvas.translate(subHeaderRect.left, subHeaderRect.top + (subHeaderRect.height() - subHeaderLayout.getHeight()) / 2);
                    subHeaderLayout.draw(canvas);
                    canvas.restore();


                    y += heightHeader + defaultSpacing;
                }

            }


            // Placeholders for the oval text only; the share text below appends the raw fields.
            String stringFirstPowerball = firstPowerball == null ? "--" : firstPowerball;
            String stringSecondPowerball = secondPowerball == null ? "--" : secondPowerball;


            RectF first_circle = RenderCache.firstCircleRect;

            // Each oval edge is a fixed fraction of the band width, rounded down plus half a
            // pixel. For a 500 px band, the first oval runs from floor(9.02)+0.5 = 9.5 to
            // floor(106.96)+0.5 = 106.5, which is 97 px wide.
            rect_X = rowRect.left + (float) Math.floor(rowRect.width() * 0.01804f) + 0.5f;
            float rect_X_2 = rowRect.left + (float) Math.floor(rowRect.width() * 0.21392f) + 0.5f;

            float diffrenceX = Math.abs(rect_X - rect_X_2);

            // Bottom edge for the whole row: the first oval's width plus dividerSize. With a 97 px
            // width and a 2 px divider, that is 99 px, so the ovals are slightly taller than wide.
            float rect_y_2 = y + diffrenceX + dividerSize;
            first_circle.set(rect_X, y, rect_X_2, rect_y_2);
            Path path = RenderCache.firstCirclePath;
            path.reset();
            // The oval is drawn as a white outline whose stroke width is dividerSize; the stroke
            // straddles the rect edge, so half of it falls outside the oval's rect.
            path.addOval(first_circle, Path.Direction.CW);
            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            paint.setStrokeWidth(dividerSize);
            paint.setStrokeMiter(10);
            canvas.save();
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
            canvas.drawPath(path, paint);
            canvas.restore();

            TextPaint firstPaint = RenderCache.firstPaint;
            firstPaint.reset();
            firstPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
            firstPaint.setColor(Color.WHITE);
            firstPaint.setTextSize(textSize);
            // The layout is as wide as the oval and centred, so the number sits in the middle of
            // the outline.
            StaticLayout firstLayout = RenderCache.firstLayoutCache.obtainLayout((int) first_circle.width(), Layout.Alignment.ALIGN_CENTER, stringFirstPowerball, firstPaint);

            canvas.save();
            canvas.clipRect(first_circle);
            canvas.translate(first_circle.left, first_circle.top + (first_circle.height() - firstLayout.getHeight()) / 2);
            firstLayout.draw(canvas);
            canvas.restore();

            RectF second_circle = RenderCache.secondCircleRect;


            rect_X = (rowRect.left + (float) Math.floor(rowRect.width() * 0.23454f) + 0.5f);
            // The second oval spans 23.454% to 42.526% of the band and shares the first oval's top
            // and bottom.
            second_circle.set(rect_X, y, rowRect.left + (float) Math.floor(rowRect.width() * 0.42526f) + 0.5f, rect_y_2);
            Path secondCirclePath = RenderCache.secondCirclePath;
            secondCirclePath.reset();
            secondCirclePath.addOval(second_circle, Path.Direction.CW);
            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            paint.setStrokeWidth(dividerSize);
            paint.setStrokeMiter(10);
            canvas.save();
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
            canvas.drawPath(secondCirclePath, paint);
            canvas.restore();

            TextPaint secondPaint = RenderCache.secondPaint;
            secondPaint.reset();
            secondPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
            secondPaint.setColor(Color.WHITE);
            secondPaint.setTextSize(textSize);
            StaticLayout secondLayout = RenderCache.secondLayoutCache.obtainLayout((int) second_circle.width(), Layout.Alignment.ALIGN_CENTER, stringSecondPowerball, secondPaint);

            canvas.save();
            canvas.clipRect(second_circle);
            canvas.translate(second_circle.left, second_circle.top + (second_circle.height() - secondLayout.getHeight()) / 2);
            secondLayout.draw(canvas);
            canvas.restore();

            RectF third_circle = RenderCache.thirdCircleRect;
            rect_X = (rowRect.left + (float) Math.floor(rowRect.width() * 0.55928f) + 0.5f);
            third_circle.set(rect_X, y, rowRect.left + (float) Math.floor(rowRect.width() * 0.76031f) + 0.5f, rect_y_2);
            Path thirdCirclePath = RenderCache.thirdCirclePath;
            thirdCirclePath.reset();
            thirdCirclePath.addOval(third_circle, Path.Direction.CW);
            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            paint.setStrokeWidth(dividerSize);
            paint.setStrokeMiter(10);
            canvas.save();
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
            canvas.drawPath(thirdCirclePath, paint);
            canvas.restore();

            TextPaint thirdPaint = RenderCache.thirdPaint;
            thirdPaint.reset();
            thirdPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
            thirdPaint.setColor(Color.WHITE);
            thirdPaint.setTextSize(textSize);
            // The third oval shows the second number, making the right pair the reverse of the
            // left pair.
            StaticLayout thirdLayout = RenderCache.thirdLayoutCache.obtainLayout((int) third_circle.width(), Layout.Alignment.ALIGN_CENTER, stringSecondPowerball, thirdPaint);
            canvas.save();
            canvas.clipRect(third_circle);
            canvas.translate(third_circle.left, third_circle.top + (third_circle.height() - thirdLayout.getHeight()) / 2);
            thirdLayout.draw(canvas);
            canvas.restore();

            RectF fourth_circle = RenderCache.fourthCircleRect;
            rect_X = (rowRect.left + (float) Math.floor(rowRect.width() * 0.78093f) + 0.5f);
            fourth_circle.set(rect_X, y, rowRect.left + (float) Math.floor(rowRect.width() * 0.9768f) + 0.5f, rect_y_2);
            Path fourthCirclePath = RenderCache.fourthCirclePath;
            fourthCirclePath.reset();
            fourthCirclePath.addOval(fourth_circle, Path.Direction.CW);
            paint.reset();
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            paint.setStrokeWidth(dividerSize);
            paint.setStrokeMiter(10);
            canvas.save();
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
            canvas.drawPath(fourthCirclePath, paint);
            canvas.restore();

            TextPaint fourthPaint = RenderCache.fourthPaint;
            fourthPaint.reset();
            fourthPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
            fourthPaint.setColor(Color.WHITE);
            fourthPaint.setTextSize(textSize);
            // The fourth oval shows the first number, completing the first, second, second, first
            // order.
            StaticLayout fourthLayout = RenderCache.fourthLayoutCache.obtainLayout((int) fourth_circle.width(), Layout.Alignment.ALIGN_CENTER, stringFirstPowerball, fourthPaint);

            canvas.save();
            canvas.clipRect(fourth_circle);
            canvas.translate(fourth_circle.left, fourth_circle.top + (fourth_circle.height() - fourthLayout.getHeight()) / 2);
            fourthLayout.draw(canvas);
            canvas.restore();

            RectF rectOr = RenderCache.orRect;

            // The "or" box rounds to the nearest pixel instead. For a 500 px band,
            // floor(224.2+0.5) = 224 to floor(268.0+0.5) = 268.
            rect_X = rowRect.left + (float) Math.floor(rowRect.width() * 0.44845f + 0.5f);
            float srect_X_2 = rowRect.left + (float) Math.floor(rowRect.width() * 0.53608f + 0.5f);
            rectOr.set(rect_X, y, srect_X_2, rect_y_2);
            TextPaint orPaint = RenderCache.orPaint;
            orPaint.reset();
            orPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
            orPaint.setColor(Color.WHITE);
            orPaint.setTypeface(Typeface.create((String) null, Typeface.NORMAL));
            int textSizeOr = getResources().getDimensionPixelSize(R.dimen._10ssp);
            // The pixel size is divided by the system font scale. For example, 20 px at scale 1.15
            // gives (int)17.39 = 17. The same size is reused for both left labels of type 144.
            float fontScale = android.provider.Settings.System.getFloat(getContext().getContentResolver(),
                    android.provider.Settings.System.FONT_SCALE, 1);
            if (fontScale != 1f) {
                textSizeOr = (int) (textSizeOr / fontScale);
            }
            orPaint.setTextSize(textSizeOr);
            StaticLayout orLayout = RenderCache.orLayoutCache.obtainLayout((int) rectOr.width(), Layout.Alignment.ALIGN_CENTER, getResources().getString(R.string.or), orPaint);

            canvas.save();
            canvas.clipRect(rectOr);
            canvas.translate(rectOr.left, rectOr.top + (rectOr.height() - orLayout.getHeight()) / 2);
            orLayout.draw(canvas);
            canvas.restore();


            if (powerballType == 144) {
                RectF rectSlot = RenderCache.leftSlotRect;
                // The left slot runs from x 0 to 27.011% of the whole view width, not of the band,
                // with the same height as the ovals. The upper and lower rects below split it in
                // half.
                rectSlot.set(0, y, (float) Math.floor(getWidth() * 0.27011f + 0.5f), rect_y_2);


                RectF rectUpp = RenderCache.leftUpperRect;
                // The upper half is rounded to the nearest pixel; a 99 px tall slot gives
                // floor(49.5+0.5) = 50 px.
                rectUpp.set(rectSlot.left, rectSlot.top,
                        rectSlot.left + (float) Math.floor(rectSlot.width() + 0.5f),
                        rectSlot.top + (float) Math.floor(rectSlot.height() * .5f + .5f));
                TextPaint leftUpperPaint = RenderCache.leftUpperPaint;
                leftUpperPaint.reset();
                leftUpperPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
                leftUpperPaint.setColor(Color.WHITE);
                leftUpperPaint.setTypeface(Typeface.create((String) null, Typeface.NORMAL));
                leftUpperPaint.setTextSize(textSizeOr);

                // Row index i is shown as the ordinal of i + 1, upper-cased, so row 0 is labelled
                // as the first prize.
                String fullPrizeText = getResources().getString(R.string.powerball_prize_full, OrdinalFormatter.format(getContext(), i + 1)).toUpperCase();
                if (shareText != null) {
                    shareText.append("\n").append(fullPrizeText);
                }

                StaticLayout leftUpperLayout = RenderCache.leftUpperLayoutCache.obtainLayout((int) rectUpp.width(), Layout.Alignment.ALIGN_NORMAL, fullPrizeText, leftUpperPaint);


                canvas.save();
                canvas.clipRect(rectUpp);
                // The layout is bottom-aligned in the upper half, so the prize text sits right on
                // top of the percentage.
                canvas.translate(rectUpp.left, rectUpp.bottom - leftUpperLayout.getHeight());
                leftUpperLayout.draw(canvas);
                canvas.restore();


                RectF rectLower = RenderCache.leftLowerRect;
                // The lower half starts at the same rounded midpoint where the upper half ends and
                // runs to the slot bottom.
                rectLower.set(rectSlot.left, rectSlot.top + (float) Math.floor(rectSlot.height() * .5f + .5f),
                        rectSlot.left + (float) Math.floor(rectSlot.width() + 0.5f),
                        rectSlot.top + (float) Math.floor(rectSlot.height() + 0.5f));
                TextPaint leftLowerPaint = RenderCache.leftLowerPaint;
                leftLowerPaint.reset();
                leftLowerPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
                leftLowerPaint.setColor(Color.WHITE);
                leftLowerPaint.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/Roboto-Thin.ttf"));
                leftLowerPaint.setTextSize(textSizeOr);

                if (shareText != null) {
                    shareText.append(" ").append(percentLabel(i));
                }
                // The layout is 16 px narrower than its rect. It is drawn from the rect's top-left
                // without centring.
                StaticLayout leftLowerLayout = RenderCache.leftLowerLayoutCache.obtainLayout((int) (rectLower.width() - 16), Layout.Alignment.ALIGN_NORMAL, percentLabel(i), leftLowerPaint);

                canvas.save();


                RectF rectLowerClip = RenderCache.leftLowerClipRect;
                rectLowerClip.set(rectLower);
                canvas.clipRect(rectLowerClip);

                canvas.translate(rectLower.left, rectLower.top);
                leftLowerLayout.draw(canvas);
                canvas.restore();

            }

            if (powerballType == 155 || powerballType == 144) {
                String resultText;
                // With results present, row i reads entry i from the full results list for type
                // 144, or from group 4 for type 155. It then keeps the first four characters. This
                // needs at least rowCount entries and numbers at least four characters long,
                // otherwise get or substring throws.
                if (draw != null && draw.getResults() != null && !draw.getResults().isEmpty()) {
                    if (powerballType == 144) {
                        resultText = draw.getResults().get(i).getNumberAsString();
                    } else {
                        resultText = draw.getResultItemsByGroup(4).get(i).getNumberAsString();
                    }
                    resultText = resultText.substring(0, 4);
                } else {
                    resultText = "----";
                }
                if (shareText != null) {
                    shareText.append(" ").append(resultText);
                    // Each row adds its result followed by the number pair in both orders,
                    // matching the four ovals.
                    shareText.append(" ")
                            .append(firstPowerball)
                            .append("-")
                            .append(secondPowerball)
                            .append(" ")
                            .append(secondPowerball)
                            .append("-")
                            .append(stringFirstPowerball);
                }


                RectF rectResultText = RenderCache.middleRect;
                // getWidth() / 4 and / 2 are integer divisions, so a 1001 px view places the
                // result between x 250 and 500.
                rectResultText.set((float) Math.floor(getWidth() / 4), y, (float) Math.floor(getWidth() / 2), rect_y_2);
                TextPaint middlePaint = RenderCache.middlePaint;
                middlePaint.reset();
                middlePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
                middlePaint.setColor(Color.WHITE);
                middlePaint.setTypeface(Typeface.create((String) null, Typeface.NORMAL));
                middlePaint.setTextSize(textSize);
                StaticLayout middleLayout = RenderCache.middleLayoutCache.obtainLayout((int) rectResultText.width(), Layout.Alignment.ALIGN_CENTER, resultText, middlePaint);

                canvas.save();
                canvas.clipRect(rectResultText);
                canvas.translate(rectResultText.left, rectResultText.top + (rectResultText.height() - middleLayout.getHeight()) / 2);
                middleLayout.draw(canvas);
                canvas.restore();
            }


            // Only rows before the last get a divider; the last row just advances y by a quarter
            // margin.
            if (i != (rowCount - 1)) {
                RectF rectDiv = RenderCache.dividerRect;
                // The divider starts a quarter margin below the ovals and is one divider dimension
                // thick. For type 155 it starts at 6/24 of the width, clearing the left part;
                // otherwise it starts at x 0.
                rectDiv.set(powerballType == 155 ? getWidth() * 6f / 24 : 0, rect_y_2 + getResources().getDimensionPixelOffset(R.dimen.activity_quarter_margin), getRight(), rect_y_2 + getResources().getDimensionPixelOffset(R.dimen.divider) + getResources().getDimensionPixelOffset(R.dimen.activity_quarter_margin));
                Path dividerPath = RenderCache.dividerPath;
                dividerPath.reset();
                dividerPath.moveTo(rectDiv.left, rectDiv.top);
                dividerPath.lineTo(rectDiv.right, rectDiv.top);
                dividerPath.lineTo(rectDiv.right, rectDiv.bottom);
                dividerPath.lineTo(rectDiv.left, rectDiv.bottom);
                dividerPath.close();
                paint.reset();
                paint.setFlags(Paint.ANTI_ALIAS_FLAG);

                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.WHITE);
                canvas.drawPath(dividerPath, paint);

                // The next row begins a quarter margin below the divider; the loop then adds
                // dividerSize on top of that.
                y = rectDiv.bottom + getResources().getDimensionPixelOffset(R.dimen.activity_quarter_margin);

            } else {
                y = rect_y_2 + getResources().getDimensionPixelOffset(R.dimen.activity_quarter_margin);
            }
        }
        // After all rows the summary ends with a newline and the share URL string, and is written
        // to the debug log.
        if (shareText != null) {
            shareText.append("\n")
                    .append(getContext().getString(R.string.results_web_share_url));
            Log.d("shareUrl", shareText.toString());
        }
    }

    private void readAttributes(AttributeSet attrs) {
        // The result text size is the pixel size divided by the system font scale; at scale 1.0
        // the dimension is used unchanged.
        textSize = getResources().getDimensionPixelSize(R.dimen.default_result_item_size);
        float fontScale = android.provider.Settings.System.getFloat(getContext().getContentResolver(),
                android.provider.Settings.System.FONT_SCALE, 1);
        if (fontScale != 1) {
            textSize = (int) (textSize / fontScale);
        }
        dividerSize = getResources().getDimensionPixelOffset(R.dimen.divider);
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.PowerballView);
            try {
                // The attributes are read from R.styleable.PowerballView, with 0 as the default.
                // When inflated from XML, an absent rowCount attribute gives 0 rows rather than the
                // field's initial 1.
                this.powerballType = a.getInteger(R.styleable.PowerballView_powerballType, 0);
                this.rowCount = a.getInteger(R.styleable.PowerballView_rowCount, 0);
                this.headerType = a.getInteger(R.styleable.PowerballView_headerType, 0);
                this.headerCount = a.getInteger(R.styleable.PowerballView_headerCount, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // recycle runs whether or not reading an attribute threw, because the catch swallows
            // the exception.
            a.recycle();
        }
    }

    /**
     * Returns the left and right x of the oval band: the middle half for type 166, the right half
     * otherwise. For an 800 px view that is 200 to 600, or 400 to 800; getRight() - getLeft() is
     * the view width.
     */
    private Pair<Float, Float> getLeftForType() {
        float rect_left;
        float rect_right;
        if (powerballType != 155) {
            if (powerballType == 166) {
                rect_left = getWidth() * 0.25f;
                rect_right = getWidth() * 0.75f;
            } else {
                rect_left = (float) Math.floor(getWidth() / 2);
                rect_right = getRight() - getLeft();
            }

        } else {
            rect_left = (float) Math.floor(getWidth() / 2);
            rect_right = getRight() - getLeft();
        }

        return Pair.create(rect_left, rect_right);
    }

    /**
     * Starts the summary with the intro text, the powerball label and the draw date, ending with
     * ". ". It dereferences draw, and onDraw only calls it after checking that draw has results.
     */
    public void buildShareText() {
        shareText = new StringBuilder();
        shareText.append(getContext().getString(R.string.share_starting_text,
                getContext().getString(R.string.share_powerball)))
                .append(" ")
                .append(draw.getDrawDateText(getContext()))
                .append(". ");
    }

    /**
     * Returns the summary from the latest draw that rebuilt it, or "" when none has been built.
     */
    public String getShareUrl() {
        return shareText != null ? shareText.toString() : "";
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The summary is rebuilt only when sharing is enabled and the draw has results.
        boolean rebuilt = false;
        if (draw != null && draw.getResults() != null && !draw.getResults().isEmpty()) {
            if (shareUrlEnabled) {
                buildShareText();
                rebuilt = true;
            }
        }

        // When nothing was rebuilt, shareText is null only while drawRows runs, so the rows append
        // nothing. The previous summary is then put back, so getShareUrl keeps returning the last
        // complete one. After a rebuild, kept is the new builder and the restore leaves it in
        // place.
        StringBuilder kept = shareText;
        if (!rebuilt) {
            shareText = null;
        }
        drawRows(canvas);
        shareText = kept;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int defaultHeight;

        // The oval band is half the view width for every type, so the oval width is estimated from
        // half the measured width. For 1000 px, the half is 500 and the width is 106.5 - 9.5 = 97
        // px. Each row then adds the divider, a half margin unless type is 166, and two divider
        // sizes, and the total is multiplied by rowCount.
        float widthOfHalf = defaultWidth / 2;

        float rect_X = (float) Math.floor(widthOfHalf * 0.01804f) + 0.5f;
        float rect_X_2 = (float) Math.floor(widthOfHalf * 0.21392f) + 0.5f;
        if (powerballType == 166) {
            defaultHeight = (int)
                    (((getResources().getDimensionPixelOffset(R.dimen.divider)
                            + (powerballType != 166 ?
                            getResources().getDimensionPixelOffset(R.dimen.activity_half_margin) : 0) + Math.abs(rect_X - rect_X_2)) + (2 * dividerSize)) * rowCount);
        } else {
            defaultHeight = (int)
                    (((getResources().getDimensionPixelOffset(R.dimen.divider)
                            + (powerballType != 166 ?
                            getResources().getDimensionPixelOffset(R.dimen.activity_half_margin) : 0) + Math.abs(rect_X - rect_X_2)) + (2 * dividerSize)) * rowCount);
        }

        int defaultSpacing = getResources().getDimensionPixelOffset(R.dimen.activity_default_margin);
        if (headerCount >= 1) {

            // Header text sizes are stored here for drawRows. One header uses _15ssp for type 17
            // and normal_text_size otherwise; two headers use _14ssp.
            headerTextSize = getResources().getDimensionPixelOffset(
                    headerCount == 1 ?
                            (headerType == 17
                                    ? R.dimen._15ssp : R.dimen.normal_text_size) : R.dimen._14ssp
            );

            // Added once for the header; it must match the y step drawRows takes after the header.
            defaultHeight += headerTextSize +
                    (headerType == 16 ? defaultSpacing : defaultSpacing / 2);
        }

        if (headerCount == 2) {
            subHeaderTextSize = getResources().getDimensionPixelOffset(R.dimen.normal_text_size);
            defaultHeight += subHeaderTextSize + defaultSpacing;
        }


        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);


        int width;
        int height;

        // Measure Width
        if (widthSpecMode == MeasureSpec.EXACTLY) {
            // Must be this size
            width = widthSpecSize;
        } else if (widthSpecMode == MeasureSpec.AT_MOST) {
            // Can't be bigger than...
            width = Math.min(defaultWidth, widthSpecSize);
        } else {
            // Be whatever you want
            width = defaultWidth;
        }

        // Measure Height
        if (heightSpecMode == MeasureSpec.EXACTLY) {
            // Must be this size
            height = heightSpecSize;
        } else if (heightSpecMode == MeasureSpec.AT_MOST) {
            // Can't be bigger than...
            height = Math.min(defaultHeight, heightSpecSize);
        } else {
            // Be whatever you want
            height = defaultHeight;
        }

        setMeasuredDimension(width, height);
    }

    /**
     * Stores the draw and, when it is not null, prepares its grouped results and powerball list
     * before reading from them. The first two powerball numbers replace the shown pair, so a list
     * with only one entry makes get(1) throw. A null draw returns early without invalidating, so
     * the old numbers stay on screen.
     */
    public void setDraw(Draw draw) {
        this.draw = draw;
        if (this.draw == null) {
            Log.d("DRAW NULL", "DRAW NULL");
            return;
        }
        this.draw.setResultByGroup();
        this.draw.setNumberListToPowerballList();


        if (this.draw.getPowerballNumbers() != null && !this.draw.getPowerballNumbers().isEmpty()) {
            firstPowerball = this.draw.getPowerballNumbers().get(0);
            secondPowerball = this.draw.getPowerballNumbers().get(1);
        }
        invalidate();
    }

    /**
     * This and the other setters below only store values, without invalidate or requestLayout.
     * Header and row changes show up on the next measure and draw.
     */
    public void setHeaderCount(int headerCount) {
        this.headerCount = headerCount;
    }

    public void setHeaderPosition(int headerPosition) {
        this.headerPosition = headerPosition;
    }

    public void setHeaderType(int headerType) {
        this.headerType = headerType;
    }

    /**
     * Only a list of exactly four entries is used, and only its first two become the shown pair;
     * any other list leaves the numbers unchanged but still redraws.
     */
    public void setPowerballForAllResults(List<String> powerballForAllResults) {
        if (powerballForAllResults != null && powerballForAllResults.size() == 4) {
            firstPowerball = powerballForAllResults.get(0);
            secondPowerball = powerballForAllResults.get(1);
        }
        invalidate();
    }

    public void setPowerballType(int powerballType) {
        this.powerballType = powerballType;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    /**
     * Enables rebuilding the share summary in onDraw; the summary appears only after a draw with
     * results has happened.
     */
    public void setShouldCreateShareUrl(boolean b) {
        shareUrlEnabled = b;
    }

    /**
     * Static drawing objects shared by every instance and reused on each draw instead of being
     * created per row. Each text slot has its own rect, paint and single-entry layout cache.
     */
    private static class RenderCache {

        private static Paint sharedPaint = new Paint();
        private static RectF rowRect = new RectF();

        private static RectF leftSlotRect = new RectF();

        private static RectF leftUpperRect = new RectF();
        private static TextPaint leftUpperPaint = new TextPaint();
        private static StaticLayoutCache leftUpperLayoutCache = new StaticLayoutCache();

        private static RectF leftLowerRect = new RectF();
        private static TextPaint leftLowerPaint = new TextPaint();
        private static StaticLayoutCache leftLowerLayoutCache = new StaticLayoutCache();
        private static RectF leftLowerClipRect = new RectF();


        private static RectF middleRect = new RectF();
        private static TextPaint middlePaint = new TextPaint();
        private static StaticLayoutCache middleLayoutCache = new StaticLayoutCache();

        private static RectF firstCircleRect = new RectF();
        private static Path firstCirclePath = new Path();
        private static TextPaint firstPaint = new TextPaint();
        private static StaticLayoutCache firstLayoutCache = new StaticLayoutCache();


        private static RectF secondCircleRect = new RectF();
        private static Path secondCirclePath = new Path();
        private static TextPaint secondPaint = new TextPaint();
        private static StaticLayoutCache secondLayoutCache = new StaticLayoutCache();


        private static RectF thirdCircleRect = new RectF();
        private static Path thirdCirclePath = new Path();
        private static TextPaint thirdPaint = new TextPaint();
        private static StaticLayoutCache thirdLayoutCache = new StaticLayoutCache();


        private static RectF fourthCircleRect = new RectF();
        private static Path fourthCirclePath = new Path();
        private static TextPaint fourthPaint = new TextPaint();
        private static StaticLayoutCache fourthLayoutCache = new StaticLayoutCache();


        private static RectF orRect = new RectF();
        private static TextPaint orPaint = new TextPaint();
        private static StaticLayoutCache orLayoutCache = new StaticLayoutCache();


        private static RectF dividerRect = new RectF();
        private static Path dividerPath = new Path();

        private static RectF headerRect = new RectF();
        private static TextPaint headerPaint = new TextPaint();
        private static StaticLayoutCache headerLayoutCache = new StaticLayoutCache();

        private static RectF subHeaderRect = new RectF();
        private static TextPaint subHeaderPaint = new TextPaint();
        private static StaticLayoutCache subHeaderLayoutCache = new StaticLayoutCache();


    }

    /**
     * Keeps one StaticLayout and returns it while the width, alignment, text and paint match the
     * previous call; any difference builds a new layout.
     */
    private static class StaticLayoutCache {

        private StaticLayout layout;
        private int width;
        private Layout.Alignment alignment;
        private CharSequence text;
        private TextPaint paint;

        StaticLayout obtainLayout(int width, Layout.Alignment alignment, CharSequence text, TextPaint paint) {
            // The null layout check comes first, so the text and paint fields, which are null
            // before the first build, are never dereferenced.
            if (layout == null || this.width != width || this.alignment != alignment || !this.text.equals(text) || !this.paint.equals(paint)) {
                this.width = width;
                this.alignment = alignment;
                this.text = text;
                this.paint = paint;

                // Built with line spacing multiplier 1, no extra spacing and no font padding, so
                // its height is just the text lines.
                layout = new StaticLayout(text, paint, width, alignment, 1f, 0f, false);
            }
            return layout;
        }

    }


}
