package co.syvitro.opal.sdk.push.action.registry

/**
 * The action types the SDK performs when a message is opened. A deep link opens the message's action as a URI.
 */
object ActionTypeRegistry {
    const val DEEP_LINK = 1

    val actionTypes: Set<Int> = setOf(DEEP_LINK)
}
