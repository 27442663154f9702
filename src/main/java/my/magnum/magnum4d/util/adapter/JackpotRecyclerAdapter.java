/*
 * Shows a list of jackpot columns, each as a lettered row whose numbers appear in a nested
 * vertical list built by JackpotInnerRecyclerAdapter. The callbacks and game given here are handed
 * to every inner adapter. As a result, clicks on inner rows reach the same callbacks with the
 * outer position, and game type names all come from the same game. Removing a column also notifies
 * the selection listener.
 */
package my.magnum.magnum4d.util.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;

import java.util.ArrayList;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.core.model.game.lottery.column.JackpotColumn;
import my.magnum.magnum4d.core.model.game.pojo.Game;
import my.magnum.magnum4d.util.adapter.base.BaseRecyclerAdapter;
import my.magnum.magnum4d.util.adapter.base.BaseViewHolder;
import my.magnum.magnum4d.util.helper.ViewStyler;
import my.magnum.magnum4d.util.listener.ColumnAdapterCallbacks;
import my.magnum.magnum4d.util.listener.ColumnSelectionListener;

public class JackpotRecyclerAdapter extends BaseRecyclerAdapter<JackpotColumn> {

    private String style;
    /**
     * Kept here as well as passed to the base, because each inner adapter created in bind needs
     * it.
     */
    private ColumnAdapterCallbacks callbacks;
    private ColumnSelectionListener selectionListener;
    private Game game;

    public JackpotRecyclerAdapter(ArrayList<JackpotColumn> data, ColumnAdapterCallbacks callbacks, ColumnSelectionListener selectionListener, String style, Game gameObject) {
        super(data, callbacks);
        this.style = style;
        this.callbacks = callbacks;
        this.selectionListener = selectionListener;
        this.game = gameObject;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_coupon_jackpot;
    }

    @Override
    public BaseViewHolder createViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void onItemRemoved(int position) {
        super.onItemRemoved(position);
        selectionListener.onColumnsChanged();
    }

    class ViewHolder extends BaseViewHolder<JackpotColumn> {

        @Bind(R.id.column_text)
        TextView columnText;

        @Bind(R.id.column_recycler)
        RecyclerView columnRecycler;

        @Bind(R.id.main_row)
        ConstraintLayout columnContainer;

        @Bind(R.id.column_origin)
        ImageView columnOrigin;

        public ViewHolder(View itemView) {
            super(itemView);
            // The views must already be bound when super returns, since columnRecycler is used
            // here. The layout manager is set once per holder, before any bind, and auto-measure
            // lets the nested list take the height of its rows.
            LinearLayoutManager llm = new LinearLayoutManager(itemView.getContext());
            llm.setAutoMeasureEnabled(true);
            columnRecycler.setLayoutManager(llm);
        }

        @Override
        public void bind(JackpotColumn item) {
            if (item != null) {
                ViewStyler.applyColor(columnContainer, style);
                ViewStyler.applyColor(columnText, style);
                // The letter is 'A' plus the position, so position 1 shows B.
                char letter = (char) (65 + getAdapterPosition());
                columnText.setText(String.valueOf(letter));
                // A new inner adapter is built on every bind with the current position. When the
                // column has no number list, no adapter is set here.
                if (item.getNumbers() != null) {
                    columnRecycler.setAdapter(new JackpotInnerRecyclerAdapter(item, getAdapterPosition(), callbacks, game));
                }
                columnOrigin.setImageResource(item.getColumnOrigin());
            }
        }
    }

}
