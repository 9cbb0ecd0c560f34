// Stand-in for the support library's CoordinatorLayout (android.support.design.widget), which is not
// served here: SmartRefreshLayout 2.0.6 asks whether its parent is one; the app's never is.
package android.support.design.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class CoordinatorLayout extends FrameLayout {
    public CoordinatorLayout(Context context) {
        super(context);
    }
}
