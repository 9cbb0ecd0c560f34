package shared.app.core.base.util;

import java.util.Arrays;
import java.util.List;

/**
 * The kinds of pushed messages (pushMessageType) the inbox lists.
 */
public final class MessageTypes {
    public static final int SYSTEM = 1;
    public static final int ACTIVITY = 2;

    private MessageTypes() {
    }

    /**
     * The types whose unread messages make up the unread count.
     */
    public static List<Integer> getDefaults() {
        // A new fixed-size list on each call, so callers cannot add to a shared one.
        return Arrays.asList(SYSTEM, ACTIVITY);
    }

    /**
     * Same list as getDefaults.
     */
    public static List<Integer> getDefaultType() {
        return getDefaults();
    }
}
