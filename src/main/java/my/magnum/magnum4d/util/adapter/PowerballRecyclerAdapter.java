/*
 * Shows each PowerballColumn of a coupon as a lettered row holding a nested number grid, the
 * column cost and an origin icon, coloured by the style string. Taps on a row's columnClick view
 * reach callbacks.onItemClick with the row's position and the column taken from the constructor's
 * list, and each removal reported through onItemRemoved is followed by listener.onColumnsChanged.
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
import my.magnum.magnum4d.core.model.game.lottery.column.PowerballColumn;
import my.magnum.magnum4d.util.adapter.base.BaseRecyclerAdapter;
import my.magnum.magnum4d.util.adapter.base.BaseViewHolder;
import my.magnum.magnum4d.util.helper.MoneyFormatter;
import my.magnum.magnum4d.util.helper.ViewStyler;
import my.magnum.magnum4d.util.listener.ColumnAdapterCallbacks;
import my.magnum.magnum4d.util.listener.ColumnSelectionListener;

public class PowerballRecyclerAdapter extends BaseRecyclerAdapter<PowerballColumn> {

    private ArrayList<PowerballColumn> columns;
    private String style;
    private ColumnSelectionListener listener;

    public PowerballRecyclerAdapter(ArrayList<PowerballColumn> columns, ColumnAdapterCallbacks callbacks, ColumnSelectionListener listener, String style) {
        super(columns, callbacks);
        // Click handling indexes this list by adapter position, so it has to stay the list the
        // rows are built from.
        this.columns = columns;
        this.style = style;
        this.listener = listener;
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_coupon_powerball;
    }

    @Override
    public BaseViewHolder createViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void onItemRemoved(int position) {
        // super runs first, so the listener is told only after the base class's removal work.
        super.onItemRemoved(position);
        listener.onColumnsChanged();
    }

    class ViewHolder extends BaseViewHolder<PowerballColumn> {

        @Bind(R.id.main_row)
        ConstraintLayout columnContainer;

        @Bind(R.id.column_text)
        TextView columnText;

        @Bind(R.id.column_click)
        View columnClick;

        @Bind(R.id.column_recycler)
        RecyclerView columnRecycler;

        @Bind(R.id.column_cost)
        TextView columnCost;

        @Bind(R.id.column_origin)
        ImageView columnOrigin;

        public ViewHolder(View view) {
            super(view);

            // columnRecycler and columnClick are used straight after super(view), so that call
            // must already have bound the @Bind fields. Six spans fit the inner adapter's widths
            // of 3, 6 and 2; auto-measure lets the nested grid take its content's height.
            GridLayoutManager fullLayoutManager = new GridLayoutManager(view.getContext(), 6);
            fullLayoutManager.setAutoMeasureEnabled(true);
            columnRecycler.setLayoutManager(fullLayoutManager);
            columnClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // A holder that is being removed or not yet laid out has no position;
                    // returning here avoids calling columns.get with -1.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    callbacks.onItemClick(position, columns.get(position));
                }
            });
        }

        @Override
        public void bind(PowerballColumn column) {
            // A null column leaves the row as it was.
            if (column != null) {
                ViewStyler.applyColor(columnContainer, style);
                ViewStyler.applyColor(columnText, style);

                int position = getAdapterPosition();
                // Position 0 becomes 'A' (65), 1 'B', 2 'C', so the letter follows the row's place
                // in the list.
                char column_char = (char) (position + 65);
                columnText.setText(String.valueOf(column_char));

                // Every bind with numbers makes a new inner adapter, which also sets the span lookup
                // on this row's layout manager; otherwise the inner adapter is cleared.
                if (column.getNumbers() != null) {
                    columnRecycler.setAdapter(new PowerballInnerRecyclerAdapter(columnRecycler.getLayoutManager(), column.getNumbers(), column.getPowerballs(), getAdapterPosition()));
                } else {
                    columnRecycler.setAdapter(null);
                }

                columnCost.setText(String.valueOf(MoneyFormatter.format(column.getColumnCost())));
                columnOrigin.setImageResource(column.getColumnOrigin());
            }
        }

    }

}
