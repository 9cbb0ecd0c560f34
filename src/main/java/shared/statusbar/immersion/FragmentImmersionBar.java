package shared.statusbar.immersion;

import android.app.Activity;

import com.gyf.immersionbar.ImmersionBar;

/**
 * The status bar as the tab fragments need it.
 */
public class FragmentImmersionBar {

    /** The status bar's height in pixels on the activity's screen. */
    public static int getStatusBarHeight(Activity activity) {
        return ImmersionBar.getStatusBarHeight(activity);
    }
}
