package co.syvitro.opal.sdk.database

import androidx.annotation.Keep
import co.syvitro.opal.sdk.user.UserManager
import co.syvitro.opal.sdk.util.helper.DeviceHelper
import co.syvitro.opal.sdk.util.helper.Logger
import co.syvitro.opal.sdk.util.helper.UtilitiesHelper

/**
 * The Device class contains all the different pieces of information known about the device.
 */
class Device protected constructor() : TBOpalDatabaseObject("Device") {

    var advertisingID: String?
        get() = contentValues.getAsString("advertisingID")
        set(advertisingID) {
            contentValues.put("advertisingID", advertisingID)
            // Marking the server status false makes the next needsUpdate() return true even though
            // hasChanged() does not compare advertisingID.
            this.setStatusFalse()
            this.save()
        }

    var androidID: String?
        get() = contentValues.getAsString("androidID")
        set(androidID) = contentValues.put("androidID", androidID)

    /**
     * Throws if the key is absent, so updateDeviceInfo() must have run before this is read.
     */
    var appBuild: Long
        get() = contentValues.getAsLong("appBuild")!!
        set(appBuild) = contentValues.put("appBuild", appBuild)

    var appPackage: String
        get() = contentValues.getAsString("appPackage")
        set(appPackage) = contentValues.put("appPackage", appPackage)

    var appVersion: String
        get() = contentValues.getAsString("appVersion")
        set(appVersion) = contentValues.put("appVersion", appVersion)

    var countryCode: String?
        get() = contentValues.getAsString("countryCode")
        set(countryCode) = contentValues.put("countryCode", countryCode)

    var createdAt: Long
        get() = if (this.contains("createdAt")) contentValues.getAsLong("createdAt")!! else 0
        set(utcOffset) = contentValues.put("createdAt", utcOffset)

    var deviceManufacturer: String?
        get() = contentValues.getAsString("deviceManufacturer")
        set(deviceManufacturer) = contentValues.put("deviceManufacturer", deviceManufacturer)

    var deviceModel: String?
        get() = contentValues.getAsString("deviceModel")
        set(deviceModel) = contentValues.put("deviceModel", deviceModel)

    var deviceType: String?
        get() = contentValues.getAsString("deviceType")
        set(deviceType) = contentValues.put("deviceType", deviceType)

    /**
     * Get the unique entityID of the Device.
     * It is created from the app key and a generated UUID.
     *
     * @return the entityID.
     */
    var entityID: String = ""
        get() {
            field = contentValues.getAsString("entityID")
            // Every read of entityID also overwrites UserManager.uuid with the value derived from
            // it.
            UserManager.uuid = UserManager.uuidFrom(field)
            return field
        }
        set(entityID) = contentValues.put("entityID", entityID)

    var imei: String?
        get() = contentValues.getAsString("imei")
        set(imei) = contentValues.put("imei", imei)

    var language: String?
        get() = contentValues.getAsString("language")
        set(language) = contentValues.put("language", language)

    /**
     * Get the timestamp of the Device's last inbox access.
     *
     * @return the timestamp
     */
    var lastInboxAccess: Long
        get() = contentValues.getAsLong("lastInboxAccess")!!
        set(lastInboxAccess) = contentValues.put("lastInboxAccess", lastInboxAccess)

    var networkOperator: String?
        get() = contentValues.getAsString("networkOperator")
        set(networkOperator) = contentValues.put("networkOperator", networkOperator)

    var operatingSystemAPILevel: Int
        get() = contentValues.getAsInteger("operatingSystemAPILevel")!!
        set(operatingSystemAPILevel) = contentValues.put("operatingSystemAPILevel", operatingSystemAPILevel)

    var osVersion: String
        get() = contentValues.getAsString("osVersion")
        set(osVersion) = contentValues.put("osVersion", osVersion)

    var region: String
        get() = contentValues.getAsString("region")
        set(region) = contentValues.put("region", region)

    var screenDensity: Float
        get() = contentValues.getAsFloat("screenDensity")!!
        set(screenDensity) = contentValues.put("screenDensity", screenDensity)

    var screenHeight: Int
        get() = contentValues.getAsInteger("screenHeight")!!
        set(screenHeight) = contentValues.put("screenHeight", screenHeight)

    var screenWidth: Int
        get() = contentValues.getAsInteger("screenWidth")!!
        set(screenWidth) = contentValues.put("screenWidth", screenWidth)

