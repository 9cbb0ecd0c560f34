// Stand-in for the Android support library (com.android.support), which is not served here: the
// members SmartRefreshLayout 2.0.6 (built against it) uses, passed on to their androidx successors.
package android.support.v4.content;

import android.content.Context;

/**
 * The ContextCompat call SmartRefreshLayout makes, answered by androidx ContextCompat.
 */
public class ContextCompat {
    public static int getColor(Context context, int id) {
        return androidx.core.content.ContextCompat.getColor(context, id);
    }
}
