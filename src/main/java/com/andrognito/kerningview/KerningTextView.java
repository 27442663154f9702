package com.andrognito.kerningview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import my.magnum.magnum4d.R;

/**
 * <p>A {@link TextView} that adds spacing between its characters.</p>
 *
 * <p>XML attributes:
 * <ul>
 * <li>`kv_spacing`: Spacing between characters</li>
 * </ul>
 * </p>
 */

public class KerningTextView extends TextView {

    private final String className = getClass().getSimpleName();
    private CharSequence originalText;
    private float kerningFactor = 0.0f;

    public KerningTextView(Context context) {
        super(context);
        loadAttributes(null, 0);
    }

    public KerningTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(attrs, 0);
    }

    public KerningTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(attrs, defStyle);
    }

    private void applyKerning() {
        if (originalText == null) return;

        StringBuilder newTextBuilder = new StringBuilder();
        for (int i = 0; i < originalText.length(); i++) {
            newTextBuilder.append(originalText.charAt(i));
            if (i + 1 < originalText.length()) {
                newTextBuilder.append("\u00A0"); //non breaking space
            }
        }

        SpannableString finalText = new SpannableString(newTextBuilder.toString());

        if (newTextBuilder.toString().length() > 1) {
            for (int i = 1; i < newTextBuilder.toString().length(); i += 2) {
                finalText.setSpan(new ScaleXSpan((kerningFactor) / 10), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        super.setText(finalText, BufferType.SPANNABLE);
    }

    private void loadAttributes(AttributeSet attrs, int defStyle) {
        TypedArray textAttributes = getContext().obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.KerningViews, defStyle, 0);

        try {
            kerningFactor = a.getFloat(R.styleable.KerningViews_kv_spacing, 0.0F);
            originalText = textAttributes.getText(0);
        } finally {
            textAttributes.recycle();
     a.recycle();
        }

        applyKerning();
    }

    /**
     * The amount of spacing between characters
     *
     * @return The spacing factor
     */
    public float getKerningFactor() {
        return kerningFactor;
    }

    /**
     * @return The original text of the widget, without the kerning applied
     */
    @Override
    public CharSequence getText() {
        // Return the original text, rather than the text with various non-breaking spaces inserted
        return originalText;
    }

    /**
     * Sets the spacing between characters
     *
     * @param kerningFactor The amount of spacing
     */
    public void setKerningFactor(float kerningFactor) {
        this.kerningFactor = kerningFactor;
        applyKerning();
    }

    /**
     * Sets the string value of the TextView.
     *
     * @param text The text
     * @param type The {@link BufferType}
     */
    @Override
    public void setText(CharSequence text, android.widget.TextView.BufferType type) {
        this.originalText = text;
        applyKerning();
    }
}
