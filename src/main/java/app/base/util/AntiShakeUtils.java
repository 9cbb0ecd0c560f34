package app.base.util;

import android.os.SystemClock;
import android.view.View;

/**
 * Drops a click on a view that comes too soon after the previous click on the same view.
 */
public class AntiShakeUtils {

    public static final long MIN_CLICK_GAP_MILLIS = 500;
    public static final int TAG_LAST_CLICK = 0x7f0f0001;

    /** True for a click within MIN_CLICK_GAP_MILLIS of the last click on this view. */
    public boolean isFastClick(View view) {
        long now = SystemClock.elapsedRealtime();
        Object last = view.getTag(TAG_LAST_CLICK);
        view.setTag(TAG_LAST_CLICK, now);
        return last instanceof Long && now - (Long) last < MIN_CLICK_GAP_MILLIS;
    }

    /** Same as isFastClick. */
    public boolean isInvalidClick(View view) {
        return isFastClick(view);
    }
}
