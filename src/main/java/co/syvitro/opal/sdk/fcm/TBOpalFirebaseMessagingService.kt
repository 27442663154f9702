/*
 * Receives Firebase Cloud Messaging callbacks and passes them into the SDK. New tokens are handed
 * to the SDK's background executor, and incoming messages are passed to the kit registered as
 * "OPAL_PUSH" for display.
 */
package co.syvitro.opal.sdk.fcm

import co.syvitro.opal.sdk.kit.TBOpalKit
import co.syvitro.opal.sdk.kit.iface.PushInterface
import co.syvitro.opal.sdk.util.TBOpalExecutor

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class TBOpalFirebaseMessagingService : FirebaseMessagingService(){

    override fun onNewToken(token: String?) {
        super.onNewToken(token)
        // Hand a non-empty token to the background executor
        if (!token.isNullOrEmpty())
            TBOpalExecutor.submit { newTokenTask(token) }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage?) {
        super.onMessageReceived(remoteMessage)
        if (remoteMessage != null) {
            // A kit must be registered under this name and must implement PushInterface, or the
            // cast throws and the message is dropped.
            val pushInterface = TBOpalKit.getKitByName("OPAL_PUSH") as PushInterface
            pushInterface.showNotification(remoteMessage.data)
        }
    }
}
