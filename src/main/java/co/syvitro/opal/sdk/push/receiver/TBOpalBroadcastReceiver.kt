/*
 * Handles the broadcast sent when a notification is opened. The work moves to the SDK executor:
 * the campaign is logged in a new session, and the message screen starts either from the stored
 * inbox item or from the broadcast's own extras.
 */
package co.syvitro.opal.sdk.push.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import co.syvitro.opal.sdk.database.InboxItem
import co.syvitro.opal.sdk.kit.TBOpalKit
import co.syvitro.opal.sdk.kit.iface.AnalyticsInterface
import co.syvitro.opal.sdk.push.inbox.InboxManager
import co.syvitro.opal.sdk.push.rich.OpalRichPushMessageActivity
import co.syvitro.opal.sdk.util.TBOpalExecutor
import co.syvitro.opal.sdk.util.helper.Logger
import org.json.JSONObject

/**
 * Receives the opening of a notification: the campaign joins the session and the campaign-opened action is logged,
 * an inbox item is marked read, and the message is shown.
 */
class TBOpalBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Broadcasts with any other action are ignored.
        if (intent.action != ACTION_CAMPAIGN_OPENED) {
            return
        }
        try {
            TBOpalExecutor.submit { open(context, intent) }
        } catch (e: Exception) {
            Logger.external().e(TAG, "OPAL is not initialized. Please check the OPAL SDK Documentation")
        }
    }

    private fun open(context: Context, intent: Intent) {
        val campaignId = intent.getStringExtra("notification_id")
        // -1 stands for a missing item id.
        val itemId = intent.getLongExtra("Id", -1)
        val analytics = TBOpalKit.getKitByName(TBOpalKit.KIT_ANALYTICS) as AnalyticsInterface?
        if (analytics != null && campaignId != null) {
            analytics.generateSession()
            analytics.addCampaignId(campaignId)
            analytics.logDefaultAppEvent("+PUSH_CAMPAIGN_OPENED", JSONObject().put("campaign_id", campaignId))
        }
        // The stored item is used only when the intent marks the message as an inbox message and
        // carries an id. An id that finds no item falls back to the intent's extras.
        val item = if (intent.getBooleanExtra("inbox", false) && itemId > -1) InboxItem.getInboxItem(itemId) else null
        val message = if (item != null) {
            InboxManager.markItemRead(itemId)
            OpalRichPushMessageActivity.intent(context, item)
        } else {
            // All of the broadcast's extras are copied. The text comes from the "+text" key of the
            // extras JSON and is empty when that key is absent.
            val extras = JSONObject(intent.getStringExtra("extras") ?: "{}")
            Intent(context, OpalRichPushMessageActivity::class.java).putExtras(intent).putExtra("text", extras.optString("+text"))
        }
        // The source extra is copied from the broadcast on either path.
        context.startActivity(message.putExtra("opal_source", intent.getSerializableExtra("opal_source"))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    companion object {
        private val TAG = TBOpalBroadcastReceiver::class.java.simpleName
        const val ACTION_CAMPAIGN_OPENED = "co.syvitro.opal.sdk.intent.action.CAMPAIGN_OPENED"
    }
}
