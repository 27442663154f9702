/*
 * Lists push inbox messages in a RecyclerView and keeps them in step with OpalInbox. The activity
 * subscribes in onCreate, and onInboxUpdate either fills the adapter or shows the empty state.
 * Tapping a row presents the message, and a swipe removal deletes it through OpalInbox. A
 * touch-blocking progress bar stays up from creation until the first update arrives.
 */
package my.magnum.magnum4d.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;

import co.syvitro.opal.sdk.model.error.OpalError;
import co.syvitro.opal.sdk.push.inbox.OpalInbox;
import co.syvitro.opal.sdk.push.inbox.OpalInboxObserver;
import co.syvitro.opal.sdk.push.model.InboxMessage;

import java.util.ArrayList;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.event.ProgressEvent;
import my.magnum.magnum4d.util.adapter.InboxRecyclerAdapter;
import my.magnum.magnum4d.util.helpers.AdapterWrapper;
import my.magnum.magnum4d.util.helper.DividerDecoration;
import my.magnum.magnum4d.util.listener.ColumnAdapterCallbacks;
import my.magnum.magnum4d.util.listener.ItemActionListener;

public class InboxActivity extends BaseActivity implements OpalInboxObserver, ItemActionListener<InboxMessage>, ColumnAdapterCallbacks {
    @Bind(R.id.inbox_recycler) RecyclerView mInboxRecycler;
    private InboxRecyclerAdapter adapter;

    /**
     * OpalInbox displays the message itself; this activity does not change the list here.
     */
    public void presentMessage(int position, InboxMessage message) {
        OpalInbox.presentInboxMessage(message);
    }

    /**
     * A null or empty list shows the empty state and leaves the adapter's earlier rows in place.
     * Otherwise the adapter gets the new list and the empty state is hidden.
     */
    private void updateMessages(ArrayList<InboxMessage> messages) {
        int visibility = View.GONE;
        if (messages == null || messages.size() <= 0) {
            visibility = View.VISIBLE;
        } else adapter.setMessages(messages);
        setEmptyVisibility(visibility);
    }

    /**
     * Sets up the message list rather than a toolbar: a vertical layout, a divider, an adapter
     * that reports to this activity, and swipe handling through AdapterWrapper. It must run before
     * the subscription so the adapter exists when updates arrive.
     */
    private void setupToolbar() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setAutoMeasureEnabled(true);

        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.white_divider);
        DividerDecoration dividerDecoration = new DividerDecoration(drawable, -0x01, true, true);
        adapter = new InboxRecyclerAdapter(new ArrayList<InboxMessage>(), this, this);

        mInboxRecycler.setLayoutManager(layoutManager);
        mInboxRecycler.addItemDecoration(dividerDecoration);
        mInboxRecycler.setAdapter(adapter);

        AdapterWrapper adapterWrapper = new AdapterWrapper(adapter);
        new ItemTouchHelper(adapterWrapper).attachToRecyclerView(mInboxRecycler);
    }

    /**
     * While the bar is visible, FLAG_NOT_TOUCHABLE makes the window ignore touches. Hiding the bar
     * clears the flag. Nothing happens if no progress bar is bound.
     */
    @Override
    public void onProgressChanged(ProgressEvent event) {
        if (mProgressBar == null) return;
        if (event.visible) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mProgressBar.setVisibility(View.GONE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    @Override public void finish() {
        super.finish();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }
    @Override protected int getLayoutResId() {
        return R.layout.activity_inbox;
    }
    @Override protected String getTitleText() {
        return getResources().getString(R.string.inbox_activity);
    }

    @Override public void onItemClick(int position, Object data) {
        presentMessage(position, (InboxMessage) data);
    }

    /**
     * The order matters: the adapter is built first, then the empty state is set up and progress
     * is shown, and only then does the subscription start to deliver updates.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupToolbar();
        showEmptyState(R.drawable.ic_notifications, R.string.empty_inbox_title, R.string.empty_inbox_info);
        onProgressChanged(new ProgressEvent(true));
        OpalInbox.subscribeForInbox(this);
    }

    /**
     * Unsubscribing before super.onDestroy stops updates from reaching views that are being torn
     * down.
     */
    @Override public void onDestroy() {
        OpalInbox.unsubscribe(this);
        super.onDestroy();
    }

    /**
     * On error the list is ignored and the empty state shows. On success the messages are applied
     * before the progress bar is hidden and touches are allowed again.
     */
    @Override public void onInboxUpdate(ArrayList<InboxMessage> arrayList, long l, OpalError opalError) {
        if (opalError != null) {
            onProgressChanged(new ProgressEvent(false));
            setEmptyVisibility(View.VISIBLE);
        } else {
            updateMessages(arrayList);
            onProgressChanged(new ProgressEvent(false));
        }
    }

    /**
     * The adapter has already dropped the row, so a count of zero means the last message is gone
     * and the empty state shows.
     */
    @Override public void onItemRemoved(int remainingCount, InboxMessage data) {
        OpalInbox.deleteInboxMessage(data);
        if (adapter.getItemCount() == 0) setEmptyVisibility(View.VISIBLE);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            finish(); return true;
    }

    @Override protected void onResume() {
        super.onResume();
        // Tracked on every resume, including a return from a presented message.
        getScreenTracker().trackScreen(this, "NOTIFICATIONS");
    }
}
