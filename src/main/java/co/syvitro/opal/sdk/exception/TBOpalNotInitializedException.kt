/*
 * Exception whose standard text, NOT_INITIALIZED, says OPAL is not initialized. Callers pass that
 * text to the constructor.
 */
package co.syvitro.opal.sdk.exception

import androidx.annotation.Keep

class TBOpalNotInitializedException(message: String) : TBOpalException(message) {

    @Keep companion object {
        private const val serialVersionUID: Long = 1395492500906837238

        const val NOT_INITIALIZED =
            "OPAL is not initialized. Please check the OPAL SDK Documentation"


    }
}
