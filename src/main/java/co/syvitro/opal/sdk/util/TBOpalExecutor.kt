/*
 * Runs submitted work one task at a time, in submission order, on a single background thread kept
 * in shared companion state. init must run before any submit or shutdownNow call, because those
 * use the executor with !! and throw if it was never created. After shutdownNow, calling init
 * builds a fresh executor.
 */
package co.syvitro.opal.sdk.util

import androidx.annotation.Keep

import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

class TBOpalExecutor {

    @Keep
    companion object {

        @JvmStatic
        private var executor: ExecutorService? = null

        @Keep
        @JvmStatic
        fun init() {

            // A shut-down executor rejects new tasks, so it is replaced rather than reused.
            if (executor != null && (executor!!.isTerminated || executor!!.isShutdown)) {
                    executor = Executors.newSingleThreadExecutor()
            } else if (executor == null) {
                executor = Executors.newSingleThreadExecutor()
            }
        }

        @Keep
        @JvmStatic
        fun shutdownNow() {
            if (!executor!!.isShutdown) {
                executor!!.shutdownNow()
            }
        }

        @Keep
        @JvmStatic
        @Throws(Exception::class)
        fun submit(r : Runnable): Future<*> {
            return executor!!.submit(r)
        }

        @Keep
        @JvmStatic
        @Throws(Exception::class)
        fun <T : Any> submit(task : Callable<T>): Future<T> {
            return executor!!.submit(task)
        }

        @Keep
        @JvmStatic
        @Throws(Exception::class)
        fun submit(function: () -> Unit): Future<*> {
            val task = Runnable(function)
            return executor!!.submit(task)
        }

    }
}
