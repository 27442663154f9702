/*
 * Sends SDK state to the backend as POST JSON requests through two Volley queues. One queue has a
 * single network thread and carries push token, preferences, user and device updates. The other
 * uses Volley's default thread pool and carries event batches. Each update marks its object
 * pending, builds the body with TBOpalJsonObjectRequestBodyFactory and queues it. Success sets
 * status OK only if the object is still pending, and errors set status false. When the device
 * update succeeds with active true, it goes on to resend the user and register for push.
 */
package co.syvitro.opal.sdk.io

import androidx.annotation.Keep
import com.android.volley.DefaultRetryPolicy
import com.android.volley.NoConnectionError
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.BasicNetwork
import com.android.volley.toolbox.HurlStack
import com.android.volley.toolbox.NoCache
import co.syvitro.opal.sdk.configuration.ConfigurationManager
import co.syvitro.opal.sdk.database.Event
import co.syvitro.opal.sdk.database.MessagingToken
import co.syvitro.opal.sdk.database.Preferences
import co.syvitro.opal.sdk.database.TBOpalBaseDatabaseObject
import co.syvitro.opal.sdk.database.TBOpalManager
import co.syvitro.opal.sdk.database.User
import co.syvitro.opal.sdk.job.TBOpalFCMRegistrationJob
import co.syvitro.opal.sdk.kit.TBOpalKit
import co.syvitro.opal.sdk.kit.iface.AnalyticsInterface
import co.syvitro.opal.sdk.kit.iface.PushInterface
import co.syvitro.opal.sdk.util.Statics
import co.syvitro.opal.sdk.util.helper.Logger
import org.json.JSONException

internal class RequestManager protected constructor() {
    private val singleRequestQueue: RequestQueue
    private val multipleRequestQueue: RequestQueue

    @Keep
    companion object {
        val TAG = RequestManager::class.java.simpleName

        private var instance: RequestManager? = null
        /**
         * The instance is created on the first call, and every later call returns that same
         * instance.
         */
        fun getInstance(): RequestManager {
            if (instance == null) instance = RequestManager()
            return instance!!
        }
    }

    init {
        // A thread pool size of 1 gives this queue one network dispatcher, so its requests are
        // sent one after another.
        singleRequestQueue = RequestQueue(NoCache(), BasicNetwork(HurlStack()), 1)
        multipleRequestQueue = RequestQueue(NoCache(), BasicNetwork(HurlStack()))
        singleRequestQueue.start()
        // Volley queues dispatch nothing until they are started.
        multipleRequestQueue.start()
    }

    fun updatePushTokenInOpal(token: MessagingToken?) {
        // A null or empty token returns at once, with no status change and no request.
        if(token == null || token.token.isNullOrEmpty()) return

        Logger.internal().d(TAG,"registerForPushMessagingInOpal")

        token.setStatusPending()

        val json = TBOpalJsonObjectRequestBodyFactory.pushIdToJson(token.token!!)
        val request = TBOpalJsonObjectRequest(1, EndPoints.UPDATE_FCM_TOKEN_URL, json, {
            // The pending check means a status set elsewhere while the request was in flight is
            // not overwritten by OK.
            if (token.serverStatus!!.isPending) {
                token.setStatusOK()
                token.save()
            }
        }, {
            token.setStatusFalse()
            token.save()
            Logger.internal().logVolleyError(TAG, it)
        })
        addToSingleRequestQueue(request)
    }

    fun updatePreferencesInOpal(preferences: Preferences) {
        Logger.internal().d(TAG, "updatePreferencesInOpal")

        preferences.setStatusPending()

        val json = TBOpalJsonObjectRequestBodyFactory.preferencesToJson(preferences)
        val request = TBOpalJsonObjectRequest(1, EndPoints.REGISTER_PREFERENCES_URL, json, { response ->
            Logger.internal().e(TAG, response.toString())
            // Unlike the token callbacks, neither preferences callback calls save.
            if (preferences.serverStatus!!.isPending) preferences.setStatusOK()
        }, {
            Logger.internal().logVolleyError(TAG, it)
            preferences.setStatusFalse()
        })
        addToSingleRequestQueue(request)
    }

