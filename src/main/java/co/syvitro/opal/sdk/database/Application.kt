/*
 * Represents one configured app as a database row. Its fields live in contentValues, keyed by
 * column name, and related rows (device, active user, messaging token, preferences, push gateway,
 * places config) are held as row ids and resolved through their own lookup helpers. The companion
 * keeps one cached instance. getOrCreateApplication looks that instance up by key, secret and
 * production flag, or builds and saves a new one. currentApplication loads it lazily with a join
 * that also fetches the active user's userID and the device's entityID. Both values are cached in
 * userId and Device.entityId so later reads skip another lookup.
 */
package co.syvitro.opal.sdk.database

import androidx.annotation.Keep
import co.syvitro.opal.sdk.CoreOptions
import co.syvitro.opal.sdk.user.UserManager
import co.syvitro.opal.sdk.util.helper.Logger
import co.syvitro.opal.sdk.util.helper.UtilitiesHelper
import java.util.ArrayList

class Application protected constructor() : TBOpalDatabaseObject("Application") {

    var applicationKey: String
        get() = contentValues.getAsString("applicationKey")
        private set(applicationKey) {
            contentValues.put("applicationKey", applicationKey)
        }

    var applicationSecret: String
        get() = contentValues.getAsString("applicationSecret")
        private set(applicationSecret) {
            contentValues.put("applicationSecret", applicationSecret)
        }

    /**
     * Stored as 1 or 0; a missing or null column reads as false, matching the encoding used by
     * getApplicationFromDB.
     */
    var isInProduction: Boolean
        get() {
            if (contentValues.containsKey("inProduction")) {
                val inProduction = contentValues.getAsInteger("inProduction")
                if (inProduction != null && inProduction == 1) {
                    return true
                }
            }
            return false
        }
        private set(inProduction) {
            contentValues.put("inProduction", if (inProduction) 1 else 0)
        }

    /**
     * Holds seconds, as set from currentTimeSeconds. currentApplication sorts by it to pick the
     * most recently used row when no options are set.
     */
    var lastAccessed: Long
        get() = contentValues.getAsLong("lastAccessed")
        internal set(lastAccessed) {
            contentValues.put("lastAccessed", lastAccessed)
        }


    /**
     * The getter turns the stored row id into a User for this application. The setter stores the
     * user's row id and also caches its userID in userId, so activeUserUserId need not reload the
     * user.
     */
    var activeUser: User?
        get() {
            if (contains("activeUser")) {
                val userId: Long? = contentValues.getAsLong("activeUser")
                return User.getUserWithId(userId!!, this)
            }

            return null
        }
        set(user) {
            userId = user?.userID
            contentValues.put("activeUser", user?.id)
        }

    val activeUserId: Long?
        get() {
            if (contains("activeUser")) {
                return contentValues.getAsLong("activeUser")
            }
            return null
        }

    internal var userId: String? = null

    /**
     * Prefers the cached userId, filled by the activeUser setter or by the join in
     * currentApplication, and only falls back to loading the User.
     */
    val activeUserUserId: String?
        get() {
            if (UtilitiesHelper.isNotEmpty(userId)) {
                return userId
            }
            val user = this.activeUser
            return user?.userID
        }

    /**
     * Follows the same pattern: it first tries the process-wide Device.entityId, then the linked
     * Device row.
     */
    val deviceEntityId: String?
        get() {
            if (UtilitiesHelper.isNotEmpty(Device.entityId)) {
                return Device.entityId
            }
            val d = this.device
            return d?.entityID
        }

    /**
     * Only the device row id is stored; the getter looks the Device up on every read.
     */
    var device: Device?
        get() {
            val deviceId = contentValues.getAsLong("device")
            return Device.getDeviceWithId(deviceId)
        }
        set(device) {
            contentValues.put("device", device?.id)
        }

    val deviceId: Long?
        get() {
            if (contentValues.containsKey("device")) {
                return contentValues.getAsLong("device")
            }

            return null
        }

    var environment: String?
        get() {
            if (contentValues.containsKey("environment")) {
                return contentValues.getAsString("environment")
            }

            return null
        }
        set(application_environment) {
            contentValues.put("environment", application_environment)
        }

    val messagingToken: MessagingToken?
        get() {
            if (contains("messagingToken")) {
                val messagingTokenId: Long? = contentValues.getAsLong("messagingToken")
                return MessagingToken.getMessagingTokenWithId(messagingTokenId!!)
            }

            return null
        }

    /**
     * Row id of the places configuration, or -1 when none has been stored.
     */
    var placesConfig: Long
        get() {
            if (contains("placesConfig")) {
                return contentValues.getAsLong("placesConfig")
            }

            return -1
        }
        set(placesConfigId) {
            contentValues.put("placesConfig", placesConfigId)
        }

    internal var preferences: Preferences?
        get() {
            if (contains("preferences")) {
                val preferencesId = contentValues.getAsLong("preferences")
                return Preferences.getPreferencesWithId(preferencesId!!)
            }

            return null
        }
        set(preferences) {
            contentValues.put("preferences", preferences?.id)
        }

    var pushGateway: PushGateway?
        get() {
            if (contains("pushGateway")) {
                val pushGatewayId = contentValues.getAsLong("pushGateway")
                return PushGateway.getPushGatewayWithId(pushGatewayId!!)
            }

            return null
        }
        set(pushGateway) {
            contentValues.put("pushGateway", pushGateway?.id)
        }

