package my.magnum.magnum4d.util.helper;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import my.magnum.magnum4d.core.model.game.lottery.column.Column;
import my.magnum.magnum4d.core.model.game.lottery.column.JackpotColumn;
import my.magnum.magnum4d.core.model.game.lottery.column.PowerballColumn;
import my.magnum.magnum4d.util.adapter.TwoDigitPlusRecyclerAdapter;

/**
 * Swiping a number row of a multi-number pick (the 4D rows, or the powerball rows) removes it
 * through its adapter, as long as the column keeps the rows that a new column of its game and
 * wager starts with. The add-row footer after the 4D rows is not swiped.
 */
public class ColumnAdapterCallback extends ItemTouchHelper.SimpleCallback {

    private final AdapterListener adapter;
    private final Column column;

    public ColumnAdapterCallback(AdapterListener adapter, Column column) {
        super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        this.adapter = adapter;
        this.column = column;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        boolean powerballs = adapter instanceof TwoDigitPlusRecyclerAdapter;
        Column blank = ColumnFactory.createColumn(column.getColumnId(), column.getWagerType());
        int least = powerballs ? ((PowerballColumn) blank).getPowerballs().size()
                : blank instanceof JackpotColumn ? ((JackpotColumn) blank).getNumbers().size()
                : ((PowerballColumn) blank).getNumbers().size();
        int rows = recyclerView.getAdapter().getItemCount() - (powerballs || "".equals(column.getWagerType()) ? 0 : 1);
        return viewHolder.getAdapterPosition() < rows && rows > least ? super.getSwipeDirs(recyclerView, viewHolder) : 0;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        adapter.removeItem(viewHolder.getAdapterPosition());
    }
}
