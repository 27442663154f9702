/*
 * Reports preference sets or user data that are null or over count or size limits. The message
 * texts sit in the companion, and the numeric limits sit in TBOpalValidationLimits.
 */
package co.syvitro.opal.sdk.exception

import androidx.annotation.Keep

class TBOpalValidationException : TBOpalException {

    constructor(message: String) : super(message)

    @Keep companion object {
        private const val serialVersionUID: Long = -1453610113596865572

        const val PREFERENCES_COUNT_EXCEEDED = "preferenceSet object count exceeds limit"
        const val PREFERENCES_ARE_NULL = "Object preferencesSet is null"
        const val PREFERENCE_SIZE_IN_BYTES_EXCEEDED = "preferenceSet size in bytes exceeds limit"
        const val USER_SIZE_IN_BYTES_EXCEEDED = "User size in bytes exceeds limit"
        const val USER_IS_NULL = "User is invalid"
    }

    object TBOpalValidationLimits {
        const val PREFERENCES_COUNT = 30
        const val PREFERENCE_SIZE_IN_BYTES = 60
        const val USER_SIZE_IN_BYTES = 500
        /**
         * 1024 * 100 gives 102,400.
         */
        const val EXTRA_SIZE_IN_BYTES = 1024 * 100
    }
}