    val pushGatewayId: Long?
        get() {
            if (contains("pushGateway")) {
                return contentValues.getAsLong("pushGateway")
            }

            return null
        }

    override val type: Int
        get() = TBOpalBaseDatabaseObject.MODEL_TYPE_APPLICATION

    /**
     * Builds a fresh row from options. It creates a Device for the application key, reuses or
     * creates the messaging token, and stamps lastAccessed with the current time. applicationKey
     * and applicationSecret must be non-null here.
     */
    private constructor(options: CoreOptions) : this() {
        Logger.internal().d(TAG, "Creating new Application")
        val device = Device.createDevice(options.applicationKey!!)
        val messagingToken = MessagingToken.getOrCreateMessagingToken()
        this.applicationKey = options.applicationKey!!
        this.applicationSecret = options.applicationSecret!!
        this.isInProduction = options.isInProduction
        this.lastAccessed = UtilitiesHelper.currentTimeSeconds()
        this.device = device
        setMessagingToken(messagingToken)
        this.environment = options.applicationEnvironment
    }

    /**
     * Requires a non-null token, whose row id is stored under messagingToken.
     */
    fun setMessagingToken(messagingToken: MessagingToken?) {
        contentValues.put("messagingToken", messagingToken!!.id)
    }

    @Keep
    companion object {
        /**
         * Cached application shared by the SDK, filled by getOrCreateApplication or lazily by
         * currentApplication.
         */
        internal var instance: Application? = null
        val TAG = Application::class.java.simpleName

        /**
         * Matches on key, secret and production flag, with the flag passed as "1" or "0" to fit
         * the stored encoding.
         */
        private fun getApplicationFromDB(options: CoreOptions): Application? {
            Logger.internal().d(TAG, "getApplicationFromDB")
            val selectionArgs = Array(3) { "" }
            selectionArgs[0] = options.applicationKey!!
            selectionArgs[1] = options.applicationSecret!!
            selectionArgs[2] = (if (options.isInProduction) 1 else 0).toString()
            return TBOpalBaseDatabaseObject.selectSingle(Application::class.java, "Application", "applicationKey = ? AND applicationSecret = ? AND inProduction = ?", selectionArgs, null) as Application?
        }

        /**
         * Queries only while instance is null, so once it is set it is returned unchanged. The
         * INNER JOINs mean that a row with no matching active user or device yields no result.
         */
        internal val currentApplication: Application?
            get() {
                if (instance == null) {
                    val options = TBOpalManager.getInstance().coreOptions
                    var query = "SELECT Application.*, User.userID, Device.entityID FROM Application INNER JOIN User ON activeUser = User.Id INNER JOIN Device ON device = Device.Id"
                    if (options != null) {
                        // Quotes are doubled so the values stay inside the SQL string literals
                        query = query + " WHERE applicationKey = '" + options.applicationKey?.replace("'", "''") + "' AND applicationSecret = '" + options.applicationSecret?.replace("'", "''") + "' LIMIT 1"
                    } else {
                        // Without options, the most recently accessed application is chosen, and
                        // CoreOptions is rebuilt from it further down.
                        query += " ORDER BY lastAccessed DESC LIMIT 1"
                    }
                    val results = TBOpalBaseDatabaseObject.rawQuery(Application::class.java, query) as ArrayList<TBOpalBaseDatabaseObject>?
                    if (results != null && results.size > 0) {
                        instance = results[0] as Application
                        if (options == null) {
                            TBOpalManager.getInstance().coreOptions = CoreOptions(instance!!)
                        }
                        // userID and entityID come from the joined User and Device columns. Each
                        // is copied to its cache and removed from contentValues, which then holds
                        // only the Application columns.
                        if (instance!!.contains("userID")) {
                            instance!!.userId = instance!!.contentValues.getAsString("userID")
                            instance!!.contentValues.remove("userID")
                        }
                        if (instance!!.contains("entityID")) {
                            Device.entityId = instance!!.contentValues.getAsString("entityID")
                            // Also loads into UserManager the user found for this device entity
                            // id.
                            UserManager.loadUser(UserManager.findUser(Device.entityId!!))
                            instance!!.contentValues.remove("entityID")
                        }
                    }
                }
                return instance
            }

        internal fun getOrCreateApplication(options: CoreOptions): Application {
            Logger.internal().d(TAG, "getOrCreateApplication")
            // Always replaces the cached instance, even when one is already loaded.
            instance = Application.getApplicationFromDB(options)
            if (instance != null) {
                Logger.internal().d(TAG, "Application found in DB")
                instance!!.lastAccessed = UtilitiesHelper.currentTimeSeconds()
                val newEnvironment = options.applicationEnvironment
                // The stored environment is only replaced when it is empty or already the same
                if (UtilitiesHelper.isEmpty(instance!!.environment) || instance!!.environment == newEnvironment) {
                    instance!!.environment = newEnvironment
                }
                instance!!.device
            } else {
                instance = Application(options)
            }
            // Saves both found and new rows, so an existing row stores its refreshed lastAccessed
            // and environment.
            instance!!.save()
            return instance!!
        }

    }
}
