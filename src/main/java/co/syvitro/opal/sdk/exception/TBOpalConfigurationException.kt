/*
 * Signals SDK setup errors: missing or invalid keys, secrets or environments, absent manifest
 * entries, bad sender IDs or an unsupported OS version. The companion holds the fixed message
 * texts. Callers pass one as the message, with an optional prefix.
 */
package co.syvitro.opal.sdk.exception

import androidx.annotation.Keep

class TBOpalConfigurationException : TBOpalException {

    constructor(message: String) : super(message)

    /**
     * Joins the prefix and message with a colon and a space. For example, prefix "Init" with
     * MISSING_SERVICES gives "Init: OPAL required Services are not correctly configured...".
     */
    constructor(prefix: String, message: String) : this("$prefix: $message")


    @Keep companion object {
        // Java serialization stamp; the not-initialized and Play Services exceptions use the same
        // value.
        private const val serialVersionUID: Long = 1395492500906837238

        const val MISSING_APPLICATION_ID =
            "ApplicationKey is empty. Please check the OPAL SDK Documentation"
        const val INVALID_APPLICATION_ID =
            "ApplicationKey is invalid. Please check the OPAL SDK Documentation"

        const val MISSING_APPLICATION_SECRET =
            "ApplicationSecret is empty. Please check the OPAL SDK Documentation"
        const val INVALID_APPLICATION_SECRET =
            "ApplicationSecret is invalid. Please check the OPAL SDK Documentation"

        const val MISSING_APPLICATION_ENVIRONMENT =
            "Environment is empty. Please check the OPAL SDK Documentation"
        const val INVALID_APPLICATION_ENVIRONMENT =
            "Environment is invalid. Please check the OPAL SDK Documentation"

        // Ends with "Found: " so that the conflicting kit versions can be appended.
        const val INVALID_KIT_VERSIONS = "OPAL Kits must be in the same version. Found: "

        const val MISSING_PERMISSIONS =
            "OPAL required Permissions are not correctly configured. Please check AndroidManifest configuration"

        const val MISSING_SERVICES =
            "OPAL required Services are not correctly configured. Please check AndroidManifest configuration"

        const val MISSING_RECEIVERS =
            "OPAL required Receivers are not correctly configured. Please check AndroidManifest configuration"

        const val MISSING_ACTIVITIES =
            "OPAL required Activities are not correctly configured. Please check AndroidManifest configuration"

        const val MISSING_FCM_SENDER_ID = "FCMSenderID is invalid"
        const val MISSING_GCM_SENDER_ID = "GCMSenderID is invalid"

        const val UNSUPPORTED_OS_VERSION = "OPAL is supported for OS versions >= 14"
    }
}
