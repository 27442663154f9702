package co.syvitro.opal.sdk.user

import co.syvitro.opal.sdk.database.Application
import co.syvitro.opal.sdk.database.TBOpalManager
import co.syvitro.opal.sdk.database.User
import co.syvitro.opal.sdk.exception.TBOpalException
import co.syvitro.opal.sdk.exception.TBOpalValidationException
import co.syvitro.opal.sdk.io.EndPoints
import co.syvitro.opal.sdk.io.RequestManager
import co.syvitro.opal.sdk.io.TBOpalJsonObjectRequest
import co.syvitro.opal.sdk.io.TBOpalJsonObjectRequestBodyFactory
import co.syvitro.opal.sdk.kit.TBOpalKit
import co.syvitro.opal.sdk.kit.iface.PushInterface
import co.syvitro.opal.sdk.util.TBOpalExecutor
import co.syvitro.opal.sdk.util.helper.Logger
import com.android.volley.Response

/**
 * Keeps the active user of the current application. The default user is anonymous: its id is the device's UUID, the
 * part of the entity id after "::". A logged in user replaces it until logout.
 */
internal object UserManager {
    private val TAG = UserManager::class.java.simpleName

    var uuid: String? = null

    private var user: User? = null

    fun uuidFrom(entityID: String): String? = entityID.substringAfter("::", "").ifEmpty { null }

    /**
     * The active user of the application whose device has this entity id.
     */
    fun findUser(entityId: String): User? {
        uuid = uuidFrom(entityId)
        return Application.instance?.activeUser
    }

    fun loadUser(user: User?) {
        this.user = user
    }

    @Throws(TBOpalException::class)
    fun defaultUser(): String? {
        TBOpalManager.getInstance().currentApplicationOrThrow
        return uuid
    }

    /**
     * Makes sure the application has an active user, the default one at first, and sends it while OPAL doesn't
     * know it yet.
     */
    fun initialize() {
        val activeUser = TBOpalManager.getInstance().currentApplication.activeUser ?: User.getOrCreateUser(uuid, true)
        loadUser(activeUser)
        if (activeUser.serverStatus?.isFalse != false) {
            RequestManager.getInstance().updateUserInOpal(activeUser)
        }
    }

    fun login(userId: String?) {
        try {
            if (userId == null) {
                throw TBOpalValidationException(TBOpalValidationException.USER_IS_NULL)
            }
            if (userId.toByteArray().size > TBOpalValidationException.TBOpalValidationLimits.USER_SIZE_IN_BYTES) {
                throw TBOpalValidationException(TBOpalValidationException.USER_SIZE_IN_BYTES_EXCEEDED)
            }
            TBOpalExecutor.submit { activate(User.getOrCreateUser(userId, false)) }
        } catch (e: TBOpalException) {
            Logger.external().e("Login User", e.message)
        } catch (e: Exception) {
            Logger.external().e("Login User", "OPAL is not initialized. Please check the OPAL SDK Documentation")
        }
    }

    /**
     * The logged in user is deactivated in OPAL and the default user becomes active again.
     */
    fun logout() {
        try {
            TBOpalExecutor.submit {
                val loggedIn = TBOpalManager.getInstance().currentApplication.activeUser
                if (loggedIn != null && !loggedIn.isDefault) {
                    val request = TBOpalJsonObjectRequest(1, EndPoints.LOGOUT_USER_URL, TBOpalJsonObjectRequestBodyFactory.userToJson(loggedIn),
                        Response.Listener { Logger.internal().d(TAG, "logout onSuccess") },
                        Response.ErrorListener { Logger.internal().logVolleyError(TAG, it) })
                    RequestManager.getInstance().addToSingleRequestQueue(request)
                }
                activate(User.getOrCreateUser(uuid, true))
            }
        } catch (e: Exception) {
            Logger.external().e("Logout User", "OPAL is not initialized. Please check the OPAL SDK Documentation")
        }
    }

    private fun activate(activeUser: User) {
        loadUser(activeUser)
        activeUser.setStatusFalse()
        RequestManager.getInstance().updateUserInOpal(activeUser)
        (TBOpalKit.getKitByName(TBOpalKit.KIT_PUSH) as PushInterface?)?.dismissNotificationsForUser(activeUser.userID)
    }

    /**
     * Sends the active user again when OPAL has not acknowledged it.
     */
    fun performMaintenance() {
        val activeUser = TBOpalManager.getInstance().currentApplication.activeUser
        if (activeUser != null && activeUser.serverStatus?.isFalse == true) {
            RequestManager.getInstance().updateUserInOpal(activeUser)
        }
    }
}
