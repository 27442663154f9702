/*
 * Each call creates a new Google Analytics tracker, using the tracking id from the app's string
 * resources, and wraps it in a ScreenTracker.
 */
package my.magnum.magnum4d.util.helper.tracking;

import android.app.Activity;

import com.google.android.gms.analytics.GoogleAnalytics;

import my.magnum.magnum4d.R;

/**
 * Makes the screen tracker of an activity.
 */
public class ScreenTrackerFactory {

    public static ScreenTracker create(Activity activity) {
        return new ScreenTracker(GoogleAnalytics.getInstance(activity).newTracker(activity.getString(R.string.ga_tracking_id)));
    }
}
