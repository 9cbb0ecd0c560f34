package app.core.module.base.util;

import android.content.Context;

/**
 * Sizes in dp as pixels of the screen.
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
