// Stand-in for the AppLovin SDK: only what this project calls; it answers at once, on the calling thread.
package com.applovin.sdk;

public class AppLovinAdService {
    /** AppLovin's error code for a request that no ad fills. */
    public static final int NO_FILL = 204;

    /** An empty zone id is not filled. */
    public void loadNextAdForZoneId(String zoneId, AppLovinAdLoadListener listener) {
        if (zoneId.isEmpty()) {
            listener.failedToReceiveAd(NO_FILL);
        } else {
            listener.adReceived(new AppLovinAd(zoneId));
        }
    }
}
