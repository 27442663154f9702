/*
 * Reads device, app and locale facts for the SDK, mostly as computed properties that are evaluated
 * again on each access rather than cached. Context-based values come from Opal.ctx. Several
 * lookups catch failures and return a sentinel such as -1, null or an empty string instead of
 * throwing. getApplicationName, applicationPackage, country and deviceType throw if that context
 * is null. Screen metrics are delegated to UiHelper.
 */
package co.syvitro.opal.sdk.util.helper

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.telephony.TelephonyManager
import android.view.WindowManager

import androidx.annotation.Keep
import androidx.core.content.pm.PackageInfoCompat

import co.syvitro.opal.sdk.Opal

import java.io.File
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

class DeviceHelper {

    private val tag = DeviceHelper::class.java.simpleName

    @Keep
    companion object {

        /**
         * For example, appId "app" and id "42" give "app::42". Nothing is escaped, so a "::"
         * inside either part is kept as is.
         */
        fun createEntityId(appId: String, id: String): String {
            return appId + "::" + id
        }

        fun generateUUID(): String {

            val uuid = UUID.randomUUID().toString()

            return uuid
        }

        val applicationBuild: Long get() {

            // Stays -1 when the package lookup fails or Opal.ctx is null, because the !! then
            // throws a NullPointerException that is caught below.
            var build: Long = -1

            try {

                val ctx = Opal.ctx!!

                val pm = ctx.packageManager

                val info = pm.getPackageInfo(ctx.packageName, 0)

                // The compat helper reads the version code as a long on every API level.
                build = PackageInfoCompat.getLongVersionCode(info)

            } catch (ex: PackageManager.NameNotFoundException) {
                ex.printStackTrace()
            } catch (ex: NullPointerException) {
                ex.printStackTrace()
            }

            return build
        }

        fun getApplicationName(): String {

            val ctx = Opal.ctx!!

            val packageManager = ctx.packageManager

            var applicationInfo: ApplicationInfo? = null

            try {
                applicationInfo = packageManager.getApplicationInfo(ctx.applicationInfo.packageName, 0)
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }

            // Returns an empty string when the app's own application info cannot be found.
            return if (applicationInfo != null) {
                packageManager.getApplicationLabel(applicationInfo) as String
            } else ""

        }

        val applicationPackage: String get() {
            val ctx = Opal.ctx!!
            return ctx.packageName
        }

        val applicationVersion: String? get() {

            // Null is returned when the lookup fails or the context is null.
            var applicationVersion: String? = null

            try {
                val ctx = Opal.ctx!!

                val pm = ctx.packageManager

                val info: PackageInfo

                info = pm.getPackageInfo(ctx.packageName, 0)

                if (info != null) {
                    applicationVersion = info.versionName
                }

            } catch (ex: PackageManager.NameNotFoundException) {
                ex.printStackTrace()
            } catch (ex: NullPointerException) {
                ex.printStackTrace()
            }

            return applicationVersion
        }

        val country: String? get() {

            val ctx = Opal.ctx!!

            val telephonyManager = ctx.getSystemService(
                    Context.TELEPHONY_SERVICE
            ) as TelephonyManager?

            var country: String? = null

            // The network country ISO is upper-cased with Locale.US so the result does not depend
            // on the device locale; for example, "us" becomes "US". The result is null if there is
            // no telephony service or the code is empty.
            if (telephonyManager != null && !UtilitiesHelper.isEmpty(telephonyManager.networkCountryIso)) {
                country = telephonyManager.networkCountryIso.uppercase(Locale.US)
            }

            return country

        }

        val deviceManufacturer: String? get() {

            var manufacturer: String? = null

            if (!UtilitiesHelper.isEmpty(Build.MANUFACTURER)) {
                    manufacturer = Build.MANUFACTURER.uppercase(Locale.US)
            }

            return manufacturer
        }

        val deviceModel: String get() {
            return Build.MODEL
        }

        val deviceType: String get() {
            val ctx = Opal.ctx!!
            // The size bits of screenLayout are masked out first. A large or extra-large screen
            // counts as a tablet, and anything smaller as a smartphone.
            return if (ctx.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK >= Configuration.SCREENLAYOUT_SIZE_LARGE) "tablet" else "smartphone"
        }

        val language: String get() {

            val locale: Locale? = Locale.getDefault()

            return locale!!.language
        }

        val networkOperator: String? get() {

            // Any exception from the lookup, including one from a null context, gives null.
            try {

                val ctx = Opal.ctx!!

                val telMgr = ctx.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?

                return if (telMgr != null) {
                    telMgr.simOperator
                } else null
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return null

        }

        val operatingSystemAPILevel: Int get() {
            return Build.VERSION.SDK_INT
        }

        val operatingSystemVersion: String get() {
            return Build.VERSION.RELEASE
        }

        val region: String get() {

            // "ZZ" is kept when the default locale has no country; for example, a locale built
            // from only a language code yields "ZZ".
            var region: String? = "ZZ"

            val locale: Locale? = Locale.getDefault()

            if (locale != null && !UtilitiesHelper.isEmpty(locale.country)) {
                region = locale.country
            }

            if (UtilitiesHelper.isEmpty(region)) {
                region = "ZZ"
            }

            return region!!

        }

        fun getRotation(): Int {
            // -1 means the rotation could not be read; failures are swallowed.
            var ret = -1

            try {
                val m = Opal.ctx!!.getSystemService("window") as WindowManager
                val d = m.defaultDisplay
                ret = d.rotation
            } catch (ex: Exception) {
            }

            return ret
        }

        val screenDensity: Float get() {
            return UiHelper.getScreenDensity()
        }

        val screenHeight: Int get() {
            return UiHelper.getScreenHeight()
        }

        val screenWidth: Int get() {
            return UiHelper.getScreenWidth()
        }

        val sdkVersion: String get() {
            return "3.2.0"
        }

        val utcOffset: Long get() {
            val tz = TimeZone.getDefault()
            // Takes the offset at the current instant, with daylight saving included, and converts
            // it from milliseconds to minutes: a zone two hours ahead of UTC gives 7200000 / 1000
            // / 60 = 120.
            return tz.getOffset(Date().time) / 1000 / 60.toLong()
        }

        val isRooted: Boolean get() {

            // Looks for an su binary in each listed directory and reports true if any of them has
            // one.
            val paths = arrayOf("/sbin/", "/system/bin/", "/system/xbin/", "/data/local/xbin/", "/data/local/bin/", "/system/sd/xbin/", "/system/bin/failsafe/", "/data/local/")

            var root = false

            paths.forEach {
                if (File(it + "su").exists()) {
                    root = true
                    return@forEach
                }
            }
            return root
        }

    }

}
