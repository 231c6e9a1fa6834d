// Stand-in for the Google Mobile Ads SDK: only what this project calls; it answers at once, on the calling thread.
package com.google.android.gms.ads;

/** The stand-in's common part of InterstitialAd and RewardedAd: an ad loaded for one ad unit, shown once. */
public abstract class FullScreenAd {
    private final String adUnitId;
    private FullScreenContentCallback callback;
    private boolean shown = false;

    protected FullScreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Hands the ad to the callback, or fails for an empty ad unit id. */
    protected static <AdT extends FullScreenAd> void answerLoad(AdT ad, AdLoadCallback<AdT> callback) {
        if (ad.getAdUnitId().isEmpty()) {
            callback.onAdFailedToLoad(new LoadAdError("The ad unit id is empty."));
        } else {
            callback.onAdLoaded(ad);
        }
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public ResponseInfo getResponseInfo() {
        return new ResponseInfo();
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /** Shown, then the reward, then dismissed; an ad shown before fails to show. */
    protected void show(Runnable reward) {
        if (shown) {
            callback.onAdFailedToShowFullScreenContent(new AdError("The ad has already been shown."));
            return;
        }
        shown = true;
        callback.onAdShowedFullScreenContent();
        reward.run();
        callback.onAdDismissedFullScreenContent();
    }
}
