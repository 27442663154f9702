/*
 * Stores one push registration row per application: sender id, registration id, OS version, app
 * build, an opt-in flag and the ServerStatus link inherited from TBOpalDatabaseObject.
 * getOrCreatePushGateway looks the row up by applicationID, creates and saves one if none exists,
 * and makes sure the application row points at it. The should… methods combine the opt-in flag
 * with the server status to decide whether to register or unregister. pending returns the gateway
 * only when its status is FALSE or missing. All fields live in contentValues and persist only when
 * save() runs.
 */
package co.syvitro.opal.sdk.database

import androidx.annotation.Keep
import co.syvitro.opal.sdk.InitializationMode
import co.syvitro.opal.sdk.util.helper.DeviceHelper
import co.syvitro.opal.sdk.util.helper.Logger

class PushGateway protected constructor() : TBOpalDatabaseObject("PushGateway") {
    /**
     * The column is named gcmSenderID, not senderID, so queries must use that name.
     */
    var senderID: String?
        get() = contentValues.getAsString("gcmSenderID")
        set(senderID) {
            contentValues.put("gcmSenderID", senderID)
        }

    var registrationID: String?
        get() = if (contains("registrationID")) {
            contentValues.getAsString("registrationID")
        } else {
            null
        }
        set(registrationID) {
            // Null, empty and whitespace-only ids are all stored as NULL, so a blank id reads back
            // as null rather than as an empty string.
            if (registrationID.isNullOrBlank()) {
                contentValues.putNull("registrationID")
            } else {
                contentValues.put("registrationID", registrationID)
            }
        }

    var osVersion: String
        get() = contentValues.getAsString("osVersion")
        set(osVersion) {
            contentValues.put("osVersion", osVersion)
        }

    var appBuild: Long
        get() = contentValues.getAsLong("appBuild")!!
        set(appBuild) {
            contentValues.put("appBuild", appBuild)
        }

    var applicationID: Long
        get() = contentValues.getAsLong("applicationID")!!
        set(applicationId) {
            contentValues.put("applicationID", applicationId)
        }

    override val type: Int
        get() = TBOpalBaseDatabaseObject.MODEL_TYPE_PUSH_GATEWAY

    fun setShouldReceivePushMessages(shouldReceivePushMessages: Boolean) {
        // Stored as the integer 1 or 0. The reader treats any other value, including a missing
        // one, as false.
        contentValues.put("shouldReceivePushMessages", (if (shouldReceivePushMessages) 1 else 0))
    }

    fun shouldReceivePushMessages(): Boolean {
        val serialized = contentValues.getAsInteger("shouldReceivePushMessages")
        return serialized != null && serialized == 1
    }

    private constructor(senderID: String, applicationId: Long, initializationMode: InitializationMode) : this() {
        this.senderID = senderID
        appBuild = DeviceHelper.applicationBuild
        osVersion = DeviceHelper.operatingSystemVersion
        // For any other mode the flag is left unset, which shouldReceivePushMessages reads as
        // false.
        when (initializationMode) {
            InitializationMode.ON -> setShouldReceivePushMessages(true)
            InitializationMode.OFF -> setShouldReceivePushMessages(false)
            else -> {
            }
        }
        applicationID = applicationId
        // Links a new FALSE status row before save(), so a new gateway starts out needing
        // registration.
        setServerStatus()
        save()
    }

    fun shouldRegisterForPushMessagingInOpal(): Boolean {
        val serverStatus = serverStatus
        // An opted-out gateway also returns true, after logging. An opted-in one returns false
        // only when a status exists and is not FALSE. For example, opted in with PENDING gives
        // false, while opted in with FALSE or no status gives true.
        if (!shouldReceivePushMessages()) {
            Logger.internal().e(TAG, "shouldReceivePushMessages == false")
        } else {
            if (serverStatus != null && !serverStatus.isFalse) {
                return false
            }
            Logger.internal().e(TAG, serverStatus?.status.toString())
        }
        return true
    }

    fun shouldUnregisterFromPushMessagingInOpal(): Boolean {
        // Trace: opted in always gives true. Opted out gives true only when a status exists and is
        // FALSE or PENDING; it gives false when the status is OK or absent.
        if (!shouldReceivePushMessages()) {
            if (serverStatus != null) {
                val status = serverStatus
                if (status == null || !status.isOK) {
                    return true
                }
            }
        } else {
            return true
        }
        return false
    }

    @Keep
    companion object {
        internal val TAG = PushGateway::class.java.simpleName

        fun getPushGateway(application: Application): PushGateway? {
            Logger.internal().d(TAG, "getOrCreatePushGateway")

            return TBOpalBaseDatabaseObject.selectSingle(PushGateway::class.java, "PushGateway", "applicationID = ?",
                    arrayOf(java.lang.Long.toString(application.id!!)), null) as PushGateway?
        }

        fun getPushGatewayWithId(id: Long): PushGateway? {
            return TBOpalBaseDatabaseObject.selectSingle(PushGateway::class.java, "PushGateway", "Id = ?",
                    arrayOf(java.lang.Long.toString(id)), null) as PushGateway?
        }

        fun getOrCreatePushGateway(application: Application, senderId: String, initializationMode: InitializationMode): PushGateway? {
            Logger.internal().d(TAG, "getOrCreatePushGateway")

            var pushGateway = getPushGateway(application)
            if (pushGateway == null) {
                // application.id!! requires an application that already has an id; the new gateway
                // saves itself in its constructor.
                pushGateway = PushGateway(senderId, application.id!!, initializationMode)
                application.pushGateway = pushGateway
                application.save()
            }

            // Restores the link when a gateway row exists for this applicationID but the
            // application has no pushGatewayId.
            if (application.pushGatewayId == null) {
                application.pushGateway = pushGateway
                application.save()
            }

            return pushGateway
        }

        /**
         * Trace: no gateway gives null; no status or a FALSE status gives the gateway; PENDING or
         * TRUE gives null. Any exception is swallowed, and the value found so far, possibly null,
         * is returned.
         */
        val pending: PushGateway?
            get() {
                var pushGateway: PushGateway? = null
                try {
                    val app = TBOpalManager.getInstance().currentApplication
                    pushGateway = TBOpalBaseDatabaseObject.selectSingle(PushGateway::class.java, "PushGateway", "applicationID = ?",
                            arrayOf(java.lang.Long.toString(app.id!!)), null) as PushGateway?
                    if (pushGateway == null) {
                        Logger.internal().e(PushGateway.TAG, "PushGateway is null.")
                        return null
                    }

                    val gatewayStatus = pushGateway.serverStatus
                    if (gatewayStatus == null) {
                        Logger.internal().e(PushGateway.TAG, "PushGateway ServerStatus is null.")
                        return pushGateway
                    }

                    val pending = !gatewayStatus.isFalse

                    return if (pending) {
                        null
                    } else pushGateway
                } catch (e: Exception) {
                }

                return pushGateway
            }
    }
}
