package my.magnum.magnum4d.util.helper.tracking;

import android.app.Activity;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Map;

import my.magnum.magnum4d.util.helper.analytics.AnalyticsEvent;

/**
 * Reports the screens shown and the events of a screen to Google Analytics.
 */
public class ScreenTracker {

    private final Tracker tracker;

    ScreenTracker(Tracker tracker) {
        this.tracker = tracker;
    }

    public void trackScreen(Activity activity, String screenName) {
        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Sends an event with the category, action and label given in params.
     */
    public void trackEvent(AnalyticsEvent event, Map<AnalyticsEvent, String> params) {
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory(params.get(AnalyticsEvent.EVENT_CATEGORY))
                .setAction(params.get(AnalyticsEvent.EVENT_ACTION))
                .setLabel(params.get(AnalyticsEvent.EVENT_LABEL))
                .build());
    }
}
