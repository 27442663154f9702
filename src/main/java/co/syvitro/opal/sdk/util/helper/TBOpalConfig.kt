package co.syvitro.opal.sdk.util.helper

/**
 * Where OPAL is reached, and whether internal logs are written.
 */
object TBOpalConfig {
    /**
     * Ends with "/", so the endpoint paths are appended directly.
     */
    @JvmStatic
    var BASE_URL: String? = null

    @JvmStatic
    var DEBUG = false

    /**
     * The environment is the address of the OPAL server for this application.
     */
    @JvmStatic
    fun setBaseUrl(environment: String) {
        BASE_URL = if (environment.endsWith("/")) environment else "$environment/"
    }
}
