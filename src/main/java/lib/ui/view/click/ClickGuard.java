package lib.ui.view.click;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listeners that drop the clicks coming too soon after an accepted one.
 */
public class ClickGuard {

    /**
     * Sets the listener on the view; a click within intervalMillis of the last accepted one is
     * dropped.
     */
    public static void applyDebouncing(View view, long intervalMillis, View.OnClickListener listener) {
        // An array so the lambda can update it. Starting at -intervalMillis lets the first click
        // through.
        long[] last = {-intervalMillis};
        view.setOnClickListener(v -> {
            long now = SystemClock.elapsedRealtime();
            if (now - last[0] >= intervalMillis) {
                last[0] = now;
                listener.onClick(v);
            }
        });
    }
}
