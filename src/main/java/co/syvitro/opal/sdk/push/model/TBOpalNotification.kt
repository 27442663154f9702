/*
 * Turns a push message's string map into typed fields, can store the message as an inbox item,
 * builds the PendingIntent that fires when the notification is opened, and decides whether to show
 * it. The map constructor reads every field once, and the other methods only use those fields.
 * saveInboxItem returns the saved row id or -1, and buildContentIntent sends whatever id it is
 * given as the "Id" extra. The push gateway, the active user and the device id all come from the
 * TBOpalManager singleton, and Opal.ctx supplies the Android context.
 */
package co.syvitro.opal.sdk.push.model

import android.app.PendingIntent
import android.content.Intent
import co.syvitro.opal.sdk.Opal
import co.syvitro.opal.sdk.database.InboxItem
import co.syvitro.opal.sdk.database.PushGateway
import co.syvitro.opal.sdk.database.TBOpalManager
import co.syvitro.opal.sdk.database.User
import co.syvitro.opal.sdk.push.delivery.PushSource
import co.syvitro.opal.sdk.push.inbox.InboxManager
import co.syvitro.opal.sdk.push.receiver.TBOpalBroadcastReceiver
import co.syvitro.opal.sdk.util.helper.Logger
import co.syvitro.opal.sdk.util.helper.UtilitiesHelper
import java.util.Random
import org.json.JSONException
import org.json.JSONObject

/**
 * The campaign model.
 */
class TBOpalNotification {
    var notificationId: String? = null
    var text: String? = null
    var url: String? = null
    var action: String? = null
        private set
    var actionType: Int = 0
    var user: String? = null
        private set(user) {
            field = user
        }
    var inbox: Boolean = false
        private set
    var extras: JSONObject? = null
        private set
    var collapseTag: String? = null
        private set
    var autoCancel: Boolean = false
        private set
    var extendedStyle: Int = 0
        private set
    var bigText: String? = null
        private set
    var bigContentTitle: String? = null
        private set
    var summaryText: String? = null
        private set

    /**
     * After the map constructor this is never null: it is an empty object when "+inbox_data" is
     * missing, empty or not valid JSON.
     */
    var inboxData: JSONObject? = null

    /**
     * Leaves every field at its default, so inbox is false and saveInboxItem returns -1.
     */
    constructor() {}

    /**
     * A null map throws at the data!! on the first read.
     */
    constructor(data: Map<String, String>?) {
        Logger.internal().d(TAG, "createNotificationFromIntent")
        notificationId = data!!["-"]
        text = data["+text"]
        url = data["+url"]
        action = data["+action"]
        try {
            // A missing or non-numeric "+action_type" makes parseInt throw, and the empty catch
            // keeps actionType at 0.
            actionType = Integer.parseInt(data["+action_type"])
        } catch (e: Exception) {
        }

        user = data["+user"]
        inbox = UtilitiesHelper.convertStringToBoolean(data["+inbox"])
        // Holds the entire incoming map, including the keys already copied into the fields above.
        extras = parseExtras(data)
        val collapseKey = data["collapse_key"]
        collapseTag = null
        // Only keys with the "opal:" prefix produce a tag, with the five prefix characters
        // stripped. For example, "opal:promo" gives "promo", and any other key leaves the tag
        // null.
        if (!UtilitiesHelper.isEmpty(collapseKey) && collapseKey!!.startsWith("opal:")) {
            collapseTag = collapseKey.substring(5)
        }
        autoCancel = true
        try {
            // A missing or empty "auto_cancel" means true, and the true set just above also
            // survives a conversion exception.
            autoCancel = if (data["auto_cancel"] == null || data["auto_cancel"]?.length == 0) true else UtilitiesHelper.convertStringToBoolean(data["auto_cancel"])
        } catch (e: Exception) {
        }

        // A missing or empty value gives styleOne, which is 1. This parse sits outside a try, so a
        // non-numeric value propagates NumberFormatException out of the constructor.
        extendedStyle = if (data["extended_notification_style"] == null || data["extended_notification_style"]?.length == 0) ExtendedNotificationStyle.styleOne else
            Integer.parseInt(data["extended_notification_style"])

        bigText = data["big_text"]
        bigContentTitle = data["big_content_title"]
        summaryText = data["summary_text"]
        inboxData = parseInboxData(data)
    }

