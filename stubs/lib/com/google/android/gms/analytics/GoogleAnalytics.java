/*
 * Stand-in for Google Analytics (com.google.android.gms:play-services-analytics), which needs the
 * Play services app that a Robolectric run lacks. Only the members the app calls; hits are logged.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}
