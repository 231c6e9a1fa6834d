// Stand-in for the AppLovin SDK: only what this project calls; it answers at once, on the calling thread.
package com.applovin.adview;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

public class AppLovinInterstitialAdDialog {
    private AppLovinAdVideoPlaybackListener videoPlaybackListener;
    private AppLovinAdDisplayListener displayListener;
    private AppLovinAdClickListener clickListener;

    public void setAdVideoPlaybackListener(AppLovinAdVideoPlaybackListener listener) {
        videoPlaybackListener = listener;
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
        displayListener = listener;
    }

    public void setAdClickListener(AppLovinAdClickListener listener) {
        clickListener = listener;
    }

    /** Displayed, its video played to the end, then hidden. */
    public void showAndRender(AppLovinAd ad) {
        displayListener.adDisplayed(ad);
        videoPlaybackListener.videoPlaybackBegan(ad);
        videoPlaybackListener.videoPlaybackEnded(ad, 100, true);
        displayListener.adHidden(ad);
    }
}
