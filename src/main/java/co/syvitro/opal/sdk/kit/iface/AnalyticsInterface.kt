/*
 * Declares the analytics contract a kit implements on top of the base kit interface: campaign ids,
 * session creation and invalidation, default app event logging, sequence and session id lookup.
 */
package co.syvitro.opal.sdk.kit.iface

import androidx.annotation.Keep
import co.syvitro.opal.sdk.kit.TBOpalKit
import java.util.HashSet
import org.json.JSONObject

interface AnalyticsInterface : BaseKitInterface {
    fun addCampaignId(campaignId: String)

    fun generateSession()

    fun init(): TBOpalKit?

    fun invalidateSession()

    fun logDefaultAppEvent(action: String, extra: JSONObject?)

    fun getCampaignIds(): HashSet<String>

    fun getSequence(): Int

    fun getSessionID(): String?

    @Keep
    companion object {
        val DEFAULT_SESSION_ID = "NO_SESSION"
        val EVENT_CATEGORY_DEFAULT = "NO_CATEGORY"
    }
}
