package co.syvitro.opal.sdk.push.model

/**
 * The extended notification style values.
 */
object ExtendedNotificationStyle {
    /**
     * Values for extended_notification_style. styleOne is used when that key is absent or empty.
     */
    @JvmStatic
    var styleOne = 1

    @JvmStatic
    var styleTwo = 2

    @JvmStatic
    var styleThree = 3

    private val styleFour = 4
}
