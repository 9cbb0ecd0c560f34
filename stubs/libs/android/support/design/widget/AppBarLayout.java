// Stand-in for the Android Support Library's design AppBarLayout (not served here;
// refresh-layout-kernel, built against that library, names it): the members it calls.
package android.support.design.widget;

import android.content.Context;

/**
 * The Material AppBarLayout under its old name, with its offset listener.
 */
public class AppBarLayout extends com.google.android.material.appbar.AppBarLayout {

    public AppBarLayout(Context context) {
        super(context);
    }

    /**
     * Unlike the support library, no method here removes this listener.
     */
    public void addOnOffsetChangedListener(OnOffsetChangedListener listener) {
        super.addOnOffsetChangedListener((com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener)
                (appBar, offset) -> listener.onOffsetChanged(this, offset));
    }

    /**
     * Told the vertical offset of the bar, 0 when fully shown.
     */
    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }
}
