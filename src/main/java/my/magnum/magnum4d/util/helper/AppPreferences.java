/*
 * Reads and writes the app's settings in one private SharedPreferences file that each call opens
 * again. Flags and strings are stored as they are; the profile image is kept as Base64 text, and
 * the server configuration, games and promos as Gson JSON, decoded again on each read. Writes use
 * apply, so they reach disk in the background while later reads in the process already see them.
 * isUpdateRequired both checks and records the installed version, so it returns true only on its
 * first call for a version.
 */
package my.magnum.magnum4d.util.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import my.magnum.magnum4d.core.model.configuration.gui.pojo.Promo;
import my.magnum.magnum4d.core.model.configuration.pojo.GuiRulesSetup;
import my.magnum.magnum4d.core.model.game.pojo.Game;

/**
 * The app's stored settings and data.
 */
public class AppPreferences {

    /**
     * Changing this name or any key below leaves the values stored under the old one unread.
     */
    private static final String PREFERENCES = "magnum_preferences";
    private static final String FIRST_LAUNCH = "first_launch";
    private static final String APP_VERSION = "app_version";
    private static final String LANGUAGE = "language";
    private static final String SHOW_TUTORIAL = "show_tutorial";
    private static final String PROFILE_IMAGE = "profile_image";
    private static final String GUI_RULES_SETUP = "gui_rules_setup";
    private static final String GAMES = "games";
    private static final String LOBBY_SETTINGS = "lobby_settings";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static boolean isFirstLaunch(Context context) {
        // Defaults to true, so a fresh install counts as a first launch until
        // setFirstLaunch(false) is stored.
        return preferences(context).getBoolean(FIRST_LAUNCH, true);
    }

    public static void setFirstLaunch(Context context, boolean firstLaunch) {
        preferences(context).edit().putBoolean(FIRST_LAUNCH, firstLaunch).apply();
    }

    /**
     * Writes the settings of a new installation.
     */
    public static void initialize(Context context) {
        // Writing true also undoes an earlier setShowTutorial(false).
        preferences(context).edit().putBoolean(SHOW_TUTORIAL, true).apply();
    }

    /**
     * True once for each installed version of the app: the first start after an installation or
     * an update records that version.
     */
    public static boolean isUpdateRequired(Context context) {
        long version;
        try {
            // The int versionCode widens to long to match the stored APP_VERSION.
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // When the package cannot be found the version is compared as 0, which still differs
            // from the -1 default on a first run.
            version = 0;
        }
        // The -1 default never equals a read version, so the first call on a new install returns
        // true; with 41 stored and 42 installed, 42 is recorded and true returned, then false on
        // later calls.
        if (preferences(context).getLong(APP_VERSION, -1) == version) {
            return false;
        }
        preferences(context).edit().putLong(APP_VERSION, version).apply();
        return true;
    }

    public static String getLanguage(Context context) {
        // English until setLanguage stores another code.
        return preferences(context).getString(LANGUAGE, "en");
    }

    public static void setLanguage(Context context, String language) {
        preferences(context).edit().putString(LANGUAGE, language).apply();
    }

    public static Locale getLocale(Context context) {
        // Built from the stored code alone, with no country part.
        return new Locale(getLanguage(context));
    }

    /**
     * Makes the language the default of the app's resources.
     */
    public static void applyLanguage(Context context, String language) {
        Locale locale = new Locale(language);
        // Also sets the process's default Locale, so later formatting that uses the default
        // follows the language.
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        // Views already inflated keep their old strings; the new locale applies to resources
        // looked up afterwards.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public static boolean shouldShowTutorial(Context context) {
        return preferences(context).getBoolean(SHOW_TUTORIAL, true);
    }

    public static void setShowTutorial(Context context, boolean showTutorial) {
        preferences(context).edit().putBoolean(SHOW_TUTORIAL, showTutorial).apply();
    }

    public static void saveProfileImage(Context context, ByteArrayOutputStream image) {
        preferences(context).edit().putString(PROFILE_IMAGE, Base64.encodeToString(image.toByteArray(), Base64.DEFAULT)).apply();
    }

    /**
     * The stored profile image; empty when there is none.
     */
    public static byte[] getProfileImage(Context context) {
        return Base64.decode(preferences(context).getString(PROFILE_IMAGE, ""), Base64.DEFAULT);
    }

    /**
     * Stores the configuration (GUI, rules, active draw) the server gave.
     */
    public static void saveGuiRulesSetup(Context context, GuiRulesSetup setup) {
        // A fresh Gson per call; the JSON follows GuiRulesSetup's fields, so a renamed field reads
        // back at its default from older stored JSON.
        preferences(context).edit().putString(GUI_RULES_SETUP, new Gson().toJson(setup)).apply();
    }

    /**
     * The stored configuration; null before the first one has been loaded.
     */
    public static GuiRulesSetup getGuiRulesSetup(Context context) {
        // With nothing stored, fromJson gets a null string and returns null.
        return new Gson().fromJson(preferences(context).getString(GUI_RULES_SETUP, null), GuiRulesSetup.class);
    }

    /**
     * Stores the games of the configuration, by game id.
     */
    public static void saveGuiData(Context context, HashMap<Integer, Game> games) {
        // Gson writes the Integer keys as JSON object names, which are strings; the TypeToken in
        // getGames turns them back into Integers.
        preferences(context).edit().putString(GAMES, new Gson().toJson(games)).apply();
    }

    /**
     * Stores the lobby's settings that belong to no game: its promos.
     */
    public static void saveGuiData(Context context, ArrayList<Promo> promos) {
        // An overload told apart only by its parameter type; promos go under LOBBY_SETTINGS, not
        // GAMES.
        preferences(context).edit().putString(LOBBY_SETTINGS, new Gson().toJson(promos)).apply();
    }

    /**
     * The stored games by game id; empty before the configuration has been loaded.
     */
    public static HashMap<Integer, Game> getGames(Context context) {
        // The "{}" default parses to an empty map rather than null.
        return new Gson().fromJson(preferences(context).getString(GAMES, "{}"),
                new TypeToken<HashMap<Integer, Game>>() { }.getType());
    }

    public static ArrayList<Promo> getLobbySettings(Context context) {
        // The "[]" default gives an empty list; the TypeToken keeps the Promo element type that a
        // plain class argument would lose to erasure.
        return new Gson().fromJson(preferences(context).getString(LOBBY_SETTINGS, "[]"),
                new TypeToken<ArrayList<Promo>>() { }.getType());
    }
}
