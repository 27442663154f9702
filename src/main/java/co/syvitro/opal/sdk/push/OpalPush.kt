package co.syvitro.opal.sdk.push

import androidx.annotation.Keep
import co.syvitro.opal.sdk.InitializationMode
import co.syvitro.opal.sdk.Opal
import co.syvitro.opal.sdk.kit.TBOpalKit
import co.syvitro.opal.sdk.push.rich.OpalRichPushMessageActivity
import co.syvitro.opal.sdk.util.TBOpalExecutor
import co.syvitro.opal.sdk.util.helper.Logger
import co.syvitro.opal.sdk.util.helper.UtilitiesHelper

object OpalPush {

    @JvmOverloads
    @JvmStatic
    @Keep
    fun init(senderId: String, initialMode: InitializationMode = InitializationMode.ON): TBOpalKit? {
        // If the GCM helper class loads, the older push kit is present and init fails with a
        // RuntimeException. Only a ClassNotFoundException lets setup go on.
        try {
            Class.forName("co.syvitro.opal.sdk.push.util.helper.GCMHelper")
            throw RuntimeException(
                    "opal-push-FCM kit is not compatible with opal-push kit. Please migrate to FCM and remove opal-push module from your app dependencies.")
        } catch (e: ClassNotFoundException) {
            // The GCM based push kit is not present.

            if (TBOpalKit.isInMainProcess(Opal.ctx)) {
                // Only the main process configures the kit, and other processes get null. A null
                // or empty senderId throws here, before any kit field is touched.
                if (!UtilitiesHelper.isNotEmpty(senderId)) {
                    throw NullPointerException("senderId is null")
                }
                // getInstance makes the shared PushKit on first use.
                PushKit.getInstance()!!.run {
                    this.senderId = senderId
                    initializationMode = initialMode
                    return this
                }
            }




            return null
        }


    }

    /**
     * Asks OPAL to enable push messaging.
     * This is an asynchronous method.
     */
    @JvmStatic
    @Keep
    fun enablePushMessaging() {

        // Quietly does nothing when no kit instance is set or the kit is unavailable. Otherwise
        // the request runs asynchronously on the executor.
        PushKit.getInstance()?.run {
            if (!isAvailable())
                return

            Logger.external().d("Enable Push Messaging")
            try {
                TBOpalExecutor.submit(EnablePushTask("Enable Push Messaging"))
            } catch (e: Exception) {
                Logger.external().e("Enable Push Messaging", "OPAL is not initialized. Please check the OPAL SDK Documentation")
            }

        }
    }

    /**
     * Method invoked by OPAL client to tell OPAL not to receive push notifications.
     */
    @JvmStatic
    @Keep
    fun disablePushMessaging() {
        PushKit.getInstance()?.run {
            if (!isAvailable())
                return

            Logger.external().d("Disable Push Messaging")
            try {
                TBOpalExecutor.submit(DisablePushTask("Disable Push Messaging"))
            } catch (e: Exception) {
                Logger.external().e("Disable Push Messaging", "OPAL is not initialized. Please check the OPAL SDK Documentation")
            }

        }

    }

    /**
     * This method returns whether or not the device is currently registered for push
     * notifications.
     *
     * @return [Boolean] whether the device is registered or not
     */
    @JvmStatic
    @Keep
    fun isRegisteredForPushMessaging(): Boolean {
        // Unlike enable and disable, this throws when no PushKit instance has been set.
        return PushKit.getInstance()!!.isReceivingPushMessages()
    }

    @JvmStatic
    @Keep
    fun openAppOnCampaignDismiss(shouldOpenApp: Boolean) {
        OpalRichPushMessageActivity.setAppLaunchEnabled(shouldOpenApp)
    }
}
