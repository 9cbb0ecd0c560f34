package shared.utils.android.helper;

import android.content.Context;

/**
 * dp to pixels on a given context's screen.
 */
public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
