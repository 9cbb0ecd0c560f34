// Stand-in for the AnyThink ad SDK (com.anythink), which is not served here: answers as a device
// without ads.
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.AdError;

/**
 * Loads native ads of a placement; here every request fails with "no ad".
 */
public class ATNative {
    public final ATNativeNetworkListener listener;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.listener = listener;
    }

    public void makeAdRequest() {
        listener.onNativeAdLoadFail(new AdError("no ad on this device"));
    }
}
