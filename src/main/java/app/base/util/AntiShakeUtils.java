package app.base.util;

import android.os.SystemClock;
import android.view.View;

import com.teltavik.manga.R;

/**
 * Drops a click on a view that comes too soon after the previous click on the same view.
 */
public class AntiShakeUtils {

    public static final long MIN_CLICK_GAP_MILLIS = 500;

    /** True for a click within MIN_CLICK_GAP_MILLIS of the last click on this view. */
    public boolean isInvalidClick(View view) {
        // Elapsed time since boot, so a change to the wall clock cannot skew the gap.
        long now = SystemClock.elapsedRealtime();
        Object last = view.getTag(R.id.tag_last_click);
        // Stored even when the click is dropped, so tapping every 400 ms keeps being dropped. The
        // first click on a view has no stored time and passes.
        view.setTag(R.id.tag_last_click, now);
        return last instanceof Long && now - (Long) last < MIN_CLICK_GAP_MILLIS;
    }
}
