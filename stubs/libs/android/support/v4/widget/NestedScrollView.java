// Stand-in for the support library's NestedScrollView (android.support.v4.widget), which is not served
// here: SmartRefreshLayout 2.0.6 asks whether a view is one (the app's views never are) and then
// flings it.
package android.support.v4.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class NestedScrollView extends FrameLayout {
    public NestedScrollView(Context context) {
        super(context);
    }

    public void fling(int velocityY) {
    }
}
