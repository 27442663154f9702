/*
 * Turns push data into a system notification, and removes the notifications that belong to another
 * user. Each notification carries its user in its extras, which is how dismissForUser later finds
 * the ones to remove.
 */
package co.syvitro.opal.sdk.push.internal.helper

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import co.syvitro.opal.sdk.Opal
import co.syvitro.opal.sdk.database.PushCampaign
import co.syvitro.opal.sdk.kit.TBOpalKit
import co.syvitro.opal.sdk.kit.iface.AnalyticsInterface
import co.syvitro.opal.sdk.push.model.ExtendedNotificationStyle
import co.syvitro.opal.sdk.push.model.TBOpalNotification
import org.json.JSONObject

/**
 * Shows a push message as a notification: once per campaign, only for the active user, after logging its receipt
 * and storing its inbox item. Opening it reaches TBOpalBroadcastReceiver.
 */
internal object NotificationPresenter {
    /**
     * Every notification is posted on this one channel, which is named after the app's label.
     */
    private const val CHANNEL_ID = "opal_push"
    private const val EXTRA_USER = "opal_user"

    private val notificationManager
        get() = Opal.ctx!!.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    fun show(data: Map<String, String>) {
        val notification = TBOpalNotification(data)
        val campaignId = notification.notificationId
        // Stops when the message should not be shown, has no campaign id, or registerCampaign
        // reports the campaign as already seen. This keeps each campaign to at most one
        // notification.
        if (!notification.shouldShow() || campaignId == null || PushCampaign.registerCampaign(campaignId)) {
            return
        }
        (TBOpalKit.getKitByName(TBOpalKit.KIT_ANALYTICS) as AnalyticsInterface?)
            ?.logDefaultAppEvent("+PUSH_CAMPAIGN_RECEIVED", JSONObject().put("campaign_id", campaignId))
        // The inbox item is stored before the notification is built, so that its id can go into
        // the content intent. A missing collapse tag is passed here as an empty string.
        val itemId = notification.saveInboxItem(notification.collapseTag ?: "")

        val ctx = Opal.ctx!!
        val appName = ctx.applicationInfo.loadLabel(ctx.packageManager).toString()
        // Notification channels exist only from API 26. Creating the channel again on each message
        // only updates its name.
        if (Build.VERSION.SDK_INT >= 26) {
            notificationManager.createNotificationChannel(NotificationChannel(CHANNEL_ID, appName, NotificationManager.IMPORTANCE_DEFAULT))
        }
        val builder = NotificationCompat.Builder(ctx, CHANNEL_ID)
            .setSmallIcon(ctx.applicationInfo.icon)
            .setContentTitle(appName)
            .setContentText(notification.text)
            .setContentIntent(notification.buildContentIntent(itemId))
            .setAutoCancel(notification.autoCancel)
        builder.extras.putString(EXTRA_USER, notification.user)
        // Styles two and three expand to big text, which falls back to the plain text when there
        // is none. Only style three adds a summary line.
        if (notification.extendedStyle == ExtendedNotificationStyle.styleTwo || notification.extendedStyle == ExtendedNotificationStyle.styleThree) {
            val style = NotificationCompat.BigTextStyle().bigText(notification.bigText ?: notification.text)
                .setBigContentTitle(notification.bigContentTitle)
            if (notification.extendedStyle == ExtendedNotificationStyle.styleThree) {
                style.setSummaryText(notification.summaryText)
            }
            builder.setStyle(style)
        }
        // Messages with the same collapse tag replace each other
        notificationManager.notify(notification.collapseTag, if (notification.collapseTag != null) 0 else campaignId.hashCode(), builder.build())
    }

    /**
     * Removes the notifications shown for another user than this one.
     */
    fun dismissForUser(user: String) {
        // Notifications without a stored user are kept. So are those of the given user.
        for (shown in notificationManager.activeNotifications) {
            val owner = shown.notification.extras.getString(EXTRA_USER)
            if (!owner.isNullOrEmpty() && owner != user) {
                notificationManager.cancel(shown.tag, shown.id)
            }
        }
    }
}
