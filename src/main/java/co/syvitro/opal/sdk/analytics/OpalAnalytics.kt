package co.syvitro.opal.sdk.analytics

import co.syvitro.opal.sdk.Opal
import co.syvitro.opal.sdk.kit.TBOpalKit
import java.util.HashMap
import kotlin.jvm.JvmStatic

object OpalAnalytics {

    /**
     * OPAL Analytics
     * <pre>
     * OPAL Analytics module will start generating analytics data.
     * </pre>
     *
     * @return the analytics kit, or null when not running in the main process
     */
    @JvmStatic
    fun init(): TBOpalKit? {
        // Outside the main process no kit is created and null is returned.
        if (TBOpalKit.isInMainProcess(Opal.ctx)) {
            return AnalyticsKit.getInstance()
        }
        return null
    }

    @JvmStatic
    fun logEvent(category: String, action: String, data: HashMap<String, Any>) {
        // This creates the kit if init was not called, but events are sent only while it is
        // available.
        AnalyticsKit.getInstance().logEvent(category, action, data)
    }

    @JvmStatic
    fun logScreen(name: String, data: HashMap<String, Any>) {
        AnalyticsKit.getInstance().logScreen(name, data)
    }
}
