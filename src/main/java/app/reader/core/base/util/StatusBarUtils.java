package app.reader.core.base.util;

import com.blankj.utilcode.util.BarUtils;

/**
 * Status bar measures.
 */
public class StatusBarUtils {

    public static int getStatusBarHeight() {
        return BarUtils.getStatusBarHeight();
    }
}
