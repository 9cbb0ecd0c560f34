package app.reader.core.base.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

/**
 * The status bar over light screens.
 */
public class StatusBarUtils {

    /**
     * A transparent status bar with dark icons, the screen drawn under it.
     */
    public static void apply(Activity activity) {
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
