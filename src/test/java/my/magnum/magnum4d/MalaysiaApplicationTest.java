/*
 * Robolectric tests of the application class's start, which Robolectric runs before each test by
 * creating the manifest's application. The first test reads the state that start leaves behind:
 * Realm, preferences, locale and the font library. The second test closes a screen while still
 * holding it, then polls the main looper until a heap analysis service has been started.
 */
package my.magnum.magnum4d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.squareup.leakcanary.internal.HeapAnalyzerService;

import java.time.Duration;
import java.util.Locale;

import io.github.inflationx.viewpump.ViewPump;
import io.realm.Realm;
import my.magnum.magnum4d.activity.HTMLActivity;
import my.magnum.magnum4d.util.helper.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The app's start: storage, preferences, language and fonts are set up before any screen opens. */
@RunWith(RobolectricTestRunner.class)
public class MalaysiaApplicationTest {
    @Test
    public void firstStartSetsUpStoragePreferencesAndLanguage() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MalaysiaApplication);
        // Getting the default Realm works only if the start initialised Realm; the instance is
        // closed at once.
        Realm.getDefaultInstance().close();
        // By the time a test runs, the first launch has already been recorded, while the tutorial
        // is still due.
        assertFalse(AppPreferences.isFirstLaunch(app));
        assertTrue(AppPreferences.shouldShowTutorial(app));
        assertEquals("en", AppPreferences.getLanguage(app));
        assertEquals("en", Locale.getDefault().getLanguage());
        assertNotNull(ViewPump.get());
    }

    @Test
    public void aScreenStillHeldAfterItClosesIsHandedToLeakCanarysAnalysis() throws Exception {
        // closed, but held here: LeakCanary finds it retained once its 5 seconds pass, and dumps and analyses the heap
        ActivityController<HTMLActivity> held = Robolectric.buildActivity(HTMLActivity.class).setup().pause().stop().destroy();
        Intent analysis = null;
        // Up to 100 rounds, each advancing the looper one second and then sleeping 50 ms of real
        // time for work on other threads, before giving up.
        for (int i = 0; i < 100 && analysis == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(50);
            analysis = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        assertNotNull("no heap analysis started", analysis);
        assertEquals(HeapAnalyzerService.class.getName(), analysis.getComponent().getClassName());
        // Using held after the loop keeps the destroyed activity reachable for the whole polling
        // period.
        assertTrue(held.get().isDestroyed());
    }
}
