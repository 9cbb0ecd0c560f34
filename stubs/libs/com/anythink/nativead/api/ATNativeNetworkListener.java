// Stand-in for the AnyThink ad SDK (com.anythink), which is not served here: answers as a device
// without ads.
package com.anythink.nativead.api;

import com.anythink.core.api.AdError;

public interface ATNativeNetworkListener {
    void onNativeAdLoaded();

    void onNativeAdLoadFail(AdError adError);
}
