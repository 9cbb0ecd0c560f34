package app.common.api.netstate;

import com.teltavik.manga.base.network.netstate.NetworkType;

/**
 * Told by NetStateChangeReceiver when the device loses its network or is on a new one.
 */
public interface NetStateListener {
    void onNetworkDisconnected();

    void onNetworkStateChanged(NetworkType networkType);
}
