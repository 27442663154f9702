/*
 * Reads the app's own package info, with permissions, services, receivers and activities in one
 * call, and throws TBOpalConfigurationException with the code of the first missing item. The order
 * is fixed: both network permissions first, then, only with the push kit registered, the messaging
 * service, the receiver and the rich push activity.
 */
package co.syvitro.opal.sdk.util.helper

import android.Manifest
import android.content.pm.ComponentInfo
import android.content.pm.PackageManager
import co.syvitro.opal.sdk.Opal
import co.syvitro.opal.sdk.exception.TBOpalConfigurationException
import co.syvitro.opal.sdk.kit.TBOpalKit

/**
 * Checks that the app's manifest declares what the SDK needs: its permissions always, and the push kit's service,
 * receiver and activity when that kit is registered.
 */
object ManifestValidatorHelper {

    @Throws(TBOpalConfigurationException::class)
    fun validateManifestConfiguration() {
        // Opal.ctx must be set before this runs, or the !! throws.
        val ctx = Opal.ctx!!
        val info = ctx.packageManager.getPackageInfo(ctx.packageName, PackageManager.GET_PERMISSIONS
                or PackageManager.GET_SERVICES or PackageManager.GET_RECEIVERS or PackageManager.GET_ACTIVITIES)
        // A manifest that requests no permissions gives null here, and the empty list then fails
        // the check below.
        val permissions = info.requestedPermissions?.toList() ?: emptyList()
        if (!permissions.containsAll(listOf(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE))) {
            throw TBOpalConfigurationException(TBOpalConfigurationException.MISSING_PERMISSIONS)
        }
        if (TBOpalKit.getKitByName(TBOpalKit.KIT_PUSH) == null) {
            return
        }
        if (!declares(info.services, "co.syvitro.opal.sdk.fcm.TBOpalFirebaseMessagingService")) {
            throw TBOpalConfigurationException(TBOpalConfigurationException.MISSING_SERVICES)
        }
        if (!declares(info.receivers, "co.syvitro.opal.sdk.push.receiver.TBOpalBroadcastReceiver")) {
            throw TBOpalConfigurationException(TBOpalConfigurationException.MISSING_RECEIVERS)
        }
        if (!declares(info.activities, "co.syvitro.opal.sdk.push.rich.OpalRichPushMessageActivity")) {
            throw TBOpalConfigurationException(TBOpalConfigurationException.MISSING_ACTIVITIES)
        }
    }

    /**
     * A null array, when the app declares none of that kind, counts as absent, and the name must
     * equal the full class name exactly.
     */
    private fun declares(components: Array<out ComponentInfo>?, name: String): Boolean =
        components?.any { it.name == name } ?: false
}
