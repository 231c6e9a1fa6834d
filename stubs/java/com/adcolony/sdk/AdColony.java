// Stand-in for the AdColony SDK: only what this project calls; it answers at once, on the calling thread.
package com.adcolony.sdk;

import android.app.Activity;

import java.util.Arrays;
import java.util.List;

public class AdColony {
    private static AdColonyAppOptions appOptions;
    private static String appId;
    private static List<String> zoneIds = Arrays.asList();
    private static AdColonyRewardListener rewardListener;

    public static boolean configure(Activity activity, AdColonyAppOptions options, String appId, String... zoneIds) {
        AdColony.appOptions = options;
        AdColony.appId = appId;
        AdColony.zoneIds = Arrays.asList(zoneIds);
        return true;
    }

    public static AdColonyAppOptions getAppOptions() {
        return appOptions;
    }

    /** Fills a request for a zone AdColony was configured with; any other is not filled. */
    public static boolean requestInterstitial(String zoneId, AdColonyInterstitialListener listener) {
        if (zoneId == null || zoneId.isEmpty() || !zoneIds.contains(zoneId)) {
            listener.onRequestNotFilled(new AdColonyZone(zoneId));
        } else {
            listener.onRequestFilled(new AdColonyInterstitial(listener));
        }
        return true;
    }

    public static boolean setRewardListener(AdColonyRewardListener listener) {
        rewardListener = listener;
        return true;
    }

    static AdColonyRewardListener getRewardListener() {
        return rewardListener;
    }
}
