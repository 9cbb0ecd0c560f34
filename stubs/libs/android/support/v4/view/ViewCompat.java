// Stand-in for the Android Support Library's v4 ViewCompat (not served here; refresh-layout-kernel, built
// against that library, names it): the one method called, from androidx.
package android.support.v4.view;

import android.view.View;

/**
 * androidx ViewCompat under its old name.
 */
public class ViewCompat {

    public static boolean isNestedScrollingEnabled(View view) {
        return androidx.core.view.ViewCompat.isNestedScrollingEnabled(view);
    }
}
