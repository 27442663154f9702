/*
 * Keeps one process-wide manager that starts the SDK and hands out the current application, its
 * active user and its push gateway. startOpal checks kit versions and the manifest, then takes the
 * Application from the given options or from the one already current. It then sets the log level,
 * initializes users and kits, schedules jobs, and sends a device update when the device needs one
 * or force is set. The coreOptions field is overwritten on every startOpal call and read later in
 * the same call. Every accessor goes through Application.currentApplication, so it depends on an
 * application already being set up.
 */
package co.syvitro.opal.sdk.database

import android.util.Log
import androidx.annotation.Keep
import co.syvitro.opal.sdk.CoreOptions
import co.syvitro.opal.sdk.InitializationMode
import co.syvitro.opal.sdk.exception.TBOpalConfigurationException
import co.syvitro.opal.sdk.exception.TBOpalException
import co.syvitro.opal.sdk.exception.TBOpalNotInitializedException
import co.syvitro.opal.sdk.io.RequestManager
import co.syvitro.opal.sdk.kit.TBOpalKit
import co.syvitro.opal.sdk.user.UserManager
import co.syvitro.opal.sdk.util.helper.Logger
import co.syvitro.opal.sdk.util.helper.ManifestValidatorHelper
import co.syvitro.opal.sdk.util.helper.UtilitiesHelper

class TBOpalManager private constructor() {

    /**
     * Replaced on each startOpal call; a null argument is swapped for options built from the
     * current application.
     */
    var coreOptions: co.syvitro.opal.sdk.CoreOptions? = null

    @Keep
    companion object {
        private val TAG = TBOpalManager::class.java.simpleName

        /**
         * Only getInstance writes this, under the companion's lock, so concurrent first calls
         * still build a single manager.
         */
        private var manager: TBOpalManager? = null

        /**
         * Builds the instance on first use and never returns null.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): TBOpalManager {
            if (manager == null) {
                manager = TBOpalManager()
            }
            return manager!!
        }

        val instance: TBOpalManager
            /**
             * Delegates to getInstance, so this property and getInstance() return the same object.
             */
            @JvmName("instance") get() = getInstance()
    }

    @Throws(TBOpalException::class)
    fun getActivePushGateway(senderId: String, initializationMode: InitializationMode): PushGateway {
        if (UtilitiesHelper.isEmpty(senderId))
            throw TBOpalConfigurationException("FCMSenderID is invalid")

        // The !! here and inside currentApplication raise a NullPointerException, not a
        // TBOpalException, when the lookup yields null or no application is current.
        return PushGateway.getOrCreatePushGateway(currentApplication, senderId, initializationMode)!!
    }

    fun getActiveUser(): User? {
        return currentApplication.activeUser
    }


    /**
     * Get current active application object. It will throw if there is no active one
     *
     * @return <em>Application</em>
     */
    val currentApplication: Application
        get() = Application.currentApplication!!

    /**
     * Get current active application object. It will throw if there is no active one
     *
     * @return <em>Application</em>
     * @throws TBOpalNotInitializedException
     */
    val currentApplicationOrThrow: Application
        @Throws(TBOpalException::class)
        get() {
            // Unlike currentApplication, a missing application becomes a
            // TBOpalNotInitializedException instead of a NullPointerException.
            val app = Application.currentApplication
                ?: throw TBOpalNotInitializedException("OPAL is not initialized. Please check the OPAL SDK Documentation")
            return app
        }

    /**
     * With all defaults (options null, force false, restart true), it reuses the current
     * application and logs "restart" instead of the start messages. It returns false only when a
     * TBOpalException is caught; other exceptions escape, including any from the two checks placed
     * before the try.
     */
    fun startOpal(
        options: CoreOptions? = null,
        force: Boolean = false,
        restart: Boolean = true
    ): Boolean {
        TBOpalKit.validateKitVersions()

        ManifestValidatorHelper.validateManifestConfiguration()

        try {
            this.coreOptions = options

            val application = if (coreOptions != null)
                Application.getOrCreateApplication(coreOptions!!)
            else {
                // If no application is current, this throws a NullPointerException, which the
                // TBOpalException catch below does not intercept.
                coreOptions = CoreOptions(currentApplication)

                currentApplication
            }

            val logLevel = if (coreOptions!!.isInProduction)
                Log.ERROR
            else
                Log.DEBUG

            // Set before any message below is logged, so those messages already follow the level
            // chosen from isInProduction.
            Logger.logLevel = logLevel

            if (restart)
                Logger.internal().e(TAG, "restart")
            else
                Logger.external().dMainLoop("Initializing OPAL v.3.2.0")

            // User setup, then kit setup, then job scheduling all run before the device check.
            UserManager.initialize()

            TBOpalKit.initializeKits()

            TBOpalKit.scheduleAllJobs()

            val device = application.device
            if (device != null) {
                // Read before needsUpdate(), which may refresh the device, and then passed to the
                // update request.
                val sdkUpdated = device.sdkVersionChanged()
                // needsUpdate() refreshes the device when it changed, so it is asked once.
                val needsUpdate = device.needsUpdate()
                Logger.internal().d(TAG, "" + needsUpdate)
                // Setting force sends the update even when needsUpdate() returns false.
                if (needsUpdate || force) {
                    RequestManager.getInstance().updateActiveDeviceInOpal(sdkUpdated)
                }
            }

            if (!restart)
                Logger.external().dMainLoop("OPAL was initialized successfully")

            return true
        } catch (e: TBOpalException) {
            // Appending "" turns a null message into the text "null" rather than passing null to
            // the logger.
            Logger.external().eMainLoop(e.message + "")
            return false
        }

    }

}
