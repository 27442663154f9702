/*
 * Replaces its spanned characters with a badge of its own text. It reports a width equal to that
 * text plus padding, then paints a rounded box and the text inside it, restoring the paint's
 * colour afterwards.
 */
package my.magnum.magnum4d.util.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * Draws its text as a badge: white text on a rounded box of the given colour, the corner radius and
 * side padding given in dp.
 */
public class BadgeSpan extends ReplacementSpan {

    /**
     * Converted from dp to pixels once. It serves as the corner radius and also as the padding on
     * each side.
     */
    private final float radius;
    private final int color;
    private final String text;

    public BadgeSpan(Context context, int radiusDp, int color, String text) {
        this.radius = radiusDp * context.getResources().getDisplayMetrics().density;
        this.color = color;
        this.text = text;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The spanned characters are ignored and only this.text is measured. For example, a 40px
        // text with an 8px radius gives 56. fm is left untouched, so the line height stays the
        // paint's own.
        return Math.round(paint.measureText(this.text) + 2 * radius);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                     Paint paint) {
        // The paint is shared with the rest of the line, so its colour is saved here and restored
        // at the end.
        int textColor = paint.getColor();
        paint.setColor(color);
        canvas.drawRoundRect(new RectF(x, top, x + getSize(paint, text, start, end, null), bottom), radius, radius, paint);
        paint.setColor(Color.WHITE);
        // The text starts one radius in from the box edge, on the line's baseline y.
        canvas.drawText(this.text, x + radius, y, paint);
        paint.setColor(textColor);
    }
}
