package app.manga.common.base.util;

import android.content.pm.PackageManager;

import com.blankj.utilcode.util.Utils;

/**
 * Whether the apps that social sign-in needs are on the device.
 */
public class InstallUtils {

    public static boolean isFacebookInstalled() {
        return isInstalled("com.facebook.katana");
    }

    /** Google sign-in needs Google Play services. */
    public static boolean isGoogleInstalled() {
        return isInstalled("com.google.android.gms");
    }

    public static boolean isInstalled(String packageName) {
        try {
            // Flag 0 asks for no extra details; only whether the call throws matters. From Android
            // 11, a package not declared under the manifest's queries also reads as missing.
            Utils.getApp().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
