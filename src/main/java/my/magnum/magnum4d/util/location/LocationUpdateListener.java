package my.magnum.magnum4d.util.location;

import android.location.Location;

import com.google.android.gms.location.LocationListener;

import java.lang.ref.WeakReference;

/**
 * Hands location updates on to a screen without keeping it alive: the location service holds
 * this listener, and the screen may be gone by the time an update arrives.
 */
public class LocationUpdateListener implements LocationListener {
    private final WeakReference<LocationListener> target;

    public LocationUpdateListener(LocationListener target) {
        this.target = new WeakReference<>(target);
    }

    @Override
    public void onLocationChanged(Location location) {
        LocationListener listener = target.get();
        if (listener != null) {
            listener.onLocationChanged(location);
        }
    }
}
