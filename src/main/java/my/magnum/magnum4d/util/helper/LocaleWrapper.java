/*
 * Copies the base context's current configuration, changes only its locale, and returns a new
 * context built from it; the base context keeps its own language.
 */
package my.magnum.magnum4d.util.helper;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Gives a screen a context in the app's language.
 */
public class LocaleWrapper {

    public static Context wrap(Context base, Locale locale) {
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(locale);
        return base.createConfigurationContext(configuration);
    }
}
