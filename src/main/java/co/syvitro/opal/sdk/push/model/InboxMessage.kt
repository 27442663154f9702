/*
 * Plain holder for one inbox message's fields. Every getter carries @Keep so shrinking keeps them,
 * and all fields start null, false or zero.
 */
package co.syvitro.opal.sdk.push.model

import androidx.annotation.Keep
import org.json.JSONObject

@Keep
class InboxMessage {

    @get:Keep
    var createdAt: Long? = null

    @get:Keep
    var expiresAt: Long? = null

    @get:Keep
    var isActionable: Boolean = false

    @get:Keep
    var extra: JSONObject? = null

    @get:Keep
    var itemID: Long = 0

    @get:Keep
    var read: Boolean = false

    @get:Keep
    var text: String? = null

    @get:Keep
    var title: String? = null

    @get:Keep
    var image: String?= null
}
