package com.google.android.gms.location;

/**
 * Stand-in for Google Play services' LocationRequest (Play services can't run here): the interval
 * and priority that the stand-in fused provider asks Android's LocationManager for.
 */
public class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    long interval;
    long fastestInterval;
    int priority;

    public LocationRequest setInterval(long millis) {
        interval = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        fastestInterval = millis;
        return this;
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }
}
