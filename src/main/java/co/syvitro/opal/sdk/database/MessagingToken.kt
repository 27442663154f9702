/*
 * Keeps the device's push messaging token in the MessagingToken table and caches one instance in
 * the companion. getOrCreateMessagingToken returns the cached object, else the application's
 * stored token, else creates a new one. A new token takes the push gateway's registration id and
 * is linked to the application inside one transaction. Changing the token marks its server status
 * false and saves it, and getPending returns the application's token only while that status is
 * false.
 */
package co.syvitro.opal.sdk.database

import androidx.annotation.Keep
import co.syvitro.opal.sdk.util.helper.DeviceHelper
import co.syvitro.opal.sdk.util.helper.Logger
import co.syvitro.opal.sdk.util.helper.UtilitiesHelper

/**
 * The `MessagingToken` class stores the push messaging token of this device.
 */
class MessagingToken protected constructor() : TBOpalDatabaseObject("MessagingToken") {
    /**
     * The getter refreshes the backing field from contentValues on each read. The setter ignores
     * an equal value; a different one is stored, its server status set false and the row saved.
     */
    var token: String? = null
        get() {
            field = contentValues.getAsString("token")
            return field
        }
        set(token) {
            if (field != token) {
                field = token
                contentValues.put("token", token)
                setStatusFalse()
                save()
            }
        }

    override val type: Int
        get() = TBOpalBaseDatabaseObject.MODEL_MESSAGING_TOKEN

    /**
     * Returns true when the token is empty, when the application has no device, or when the stored
     * app build or OS version differs from the running one.
     */
    fun shouldRequestFCMToken(): Boolean {
        val device : Device? = TBOpalManager.getInstance().currentApplication.device
        return if (UtilitiesHelper.isEmpty(token)) {
            true
        } else if (device != null) {
            if (device.appBuild != DeviceHelper.applicationBuild){
                true
            } else if (device.osVersion != DeviceHelper.operatingSystemVersion) {
                true
            } else {
                false
            }
        } else {
            true
        }
    }

    @Keep
    companion object {
        internal val TAG = MessagingToken::class.java.simpleName

        private var instance: MessagingToken? = null

        /**
         * Assigning the gateway id goes through the token setter, which already saves the row
         * once, before the transaction starts.
         */
        private fun createMessagingToken(application: Application?) : MessagingToken {
            Logger.internal().d(MessagingToken.TAG, "createMessagingToken")

            val messagingToken = MessagingToken()
            messagingToken.setServerStatus()
            val pushGateway: PushGateway? = application?.pushGateway
            if(pushGateway != null){
                val deviceId = pushGateway.registrationID
                if (deviceId != null) {
                    messagingToken.token = deviceId
                }
            }

            // The token, the application link and the gateway change are saved between
            // beginTransaction and endTransaction. The gateway's registration id is overwritten
            // only after it has been copied to the token.
            TBOpalBaseDatabaseObject.beginTransaction()

            messagingToken.save(false)
            application?.setMessagingToken(messagingToken)

            application?.save(false)
            pushGateway?.registrationID = ""
            pushGateway?.save()
            TBOpalBaseDatabaseObject.endTransaction()


            return messagingToken
        }

        fun getMessagingTokenWithId(id: Long): MessagingToken? {
            // The cache is reused only when its id matches. Otherwise the row is queried and the
            // cache replaced with the result, which may be null.
            if (MessagingToken.instance != null && MessagingToken.instance!!.id != null && MessagingToken.instance!!.id!! == id) {
                return MessagingToken.instance
            }
            MessagingToken.instance = TBOpalBaseDatabaseObject.selectSingle(MessagingToken::class.java, "MessagingToken", "Id = ?", arrayOf<String>(id.toString() + ""), null) as MessagingToken?
            return MessagingToken.instance
        }

        fun getOrCreateMessagingToken(): MessagingToken {
            Logger.internal().d(MessagingToken.TAG, "getOrCreateMessagingToken")
            var messagingToken: MessagingToken? = null

            // Once set, the cached instance is returned without checking it against the current
            // application.
            if (MessagingToken.instance != null) {
                Logger.internal().d(MessagingToken.TAG, "returning cached instance")
                return MessagingToken.instance!!
            } else {
                val application = Application.currentApplication
                messagingToken = application?.messagingToken
                if (messagingToken != null) {
                    Logger.internal().d(MessagingToken.TAG, "MessagingToken found in DB")
                } else {
                    messagingToken = MessagingToken.createMessagingToken(application)
                }
            }
            MessagingToken.instance = messagingToken
            return messagingToken
        }

        fun getPending(): MessagingToken? {
            val messagingToken = TBOpalManager.getInstance().currentApplication.messagingToken
            if (messagingToken != null) {
                // Uses !!, so it requires the token to have a server status; a false status means
                // the token has changed since it was last sent.
                if (messagingToken.serverStatus!!.isFalse) {
                    return messagingToken
                }
            }

            return null
        }
    }
}
