/*
 * Shows a list of life columns as lettered rows. Each row holds its sorted numbers in a
 * four-column grid, a wager type label and an origin icon. A click on the column_click area hands
 * the row's position and the matching column from the list given at construction to the callbacks.
 * Rows share one layout and the style string, and removing a column also tells the selection
 * listener.
 */
package my.magnum.magnum4d.util.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;

import java.util.ArrayList;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.core.model.game.lottery.column.LifeColumn;
import my.magnum.magnum4d.util.adapter.base.BaseRecyclerAdapter;
import my.magnum.magnum4d.util.adapter.base.BaseViewHolder;
import my.magnum.magnum4d.util.helper.ViewStyler;
import my.magnum.magnum4d.util.listener.ColumnAdapterCallbacks;
import my.magnum.magnum4d.util.listener.ColumnSelectionListener;

/**
 * Life recycler adapter.
 */
public class LifeRecyclerAdapter extends BaseRecyclerAdapter<LifeColumn> {

    /**
     * This is the same list reference passed to the base adapter, and onColumnClicked reads the
     * clicked column from it by position.
     */
    private ArrayList<LifeColumn> columns;
    private String style;
    private ColumnSelectionListener selectionListener;

    public LifeRecyclerAdapter(ArrayList<LifeColumn> columns, ColumnAdapterCallbacks callbacks, ColumnSelectionListener selectionListener, String style) {
        super(columns, callbacks);
        this.columns = columns;
        this.style = style;
        this.selectionListener = selectionListener;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_coupon_life;
    }

    @Override
    public BaseViewHolder createViewHolder(View v, int viewType) {
        return new ViewHolder(v);
    }

    @Override
    public void onItemRemoved(int position) {
        super.onItemRemoved(position);
        selectionListener.onColumnsChanged();
    }

    class ViewHolder extends BaseViewHolder<LifeColumn> {

        @Bind(R.id.column_text)
        TextView columnText;

        @Bind(R.id.column_click)
        View columnClick;

        @Bind(R.id.column_recycler)
        RecyclerView columnRecycler;

        @Bind(R.id.column_type)
        TextView columnType;

        @Bind(R.id.column_origin)
        ImageView columnOrigin;

        @Bind(R.id.main_row)
        ConstraintLayout columnContainer;

        public ViewHolder(View v) {
            super(v);
            // Four cells per grid row, so six numbers fill one full row and half of a second. As
            // in the constructor, the views must be bound once super returns.
            GridLayoutManager llm = new GridLayoutManager(v.getContext(), 4);
            llm.setAutoMeasureEnabled(true);
            columnRecycler.setLayoutManager(llm);
            columnClick.setOnClickListener((v1) -> onColumnClicked(v1));
        }

        private void onColumnClicked(View v) {
            int position = getAdapterPosition();
            // NO_POSITION, which is -1, is returned when the holder is not tied to a data
            // position, for example during a removal. Passing it to columns.get would throw.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            callbacks.onItemClick(position, columns.get(position));
        }

        @Override
        public void bind(LifeColumn item) {
            if (item != null) {
                ViewStyler.applyColor(columnContainer, style);
                ViewStyler.applyColor(columnText, style);
                // Position 0 shows A and position 3 shows D.
                char letter = (char) (65 + getAdapterPosition());
                columnText.setText(String.valueOf(letter));
                if (item.getNumbers() != null) {
                    // The grid shows getSortedNumbers, while the count in the label below is taken
                    // from getNumbers.
                    columnRecycler.setAdapter(new LifeInnerRecyclerAdapter(item.getSortedNumbers(), getAdapterPosition()));
                    // Comparing with "" ignoring case is an emptiness check: an empty wager type
                    // shows the straight label. Any other value, including null, takes the else
                    // branch, so a column of 5 numbers gets sp_type formatted with "5".
                    if ("".equalsIgnoreCase(item.getWagerType())) {
                        columnType.setText(R.string.straight);
                    } else {
                        columnType.setText(String.format(columnType.getContext().getString(R.string.sp_type), String.valueOf(item.getNumbers().size())));
                    }
                }
                // As in the other column adapters, getColumnOrigin is used as a drawable resource
                // id.
                columnOrigin.setImageResource(item.getColumnOrigin());
            }
        }
    }

}
