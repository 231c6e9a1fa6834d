// Stand-in for the AdColony SDK: only what this project calls; it answers at once, on the calling thread.
package com.adcolony.sdk;

public class AdColonyInterstitial {
    private final AdColonyInterstitialListener listener;
    private boolean shown = false;

    AdColonyInterstitial(AdColonyInterstitialListener listener) {
        this.listener = listener;
    }

    /**
     * Opened, then closed; the reward is paid before it closes, through the registered reward listener,
     * when that is the listener the ad was requested with. An ad shown before does not show again.
     */
    public boolean show() {
        if (shown) {
            return false;
        }
        shown = true;
        listener.onOpened(this);
        if (AdColony.getRewardListener() == listener) {
            AdColony.getRewardListener().onReward(new AdColonyReward(true));
        }
        listener.onClosed(this);
        return true;
    }
}
