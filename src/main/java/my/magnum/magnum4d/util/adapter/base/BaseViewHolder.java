package my.magnum.magnum4d.util.adapter.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

/**
 * A row of a BaseRecyclerAdapter: its views are bound with ButterKnife, and bind shows an item
 * (null for a placeholder row).
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    /** The adapter position this row was last bound at. */
    protected int position;

    public BaseViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public abstract void bind(T item);
}
