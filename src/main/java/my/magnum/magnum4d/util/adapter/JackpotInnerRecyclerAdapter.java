/*
 * Lists the numbers of one jackpot column, one row per number, each with the name of the game type
 * at the same index. The column's number and game-type lists are read once in the constructor.
 * Names come from the available game types of the game's first panel. A click on any row passes
 * the outer column position and the whole column to the callback, not the inner row's index.
 */
package my.magnum.magnum4d.util.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.core.model.configuration.rules.pojo.AvailableGameType;
import my.magnum.magnum4d.core.model.game.lottery.ColumnGameType;
import my.magnum.magnum4d.core.model.game.lottery.column.JackpotColumn;
import my.magnum.magnum4d.core.model.game.lottery.number.ColumnNumber;
import my.magnum.magnum4d.core.model.game.pojo.Game;
import my.magnum.magnum4d.util.listener.ColumnAdapterCallbacks;

class JackpotInnerRecyclerAdapter extends RecyclerView.Adapter {

    private ArrayList<ColumnNumber> numbers;
    private ArrayList<ColumnGameType> gameTypes;
    /**
     * Position of this column in the outer list, sent back on click. It is distinct from the
     * position parameter of bindRowViewHolder, which shadows it there.
     */
    private int position;
    private ColumnAdapterCallbacks<JackpotColumn> callback;
    private Game game;
    private JackpotColumn column;

    /**
     * Constructor of class.
     * @param columnModel The jackpot column model.
     * @param position Current adapter position.
     * @param callback Column click callback.
     * @param game Game used to resolve game type names.
     */
    JackpotInnerRecyclerAdapter(JackpotColumn columnModel, int position, ColumnAdapterCallbacks callback, Game game) {
        // For a null model, numbers, gameTypes and game stay null, so getItemCount returns 0 and
        // no rows are shown.
        if (columnModel != null) {
            numbers = columnModel.getNumbers();
            gameTypes = columnModel.getGameTypes();
            this.game = game;
        }
        this.column = columnModel;
        this.position = position;
        this.callback = callback;
    }

    /**
     * Retrieve game type name.
     * @param gameTypeCode - current game type code.
     * @return String - game type name.
     */
    private String getGameTypeName(String gameTypeCode) {
        // The result stays empty when the code is null, when the game has no panels or no game
        // types in its first panel, or when no type matches.
        String selectedName = "";

        if (gameTypeCode != null && game != null && game.getPanels() != null && game.getPanels().size() > 0 && game.getPanels().get(0).getAvailableGameTypes() != null) {

            for (AvailableGameType availableGameType : game.getPanels().get(0).getAvailableGameTypes()) {
                // The match ignores case, so the code "ab" matches a type "AB". Only the first
                // match is used, because the loop breaks there.
                if (availableGameType != null && gameTypeCode.equalsIgnoreCase(availableGameType.getGameType())) {
                    selectedName = availableGameType.getGameTypeName();
                    break;
                }
            }
        }

        return selectedName;
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @Bind(R.id.row_number)
        TextView rowNumber;

        @Bind(R.id.row_type)
        TextView rowType;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            // Every row of this inner list reports the same arguments, because both values are
            // fields of the adapter rather than of the row.
            callback.onItemClick(position, column);
        }
    }

    public ViewHolder createRowViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_jackpot_row, parent, false);
        return new ViewHolder(v);
    }

    public void bindRowViewHolder(ViewHolder holder, int position) {

        // The index guard also covers the case where the number list is shorter than the positions
        // being bound.
        if (numbers != null && position < numbers.size()) {
            holder.rowNumber.setText(numbers.get(position).getNumberAsString());
        }

        // A missing or null game type at this index clears the text, so a reused holder does not
        // keep an earlier row's name.
        if (gameTypes != null && position < gameTypes.size() && gameTypes.get(position) != null) {
            holder.rowType.setText(getGameTypeName(gameTypes.get(position).getGameCode()));
        } else {
            holder.rowType.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return numbers == null ? 0 : numbers.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRowViewHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createRowViewHolder(parent, viewType);
    }
}
