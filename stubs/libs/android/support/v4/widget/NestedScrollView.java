// Stand-in for the Android Support Library's v4 NestedScrollView (not served here; refresh-layout-kernel, built
// against that library, names it): read by instanceof, then fling; the androidx view under its old name.
package android.support.v4.widget;

import android.content.Context;

/**
 * The androidx NestedScrollView under its old name.
 */
public class NestedScrollView extends androidx.core.widget.NestedScrollView {

    public NestedScrollView(Context context) {
        super(context);
    }
}
