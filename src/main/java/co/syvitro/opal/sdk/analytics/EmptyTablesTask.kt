package co.syvitro.opal.sdk.analytics

import co.syvitro.opal.sdk.database.Event

/**
 * Drops the stored events when the database has grown too large.
 */
internal object EmptyTablesTask : Runnable {
    override fun run() {
        Event.emptyTable()
    }
}
