package co.syvitro.opal.sdk.util.helper

import android.os.Handler
import android.util.Log

import androidx.annotation.Keep

import com.android.volley.VolleyError
import co.syvitro.opal.sdk.Opal
import co.syvitro.opal.sdk.util.Statics

/**
 * A simple wrapper for the Android logging utility that is conditional based off of a LOG_LEVEL set
 * by the user.
 */

class Logger {

    // region Singleton

    @Keep
    companion object {

        const val DEFAULT_PRODUCTION_LOG_LEVEL = Log.ERROR
        const val DEFAULT_DEVELOPMENT_LOG_LEVEL = Log.DEBUG

        private const val SEPARATOR = ": "

        // region Setup

        private var OPAL_LOG_LEVEL_INTERNAL = 0x01
        private var OPAL_LOG_LEVEL_EXTERNAL = 0x02

        /**
         * These must stay below the level constants: companion initializers run top to bottom, and
         * reading the constants earlier would give 0.
         */
        private val internalInstance: Logger = Logger(OPAL_LOG_LEVEL_INTERNAL, Statics.OPAL_DEV_TAG)
        private val externalInstance: Logger = Logger(OPAL_LOG_LEVEL_EXTERNAL, Statics.OPAL_TAG)

        /**
         * Shared by both instances, but only external logs respect it. A message is written when
         * its priority is at least this value.
         */
        var logLevel = DEFAULT_PRODUCTION_LOG_LEVEL

        // endregion

        fun external() : Logger {

            return externalInstance
        }

        fun internal() : Logger {

            return internalInstance
        }
    }

    // endregion

    // region Helpers

    /**
     * Internal function that performs the actual log writing. Checks the log level against the
     * internal set OPAL_LOG_LEVEL.
     *
     * @param priority The log priority (VERBOSE, INFO, etc).
     * @param fakeTag A custom tag to prepend to the log message.
     * @param message The log message.
     */
    @Synchronized
    private fun log(priority: Int, fakeTag: String?, message: String?, e: Throwable?) {

        // Internal logs are dropped entirely unless DEBUG is set; only then do they skip the
        // logLevel check.
        if (opalLogLevel == OPAL_LOG_LEVEL_INTERNAL && !TBOpalConfig.DEBUG) {
            //  Internal logs are written only when DEBUG is set.
            return
        }

        // Null or empty messages are dropped before any tag handling.
        if (UtilitiesHelper.isEmpty(message)) {
            return
        }

        //  Internal logs ignore the configured log level.
        if (logLevel <= priority || opalLogLevel == OPAL_LOG_LEVEL_INTERNAL) {

            val msg = prepareMessage(fakeTag ?: "", "$message").orEmpty()

            // Priorities other than these five, such as ASSERT, write nothing.
            when (priority) {
                Log.VERBOSE -> {
                    Log.v(tag, msg)
                }
                Log.DEBUG -> Log.d(tag, msg)
                Log.INFO -> Log.i(tag, msg)
                Log.WARN -> Log.w(tag, msg)
                Log.ERROR -> {
                    if (e != null) {
                        Log.e(tag, msg, e)
                    } else {
                        Log.e(tag, msg)
                    }
                }
            }
        }
    }

    /**
     * This will override static tag when request to fake tag is
     * present, and prefix the fake tag to the message.
     *
     * @param tag The tag that may override the normal tag.
     * @param message THe message to prepend the fake tag to, when appropriatE.
     * @return The message string.
     */
    private fun prepareMessage(tag: String?, message: String?): String? {

        // External logs prefix the fake tag to the text: tag "Net" with message "done" gives "Net:
        // done" under the instance tag. Internal logs move the fake tag into the instance tag
        // instead.
        var preparedMessage = tag

        if (UtilitiesHelper.isNotEmpty(preparedMessage)) {

            if (!UtilitiesHelper.isNotEmpty(message)) {

                //  Pass
                return preparedMessage
            } else if (opalLogLevel != OPAL_LOG_LEVEL_INTERNAL) {

                preparedMessage += SEPARATOR + message
            } else {

                // The tag is instance state, so this value persists for later calls from any
                // thread until one of them resets it.
                this.tag = "${Statics.OPAL_DEV_TAG}::$preparedMessage"
                preparedMessage = message
            }
        } else {

            if (opalLogLevel == OPAL_LOG_LEVEL_INTERNAL) {
                // Internal calls without a fake tag restore the plain dev tag.
                this.tag = Statics.OPAL_DEV_TAG
            }

            if (!UtilitiesHelper.isNotEmpty(message)) {

                // A single space is returned when both tag and message are empty.
                return " "
            }

            preparedMessage = message
        }

        return preparedMessage
    }

