/*
 * Base type for SDK kits, plus a process-wide registry of them keyed by kit name. Subclasses
 * register themselves, record their job classes in kitJobs and merge them into the shared
 * availableJobs map. The companion drives every registered kit through initialization and job
 * scheduling, and checks that all kits report one version. Each kit is its own property-change
 * listener and gets an "init" event when it is first initialized.
 */
package co.syvitro.opal.sdk.kit

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Process
import androidx.annotation.Keep
import co.syvitro.opal.sdk.configuration.ConfigurationManager
import co.syvitro.opal.sdk.exception.TBOpalConfigurationException
import co.syvitro.opal.sdk.util.helper.Logger
import java.beans.PropertyChangeListener
import java.beans.PropertyChangeSupport
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

abstract class TBOpalKit : PropertyChangeListener {

    private val initialisedFlag = AtomicBoolean(false)
    private val changeSupport = PropertyChangeSupport(this)

    protected abstract val name: String
    val kitJobs = ConcurrentHashMap<String, Class<*>>()

    abstract val feature: Int
    abstract val version: String?

    abstract fun clearOldJobs()

    /**
     * Old jobs are cleared before the merge, so this kit's current job classes land in the shared
     * map; an entry with the same name overwrites the earlier one.
     */
    protected open fun addJobs() {
        clearOldJobs()
        availableJobs.putAll(kitJobs)
    }

    protected fun registerKit() {
        kitsMap.put(name, this)
    }

    protected fun unregisterKit() {
        // The entry is removed only while it still maps to this instance, so a different kit
        // registered under the same name stays.
        kitsMap.remove(name, this)
    }

    /**
     * With the base isInitialised, an "init" change fires only on the false-to-true transition.
     * The first call reads false, sets true and notifies; later calls read true on both sides and
     * stay silent. The kit hears the event only after addPropertyChangeListener has been called.
     */
    fun initialize() {
        val wasInitialised = initialisedFlag.get()
        initialisedFlag.set(true)

        if (wasInitialised != isInitialised()) {
            changeSupport.firePropertyChange("init", wasInitialised, isInitialised())
        }
    }

    open fun isInitialised(): Boolean = initialisedFlag.get()

    /**
     * Availability follows the configuration flag for this kit's feature number, not whether the
     * kit has been initialized.
     */
    open fun isAvailable(): Boolean =
        AtomicBoolean(ConfigurationManager.getInstance().let { ConfigurationManager.isFeatureEnabled(feature) }).get()

    protected fun addKitJob(name: String, clazz: Class<*>) {
        kitJobs[name] = clazz
    }

    fun addPropertyChangeListener() {
        changeSupport.addPropertyChangeListener(this)
    }

    fun removePropertyChangeListener() {
        changeSupport.removePropertyChangeListener(this)
    }

    abstract fun scheduleJobs()
    abstract fun performMaintenance()

    @Keep
    companion object {
        const val KIT_CORE = "OPAL_CORE"
        const val KIT_ANALYTICS = "OPAL_ANALYTICS"
        const val KIT_PUSH = "OPAL_PUSH"
        const val KIT_PLACES = "KIT_PLACES"

        @SuppressLint("StaticFieldLeak")
        var instance: TBOpalKit? = null
        private val kitsMap = ConcurrentHashMap<String, TBOpalKit>()
        val availableJobs = ConcurrentHashMap<String, Class<*>>()

        val kitsList: Collection<TBOpalKit>
            get() = kitsMap.values

        fun getKitByName(name: String): TBOpalKit? {
            return kitsMap[name]
        }

        // Null arguments are skipped, and a kit whose name is already present replaces the earlier
        // one.
        fun registerKits(vararg opalKits: TBOpalKit?) {
            for (kit in opalKits) {
                if (kit != null) {
                    kitsMap[kit.name] = kit
                }
            }
        }

        fun initializeKits() {
            for (kit in kitsList) {
                kit.initialize()
            }
        }

        fun scheduleAllJobs() {
            for (kit in kitsList) {
                kit.scheduleJobs()
            }
        }

        @JvmStatic
        @SuppressLint("LogNotTimber")
        fun isInMainProcess(context: Context?): Boolean {
            if (context == null) {
                return false
            }
            val pm = context.packageManager
            val info: PackageInfo
            try {
                info = pm.getPackageInfo(context.packageName, PackageManager.GET_SERVICES)
            } catch (e: Exception) {
                Logger.internal().d("Could not get package info for %s", context.packageName)
                return false
            }
            val mainProcessName = info.applicationInfo!!.processName
            val processId = Process.myPid()

            val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            var myProcess: RunningAppProcessInfo? = null
            var runningProcesses: List<RunningAppProcessInfo>?
            try {
                runningProcesses = manager.runningAppProcesses
            } catch (e: SecurityException) {
                Logger.internal().d("Could not get running app processes %d")
                return false
            }

            if (runningProcesses != null) {
                for (process in runningProcesses) {
                    if (process.pid == processId) {
                        myProcess = process
                        break
                    }
                }
            }

            if (myProcess == null) {
                Logger.internal().d("Could not find running process for %d", processId.toString() + "")
                return false
            }

            return (myProcess.processName == mainProcessName)
        }

        @Throws(TBOpalConfigurationException::class)
        fun validateKitVersions() {
            // A null version counts as its own entry. Two kits reporting the same string collapse
            // to size 1 and pass, while one string plus one null gives size 2 and throws. With no
            // kits registered, the check passes.
            val versions = HashSet<String?>()
            for (kit in kitsList) {
                versions.add(kit.version)
            }
            if (versions.size > 1) {
                throw TBOpalConfigurationException("OPAL Kits must be in the same version." + " Found: $versions")
            }
        }
    }
}
