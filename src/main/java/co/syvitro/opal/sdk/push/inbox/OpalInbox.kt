package co.syvitro.opal.sdk.push.inbox

import android.os.Handler
import android.os.Looper
import co.syvitro.opal.sdk.Opal
import co.syvitro.opal.sdk.database.InboxItem
import co.syvitro.opal.sdk.exception.TBOpalException
import co.syvitro.opal.sdk.kit.TBOpalKit
import co.syvitro.opal.sdk.model.error.OpalError
import co.syvitro.opal.sdk.push.io.PushRequestManager
import co.syvitro.opal.sdk.push.model.InboxMessage
import co.syvitro.opal.sdk.util.TBOpalExecutor
import co.syvitro.opal.sdk.util.helper.UtilitiesHelper
import java.util.concurrent.CopyOnWriteArraySet

/**
 * The app's way into the inbox. Observers are told on the main thread, and a subscriber is always answered: with
 * the messages fetched from OPAL, or with an error when the push kit is not running or the fetch failed.
 */
class OpalInbox private constructor() {
    private val observers = CopyOnWriteArraySet<OpalInboxObserver>()
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Hands the stored messages and unread count to every observer.
     */
    fun updateMessages() {
        notifyObservers(InboxManager.getInstance().loadMessages(), null)
    }

    internal fun notifyObservers(messages: ArrayList<InboxMessage>, error: OpalError?) {
        val unread = InboxManager.countUnread()
        handler.post {
            for (observer in observers) {
                observer.onInboxUpdate(ArrayList(messages), unread, error)
            }
        }
    }

    private fun subscribe(observer: OpalInboxObserver) {
        observers.add(observer)
        val kit = TBOpalKit.getKitByName(TBOpalKit.KIT_PUSH)
        try {
            if (Opal.ctx == null || kit == null || !kit.isAvailable()) {
                throw TBOpalException("OPAL push is not available")
            }
            TBOpalExecutor.submit { InboxManager.getInstance().updateInbox(this) }
        } catch (e: Exception) {
            val error = OpalError(OpalError.NOT_AVAILABLE, e.message)
            handler.post { observer.onInboxUpdate(ArrayList(), 0, error) }
        }
    }

    companion object {
        @JvmStatic
        var instance: OpalInbox? = null
            private set

        private fun getOrCreate(): OpalInbox {
            if (instance == null) {
                instance = OpalInbox()
            }
            return instance!!
        }

        /**
         * The observer gets the inbox fetched from OPAL now and every later change.
         */
        @JvmStatic
        fun subscribeForInbox(observer: OpalInboxObserver) {
            getOrCreate().subscribe(observer)
        }

        /**
         * The same updates as [subscribeForInbox], for observers that show only the unread count.
         */
        @JvmStatic
        fun subscribeForNumberOfUnread(observer: OpalInboxObserver) {
            getOrCreate().subscribe(observer)
        }

        @JvmStatic
        fun unsubscribe(observer: OpalInboxObserver) {
            instance?.observers?.remove(observer)
        }

        /**
         * Marks the message read and opens it.
         */
        @JvmStatic
        fun presentInboxMessage(message: InboxMessage) {
            InboxManager.dispatchMessage(message)
        }

        /**
         * Marks the message deleted, tells OPAL and the observers.
         */
        @JvmStatic
        fun deleteInboxMessage(message: InboxMessage) {
            try {
                TBOpalExecutor.submit {
                    val item = InboxItem.getInboxItem(message.itemID)
                    if (item != null) {
                        item.deletedAt = UtilitiesHelper.currentTimeSeconds()
                        item.save()
                        item.setStatusFalse()
                        PushRequestManager.deleteInboxItems(listOf(item))
                    }
                    instance?.updateMessages()
                }
            } catch (e: Exception) {
                // SDK is not initialized, nothing is stored
            }
        }
    }
}
