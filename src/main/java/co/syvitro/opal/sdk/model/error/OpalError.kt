package co.syvitro.opal.sdk.model.error

/**
 * An error handed to the app's observers: an HTTP status code from OPAL, or one of the codes below.
 */
class OpalError(val code: Int, val message: String?) {

    override fun toString(): String = "OpalError($code, $message)"

    companion object {
        const val NOT_INITIALIZED = -1
        const val NOT_AVAILABLE = -2
        const val NETWORK_ERROR = -3
    }
}
