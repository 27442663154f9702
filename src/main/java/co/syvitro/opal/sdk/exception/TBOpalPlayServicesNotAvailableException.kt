/*
 * Like the configuration exception, it takes either a plain message or a prefix joined as "prefix:
 * message". Its standard text is PLAY_SERVICES_NOT_AVAILABLE.
 */
package co.syvitro.opal.sdk.exception

import androidx.annotation.Keep

/**
 * Exception thrown if Google Play Services are not available
 */
class TBOpalPlayServicesNotAvailableException : TBOpalException {

    constructor(message: String) : super(message)

    constructor(prefix: String, message: String) : this("$prefix: $message")

    @Keep companion object {
        private const val serialVersionUID: Long = 1395492500906837238

        const val PLAY_SERVICES_NOT_AVAILABLE = "Google Play Services are not available"
    }
}
