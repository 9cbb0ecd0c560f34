package com.teltavik.manga.base.utils;

import java.util.UUID;

/**
 * The push id of this install: made on first use and kept, as the push channel names a device.
 */
public class PushUtils {

    public static String getPushId() {
        // Null means no id was made yet. The new id is saved, so later calls return the same one.
        String pushId = SpUtils.getString("push_id", null);
        if (pushId == null) {
            pushId = UUID.randomUUID().toString();
            SpUtils.put("push_id", pushId);
        }
        return pushId;
    }
}
