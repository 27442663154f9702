package co.syvitro.opal.sdk.fcm

import co.syvitro.opal.sdk.database.MessagingToken
import co.syvitro.opal.sdk.io.RequestManager

/**
 * Stores a token that FCM handed over and sends it to OPAL.
 */
internal fun newTokenTask(token: String) {
    val messagingToken = MessagingToken.getOrCreateMessagingToken()
    messagingToken.token = token
    RequestManager.getInstance().updatePushTokenInOpal(messagingToken)
}
