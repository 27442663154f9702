/*
 * Represents one analytics event as a row of the Event table, with every property read from and
 * written to the inherited contentValues under a fixed column key. The public constructor saves a
 * bare row with a server status, then fills action, user, device, campaign and session fields from
 * the current application and the companion's analytics kit. It adds campaign ids and the encoded
 * SDK version to the extra JSON and saves again. The companion resolves the analytics kit and SDK
 * version once, when it is first initialised, and lists this device's events whose server status
 * is -1.
 */
package co.syvitro.opal.sdk.database

import androidx.annotation.Keep
import co.syvitro.opal.sdk.kit.TBOpalKit
import co.syvitro.opal.sdk.kit.iface.AnalyticsInterface
import co.syvitro.opal.sdk.util.helper.DeviceHelper
import co.syvitro.opal.sdk.util.helper.UtilitiesHelper
import org.json.JSONArray
import org.json.JSONObject
import java.util.UUID
import java.util.regex.Pattern

/**
 * An analytics event stored in the local database.
 * On creation it takes the current session from the analytics kit, if that kit is available.
 */
class Event : TBOpalDatabaseObject {
    var sessionId: String
        get() = contentValues.getAsString("sessionId")
        set(sessionId) = contentValues.put("sessionId", sessionId)

    /**
     * Stored under the column "sequence"; the getter uses !!, so reading it before any value is
     * set throws.
     */
    var sessionSequenceNumber: Int
        get() = contentValues.getAsInteger("sequence")!!
        set(seguence) = contentValues.put("sequence", seguence)

    /**
     * Only the device id is stored, so each read looks the Device up again through
     * Device.getDeviceWithId.
     */
    var device: Device
        get() = Device.getDeviceWithId(contentValues.getAsLong("device"))
        set(device) = contentValues.put("device", device.id)

    var user: String?
        get() = if (contentValues.containsKey("user")) contentValues.getAsString("user") else null
        set(userId) {
            // A value that UtilitiesHelper.isNotEmpty rejects is not written, so any user already
            // stored stays in place.
            if (UtilitiesHelper.isNotEmpty(userId)) {
                contentValues.put("user", userId)
            }
        }

    /**
     * When no entityID column is stored for this event, the linked device's entityID is returned
     * instead.
     */
    var deviceEntityId: String?
        get() = if (contains("entityID")) contentValues.getAsString("entityID") else device.entityID
        set(entityId) {
            contentValues.put("entityID", entityId)
        }

    var campaignID: String
        get() = contentValues.getAsString("campaignID")
        set(campaignID) = contentValues.put("campaignID", campaignID)

    var timestamp: Long
        get() = contentValues.getAsLong("timestamp")!!
        set(timestamp) = contentValues.put("timestamp", timestamp)

    var utcoffset: Long
        get() = contentValues.getAsLong("utcoffset")!!
        set(offset) = contentValues.put("utcoffset", offset)

    var eventType: String
        get() = contentValues.getAsString("type")
        set(eventType) = contentValues.put("type", eventType)


    var category: String
        get() = contentValues.getAsString("category")
        set(category) = contentValues.put("category", category)

    var action: String
        get() = contentValues.getAsString("action")
        set(action) = contentValues.put("action", action)

    var extra: String?
        get() = contentValues.getAsString("extra")
        set(extra) = contentValues.put("extra", extra)

    /**
     * The getter uses !!, so it throws on a row without a duration; the public constructor always
     * sets 0.
     */
    var duration: Long
        get() = contentValues.getAsLong("duration")!!
        set(duration) = contentValues.put("duration", duration)

    var eventId: String
        get() = contentValues.getAsString("event_id")
        set(eventId) = contentValues.put("event_id", eventId)

    override val type: Int
        get() = TBOpalBaseDatabaseObject.MODEL_TYPE_EVENT

    /**
     * Creates an Event bound to the Event table with no columns set and without saving it.
     */
    protected constructor() : super("Event")

