package com.teltavik.reader.common.track;

import com.teltavik.manga.base.analytics.Analytics;

/**
 * Tracks the conversion events through the app's event log.
 */
public class EventTracker {

    public static void track(AnalyticsEvent event) {
        // The enum constant's name is the event name, e.g. "READ_BOOK".
        Analytics.logEvent(event.name());
    }

    /** A chapter read through to the next one. */
    public static void trackChapterRead() {
        // A fixed name, outside AnalyticsEvent.
        Analytics.logEvent("chapter_read");
    }
}
