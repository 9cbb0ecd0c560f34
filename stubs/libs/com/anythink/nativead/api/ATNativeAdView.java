// Stand-in for the AnyThink ad SDK (com.anythink), which is not served here: answers as a device
// without ads.
package com.anythink.nativead.api;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The view a native ad renders into; it stays empty.
 */
public class ATNativeAdView extends FrameLayout {
    public ATNativeAdView(Context context) {
        super(context);
    }
}
