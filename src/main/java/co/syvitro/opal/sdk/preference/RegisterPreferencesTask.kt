package co.syvitro.opal.sdk.preference

import co.syvitro.opal.sdk.database.Preferences
import co.syvitro.opal.sdk.database.TBOpalManager
import co.syvitro.opal.sdk.exception.TBOpalException
import co.syvitro.opal.sdk.io.RequestManager
import co.syvitro.opal.sdk.util.helper.Logger

/**
 * Validates the preference set, stores it when it is new or changed, and sends it to OPAL. A set that OPAL already
 * has is not sent again.
 */
internal class RegisterPreferencesTask(private val tag: String, private val preferencesSet: Set<String>?) : Runnable {
    override fun run() {
        try {
            Preferences.validatePreferenceSet(preferencesSet)
            var preferences = TBOpalManager.getInstance().currentApplication.preferences
            if (preferences == null) {
                preferences = Preferences.createPreferences(preferencesSet!!)
            } else if (preferences.needsUpdate(preferencesSet!!)) {
                preferences.updatePreferences(preferencesSet)
            } else {
                return
            }
            RequestManager.getInstance().updatePreferencesInOpal(preferences)
        } catch (e: TBOpalException) {
            Logger.external().e(tag, e.message)
        }
    }
}
