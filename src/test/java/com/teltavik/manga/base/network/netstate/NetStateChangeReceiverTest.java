/*
 * Drives NetStateChangeReceiver directly with connectivity broadcasts and records what its one
 * listener hears. The first broadcast sees Robolectric's default active network, which the
 * receiver reports as NETWORK_MOBILE. After the active network info is cleared, the next broadcast
 * is reported as a disconnect, and an intent with another action adds nothing.
 */
package com.teltavik.manga.base.network.netstate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import app.common.api.netstate.NetStateListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetStateChangeReceiverTest {

    @Test
    @SuppressWarnings("deprecation")
    public void losingTheNetworkTellsTheListenersItIsDisconnected() {
        Context context = RuntimeEnvironment.getApplication();
        List<String> heard = new ArrayList<>();
        NetStateChangeReceiver receiver = new NetStateChangeReceiver();
        // The listener goes straight into the receiver's listeners, so no broadcast registration
        // is needed; onReceive is called by hand.
        receiver.listeners.add(new NetStateListener() {
            @Override
            public void onNetworkDisconnected() {
                heard.add("disconnected");
            }

            @Override
            public void onNetworkStateChanged(NetworkType networkType) {
                heard.add(networkType.name());
            }
        });
        receiver.onReceive(context, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Clears the active network, so the following broadcast finds no connection.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        receiver.onReceive(context, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // An intent with another action is ignored, so the list stays at two entries.
        receiver.onReceive(context, new Intent("other"));
        assertEquals(List.of("NETWORK_MOBILE", "disconnected"), heard);
    }
}
