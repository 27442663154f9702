/*
 * Test helpers that restart the SDK inside one Robolectric JVM and then wait on its results.
 * startApp runs startProviders, which first wipes what an earlier start left behind: the executor,
 * request queues, database rows, singletons and kit flags, reached by reflection on private
 * fields. It then creates each provider of the manifest and polls until the handler knows this
 * device and its user. The other helpers poll shared state, while runJob builds a worker through
 * WorkManager's own factory and calls doWork on the test thread.
 */
package co.syvitro.opal.sdk;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import static my.magnum.magnum4d.TestSupport.await;

import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.Future;
import java.util.Comparator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import co.syvitro.opal.sdk.analytics.ActivityLifecycle;
import co.syvitro.opal.sdk.analytics.Session;
import co.syvitro.opal.sdk.database.Application;
import co.syvitro.opal.sdk.database.Device;
import co.syvitro.opal.sdk.database.MessagingToken;
import co.syvitro.opal.sdk.database.TBOpalBaseDatabaseObject;
import co.syvitro.opal.sdk.io.RequestManager;
import co.syvitro.opal.sdk.kit.TBOpalKit;
import co.syvitro.opal.sdk.push.inbox.InboxManager;
import co.syvitro.opal.sdk.push.inbox.OpalInbox;
import co.syvitro.opal.sdk.user.UserManager;
import co.syvitro.opal.sdk.util.TBOpalExecutor;

import com.android.volley.RequestQueue;
import com.google.gson.JsonObject;

import my.magnum.magnum4d.stub.OpalHandler;
import my.magnum.magnum4d.stub.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app's process as Android does and Robolectric doesn't: every content provider of the manifest, in its
 * init order (WorkManager, then the SDK's automatic start). The tests of one JVM share the SDK's process-wide state,
 * so the state an earlier app start left is cleared first, as a new process would have it.
 */
public final class OpalTestSupport {
    private OpalTestSupport() {
    }

    /** The app's start with the stand-in server up: returns once OPAL knows the device and its user. */
    public static OpalHandler startApp(StubServer server) throws Exception {
        OpalHandler opal = server.handler(OpalHandler.class);
        startProviders();
        // entity() is null until the SDK has created its device, so it is checked before being
        // used as a map key.
        await(() -> entity() != null && opal.devices.containsKey(entity()) && opal.users.containsKey(entity()));
        awaitSdkIdle();
        return opal;
    }

    /** Waits until the SDK's executor has run what was handed to it so far. */
    public static void awaitSdkIdle() throws Exception {
        // The no-op is queued behind everything submitted before it; its completion is polled
        // through await rather than blocked on.
        Future<?> done = TBOpalExecutor.submit(() -> { });
        await(done::isDone);
    }

    /** The first event of this device that OPAL received with that action. */
    public static JsonObject awaitEvent(OpalHandler opal, String action) {
        JsonObject[] found = new JsonObject[1];
        await(() -> {
            // Holding the list's monitor keeps any writer that locks the same object from changing
            // the list during the scan.
            synchronized (opal.events) {
                for (JsonObject event : opal.events) {
                    // Only events with the current entity id match, so events left in the shared
                    // handler from an earlier start are skipped.
                    if (event.get("action").getAsString().equals(action) && event.get("entity_id").getAsString().equals(entity())) {
                        found[0] = event;
                        return true;
                    }
                }
            }
            return false;
        });
        return found[0];
    }

    /** The events the SDK still holds. */
    public static long storedEvents() {
        // A null selection counts every row of the SDK's Event table.
        return TBOpalBaseDatabaseObject.Companion.queryNumEntries("Event", null);
    }

    public static String entity() {
        return Device.Companion.getEntityId();
    }

    /** Runs one of the SDK's jobs as WorkManager does when its time comes. */
    public static ListenableWorker.Result runJob(Class<? extends ListenableWorker> job) throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        WorkManagerImpl workManager = (WorkManagerImpl) WorkManager.getInstance(app);
        Configuration configuration = workManager.getConfiguration();
        // A random id, empty input, no tags, run attempt 0 and the configuration's executors; the
        // two trailing nulls leave the progress and foreground updaters unset.
        WorkerParameters parameters = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, configuration.getExecutor(), workManager.getWorkTaskExecutor(),
                configuration.getWorkerFactory(), null, null);
        // The cast requires the job to be a Worker, whose doWork runs synchronously on the calling
        // thread.
        return ((Worker) configuration.getWorkerFactory().createWorkerWithDefaultFallback(app, job.getName(), parameters)).doWork();
    }

    public static void startProviders() throws Exception {
        clearProcessState();
        android.app.Application app = RuntimeEnvironment.getApplication();
        ProviderInfo[] providers = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        // Sorted by descending initOrder, the order in which Android creates a process's
        // providers.
        Arrays.sort(providers, Comparator.comparingInt((ProviderInfo info) -> info.initOrder).reversed());
        for (ProviderInfo info : providers) {
            // Class.forName throws if a provider class named in the manifest is not on the test
            // classpath.
            Robolectric.setupContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class), info.authority);
        }
    }

    private static void clearProcessState() throws Exception {
        // A null context means nothing has started in this JVM, or the state has already been
        // cleared, so there is nothing to reset.
        if (Opal.getCtx() == null) {
            return;
        }
        // Shutting the executor down and waiting up to 5 seconds keeps tasks from the earlier
        // start from writing into the state being cleared.
        ExecutorService executor = (ExecutorService) field(TBOpalExecutor.class, "executor").get(null);
        executor.shutdownNow();
        executor.awaitTermination(5, TimeUnit.SECONDS);
        // The request manager may not exist yet, hence the null check; every pending request in
        // both queues is cancelled.
        Object requests = field(RequestManager.class, "instance").get(null);
        if (requests != null) {
            for (String queue : new String[] {"singleRequestQueue", "multipleRequestQueue"}) {
                ((RequestQueue) field(RequestManager.class, queue).get(requests)).cancelAll(request -> true);
            }
        }
        SQLiteDatabase db = TBOpalBaseDatabaseObject.Companion.getDb();
        // Rows of every app table are deleted, sparing SQLite's and Android's own bookkeeping
        // tables; the tables themselves stay, so the schema is kept.
        try (Cursor tables = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT IN ('android_metadata', 'sqlite_sequence')", null)) {
            while (tables.moveToNext()) {
                db.delete(tables.getString(0), null, null);
            }
        }
        // With the context gone and each singleton's instance nulled, the next start rebuilds them
        // as it would in a new process.
        Opal.setCtx(null);
        for (Class<?> holder : new Class<?>[] {Application.class, Device.class, MessagingToken.class, ActivityLifecycle.class, OpalInbox.class, InboxManager.class}) {
            field(holder, "instance").set(null, null);
        }
        field(Device.class, "entityId").set(null, null);
        field(UserManager.class, "uuid").set(null, null);
        field(UserManager.class, "user").set(null, null);
        // Each kit's initialised flag is reset so the next start initialises the kits again.
        for (TBOpalKit kit : TBOpalKit.Companion.getKitsList()) {
            ((java.util.concurrent.atomic.AtomicBoolean) field(TBOpalKit.class, "initialisedFlag").get(kit)).set(false);
        }
        Session.INSTANCE.clearSession();
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        // getDeclaredField finds only fields declared on that exact class, not inherited ones; a
        // wrong name throws NoSuchFieldException.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
