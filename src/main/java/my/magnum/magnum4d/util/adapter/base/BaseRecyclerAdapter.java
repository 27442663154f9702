package my.magnum.magnum4d.util.adapter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import my.magnum.magnum4d.util.helper.AdapterListener;
import my.magnum.magnum4d.util.listener.ColumnAdapterCallbacks;

/**
 * A list adapter over items of one type. Subclasses name the layout of each view type (0 for a
 * row that they build in code) and make its holder; a tap on a row goes to the callbacks. With a
 * comparator, the items are kept in its order.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> implements AdapterListener {

    protected List<T> items;
    protected ColumnAdapterCallbacks<T> callbacks;
    private Comparator<T> comparator;

    public BaseRecyclerAdapter() {
        this(new ArrayList<>());
    }

    public BaseRecyclerAdapter(List<T> items) {
        this.items = items;
    }

    public BaseRecyclerAdapter(ColumnAdapterCallbacks<T> callbacks) {
        this.callbacks = callbacks;
    }

    public BaseRecyclerAdapter(List<T> items, ColumnAdapterCallbacks<T> callbacks) {
        this.items = items;
        this.callbacks = callbacks;
    }

    public abstract int getLayoutId(int viewType);

    public abstract BaseViewHolder createViewHolder(View view, int viewType);

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = getLayoutId(viewType);
        View view = layoutId == 0 ? null : LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return createViewHolder(view, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        holder.position = position;
        holder.bind(getItem(position));
        if (callbacks != null) {
            holder.itemView.setOnClickListener(v -> {
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition != RecyclerView.NO_POSITION) {
                    callbacks.onItemClick(adapterPosition, getItem(adapterPosition));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * The item at the position; null when there is none.
     */
    public T getItem(int position) {
        return items == null || position < 0 || position >= items.size() ? null : items.get(position);
    }

    public List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
        if (items != null && comparator != null) {
            Collections.sort(items, comparator);
        }
        notifyDataSetChanged();
    }

    public void clearItems() {
        if (items != null) {
            items.clear();
            notifyDataSetChanged();
        }
    }

    public void setCallbacks(ColumnAdapterCallbacks<T> callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * Keeps the items in the comparator's order from the next setItems on; with sortNow they are
     * sorted and shown at once.
     */
    public void applyComparator(Comparator<T> comparator, boolean sortNow) {
        this.comparator = comparator;
        if (sortNow && items != null) {
            Collections.sort(items, comparator);
            notifyDataSetChanged();
        }
    }

    @Override
    public void removeItem(int position) {
        onItemRemoved(position);
    }

    /**
     * Takes the item at the position out of the list; subclasses that are told of removals
     * extend this.
     */
    public void onItemRemoved(int position) {
        if (items != null && position >= 0 && position < items.size()) {
            items.remove(position);
            notifyItemRemoved(position);
        }
    }
}
