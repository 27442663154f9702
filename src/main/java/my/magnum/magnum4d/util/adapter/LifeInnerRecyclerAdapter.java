/*
 * Shows a column's numbers as text cells, one per string in the list given at construction. All
 * cells use the same single_text_view layout and a text size taken from board_ball_text_size. The
 * RecyclerView entry points delegate to createNumberViewHolder and bindNumberViewHolder. Each cell
 * registers itself as its own click listener, but its click handler performs no action.
 */
package my.magnum.magnum4d.util.adapter;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;

import my.magnum.magnum4d.R;

/**
 * Inner adapter.
 */
class LifeInnerRecyclerAdapter extends RecyclerView.Adapter {

    private ArrayList<String> numbers;
    private int position;

    LifeInnerRecyclerAdapter(ArrayList<String> numbers, int position) {
        this.position = position;
        this.numbers = numbers;
    }

    class NormalViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.single_text)
        TextView singleText;

        NormalViewHolder(View holderView) {
            super(holderView);
            ButterKnife.bind(this, holderView);
            // COMPLEX_UNIT_PX is used because getDimension already returns pixels. Passing the
            // value as sp or dp would scale it a second time.
            singleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, holderView.getResources().getDimension(R.dimen.board_ball_text_size));
            holderView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

        }
    }

    public NormalViewHolder createNumberViewHolder(ViewGroup parent, int viewType) {
        View numberView = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_text_view, parent, false);
        return new NormalViewHolder(numberView);
    }

    public void bindNumberViewHolder(NormalViewHolder holder, int position) {
        // The position indexes numbers directly, and getItemCount reports the size of the same
        // list.
        holder.singleText.setText(numbers.get(position));
    }

    @Override
    public int getItemCount() {
        return numbers.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindNumberViewHolder((NormalViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createNumberViewHolder(parent, viewType);
    }
}
