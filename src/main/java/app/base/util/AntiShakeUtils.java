package app.base.util;

import android.os.SystemClock;
import android.view.View;

/**
 * Tells repeated taps apart: a tap on the same view within INTERVAL of the last one is invalid.
 */
public class AntiShakeUtils {

    public static final long INTERVAL = 500;
    public int lastViewId = View.NO_ID;
    public long lastTime;

    public boolean isInvalidClick(View view) {
        long now = SystemClock.elapsedRealtime();
        boolean invalid = view.getId() == lastViewId && now - lastTime < INTERVAL;
        lastViewId = view.getId();
        lastTime = now;
        return invalid;
    }
}
