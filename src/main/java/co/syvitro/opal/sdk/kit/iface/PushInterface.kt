/*
 * Push kit contract: registration, showing and dismissing notifications, inbox fetch, unread-count
 * notice.
 */
package co.syvitro.opal.sdk.kit.iface

interface PushInterface : BaseKitInterface {
    fun dismissNotificationsForUser(user: String)

    fun fetchInboxInternal()

    fun notifyUnreadCount()

    fun registerForPushMessaging(force: Boolean)

    fun showNotification(data: Map<String, String>)
}
