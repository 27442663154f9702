package co.syvitro.opal.sdk.job

import android.content.Context
import androidx.annotation.Keep
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import co.syvitro.opal.sdk.util.helper.Logger
import kotlin.jvm.JvmStatic

/**
 * Base for the SDK workers. The companion holds the shared WorkManager and the tag prefixes that
 * job tags are built from.
 */
abstract class TBOpalJob(appContext: Context, workerParams: WorkerParameters): Worker(appContext, workerParams) {



    /**
     * Companion object exists to do common functionality between
     * a couple of the jobs
     */
    @Keep
    companion object {

        // Companion object object tags
        @Keep
        @JvmStatic
        val PREFIX = "OP_JOB_"
        @Keep
        @JvmStatic
        val OLD_PREFIX = "OPAL_JOB_" // Opal Jobs
        @JvmStatic
        val DAILY_START_INITIALIZER_TAG = OLD_PREFIX + "daily_start_initializer_job"
        @JvmStatic
        val MAINTENANCE_INITIALIZER_TAG = OLD_PREFIX + "maintenance_initializer_job"

        /**
         * Check WorkManager to make sure that the job has not already
         * been scheduled. Returns true if no work exists for the tag or
         * if all work found for the tag has finished.
         *
         * @return boolean
         */
        @Keep
        @JvmStatic
        fun isNotScheduled(tag: String): Boolean {
            try {
                var notScheduled = true
                // Blocks the calling thread until WorkManager returns the list for the tag.
                workManager.getWorkInfosByTag(tag).get().apply {
                    for (workInfo in this) {
                        Logger.internal().eMainLoop("workInfo", workInfo.toString())
                        // Any WorkInfo that is not finished clears the flag. An empty list leaves
                        // it true.
                        notScheduled = notScheduled && workInfo.state.isFinished
                    }
                }
                return notScheduled
            } catch (e: Exception) {
                Logger.internal().eMainLoop("TBOpalJob", "isNotScheduled()", e)
                // Any error counts as not scheduled, so callers go on to enqueue the work.
                return true
            }
        }

        @Keep
        @JvmStatic
        fun cancelAllWorkByTag(tag: String) {
            workManager.cancelAllWorkByTag(tag)
        }

        // Let companion object has a reference to work manager
        @Keep
        @JvmStatic
        var workManager: WorkManager = WorkManager.getInstance()
    }

}
