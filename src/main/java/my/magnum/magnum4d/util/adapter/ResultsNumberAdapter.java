/*
 * Shows classic result numbers as one large bold line per row, with an M-box badge under numbers
 * flagged as M-box. Every row uses the same layout and ViewHolder.
 */
package my.magnum.magnum4d.util.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.core.model.results.allresults.response.Classic;
import my.magnum.magnum4d.util.adapter.base.BaseRecyclerAdapter;
import my.magnum.magnum4d.util.adapter.base.BaseViewHolder;
import my.magnum.magnum4d.util.helper.AsyncExecutor;
import my.magnum.magnum4d.util.listener.ColumnAdapterCallbacks;
import my.magnum.magnum4d.util.view.BadgeSpan;

import com.binaryfork.spanny.Spanny;

public class ResultsNumberAdapter extends BaseRecyclerAdapter<Classic> {
    public ResultsNumberAdapter(ColumnAdapterCallbacks<Classic> destroyListener) {
        super(destroyListener);
    }

    public ResultsNumberAdapter() {
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_result_classic_large;
    }

    @Override
    public BaseViewHolder createViewHolder(View v, int viewType) {
        return new ViewHolder(v);
    }

    @Override
    public int getItemCount() {
        // With no list set the adapter reports ten rows, so a fixed ten-row block shows until a
        // list is given; bind draws a null item as "----".
        return items == null ? 10 : items.size();
    }

    static class ViewHolder extends BaseViewHolder<Classic> {
        @Bind(R.id.classic_text_view)
        TextView classicTextView;

        public ViewHolder(View v) {
            super(v);
        }

        @Override
        public void bind(Classic classic) {
            String text = classic == null ? "----" : classic.getNumbersAsString();
            Spanny spanBuilder = new Spanny(text).append("\n");

            // Typeface, colour and size are reset on every bind because holders are reused, and a
            // red colour from an earlier M-box placeholder would otherwise stay.
            classicTextView.setTypeface(Typeface.DEFAULT_BOLD);
            classicTextView.setTextColor(Color.BLACK);
            classicTextView.setTextSize(20.0f);
            if (classic != null && classic.isMbox()) {
                // A placeholder number is only coloured red. A real number gets the M-box label
                // appended after the newline as a red badge at half size.
                if (AsyncExecutor.isPlaceholder(text)) classicTextView.setTextColor(Color.RED);
                else {
                    text = itemView.getContext().getResources().getString(R.string.m_box);
                    spanBuilder.append(text, new BadgeSpan(itemView.getContext(), 5, Color.RED, text),
                            new RelativeSizeSpan(0.5f));
                }
            }
            classicTextView.setText(spanBuilder);
        }
    }
}
