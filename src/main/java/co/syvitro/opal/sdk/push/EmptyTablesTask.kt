package co.syvitro.opal.sdk.push

import co.syvitro.opal.sdk.database.InboxItem

/**
 * Drops the stored inbox when the database has grown too large.
 */
internal object EmptyTablesTask : Runnable {
    override fun run() {
        InboxItem.emptyInboxTable()
    }
}
