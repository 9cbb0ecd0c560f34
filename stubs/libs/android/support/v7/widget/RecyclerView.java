// Stand-in for the Android support library (com.android.support), which is not served here: the
// members SmartRefreshLayout 2.0.6 (built against it) uses, passed on to their androidx successors.
package android.support.v7.widget;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Only tested against with instanceof; the app's lists are androidx RecyclerViews.
 */
public abstract class RecyclerView extends ViewGroup {
    public RecyclerView(Context context) {
        super(context);
    }

    public abstract boolean fling(int velocityX, int velocityY);
}
