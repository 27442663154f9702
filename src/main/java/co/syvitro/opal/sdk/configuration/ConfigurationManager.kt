/*
 * Holds the app's feature switches in a process-wide companion object. loadFeatures takes the
 * features block out of a server JSON response, stores it through SharedPreferencesHelper and
 * parses it, while getInstance parses the stored copy again on every call. isFeatureEnabled checks
 * the parsed flags and logs a warning for any feature that is off. Turning report usage off also
 * ends the session of the OPAL_ANALYTICS kit when that kit is registered. Until getInstance or
 * loadFeatures has run, features is null and every check returns false.
 */
package co.syvitro.opal.sdk.configuration

import androidx.annotation.Keep
import co.syvitro.opal.sdk.kit.TBOpalKit
import co.syvitro.opal.sdk.kit.iface.AnalyticsInterface
import co.syvitro.opal.sdk.util.Statics
import co.syvitro.opal.sdk.util.helper.Logger
import co.syvitro.opal.sdk.util.helper.SharedPreferencesHelper
import org.json.JSONException
import org.json.JSONObject

internal class ConfigurationManager private constructor() {

    @Keep
    companion object {
        /**
         * These are the flag values as they appear in the features JSON. Only 1 counts as enabled,
         * so any other integer reads as off.
         */
        const val FEATURE_STATUS_DISABLED = 0
        const val FEATURE_STATUS_ENABLED = 1

        /**
         * Keys accepted by isFeatureEnabled; each maps to one field of Features, and PLACES maps
         * to macroLocation.
         */
        const val FEATURE_REPORT_USAGE = 100
        const val FEATURE_PUSH = 300
        const val FEATURE_PLACES = 400

        private var instance: ConfigurationManager? = null
        /**
         * Shared by all callers and replaced as a whole by getInstance and loadFeatures; it is
         * null until one of them runs.
         */
        private var features: Features? = null

        /**
         * Each key is read in its own try, so a missing or non-integer value leaves only that
         * field at its default of 1, which means enabled. For example, {"push":0} yields push 0,
         * reportUsage 1 and macroLocation 1. A null object returns all defaults.
         */
        internal fun parseFeatures(featuresJson: JSONObject?): Features {
            val features = Features()

            if (featuresJson != null) {
                try {
                    features.push = featuresJson.getInt("push")
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                try {
                    features.reportUsage = featuresJson.getInt("report_usage")
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                try {
                    features.macroLocation = featuresJson.getInt("macro_location")
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            return features
        }

        @Synchronized
        fun getInstance(): ConfigurationManager {
            if (instance == null) {
                instance = ConfigurationManager()
            }

            // Runs on every call, not just the first, so features always reflects the latest
            // stored JSON.
            features = parseFeatures(SharedPreferencesHelper.opalFeaturesConfiguration)

            return instance!!
        }

        internal fun loadFeatures(json: JSONObject) {
            try {
                val configurationJson = json.getJSONObject("configuration")
                val featuresJson = configurationJson.getJSONObject("features")
                // Stored before parsing so that a later getInstance call rebuilds the same flags.
                SharedPreferencesHelper.opalFeaturesConfiguration = featuresJson
                features = parseFeatures(featuresJson)
                // The session is ended only for an explicit 0; a missing report_usage keeps the
                // default of 1 and leaves the session alone.
                if (features!!.reportUsage == ConfigurationManager.FEATURE_STATUS_DISABLED) {
                    val kit = TBOpalKit.getKitByName("OPAL_ANALYTICS")
                    if (kit != null) {
                        (kit as AnalyticsInterface).invalidateSession()
                    }
                }
            } catch (e: JSONException) {
                // A missing configuration or features object throws here, before anything is
                // stored, so both the stored and the in-memory flags stay unchanged.
                e.printStackTrace()
            } catch (e: NullPointerException) {
                e.printStackTrace()
            }

        }

        fun isFeatureEnabled(featureKey: Int): Boolean {
            if (features == null) return false

            var domain: String? = ""
            when (featureKey) {
                FEATURE_REPORT_USAGE -> {
                    if (features!!.reportUsage == FEATURE_STATUS_ENABLED) {
                        return true
                    }
                    domain = "REPORT USAGE"
                }
                FEATURE_PUSH -> {
                    if (features!!.push == FEATURE_STATUS_ENABLED) {
                        return true
                    }
                    domain = "PUSH"
                }
                FEATURE_PLACES -> {
                    if (features!!.macroLocation == FEATURE_STATUS_ENABLED) {
                        return true
                    }
                    domain = "PLACES"
                }
            }
            // An unrecognised key also ends up here and returns false.
            Logger.external().wMainLoop(Statics.OPAL_TAG, "Feature $domain is not enabled for this Application")
            return false
        }
    }
}