    fun updateUserInOpal(user: User?) {
        Logger.internal().d(TAG, "updateUserInOpal")

        // A null user throws a NullPointerException here, before any request is built.
        user!!.setStatusPending()

        // A default user logs in through its own endpoint.
        val url = if (!user.isDefault) {
            EndPoints.LOGIN_USER_URL
        } else {
            EndPoints.LOGIN_DEFAULT_USER_URL
        }
        val json = TBOpalJsonObjectRequestBodyFactory.userToJson(user)
        val pushInterface = TBOpalKit.getKitByName("OPAL_PUSH") as PushInterface?
        val request = TBOpalJsonObjectRequest(1, url, json, {
            if (user.serverStatus!!.isPending) user.setStatusOK()
            // The inbox is fetched only after a successful login. A failed login only refreshes
            // the unread count.
            pushInterface?.fetchInboxInternal()
        }, {
            user.setStatusFalse()
            pushInterface?.notifyUnreadCount()
            Logger.internal().logVolleyError(TAG, it)
        })
        addToSingleRequestQueue(request)
        // The login analytics event is logged as soon as the request is queued, whatever the
        // server later answers.
        val kit = TBOpalKit.getKitByName("OPAL_ANALYTICS") as AnalyticsInterface?
        kit?.logDefaultAppEvent("+LOGIN", null)
    }

    fun updateActiveDeviceInOpal(active: Boolean) {
        Logger.internal().d(TAG, "updateDeviceInOpal")

        val device = TBOpalManager.instance.currentApplication.device

        device!!.setStatusPending()

        val json = TBOpalJsonObjectRequestBodyFactory.deviceToJson(device)
        val request = TBOpalJsonObjectRequest(1, EndPoints.INIT_URL, json, { response ->
            val updatedDevice = TBOpalManager.instance.currentApplication.device
            Logger.internal().e(TAG, response.toString())
            try {
                updatedDevice!!.createdAt = response.getLong("createdAt")
                updatedDevice.save()
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            if (updatedDevice!!.serverStatus!!.isPending) updatedDevice.setStatusOK()
            ConfigurationManager.loadFeatures(response)
            // Only an active update resends the stored active user, which is marked false first,
            // and then schedules the FCM job and push registration.
            if (active) {
                val activeUser = TBOpalManager.instance.getActiveUser()
                if (activeUser != null) {
                    activeUser.setStatusFalse()
                    updateUserInOpal(activeUser)
                }

                TBOpalFCMRegistrationJob.scheduleJob(true)
                val pushInterface = TBOpalKit.getKitByName("OPAL_PUSH") as PushInterface?
                pushInterface?.registerForPushMessaging(true)
            }
        }, {
            val currentDevice = TBOpalManager.instance.currentApplication.device
            currentDevice!!.setStatusFalse()
            Logger.internal().logVolleyError(TAG, it)
        })
        addToSingleRequestQueue(request)
    }

    fun <T> addToMultipleRequestQueue(request: Request<T>) {
        // With zero retries and a zero backoff multiplier, each request is tried once within the
        // Statics timeout.
        request.setRetryPolicy(
            DefaultRetryPolicy(Statics.DEFAULT_REQUEST_TIMEOUT, 0, 0f))
        multipleRequestQueue.add(request)
        Logger.internal().e(TAG, request.url)
    }

    fun <T> addToSingleRequestQueue(request: Request<T>) {
        request.setRetryPolicy(
            DefaultRetryPolicy(Statics.DEFAULT_REQUEST_TIMEOUT, 0, 0f))
        singleRequestQueue.add(request)
        Logger.internal().e(TAG, request.url)
    }

    fun logEventsInOpal(events: ArrayList<Event>) {
        Logger.internal().d(TAG,"logEventsInOpal")
        // The events are marked pending before they are sent, so their status shows the batch is
        // in flight.
        for (currentEvent in events) currentEvent.setStatusPending()
        val json = TBOpalJsonObjectRequestBodyFactory.eventsToJson(events)
        val request = TBOpalJsonObjectRequest(1, EndPoints.REPORT_EVENTS_URL, json, { response ->
            Logger.internal().e(TAG, response.toString())
            // On success the whole batch is deleted locally, because the server now holds it.
            TBOpalBaseDatabaseObject.deleteAll(events)
        }, { error ->
            Logger.internal().logVolleyError(TAG, error)

            // Connection errors always keep the events and mark them failed. For other errors,
            // status 400 or 406 drops them, and any other status marks them failed.
            if (error is NoConnectionError) {
                for (currentEvent in events) currentEvent.setStatusFalse()
            } else {
                // statusCode stays 0 when the error has no network response, such as a timeout, so
                // those events are marked failed. For example, a 406 deletes the batch, while a
                // 500 keeps it marked false.
                var statusCode = 0
                if (error != null && error.networkResponse != null) statusCode = error.networkResponse.statusCode
                if (statusCode == 400 || statusCode == 406) {
                    TBOpalBaseDatabaseObject.deleteAll(events)
                } else {
                    for (currentEvent in events) currentEvent.setStatusFalse()
                }
            }
        })
        addToMultipleRequestQueue(request)
    }
}
