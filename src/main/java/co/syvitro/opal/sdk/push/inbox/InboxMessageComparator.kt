/*
 * Orders inbox messages by creation time, newest first.
 */
package co.syvitro.opal.sdk.push.inbox

import co.syvitro.opal.sdk.push.model.InboxMessage

/**
 * Newest message first.
 */
internal class InboxMessageComparator(private val manager: InboxManager) : Comparator<InboxMessage> {
    /**
     * The arguments are swapped so that a later createdAt sorts before an earlier one.
     */
    override fun compare(first: InboxMessage, second: InboxMessage): Int = compareValues(second.createdAt, first.createdAt)
}
