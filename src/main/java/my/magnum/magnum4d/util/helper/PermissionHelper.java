/*
 * Checks and requests runtime permissions in two steps. requestPermissions calls back at once when
 * everything is already held. Otherwise it starts the system request, and the activity must pass
 * its permission result to handlePermissionResult. That method turns the result into exactly one
 * granted or denied callback.
 */
package my.magnum.magnum4d.util.helper;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Asks for runtime permissions and reports the answer to a PermissionCallback.
 */
public class PermissionHelper {

    /**
     * Request code given to the system; handlePermissionResult ignores any result carrying a
     * different code, so other requests of the same activity pass through.
     */
    private static final int REQUEST_PERMISSIONS = 100;

    public interface PermissionCallback {

        void onPermissionGranted();

        void onPermissionDenied();
    }

    /**
     * Reports the grant at once when every permission is held; otherwise asks, and the activity
     * hands the answer to handlePermissionResult.
     */
    public static void requestPermissions(Activity activity, PermissionCallback callback, String[] permissions) {
        if (hasPermissions(activity, permissions)) {
            callback.onPermissionGranted();
        } else {
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_PERMISSIONS);
        }
    }

    /**
     * An empty array counts as held, because the loop finds nothing missing.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static void handlePermissionResult(int requestCode, int[] grantResults, PermissionCallback callback) {
        if (requestCode != REQUEST_PERMISSIONS) {
            return;
        }
        // An empty result array counts as denied, since granted starts false; this is the case
        // when the system cancels the request. A single denial also decides it, e.g. {GRANTED,
        // DENIED} gives false.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            callback.onPermissionGranted();
        } else {
            callback.onPermissionDenied();
        }
    }
}
