/*
 * Lists coupon columns as rows, each tinted with the adapter's colour and labelled with a letter
 * taken from its position. Display names come from the first panel of the game passed in. The
 * column's game code is matched against that panel's available game types, and the big and small
 * forecasts are shown with the matching additional multipliers' descriptions. Removing a row tells
 * the selection listener that the columns changed, after the base adapter has removed it.
 */
package my.magnum.magnum4d.util.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Bind;

import java.util.ArrayList;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.core.model.configuration.rules.pojo.AdditionalMultiplier;
import my.magnum.magnum4d.core.model.configuration.rules.pojo.AvailableGameType;
import my.magnum.magnum4d.core.model.game.lottery.column.ClassicColumn;
import my.magnum.magnum4d.core.model.game.pojo.Game;
import my.magnum.magnum4d.util.adapter.base.BaseRecyclerAdapter;
import my.magnum.magnum4d.util.adapter.base.BaseViewHolder;
import my.magnum.magnum4d.util.helper.ViewStyler;
import my.magnum.magnum4d.util.listener.ColumnAdapterCallbacks;
import my.magnum.magnum4d.util.listener.ColumnSelectionListener;

public class ClassicRecyclerAdapter extends BaseRecyclerAdapter<ClassicColumn> {

    private String color;
    private ColumnSelectionListener listener;
    private Game game;

    public ClassicRecyclerAdapter(ArrayList<ClassicColumn> input, ColumnAdapterCallbacks callbacks, ColumnSelectionListener listener, String color, Game g) {
        super(input, callbacks);
        this.color = color;
        this.listener = listener;
        game = g;
    }

    /**
     * Matches the type case-insensitively, so "big" finds a multiplier of type "BIG". Only the
     * first panel is searched and the first match wins; a missing game, panel or list, or no
     * match, yields an empty string.
     */
    private String getMultiplierDescription(String multName) {
        if(multName == null || game == null ||game.getPanels() == null || game.getPanels().size() <= 0 || game.getPanels().get(0).getAdditionalMultipliers() == null)
            return "";

        for(AdditionalMultiplier aMult : game.getPanels().get(0).getAdditionalMultipliers()) {
            if(aMult != null && multName.equalsIgnoreCase(aMult.getType()))
                return aMult.getDescription();
        }
        return "";
    }

    /**
     * Same lookup as getMultiplierDescription but over the available game types, returning the
     * display name for a game code or an empty string.
     */
    private String getGameTypeName(String gameType) {
        if(gameType == null || game == null ||game.getPanels() == null || game.getPanels().size() <= 0 || game.getPanels().get(0).getAvailableGameTypes() == null)
            return "";

        for(AvailableGameType type : game.getPanels().get(0).getAvailableGameTypes()) {
            if(type != null && gameType.equalsIgnoreCase(type.getGameType()))
                return type.getGameTypeName();
        }
        return "";
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_coupon_classic;
    }

    @Override
    public BaseViewHolder createViewHolder(View view, int viewType) {
        return new ClassicRecyclerAdapter.ViewHolder(view);
    }

    @Override
    public void removeItem(int pos) {
        // The base removal runs first, so the item is already gone when the listener is told.
        super.removeItem(pos);
        listener.onColumnsChanged();
    }

    class ViewHolder extends BaseViewHolder<ClassicColumn> {

        @Bind(R.id.main_row)
        ConstraintLayout columnContainer;

        @Bind(R.id.column_text)
        TextView columnText;

        @Bind(R.id.column_number)
        TextView columnNumber;

        @Bind(R.id.column_type)
        TextView columnType;

        @Bind(R.id.column_big)
        TextView bigForecast;

        @Bind(R.id.column_small)
        TextView smallForecast;

        @Bind(R.id.column_origin)
        ImageView columnOrigin;

        public ViewHolder(View view) {
            super(view);
        }

        @Override
        public void bind(ClassicColumn item) {
            if(item == null) return;

            ViewStyler.applyColor(columnContainer, color);
            ViewStyler.applyColor(columnText, color);

            // Adds the position to 65, the character code of 'A': position 0 gives "A", position 1
            // gives "B", and so on.
            char letter = (char)(getAdapterPosition() + 65);
            columnText.setText(String.valueOf(letter));

            String numberValue = item.getNumber().getNumberAsString();
            // When the number string is null, the view is cleared.
            if(numberValue != null) {
                columnNumber.setText(numberValue);
            } else {
                columnNumber.setText("");
            }

            // The type text is only set when the column has a game type.
            if(item.getGameType() != null) {
                columnType.setText(getGameTypeName(item.getGameType().getGameCode()));
            }

            // The forecast string resource is filled with the multiplier description first, then
            // the column's forecast value.
            bigForecast.setText(String.format(bigForecast.getContext().getString(R.string.forecast), getMultiplierDescription("big"), item.getBigForecast()));
            smallForecast.setText(String.format(smallForecast.getContext().getString(R.string.forecast), getMultiplierDescription("small"), item.getSmallForecast()));

            // getColumnOrigin is used directly as a drawable resource id.
            columnOrigin.setImageResource(item.getColumnOrigin());
        }
    }
}
