package shared.utils.android.helper;

import android.content.Context;

/**
 * dp to pixels on a given context's screen.
 */
public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        // Rounded to nearest: for example, 10 dp at density 2.75 is 27.5, which gives 28 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** dp to pixels on the app's screen. */
    public static int dp2px(float dp) {
        return dp2px(com.blankj.utilcode.util.Utils.getApp(), dp);
    }
}
