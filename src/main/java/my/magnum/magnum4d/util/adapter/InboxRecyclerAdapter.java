/*
 * Lists inbox messages in a RecyclerView on top of BaseRecyclerAdapter, using one row layout for
 * every position. Each ViewHolder shows a message's image, title and creation time and shades the
 * row by read state, while removeItem drops a message and passes it, with the remaining count, to
 * the ItemActionListener.
 */
package my.magnum.magnum4d.util.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.Bind;

import co.syvitro.opal.sdk.push.model.InboxMessage;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.util.adapter.base.BaseRecyclerAdapter;
import my.magnum.magnum4d.util.adapter.base.BaseViewHolder;
import my.magnum.magnum4d.util.helper.AdapterListener;
import my.magnum.magnum4d.util.helper.DateFormatter;
import my.magnum.magnum4d.util.listener.ColumnAdapterCallbacks;
import my.magnum.magnum4d.util.listener.ItemActionListener;

public class InboxRecyclerAdapter extends BaseRecyclerAdapter<InboxMessage> implements AdapterListener {

    private ItemActionListener<InboxMessage> listener;

    public InboxRecyclerAdapter(ArrayList<InboxMessage> messages, ColumnAdapterCallbacks<InboxMessage> columnAdapterCallbacks, ItemActionListener<InboxMessage> listener) {
        super(messages, columnAdapterCallbacks);
        this.listener = listener;
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_inbox;
    }

    @Override
    public BaseViewHolder createViewHolder(View itemView, int viewType) {
        return new ViewHolder(itemView);
    }

    public void setMessages(ArrayList<InboxMessage> messages) {
        setItems(messages);
    }

    @Override
    public void removeItem(int position) {
        // Only the upper bound is checked; the removed message is kept so it can be handed to the
        // listener.
        if (items.size() > position) {
            InboxMessage message = items.remove(position);
            notifyItemRemoved(position);

            // getItemCount is read after the removal, e.g. removing one of five messages reports
            // 4.
            listener.onItemRemoved(getItemCount(), message);
        }
    }

    class ViewHolder extends BaseViewHolder<InboxMessage> {
        @Bind(R.id.inbox_image)
        ImageView inboxImage;
        @Bind(R.id.inbox_title)
        TextView inboxTitle;
        @Bind(R.id.inbox_info)
        TextView inboxInfo;
        @Bind(R.id.main_row)
        ConstraintLayout mainRow;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(InboxMessage message) {
            if (message != null) {
                // A null message leaves the row unchanged; read messages get the gray background
                // and unread ones gray_inbox_unread.
                if (message.getRead()) {
                    mainRow.setBackgroundColor(ContextCompat.getColor(mainRow.getContext(), R.color.gray));
                } else {
                    mainRow.setBackgroundColor(ContextCompat.getColor(mainRow.getContext(), R.color.gray_inbox_unread));
                }
                // Glide shows the splash icon until the message image has loaded.
                Glide.with(itemView.getContext())
                        .load(message.getImage())
                        .placeholder(R.drawable.ic_splash_icon)
                        .into(inboxImage);
                inboxTitle.setText(message.getTitle());
                // createdAt is taken as seconds and multiplied by 1000 to get milliseconds, e.g.
                // 86400 becomes 86400000.
                inboxInfo.setText(DateFormatter.format(message.getCreatedAt().longValue() * 1000L, "dd/MM/yyyy - hh:mm a"));
            }
        }
    }
}
