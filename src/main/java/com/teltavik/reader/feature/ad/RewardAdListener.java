package com.teltavik.reader.feature.ad;

import com.anythink.core.api.ATAdInfo;

/**
 * Callbacks of a rewarded video ad: onReward grants the reward, the others are optional.
 */
public abstract class RewardAdListener {

    /**
     * The only abstract callback: every listener must say what the reward does.
     */
    public abstract void onReward(ATAdInfo atAdInfo);

    public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
    }

    public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
    }

    public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
    }
}
