/*
 * Handles connectivity broadcasts by looking up the current network type through NetworkUtils and
 * notifying each listener in the public list. NETWORK_NO calls onNetworkDisconnected, and any
 * other type calls onNetworkStateChanged.
 */
package com.teltavik.manga.base.network.netstate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import app.common.api.netstate.NetStateListener;
import app.common.api.netstate.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class NetStateChangeReceiver extends BroadcastReceiver {
    /**
     * Callers edit this list directly; listeners are called in list order, and one added twice is
     * called twice.
     */
    public List<NetStateListener> listeners = new ArrayList<>();

    public final void dispatchNetworkState(NetworkType networkType){
        if(networkType == NetworkType.NETWORK_NO){
            for(NetStateListener listener : listeners){
                listener.onNetworkDisconnected();
            }
        } else {
            for(NetStateListener listener : listeners){
                listener.onNetworkStateChanged(networkType);
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts with any other action are ignored.
        if(ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())){
            dispatchNetworkState(NetworkUtils.getNetworkType(context));
        }
    }

}
