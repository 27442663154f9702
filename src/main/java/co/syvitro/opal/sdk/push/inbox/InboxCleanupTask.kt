package co.syvitro.opal.sdk.push.inbox

/**
 * Drops the items without a category and tells the observers the inbox and unread count as stored now.
 */
internal object InboxCleanupTask : Runnable {
    override fun run() {
        InboxManager.deleteUncategorized()
        OpalInbox.instance?.updateMessages()
    }
}
