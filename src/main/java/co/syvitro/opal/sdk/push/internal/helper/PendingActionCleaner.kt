package co.syvitro.opal.sdk.push.internal.helper

import co.syvitro.opal.sdk.database.InboxItem
import co.syvitro.opal.sdk.database.TBOpalBaseDatabaseObject
import co.syvitro.opal.sdk.util.helper.UtilitiesHelper

/**
 * Drops the expired inbox items, so that their pending read and delete actions are not sent any more.
 */
internal object PendingActionCleaner {
    fun clean() {
        val expired = TBOpalBaseDatabaseObject.select(InboxItem::class.java, "Inbox", "expiresAt > 0 AND expiresAt < ?",
            arrayOf(UtilitiesHelper.currentTimeSeconds().toString()))
        for (item in expired) {
            item.delete()
        }
    }
}
