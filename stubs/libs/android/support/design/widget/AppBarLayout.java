// Stand-in for the Android support library (com.android.support), which the served SmartRefreshLayout
// (refresh-layout-kernel 2.0.6) was built against and which is not served: the androidx class that
// jetifier would map it to, under the old name.
package android.support.design.widget;

import android.content.Context;

public class AppBarLayout extends com.google.android.material.appbar.AppBarLayout {
    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }

    public AppBarLayout(Context context) {
        super(context);
    }

    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
        addOnOffsetChangedListener((com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener)
                (appBarLayout, offset) -> listener.onOffsetChanged(this, offset));
    }
}
