/*
 * Checks only whether a location provider is switched on in the device settings; it does not check
 * permissions or whether a fix exists.
 */
package my.magnum.magnum4d.util.helpers;

import android.content.Context;
import android.location.LocationManager;

/**
 * Tells whether the device's location services can give a fix.
 */
public final class LocationSettingsChecker {
    private LocationSettingsChecker() {
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // An enabled GPS provider or an enabled network provider is enough to return true.
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }
}
