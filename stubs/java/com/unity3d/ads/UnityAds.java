// Stand-in for the Unity Ads SDK: only what this project calls; it answers at once, on the calling thread.
package com.unity3d.ads;

import android.app.Activity;

/** Once initialized, every placement with a non-empty id holds an ad, loaded again after each show, as Unity Ads does. */
public class UnityAds {
    public enum FinishState {
        ERROR, SKIPPED, COMPLETED
    }

    public enum UnityAdsError {
        INITIALIZE_FAILED, SHOW_ERROR
    }

    private static IUnityAdsListener listener;
    private static boolean initialized = false;

    /** An empty game id fails. */
    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener) {
        UnityAds.listener = listener;
        // This stub never calls onUnityAdsReady; Unity Ads calls it as each placement's ad loads.
        initialized = !gameId.isEmpty();
        if (!initialized) {
            listener.onUnityAdsError(UnityAdsError.INITIALIZE_FAILED, "empty game id");
        }
    }

    public static boolean isReady(String placementId) {
        return initialized && !placementId.isEmpty();
    }

    /** Started, then finished completed. */
    public static void show(Activity activity, String placementId) {
        if (!isReady(placementId)) {
            listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, "placement " + placementId + " is not ready");
            return;
        }
        listener.onUnityAdsStart(placementId);
        listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
    }
}
