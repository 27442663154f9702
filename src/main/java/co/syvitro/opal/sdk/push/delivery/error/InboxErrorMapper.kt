package co.syvitro.opal.sdk.push.delivery.error

import co.syvitro.opal.sdk.model.error.OpalError
import com.android.volley.VolleyError

object InboxErrorMapper {
    /**
     * OPAL's status code when it answered, else a network error.
     */
    fun map(error: VolleyError): OpalError =
        OpalError(error.networkResponse?.statusCode ?: OpalError.NETWORK_ERROR, error.toString())
}
