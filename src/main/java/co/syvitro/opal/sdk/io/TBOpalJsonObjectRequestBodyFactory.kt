/*
 * Builds the JSON request bodies for device, tag preferences, user, push id and event uploads.
 * Each method fills a fresh JSONObject inside a try block and prints a JSONException's stack trace
 * instead of throwing. It then logs the resulting body through Logger.internal() and returns it,
 * so a failure part way through yields a partly filled object. Preferences, user and push id
 * bodies take entity_id from TBOpalManager's current application, while each event carries its own
 * deviceEntityId.
 */
package co.syvitro.opal.sdk.io

import co.syvitro.opal.sdk.database.Device
import co.syvitro.opal.sdk.database.Event
import co.syvitro.opal.sdk.database.Preferences
import co.syvitro.opal.sdk.database.TBOpalManager
import co.syvitro.opal.sdk.database.User
import co.syvitro.opal.sdk.util.Statics
import co.syvitro.opal.sdk.util.helper.Logger
import co.syvitro.opal.sdk.util.helper.UtilitiesHelper

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object TBOpalJsonObjectRequestBodyFactory {

    /**
     * Class simple name, used as the log tag by every method here.
     */
    private val TAG = TBOpalJsonObjectRequestBodyFactory::class.java.simpleName

    // Converts the Device into a JSONObject
    @JvmStatic
    fun deviceToJson(device: Device): JSONObject {
        val body = JSONObject()

        try {
            body.put("entity_id", device.entityID)
            // The timestamp is read in seconds when the body is built, not when the Device values
            // were collected.
            body.put("timestamp", UtilitiesHelper.currentTimeSeconds())
            // org.json's put drops the key when the value is null. Nullable strings therefore go
            // through getStringOrJSONObjectNULL, while fields such as os_version and app_package
            // are put directly.
            body.put("imei", UtilitiesHelper.getStringOrJSONObjectNULL(device.imei))
            body.put("device_type", UtilitiesHelper.getStringOrJSONObjectNULL(device.deviceType))
            body.put("device_manufacturer", UtilitiesHelper.getStringOrJSONObjectNULL(device.deviceManufacturer))
            body.put("device_model", UtilitiesHelper.getStringOrJSONObjectNULL(device.deviceModel))
            body.put("screen_width", device.screenWidth)
            body.put("screen_height", device.screenHeight)
            body.put("screen_density", UtilitiesHelper.round(device.screenDensity, 2))
            body.put("network_operator", UtilitiesHelper.getStringOrJSONObjectNULL(device.networkOperator))
            body.put("country_code", UtilitiesHelper.getStringOrJSONObjectNULL(device.countryCode))
            body.put("android_id", UtilitiesHelper.getStringOrJSONObjectNULL(device.androidID))
            body.put("advertising_id", UtilitiesHelper.getStringOrJSONObjectNULL(device.advertisingID))
            body.put("os_version", device.osVersion)
            body.put("language", UtilitiesHelper.getStringOrJSONObjectNULL(device.language))
            body.put("region", UtilitiesHelper.getStringOrJSONObjectNULL(device.region))
            body.put("utcoffset", device.utcOffset)
            body.put("os_api_level", device.operatingSystemAPILevel)
            body.put("is_rooted", device.isRooted)
            body.put("app_package", device.appPackage)
            body.put("app_version", device.appVersion)
            body.put("app_build", device.appBuild)
            body.put("sdk_version", device.sdkVersion)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        Logger.internal().e(TAG, "Object: " + body)

        return body
    }

    // Converts the Preferences into a JSONObject
    @JvmStatic
    internal fun preferencesToJson(preferences: Preferences): JSONObject {
        val body = JSONObject()
        try {
            // The entity id is taken from the current application
            body.put("entity_id", TBOpalManager.getInstance()!!.currentApplication.deviceEntityId)
            body.put("tags", JSONArray(preferences.tags))
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        Logger.internal().e(TAG, "Object: " + body)
        return body
    }

    // Creates the body that associates a user with an entity
    @JvmStatic
    fun userToJson(user: User): JSONObject {
        val body = JSONObject()

        try {
            // getInstance() is asserted non-null, so calling this before the manager exists throws
            // a NullPointerException, which the JSONException catch does not handle.
            body.put("entity_id", TBOpalManager.getInstance()!!.currentApplication.deviceEntityId)
            body.put("entity_os", Statics.ANDROID_OS)
            body.put("user_id", user.userID)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        Logger.internal().e(TAG, "Object: " + body)

        return body
    }

    // Creates the body that associates a push_id with an entity
    @JvmStatic
    fun pushIdToJson(pushId: String): JSONObject {
        val body = JSONObject()
        try {
            body.put("entity_id", TBOpalManager.getInstance()!!.currentApplication.deviceEntityId)
            body.put("push_id", pushId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        Logger.internal().e(TAG, "Object: " + body)
        return body
    }

    // Converts a List of Events into a JSONObject
    @JvmStatic
    fun eventsToJson(events: List<Event>?): JSONObject {
        // A null list gives {"events":[]}: run is skipped, but the empty array is still put.
        val body = JSONObject()
        try {
            // We'll create a json array and we'll add each event json object into that one
            val jsonArray = JSONArray()

            // Add each event to the array
            events?.run {
                 forEach { event ->
                    val eventObj = JSONObject()
                    eventObj.put("action", event.action)
                    eventObj.put("user_id", UtilitiesHelper.getStringOrJSONObjectNULL(event.user))
                    eventObj.put("entity_id", event.deviceEntityId)
                    eventObj.put("campaign_id", event.campaignID)
                    eventObj.put("entity_os", Statics.ANDROID_OS)
                    // Event timestamps are held in milliseconds and sent as fractional seconds, so
                    // 1500 becomes 1.5.
                    eventObj.put("timestamp", event.timestamp / 1000.0)
                    eventObj.put("utcoffset", event.utcoffset)
                    // A missing extra is sent as an empty object rather than left out.
                    eventObj.put("extra", if (event.extra != null) JSONObject(event.extra) else JSONObject())
                    eventObj.put("category", event.category)
                    eventObj.put("type", event.eventType)
                    eventObj.put("session_id", event.sessionId)
                    eventObj.put("sequence", event.sessionSequenceNumber)
                    eventObj.put("event_id", event.eventId)

                    // Adding event to events array
                    jsonArray.put(eventObj)
                }
            }
            // We put the array in the events
            body.put("events", jsonArray)
        } catch (e: JSONException) {
            // A JSONException from any event stops the loop before events is put, so the returned
            // body is then {} with no events key at all.
            e.printStackTrace()
        }

        // The logged text is the whole body, ids included.
        Logger.internal().e(TAG, "Object: " + body)

        return body
    }
}
