// Stand-in for the AnyThink ad SDK (com.anythink), which is not served here: answers as a device
// without ads.
package com.anythink.nativead.api;

/**
 * A loaded native ad; a device without ads never gets one.
 */
public class NativeAd {
    public void onPause() {
    }

    public void onResume() {
    }
}
