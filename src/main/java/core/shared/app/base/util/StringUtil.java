package core.shared.app.base.util;

import java.util.regex.Pattern;

/**
 * Checks on text typed by the user.
 */
public final class StringUtil {

    /** 13 digits, or 9 digits and a check character that may be X. */
    private static final Pattern ISBN = Pattern.compile("\\d{13}|\\d{9}[\\dXx]");

    private StringUtil() {
    }

    /**
     * True when the text, once its hyphens and spaces are removed, is shaped like an ISBN-10 or
     * ISBN-13 ("978-0-306-40615-7").
     */
    public static boolean isIsbn(String text) {
        // Null gives false. Only the shape is checked, not the check digit: "978-0-306-40615-7"
        // becomes the 13 digits "9780306406157" and matches.
        return text != null && ISBN.matcher(text.replaceAll("[-\\s]", "")).matches();
    }
}