    constructor(action: String, extra: JSONObject?, category: String,
                eventType: String, campaignID: String) : this() {

        // The row gets a server status and is saved before any property is set; the final save()
        // runs after every field below is filled in.
        setServerStatus()
        save()

        val app = TBOpalManager.getInstance().currentApplication

        // Event properties
        this.action = action
        this.user = app.activeUserUserId
        // Takes the raw Long? id through setDevice, because the device property setter needs a
        // Device object.
        setDevice(app.deviceId)
        this.deviceEntityId = app.deviceEntityId
        this.campaignID = campaignID
        this.duration = 0
        // Extra
        var extra: JSONObject? = extra
        // A null extra becomes an empty object so that campaign_ids and sv can always be added to
        // it.
        if (extra == null) {
            extra = JSONObject()
        }

        // Copies the companion's mutable analyticsKit into a local val so that the null check
        // below smart-casts it.
        val analyticsKit = analyticsKit

        if (analyticsKit != null) {
            if (analyticsKit.isAvailable()) {
                // Events in NO_SESSION_EVENTS don't generate a session
                if (!Companion.NO_SESSION_EVENTS.contains(action)) {
                    analyticsKit.generateSession()
                }

                // If reading campaign ids fails, the error is printed and the event is still saved
                // without campaign_ids.
                try {
                    val campaignArray = analyticsKit.getCampaignIds()
                    extra.put("campaign_ids", JSONArray(campaignArray))
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // A null session id from the kit falls back to DEFAULT_SESSION_ID.
                this.sessionId = if (analyticsKit.getSessionID() != null) {
                    analyticsKit.getSessionID()!!
                } else {
                    AnalyticsInterface.DEFAULT_SESSION_ID
                }
                this.sessionSequenceNumber = analyticsKit.getSequence()
            } else {
                // If the kit is missing or unavailable, the event gets the default session and
                // sequence 0.
                this.sessionId = AnalyticsInterface.DEFAULT_SESSION_ID
                this.sessionSequenceNumber = 0
            }
        } else {
            this.sessionId = AnalyticsInterface.DEFAULT_SESSION_ID
            this.sessionSequenceNumber = 0
        }

        try {
            // sv holds the numeric encoding from getSDKVersion, for example 302001000.0 for the
            // literal below.
            extra.put("sv", Companion.sdkVersion)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        this.extra = extra.toString()
        this.timestamp = System.currentTimeMillis()
        this.utcoffset = DeviceHelper.utcOffset
        this.category = category
        this.eventType = eventType
        // Each event gets a fresh random UUID, independent of its database row id.
        this.eventId = UUID.randomUUID().toString()

        save()
    }

    /**
     * Unlike the device property, this setter accepts a null id and stores it as is.
     */
    fun setDevice(deviceId: Long?) {
        contentValues.put("device", deviceId)
    }

    @Keep
    companion object {
        private val TAG = Event::class.java.simpleName

        /**
         * Matches versions in dotted notation (major.minor.patch) with an optional
         * dash, alphabetical suffix and trailing number.
         */
        internal val sdkVersionPattern = Pattern.compile("(\\d+)\\.(\\d+)\\.(\\d+)-?([a-zA-Z_]+)?(\\d+)?")

        private val NO_SESSION_EVENTS = HashSet<String>()

        private val sdkVersion: Double

        /**
         * The cast yields null when the kit lookup returns null, and this var can be reassigned
         * inside the module.
         */
        internal var analyticsKit: AnalyticsInterface?

        init {
            Companion.NO_SESSION_EVENTS.add("+PUSH_CAMPAIGN_RECEIVED")
            Companion.NO_SESSION_EVENTS.add("+LOGIN")
            // sdkVersion is computed once here, so every event in the process shares the same
            // value.
            sdkVersion = getSDKVersion()
            analyticsKit = TBOpalKit.getKitByName("OPAL_ANALYTICS") as AnalyticsInterface?
        }

        /**
         * Encodes the SDK version as major * 10^8 + minor * 10^6 + patch * 10^4 + build number.
         * Versions without a suffix get 1000 added; develop versions are negative.
         */
        private fun getSDKVersion(): Double {
            // Any exception during parsing returns 0.0 instead of a partial value.
            var version: Long = 0
            var isDevelop = false

            try {
                val libVersionWithAlpha = "3.2.0"

                if (!UtilitiesHelper.isEmpty(libVersionWithAlpha)) {
                    // The develop flag is taken from the whole string, not from the regex groups.
                    isDevelop = libVersionWithAlpha.contains("-develop")

                    val matcher = sdkVersionPattern.matcher(libVersionWithAlpha)
                    var major: Long = 0
                    var minor: Long = 0
                    var patch: Long = 0
                    var buildNumber: Long = 0
                    var isAlphaBuild = true

                    // Each match overwrites major, minor and patch, so when there are several
                    // matches the last one wins.
                    while (matcher.find()) {
                        val groups = ArrayList<String>()
                        val nGroups = matcher.groupCount()

                        if (nGroups > 0) {
                            // skip group 0 (the whole match)
                            for (g in 1..nGroups) {
                                val groupValue = matcher.group(g)
                                if (groupValue != null) {
                                    // Groups that did not match are skipped, so the list holds
                                    // only the parts that are present.
                                    groups.add(g - 1, groupValue)
                                }
                            }
                        }
                        major = Integer.parseInt(groups[0]).toLong()
                        minor = Integer.parseInt(groups[1]).toLong()
                        patch = Integer.parseInt(groups[2]).toLong()

                        // More than three groups means a suffix or trailing number matched; only
                        // then is groups[4] read as the build number.
                        if (groups.size > 3) {
                            buildNumber = Integer.parseInt(groups[4]).toLong()
                            isAlphaBuild = false
                        }
                    }

                    // Worked example for "3.2.0": the groups are 3, 2 and 0, nothing follows, so
                    // the build number is 1000 and version = 300000000 + 2000000 + 0 + 1000 =
                    // 302001000.
                    val build = buildNumber
                    buildNumber = if (isAlphaBuild) 1000 + build else build
                    version = major * 100000000 + minor * 1000000 + patch * 10000 + buildNumber
                }
            } catch (e: Exception) {
                return 0.0
            }

            // A develop version is negated, for example -302001000.0.
            return (if (isDevelop) version * -1 else version).toDouble()
        }

        /**
         * Empties the event table.
         */
        fun emptyTable() {
            TBOpalBaseDatabaseObject.emptyTable("Event")
        }

        /**
         * Returns null when the current application has no device id; otherwise returns the rows
         * the query selects.
         */
        fun getPendingEvents() : List<Event>? {
            val application = TBOpalManager.getInstance().currentApplication

            return if (application.deviceId != null) {
                // The device id is concatenated into the SQL. The WHERE test on
                // ServerStatus.status drops events that have no matching status row, despite the
                // LEFT JOIN.
                val sql = "SELECT Event .* FROM Event " +
                        "LEFT JOIN ServerStatus ON Event.serverStatus = ServerStatus.Id " +
                        "WHERE device = " + application.deviceId + " " +
                        "AND ServerStatus.status = -1;"

                TBOpalBaseDatabaseObject.rawQuery(Event::class.java, sql) as ArrayList<Event>?
            } else {
                null
            }
        }

    }
}
