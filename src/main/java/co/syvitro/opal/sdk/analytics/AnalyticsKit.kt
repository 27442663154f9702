/*
 * Turns app usage into events sent through RequestManager, and passes session ids, sequence
 * numbers and campaign ids to Session. The logging entry points check isAvailable and then hand
 * the work to TBOpalExecutor, so requests run off the calling thread. An "init" property change
 * registers or unregisters the ActivityLifecycle callbacks against Opal.ctx, which must be an
 * Application.
 */
package co.syvitro.opal.sdk.analytics

import android.app.Application
import androidx.annotation.Keep
import co.syvitro.opal.sdk.Opal
import co.syvitro.opal.sdk.analytics.constants.LifecycleConstants
import co.syvitro.opal.sdk.configuration.ConfigurationManager
import co.syvitro.opal.sdk.database.Event
import co.syvitro.opal.sdk.io.RequestManager
import co.syvitro.opal.sdk.kit.TBOpalKit
import co.syvitro.opal.sdk.kit.iface.AnalyticsInterface
import co.syvitro.opal.sdk.util.TBOpalExecutor
import co.syvitro.opal.sdk.util.helper.Logger
import java.beans.PropertyChangeEvent
import java.util.HashMap
import java.util.HashSet
import org.json.JSONObject

class AnalyticsKit private constructor() : TBOpalKit(), AnalyticsInterface {

    init {
        addJobs()
    }

    /**
     * Returns the shared singleton, not a new kit.
     */
    override fun init(): AnalyticsKit {
        return getInstance()
    }

    override val feature: Int get() {
        return ConfigurationManager.FEATURE_REPORT_USAGE
    }

    override val name: String get() {
        return "OPAL_ANALYTICS"
    }

    override val version: String get() {
        return "3.2.0"
    }

    override fun addCampaignId(campaignId: String) {
        Session.addCampaignId(campaignId)
    }

    override fun getCampaignIds(): HashSet<String> {
        return Session.getCampaignIds()
    }

    /**
     * Starts a session only if none is active.
     */
    override fun generateSession() {
        Session.startSession()
    }

    override fun invalidateSession() {
        Session.clearSession()
    }

    override fun getSessionID(): String? {
        return Session.getSessionId()
    }

    /**
     * Returns the current sequence number and advances it, or returns 0 when there is no session.
     */
    override fun getSequence(): Int {
        return Session.nextSequence()
    }

    /**
     * Drops the event without notice when the kit is unavailable. A failed submit only prints its
     * stack trace and is not rethrown.
     */
    fun logAppEvent(category: String, action: String, extra: JSONObject?) {
        if (isAvailable()) {
            try {
                TBOpalExecutor.submit { logEventInOpal(category, action, extra) }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // Sends a single app-usage event; the session-ending action also clears the current session.
    private fun logEventInOpal(category: String, action: String, extra: JSONObject?) {
        // Each call sends a list holding exactly one event, tagged as app usage with no campaign.
        val events = ArrayList<Event>()
        events.add(Event(action, extra, category, "app_usage", "NO_CAMPAIGN"))
        RequestManager.getInstance().logEventsInOpal(events)
        if (action == LifecycleConstants.sessionEndAction()) {
            Session.clearSession()
        }
    }

    override fun logDefaultAppEvent(action: String, extra: JSONObject?) {
        logAppEvent(AnalyticsInterface.EVENT_CATEGORY_DEFAULT, action, extra)
    }

    override fun performMaintenance() {

    }

    override fun clearOldJobs() {
    }

    override fun scheduleJobs() {
        Logger.internal().d(tag, "scheduleJobs")
    }

    /**
     * Only the "init" property is handled. True registers lifecycle tracking; false unregisters it
     * and then unregisters the kit itself. The cast assumes newValue is a Boolean.
     */
    override fun propertyChange(propertyChangeEvent: PropertyChangeEvent) {
        if (propertyChangeEvent.propertyName == "init") {
            if (propertyChangeEvent.newValue as Boolean) {
                ActivityLifecycle.getInstance(Opal.ctx as Application).register()
            } else {
                ActivityLifecycle.getInstance(Opal.ctx as Application).unregister()
                unregisterKit()
            }
        }
    }

    /**
     * Runs EmptyTablesTask on the executor, not on the caller's thread.
     */
    override fun emptyTables() {
        try {
            TBOpalExecutor.submit(EmptyTablesTask)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    internal fun logScreen(name: String, data: HashMap<String, Any>) {
        if (isAvailable()) {
            try {
                TBOpalExecutor.submit(ScreenTask(this, name, data))
            } catch (e: Exception) {
                // Any submit failure is reported as OPAL not being initialized.
                Logger.external().e("Log Screen", "OPAL is not initialized. Please check the OPAL SDK Documentation")
            }
        }
    }

    internal fun logEvent(category: String, action: String, data: HashMap<String, Any>) {
        if (isAvailable()) {
            try {
                TBOpalExecutor.submit(EventTask(this, category, action, data))
            } catch (e: Exception) {
                Logger.external().e("Log Event", "OPAL is not initialized. Please check the OPAL SDK Documentation")
            }
        }
    }

    @Keep
    companion object {
        private val tag = AnalyticsKit::class.java.simpleName

        private var instance: AnalyticsKit? = null

        /**
         * Creates the singleton on first use and adds its property change listener only at that
         * moment, so the listener is added once.
         */
        fun getInstance(): AnalyticsKit {
            if (instance == null) {
                instance = AnalyticsKit()
                instance!!.addPropertyChangeListener()
            }

            return instance!!
        }
    }
}
