package co.syvitro.opal.sdk.push.internal.helper

import co.syvitro.opal.sdk.database.PushGateway
import co.syvitro.opal.sdk.push.io.PushRequestManager

/**
 * Sends the gateway's wanted state, enabled or disabled, to OPAL while OPAL has not acknowledged it, or always when
 * forced.
 */
internal object PendingActionSender {
    fun send(gateway: PushGateway, force: Boolean) {
        if (gateway.shouldReceivePushMessages()) {
            if (force || gateway.shouldRegisterForPushMessagingInOpal()) {
                PushRequestManager.enablePushMessagingInOpal(gateway)
            }
        } else if (force || gateway.shouldUnregisterFromPushMessagingInOpal()) {
            gateway.setStatusPending()
            PushRequestManager.disablePushMessagingInOpal(gateway)
        }
    }
}
