/*
 * Implements the push kit as a lazily created singleton. Construction registers its two push job
 * classes, and getInstance then subscribes the kit so that an "init" event set to true loads inbox
 * messages. Registration and table emptying are queued on TBOpalExecutor, with submit failures
 * logged or printed instead of thrown. Maintenance cleans pending actions, syncs inbox state,
 * drops uncategorized items and resends pending push gateway actions.
 */
package co.syvitro.opal.sdk.push

import co.syvitro.opal.sdk.InitializationMode
import co.syvitro.opal.sdk.configuration.ConfigurationManager
import co.syvitro.opal.sdk.database.PushGateway
import co.syvitro.opal.sdk.database.TBOpalManager
import co.syvitro.opal.sdk.exception.TBOpalException
import co.syvitro.opal.sdk.job.TBOpalFCMRegistrationJob
import co.syvitro.opal.sdk.job.TBOpalJob
import co.syvitro.opal.sdk.job.TBRegisterForPushInOpalJob
import co.syvitro.opal.sdk.kit.TBOpalKit
import co.syvitro.opal.sdk.kit.iface.PushInterface
import co.syvitro.opal.sdk.push.internal.helper.NotificationPresenter
import co.syvitro.opal.sdk.push.internal.helper.PendingActionCleaner
import co.syvitro.opal.sdk.push.internal.helper.PendingActionSender
import co.syvitro.opal.sdk.push.inbox.InboxManager
import co.syvitro.opal.sdk.push.io.PushRequestManager
import co.syvitro.opal.sdk.util.TBOpalExecutor
import co.syvitro.opal.sdk.util.helper.Logger
import co.syvitro.opal.sdk.util.helper.UtilitiesHelper
import java.beans.PropertyChangeEvent

/**
 * The constructor is private: the shared instance is made by getInstance on first use, or set through setInstance.
 */
class PushKit private constructor() : TBOpalKit(), PushInterface {
    companion object {
        private val TAG = PushKit::class.java!!.getSimpleName()

        /**
         * Static singleton instance of [PushKit] held here for fast static accessor
         * methods.
         */
        private var instance: PushKit? = null

        /**
         * Shared instance of [PushKit].
         *
         * @return [PushKit] shared instance.
         */
        @Synchronized
        fun getInstance(): PushKit? {
            // The kit is created on first use, and listens to its own "init" from then on.
            if (instance == null) {
                instance = PushKit()
                // Subscribing right after construction means every instance made here receives the
                // "init" event handled in propertyChange; an instance passed to setInstance is not
                // subscribed by this code.
                instance!!.addPropertyChangeListener()
            }
            return instance
        }

        /**
         * Sets the shared instance of [PushKit].
         *
         * @param instance [PushKit] shared instance.
         */
        fun setInstance(instance: PushKit?) {
            PushKit.instance = instance
        }
    }

    /**
     * The initialization mode of the kit.
     */
    var initializationMode: InitializationMode? = null

    /**
     * The FCM sender id.
     */
    var senderId: String? = null

    init {
        // Runs during construction, so the job classes are registered before getInstance returns
        // the kit.
        addJobs()

    }

    /**
     * @return The display name for the kit.
     */
    override val name: String get() {
        return "OPAL_PUSH"
    }

    /**
     * @return The current kit version.
     */
    override val version: String get() {
        return "3.2.0"
    }

    /**
     * @return The feature code for the kit.
     */
    override val feature: Int get() {
        return ConfigurationManager.FEATURE_PUSH
    }

    /**
     * Registers for push messaging asynchronously, if a sender id is set.
     */
    override fun registerForPushMessaging(force: Boolean) {
        Logger.external().d("Registering for Push Messaging with:")
        // The sender id check comes first and logs an error; an unavailable kit instead returns
        // below without logging.
        if (UtilitiesHelper.isEmpty(senderId)) {
            Logger.external().eMainLoop("OPAL", "FCMSenderID is invalid")
            return
        }
        if (isAvailable()) {
            try {
                // force is handed to the task unchanged; a rejected submit is logged as
                // uninitialized OPAL rather than thrown.
                TBOpalExecutor.submit(RegisterPushTask(this, force))
            } catch (e: Exception) {
                Logger.external().e("Registering for Push Messaging", "OPAL is not initialized. Please check the OPAL SDK Documentation")
            }

        }
    }

