/*
 * Opens a message picked from the inbox: it is marked read, its stored item is reloaded, and the
 * message screen starts with the inbox as source.
 */
package co.syvitro.opal.sdk.push.inbox

import android.content.Intent
import co.syvitro.opal.sdk.Opal
import co.syvitro.opal.sdk.database.InboxItem
import co.syvitro.opal.sdk.push.delivery.PushSource
import co.syvitro.opal.sdk.push.model.InboxMessage
import co.syvitro.opal.sdk.push.rich.OpalRichPushMessageActivity

/**
 * Opening an inbox message: it is marked read and shown.
 */
internal class InboxMessageTask(private val message: InboxMessage) : Runnable {
    override fun run() {
        InboxManager.markItemRead(message.itemID)
        // A message whose item is no longer stored is marked read but not shown.
        val item = InboxItem.getInboxItem(message.itemID) ?: return
        val ctx = Opal.ctx!!
        // NEW_TASK lets the screen start from a context that is not an activity.
        ctx.startActivity(OpalRichPushMessageActivity.intent(ctx, item).putExtra("opal_source", PushSource.INBOX)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
