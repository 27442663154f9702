package co.syvitro.opal.sdk.util

/**
 * Constants shared by the SDK: log tags, request timeouts, the OS code sent to OPAL and the job timings.
 */
object Statics {
    const val OPAL_TAG = "OPAL"
    const val OPAL_DEV_TAG = "OPAL_DEV"

    /**
     * Seconds after which a request still marked PENDING counts as failed.
     */
    const val REQUEST_TIMEOUT: Long = 60

    /**
     * Milliseconds a request may take.
     */
    const val DEFAULT_REQUEST_TIMEOUT = 15000

    const val ANDROID_OS = 1

    // Job timings in milliseconds
    const val DAILY_START_JOB_INTERVAL: Long = 24 * 60 * 60 * 1000
    const val DAILY_START_JOB_FLEX_INTERVAL: Long = 60 * 60 * 1000
    const val MAINTENANCE_JOB_INTERVAL: Long = 6 * 60 * 60 * 1000
    const val MAINTENANCE_JOB_FLEX_INTERVAL: Long = 60 * 60 * 1000
    const val ADVERTISING_ID_JOB_DELAY: Long = 30 * 1000
    const val EXPONENTIAL_BACKOFF: Long = 30 * 1000
}
