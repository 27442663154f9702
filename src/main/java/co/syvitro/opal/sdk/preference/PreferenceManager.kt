/*
 * Offers preference operations as companion functions. One sends stored pending preferences to
 * OPAL through the request manager. The other queues a registration task on the shared executor,
 * but only while the core kit is available. getInstance returns the single held instance, creating
 * it again if it was cleared.
 */
package co.syvitro.opal.sdk.preference

import androidx.annotation.Keep
import co.syvitro.opal.sdk.database.CoreKit
import co.syvitro.opal.sdk.database.Preferences
import co.syvitro.opal.sdk.io.RequestManager
import co.syvitro.opal.sdk.util.TBOpalExecutor
import co.syvitro.opal.sdk.util.helper.Logger

class PreferenceManager {
    @Keep
    companion object {
        private var instance: PreferenceManager? = PreferenceManager()

        /**
         * Failures while reading or sending are printed, not rethrown; when nothing is pending,
         * nothing is sent.
         */
        fun sendPendingPreferences() {
            try {
                val pendingPreferences = Preferences.getPending()
                if (pendingPreferences != null) {
                    RequestManager.getInstance().updatePreferencesInOpal(pendingPreferences)
                    return
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        /**
         * Returns without logging when the core kit is unavailable; a rejected submit is logged as
         * uninitialized OPAL instead of thrown.
         */
        fun registerPreferences(preferences: Set<String>?) {
            if (!CoreKit.getInstance().isAvailable()) {
                return
            }
            Logger.external().dMainLoop("Preferences", "Register Preferences")
            try {
                TBOpalExecutor.submit(RegisterPreferencesTask("Preferences", preferences))
            } catch (e: Exception) {
                Logger.external().e("Preferences", "OPAL is not initialized. Please check the OPAL SDK Documentation")
            }

        }

        fun getInstance(): PreferenceManager {
            if (instance == null) {
                instance = PreferenceManager()
            }
            return instance!!
        }
    }
}
