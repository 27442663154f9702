/*
 * Robolectric tests that drive the SDK's analytics against one StubServer, which is started before
 * the class runs and stopped after it. Before each test, OpalTestSupport.startApp restarts the app
 * and returns a fresh handler. Each test produces events through an activity's lifecycle or the
 * analytics API. It then waits for what the handler received and for the SDK's local event count
 * to return to zero.
 */
package co.syvitro.opal.sdk;

import static co.syvitro.opal.sdk.OpalTestSupport.awaitEvent;
import static co.syvitro.opal.sdk.OpalTestSupport.awaitSdkIdle;
import static co.syvitro.opal.sdk.OpalTestSupport.entity;
import static co.syvitro.opal.sdk.OpalTestSupport.storedEvents;
import static my.magnum.magnum4d.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.work.ListenableWorker;

import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.HashMap;

import co.syvitro.opal.sdk.analytics.OpalAnalytics;
import co.syvitro.opal.sdk.analytics.constants.LifecycleConstants;
import co.syvitro.opal.sdk.job.TBOpalMaintenanceJob;
import my.magnum.magnum4d.stub.OpalHandler;
import my.magnum.magnum4d.stub.StubServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Analytics from the app's start: the lifecycle's foreground and session end, the app's events and screens. */
@RunWith(RobolectricTestRunner.class)
public class OpalAnalyticsTest {
    private static StubServer server;
    /**
     * Records what the server received; the offline test replaces it when the server is restarted.
     */
    private OpalHandler opal;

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
    public void theFirstStartedScreenLogsTheForegroundAndTheIdleAppEndsItsSession() {
        // setup() takes the activity through create, start and resume, which the test expects to
        // produce the foreground event.
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup();
        JsonObject foreground = awaitEvent(opal, LifecycleConstants.foregroundAction());
        // The foreground event must already belong to a session rather than carry the "NO_SESSION"
        // value.
        assertNotEquals("NO_SESSION", foreground.get("session_id").getAsString());
        screen.pause().stop();
        // Advancing the main looper's clock by the SDK's idle delay, instead of sleeping, lets its
        // delayed session-end work run at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LifecycleConstants.idleDelay()));
        JsonObject end = awaitEvent(opal, LifecycleConstants.sessionEndAction());
        // The session end must carry the same session id as the foreground event that opened it.
        assertEquals(foreground.get("session_id"), end.get("session_id"));
    }

    @Test
    public void eventsAndScreensReachOpalAndAreThenDeleted() throws Exception {
        HashMap<String, Object> data = new HashMap<>();
        data.put("game", "4D");
        OpalAnalytics.logEvent("lottery", "play", data);
        OpalAnalytics.logScreen("RESULTS", new HashMap<>());
        JsonObject event = awaitEvent(opal, "play");
        assertEquals("lottery", event.get("category").getAsString());
        assertEquals("4D", event.getAsJsonObject("extra").get("game").getAsString());
        assertEquals("screen_view", awaitEvent(opal, "RESULTS").get("type").getAsString());
        // Waiting for the executor first lets the send finish; the stored count must then fall to
        // zero, showing that sent events are deleted.
        awaitSdkIdle();
        await(() -> storedEvents() == 0);
    }

    @Test
    public void eventsAreKeptWhileOpalIsUnreachableAndTheMaintenanceJobResendsThem() throws Exception {
        // With the shared server stopped, the send fails and the event must stay pending in the
        // database.
        server.stop();
        OpalAnalytics.logEvent("lottery", "offline", new HashMap<>());
        awaitSdkIdle();
        await(() -> co.syvitro.opal.sdk.database.Event.Companion.getPendingEvents().size() == 1);
        // The new server replaces the static one, so the @AfterClass stop applies to it, and the
        // handler has to be fetched again.
        server = new StubServer().start();
        opal = server.handler(OpalHandler.class);
        // Running the maintenance job directly must resend the pending event to the new server.
        assertEquals(ListenableWorker.Result.success(), OpalTestSupport.runJob(TBOpalMaintenanceJob.class));
        awaitEvent(opal, "offline");
        await(() -> storedEvents() == 0);
    }

    @Test
    public void eventsOpalRefusesAreDropped() throws Exception {
        HashMap<String, Object> data = new HashMap<>();
        // 110 * 1024 = 112,640 'x' characters, made by replacing the NUL characters of a new char
        // array.
        data.put("blob", new String(new char[110 * 1024]).replace('\0', 'x'));
        OpalAnalytics.logEvent("lottery", "too-large", data);
        awaitSdkIdle();
        await(() -> storedEvents() == 0);
        // The event leaves local storage yet never appears among the events the handler recorded.
        assertFalse(opal.events.stream().anyMatch(event -> event.get("action").getAsString().equals("too-large")));
    }
}
