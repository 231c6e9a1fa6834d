// Stand-in for the Chartboost SDK: only what this project calls; it answers at once, on the calling thread.
package com.chartboost.sdk;

import com.chartboost.sdk.Model.CBError;

/**
 * Offers only interstitial and rewarded-video hooks, unlike Chartboost's delegate, which has more,
 * such as didInitialize.
 */
public abstract class ChartboostDelegate {
    public boolean shouldRequestInterstitial(String location) {
        return true;
    }

    public boolean shouldDisplayInterstitial(String location) {
        return true;
    }

    public void didCacheInterstitial(String location) {
    }

    public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
    }

    public void didDisplayInterstitial(String location) {
    }

    public void didDismissInterstitial(String location) {
    }

    public void didClickInterstitial(String location) {
    }

    public void willDisplayVideo(String location) {
    }

    public void didCacheRewardedVideo(String location) {
    }

    public void didFailToLoadRewardedVideo(String location, CBError.CBImpressionError error) {
    }

    public void didCompleteRewardedVideo(String location, int reward) {
    }

    public void didDismissRewardedVideo(String location) {
    }

    public void didClickRewardedVideo(String location) {
    }

    public void didFailToRecordClick(String location, CBError.CBClickError error) {
    }
}
