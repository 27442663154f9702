/*
 * A one-character EditText whose text watcher does the work after every edit. It marks the ball
 * complete, reports the digit and its index to the column listener, then notifies the typed
 * listener. When a digit is present it moves focus to the next ball.
 */
package my.magnum.magnum4d.util.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.inputmethod.EditorInfo;

import my.magnum.magnum4d.util.listener.OnColumnUpdatedListener;

/**
 * One digit of a number typed ball by ball. Each change is reported with the ball's index (its
 * tag) and, once a digit is in, focus moves on to the next ball.
 */
public class NumberBallView extends ManualPickEditText {

    public interface OnBallTypedListener {
        void onBallTyped();
    }

    private OnBallTypedListener onBallTypedListener;
    private OnColumnUpdatedListener onColumnUpdatedListener;

    public NumberBallView(Context context) {
        super(context);
        // The length filter caps input at one character, so isFilled is true exactly when a digit
        // is present.
        setFilters(new InputFilter[] {new InputFilter.LengthFilter(1)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs on deletions as well as typing, so clearing a ball marks it incomplete
                // again.
                setComplete(isFilled());
                if (onColumnUpdatedListener != null) {
                    // The tag must already hold an Integer ball index before the first text
                    // change, because it is cast to int here.
                    onColumnUpdatedListener.onDigitChanged(0, s.toString(), (int) getTag(), false);
                }
                if (onBallTypedListener != null) {
                    onBallTypedListener.onBallTyped();
                }
                // Focus advances only when a digit was entered and this is not the last ball. A
                // deletion keeps focus where it is.
                if (isFilled() && !isLast()) {
                    onEditorAction(EditorInfo.IME_ACTION_NEXT);
                }
            }
        });
    }

    public boolean isFilled() {
        return length() == 1;
    }

    public void setOnNumberTypedListener(OnBallTypedListener listener) {
        onBallTypedListener = listener;
    }

    public void setOnColumnUpdatedListener(OnColumnUpdatedListener listener) {
        onColumnUpdatedListener = listener;
    }
}
