// Stand-in for the IronSource SDK: only what this project calls; it answers at once, on the calling thread.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.util.Log;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyRewardedVideoListener;

import java.util.HashMap;
import java.util.HashSet;

/** Demand-only: every event goes to the listener set here, with the instance id it concerns. */
public class IronSource {
    private static final String TAG = "IronSource";
    private static final int NO_FILL = 509;
    private static final int NOT_LOADED = 1057;

    public enum AD_UNIT {
        INTERSTITIAL, REWARDED_VIDEO
    }

    private static boolean consent = false;
    private static final HashMap<String, String> metaData = new HashMap<>();
    private static String userId;
    private static String appKey;
    private static ISDemandOnlyInterstitialListener interstitialListener;
    private static ISDemandOnlyRewardedVideoListener rewardedVideoListener;
    private static final HashSet<String> readyInterstitials = new HashSet<>();
    private static final HashSet<String> readyRewardedVideos = new HashSet<>();

    /**
     * Only stored here; nothing in this stub depends on it, unlike IronSource, which passes
     * consent on to its ad networks.
     */
    public static void setConsent(boolean consent) {
        IronSource.consent = consent;
    }

    public static boolean getConsent() {
        return consent;
    }

    public static void setMetaData(String key, String value) {
        metaData.put(key, value);
    }

    public static String getMetaData(String key) {
        return metaData.get(key);
    }

    public static void setUserId(String userId) {
        IronSource.userId = userId;
    }

    public static void setISDemandOnlyInterstitialListener(ISDemandOnlyInterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void setISDemandOnlyRewardedVideoListener(ISDemandOnlyRewardedVideoListener listener) {
        rewardedVideoListener = listener;
    }

    /**
     * Only stores the app key here and ignores the ad units; IronSource starts initializing the
     * listed units with its servers.
     */
    public static void initISDemandOnly(Activity activity, String appKey, AD_UNIT... adUnits) {
        IronSource.appKey = appKey;
    }

    public static void loadISDemandOnlyInterstitial(String instanceId) {
        if (instanceId.isEmpty()) {
            interstitialListener.onInterstitialAdLoadFailed(instanceId, new IronSourceError(NO_FILL, "empty instance id"));
        } else {
            readyInterstitials.add(instanceId);
            interstitialListener.onInterstitialAdReady(instanceId);
        }
    }

    public static boolean isISDemandOnlyInterstitialReady(String instanceId) {
        return readyInterstitials.contains(instanceId);
    }

    public static void showISDemandOnlyInterstitial(String instanceId) {
        if (!readyInterstitials.remove(instanceId)) {
            interstitialListener.onInterstitialAdShowFailed(instanceId, new IronSourceError(NOT_LOADED, "no ad loaded"));
            return;
        }
        interstitialListener.onInterstitialAdOpened(instanceId);
        interstitialListener.onInterstitialAdClosed(instanceId);
    }

    public static void loadISDemandOnlyRewardedVideo(String instanceId) {
        if (instanceId.isEmpty()) {
            rewardedVideoListener.onRewardedVideoAdLoadFailed(instanceId, new IronSourceError(NO_FILL, "empty instance id"));
        } else {
            readyRewardedVideos.add(instanceId);
            rewardedVideoListener.onRewardedVideoAdLoadSuccess(instanceId);
        }
    }

    public static boolean isISDemandOnlyRewardedVideoAvailable(String instanceId) {
        return readyRewardedVideos.contains(instanceId);
    }

    /** Opened, rewarded, then closed. */
    public static void showISDemandOnlyRewardedVideo(String instanceId) {
        if (!readyRewardedVideos.remove(instanceId)) {
            rewardedVideoListener.onRewardedVideoAdShowFailed(instanceId, new IronSourceError(NOT_LOADED, "no ad loaded"));
            return;
        }
        rewardedVideoListener.onRewardedVideoAdOpened(instanceId);
        rewardedVideoListener.onRewardedVideoAdRewarded(instanceId);
        rewardedVideoListener.onRewardedVideoAdClosed(instanceId);
    }

    /**
     * Only logs here; IronSource needs these calls to follow the activity's state.
     */
    public static void onResume(Activity activity) {
        Log.d(TAG, "onResume");
    }

    public static void onPause(Activity activity) {
        Log.d(TAG, "onPause");
    }
}
