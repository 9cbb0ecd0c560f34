// Stand-in for the Android Support Library's v4 ContextCompat (not served here; refresh-layout-kernel, built
// against that library, names it): the one method called, from androidx.
package android.support.v4.content;

import android.content.Context;

/**
 * androidx ContextCompat under its old name.
 */
public class ContextCompat {

    public static int getColor(Context context, int id) {
        return androidx.core.content.ContextCompat.getColor(context, id);
    }
}