    var sdkVersion: String
        get() = contentValues.getAsString("sdkVersion")
        set(sdkVersion) = contentValues.put("sdkVersion", sdkVersion)

    override val type: Int
        get() = TBOpalBaseDatabaseObject.MODEL_TYPE_DEVICE

    var utcOffset: Long
        get() = contentValues.getAsLong("utcOffset")!!
        set(utcOffset) = contentValues.put("utcOffset", utcOffset)

    var isRooted: Boolean
        get() {
            // Stored as 1 or 0. A missing or any other value reads as false.
            val isRooted: Int? = contentValues.getAsInteger("isRooted")
            return isRooted != null && isRooted == 1

        }
        set(isRooted) = contentValues.put("isRooted", if (isRooted) 1 else 0)


    /**
     * Determines if the Device needs to be updated on the service.
     * This is the case when any of the Device's attributes changed, for example
     * - versions change (SDK, OS, or App)
     * - changing root status
     * or when the server status of the Device is false.
     *
     * @return true, if update should occur
     */
    fun needsUpdate(): Boolean {
        // Inverted, this is true when any attribute differs from DeviceHelper or the server status
        // is false. When hasChanged() is true, isUpdated() is never evaluated.
        var needs = !hasChanged() && isUpdated()
        needs = !needs //reverse
        if (needs) {
            // Refreshing here means a true result has already written the current values and saved
            // the row.
            updateDeviceInfo()
        }
        return needs
    }

    /**
     * Determines if the major version of the SDK has changed.
     *
     * @return true, if the SDK version has a new major version.
     */
    fun sdkVersionChanged(): Boolean {
        //if major version has changed, then this is a different SDK
        val majorVersion = "3.2.0".substring(0, 1)
        // Only the first character is compared, so "3.2.0" and "3.9.1" both give "3". An empty
        // stored sdkVersion makes substring throw.
        val oldMajorVersion = sdkVersion.substring(0, 1)
        return majorVersion != oldMajorVersion
    }

    /**
     * Checks to see if there have been any changes in the Device's attributes.
     * If there are any changes, those need to be persisted with the new information as well.
     *
     * @return true, if the Device is different from the last save of the Device.
     */
    private fun hasChanged(): Boolean {
        // Screen size and density are written by updateDeviceInfo() but never compared here, so
        // changes to them alone do not count as a change.
        if (!UtilitiesHelper.compareStringParameters(DeviceHelper.deviceType, deviceType)) {
            return true
        }

        if (!UtilitiesHelper.compareStringParameters(DeviceHelper.deviceManufacturer, deviceManufacturer)) {
            return true
        }

        if (!UtilitiesHelper.compareStringParameters(DeviceHelper.deviceModel, deviceModel)) {
            return true
        }

        if (!UtilitiesHelper.compareStringParameters(DeviceHelper.networkOperator, networkOperator)) {
            return true
        }

        if (!UtilitiesHelper.compareStringParameters(DeviceHelper.country, countryCode)) {
            return true
        }

        if (!UtilitiesHelper.compareStringParameters(DeviceHelper.operatingSystemVersion, osVersion)) {
            return true
        }

        if (!UtilitiesHelper.compareStringParameters(DeviceHelper.language, language)) {
            return true
        }

        if (!UtilitiesHelper.compareStringParameters(DeviceHelper.region, region)) {
            return true
        }

        if (!UtilitiesHelper.compareLongParameters(DeviceHelper.utcOffset, utcOffset)) {
            return true
        }

        if (!UtilitiesHelper.compareIntParameters(DeviceHelper.operatingSystemAPILevel, operatingSystemAPILevel)) {
            return true
        }

        if (!UtilitiesHelper.compareBooleanParameters(DeviceHelper.isRooted, isRooted)) {
            return true
        }

        if (!UtilitiesHelper.compareStringParameters(DeviceHelper.applicationPackage, appPackage)) {
            return true
        }

        if (!UtilitiesHelper.compareStringParameters(DeviceHelper.applicationVersion, appVersion)) {
            return true
        }

        if (!UtilitiesHelper.compareLongParameters(DeviceHelper.applicationBuild, appBuild)) {
            return true
        }

        return !UtilitiesHelper.compareStringParameters(DeviceHelper.sdkVersion, sdkVersion)

    }

    /**
     * Checks the server status of the Device.
     *
     * @return true, if the server status of the Device is not false.
     */
    private fun isUpdated(): Boolean {
        val serverStatus = serverStatus
        // Throws if no server status has been set on this device.
        Logger.internal().d(TAG, "Device server status: " + serverStatus!!.status)
        val updated = !serverStatus.isFalse
        Logger.internal().d(TAG, "Device is updated: $updated")
        return updated
    }

