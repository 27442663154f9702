package my.magnum.magnum4d;

import androidx.multidex.MultiDexApplication;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.b.f;
import com.squareup.leakcanary.LeakCanary;

import io.a.a.a.c_2;
import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.realm.m;
import io.realm.q;

import my.magnum.magnum4d.util.helper.AppPreferences;
import my.magnum.magnum4d.util.helper.AppRealmMigration;

public class MalaysiaApplication extends MultiDexApplication {

  private static GoogleAnalytics analytics;
  private f gson = null;

  @Override
  public void onCreate() {
    super.onCreate();

    c_2.a(this, new com.c.a.a_2());

    analytics = GoogleAnalytics.getInstance(this);

    // Setup Realm
    m.a(getApplicationContext());

    // Initiate the RealmConfiguration with default configuration and build it
    m.c(new q.a_2()
        .a(1L)
        .a(new AppRealmMigration())
        .a());

    if (AppPreferences.isFirstLaunch(this)) {
      initPreferences();
      //Set language
      AppPreferences.setLanguage(this, "en");
      AppPreferences.applyLanguage(this, AppPreferences.getLanguage(this));
    }

    if (AppPreferences.isUpdateRequired(this)) {
      AppPreferences.applyLanguage(this, AppPreferences.getLanguage(this));
      AppPreferences.setFirstLaunch(this, false);
    }

    // Setup Calligraphy
    io.github.inflationx.a.f.b(io.github.inflationx.a.f.e()
                                     .a(new CalligraphyInterceptor(new CalligraphyConfig.Builder()
                                                                          .setDefaultFontPath("fonts/Roboto-Regular.ttf")
                                                                          .setFontAttrId(R.attr.fontPath)
                                                                          .build()))
                                     .a());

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

  public f getGson() {

    if (gson == null) {
      gson = new f();
    }
    return gson;
  }

}
