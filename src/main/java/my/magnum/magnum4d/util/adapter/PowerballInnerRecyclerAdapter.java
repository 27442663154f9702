/*
 * Lays out one coupon column's numbers in a nested grid, holding the plain numbers first and then
 * the powerballs in one list. An entry's class decides its view type, which picks the row layout
 * in onCreateViewHolder and the span width in the lookup the constructor installs on the given
 * GridLayoutManager; that lookup relies on the plain numbers coming first.
 */
package my.magnum.magnum4d.util.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.core.model.game.lottery.number.ColumnNumber;
import my.magnum.magnum4d.core.model.game.lottery.number.PowerballNumber;

class PowerballInnerRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private int numberCount;
    private int columnIndex;
    private ArrayList<ColumnNumber> numbers;


    /**
     * The layout manager must be a GridLayoutManager, or the cast at the end of the constructor
     * throws.
     */
    PowerballInnerRecyclerAdapter(RecyclerView.LayoutManager layoutManager, ArrayList<ColumnNumber> numbers, ArrayList<PowerballNumber> powerballs, int columnIndex) {
        this.columnIndex = columnIndex;
        this.numbers = new ArrayList<>();
        if (numbers != null) {
            this.numbers.addAll(numbers);
            numberCount = numbers.size();
        }
        if (powerballs != null) {
            this.numbers.addAll(powerballs);
        }
        GridLayoutManager.SpanSizeLookup lookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (getItemViewType(position) == 0) {
                    // In the 6-span grid PowerballRecyclerAdapter sets up, plain numbers take 3
                    // spans (two per line) and powerballs 2 (three per line); an odd last plain
                    // number takes all 6. With 5 numbers and 1 powerball, positions 0 to 3 fill
                    // two lines, 4 sits alone, and 5 starts the powerball line.
                    return position == numberCount - 1 && numberCount % 2 != 0 ? 6 : 3;
                } else return 2;
            }
        };
        ((GridLayoutManager) layoutManager).setSpanSizeLookup(lookup);
    }

    @Override
    public int getItemCount() {
        return numbers.size();
    }

    @Override
    public int getItemViewType(int position) {
        // PowerballNumber entries are type 1 and get powerball_text_view; all others are type 0
        // and get single_text_view.
        return (numbers.get(position) instanceof PowerballNumber) ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both holders show the number text the same way; they differ only in the layout inflated
        // for them.
        if (holder instanceof NormalViewHolder) {
            ((NormalViewHolder) holder).singleText.setText(numbers.get(position).getNumberAsString());
        } else {
            ((PowerballViewHolder) holder).singleText.setText(numbers.get(position).getNumberAsString());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_text_view, parent, false);
            return new NormalViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.powerball_text_view, parent, false);
            return new PowerballViewHolder(view);
        }
    }

    class NormalViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.single_text)
        TextView singleText;

        NormalViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
        }
    }

    class PowerballViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.single_text)
        TextView singleText;

        PowerballViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
        }

    }
}
