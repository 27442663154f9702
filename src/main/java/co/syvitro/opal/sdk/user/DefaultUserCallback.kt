package co.syvitro.opal.sdk.user

/**
 * Receives the id of the default (anonymous) user.
 */
interface DefaultUserCallback {
    fun onDefaultUser(user: String?)
}
