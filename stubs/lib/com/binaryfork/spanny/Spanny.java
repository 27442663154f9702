package com.binaryfork.spanny;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

/**
 * Stand-in for the Spanny library (not served by a registry here): a SpannableStringBuilder whose appends take
 * the spans to lay over the appended text, with the members the app calls.
 */
public class Spanny extends SpannableStringBuilder {

    public Spanny() {
        super("");
    }

    public Spanny(CharSequence text) {
        super(text);
    }

    public Spanny(CharSequence text, Object... spans) {
        super(text);
        for (Object span : spans) {
            setSpan(span, 0, length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /** Appends the text with each span laid over it. */
    public Spanny append(CharSequence text, Object... spans) {
        int start = length();
        super.append(text);
        for (Object span : spans) {
            setSpan(span, start, length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }

    @Override
    public Spanny append(CharSequence text) {
        super.append(text);
        return this;
    }
}
