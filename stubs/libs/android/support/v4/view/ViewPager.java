// Stand-in for the Android Support Library's v4 ViewPager (not served here; refresh-layout-kernel, built
// against that library, names it): read by instanceof only; the androidx pager under its old name.
package android.support.v4.view;

import android.content.Context;

/**
 * The androidx ViewPager under its old name.
 */
public class ViewPager extends androidx.viewpager.widget.ViewPager {

    public ViewPager(Context context) {
        super(context);
    }
}
