// Stand-in for the Android support library (com.android.support), which is not served here: the
// members SmartRefreshLayout 2.0.6 (built against it) uses, passed on to their androidx successors.
package android.support.v4.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Only tested against with instanceof; no view of this app is one.
 */
public abstract class NestedScrollView extends FrameLayout {
    public NestedScrollView(Context context) {
        super(context);
    }

    public abstract void fling(int velocityY);
}