    /**
     * Sets the essential basic information about the Device.
     * The entityID is only created when the Device doesn't have one yet,
     * the other attributes are updated every time.
     */
    internal fun setDeviceInfo(appKey: String?) {
        // The entityID is generated once and kept across later calls. The same value is also kept
        // in the companion entityId.
        if (!this.contains("entityID")) {
            val randomUUID = DeviceHelper.generateUUID()

            UserManager.uuid = randomUUID
            entityId = DeviceHelper.createEntityId(appKey!!, randomUUID)

            //Set the entityID
            contentValues.put("entityID", entityId)
        }

        // Defaults to 0 so the lastInboxAccess getter's !! does not throw on a new device.
        if (!this.contains("lastInboxAccess")) {
            contentValues.put("lastInboxAccess", 0)
        }

        updateDeviceInfo()
    }

    /**
     * Updates / Creates the other data points related to the Device and saves it.
     * These are attributes that could be changed by the Device during system updates such as
     * - SDK versions
     * - App versions
     * - special events (rooting).
     */
    private fun updateDeviceInfo() {
        contentValues.put("appBuild", DeviceHelper.applicationBuild)
        contentValues.put("appPackage", DeviceHelper.applicationPackage)
        contentValues.put("appVersion", DeviceHelper.applicationVersion)
        contentValues.put("countryCode", DeviceHelper.country)
        contentValues.put("deviceManufacturer", DeviceHelper.deviceManufacturer)
        contentValues.put("deviceModel", DeviceHelper.deviceModel)
        contentValues.put("deviceType", DeviceHelper.deviceType)
        contentValues.put("isRooted", if (DeviceHelper.isRooted) 1 else 0)
        contentValues.put("language", DeviceHelper.language)
        contentValues.put("networkOperator", DeviceHelper.networkOperator)
        contentValues.put("operatingSystemAPILevel", DeviceHelper.operatingSystemAPILevel)
        contentValues.put("osVersion", DeviceHelper.operatingSystemVersion)
        contentValues.put("region", DeviceHelper.region)
        contentValues.put("screenDensity", DeviceHelper.screenDensity)
        contentValues.put("screenHeight", DeviceHelper.screenHeight)
        contentValues.put("screenWidth", DeviceHelper.screenWidth)
        contentValues.put("sdkVersion", DeviceHelper.sdkVersion)
        contentValues.put("utcOffset", DeviceHelper.utcOffset)

        // Saves after all values are put, so one save persists the whole refresh.
        this.save()
    }

    @Keep
    companion object {
        private val TAG = Device::class.java.simpleName
        var entityId: String? = null

        /**
         * The cached instance of the Device.
         * It is replaced by `createDevice` and by `getDeviceWithId` when the ids differ.
         */
        private var instance: Device? = null

        /**
         * Creates the device object
         *
         * @param appKey the app key used to create the entity id
         */
        internal fun createDevice(appKey: String?): Device {
            // Replaces any cached instance, whatever its id.
            instance = Device()
            // This already saves once via updateDeviceInfo(), before any server status exists.
            instance!!.setDeviceInfo(appKey)
            instance!!.setServerStatus()
            // Second save persists the server status set just above.
            instance!!.save()
            return instance!!
        }

        fun getDeviceWithId(id: Long?): Device {
            // Returns the cached device without a query when ids match, including when both are
            // null.
            if (instance != null && instance!!.id == id) {
                return instance!!
            }
            // On a cache miss a null id throws here. A missing row makes the cast below throw
            // instead of returning null.
            val device = TBOpalBaseDatabaseObject.selectSingle(Device::class.java, "Device", "Id = ?", arrayOf(id!!.toString()), null)
            instance = device as Device
            // Read only for its side effect, so UserManager.uuid matches the device just loaded.
            instance!!.entityID
            return instance!!
        }

        /**
         * Gets device with entity id.
         *
         * @param entityID the entity id
         */
        fun getDeviceWithEntityId(entityID: String?): Device? {
            // Null or empty ids return null without a query. A missing row also returns null.
            return if (UtilitiesHelper.isEmpty(entityID))
                null
            else
                TBOpalBaseDatabaseObject.selectSingle(Device::class.java, "Device", "entityID = ?", arrayOf(entityID!!), null) as Device?
        }
    }


}
