package my.magnum.magnum4d.util.view;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Spaces the letters of its text by the given amount, in ems.
 */
public class LetterSpacingSpan extends MetricAffectingSpan {

    private final float letterSpacing;

    public LetterSpacingSpan(float letterSpacing) {
        this.letterSpacing = letterSpacing;
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        paint.setLetterSpacing(letterSpacing);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setLetterSpacing(letterSpacing);
    }
}