    /**
     * Does nothing and returns -1 unless inbox is true. Otherwise it gets or creates the item
     * keyed by notificationId and sets the owner. A "+user" value links the item to a user row;
     * without one, the owner is the current device. Only NullPointerException is caught (for
     * example a null deviceId or a null save result), which also yields -1.
     */
    fun saveInboxItem(inboxUri: String): Long {
        try {
            if (inbox) {
                val item = InboxItem.getOrCreateInboxItem(notificationId)
                if (extras != null) {
                    item!!.extra = extras!!.toString()
                }
                val entityType = Owner()
                if (user != null) {
                    entityType.ownerId = user
                    entityType.ownerType = Owner.USER_TYPE
                    val userItem = User.getOrCreateUser(user!!, false)
                    item!!.contentValues.put("user", userItem.id)
                } else {
                    entityType.ownerId = TBOpalManager.getInstance().currentApplication.deviceId!!.toString()
                    entityType.ownerType = Owner.DEVICE_TYPE
                    item!!.device = TBOpalManager.getInstance().currentApplication.deviceId
                }
                item!!.owner = entityType
                item.text = text
                item.url = url
                item.contentValues.put("tag", inboxUri)
                item.action = action
                item.actionType = actionType
                try {
                    // Each inboxData read has its own try, so a missing key keeps the value set
                    // earlier. Here the "+text" value is replaced only when inbox_data has "text".
                    item.text = inboxData!!.getString("text")
                } catch (e: Exception) {
                }

                try {
                    item.createdAt = inboxData!!.getLong("createdAt")
                } catch (e: Exception) {
                }

                try {
                    item.expiresAt = inboxData!!.getLong("expiresAt")
                } catch (e: Exception) {
                }

                try {
                    // Both an empty value and the literal string "null" leave the image unset.
                    if (!UtilitiesHelper.isEmpty(inboxData!!.getString("image_url")) && inboxData!!.getString("image_url") != "null") {
                        item.image = inboxData!!.getString("image_url")
                    }
                } catch (e: Exception) {
                }

                try {
                    item.title = inboxData!!.getString("title")
                } catch (e: Exception) {
                }

                try {
                    // Falls back to -1 when "category" is missing or not an integer.
                    item.category = inboxData!!.getInt("category")
                } catch (e: Exception) {
                    item.category = -1
                }

                val itemId = item.save()!!
                // Runs after save, so the stored row exists before the inbox is reloaded and
                // cleaned up.
                InboxManager.getInstance().loadMessages()
                InboxManager.cleanup()
                return itemId
            }
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }

        return -1
    }

    fun buildContentIntent(itemId: Long): PendingIntent {

        // This local variable shadows the extras property, which is why the JSON extras below are
        // read through this.extras.
        val extras = Intent("co.syvitro.opal.sdk.intent.action.CAMPAIGN_OPENED")
        extras.setClass(Opal.ctx!!, TBOpalBroadcastReceiver::class.java)
        extras.putExtra("opal_source", PushSource.NOTIFICATION)
        extras.putExtra("notification_id", notificationId)
        extras.putExtra("Id", itemId)
        extras.putExtra("url", url)
        extras.putExtra("op_action", action)
        extras.putExtra("op_action_type", actionType)
        extras.putExtra("user", user)
        extras.putExtra("inbox", inbox)
        try {
            if (this.extras != null) {
                extras.putExtra("extras", this.extras!!.toString())
            }
        } catch (e: NullPointerException) {
        }

        // The random request code, in the range 0 up to Integer.MAX_VALUE, makes each call's
        // PendingIntent a separate entry. FLAG_CANCEL_CURRENT replaces any existing entry that has
        // the same code, and FLAG_IMMUTABLE keeps the extras fixed once the intent is created.
        val contentIntent = PendingIntent.getBroadcast(Opal.ctx, Random().nextInt(Integer.MAX_VALUE), extras, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        return contentIntent
    }

    fun shouldShow(): Boolean {
        // The notification is shown only when the gateway accepts pushes and the message's user
        // check passes.
        return isPushEnabled && isCurrentUser(user)
    }

    companion object {
        private val TAG = TBOpalNotification::class.java.simpleName

        private val isPushEnabled: Boolean
            get() {
                var gateway: PushGateway? = null
                try {
                    gateway = TBOpalManager.getInstance().currentApplication.pushGateway
                } catch (e: NullPointerException) {
                }

                return gateway != null && gateway.shouldReceivePushMessages()
            }

        /**
         * A message with no user passes for anyone. Otherwise it needs an active user with a
         * non-empty userID equal to it, so "+user"="u1" against active "u2" gives false. Any
         * exception during the lookup also gives false.
         */
        private fun isCurrentUser(notificationUser: String?): Boolean {
            var show = false
            if (UtilitiesHelper.isEmpty(notificationUser)) {
                return true
            } else {
                try {
                    val user = TBOpalManager.getInstance().getActiveUser()

                    if (user != null) {
                        if (!UtilitiesHelper.isEmpty(user.userID)) {
                            if (notificationUser == user.userID) {
                                show = true
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            return show
        }

        private fun parseExtras(data: Map<String, String>?): JSONObject? {
            // This returns null only for a null map, and the constructor has already dereferenced
            // data, so extras is never null there.
            if (data == null) {
                return null
            }
            return JSONObject(data)
        }

        private fun parseInboxData(data: Map<String, String>?): JSONObject {
            var json = JSONObject()
            if (data != null) {
                val extras = data["+inbox_data"]
                if (!UtilitiesHelper.isEmpty(extras)) {
                    try {
                        json = JSONObject(extras)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
            }

            return json
        }
    }
}
