/*
 * Detects when the app comes to the foreground or leaves it by tracking activity start and stop
 * callbacks, keyed by activity hash code. When the first activity starts, it logs a foreground
 * event through AnalyticsKit and asks the push kit, if one is present, to fetch its inbox. When
 * the last activity stops, it sets inBackground and posts an IdleCheck on the main looper after
 * the idle delay. Callbacks arrive only between register and unregister, which AnalyticsKit calls.
 */
package co.syvitro.opal.sdk.analytics

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.annotation.Keep
import co.syvitro.opal.sdk.analytics.constants.LifecycleConstants
import co.syvitro.opal.sdk.kit.TBOpalKit
import co.syvitro.opal.sdk.kit.iface.AnalyticsInterface
import co.syvitro.opal.sdk.kit.iface.PushInterface
import co.syvitro.opal.sdk.util.helper.Logger
import java.util.HashSet

class ActivityLifecycle private constructor(private val application: Application) : Application.ActivityLifecycleCallbacks {

    /**
     * Hash codes of activities that have started and not yet stopped; its size is the number of
     * visible activities.
     */
    private val startedActivities = HashSet<Int>()
    private val handler = Handler(Looper.getMainLooper())
    private val idleCheck = IdleCheck(this)
    /**
     * Keeps the callbacks from being added or removed twice.
     */
    private var registered = false

    /**
     * Set when the last activity stops and cleared on the next start or stop. While it is set, the
     * first start logs no foreground event.
     */
    internal var inBackground: Boolean = false

    fun register() {
        Logger.internal().d(tag, "register")

        if (application != null) {
            if (!registered) {
                application.registerActivityLifecycleCallbacks(this)
                registered = true
            }
        }
    }

    fun unregister() {
        Logger.internal().d(tag, "unregister")
        if (application != null) {
            if (registered) {
                application.unregisterActivityLifecycleCallbacks(this)
                registered = false
            }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
        Logger.internal().e(tag, "onActivityStarted " + activity.localClassName)

        // A second start for the same activity is ignored, so the count stays correct.
        if (startedActivities.contains(activity.hashCode())) {
            return
        }

        startedActivities.add(activity.hashCode())
        // Only a change from zero to one started activity counts as coming to the foreground. For
        // example, opening a second screen brings the size to 2 and logs nothing.
        if (startedActivities.size == 1) {
            if (!inBackground) {
                synchronized(this) {
                    Logger.internal().e(tag, "onActivityStarted is Enabled " + AnalyticsKit.getInstance().isAvailable())
                    if (AnalyticsKit.getInstance().isAvailable()) {
                        AnalyticsKit.getInstance().logAppEvent(AnalyticsInterface.EVENT_CATEGORY_DEFAULT, LifecycleConstants.foregroundAction(), null)

                        val kitByName = TBOpalKit.getKitByName("OPAL_PUSH") as PushInterface?

                        kitByName?.fetchInboxInternal()
                    }
                }
            }
        }
        // Cancels any pending idle check, so a return within the idle delay stops it from running.
        handler.removeCallbacks(idleCheck)
        inBackground = false
    }

    override fun onActivityResumed(activity: Activity) {

    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {
        Logger.internal().e(tag, "onActivityStopped " + activity.localClassName)

        if (!startedActivities.contains(activity.hashCode())) {
            return
        }

        handler.removeCallbacks(idleCheck)
        inBackground = false
        startedActivities.remove(activity.hashCode())
        // When the last visible activity is gone, the app is marked as in the background and the
        // idle check is scheduled.
        if (startedActivities.isEmpty()) {
            inBackground = true
            handler.postDelayed(idleCheck, LifecycleConstants.idleDelay())
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

    @Keep
    companion object {

        private val tag = ActivityLifecycle::class.java.simpleName

        private var instance: ActivityLifecycle? = null

        /**
         * Creates the shared instance on the first call and keeps that call's application; later
         * arguments are ignored.
         */
        fun getInstance(application: Application): ActivityLifecycle {
            if (instance == null) {
                instance = ActivityLifecycle(application)
            }

            return instance!!
        }
    }
}
