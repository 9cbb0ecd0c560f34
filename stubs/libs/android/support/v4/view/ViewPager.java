// Stand-in for the Android support library (com.android.support), which is not served here: the
// members SmartRefreshLayout 2.0.6 (built against it) uses, passed on to their androidx successors.
package android.support.v4.view;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Only tested against with instanceof; no view of this app is one.
 */
public abstract class ViewPager extends ViewGroup {
    public ViewPager(Context context) {
        super(context);
    }
}
