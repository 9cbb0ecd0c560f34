package com.teltavik.manga.base.tracking;

import com.teltavik.manga.base.analytics.Analytics;

/**
 * Starts the app's event tracking once per run: the first call logs the app's first screen.
 */
public class TrackingManager {

    private static final TrackingManager INSTANCE = new TrackingManager();

    public boolean started;

    public static TrackingManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        // started is set before logging, so later calls in the same process log nothing. Only a
        // new process resets it.
        if (!started) {
            started = true;
            Analytics.logEvent("tracking_start");
        }
    }
}