    override fun fetchInboxInternal() {
        InboxManager.getInstance().loadMessages()
    }

     override fun addJobs() {
        // Both push job classes are registered under their tags before the base class adds its own
        // jobs.
        addKitJob(TBRegisterForPushInOpalJob.TAG, TBRegisterForPushInOpalJob::class.java)
        addKitJob(TBOpalFCMRegistrationJob.TAG, TBOpalFCMRegistrationJob::class.java)
        super.addJobs()
    }

    override fun scheduleJobs() {
        Logger.internal().d(TAG, "scheduleJobs")
        TBRegisterForPushInOpalJob.scheduleJob()
    }

    fun isReceivingPushMessages(): Boolean {
        // Returns false when the kit is unavailable, when reading the current application throws
        // TBOpalException, or when the application has no push gateway.
        if (isAvailable()) {
            try {
                val pushGateway = TBOpalManager.getInstance().currentApplicationOrThrow.pushGateway
                return pushGateway?.shouldReceivePushMessages() ?: false
            } catch (e: TBOpalException) {
                // ignore exception. Return false;
            }

        }
        return false
    }

    override fun dismissNotificationsForUser(user: String) {
        NotificationPresenter.dismissForUser(user)
    }

    override fun emptyTables() {
        try {
            // A rejected submit is printed and not rethrown.
            TBOpalExecutor.submit(EmptyTablesTask)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun showNotification(data: Map<String, String>) {
        NotificationPresenter.show(data)
    }

    override fun performMaintenance() {
        try {
            // Pending actions are cleaned first; local read and deleted inbox state is then sent
            // to OPAL before uncategorized items are deleted, and pending push gateway actions go
            // last.
            run {
                PendingActionCleaner.clean()
                InboxManager.getInstance()
                // Sync locally read and deleted inbox items with OPAL.
                PushRequestManager.readInboxItems(InboxManager.getUnsyncedReadItems())
                PushRequestManager.deleteInboxItems(InboxManager.getUnsyncedDeletedItems())
                InboxManager.getInstance()
                InboxManager.deleteUncategorized()
                // A failure here is printed with its stack trace; a failure in an earlier step
                // skips the remaining steps and reaches the outer catch, which logs only its
                // message.
                try {
                    val pushGateway = PushGateway.pending
                    if (pushGateway != null) {
                        Logger.internal().d("logPendingPushGatewayActions", "pushGateway != null")
                        PendingActionSender.send(pushGateway, false)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        } catch (e: Exception) {
            // Prefixing the empty string turns a null message into the text "null" instead of
            // failing.
            Logger.internal().eMainLoop("" + e.message)
        }

    }

    override fun notifyUnreadCount() {
        InboxManager.getInstance()
        InboxManager.cleanup()
    }

    override fun clearOldJobs() {
        // Work is cancelled under both the old and current tag prefixes for each of the two job
        // names, so jobs queued under either prefix are dropped.
        TBOpalJob.cancelAllWorkByTag(TBOpalJob.OLD_PREFIX + "GCM_registration_job")
        TBOpalJob.cancelAllWorkByTag(TBOpalJob.OLD_PREFIX + "register_for_push_job")
        TBOpalJob.cancelAllWorkByTag(TBOpalJob.PREFIX + "GCM_registration_job")
        TBOpalJob.cancelAllWorkByTag(TBOpalJob.PREFIX + "register_for_push_job")
    }

    override fun propertyChange(propertyChangeEvent: PropertyChangeEvent) {
        if (propertyChangeEvent.propertyName == "init") {
            // A newValue that is null or not a Boolean makes this cast throw; only true triggers a
            // load, and false is ignored.
            val latest = propertyChangeEvent.newValue as Boolean
            if (latest!!) {
                InboxManager.getInstance().loadMessages()
            }
        }
    }
}
