/*
 * Lists saved lottery coupons, one row per Coupon, showing the game's logo and background colour,
 * the date and the formatted cost. Game details come from a static map keyed by game id, and any
 * constructor call with a non-null map replaces it, so every instance and holder reads the last
 * map given. Removing a row deletes the coupon through AsyncExecutor, drops it from the list and
 * tells the listener once the list is empty.
 */
package my.magnum.magnum4d.util.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.List;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.core.model.game.lottery.Coupon;
import my.magnum.magnum4d.core.model.game.pojo.Game;
import my.magnum.magnum4d.util.adapter.base.BaseRecyclerAdapter;
import my.magnum.magnum4d.util.adapter.base.BaseViewHolder;
import my.magnum.magnum4d.util.helper.AdapterListener;
import my.magnum.magnum4d.util.helper.AsyncExecutor;
import my.magnum.magnum4d.util.helper.MoneyFormatter;
import my.magnum.magnum4d.util.helper.ViewStyler;
import my.magnum.magnum4d.util.listener.ColumnAdapterCallbacks;
import my.magnum.magnum4d.util.listener.ItemActionListener;

import com.binaryfork.spanny.Spanny;

public class SavedTicketsRecyclerAdapter extends BaseRecyclerAdapter<Coupon> implements AdapterListener {

    /**
     * Static, so all instances share it and the static ViewHolder reads it directly; it starts
     * empty, so until a map is passed no row gets a logo.
     */
    private static HashMap<Integer, Game> gamesById = new HashMap<>();
    private ItemActionListener<Coupon> listener;

    public SavedTicketsRecyclerAdapter(HashMap<Integer, Game> gamesById, List<Coupon> coupons,
                                       ColumnAdapterCallbacks callbacks,
                                       ItemActionListener<Coupon> listener) {
        super(coupons, callbacks);
        // The map is replaced only when a non-null one is given. The listener is always stored.
        this.listener = listener;
        if (gamesById != null) {
            this.gamesById = gamesById;
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.history_ticket_item_layout;
    }

    @Override
    public BaseViewHolder createViewHolder(View v, int viewType) {
        return new ViewHolder(v);
    }

    @Override
    public void removeItem(int position) {
        // Positions at or past the end are ignored. The empty check below still runs when the item
        // at position is null and was not removed.
        if (items.size() > position) {
            if (items.get(position) != null) {
                // The stored coupon is deleted by its id before the list changes, and then only
                // that row is notified as removed instead of a full refresh.
                AsyncExecutor.deleteCoupon(items.get(position).getCouponId());
                items.remove(position);
                notifyItemRemoved(position);
            }
            // Reports a count of 0 and a null item once the last row is gone.
            if (getItemCount() == 0) listener.onItemRemoved(getItemCount(), null);
        }
    }

    static class ViewHolder extends BaseViewHolder<Coupon> {

        @Bind(R.id.dismiss_background)
        ImageView dismissBackground;
        @Bind(R.id.game_logo)
        ImageView gameLogo;
        @Bind(R.id.date)
        TextView dateView;
        @Bind(R.id.cost)
        TextView costView;
        @Bind(R.id.main_row)
        ConstraintLayout mainRow;

        private final Context context;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            context = itemView.getContext();
        }

        @Override
        public void bind(Coupon item) {
            // A null coupon leaves the row as it was.
            if (item != null) {
                // A game missing from the map, mapped to null or without a lobby skips the logo
                // and background; date and cost are still set.
                if (gamesById.containsKey(item.getGameId())) {
                    Game game = gamesById.get(item.getGameId());
                    if (game != null && game.getLobby() != null) {
                        // Glide shows the local image for the game id while the remote lobby image
                        // loads, with no animation.
                        Glide.with(context).load(game.getLobby().getLobbyGameImageURL())
                                .placeholder(game.getLobby().getLocalLobbyGameImageURLForGameId())
                                .dontAnimate()
                                .into(gameLogo);
                        ViewStyler.applyBackgroundColor(gameLogo, game.getLobby().getLobbyBackgroundColor());
                    }
                }
                // Each line is a bold label, a space, then the value; the cost goes through
                // MoneyFormatter.
                Spanny dateSpanBuilder = new Spanny(context.getString(R.string.ticket_date), new StyleSpan(Typeface.BOLD)).append(" ").append(item.getDate());
                Spanny costSpanBuilder = new Spanny(context.getString(R.string.saved_ticket_cost), new StyleSpan(Typeface.BOLD)).append(" ").append(MoneyFormatter.format(item.getCost()));

                dateView.setText(dateSpanBuilder);
                costView.setText(costSpanBuilder);
            }
        }

    }


}
