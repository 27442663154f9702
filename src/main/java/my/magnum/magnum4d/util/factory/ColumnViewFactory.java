/*
 * Builds one row of four ManualPickEditText digit boxes, and separately a weighted spacer. Each
 * box is appended to the caller's list left to right and reports every text change to the listener
 * with its index, so editTexts.get(i) is the box whose changes carry index i.
 */
package my.magnum.magnum4d.util.factory;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

import my.magnum.magnum4d.util.listener.OnColumnUpdatedListener;
import my.magnum.magnum4d.util.view.ManualPickEditText;

/**
 * The views of a favourite-number row: four digit inputs that report each digit, and the space
 * after them.
 */
public final class ColumnViewFactory {

    /**
     * Only static builders; no instances are made.
     */
    private ColumnViewFactory() {
    }

    /**
     * The digit inputs, added to editTexts in order; each change goes to the listener with its
     * index.
     */
    public static View createColumnView(Context context, ArrayList<ManualPickEditText> editTexts, final OnColumnUpdatedListener listener) {
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < 4; i++) {
            // A final copy of i, so each watcher reports its own box and not the loop's last
            // value.
            final int index = i;
            ManualPickEditText digit = new ManualPickEditText(context);
            // Only box 0 is marked first and only box 3 last; the middle two get false for both.
            digit.setFirst(i == 0);
            digit.setLast(i == 3);
            digit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (listener != null) {
                        // Sent after every edit with the box's whole text; here the first argument
                        // is always 0 and the last always false.
                        listener.onDigitChanged(0, s.toString(), index, false);
                    }
                }
            });
            // The list is appended to, not cleared, so a list reused across rows gains four more
            // entries per row.
            editTexts.add(digit);
            row.addView(digit);
        }
        return row;
    }

    public static View createTrailingView(Context context) {
        View space = new View(context);
        // Zero size with weight 1 makes the spacer take the leftover space along a LinearLayout
        // parent's orientation.
        space.setLayoutParams(new LinearLayout.LayoutParams(0, 0, 1));
        return space;
    }
}
