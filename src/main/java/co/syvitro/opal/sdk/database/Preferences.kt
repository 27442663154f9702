/*
 * Keeps the application's set of preference strings as one database row, stored as a JSON array
 * string in the tags column and linked to a ServerStatus row. createPreferences builds the row
 * with a new status, attaches it to the current application and saves both. updatePreferences
 * rewrites the tags and sets the status back to FALSE. getPending returns the preferences only
 * while that status is FALSE. validatePreferenceSet checks count and byte limits and does not
 * touch storage.
 */
package co.syvitro.opal.sdk.database

import androidx.annotation.Keep
import co.syvitro.opal.sdk.exception.TBOpalException
import co.syvitro.opal.sdk.exception.TBOpalValidationException
import co.syvitro.opal.sdk.util.helper.Logger
import org.json.JSONArray
import org.json.JSONException

internal class Preferences protected constructor() : TBOpalDatabaseObject("Preferences") {

    /**
     * Raw JSON array text passed straight to and from contentValues; preferencesJSONArrayToSet
     * parses it back into a set.
     */
    var tags: String
        get() = contentValues.getAsString("tags")
        set(tags) {
            contentValues.put("tags", tags)
        }

    private constructor(preferencesSet: Set<String>) : this() {
        // Tags and the new status id go into contentValues before save(), so the saved row carries
        // both.
        tags = preferencesSetToJsonArray(preferencesSet).toString()
        setServerStatus()
        save()
    }

    private fun preferencesJSONArrayToSet(): Set<String> {
        val preferencesSet = HashSet<String>()

        try {
            // If the text is malformed, the exception is caught and the method returns the strings
            // read before the error. For example, ["a","a","b"] yields {"a","b"}, because
            // duplicates collapse in the HashSet.
            val preferencesArray = JSONArray(tags)
            for (i in 0 until preferencesArray.length()) {
                preferencesSet.add(preferencesArray.getString(i))
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return preferencesSet
    }

    override val type: Int
        get() = TBOpalBaseDatabaseObject.MODEL_TYPE_PREFERENCES

    // Up to date only when the stored set matches and the server has acknowledged it.
    fun needsUpdate(preferencesSet: Set<String>): Boolean {
        // Example: stored {"a"}, argument {"a"} and status PENDING gives true; the same sets with
        // status TRUE gives false.
        return !(preferencesJSONArrayToSet() == preferencesSet && serverStatus != null && serverStatus!!.isOK)
    }

    fun updatePreferences(preferencesSet: Set<String>) {
        tags = preferencesSetToJsonArray(preferencesSet).toString()
        // The existing status row is set to FALSE in place, which is the state getPending looks
        // for.
        setStatusFalse()
        save()
    }

    @Keep
    companion object {
        internal val TAG = Preferences::class.java.simpleName


        @Throws(TBOpalException::class)
        fun validatePreferenceSet(preferencesSet: Set<String>?) {
            if (preferencesSet == null) {
                throw TBOpalValidationException("Object preferencesSet is null")
            } else {
                // A set exactly at the limit passes; only a count above it throws. toByteArray()
                // encodes in UTF-8, so a multibyte character counts as several bytes.
                if (preferencesSet.size > TBOpalValidationException.TBOpalValidationLimits.PREFERENCES_COUNT) {
                    throw TBOpalValidationException("preferenceSet object count exceeds limit")
                }
                for (preference in preferencesSet) {
                    if (preference.toByteArray().size > TBOpalValidationException.TBOpalValidationLimits.PREFERENCE_SIZE_IN_BYTES) {
                        throw TBOpalValidationException("preferenceSet size in bytes exceeds limit")
                    }
                }
            }
        }

        private fun preferencesSetToJsonArray(preferencesSet: Set<String>): JSONArray {
            val preferencesJSONArray = JSONArray()
            for (preference in preferencesSet) {
                preferencesJSONArray.put(preference)
            }
            return preferencesJSONArray
        }

        fun createPreferences(preferencesSet: Set<String>): Preferences {
            Logger.internal().d(TAG, "getOrCreatePreferences")

            // The constructor has already saved the row; the application is then saved so that it
            // stores its reference to these preferences.
            val preferences = Preferences(preferencesSet)
            val application = TBOpalManager.getInstance().currentApplication
            application.preferences = preferences
            application.save()

            return preferences
        }

        fun getPreferencesWithId(id: Long): Preferences {
            return TBOpalBaseDatabaseObject.selectSingle(Preferences::class.java, "Preferences", "Id = ?",
                    arrayOf(java.lang.Long.toString(id)), null) as Preferences
        }

        fun getPending(): Preferences? {
            val app = TBOpalManager.getInstance().currentApplication
            val preferences = app.preferences
            // Only FALSE counts as pending here; PENDING and TRUE both give null.
            return if (preferences != null && preferences.serverStatus!!.isFalse) {
                preferences
            } else null
        }
    }
}
