package com.teltavik.manga.page.topon;

import android.app.Activity;

import com.teltavik.reader.feature.ad.InterstitialAdListener;
import com.teltavik.reader.feature.ad.RewardAdListener;

/**
 * Stand-in for the app's ad network (interstitial and rewarded video ads): no ad network is here,
 * so no ad is ever loaded and each show answers false, as on a device where no ad has loaded.
 */
public class TopOnAdManager {

    /**
     * The one instance, made when the class loads.
     */
    private static final TopOnAdManager INSTANCE = new TopOnAdManager();

    public static TopOnAdManager getInstance() {
        return INSTANCE;
    }

    /** Shows a loaded interstitial; false when none is ready. */
    public boolean showInterstitial(Activity activity, InterstitialAdListener listener) {
        // The listener is never called here; callers must handle false themselves, as when no ad
        // is ready.
        return false;
    }

    /** Shows a loaded rewarded video; false when none is ready. */
    public boolean showRewardVideo(Activity activity, RewardAdListener listener) {
        return false;
    }
}
