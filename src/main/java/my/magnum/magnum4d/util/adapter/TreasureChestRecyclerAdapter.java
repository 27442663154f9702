/*
 * Lists treasure chests in a RecyclerView in one of two row styles, chosen at construction. Pick
 * mode uses a plain row; otherwise each row also carries a favourite button and a winning-history
 * button. Both holders show the chest's number and its English and Chinese descriptions, and load
 * its picture with Glide. In the normal style a tap on either button sends the row's column number
 * and the tapped view's id to the ColumnClickListener.
 */
package my.magnum.magnum4d.util.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.core.model.game.TreasureChest;
import my.magnum.magnum4d.core.model.game.lottery.number.ColumnNumber;
import my.magnum.magnum4d.util.adapter.base.BaseRecyclerAdapter;
import my.magnum.magnum4d.util.adapter.base.BaseViewHolder;
import my.magnum.magnum4d.util.listener.ColumnAdapterCallbacks;

public class TreasureChestRecyclerAdapter extends BaseRecyclerAdapter<TreasureChest> {
    private ColumnClickListener listener;
    /**
     * Nothing changes it after construction, and it alone picks the layout and holder, so every
     * row in one adapter has the same style.
     */
    private boolean pickMode;

    public TreasureChestRecyclerAdapter(final ArrayList<TreasureChest> items, final ColumnClickListener listener) {
        super(items);
        this.listener = listener;
        this.pickMode = false;
    }

    /**
     * This constructor leaves listener null, so button taps are ignored even when pickMode is
     * false.
     */
    public TreasureChestRecyclerAdapter(final boolean pickMode, final ArrayList<TreasureChest> items, final ColumnAdapterCallbacks<TreasureChest> callbacks) {
        super(items, callbacks);
        this.pickMode = pickMode;
    }

    @Override
    public int getLayoutId(final int viewType) {
        return this.pickMode ? R.layout.treasure_chest_pick_row : R.layout.treasure_chest_row;
    }

    /**
     * Must agree with getLayoutId, since each holder binds only the views that its own row layout
     * contains.
     */
    @Override
    public BaseViewHolder createViewHolder(final View view, final int viewType) {
        return this.pickMode ? new PickDictionaryViewHolder(view) : new ViewHolder(view);
    }

    /**
     * viewId is the tapped button's id, which lets one listener tell the favourite button from the
     * history button.
     */
    public interface ColumnClickListener {
        void onColumnClick(ColumnNumber columnNumber, int viewId);
    }

    class ViewHolder extends BaseViewHolder<TreasureChest> implements View.OnClickListener {
        @Bind(R.id.treasure_chest_logo)
        ImageView mTreasureChestLogo;
        @Bind(R.id.number)
        TextView mTreasureChestNumber;
        @Bind(R.id.description_en)
        TextView mDescriptionEn;
        @Bind(R.id.description_ch)
        TextView mDescriptionCh;
        @Bind(R.id.add_favorite_treasure_chest)
        ImageView mAddTreasureChest;
        @Bind(R.id.winning_history)
        ImageView mWinningHistory;

        public ViewHolder(final View itemView) {
            super(itemView);
            mAddTreasureChest.setOnClickListener(this);
            mWinningHistory.setOnClickListener(this);
        }

        @Override
        public void bind(final TreasureChest item) {
            mTreasureChestNumber.setText(item.getColumnNumber().getNumberAsString());
            mDescriptionEn.setText(item.getDescriptionEN());
            mDescriptionCh.setText(item.getDescriptionCH());
            Glide.with(itemView.getContext()).load(item.getPictureFilename()).into(mTreasureChestLogo);
        }

        @Override
        public void onClick(final View v) {
            // The checks skip taps while the row has no adapter position (-1) or a position past
            // the end of the list.
            if (listener != null && getAdapterPosition() >= 0 && items.size() > getAdapterPosition()) {
                listener.onColumnClick(items.get(getAdapterPosition()).getColumnNumber(), v.getId());
            }
        }
    }

    class PickDictionaryViewHolder extends BaseViewHolder<TreasureChest> {
        @Bind(R.id.treasure_chest_logo)
        ImageView mTreasureChestLogo;
        @Bind(R.id.number)
        TextView mTreasureChestNumber;
        @Bind(R.id.description_en)
        TextView mDescriptionEn;
        @Bind(R.id.description_ch)
        TextView mDescriptionCh;

        public PickDictionaryViewHolder(final View itemView) {
            super(itemView);
        }

        @Override
        public void bind(final TreasureChest item) {
            mTreasureChestNumber.setText(item.getColumnNumber().getNumberAsString());
            mDescriptionEn.setText(item.getDescriptionEN());
            mDescriptionCh.setText(item.getDescriptionCH());
            Glide.with(itemView.getContext()).load(item.getPictureFilename()).into(mTreasureChestLogo);
        }

    }
}
