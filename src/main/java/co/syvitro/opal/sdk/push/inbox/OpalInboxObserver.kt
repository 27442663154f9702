package co.syvitro.opal.sdk.push.inbox

import co.syvitro.opal.sdk.model.error.OpalError
import co.syvitro.opal.sdk.push.model.InboxMessage

/**
 * Told on the main thread whenever the inbox changes, or with an error when it could not be fetched.
 */
interface OpalInboxObserver {
    fun onInboxUpdate(messages: ArrayList<InboxMessage>?, unreadCount: Long, error: OpalError?)
}
