package my.magnum.magnum4d.util.helper.analytics;

/**
 * Kinds of analytics events, and the keys of their parameters.
 */
public enum AnalyticsEvent {
    CLICK,
    EVENT_CATEGORY,
    EVENT_ACTION,
    EVENT_LABEL
}
