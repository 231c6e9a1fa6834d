// Stand-in for the older Vungle SDK (com.vungle.publisher): only what this project calls; it answers at once, on the calling thread.
package com.vungle.publisher;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** Events go to every event listener set. */
public class VunglePub {
    private static final String TAG = "VunglePub";
    private static final VunglePub instance = new VunglePub();

    private String appId;
    private List<String> placementIds = Arrays.asList();
    private List<VungleAdEventListener> eventListeners = Arrays.asList();
    private final HashSet<String> playablePlacements = new HashSet<>();

    public static VunglePub getInstance() {
        return instance;
    }

    /** An empty app id fails. */
    public boolean init(Context context, String appId, String[] placementIds, VungleInitListener listener) {
        if (appId.isEmpty()) {
            listener.onFailure(new IllegalArgumentException("empty app id"));
            return false;
        }
        this.appId = appId;
        this.placementIds = Arrays.asList(placementIds);
        listener.onSuccess();
        return true;
    }

    public void clearAndSetEventListeners(VungleAdEventListener... listeners) {
        eventListeners = Arrays.asList(listeners);
    }

    /** Only a placement given to init loads. */
    public void loadAd(String placementId) {
        boolean loaded = placementIds.contains(placementId);
        if (loaded) {
            playablePlacements.add(placementId);
        }
        for (VungleAdEventListener listener : eventListeners) {
            listener.onAdAvailabilityUpdate(placementId, loaded);
        }
    }

    public boolean isAdPlayable(String placementId) {
        return playablePlacements.contains(placementId);
    }

    /** Started, then ended as a successful view. */
    public void playAd(String placementId, AdConfig config) {
        boolean playable = playablePlacements.remove(placementId);
        for (VungleAdEventListener listener : eventListeners) {
            if (!playable) {
                listener.onUnableToPlayAd(placementId, "no ad playable for " + placementId);
                continue;
            }
            listener.onAdStart(placementId);
            listener.onAdEnd(placementId, true, false);
        }
    }

    public void onResume() {
        Log.d(TAG, "onResume");
    }

    public void onPause() {
        Log.d(TAG, "onPause");
    }
}
