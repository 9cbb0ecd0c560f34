// Stand-in for the AnyThink ad SDK (com.anythink), which is not served here: answers as a device
// without ads.
package com.anythink.core.api;

/**
 * Why an ad did not load.
 */
public class AdError {
    public final String desc;

    public AdError(String desc) {
        this.desc = desc;
    }

    /** The error as text (the SDK's name for it). */
    public String printStackTrace() {
        return desc;
    }
}
