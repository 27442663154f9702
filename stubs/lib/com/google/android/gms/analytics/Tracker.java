/*
 * Stand-in for Google Analytics' Tracker (see GoogleAnalytics): sends a hit by logging it with the
 * screen name set last.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Tracker {

    private final String trackingId;
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Map<String, String> params = new HashMap<>(hit);
        params.put("screen", screenName);
        Log.i("GoogleAnalytics", trackingId + " " + params);
    }
}
