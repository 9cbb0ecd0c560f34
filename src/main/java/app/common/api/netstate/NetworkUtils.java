/*
 * Maps the active connection's legacy type constant to the app's NetworkType. It returns
 * NETWORK_NO when there is no connectivity service, no active network, or a network that is not
 * yet connected.
 */
package app.common.api.netstate;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.teltavik.manga.base.network.netstate.NetworkType;

/**
 * The device's current network.
 */
public class NetworkUtils {

    /**
     * The NetworkInfo API is deprecated, so the warning is suppressed for the whole method.
     */
    @SuppressWarnings("deprecation")
    public static NetworkType getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetworkType.NETWORK_NO;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NetworkType.NETWORK_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NetworkType.NETWORK_MOBILE;
            case ConnectivityManager.TYPE_ETHERNET:
                return NetworkType.NETWORK_ETHERNET;
            // Any other transport, such as Bluetooth or VPN, is reported as NETWORK_OTHER.
            default:
                return NetworkType.NETWORK_OTHER;
        }
    }
}
