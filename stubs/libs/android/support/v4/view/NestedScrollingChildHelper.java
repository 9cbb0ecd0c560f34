// Stand-in for the Android support library (com.android.support), which is not served here: the
// members SmartRefreshLayout 2.0.6 (built against it) uses, passed on to their androidx successors.
package android.support.v4.view;

import android.view.View;

/**
 * androidx NestedScrollingChildHelper under its support name.
 */
public class NestedScrollingChildHelper extends androidx.core.view.NestedScrollingChildHelper {
    public NestedScrollingChildHelper(View view) {
        super(view);
    }
}
