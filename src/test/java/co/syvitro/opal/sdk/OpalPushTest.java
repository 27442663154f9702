/*
 * Robolectric tests of the SDK's push side that share one StubServer across the class and restart
 * the app before each test. The inbox tests read their results through a single observer lambda,
 * which replaces the inbox list and the unread count on each callback. The assertions therefore
 * poll those fields with await rather than reading a return value. Several tests wait until the
 * push gateway's server status reports OK, both before acting and after each enable or disable.
 */
package co.syvitro.opal.sdk;

import static co.syvitro.opal.sdk.OpalTestSupport.awaitEvent;
import static co.syvitro.opal.sdk.OpalTestSupport.entity;
import static my.magnum.magnum4d.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.List;

import co.syvitro.opal.sdk.database.ServerStatus;
import co.syvitro.opal.sdk.database.TBOpalManager;
import co.syvitro.opal.sdk.fcm.TBOpalFirebaseMessagingService;
import co.syvitro.opal.sdk.model.error.OpalError;
import co.syvitro.opal.sdk.push.OpalPush;
import co.syvitro.opal.sdk.push.inbox.OpalInbox;
import co.syvitro.opal.sdk.push.inbox.OpalInboxObserver;
import co.syvitro.opal.sdk.push.model.InboxMessage;
import co.syvitro.opal.sdk.push.rich.OpalRichPushMessageActivity;
import co.syvitro.opal.sdk.util.TBOpalExecutor;
import my.magnum.magnum4d.stub.OpalHandler;
import my.magnum.magnum4d.stub.StubServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push from the app's start: the FCM token, enable/disable, push messages, and the inbox through OpalInbox. */
@RunWith(RobolectricTestRunner.class)
public class OpalPushTest {
    private static StubServer server;
    private OpalHandler opal;
    private final List<InboxMessage> inbox = new ArrayList<>();
    /**
     * A one-element array lets the lambda write the count; -1 marks that no callback has arrived
     * yet.
     */
    private final long[] unread = {-1};
    /**
     * Each callback replaces the whole list rather than appending to it, so inbox always mirrors
     * the latest delivery.
     */
    private final OpalInboxObserver observer = (messages, unreadCount, error) -> {
        inbox.clear();
        inbox.addAll(messages);
        unread[0] = unreadCount;
    };

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer().start();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    @Before
    public void startApp() throws Exception {
        opal = OpalTestSupport.startApp(server);
    }

    @Test
    public void theTokenIsFetchedAtStartAndANewTokenIsSent() {
        String token = FirebaseInstanceId.getInstance(FirebaseApp.getInstance()).getToken("418027366045", "FCM");
        // The token fetched at start must be the one the handler holds for this device's entity
        // id.
        await(() -> token.equals(opal.pushTokens.get(entity())));
        // Calling onNewToken directly must send the new token, which then replaces the earlier one
        // in the handler.
        Robolectric.setupService(TBOpalFirebaseMessagingService.class).onNewToken("rotated-token");
        await(() -> "rotated-token".equals(opal.pushTokens.get(entity())));
    }

    @Test
    public void pushCanBeDisabledAndEnabledAgain() {
        // Push starts enabled, and each step waits for both the handler's flag and the gateway's
        // acknowledgement before the next change.
        await(() -> Boolean.TRUE.equals(opal.pushEnabled.get(entity())) && gatewaySynced());
        OpalPush.disablePushMessaging();
        await(() -> Boolean.FALSE.equals(opal.pushEnabled.get(entity())) && gatewaySynced());
        assertFalse(OpalPush.isRegisteredForPushMessaging());
        OpalPush.enablePushMessaging();
        await(() -> Boolean.TRUE.equals(opal.pushEnabled.get(entity())) && gatewaySynced());
        assertTrue(OpalPush.isRegisteredForPushMessaging());
    }

    /** OPAL acknowledged the push gateway's last state. */
    private static boolean gatewaySynced() {
        ServerStatus status = TBOpalManager.getInstance().getCurrentApplication().getPushGateway().getServerStatus();
        // A null status means no state has been acknowledged yet.
        return status != null && status.isOK();
    }

    @Test
    public void aPushMessageIsShownStoredInTheInboxAndOpened() throws Exception {
        // The message is delivered only after this device's token is registered and the gateway is
        // in sync.
        await(() -> opal.pushTokens.containsKey(entity()) && gatewaySynced());
        Bundle data = new Bundle();
        // The value stored under "-" is expected back as campaign_id in the opened event.
        data.putString("-", "tonight");
        data.putString("+text", "The jackpot is waiting");
        // The test expects the +inbox pair to store the message in the inbox, titled from
        // +inbox_data.
        data.putString("+inbox", "true");
        data.putString("+inbox_data", "{\"title\":\"Tonight's jackpot\",\"text\":\"RM 12 million\",\"createdAt\":1750000000,\"category\":0}");
        Robolectric.setupService(TBOpalFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(data));

        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // This test delivers only one message, so the first posted notification is that message.
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("The jackpot is waiting", shown.extras.getString(Notification.EXTRA_TEXT));
        OpalInbox.subscribeForInbox(observer);
        await(() -> inbox.stream().anyMatch(message -> message.getTitle().equals("Tonight's jackpot")));

        // Sending the notification's PendingIntent acts as the tap: it must log the opened event
        // and start the rich push activity with the inbox text.
        shown.contentIntent.send();
        assertEquals("tonight", awaitEvent(opal, "+PUSH_CAMPAIGN_OPENED").getAsJsonObject("extra").get("campaign_id").getAsString());
        Intent[] opened = new Intent[1];
        // The assignment inside the condition keeps the first started activity that is found,
        // polling until one is recorded.
        await(() -> (opened[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(OpalRichPushMessageActivity.class.getName(), opened[0].getComponent().getClassName());
        assertEquals("RM 12 million", opened[0].getStringExtra("text"));
        OpalInbox.unsubscribe(observer);
    }

    @Test
    public void theInboxCountsTheUnreadMessagesOfOpalAndSyncsReadingAndDeleting() {
        OpalInbox.subscribeForNumberOfUnread(observer);
        // The subscription must deliver exactly two messages, both of them unread.
        await(() -> unread[0] == 2 && inbox.size() == 2);
        InboxMessage first = inbox.get(0);
        InboxMessage second = inbox.get(1);
        // Presenting a message marks it read: the unread count drops to 1, and the handler records
        // a read entry whose key ends with this device's entity id.
        OpalInbox.presentInboxMessage(first);
        await(() -> unread[0] == 1);
        await(() -> opal.readAt.keySet().stream().anyMatch(key -> key.endsWith(entity())));
        // Deleting removes the message from the delivered list, and the handler records a deletion
        // keyed the same way.
        OpalInbox.deleteInboxMessage(second);
        await(() -> inbox.size() == 1);
        await(() -> opal.deletedAt.keySet().stream().anyMatch(key -> key.endsWith(entity())));
        OpalInbox.unsubscribe(observer);
    }

    @Test
    public void aSubscriberIsAnsweredWithAnErrorWhenTheSdkCannotRun() {
        // With the executor shut down the subscription cannot run its work, yet the observer must
        // still be called with a non-null error.
        TBOpalExecutor.shutdownNow();
        OpalError[] failed = new OpalError[1];
        OpalInbox.subscribeForInbox((messages, unreadCount, error) -> failed[0] = error);
        await(() -> failed[0] != null);
    }
}
