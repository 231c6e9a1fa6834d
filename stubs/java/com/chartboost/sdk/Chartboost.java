// Stand-in for the Chartboost SDK: only what this project calls; it answers at once, on the calling thread.
package com.chartboost.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.chartboost.sdk.Model.CBError;

import java.util.HashSet;

public class Chartboost {
    private static final String TAG = "Chartboost";

    public enum CBPIDataUseConsent {
        NO_BEHAVIORAL, YES_BEHAVIORAL
    }

    private static CBPIDataUseConsent piDataUseConsent;
    private static String appId;
    private static String appSignature;
    private static boolean shouldHideSystemUI = true;
    private static ChartboostDelegate delegate = new ChartboostDelegate() { };
    private static final HashSet<String> interstitials = new HashSet<>();
    private static final HashSet<String> rewardedVideos = new HashSet<>();

    public static void setPIDataUseConsent(Context context, CBPIDataUseConsent consent) {
        piDataUseConsent = consent;
    }

    public static CBPIDataUseConsent getPIDataUseConsent(Context context) {
        return piDataUseConsent;
    }

    /**
     * Only stores the id and signature here; Chartboost starts its SDK session with its servers.
     */
    public static void startWithAppId(Activity activity, String appId, String appSignature) {
        Chartboost.appId = appId;
        Chartboost.appSignature = appSignature;
    }

    public static void setDelegate(ChartboostDelegate delegate) {
        Chartboost.delegate = delegate;
    }

    /**
     * Only stored here and read nowhere in this stub, whereas Chartboost hides the system bars
     * while it shows an ad.
     */
    public static void setShouldHideSystemUI(boolean shouldHide) {
        shouldHideSystemUI = shouldHide;
    }

    /** Asks the delegate first; an empty location is not cached. */
    public static void cacheInterstitial(String location) {
        if (!delegate.shouldRequestInterstitial(location)) {
            return;
        }
        if (location.isEmpty()) {
            delegate.didFailToLoadInterstitial(location, CBError.CBImpressionError.INVALID_LOCATION);
        } else {
            interstitials.add(location);
            delegate.didCacheInterstitial(location);
        }
    }

    public static boolean hasInterstitial(String location) {
        return interstitials.contains(location);
    }

    /** Asks the delegate first; displayed, then dismissed. */
    public static void showInterstitial(String location) {
        if (!interstitials.contains(location)) {
            delegate.didFailToLoadInterstitial(location, CBError.CBImpressionError.NO_AD_FOUND);
        } else if (delegate.shouldDisplayInterstitial(location)) {
            interstitials.remove(location);
            delegate.didDisplayInterstitial(location);
            delegate.didDismissInterstitial(location);
        }
    }

    public static void cacheRewardedVideo(String location) {
        if (location.isEmpty()) {
            delegate.didFailToLoadRewardedVideo(location, CBError.CBImpressionError.INVALID_LOCATION);
        } else {
            rewardedVideos.add(location);
            delegate.didCacheRewardedVideo(location);
        }
    }

    public static boolean hasRewardedVideo(String location) {
        return rewardedVideos.contains(location);
    }

    /** The video is played and completed, its reward of one given, then it is dismissed. */
    public static void showRewardedVideo(String location) {
        if (!rewardedVideos.remove(location)) {
            delegate.didFailToLoadRewardedVideo(location, CBError.CBImpressionError.NO_AD_FOUND);
            return;
        }
        delegate.willDisplayVideo(location);
        delegate.didCompleteRewardedVideo(location, 1);
        delegate.didDismissRewardedVideo(location);
    }

    public static void onCreate(Activity activity) {
        Log.d(TAG, "onCreate");
    }

    public static void onStart(Activity activity) {
        Log.d(TAG, "onStart");
    }

    public static void onResume(Activity activity) {
        Log.d(TAG, "onResume");
    }

    public static void onPause(Activity activity) {
        Log.d(TAG, "onPause");
    }

    public static void onStop(Activity activity) {
        Log.d(TAG, "onStop");
    }

    public static void onDestroy(Activity activity) {
        Log.d(TAG, "onDestroy");
    }

    /** Answers whether Chartboost took the back key: it would close an ad on screen, and none stays on screen. */
    public static boolean onBackPressed() {
        Log.d(TAG, "onBackPressed");
        return false;
    }
}
