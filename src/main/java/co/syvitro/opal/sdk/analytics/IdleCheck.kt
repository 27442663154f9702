package co.syvitro.opal.sdk.analytics

import co.syvitro.opal.sdk.analytics.constants.LifecycleConstants
import co.syvitro.opal.sdk.kit.iface.AnalyticsInterface

/**
 * Runs once the app has stayed in the background for the idle delay: the session ends, and the next started
 * activity counts as a new foreground.
 */
internal class IdleCheck(private val lifecycle: ActivityLifecycle) : Runnable {
    override fun run() {
        lifecycle.inBackground = false
        AnalyticsKit.getInstance().logAppEvent(AnalyticsInterface.EVENT_CATEGORY_DEFAULT, LifecycleConstants.sessionEndAction(), null)
    }
}
