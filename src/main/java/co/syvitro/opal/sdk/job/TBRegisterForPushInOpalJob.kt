/*
 * Wraps push registration in a one-off WorkManager job, so registerForPushMessaging runs in the
 * background instead of on the caller's thread. scheduleJob queues the job under the unique name
 * TAG. Each run fetches the PushKit singleton and registers without forcing.
 */
package co.syvitro.opal.sdk.job

import android.content.Context
import androidx.annotation.Keep
import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters
import co.syvitro.opal.sdk.push.PushKit
import co.syvitro.opal.sdk.util.Statics
import co.syvitro.opal.sdk.util.helper.Logger
import java.util.concurrent.TimeUnit

class TBRegisterForPushInOpalJob(appContext: Context, workerParams: WorkerParameters) :
    TBOpalJob(appContext, workerParams) {

    override
    fun doWork(): ListenableWorker.Result {
        Logger.internal().d(TAG, "doWork()")

        // With no PushKit instance the job throws instead of returning a result, so nothing is
        // registered on that run.
        val pushKit = PushKit.getInstance() ?: throw NullPointerException()
        pushKit.registerForPushMessaging(force = false)

        return ListenableWorker.Result.success()
    }

    @Keep
    companion object {

        @JvmStatic
        val TAG: String

        init {
            TAG = PREFIX + "fcm_register_for_push_job"
        }

        @JvmStatic
        fun scheduleJob() {
            val tbRegisterForPush = OneTimeWorkRequest
                .Builder(TBRegisterForPushInOpalJob::class.java)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, Statics.EXPONENTIAL_BACKOFF, TimeUnit.MILLISECONDS)
                .addTag(TAG)
                .build()

            // REPLACE cancels any pending or running work under the same unique name, so repeated
            // calls leave a single queued registration.
            workManager
                .beginUniqueWork(TAG, ExistingWorkPolicy.REPLACE, tbRegisterForPush)
                .enqueue()
        }
    }
}
