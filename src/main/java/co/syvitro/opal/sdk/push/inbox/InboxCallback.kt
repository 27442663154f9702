/*
 * Receives the result of an inbox fetch: OPAL's JSON, or an error.
 */
package co.syvitro.opal.sdk.push.inbox

import co.syvitro.opal.sdk.model.error.OpalError
import org.json.JSONObject

interface InboxCallback {
    fun onInboxResponse(response: JSONObject)

    fun onInboxError(error: OpalError)
}
