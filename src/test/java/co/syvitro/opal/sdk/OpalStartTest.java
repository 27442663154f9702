/*
 * Robolectric tests of what the SDK sends and sets up when the app starts, against one StubServer
 * shared by the class. startApp, run before each test, returns only once the handler holds this
 * device and its user. The checks then read the handler's per-entity maps, the SDK's configuration
 * and WorkManager's queue. They also run jobs directly through runJob.
 */
package co.syvitro.opal.sdk;

import static co.syvitro.opal.sdk.OpalTestSupport.entity;
import static co.syvitro.opal.sdk.OpalTestSupport.runJob;
import static my.magnum.magnum4d.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkManager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import co.syvitro.opal.sdk.configuration.ConfigurationManager;
import co.syvitro.opal.sdk.job.TBOpalAdvertisingIdJob;
import co.syvitro.opal.sdk.job.TBOpalDailyStartJob;
import co.syvitro.opal.sdk.job.TBOpalMaintenanceJob;
import my.magnum.magnum4d.stub.OpalHandler;
import my.magnum.magnum4d.stub.StubServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The SDK's start with the app: device and features, users, preferences, and the core jobs. */
@RunWith(RobolectricTestRunner.class)
public class OpalStartTest {
    private static StubServer server;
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
    public void startRegistersTheDeviceGetsTheFeaturesAndActivatesTheDefaultUser() {
        JsonObject device = opal.devices.get(entity());
        assertEquals("my.magnum.magnum4d", device.get("app_package").getAsString());
        assertEquals("3.2.0", device.get("sdk_version").getAsString());
        // Features arrive asynchronously, so the test waits for the places flag to turn off; the
        // push flag is then read directly.
        await(() -> !ConfigurationManager.Companion.isFeatureEnabled(ConfigurationManager.FEATURE_PLACES));
        assertTrue(ConfigurationManager.Companion.isFeatureEnabled(ConfigurationManager.FEATURE_PUSH));

        String[] defaultUser = new String[1];
        Opal.getDefaultUser(user -> defaultUser[0] = user);
        // The default user is the part of the entity id after its first "::" (for "a::b" it is
        // "b"), and the handler must hold the same value as the active user.
        assertEquals(entity().substring(entity().indexOf("::") + 2), defaultUser[0]);
        assertEquals(defaultUser[0], opal.users.get(entity()));
    }

    @Test
    public void loginActivatesTheUserAndLogoutGoesBackToTheDefaultUser() {
        // Captured before login so the test can check that logout restores this exact default
        // user.
        String anonymous = opal.users.get(entity());
        Opal.loginUser("player-1");
        await(() -> "player-1".equals(opal.users.get(entity())));
        Opal.logoutUser();
        await(() -> anonymous.equals(opal.users.get(entity())));
        // Logout must also send the deactivate request, found by its path in the handler's request
        // log.
        assertTrue(opal.requests.contains("user/deactivate/json"));
    }

    @Test
    public void preferencesReachOpalOnlyWithinTheirLimits() {
        Set<String> tooMany = new HashSet<>();
        // i runs from 0 to 30 inclusive, so the set holds 31 tags.
        for (int i = 0; i <= 30; i++) {
            tooMany.add("tag" + i);
        }
        Opal.registerPreferences(tooMany);
        // A single tag of 61 'a' characters.
        Opal.registerPreferences(Collections.singleton(new String(new char[61]).replace('\0', 'a')));
        Opal.registerPreferences(new HashSet<>(Arrays.asList("4D", "jackpot")));
        await(() -> opal.tags.containsKey(entity()));
        JsonArray tags = opal.tags.get(entity());
        assertEquals(2, tags.size());
        // Only the last call's two tags arrive, and the save path appears once in the log, so
        // neither earlier call sent a request.
        assertEquals(1, Collections.frequency(opal.requests, "android/preferences/save/json"));
    }

    @Test
    public void theJobsAreScheduledAndTheDailyStartSendsTheDeviceWithItsAdvertisingId() throws Exception {
        WorkManager workManager = WorkManager.getInstance(RuntimeEnvironment.getApplication());
        // Start must have enqueued work under both jobs' tags; get() blocks until WorkManager
        // answers.
        assertFalse(workManager.getWorkInfosByTag(TBOpalDailyStartJob.getTAG()).get().isEmpty());
        assertFalse(workManager.getWorkInfosByTag(TBOpalMaintenanceJob.getTAG()).get().isEmpty());

        // Runs before the daily start, which the test then expects to send the device together
        // with the advertising id.
        assertEquals(ListenableWorker.Result.success(), runJob(TBOpalAdvertisingIdJob.class));
        assertEquals(ListenableWorker.Result.success(), runJob(TBOpalDailyStartJob.class));
        String advertisingId = AdvertisingIdClient.getAdvertisingIdInfo(RuntimeEnvironment.getApplication()).getId();
        // toString of a JSON string element includes its quotes, so the expected id is wrapped in
        // '"' before comparing.
        await(() -> opal.devices.get(entity()).get("advertising_id").toString().equals('"' + advertisingId + '"'));

        // A user who limits ad tracking ends the job, which is not tried again.
        RuntimeEnvironment.getApplication().getSharedPreferences("advertising_id", Context.MODE_PRIVATE).edit()
                .putBoolean("limit_ad_tracking", true).commit();
        // commit() above writes before it returns, so this run sees the flag and must still report
        // success.
        assertEquals(ListenableWorker.Result.success(), runJob(TBOpalAdvertisingIdJob.class));
    }
}
