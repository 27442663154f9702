package co.syvitro.opal.sdk

import co.syvitro.opal.sdk.util.Statics
import co.syvitro.opal.sdk.util.TBOpalExecutor
import co.syvitro.opal.sdk.util.helper.Logger
import java.util.Properties

/**
 * Reads assets/opal_sdk.properties into the options of an automatic start and starts OPAL with them. Like a manual
 * start, an invalid key, secret or environment is logged and the executor shut down.
 */
internal class AutoStartTask(private val provider: TBOpalProvider) : Runnable {
    override fun run() {
        try {
            val properties = Properties()
            provider.context!!.assets.open(TBOpalProvider.propertiesFileName).use { properties.load(it) }
            val options = CoreOptions(
                properties.getProperty("applicationKey"),
                properties.getProperty("applicationSecret"),
                properties.getProperty("environment"),
                properties.getProperty("inProduction").toBoolean(),
                properties.getProperty("applicationName")
            )
            options.analyticsKit = properties.getProperty("analyticsKit").toBoolean()
            options.pushKit = properties.getProperty("pushKit").toBoolean()
            options.placesKit = properties.getProperty("placesKit").toBoolean()
            options.senderId = properties.getProperty("senderId")
            options.version = Opal.version
            provider.initOpal(options)
        } catch (e: Exception) {
            Logger.external().eMainLoop(Statics.OPAL_TAG, "${e.message}")
            TBOpalExecutor.shutdownNow()
        }
    }
}
