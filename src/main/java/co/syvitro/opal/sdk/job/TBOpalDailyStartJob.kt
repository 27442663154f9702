package co.syvitro.opal.sdk.job

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkerParameters
import co.syvitro.opal.sdk.database.TBOpalManager
import co.syvitro.opal.sdk.util.Statics
import co.syvitro.opal.sdk.util.helper.Logger
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic

/**
 * Job that performs a "daily start", which means to start Opal again.
 *
 */
class TBOpalDailyStartJob(appContext: Context, workerParams: WorkerParameters): TBOpalJob(appContext, workerParams) {

    /**
     * Companion object to hold TAGs for logging and WorkManager
     */
    companion object {

        /**
         * Logging TAG
         */
        @JvmStatic
        val TAG = PREFIX + "daily_start_job"
        @JvmStatic
        val OLD_TAG = OLD_PREFIX + "daily_start_job"

        /**
         * schedule[d] Daily Start Job
         */
        @JvmStatic
        fun scheduleJob() {
            // validate the if the job is not already active
            if (isNotScheduled(TAG)) {
                // Scheduling happens only when isNotScheduled finds no unfinished work for TAG.
                // Repeated calls therefore keep the running period, and REPLACE applies only to
                // finished work.
                Logger.internal().d(TAG, "scheduleJob()")
                // Build the periodic work request
                val builder = PeriodicWorkRequest.Builder(TBOpalDailyStartJob::class.java,
                                                    Statics.DAILY_START_JOB_INTERVAL, TimeUnit.MILLISECONDS,
                                                    Statics.DAILY_START_JOB_FLEX_INTERVAL, TimeUnit.MILLISECONDS)
                        .addTag(TAG)
                        .build()
                // queue the work
                workManager.enqueueUniquePeriodicWork(TAG, ExistingPeriodicWorkPolicy.REPLACE, builder)
            }
        }
    }

    /**
     * This is where the actual method will go that performs
     * our expensively work.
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
     */
    override fun doWork(): ListenableWorker.Result {
        Logger.internal().w(TAG, "doWork()")
        // Runs once per DAILY_START_JOB_INTERVAL, somewhere inside the flex window at the end of
        // each period.
        TBOpalManager.getInstance().startOpal(force = true)
        // Always success, so no backoff ever applies. The next run comes only from the periodic
        // schedule.
        return ListenableWorker.Result.success()
    }
}
