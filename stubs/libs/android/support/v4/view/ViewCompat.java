// Stand-in for the support library's ViewCompat (android.support.v4.view), which is not served here:
// the one member SmartRefreshLayout 2.0.6 calls, answered by androidx.
package android.support.v4.view;

import android.view.View;

public class ViewCompat {
    public static boolean isNestedScrollingEnabled(View view) {
        return androidx.core.view.ViewCompat.isNestedScrollingEnabled(view);
    }
}
