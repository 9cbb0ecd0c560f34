// Stand-in for the Android support library (com.android.support), which is not served here: the
// members SmartRefreshLayout 2.0.6 (built against it) uses, passed on to their androidx successors.
package android.support.design.widget;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Only tested against with instanceof; the app uses the androidx CoordinatorLayout.
 */
public abstract class CoordinatorLayout extends ViewGroup {
    public CoordinatorLayout(Context context) {
        super(context);
    }
}
