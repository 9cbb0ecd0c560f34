package com.teltavik.reader.common.track;

import com.teltavik.manga.base.analytics.Analytics;

/**
 * Logs the user's notable actions to the app's event log.
 */
public class UserActionLogger {

    /**
     * The one instance, made when the class loads.
     */
    private static final UserActionLogger INSTANCE = new UserActionLogger();

    public static UserActionLogger getInstance() {
        return INSTANCE;
    }

    public void log(String action) {
        // Every action goes under the one event "user_action", with the action as its value.
        Analytics.logEvent("user_action", action);
    }
}
