package co.syvitro.opal.sdk.analytics.constants

/**
 * The app-usage actions the lifecycle logs, and how long the app stays in the background before its session ends.
 */
object LifecycleConstants {
    @JvmStatic
    fun foregroundAction(): String = "+FOREGROUND"

    @JvmStatic
    fun sessionEndAction(): String = "+SESSION_END"

    /**
     * Milliseconds.
     */
    @JvmStatic
    fun idleDelay(): Long = 30 * 1000
}
