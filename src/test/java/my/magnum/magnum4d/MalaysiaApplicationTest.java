package my.magnum.magnum4d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.Locale;

import io.github.inflationx.viewpump.ViewPump;
import io.realm.Realm;
import my.magnum.magnum4d.util.helper.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start: storage, preferences, language and fonts are set up before any screen opens. */
@RunWith(RobolectricTestRunner.class)
public class MalaysiaApplicationTest {
    @Test
    public void firstStartSetsUpStoragePreferencesAndLanguage() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MalaysiaApplication);
        Realm.getDefaultInstance().close();
        assertFalse(AppPreferences.isFirstLaunch(app));
        assertTrue(AppPreferences.shouldShowTutorial(app));
        assertEquals("en", AppPreferences.getLanguage(app));
        assertEquals("en", Locale.getDefault().getLanguage());
        assertNotNull(ViewPump.get());
    }
}
