/*
 * Lists draw result numbers as bold black text, one per row, in a compact or large row layout
 * chosen at construction. Until items are set, it reports ten rows, and a row whose item is null
 * shows a four-dash placeholder.
 */
package my.magnum.magnum4d.util.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.core.model.results.ResultsItem;
import my.magnum.magnum4d.util.adapter.base.BaseRecyclerAdapter;
import my.magnum.magnum4d.util.adapter.base.BaseViewHolder;
import com.binaryfork.spanny.Spanny;

public class ClassicPastDrawAdapter extends BaseRecyclerAdapter<ResultsItem> {

    boolean isCompact;


    public ClassicPastDrawAdapter(boolean isCompact) {
        this.isCompact = isCompact;
    }

    @Override
    public int getLayoutId(int viewType) {
        // isCompact picks the row layout here and decides in bind whether a newline is appended.
        return isCompact ? R.layout.item_result_classic : R.layout.item_result_classic_large;
    }

    @Override
    public BaseViewHolder createViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items == null ? 10 : items.size();
    }

    class ViewHolder extends BaseViewHolder<ResultsItem> {

        @Bind(R.id.classic_text_view)
        TextView classicTextView;

        public ViewHolder(View view) {
            super(view);
            classicTextView.setTextColor(Color.BLACK);
            classicTextView.setTypeface(Typeface.DEFAULT_BOLD);
        }

        @Override
        public void bind(ResultsItem item) {

            // A null item shows four dashes in place of a number.
            CharSequence textLabel = item == null ? "----" : item.getNumberAsString();

            // The large layout gets a trailing newline, which adds an empty second line below the
            // number.
            classicTextView.setText(isCompact ? textLabel : new Spanny(textLabel).append("\n"));
        }
    }
}
