package app.base.util;

import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Tells a repeated tap from a real one: a second tap on the same view within the interval is
 * invalid.
 */
public class AntiShakeUtils {
    public static final long INTERVAL_MS = 1000;
    private static final Map<View, Long> LAST_CLICKS = new WeakHashMap<>();

    public boolean isInvalidClick(View view) {
        long now = System.currentTimeMillis();
        Long last = LAST_CLICKS.get(view);
        if (last != null && now - last < INTERVAL_MS) {
            return true;
        }
        LAST_CLICKS.put(view, now);
        return false;
    }
}
