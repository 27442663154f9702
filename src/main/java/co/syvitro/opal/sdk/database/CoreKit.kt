/*
 * Registers, schedules and runs the SDK's recurring background jobs: the daily-start, maintenance
 * and advertising-id jobs are added to the kit when the single instance is built, and scheduleJobs
 * starts them together with the FCM registration job. clearOldJobs cancels work left under older
 * tags. performMaintenance trims the database, restarts the SDK through TBOpalManager and, only if
 * that restart succeeds, sends pending preferences, events and the messaging token through
 * RequestManager. All callers share one lazily created instance from getInstance.
 */
package co.syvitro.opal.sdk.database

import androidx.annotation.Keep
import co.syvitro.opal.sdk.io.RequestManager
import co.syvitro.opal.sdk.job.TBOpalAdvertisingIdJob
import co.syvitro.opal.sdk.job.TBOpalDailyStartJob
import co.syvitro.opal.sdk.job.TBOpalFCMRegistrationJob
import co.syvitro.opal.sdk.job.TBOpalJob
import co.syvitro.opal.sdk.job.TBOpalMaintenanceJob
import co.syvitro.opal.sdk.kit.TBOpalKit
import co.syvitro.opal.sdk.preference.PreferenceManager
import co.syvitro.opal.sdk.user.UserManager
import co.syvitro.opal.sdk.util.helper.Logger
import java.beans.PropertyChangeEvent

internal class CoreKit private constructor() : TBOpalKit() {

    init {
        // Runs once per instance; the constructor is private, so jobs are registered once for the
        // shared instance.
        addJobs()
    }

    override val version: String
        get() = "3.2.0"

    override val name: String
        get() = "OPAL_CORE"

    override fun isAvailable(): Boolean {
        return true
    }

    override fun isInitialised(): Boolean {
        return true
    }

    override fun propertyChange(propertyChangeEvent: PropertyChangeEvent) {
        // Do nothing
    }

    override fun clearOldJobs() {
        // Cancels work under retired tag names, including both the PREFIX and OLD_PREFIX forms of
        // the two registration job names, so stale work does not run beside the jobs scheduled
        // now.
        TBOpalJob.cancelAllWorkByTag(TBOpalDailyStartJob.OLD_TAG)
        TBOpalJob.cancelAllWorkByTag(TBOpalMaintenanceJob.OLD_TAG)
        TBOpalJob.cancelAllWorkByTag(TBOpalAdvertisingIdJob.OLD_TAG)
        TBOpalJob.cancelAllWorkByTag(TBOpalJob.DAILY_START_INITIALIZER_TAG)
        TBOpalJob.cancelAllWorkByTag(TBOpalJob.MAINTENANCE_INITIALIZER_TAG)
        TBOpalJob.cancelAllWorkByTag(TBOpalJob.PREFIX + "GCM_registration_job")
        TBOpalJob.cancelAllWorkByTag(TBOpalJob.OLD_PREFIX + "GCM_registration_job")
        TBOpalJob.cancelAllWorkByTag(TBOpalJob.PREFIX + "register_for_push_job")
        TBOpalJob.cancelAllWorkByTag(TBOpalJob.OLD_PREFIX + "register_for_push_job")
    }

    override fun addJobs() {
        addKitJob(TBOpalDailyStartJob.TAG, TBOpalDailyStartJob::class.java)
        addKitJob(TBOpalMaintenanceJob.TAG, TBOpalMaintenanceJob::class.java)
        addKitJob(TBOpalAdvertisingIdJob.TAG, TBOpalAdvertisingIdJob::class.java)
        // The kit's own three jobs are added before the base class adds its jobs.
        super.addJobs()
    }

    override fun scheduleJobs() {
        Logger.internal().d(TAG, "scheduleJobs")
        TBOpalDailyStartJob.scheduleJob()
        TBOpalMaintenanceJob.scheduleJob()
        TBOpalAdvertisingIdJob.scheduleJob()
        TBOpalFCMRegistrationJob.scheduleJob(false)
    }

    override val feature: Int
        get() = -1

    override fun performMaintenance() {
        // Creates the database helper if needed; trimIfOversized then runs ServerStatus
        // maintenance and checks the file size.
        DatabaseManager.getInstance()
        DatabaseManager.trimIfOversized()
        // Every upload below depends on this restart returning true; on false, nothing pending is
        // sent.
        if (TBOpalManager.getInstance().startOpal(restart = true)) {
            UserManager.performMaintenance()
            PreferenceManager.getInstance()
            if (getInstance().isAvailable()) {
                PreferenceManager.sendPendingPreferences()
            }
            Logger.internal().d(TAG, "logPendingEvents")
            val logEvents = Event.getPendingEvents()
            // A null or empty list skips the request entirely.
            if (logEvents != null && logEvents.isNotEmpty()) {
                RequestManager.getInstance().logEventsInOpal(logEvents as ArrayList<Event>)
            }
            val messagingToken = MessagingToken.getPending()
            if (messagingToken != null) {
                RequestManager.getInstance().updatePushTokenInOpal(messagingToken)
            }
        }
    }

    @Keep
    companion object {

        private val TAG = CoreKit::class.java.simpleName
        private var instance: CoreKit? = null

        /**
         * Synchronized so that two threads cannot both see null and build two instances.
         */
        @Synchronized
        fun getInstance(): CoreKit {
            if (instance == null) {
                setInstance(CoreKit())
            }
            return instance!!
        }

        private fun setInstance(c: CoreKit?) {
            instance = c
        }
    }
}
