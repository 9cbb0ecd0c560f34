// Stand-in for the Android Support Library's v4 NestedScrollingParentHelper (not served here; refresh-layout-kernel, built
// against that library, names it): the androidx class of the same name.
package android.support.v4.view;

import android.view.ViewGroup;

/**
 * The androidx helper under its old name.
 */
public class NestedScrollingParentHelper extends androidx.core.view.NestedScrollingParentHelper {

    public NestedScrollingParentHelper(ViewGroup viewGroup) {
        super(viewGroup);
    }
}
