/*
 * Runs process-wide setup when the application starts: crash reporting, analytics, the default
 * Realm database configuration, first-launch preferences and language, the default font through
 * ViewPump, and leak detection. Realm.init has to run before setDefaultConfiguration. getGson
 * lazily creates one Gson instance and returns it to callers.
 */
package my.magnum.magnum4d;

import androidx.multidex.MultiDexApplication;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;
import com.squareup.leakcanary.LeakCanary;

import io.fabric.sdk.android.Fabric;
import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.realm.Realm;
import io.realm.RealmConfiguration;

import my.magnum.magnum4d.util.helper.AppPreferences;
import my.magnum.magnum4d.util.helper.AppRealmMigration;

public class MalaysiaApplication extends MultiDexApplication {

  private static GoogleAnalytics analytics;
  private Gson gson = null;

  @Override
  public void onCreate() {
    super.onCreate();

    Fabric.with(this, new Crashlytics());

    analytics = GoogleAnalytics.getInstance(this);

    // Setup Realm
    Realm.init(getApplicationContext());

    // Initiate the RealmConfiguration with default configuration and build it
    Realm.setDefaultConfiguration(new RealmConfiguration.Builder()
        .schemaVersion(1L)
        .migration(new AppRealmMigration())
        .build());

    // On first launch the stored preferences are initialized and the language is set to English
    // before it is applied.
    if (AppPreferences.isFirstLaunch(this)) {
      initPreferences();
      //Set language
      AppPreferences.setLanguage(this, "en");
      AppPreferences.applyLanguage(this, AppPreferences.getLanguage(this));
    }

    // In this class the first-launch flag is cleared only inside this update branch, after the
    // saved language is applied again.
    if (AppPreferences.isUpdateRequired(this)) {
      AppPreferences.applyLanguage(this, AppPreferences.getLanguage(this));
      AppPreferences.setFirstLaunch(this, false);
    }

    // Setup Calligraphy
    ViewPump.init(ViewPump.builder()
                                     .addInterceptor(new CalligraphyInterceptor(new CalligraphyConfig.Builder()
                                                                          .setDefaultFontPath("fonts/Roboto-Regular.ttf")
                                                                          .setFontAttrId(R.attr.fontPath)
                                                                          .build()))
                                     .build());

    // LeakCanary does its heap analysis in a separate process that also creates this class, and
    // all the setup above still runs there; returning early keeps install out of that process.
    if (LeakCanary.isInAnalyzerProcess(this)) {
      // This process is dedicated to LeakCanary for heap analysis.
      // You should not init your app in this process.
      return;
    }
    LeakCanary.install(this);
  }

  private void initPreferences() {
    AppPreferences.initialize(getApplicationContext());
  }

  @Override
  public void onLowMemory() {
    super.onLowMemory();
  }

  public Gson getGson() {

    // Created on the first call; later calls return the same instance.
    if (gson == null) {
      gson = new Gson();
    }
    return gson;
  }

}
