/*
 * Answers two app-level questions: whether notifications are enabled for the app, and which
 * distribution channel the manifest's meta-data names.
 */
package app.novel.reader.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.app.NotificationManagerCompat;

/**
 * Notification channel state of the app.
 */
public class ChannelUtils {

    /**
     * Whether the user lets this app post notifications.
     */
    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static final String DEFAULT_CHANNEL = "google";

    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            String channel = metaData == null ? null : metaData.getString("CHANNEL");
            // A missing meta-data bundle, a missing CHANNEL key or an empty value all fall back to
            // DEFAULT_CHANNEL, as does a failed package lookup below, so this never returns null
            // or an empty string.
            return channel == null || channel.isEmpty() ? DEFAULT_CHANNEL : channel;
        } catch (PackageManager.NameNotFoundException e) {
            return DEFAULT_CHANNEL;
        }
    }
}
