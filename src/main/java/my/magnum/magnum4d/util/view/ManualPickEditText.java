/*
 * A numeric entry field with centered text, a hidden cursor, the caret pinned to the end and
 * long-press disabled. A delete, from either a hardware key or the soft keyboard, clears the whole
 * content at once. If the field is already empty and not marked first, the delete instead fires
 * IME_ACTION_PREVIOUS through onEditorAction, so any attached editor action handling can react.
 * The complete flag adds a custom drawable state, so a state-list background can style this field
 * differently.
 */
package my.magnum.magnum4d.util.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import androidx.appcompat.widget.AppCompatEditText;

import my.magnum.magnum4d.R;

public class ManualPickEditText extends AppCompatEditText {
    /**
     * This state is merged into the drawable state only while complete is true.
     */
    protected static int[] completeStateSet = {R.attr.complete};

    private boolean last;
    private boolean first;
    private boolean allowEmpty;
    private boolean complete;
    private SoftKeyDeleteListener softKeyDeleteListener;

    public boolean isLast() {
        return last;
    }

    private class DeleteKeyListener implements OnKeyListener {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only the key-down of KEYCODE_DEL acts, so the matching key-up does nothing.
            if(event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {

                if(getText().length() == 0) {
                    if(! first) {
                        onEditorAction(EditorInfo.IME_ACTION_PREVIOUS);
                    }
                } else {
                    setText("");
                }
            }
            // Returning false lets the event continue to default handling; after setText("") there
            // is nothing left for it to delete.
            return false;
        }
    }

    public ManualPickEditText(Context context) {
        super(context);
        applyAttributes(null);
    }

    public ManualPickEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    public ManualPickEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyAttributes(attrs);
    }

    /**
     * With null attrs all four flags stay false, while the input settings below apply in every
     * case.
     */
    private void applyAttributes(AttributeSet attrs) {
        if(attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ManualPickEditText);
            try {
                // allowEmpty reads the same attribute as first, so the two always start equal.
                last = a.getBoolean(R.styleable.ManualPickEditText_last, false);
                first = a.getBoolean(R.styleable.ManualPickEditText_first, false);
                allowEmpty = a.getBoolean(R.styleable.ManualPickEditText_first, false);
                complete = a.getBoolean(R.styleable.ManualPickEditText_complete, false);
            } catch (Exception e) {
                e.printStackTrace();
            }

            a.recycle();
        }

        setCursorVisible(false);
        setGravity(Gravity.CENTER);
        setInputType(InputType.TYPE_CLASS_NUMBER);

        setImeOptions(EditorInfo.IME_ACTION_NEXT);

        setLongClickable(false);
        setOnKeyListener(new DeleteKeyListener());
    }

    @Override
    protected int[] onCreateDrawableState (int extraSpace) {
        // The extra slot gives mergeDrawableStates room to add the complete state.
        int[] drawableState = super.onCreateDrawableState(extraSpace + 1);

        if(complete) {
            mergeDrawableStates(drawableState, completeStateSet);
        }
        return drawableState;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Wrapping the connection routes soft-keyboard deletions through DeleteInputConnection,
        // since soft keyboards commonly call deleteSurroundingText instead of sending key events.
        return new DeleteInputConnection(super.onCreateInputConnection(outAttrs), true);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        // Any selection collapses to the end; for example, selecting the first character of "12"
        // moves the caret to position 2.
        setSelection(length());
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
        // refreshDrawableState makes onCreateDrawableState run again, so the background reflects
        // the new flag.
        refreshDrawableState();
    }

public void setFirst(boolean first) {
    this.first = first;
}

    public void setLast(boolean last) {
        this.last = last;
    }

/**
 * The listener is only stored; nothing in this class calls it.
 */
public void setSoftKeyDeleteCallback(SoftKeyDeleteListener softKeyDeleteListener) {
        this.softKeyDeleteListener = softKeyDeleteListener;
        }

public interface SoftKeyDeleteListener {
        }

private class DeleteInputConnection extends InputConnectionWrapper {
    DeleteInputConnection(InputConnection target, boolean mutable) {
        super(target, mutable);
    }

    @Override
    public boolean deleteSurroundingText(int leftLength, int rightLength) {

        // This follows the same rule as DeleteKeyListener: clear a non-empty field, or move back
        // from an empty one unless it is first.
        if(getText().length() <= 0) {
            if(! first) {
                onEditorAction(EditorInfo.IME_ACTION_PREVIOUS);
            }
        }else {
            setText("");
        }

        // The call is never passed on to the wrapped connection, so the clearing or
        // back-navigation above replaces the keyboard's own deletion.
        return false;
    }
}
}
