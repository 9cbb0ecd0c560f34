// Stand-in for the Android Support Library's v4 NestedScrollingChildHelper (not served here; refresh-layout-kernel, built
// against that library, names it): the androidx class of the same name.
package android.support.v4.view;

import android.view.View;

/**
 * The androidx helper under its old name.
 */
public class NestedScrollingChildHelper extends androidx.core.view.NestedScrollingChildHelper {

    public NestedScrollingChildHelper(View view) {
        super(view);
    }
}
