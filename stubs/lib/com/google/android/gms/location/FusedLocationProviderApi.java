package com.google.android.gms.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Stand-in for Google Play services' fused location provider (Play services can't run here). It
 * reads Android's LocationManager instead: updates of the GPS and network providers are handed to
 * the listener, starting with the last known fix, as the fused provider does.
 */
public class FusedLocationProviderApi {
    private final Map<LocationListener, android.location.LocationListener> listeners = new HashMap<>();

    @SuppressLint("MissingPermission")
    public void requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
        LocationManager manager = locationManager(client);
        removeLocationUpdates(client, listener);
        android.location.LocationListener forward = listener::onLocationChanged;
        listeners.put(listener, forward);
        Location last = null;
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (manager.getAllProviders().contains(provider)) {
                manager.requestLocationUpdates(provider, request.interval, 0f, forward, Looper.getMainLooper());
                if (last == null) {
                    last = manager.getLastKnownLocation(provider);
                }
            }
        }
        if (last != null) {
            listener.onLocationChanged(last);
        }
    }

    public void removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        android.location.LocationListener forward = listeners.remove(listener);
        if (forward != null) {
            locationManager(client).removeUpdates(forward);
        }
    }

    private static LocationManager locationManager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }
}
