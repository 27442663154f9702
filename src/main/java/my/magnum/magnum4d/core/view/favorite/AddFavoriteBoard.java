/*
 * Builds one horizontal row for the favourite-adding screen: init adds a column view from
 * ColumnViewFactory, passing it this row's listener and mEditTexts, the list that setBallText
 * later reads from, and then a trailing view. Only the constructor that takes a listener runs
 * init. The two XML-attribute constructors create the list but add no child views.
 */
package my.magnum.magnum4d.core.view.favorite;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.util.factory.ColumnViewFactory;
import my.magnum.magnum4d.util.listener.OnColumnUpdatedListener;
import my.magnum.magnum4d.util.view.ManualPickEditText;

public class AddFavoriteBoard extends LinearLayout {
    private ArrayList<ManualPickEditText> mEditTexts;
    private OnColumnUpdatedListener mOnColumnUpdatedListener;

    public AddFavoriteBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        mEditTexts = new ArrayList<>();
    }

    public AddFavoriteBoard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mEditTexts = new ArrayList<>();
    }

    public AddFavoriteBoard(Context context, OnColumnUpdatedListener listener) {
        super(context);
        mEditTexts = new ArrayList<>();
        mOnColumnUpdatedListener = listener;
        init();
    }

    private void init() {
        int margin = getContext().getResources().getDimensionPixelSize(R.dimen.activity_default_margin);
        int halfMargin = getContext().getResources().getDimensionPixelSize(R.dimen.activity_half_margin);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(margin, margin, 0, halfMargin);
        setLayoutParams(params);
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(HORIZONTAL);
        // The factory gets mEditTexts while it is still empty. The order of the addView calls puts
        // the column first and the trailing view after it.
        addView(ColumnViewFactory.createColumnView(getContext(), mEditTexts, mOnColumnUpdatedListener));
        addView(ColumnViewFactory.createTrailingView(getContext()));
    }

    /**
     * position indexes mEditTexts, so an index outside the list throws IndexOutOfBoundsException.
     * Rows built by the two XML constructors never run init, so their list stays empty and any
     * position fails.
     */
    public void setBallText(String text, int position) {
        mEditTexts.get(position).setText(text);
    }
}
