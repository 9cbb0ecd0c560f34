package app.novel.manga.base.util;

import android.text.TextUtils;

/**
 * Compares version names such as "2.3.2".
 */
public class VersionUtils {

    /**
     * True when both name the same version, part by part ("2.3" equals "2.3.0"); an empty or
     * unreadable name equals nothing.
     */
    public static boolean isVersionEqual(String version, String other) {
        if (TextUtils.isEmpty(version) || TextUtils.isEmpty(other)) {
            return false;
        }
        // split drops trailing empty parts, so "2.3." reads as ["2","3"] and equals "2.3". An
        // inner empty part, as in "2..3", fails to parse and gives false.
        String[] a = version.trim().split("\\.");
        String[] b = other.trim().split("\\.");
        try {
            for (int i = 0; i < Math.max(a.length, b.length); i++) {
                // A missing part counts as 0: "2.3" against "2.3.0" compares 2=2, 3=3, 0=0 and is
                // equal, while "2.3" against "2.4" fails at the second part.
                int x = i < a.length ? Integer.parseInt(a[i]) : 0;
                int y = i < b.length ? Integer.parseInt(b[i]) : 0;
                if (x != y) {
                    return false;
                }
            }
        } catch (NumberFormatException e) {
            return false;
        }
        return true;
    }
}
