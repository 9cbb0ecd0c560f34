// Stand-in for the Android support library (com.android.support), which is not served here: the
// members SmartRefreshLayout 2.0.6 (built against it) uses, passed on to their androidx successors.
package android.support.design.widget;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Only tested against with instanceof; the app uses the material AppBarLayout.
 */
public abstract class AppBarLayout extends LinearLayout {
    public AppBarLayout(Context context) {
        super(context);
    }

    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }

    public abstract int getTotalScrollRange();

    public abstract void addOnOffsetChangedListener(OnOffsetChangedListener listener);
}
