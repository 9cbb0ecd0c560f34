// Stand-in for the support library's RecyclerView (android.support.v7.widget), which is not served
// here: SmartRefreshLayout 2.0.6 asks whether a view is one (the app's views never are) and then
// flings it.
package android.support.v7.widget;

import android.content.Context;
import android.widget.FrameLayout;

public class RecyclerView extends FrameLayout {
    public RecyclerView(Context context) {
        super(context);
    }

    public boolean fling(int velocityX, int velocityY) {
        return false;
    }
}
