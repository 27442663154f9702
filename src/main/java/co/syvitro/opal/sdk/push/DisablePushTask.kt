/*
 * Turns push off for the kit's active gateway, saves it, and sends the change to OPAL at once,
 * whatever OPAL last acknowledged.
 */
package co.syvitro.opal.sdk.push

import co.syvitro.opal.sdk.InitializationMode
import co.syvitro.opal.sdk.database.TBOpalManager
import co.syvitro.opal.sdk.exception.TBOpalException
import co.syvitro.opal.sdk.push.internal.helper.PendingActionSender
import co.syvitro.opal.sdk.util.helper.Logger

/**
 * The device wants no push messages: stored on the gateway and sent to OPAL.
 */
internal class DisablePushTask(private val tag: String) : Runnable {
    override fun run() {
        try {
            val kit = PushKit.getInstance()!!
            // A kit without an initialization mode looks the gateway up as ON.
            val gateway = TBOpalManager.getInstance().getActivePushGateway(kit.senderId!!, kit.initializationMode ?: InitializationMode.ON)
            gateway.setShouldReceivePushMessages(false)
            gateway.save()
            gateway.setStatusFalse()
            // With force set, PendingActionSender marks the gateway pending and sends the disable
            // request even if OPAL already has this state.
            PendingActionSender.send(gateway, true)
        } catch (e: TBOpalException) {
            Logger.external().e(tag, e.message)
        }
    }
}
