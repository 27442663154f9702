package co.syvitro.opal.sdk.push.delivery

/**
 * Where a message was opened from.
 */
enum class PushSource {
    NOTIFICATION,
    INBOX
}
