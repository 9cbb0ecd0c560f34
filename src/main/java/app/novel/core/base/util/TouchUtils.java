package app.novel.core.base.util;

import android.view.MotionEvent;
import android.view.View;

/**
 * Hit tests for touches.
 */
public class TouchUtils {

    /** True when the event's screen position lies on the shown view. */
    public static boolean isTouchInView(View view, MotionEvent event) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        float x = event.getRawX();
        float y = event.getRawY();
        // Raw and on-screen coordinates share one origin. Edges count: a view at x 100 that is 50
        // wide takes raw x from 100 to 150.
        return x >= location[0] && x <= location[0] + view.getWidth()
                && y >= location[1] && y <= location[1] + view.getHeight();
    }
}