    // endregion

    // region Member Variables

    private var opalLogLevel: Int = 0
    private var tag: String? = null

    // endregion

    // region Constructors

    /**
     * Private constructor. Ensures OPAL log level is set.
     *
     * @param tag The log tag. Used to differentiate between external logs and SDK logs.
     */
    private constructor(level: Int, tag: String) {

        opalLogLevel = level
        this.tag = tag
    }

    // endregion

    // region Public

    // Any method under here is public

    fun d(message: String?) {

        log(Log.DEBUG, null, message, null)
    }

    fun d(tag: String?, message: String?) {

        log(Log.DEBUG, tag, message, null)
    }

    fun dMainLoop(message: String?) {

        dMainLoop(null, message)
    }

    fun dMainLoop(tag: String?, message: String?) {

        val ctx = Opal.ctx

        // The write is posted to the main looper, so it runs later on the main thread in posting
        // order. Opal.ctx must be set before this is called.
        val mHandler = Handler(ctx!!.applicationContext.mainLooper)
        mHandler.post { d(tag, message) }
    }

    @JvmOverloads
    fun e(tag: String?, message: String?, e: Throwable? = null) {

        // When a throwable is given, its message replaces the passed message; a null exception
        // message is logged as "null".
        log(Log.ERROR, tag, if (e != null) e.message + "" else message, e)
    }

    fun eMainLoop(message: String?) {

        eMainLoop(null, message, null)
    }

    fun eMainLoop(message: String?, e : Exception?) {

        eMainLoop(null, message, e)
    }

    @JvmOverloads
    fun eMainLoop(tag: String?, message: String?, e : Exception? = null) {

        val ctx = Opal.ctx

        val mHandler = Handler(ctx!!.applicationContext.mainLooper)
        mHandler.post { this.e(tag, message, e) }
    }

    fun i(message: String?) {

        log(Log.INFO, null, message, null)
    }

    fun i(tag: String?, message: String?) {

        log(Log.INFO, tag, message, null)
    }

    fun iMainLoop(message: String?) {

        iMainLoop(null, message)
    }

    fun iMainLoop(tag: String?, message: String?) {

        val ctx = Opal.ctx

        val mHandler = Handler(ctx!!.applicationContext.mainLooper)
        mHandler.post { i(tag, message) }
    }

    fun logVolleyError(s: String?, error: VolleyError?) {

        if (error != null) {
            // Only the error's string form is logged, without a stack trace. A null error writes
            // nothing.
            log(Log.ERROR, s, "VolleyError: $error", null)
        }
    }

    fun v(message: String?) {

        log(Log.VERBOSE, null, message, null)
    }

    fun v(tag: String?, message: String?) {

        log(Log.VERBOSE, tag, message, null)
    }

    fun vMainLoop(message: String?) {

        vMainLoop(null, message)
    }

    fun vMainLoop(tag: String?, message: String?) {

        val ctx = Opal.ctx

        val mHandler = Handler(ctx!!.applicationContext.mainLooper)
        mHandler.post { v(tag, message) }
    }

    fun w(message: String?) {

        log(Log.WARN, null, message, null)
    }

    fun w(tag: String?, message: String?) {

        log(Log.WARN, tag, message, null)
    }

    fun wMainLoop(message: String?) {

        wMainLoop(null, message)
    }

    fun wMainLoop(tag: String?, message: String?) {

        val ctx = Opal.ctx

        val mHandler = Handler(ctx!!.applicationContext.mainLooper)
        mHandler.post { w(tag, message) }
    }

    // endregion
}
