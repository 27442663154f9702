package co.syvitro.opal.sdk.push

import co.syvitro.opal.sdk.InitializationMode
import co.syvitro.opal.sdk.database.TBOpalManager
import co.syvitro.opal.sdk.exception.TBOpalException
import co.syvitro.opal.sdk.job.TBOpalFCMRegistrationJob
import co.syvitro.opal.sdk.push.internal.helper.PendingActionSender
import co.syvitro.opal.sdk.util.helper.Logger

/**
 * Gets or creates the push gateway of the kit's sender id and, while OPAL doesn't have it yet or when forced,
 * fetches the FCM token and sends the gateway's state to OPAL.
 */
internal class RegisterPushTask(private val kit: PushKit, private val force: Boolean) : Runnable {
    override fun run() {
        try {
            val gateway = TBOpalManager.getInstance().getActivePushGateway(kit.senderId!!, kit.initializationMode ?: InitializationMode.ON)
            if (force || gateway.shouldRegisterForPushMessagingInOpal()) {
                TBOpalFCMRegistrationJob.scheduleJob(force)
                PendingActionSender.send(gateway, force)
            }
        } catch (e: TBOpalException) {
            Logger.external().e("Registering for Push Messaging", e.message)
        }
    }
}
