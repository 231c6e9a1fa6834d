// Stand-in for the AppLovin SDK: only what this project calls; it answers at once, on the calling thread.
package com.applovin.adview;

import android.app.Activity;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdService;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.HashMap;

public class AppLovinIncentivizedInterstitial extends AppLovinAd {
    private boolean readyToDisplay = false;

    private AppLovinIncentivizedInterstitial(String zoneId) {
        super(zoneId);
    }

    public static AppLovinIncentivizedInterstitial create(String zoneId, AppLovinSdk sdk) {
        return new AppLovinIncentivizedInterstitial(zoneId);
    }

    /** The loaded ad is this one; an empty zone id is not filled. */
    public void preload(AppLovinAdLoadListener listener) {
        if (getZoneId().isEmpty()) {
            listener.failedToReceiveAd(AppLovinAdService.NO_FILL);
        } else {
            readyToDisplay = true;
            listener.adReceived(this);
        }
    }

    public boolean isAdReadyToDisplay() {
        return readyToDisplay;
    }

    /** Displayed, its video played to the end, the reward verified, then hidden. */
    public void show(Activity activity, AppLovinAdRewardListener rewardListener,
                     AppLovinAdVideoPlaybackListener videoPlaybackListener, AppLovinAdDisplayListener displayListener) {
        readyToDisplay = false;
        displayListener.adDisplayed(this);
        videoPlaybackListener.videoPlaybackBegan(this);
        videoPlaybackListener.videoPlaybackEnded(this, 100, true);
        rewardListener.userRewardVerified(this, new HashMap<>());
        displayListener.adHidden(this);
    }
}
