// Stand-in for the support library's ViewPager (android.support.v4.view), which is not served here:
// SmartRefreshLayout 2.0.6 only asks whether a view is one; the app's views never are.
package android.support.v4.view;

import android.content.Context;
import android.widget.FrameLayout;

public class ViewPager extends FrameLayout {
    public ViewPager(Context context) {
        super(context);
    }
}
