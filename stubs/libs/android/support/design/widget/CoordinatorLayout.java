// Stand-in for the Android support library (com.android.support), which the served SmartRefreshLayout
// (refresh-layout-kernel 2.0.6) was built against and which is not served: the androidx class that
// jetifier would map it to, under the old name.
package android.support.design.widget;

import android.content.Context;

public class CoordinatorLayout extends androidx.coordinatorlayout.widget.CoordinatorLayout {
    public CoordinatorLayout(Context context) {
        super(context);
    }
}
