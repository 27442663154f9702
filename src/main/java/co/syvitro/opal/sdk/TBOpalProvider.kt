/*
 * Starts the SDK automatically when the app process creates this content provider, with no call
 * from app code. onCreate checks that this is the main process, that opal_sdk.properties is in the
 * assets root and that Opal.ctx is still unset. It then initialises the executor, stores the
 * application context and submits an AutoStartTask. initOpal registers CoreKit, loads the optional
 * analytics, push and places kits by reflection as the CoreOptions flags ask, and then calls
 * TBOpalManager.startOpal. The query, insert, update, delete and getType overrides only return
 * null or 0.
 */
package co.syvitro.opal.sdk

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import androidx.annotation.Keep
import co.syvitro.opal.sdk.database.CoreKit
import co.syvitro.opal.sdk.database.TBOpalManager
import co.syvitro.opal.sdk.kit.TBOpalKit
import co.syvitro.opal.sdk.util.Statics
import co.syvitro.opal.sdk.util.TBOpalExecutor
import co.syvitro.opal.sdk.util.helper.Logger

class TBOpalProvider : ContentProvider() {

    /**
     * Lists only the top level of the assets folder, so the file is not found in a subfolder. Any
     * exception, including a null context or a null list, yields false.
     */
    private fun hasPropertiesFile(): Boolean {
        return try {
            val fileList = context!!.resources.assets.list("")
            if (fileList!!.toList().contains(propertiesFileName)) {
                Logger.internal().d(logTag, "opal_sdk.properties found")
                return true
            }
            false
        } catch (e: Exception) {
            false
        }
    }

    internal fun initOpal(options: CoreOptions?) {
        Logger.internal().dMainLoop(TBOpalProvider::class.java.simpleName, "autoStart")
        // Returns early when no context was stored, so no kit is registered and the SDK is not
        // started.
        if (Opal.ctx == null) {
            Logger.external().wMainLoop(
                Statics.OPAL_TAG,
                "Could not automatically acquire Application Context. Please check the documentation or initialize the OPAL SDK manually."
            )
            return
        }
        TBOpalKit.registerKits(CoreKit.getInstance())
        // Optional kits are loaded by reflection so that they stay optional dependencies
        if (options!!.analyticsKit) {
            try {
                val kitClass = Class.forName("co.syvitro.opal.sdk.analytics.OpalAnalytics")
                val kit = kitClass.getMethod("init").invoke(kitClass) as TBOpalKit
                TBOpalKit.registerKits(kit)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (options.pushKit) {
            try {
                val kitClass = Class.forName("co.syvitro.opal.sdk.push.OpalPush")
                // The push kit's init takes one String argument, filled from options.senderId,
                // which may be null.
                val kit = kitClass.getMethod("init", String::class.java).invoke(kitClass, options.senderId) as TBOpalKit
                TBOpalKit.registerKits(kit)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (options.placesKit) {
            try {
                val kitClass = Class.forName("co.syvitro.opal.sdk.places.OpalPlaces")
                val kit = kitClass.getMethod("init").invoke(kitClass) as TBOpalKit
                TBOpalKit.registerKits(kit)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        TBOpalManager.getInstance().startOpal(options, restart = false)
    }

    override fun onCreate(): Boolean {
        // Returning false here skips the automatic start in every process other than the main one.
        if (!TBOpalKit.isInMainProcess(context)) {
            return false
        }
        // A non-null Opal.ctx means a context was already stored, so the automatic start is
        // skipped and the else branch logs the missing-file message.
        if (hasPropertiesFile() && Opal.ctx == null) {
            try {
                if (context != null) {
                    TBOpalExecutor.init()
                    Opal.ctx = context?.applicationContext
                    TBOpalExecutor.submit(AutoStartTask(this))
                } else {
                    Logger.external().wMainLoop(
                        Statics.OPAL_TAG,
                        "Could not automatically acquire Application Context. Please check the documentation or initialize the OPAL SDK manually."
                    )
                    TBOpalExecutor.shutdownNow()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                TBOpalExecutor.shutdownNow()
            }
        } else {
            Logger.internal().d(TBOpalProvider::class.java.simpleName, "$propertiesFileName is missing")
        }
        // Returns true whether or not the automatic start was scheduled.
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor? {
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        return 0
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        return 0
    }

    @Keep
    companion object {
        private val logTag = TBOpalProvider::class.java.simpleName
        /**
         * Default name of the opal properties file.
         */
        internal var propertiesFileName = "opal_sdk.properties"
    }
}
