/*
 * Lists strings as column overview rows. Each row shows its string as the cost, a fixed
 * random-pick icon, and a label taken from a comma-separated numbers string at the row's position.
 */
package my.magnum.magnum4d.util.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.util.adapter.base.BaseRecyclerAdapter;
import my.magnum.magnum4d.util.adapter.base.BaseViewHolder;
import my.magnum.magnum4d.util.helper.AdapterListener;

public class ColumnOverviewRecyclerAdapter extends BaseRecyclerAdapter<String> implements AdapterListener {

    private String numbers;

    /**
     * Splits on commas and adds a period: numbers "1,2,3" at position 1 gives "2.". A null string,
     * or a position past the last entry, gives a single space.
     */
    private String getNumberLabel(int position) {
        if(numbers != null && position < numbers.split(",").length) {
            return numbers.split(",")[position] + ".";
        } else {
            return " ";
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.column_overview_template;
    }

    @Override
    public BaseViewHolder createViewHolder(View view, int viewType) {
        return new ColumnOverviewRecyclerAdapter.ViewHolder(view);
    }

    class ViewHolder extends BaseViewHolder<String> {

        @Bind(R.id.dismiss_background)
        RelativeLayout dismissBackground;

        @Bind(R.id.column_number)
        TextView columnNumber;

        @Bind(R.id.column_cost)
        TextView columnCost;

        @Bind(R.id.column_type)
        ImageView columnType;

        @Bind(R.id.main_row)
        RelativeLayout mainRow;

        public ViewHolder(View view) {
            super(view);
            // Binds the holder's annotated fields to the views inside itemView.
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void bind(String item) {
            columnCost.setText(item);
            columnType.setImageResource(R.drawable.ic_random_pick);
            // The label comes from the holder's current adapter position, not from the item
            // string.
            columnNumber.setText(getNumberLabel(getAdapterPosition()));
        }
    }
}
