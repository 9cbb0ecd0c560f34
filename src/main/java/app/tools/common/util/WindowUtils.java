package app.tools.common.util;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Window set-up of the bottom sheet dialogs.
 */
public class WindowUtils {

    /**
     * Full width at the bottom on a clear background; dim says whether the screen behind darkens.
     */
    public static void setWindowFlag(Window window, boolean dim) {
        // A plain color background replaces the dialog frame's default inset, so MATCH_PARENT
        // reaches both screen edges.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (dim) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            // Cleared explicitly because dialog themes usually dim behind by default.
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }
}
