package app.novel.core.common.util;

import java.util.List;

/**
 * Lists shown as text.
 */
public final class ListUtils {

    private ListUtils() {
    }

    /** The items joined by the separator; empty for a null list. */
    public static String join(List<String> items, char separator) {
        if (items == null) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        for (String item : items) {
            // The check is on the text so far, so leading empty items add no separator: ["", "a"]
            // gives "a".
            if (text.length() > 0) {
                text.append(separator);
            }
            text.append(item);
        }
        return text.toString();
    }
}
