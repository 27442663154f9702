/*
 * Adapts a list of jackpot gold columns to coupon rows. Each row shows a letter, the main number
 * with the special number on a line beneath it, the column cost and an origin icon. getLayoutId
 * and createViewHolder give the base adapter a single row layout and holder type for every view
 * type. The style string set at construction colours every row alike. Removing a row also tells
 * the selection listener that the columns changed.
 */
package my.magnum.magnum4d.util.adapter;

import android.graphics.Color;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Bind;

import java.util.ArrayList;

import com.binaryfork.spanny.Spanny;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.core.model.game.lottery.column.JackpotGoldColumn;
import my.magnum.magnum4d.util.adapter.base.BaseRecyclerAdapter;
import my.magnum.magnum4d.util.adapter.base.BaseViewHolder;
import my.magnum.magnum4d.util.helper.MoneyFormatter;
import my.magnum.magnum4d.util.helper.ViewStyler;
import my.magnum.magnum4d.util.listener.ColumnAdapterCallbacks;
import my.magnum.magnum4d.util.listener.ColumnSelectionListener;

public class JackpotGoldRecyclerAdapter extends BaseRecyclerAdapter<JackpotGoldColumn> {

    private String style;
    private ColumnSelectionListener selectionListener;

    public JackpotGoldRecyclerAdapter(ArrayList<JackpotGoldColumn> data, ColumnAdapterCallbacks callbacks, ColumnSelectionListener selectionListener, String style) {
        super(data, callbacks);
        this.style = style;
        this.selectionListener = selectionListener;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_coupon_jackpot_gold;
    }

    @Override
    public BaseViewHolder createViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    /**
     * The listener is told only after the base removal has returned, so it is never notified for a
     * removal that failed partway.
     */
    @Override
    public void onItemRemoved(int position) {
        super.onItemRemoved(position);
        selectionListener.onColumnsChanged();
    }

    class ViewHolder extends BaseViewHolder<JackpotGoldColumn> {

        @Bind(R.id.column_cost)
        TextView columnCost;

        @Bind(R.id.column_text)
        TextView columnText;

        @Bind(R.id.main_row)
        ConstraintLayout columnContainer;

        @Bind(R.id.column_number)
        TextView columnNumber;

        @Bind(R.id.column_origin)
        ImageView columnOrigin;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(JackpotGoldColumn item) {
            // A null item leaves every view in the row unchanged.
            if (item != null) {
                ViewStyler.applyColor(columnContainer, style);
                ViewStyler.applyColor(columnText, style);
                // The row letter comes from the adapter position added to 65, which is 'A', so
                // position 0 shows A and position 2 shows C.
                char letter = (char) (65 + getAdapterPosition());
                columnText.setText(String.valueOf(letter));
                String mainNumber = item.getNumber().getNumberAsString();
                // The plus_number format string wraps the special number, and the result becomes
                // the second line of columnNumber.
                String specialNumber = String.format(columnNumber.getResources().getString(R.string.plus_number), item.getSpecialNumber());
                if (columnNumber != null && specialNumber != null) {
                    // The main number keeps the view's own text colour, while the appended
                    // special-number line, including its leading newline, is drawn in black.
                    Spanny spanBuilder = new Spanny(mainNumber).append("\n" + specialNumber, new ForegroundColorSpan(Color.BLACK));
                    columnNumber.setText(spanBuilder);
                }
                columnCost.setText(MoneyFormatter.format(item.getColumnCost()));
                // getColumnOrigin is used directly as a drawable resource id.
                columnOrigin.setImageResource(item.getColumnOrigin());
            }
        }
    }

}
