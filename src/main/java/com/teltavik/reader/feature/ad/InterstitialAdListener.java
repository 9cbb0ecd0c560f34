package com.teltavik.reader.feature.ad;

import com.anythink.core.api.ATAdInfo;

/**
 * Callbacks of a full-screen ad shown between pages; each one is optional.
 */
public abstract class InterstitialAdListener {

    /**
     * Empty defaults, so a subclass overrides only the callbacks it needs.
     */
    public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
    }

    public void onInterstitialAdClose(ATAdInfo atAdInfo) {
    }

    public void onInterstitialAdShow(ATAdInfo atAdInfo) {
    }
}
