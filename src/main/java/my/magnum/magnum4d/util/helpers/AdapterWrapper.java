package my.magnum.magnum4d.util.helpers;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import my.magnum.magnum4d.util.helper.AdapterListener;

/**
 * Lets the rows of a list be swiped away to either side; a swiped row is removed by its adapter.
 */
public class AdapterWrapper extends ItemTouchHelper.SimpleCallback {

    private final AdapterListener adapter;

    public AdapterWrapper(AdapterListener adapter) {
        super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        this.adapter = adapter;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        adapter.removeItem(viewHolder.getAdapterPosition());
    }
}
