package co.syvitro.opal.sdk.util.helper

import android.content.Context
import co.syvitro.opal.sdk.Opal
import org.json.JSONObject

/**
 * Settings the SDK keeps in its own SharedPreferences file.
 */
object SharedPreferencesHelper {
    private const val FILE_NAME = "opal_sdk"
    private const val FEATURES_CONFIGURATION = "features_configuration"

    private val preferences
        get() = Opal.ctx!!.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    /**
     * The feature flags OPAL sent last; null until it sent some.
     */
    var opalFeaturesConfiguration: JSONObject?
        get() = preferences.getString(FEATURES_CONFIGURATION, null)?.let { JSONObject(it) }
        set(value) {
            preferences.edit().putString(FEATURES_CONFIGURATION, value?.toString()).apply()
        }
}
