// Stand-in for the support library's NestedScrollingChildHelper (android.support.v4.view), which is not
// served here and which SmartRefreshLayout 2.0.6 uses: the androidx class under the old name.
package android.support.v4.view;

import android.view.View;

public class NestedScrollingChildHelper extends androidx.core.view.NestedScrollingChildHelper {
    public NestedScrollingChildHelper(View view) {
        super(view);
    }
}
