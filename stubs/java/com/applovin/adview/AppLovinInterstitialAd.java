// Stand-in for the AppLovin SDK: only what this project calls; it answers at once, on the calling thread.
package com.applovin.adview;

import android.content.Context;

import com.applovin.sdk.AppLovinSdk;

public class AppLovinInterstitialAd {
    /**
     * Both arguments are ignored here; the AppLovin SDK builds the dialog for the given sdk and
     * context.
     */
    public static AppLovinInterstitialAdDialog create(AppLovinSdk sdk, Context context) {
        return new AppLovinInterstitialAdDialog();
    }
}
