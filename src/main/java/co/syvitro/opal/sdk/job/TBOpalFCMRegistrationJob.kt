package co.syvitro.opal.sdk.job

import android.content.Context
import androidx.annotation.Keep
import androidx.work.BackoffPolicy
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters
import co.syvitro.opal.sdk.database.MessagingToken
import co.syvitro.opal.sdk.database.PushGateway
import co.syvitro.opal.sdk.database.TBOpalManager
import co.syvitro.opal.sdk.io.RequestManager
import co.syvitro.opal.sdk.util.Statics
import co.syvitro.opal.sdk.util.helper.Logger
import com.google.firebase.FirebaseApp
import com.google.firebase.iid.FirebaseInstanceId
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic

/**
 * Job that registers the user with Firebase Cloud Messaging
 *
 */
class TBOpalFCMRegistrationJob(appContext: Context, workerParams: WorkerParameters): TBOpalJob(appContext, workerParams) {

    /**
     * Companion object to hold TAGs for logging and WorkManager
     */
    @Keep
    companion object {

        /**
         * Logging TAG
         */
        @Keep
        @JvmStatic
        val TAG = PREFIX + "FCM_registration_job"

        /**
         * Schedule an FCM registration job and provide the ability to
         * completely submit the push token to Opal regardless of if we
         * already have a valid push token
         *
         * @param force boolean indicating if a force update should occur regardless
         * of registration status (default = false)
         */
        @Keep
        @JvmStatic
        fun scheduleJob(force: Boolean = false) {
            // Build the Job
            val builder = OneTimeWorkRequest.Builder(TBOpalFCMRegistrationJob::class.java)
                    .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, Statics.EXPONENTIAL_BACKOFF, TimeUnit.MILLISECONDS)
                    .setInputData(Data.Builder()
                            .putBoolean("force", force)
                            .build()
                    )
                    .addTag(TAG)
                    .build()
            // schedule/queue the work
            workManager.beginUniqueWork(TAG, ExistingWorkPolicy.REPLACE, builder).enqueue()
        }
    }

    /**
     * Does nothing when token is null. A blank but non-null token is still stored on mt and sent.
     */
    private fun sendToken(mt: MessagingToken, token: String?) {
        token?.let {
            mt.token = it
            RequestManager.getInstance().updatePushTokenInOpal(mt)
        }
    }

    /**
     * This is where the actual method will go that performs
     * our expensively work.
     *
     * We use a try/catch to catch any issues and return a
     * retry result when an error occurs.
     *
     * Returning success result tells the OS that the task/job
     * completed successfully. It will *_not_* re-run the job.
     * Returning a retry result tells the OS the job did not
     * complete successfully and it will try to reattempt the
     * work based off the set backoffCriteria.
     * Returning failure result tells the OS the job did not
     * complete successfully and it will *_not_* re-run the job.
     *
     * @return Result - [ListenableWorker.Result.success]
     *                  or [ListenableWorker.Result.retry]
     */
    override fun doWork(): ListenableWorker.Result {
        Logger.internal().w(TAG, "doWork()")
        // A missing key reads as false, which matches the default of scheduleJob.
        val forceRegistration = inputData.getBoolean("force", false)
        var setToken: String? = null
        val pushGateway = PushGateway.getPushGateway(TBOpalManager.getInstance().currentApplication)
        val messagingToken = MessagingToken.getOrCreateMessagingToken()

        // This token was stored by an earlier run. It is compared with the freshly fetched one
        // below.
        val pushToken = messagingToken.token

        // Without a push gateway there is no sender id to fetch a fresh token. Only a forced run
        // resends the stored token, and the job returns retry either way.
        if (pushGateway == null) {
            Logger.internal().e(TAG, "pushGateway is null")

            // if we are forcing a registration attempt and we have a
            // token then register the push token
            if (forceRegistration) {
                // if push token is not null we need to store it
                if (!pushToken.isNullOrBlank()) {
                    sendToken(messagingToken, pushToken)
                }
            }
        } else {
            var x: Exception? = null
            // A failed fetch leaves setToken null. The decision is made below instead of returning
            // early.
            try {
                val app = FirebaseApp.getInstance()!!

                val instance = FirebaseInstanceId.getInstance(app)
                val t = instance.getToken(
                        pushGateway.senderID, "FCM")

                setToken = t
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                // We are forcing push token registration
                if (forceRegistration) {

                    // On a forced run, fall back to the stored token when no fresh token was
                    // obtained.
                    if (setToken.isNullOrBlank()) {
                        if (!pushToken.isNullOrBlank()) {
                            setToken = pushToken
                        }
                    }

                } else {

                    // We didn't fail to acquire a push token
                    if (!setToken.isNullOrBlank()) {
                        // On an unforced run, skip the request only when the fresh token equals
                        // the stored one and serverStatus is set and not false.
                        if (pushToken == setToken && messagingToken.serverStatus != null
                                && !messagingToken.serverStatus!!.isFalse) {
                            // no need to update anything we are done
                            return ListenableWorker.Result.success()
                        }
                    } else {
                        // We failed to acquire a push token. Only use the stored token
                        // if it is not blank and if the server status is false
                        if (!pushToken.isNullOrBlank()) {
                            // Without a fresh token, resend the stored one only when serverStatus
                            // is explicitly false. A null status leaves setToken null, and the job
                            // retries.
                            if (messagingToken.serverStatus != null
                                    && messagingToken.serverStatus!!.isFalse) {
                                // Set token to pushToken to register with Opal
                                setToken = pushToken
                            }
                        }
                    }
                }

                // This is a null check, not a blank check, so a blank token that reaches here is
                // still sent.
                if (setToken != null) {
                    sendToken(messagingToken, setToken)
                    return ListenableWorker.Result.success()
                } else {
                    return ListenableWorker.Result.retry()
                }
            } catch (e: Exception) {
                // Held and printed below so that any exception in this block ends in retry.
                x = e
            }

            x?.printStackTrace()
            return ListenableWorker.Result.retry()
        }
        return ListenableWorker.Result.retry()
    }
}
