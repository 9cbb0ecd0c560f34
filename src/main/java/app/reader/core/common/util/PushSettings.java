package app.reader.core.common.util;

import java.util.Arrays;
import java.util.List;

/**
 * The kinds of notice the inbox lists (pushMessageType of notify/list): 1 system, 2 activity,
 * 3 book update.
 */
public final class PushSettings {

    public static final int TYPE_SYSTEM = 1;
    public static final int TYPE_ACTIVITY = 2;
    public static final int TYPE_BOOK_UPDATE = 3;

    private PushSettings() {
    }

    public static List<Integer> getAllTypes() {
        // Arrays.asList gives a fixed-size list, so callers cannot add or remove types from it.
        return Arrays.asList(TYPE_SYSTEM, TYPE_ACTIVITY, TYPE_BOOK_UPDATE);
    }
}
