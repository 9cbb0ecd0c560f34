// Stand-in for the Android Support Library's v7 RecyclerView (not served here; refresh-layout-kernel, built
// against that library, names it): read by instanceof, then fling; the androidx view under its old name.
package android.support.v7.widget;

import android.content.Context;

/**
 * The androidx RecyclerView under its old name.
 */
public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {

    public RecyclerView(Context context) {
        super(context);
    }
}
