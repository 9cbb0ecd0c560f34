package app.novel.reader.common.util;

import android.content.Context;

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
}
