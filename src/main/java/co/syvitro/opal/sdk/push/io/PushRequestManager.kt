/*
 * Sends push-related POST requests (Volley method 1) to the Opal backend and mirrors their outcome
 * in local status flags on PushGateway and InboxItem objects. Each companion function builds a
 * JSON body with TBOpalPushJsonObjectRequestBodyFactory, wraps it in a TBOpalJsonObjectRequest and
 * enqueues it on the shared RequestManager. Success listeners move still-pending statuses to OK,
 * while error listeners set them False. Inbox fetching instead hands the raw response, or a mapped
 * error, to an InboxCallback. Deletions use the multiple-request queue and every other call uses
 * the single-request queue.
 */
package co.syvitro.opal.sdk.push.io

import androidx.annotation.Keep
import co.syvitro.opal.sdk.database.Application
import co.syvitro.opal.sdk.database.InboxItem
import co.syvitro.opal.sdk.database.PushGateway
import co.syvitro.opal.sdk.database.TBOpalManager
import co.syvitro.opal.sdk.io.EndPoints
import co.syvitro.opal.sdk.io.RequestManager
import co.syvitro.opal.sdk.io.TBOpalJsonObjectRequest
import co.syvitro.opal.sdk.push.delivery.error.InboxErrorMapper
import co.syvitro.opal.sdk.push.inbox.InboxCallback
import co.syvitro.opal.sdk.util.helper.JSONHelper
import co.syvitro.opal.sdk.util.helper.Logger
import com.android.volley.Response
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class PushRequestManager {

  @Keep
  companion object {
    val TAG = PushRequestManager::class.java.simpleName

    /**
     * Created on the first getInstance call and returned on later calls.
     */
    private var instance: PushRequestManager? = null
    fun getInstance(): PushRequestManager {
      if (instance == null) instance = PushRequestManager()
      return instance!!
    }

    @JvmStatic
    fun enablePushMessagingInOpal(gateway: PushGateway) {
      Logger.internal().d(TAG, "enablePushMessagingInOpal")
      // The status is set to pending before sending, because the success listener only promotes a
      // status that is still pending to OK.
      gateway.setStatusPending()
      val requestBody = TBOpalPushJsonObjectRequestBodyFactory.buildEntityIdPayload()
      // method 1 is POST
      val request = TBOpalJsonObjectRequest(1, EndPoints.ENABLE_PUSH_MESSAGING_URL, requestBody,
          Response.Listener<JSONObject> { response ->
            if (gateway.serverStatus!!.isPending) gateway.setStatusOK()
            Logger.internal().e(TAG, response.toString())
            Logger.internal().e(TAG, "enablePushMessagingInOpal onSuccess")
          }, Response.ErrorListener { error ->
        gateway.setStatusFalse()
        Logger.internal().logVolleyError(TAG, error)
      }
      )
      RequestManager.getInstance().addToSingleRequestQueue(request)
    }

    @JvmStatic
    fun getInboxFromOpal(inboxCallback: InboxCallback, application: Application) {
      Logger.internal().d(TAG, "getInboxFromOpal")
      // The request body is derived from the given application through buildTimestampPayload.
      val requestBody = TBOpalPushJsonObjectRequestBodyFactory.buildTimestampPayload(application)
      val request = TBOpalJsonObjectRequest(1, EndPoints.GET_INBOX_URL, requestBody,
          Response.Listener<JSONObject> { response: JSONObject ->
            Logger.internal().e(TAG, response.toString())
            inboxCallback.onInboxResponse(response)
          }, Response.ErrorListener { error ->
        Logger.internal().logVolleyError(TAG, error)
        // Volley errors are translated by InboxErrorMapper before reaching the callback, so
        // callers never see the raw Volley error.
        inboxCallback.onInboxError(InboxErrorMapper.map(error))
      }
      )
      RequestManager.getInstance().addToSingleRequestQueue(request)
    }

    @JvmStatic
    fun deleteInboxItems(list: List<InboxItem>?) {
      Logger.internal().d(TAG, "deleteInboxItems")
      // A null or empty list returns early, with no request sent and no status changed.
      if (list.isNullOrEmpty()) return
      for (item in list) {
        // Every item stays pending until one of the listeners below resolves it.
        item.setStatusPending()
      }
      val app = TBOpalManager.getInstance().currentApplication
      val requestBody = TBOpalPushJsonObjectRequestBodyFactory.buildDeletedPayload(app, list)
      val request = TBOpalJsonObjectRequest(1, EndPoints.DELETE_INBOX_ITEM_URL, requestBody,
          Response.Listener<JSONObject> { response: JSONObject ->
            Logger.internal().e(TAG, response.toString())
            // For each item in list order, only the first remaining entry of "deleted" is checked,
            // and that entry is removed whether or not it matched, so the response must list ids
            // in the same order. Example: items [A,B] with deleted [{A,true},{B,false}] gives A
            // handled as deleted and B set False. With deleted [{B,..},{A,..}], neither item
            // matches its entry, and both stay pending.
            var array: JSONArray?
            try {
              array = response.getJSONArray("deleted")
              for (item in list) {
                if (array != null) {
                  Logger.internal().e(TAG, array.toString())
                  if (array.length() > 0) {
                    val jsonObject = array.getJSONObject(0)
                    val campaignID = jsonObject.getString("id")
                    if (item.campaignID == campaignID) {
                      val status = jsonObject.getBoolean("status")
                      if (status) {
                        // items of category 1 are kept and only marked as synced
                        if (item.category != 1) {
                          // Items of any category other than 1 have delete() called on them once
                          // the server reports success.
                          item.delete()
                        } else {
                          if (item.serverStatus!!.isPending) {
                            item.setStatusOK()
                          }
                        }
                      } else {
                        item.setStatusFalse()
                      }
                    }
                    // The head entry is dropped even on a mismatch, so the next item compares
                    // against the following entry.
                    array = JSONHelper.remove(0, array)
                  }
                }
              }
            } catch (e: JSONException) {
              // A missing key or a wrong type sets every item in the list False, including items
              // the loop had already handled.
              for (item in list) {
                item.setStatusFalse()
              }
              e.printStackTrace()
            }
          },
          Response.ErrorListener { error ->
            Logger.internal().logVolleyError(TAG, error)
            // A request failure also marks every item False, so none of them stays pending.
            for (item in list) {
              item.setStatusFalse()
            }
          }
      )
      // Unlike the other calls, this request goes to the multiple-request queue.
      RequestManager.getInstance().addToMultipleRequestQueue(request)
    }

    @JvmStatic
    fun disablePushMessagingInOpal(gateway: PushGateway) {
      Logger.internal().d(TAG, "disablePushMessagingInOpal")
      val requestBody = TBOpalPushJsonObjectRequestBodyFactory.buildEntityIdOnlyPayload()
      // Neither path sets the gateway pending first, so the success listener sets OK only if the
      // status was already pending. Both paths clear shouldReceivePushMessages and save, whatever
      // the server replies.
      val request = TBOpalJsonObjectRequest(
          1, EndPoints.DISABLE_PUSH_MESSAGING_URL, requestBody,
          Response.Listener<JSONObject> { response: JSONObject ->
            gateway.setShouldReceivePushMessages(false)
            if (gateway.serverStatus!!.isPending) gateway.setStatusOK()
            gateway.save()
            Logger.internal().e(TAG, response.toString())
          }, Response.ErrorListener { error ->
        gateway.setShouldReceivePushMessages(false)
        gateway.setStatusFalse()
        gateway.save()
        Logger.internal().logVolleyError(TAG, error)
      }
      )
      RequestManager.getInstance().addToSingleRequestQueue(request)
    }

    @JvmStatic
    fun readInboxItems(list: List<InboxItem>?) {
      Logger.internal().d(TAG, "readInboxItems")
      if (list.isNullOrEmpty()) return
      for (item in list) {
        item.setStatusPending()
      }
      val app = TBOpalManager.getInstance().currentApplication
      val requestBody = TBOpalPushJsonObjectRequestBodyFactory.buildReadPayload(app, list)

      val request = TBOpalJsonObjectRequest(1, EndPoints.READ_INBOX_ITEM_URL, requestBody,
          Response.Listener<JSONObject> { response: JSONObject ->
            Logger.internal().e(TAG, response.toString())
            var array: JSONArray?
            try {
              // Each item searches the whole "read" array for its id, so the order of entries does
              // not matter. Example: items [A,B] with read [{B,true},{A,false}] first finds A at
              // index 1 and sets it False, which leaves [{B,true}]. B is then found at index 0 and
              // set OK if it is still pending. An item whose id is absent stays pending.
              array = response.getJSONArray("read")
              for (item in list) {
                if (array != null) {
                  Logger.internal().e(TAG, array.toString())
                  for (i in 0 until array.length()) {
                    val jsonObject = array!!.getJSONObject(i)
                    val campaignID = jsonObject.getString("id")
                    if (item.campaignID == campaignID) {
                      if (jsonObject.getBoolean("status")) { //SUCCESS
                        if (item.serverStatus!!.isPending) item.setStatusOK()
                      } else { //FAILURE
                        item.setStatusFalse()
                      }
                      // The matched entry is removed so that it cannot match again. The break is
                      // needed because the removal shifts later indices.
                      array = JSONHelper.remove(i, array!!)
                      break
                    }
                  }
                }
              }
            } catch (e: JSONException) {
              e.printStackTrace()
              // Any JSON failure sets all items False, including items whose entries were already
              // processed.
              for (item in list) {
                item.setStatusFalse()
              }
            }
          },
          Response.ErrorListener { error ->
            for (item in list) {
              item.setStatusFalse()
            }
            Logger.internal().logVolleyError(TAG, error)
          }
      )
      // The request goes to the single-request queue.
      RequestManager.getInstance().addToSingleRequestQueue(request)
    }
  }
}
