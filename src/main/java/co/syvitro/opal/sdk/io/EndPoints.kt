/*
 * Builds the SDK's server endpoint URLs by appending fixed relative paths to the configured base
 * URL. Each value is computed once, when the companion object is first initialized, so later
 * changes to TBOpalConfig.BASE_URL do not reach these URLs.
 */
package co.syvitro.opal.sdk.io

import androidx.annotation.Keep

import co.syvitro.opal.sdk.util.helper.TBOpalConfig

class EndPoints {
    @Keep
    companion object{

        /**
         * This must be set, and end with a slash, before the companion is first used, because each
         * path below is joined to it with no separator.
         */
        private val BASE_URL: String? = TBOpalConfig.BASE_URL

        internal val INIT_URL: String =
            "${BASE_URL}android/save/json"

        internal val UPDATE_FCM_TOKEN_URL: String =
            "${BASE_URL}android/push/token/update/json"

        internal val REGISTER_PREFERENCES_URL: String =
            "${BASE_URL}android/preferences/save/json"

        internal val LOGIN_USER_URL: String =
            "${BASE_URL}user/activate/json"

        internal val LOGIN_DEFAULT_USER_URL : String =
            "${BASE_URL}user/activate-anonymous/json"

        internal val LOGOUT_USER_URL: String =
            "${BASE_URL}user/deactivate/json"

        @Keep
        val GET_INBOX_URL: String =
            "${BASE_URL}inbox/fetch/json"

        @Keep
        val READ_INBOX_ITEM_URL: String =
            "${BASE_URL}inbox/read/json"

        @Keep
        val DELETE_INBOX_ITEM_URL: String =
            "${BASE_URL}inbox/delete/json"

        @Keep
        val REPORT_EVENTS_URL: String =
            "${BASE_URL}events/report/json"

        @Keep
        val DISABLE_PUSH_MESSAGING_URL: String =
            "${BASE_URL}android/push/disable/json"

        @Keep
        val ENABLE_PUSH_MESSAGING_URL: String =
            "${BASE_URL}android/push/enable/json"

        @Keep
        val PLACES_REGISTER_URL: String =
            "${BASE_URL}android/location/register/json"


        @Keep
        val PLACES_UNREGISTER_URL: String =
            "${BASE_URL}android/location/unregister/json"

        /**
         * This path sits under events/, like REPORT_EVENTS_URL, rather than under android/ like
         * the other place URLs.
         */
        @Keep
        val PLACES_REPORT_PLACE_URL: String =
            "${BASE_URL}events/report-place/json"


    }
}
