/*
 * Holds the credentials, environment and kit switches used to start the SDK, filled either from an
 * Application record or from separate values. Both constructors check that key, secret and
 * environment are present and pass the environment to TBOpalConfig.setBaseUrl. Neither constructor
 * sets the kit flags, version or senderId.
 */
package co.syvitro.opal.sdk

import co.syvitro.opal.sdk.database.Application
import co.syvitro.opal.sdk.exception.TBOpalConfigurationException
import co.syvitro.opal.sdk.util.helper.TBOpalConfig
import co.syvitro.opal.sdk.util.helper.UtilitiesHelper

class CoreOptions {
    var applicationName: String? = null
    var applicationKey: String? = null
        private set
    var applicationSecret: String? = null
        private set
    var isInProduction = false
        private set
    var applicationEnvironment: String? = null
        private set

    /**
     * The JvmName annotations give Java callers getters such as isAnalyticsKitEnabled.
     * TBOpalProvider.initOpal reads these flags to decide which optional kits to load.
     */
    @get:JvmName("isAnalyticsKitEnabled")
    var analyticsKit = false
    @get:JvmName("isPlacesKitEnabled")
    var placesKit = false
    @get:JvmName("isPushKitEnabled")
    var pushKit = false
    var version: String? = null
    var senderId: String? = null

    constructor(application: Application) {
        this.applicationKey = application.applicationKey
        this.applicationSecret = application.applicationSecret
        this.isInProduction = application.isInProduction
        this.applicationEnvironment = application.environment
        TBOpalConfig.setBaseUrl(applicationEnvironment!!)

        validateApplicationOptions()
    }

    constructor(
        applicationKey: String?,
        applicationSecret: String?,
        applicationEnvironment: String?,
        inProduction: Boolean = false,
        applicationName: String?
    ) {
        this.applicationKey = applicationKey
        this.applicationSecret = applicationSecret
        this.isInProduction = inProduction
        this.applicationEnvironment = applicationEnvironment
        this.applicationName = applicationName

        // This constructor validates before setting the base URL, so an empty key, secret or
        // environment stops construction with TBOpalConfigurationException before any base URL is
        // set.
        validateApplicationOptions()
        TBOpalConfig.setBaseUrl(applicationEnvironment!!)
    }


    /**
     * Checks the key, then the secret, then the environment, and throws on the first empty one, so
     * each call reports only one missing value.
     */
    fun validateApplicationOptions() {
        if (UtilitiesHelper.isEmpty(this.applicationKey)) {
            throw TBOpalConfigurationException("ApplicationKey is empty. Please check the OPAL SDK Documentation")
        }
        if (UtilitiesHelper.isEmpty(this.applicationSecret)) {
            throw TBOpalConfigurationException("ApplicationSecret is empty. Please check the OPAL SDK Documentation")
        }
        if (UtilitiesHelper.isEmpty(this.applicationEnvironment)) {
            throw TBOpalConfigurationException("Environment is empty. Please check the OPAL SDK Documentation")
        }
    }
}
