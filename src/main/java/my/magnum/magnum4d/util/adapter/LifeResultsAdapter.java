/*
 * Shows one row per PrizesItem in the item_life_results layout. Its ViewHolder turns each item
 * into three texts: the prize name, its number description split onto lines at each '+', and an
 * amount that is either a fixed phrase or a formatted sum, depending on the category.
 */
package my.magnum.magnum4d.util.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.core.model.results.PrizesItem;
import my.magnum.magnum4d.util.adapter.base.BaseRecyclerAdapter;
import my.magnum.magnum4d.util.adapter.base.BaseViewHolder;
import my.magnum.magnum4d.util.helper.MoneyFormatter;

public class LifeResultsAdapter extends BaseRecyclerAdapter<PrizesItem> {

    private Context context;

    public LifeResultsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_life_results;
    }

    @Override
    public BaseViewHolder createViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    class ViewHolder extends BaseViewHolder<PrizesItem> {

        @Bind(R.id.winning_amount_text_view)
        TextView winningAmountTextView;

        @Bind(R.id.prize_label_text_view)
        TextView prizeLabelTextView;

        @Bind(R.id.prize_number_text_view)
        TextView prizeNumberTextView;

        public ViewHolder(View view) {
            super(view);
        }

        @Override
        public void bind(PrizesItem item) {
            // For a null item only the amount becomes "-"; the label and number views keep
            // whatever they last showed.
            if (item != null) {
                String amount;
                // Categories 1 and 2 show fixed string resources in place of a sum; every other
                // category passes getAmount through MoneyFormatter.
                switch (item.getCategory()) {
                    case 1:
                        amount = itemView.getContext().getString(R.string._a_day_for_20_years);
                        break;
                    case 2:
                        amount = itemView.getContext().getString(R.string._a_day_for_100_days);
                        break;
                    default:
                        amount = MoneyFormatter.format(item.getAmount());
                        break;
                }
                winningAmountTextView.setText(amount);
                // Puts a line break before each '+', so "1234+5678" shows as "1234" over "+5678".
                prizeNumberTextView.setText(item.getDescription().replace("+", "\n+"));
                prizeLabelTextView.setText(item.getName());
            } else winningAmountTextView.setText("-");
        }
    }

}
