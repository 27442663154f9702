/*
 * Runs periodic background upkeep for the registered SDK kits through WorkManager. scheduleJob
 * enqueues one unique periodic request named TAG, which runs only while a network is connected and
 * the battery is not low. Each run walks the shared kit registry held by TBOpalKit and asks every
 * available kit to do its own maintenance.
 */
package co.syvitro.opal.sdk.job

import android.content.Context
import androidx.annotation.Keep
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkerParameters
import co.syvitro.opal.sdk.kit.TBOpalKit
import co.syvitro.opal.sdk.util.Statics
import co.syvitro.opal.sdk.util.helper.Logger
import java.util.concurrent.TimeUnit

class TBOpalMaintenanceJob(appContext: Context, workerParams: WorkerParameters) :
    TBOpalJob(appContext, workerParams) {

    override fun doWork(): ListenableWorker.Result {
        Logger.internal().w(TAG, "doWork()")

        // Only kits registered into TBOpalKit's registry are visited. A kit whose feature is
        // switched off in configuration is skipped but stays registered.
        TBOpalKit.kitsList.forEach { kit ->
            if (kit.isAvailable()) {
                kit.performMaintenance()
            }
        }

        // Success is returned whatever the kits did, so WorkManager never retries a run early and
        // simply waits for the next period.
        return ListenableWorker.Result.success()
    }

    @Keep
    companion object {

        @JvmStatic
        val TAG: String
        @JvmStatic
        val OLD_TAG: String

        init {
            TAG = PREFIX + "maintenance_job"
            OLD_TAG = OLD_PREFIX + "maintenance_job"
        }

        @JvmStatic
        fun scheduleJob() {
            if (isNotScheduled(TAG)) {
                Logger.internal().d(TAG, "scheduleJob()")

                val constraints = Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .setRequiresBatteryNotLow(true)
                    .build()

                val job = PeriodicWorkRequest
                    .Builder(TBOpalMaintenanceJob::class.java, Statics.MAINTENANCE_JOB_INTERVAL, TimeUnit.MILLISECONDS, Statics.MAINTENANCE_JOB_FLEX_INTERVAL, TimeUnit.MILLISECONDS)
                    .setConstraints(constraints)
                    .addTag(TAG)
                    .build()

                workManager
                    .enqueueUniquePeriodicWork(TAG, ExistingPeriodicWorkPolicy.REPLACE, job)
            }
        }
    }
}
