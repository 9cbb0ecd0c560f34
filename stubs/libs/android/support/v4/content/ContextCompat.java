// Stand-in for the support library's ContextCompat (android.support.v4.content), which is not served
// here: the one member SmartRefreshLayout 2.0.6 calls, answered by androidx.
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {
    public static int getColor(Context context, int id) {
        return androidx.core.content.ContextCompat.getColor(context, id);
    }
}
