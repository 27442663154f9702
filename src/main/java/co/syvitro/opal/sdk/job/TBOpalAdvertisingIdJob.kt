package co.syvitro.opal.sdk.job

import android.content.Context
import androidx.annotation.Keep
import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters
import co.syvitro.opal.sdk.Opal
import co.syvitro.opal.sdk.database.TBOpalManager
import co.syvitro.opal.sdk.util.Statics
import co.syvitro.opal.sdk.util.helper.Logger
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic

/**
 * Reads the advertising id from Google Play services and stores it on the current application's
 * device. Every failure path returns retry, so the backoff set on the request applies.
 */
class TBOpalAdvertisingIdJob(appContext: Context, workerParams: WorkerParameters): TBOpalJob(appContext, workerParams) {

    // Used to schedule the job
    @Keep
    companion object {

        // Logging TAG
        @JvmStatic
        val TAG = PREFIX + "advertising_id_job"
        @JvmStatic
        val OLD_TAG = OLD_PREFIX + "advertising_id_job"

        // Used to cache the job so that if they try to schedule again
        // it will overwrite the job.
        private var request: OneTimeWorkRequest? = null

        // Lazy load the job
        @JvmStatic
        val job: OneTimeWorkRequest
            get() {
                // Built once per process and reused, so every scheduleJob call enqueues the same
                // request with the same initial delay and backoff.
                if (request == null) {
                    request = OneTimeWorkRequest.Builder(TBOpalAdvertisingIdJob::class.java)
                            .setInitialDelay(Statics.ADVERTISING_ID_JOB_DELAY, TimeUnit.MILLISECONDS)
                            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, Statics.EXPONENTIAL_BACKOFF, TimeUnit.MILLISECONDS)
                            .addTag(TAG)
                            .build()
                }
                // Cannot be null here because the branch above assigns it when it is unset.
                return request!!
            }

        @JvmStatic
        fun scheduleJob() {
            Logger.internal().d(TAG, "scheduleJob()")
            workManager.beginUniqueWork(TAG, ExistingWorkPolicy.REPLACE, job).enqueue()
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
        val adInfo: AdvertisingIdClient.Info
        // Play services errors and IOException all return retry instead of failure, so the id is
        // fetched again later.
        try {
            // Must pass it the context
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(Opal.ctx!!)
        } catch (e: GooglePlayServicesNotAvailableException) {
            Logger.internal().e(TAG, "GooglePlayServicesNotAvailableException", e)
            return ListenableWorker.Result.retry()
        } catch (e: GooglePlayServicesRepairableException) {
            Logger.internal().e(TAG, "GooglePlayServicesRepairableException", e)
            return ListenableWorker.Result.retry()
        } catch (e: IOException) {
            Logger.internal().e(TAG, "IOException", e)
            return ListenableWorker.Result.retry()
        }
        // Any exception while reading the manager or device also becomes retry instead of failing
        // the worker.
        try {
            val currentApplication = TBOpalManager.getInstance().currentApplication
            val device = currentApplication.device
            // Check to see if the user has enabled restricted mode.
            // If not set the information.
            if (adInfo.isLimitAdTrackingEnabled) {
                Logger.internal().e(TAG, "Restricted")
                // user opted out of tracking ads, so nothing will be stored.
                return ListenableWorker.Result.success()
            } else {
                val aid = adInfo.id
                // set the advertising id
                if (device?.advertisingID == null || device.advertisingID != aid) {
                    Logger.internal().e(TAG, "Setting Advertising ID: $aid")
                    device?.advertisingID = aid
                }
            }
        } catch (e: Exception) {
            Logger.internal().e(TAG, "Exception", e)
            return ListenableWorker.Result.retry()
        }

        // Reached only after the id was read and tracking is not limited.
        return ListenableWorker.Result.success()
    }
}
