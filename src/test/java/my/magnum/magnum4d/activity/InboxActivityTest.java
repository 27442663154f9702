/*
 * Exercises InboxActivity against the messages that OpalHandler serves through the StubServer. The
 * app is started with its providers so the SDK runs, the launch is followed to the lobby, and the
 * inbox is opened from the notification menu once the badge shows the expected unread count.
 * Reading and deleting a message are checked on the server side, through the handler's readAt and
 * deletedAt maps keyed by campaign and entity.
 */
package my.magnum.magnum4d.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.util.List;

import co.syvitro.opal.sdk.OpalTestSupport;
import co.syvitro.opal.sdk.push.rich.OpalRichPushMessageActivity;

import my.magnum.magnum4d.R;
import my.magnum.magnum4d.StartApp;
import my.magnum.magnum4d.TestSupport;
import my.magnum.magnum4d.stub.OpalHandler;
import my.magnum.magnum4d.stub.StubServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The inbox from the lobby's notification menu: OPAL's messages listed, opened, swiped away; the empty state. */
@RunWith(RobolectricTestRunner.class)
public class InboxActivityTest {
    @Rule
    public final StubServer server = new StubServer();
    /**
     * The handler serving inbox requests for this test. Tests change its messages before opening
     * the inbox and read its maps afterwards.
     */
    private OpalHandler opal;

    @Before
    public void handlers() {
        // Fetched before each test, so opal belongs to this test's own server.
        opal = server.handler(OpalHandler.class);
    }

    /** The app's start (its providers start the SDK), then the lobby's notification menu, once the badge has its count. */
    private InboxActivity openInbox(String badge) throws Exception {
        OpalTestSupport.startApp(server);
        MainLobbyActivity lobby = (MainLobbyActivity) StartApp.follow(StartApp.launch());
        TextView count = lobby.findViewById(R.id.menu_badge_text);
        // The badge counts as "" while hidden. So openInbox("") waits until no badge shows, and
        // openInbox("2") waits for a shown count of 2.
        TestSupport.await(() -> badge.equals(count.isShown() ? count.getText().toString() : ""));
        ((View) count.getParent()).performClick();
        Intent opened = shadowOf(lobby).getNextStartedActivity();
        InboxActivity inbox = (InboxActivity) StartApp.start(opened);
        // The inbox is ready once its progress bar is gone; only then are the list and the empty
        // state settled.
        TestSupport.await(() -> inbox.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        return inbox;
    }

    private static RecyclerView list(InboxActivity inbox) {
        return inbox.findViewById(R.id.inbox_recycler);
    }

    private static String title(InboxActivity inbox, int position) {
        // The view holder is null for a row that is not laid out, so callers first wait for the
        // list's child count.
        return ((TextView) list(inbox).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.inbox_title)).getText().toString();
    }

    /**
     * A read or delete is recorded under campaign + "/" + the SDK's entity, e.g. "jackpot/"
     * followed by that entity.
     */
    private boolean synced(java.util.Map<String, Long> times, String campaign) {
        return times.containsKey(campaign + "/" + OpalTestSupport.entity());
    }

    @Test
    public void notificationMenuShowsTheUnreadCountAndListsTheMessages() throws Exception {
        InboxActivity inbox = openInbox("2");
        TestSupport.await(() -> list(inbox).getChildCount() == 2);
        // The titles are compared in adapter order: the jackpot message first, then the welcome
        // one.
        assertEquals(List.of("Jackpot over RM 10 million", "Welcome to Magnum 4D"), List.of(title(inbox, 0), title(inbox, 1)));
        assertEquals(View.GONE, inbox.findViewById(R.id.empty_layout_group).getVisibility());
    }

    @Test
    public void tappingAMessageOpensItAndMarksItRead() throws Exception {
        InboxActivity inbox = openInbox("2");
        TestSupport.await(() -> list(inbox).getChildCount() == 2);
        String title = title(inbox, 0);
        list(inbox).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent[] opened = new Intent[1];
        // The message screen's start is recorded on the application, so the test polls there. The
        // screen must receive the tapped row's title.
        TestSupport.await(() -> (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(OpalRichPushMessageActivity.class.getName(), opened[0].getComponent().getClassName());
        assertEquals(title, opened[0].getStringExtra("title"));
        TestSupport.await(() -> synced(opal.readAt, "jackpot"));
    }

    @Test
    public void swipingAMessageDeletesItAtTheServer() throws Exception {
        InboxActivity inbox = openInbox("2");
        TestSupport.await(() -> list(inbox).getChildCount() == 2);
        // ItemTouchHelper keeps its callback in a private field. The helper is taken as the list's
        // decoration at index 1, and calling onSwiped directly runs the app's swipe handling
        // without a gesture.
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        ((ItemTouchHelper.Callback) callback.get(list(inbox).getItemDecorationAt(1)))
                .onSwiped(list(inbox).findViewHolderForAdapterPosition(1), ItemTouchHelper.LEFT);
        // Both must hold: the server saw the delete of "welcome", and the list dropped to one row.
        TestSupport.await(() -> synced(opal.deletedAt, "welcome") && list(inbox).getAdapter().getItemCount() == 1);
        assertEquals("Jackpot over RM 10 million", title(inbox, 0));
    }

    @Test
    public void anEmptyInboxShowsTheEmptyState() throws Exception {
        // With no messages at the server the badge stays hidden, so the inbox is opened expecting
        // an empty count.
        opal.messages.clear();
        InboxActivity inbox = openInbox("");
        assertEquals(View.VISIBLE, inbox.findViewById(R.id.empty_layout_group).getVisibility());
        assertEquals("No notifications", ((TextView) inbox.findViewById(R.id.empty_title_view)).getText().toString());
        assertTrue(list(inbox).getAdapter().getItemCount() == 0);
    }
}
