// Stand-in for the Android Support Library's design CoordinatorLayout (not served here;
// refresh-layout-kernel, built against that library, names it): read by instanceof only.
package android.support.design.widget;

import android.content.Context;

/**
 * The androidx CoordinatorLayout under its old name.
 */
public class CoordinatorLayout extends androidx.coordinatorlayout.widget.CoordinatorLayout {

    public CoordinatorLayout(Context context) {
        super(context);
    }
}
