package co.syvitro.opal.sdk.user

import java.util.concurrent.CopyOnWriteArraySet

/**
 * Holds the default user's id and tells every registered callback when it is set.
 */
class UserObservable {
    private val callbacks = CopyOnWriteArraySet<DefaultUserCallback>()

    var defaultUser: String? = null
        set(value) {
            field = value
            for (callback in callbacks) {
                callback.onDefaultUser(value)
            }
        }

    fun registerCallback(callback: DefaultUserCallback) {
        callbacks.add(callback)
    }
}
