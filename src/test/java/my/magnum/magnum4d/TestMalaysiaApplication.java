package my.magnum.magnum4d;

import com.squareup.leakcanary.internal.LeakCanaryInternals;

/**
 * The application of the tests (Robolectric takes the Test-named class): each test starts the app
 * as a new process does, so LeakCanary, which installs once per process, is reset first.
 */
public class TestMalaysiaApplication extends MalaysiaApplication {
    @Override
    public void onCreate() {
        LeakCanaryInternals.installedRefWatcher = null;
        super.onCreate();
    }
}
