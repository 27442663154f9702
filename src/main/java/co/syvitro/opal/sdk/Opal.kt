/*
 * Offers a builder-style entry point for starting the SDK by hand. Opal.with creates an instance
 * whose init block starts the executor, stores the application context in ctx and registers
 * CoreKit. The chained setters write into companion fields, and start reads them on the executor
 * to build CoreOptions and call TBOpalManager.startOpal. Because the values live in the companion,
 * every instance shares them and a later call overwrites an earlier one. The companion also
 * exposes static helpers for the default user, login, logout and preferences, which forward to
 * UserManager and PreferenceManager.
 */
package co.syvitro.opal.sdk

import android.app.Application
import android.content.Context
import androidx.annotation.Keep
import co.syvitro.opal.sdk.database.CoreKit
import co.syvitro.opal.sdk.database.TBOpalManager
import co.syvitro.opal.sdk.exception.TBOpalException
import co.syvitro.opal.sdk.kit.TBOpalKit
import co.syvitro.opal.sdk.preference.PreferenceManager
import co.syvitro.opal.sdk.user.DefaultUserCallback
import co.syvitro.opal.sdk.user.UserManager
import co.syvitro.opal.sdk.user.UserObservable
import co.syvitro.opal.sdk.util.Statics
import co.syvitro.opal.sdk.util.TBOpalExecutor
import co.syvitro.opal.sdk.util.helper.Logger

class Opal private constructor(app: Application) {
    /**
     * Each setter stores into the shared companion field and returns this, so the calls can be
     * chained in any order before start.
     */
    fun applicationKey(applicationKey: String?): Opal {
        Opal.applicationKey = applicationKey
        return this
    }

    fun applicationSecret(applicationSecret: String?): Opal {
        Opal.applicationSecret = applicationSecret
        return this
    }

    fun environment(environment: String?): Opal {
        Opal.environment = environment
        return this
    }

    fun applicationName(applicationName: String?): Opal {
        Opal.applicationName = applicationName
        return this
    }

    fun inProduction(inProduction: Boolean): Opal {
        Opal.inProduction = inProduction
        return this
    }

    /**
     * Kits go straight to TBOpalKit.registerKits. CoreKit is already registered by the init block.
     */
    fun addKits(vararg opalKits: TBOpalKit?): Opal {
        TBOpalKit.registerKits(*opalKits)
        return this
    }

    /**
     * Does nothing outside the main process. CoreOptions is built inside the submitted task, so
     * any Exception from validation or from startOpal is logged there and the executor is shut
     * down. For example, if applicationSecret was never set, validateApplicationOptions throws
     * with the ApplicationSecret is empty message before startOpal is called.
     */
    fun start() {
        try {
            if (TBOpalKit.isInMainProcess(ctx)) {
                TBOpalExecutor.submit {
                    try {
                        TBOpalManager.getInstance().startOpal(
                            CoreOptions(
                                applicationKey,
                                applicationSecret,
                                environment,
                                inProduction,
                                applicationName
                            ),
                            restart = false
                        )
                    } catch (e: Exception) {
                        Logger.external().eMainLoop(Statics.OPAL_TAG, "${e.message}")
                        TBOpalExecutor.shutdownNow()
                    }
                }
            }
        } catch (e: Exception) {
            Logger.external().e(
                "Failed to initialize OPAL SDK",
                "OPAL is not initialized. Please check the OPAL SDK Documentation"
            )
            TBOpalExecutor.shutdownNow()
        }
    }

    @Keep
    companion object {
        /**
         * Set by the init block or by TBOpalProvider.onCreate. TBOpalProvider reads it to decide
         * whether an automatic start is still needed.
         */
        @JvmStatic
        var ctx: Context? = null

        private var applicationName: String? = null
        private var applicationKey: String? = null
        private var applicationSecret: String? = null
        private var environment: String? = null
        /**
         * Stays false unless inProduction(true) is called, and is passed as the inProduction
         * argument of CoreOptions.
         */
        private var inProduction: Boolean = false
        internal var userObservable: UserObservable = UserObservable()

        @get:JvmName("getVersion")
        val version: String
            get() = "3.2.0"

        /**
         * Get a default user.
         *
         * @param userCallback [DefaultUserCallback] instance
         */
        @JvmStatic
        fun getDefaultUser(userCallback: DefaultUserCallback) {
            // The callback is registered before defaultUser is assigned, so it is already attached
            // when the value is set. A TBOpalException from UserManager is only logged, and
            // defaultUser is not assigned.
            userObservable.registerCallback(userCallback)
            try {
                userObservable.defaultUser = UserManager.defaultUser()
            } catch (e: TBOpalException) {
                Logger.internal().e("DEFAULT_USER", "${e.message}")
            }
        }

        /**
         * Registers a logged in user.
         *
         * @param user Identifier
         */
        @JvmStatic
        fun loginUser(user: String?) {
            UserManager.login(user)
        }

        /**
         * Removes current logged in user.
         */
        @JvmStatic
        fun logoutUser() {
            UserManager.logout()
        }

        /**
         * Registers a set of preferences.
         *
         * @param preferencesSet Preferences you would like to register
         */
        @JvmStatic
        fun registerPreferences(preferencesSet: Set<String>?) {
            PreferenceManager.registerPreferences(preferencesSet)
        }

        /**
         * Create an Opal object from an Application.
         *
         * @param application Your Application reference
         * @return Opal object
         */
        @JvmStatic
        fun with(application: Application?): Opal {
            // A null application fails here with an explicit message instead of later in the init
            // block.
            if (application == null) {
                throw NullPointerException("application is null")
            } else {
                return Opal(application)
            }
        }
    }

    /**
     * Runs on every construction through with. The executor is initialised before start can submit
     * to it, and ctx is set before start uses it for the process check.
     */
    init {
        TBOpalExecutor.init()
        ctx = app.applicationContext
        TBOpalKit.registerKits(CoreKit.getInstance())
    }
}
