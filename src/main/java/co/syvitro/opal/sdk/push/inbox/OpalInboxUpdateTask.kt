package co.syvitro.opal.sdk.push.inbox

import co.syvitro.opal.sdk.database.TBOpalManager
import co.syvitro.opal.sdk.exception.TBOpalException
import co.syvitro.opal.sdk.model.error.OpalError
import co.syvitro.opal.sdk.push.io.PushRequestManager
import co.syvitro.opal.sdk.util.TBOpalExecutor
import org.json.JSONObject

/**
 * Fetches the inbox from OPAL, stores what changed since the last access, and hands the stored messages to the
 * observers; on an error they get the stored messages with the error.
 */
internal class OpalInboxUpdateTask(private val manager: InboxManager, private val inbox: OpalInbox) : Runnable, InboxCallback {
    override fun run() {
        try {
            PushRequestManager.getInboxFromOpal(this, TBOpalManager.getInstance().currentApplicationOrThrow)
        } catch (e: TBOpalException) {
            inbox.notifyObservers(manager.loadMessages(), OpalError(OpalError.NOT_INITIALIZED, e.message))
        }
    }

    override fun onInboxResponse(response: JSONObject) {
        TBOpalExecutor.submit {
            InboxManager.applyServerResponse(manager, response)
            InboxManager.saveLastAccess(manager, TBOpalManager.getInstance().getActiveUser())
            inbox.notifyObservers(manager.loadMessages(), null)
        }
    }

    override fun onInboxError(error: OpalError) {
        TBOpalExecutor.submit { inbox.notifyObservers(manager.loadMessages(), error) }
    }
}
