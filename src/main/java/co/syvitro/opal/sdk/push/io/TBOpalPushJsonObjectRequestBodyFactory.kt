/*
 * Builds the JSON request bodies that describe this device's inbox state: its entity id, the last
 * inbox access time, and lists of read or deleted items. Each method starts a new JSONObject and
 * fills it inside a try block. A failure there prints the stack trace and leaves out the remaining
 * keys, and the possibly partial object is still logged and returned. The only state the methods
 * share is the log tag. Methods with no Application parameter read the current application from
 * the TBOpalManager singleton, and the timestamp method also reads the active user from it.
 */
package co.syvitro.opal.sdk.push.io

import co.syvitro.opal.sdk.database.Application
import co.syvitro.opal.sdk.database.InboxItem
import co.syvitro.opal.sdk.database.TBOpalManager
import co.syvitro.opal.sdk.util.Statics
import co.syvitro.opal.sdk.util.helper.Logger
import co.syvitro.opal.sdk.util.helper.UtilitiesHelper
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object TBOpalPushJsonObjectRequestBodyFactory {
    private val TAG = TBOpalPushJsonObjectRequestBodyFactory::class.java.simpleName

    @JvmStatic
    fun buildEntityIdPayload(): JSONObject {
        val obj = JSONObject()
        try {
            obj.put("entity_id", TBOpalManager.getInstance().currentApplication.deviceEntityId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // The body is logged on the internal logger's e level whether or not the put succeeded.
        Logger.internal().e(TAG, "Object: $obj")
        return obj
    }

    @JvmStatic
    fun buildTimestampPayload(appObj: Application?): JSONObject {
        val obj = JSONObject()
        try {
            val device = appObj!!.device
            var deviceTimestamp: Long = 0
            if (device != null) {
                deviceTimestamp = device!!.lastInboxAccess
            }
            val user = TBOpalManager.getInstance().getActiveUser()
            if (user != null) {
                val userTimestamp = user!!.lastInboxAccess
                Logger.internal().d(TAG, "USER timestamp: $userTimestamp")
                if (deviceTimestamp > userTimestamp) {
                    deviceTimestamp = userTimestamp
                }
            }

            // When there is no device these two puts pass null, and org.json removes the key
            // instead of writing a JSON null.
            obj.put("entity_id", if (device != null) device!!.entityID else null)
            obj.put("created_at", if (device != null) device!!.createdAt else null)
            obj.put("entity_os", Statics.ANDROID_OS)
            // Unlike entity_id, user_id is always present: it is an explicit JSONObject.NULL when
            // there is no active user.
            obj.put("user_id", if (user != null) UtilitiesHelper.getStringOrJSONObjectNULL(user!!.userID) else JSONObject.NULL)
            obj.put("timestamp", deviceTimestamp)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        Logger.internal().e(TAG, "Object: $obj")
        return obj
    }

    @JvmStatic
    fun buildDeletedPayload(appObj: Application, deletedItems: List<InboxItem>): JSONObject {
        val obj = JSONObject()

        try {
            val deletedArray = JSONArray()
            for (item in deletedItems) {
                val deletedObj = JSONObject()
                deletedObj.put("campaign_id", item.campaignID)
                deletedObj.put("category", item.category)
                deletedObj.put("entity_id", appObj.deviceEntityId)
                deletedObj.put("entity_os", Statics.ANDROID_OS)
                deletedObj.put("user_id", if (item.user != null) UtilitiesHelper.getStringOrJSONObjectNULL(item.user!!.userID) else JSONObject.NULL)
                deletedObj.put("timestamp", item.deletedAt)
                deletedArray.put(deletedObj)
            }
            obj.put("deleted", deletedArray)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        Logger.internal().e(TAG, "Object: $obj")
        return obj
    }

    @JvmStatic
    fun buildEntityIdOnlyPayload(): JSONObject {
        val obj = JSONObject()
        try {
            obj.put("entity_id", TBOpalManager.getInstance().currentApplication.deviceEntityId)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        Logger.internal().e(TAG, "Object: $obj")
        return obj
    }

    @JvmStatic
    fun buildReadPayload(appObj: Application, readItems: List<InboxItem>): JSONObject {
        val obj = JSONObject()

        try {
            val readArray = JSONArray()
            for (item in readItems) {
                val readObj = JSONObject()
                readObj.put("campaign_id", item.campaignID)
                readObj.put("category", item.category)
                readObj.put("entity_id", appObj.deviceEntityId)
                readObj.put("entity_os", Statics.ANDROID_OS)
                readObj.put("user_id", if (item.user != null) UtilitiesHelper.getStringOrJSONObjectNULL(item.user!!.userID) else JSONObject.NULL)
                readObj.put("timestamp", item.readAt)
                readArray.put(readObj)
            }
            obj.put("read", readArray)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        Logger.internal().e(TAG, "Object: $obj")
        return obj
    }
}
