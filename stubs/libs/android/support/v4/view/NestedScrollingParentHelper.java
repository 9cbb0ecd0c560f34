// Stand-in for the support library's NestedScrollingParentHelper (android.support.v4.view), which is not
// served here and which SmartRefreshLayout 2.0.6 uses: the androidx class under the old name.
package android.support.v4.view;

import android.view.ViewGroup;

public class NestedScrollingParentHelper extends androidx.core.view.NestedScrollingParentHelper {
    public NestedScrollingParentHelper(ViewGroup viewGroup) {
        super(viewGroup);
    }
}
