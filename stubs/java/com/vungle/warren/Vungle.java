// Stand-in for the Vungle SDK (com.vungle.warren): only what this project calls; it answers at once, on the calling thread.
package com.vungle.warren;

import android.content.Context;

import java.util.HashSet;

public class Vungle {
    public enum Consent {
        OPTED_IN, OPTED_OUT
    }

    private static boolean initialized = false;
    private static Consent consentStatus;
    private static String consentMessageVersion;
    private static Consent ccpaStatus;
    private static final HashSet<String> loadedPlacements = new HashSet<>();

    /** An empty app id fails, and leaves Vungle uninitialized. */
    public static void init(String appId, Context context, InitCallback callback) {
        initialized = !appId.isEmpty();
        if (initialized) {
            callback.onSuccess();
        } else {
            callback.onError(new IllegalArgumentException("empty app id"));
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * loadAd never checks that init succeeded, unlike the real Vungle SDK, which reports an error
     * to the callback when called before initialization.
     */
    public static void loadAd(String placementId, LoadAdCallback callback) {
        if (placementId.isEmpty()) {
            callback.onError(placementId, new IllegalArgumentException("empty placement id"));
        } else {
            loadedPlacements.add(placementId);
            callback.onAdLoad(placementId);
        }
    }

    public static boolean canPlayAd(String placementId) {
        return loadedPlacements.contains(placementId);
    }

    /** Started, then ended completed. */
    public static void playAd(String placementId, AdConfig config, PlayAdCallback callback) {
        // Likewise, playAd here skips the real SDK's initialization check.
        if (!loadedPlacements.remove(placementId)) {
            callback.onError(placementId, new IllegalStateException("no ad loaded for " + placementId));
            return;
        }
        callback.onAdStart(placementId);
        callback.onAdEnd(placementId, true, false);
    }

    public static void updateConsentStatus(Consent status, String consentMessageVersion) {
        consentStatus = status;
        Vungle.consentMessageVersion = consentMessageVersion;
    }

    public static Consent getConsentStatus() {
        return consentStatus;
    }

    public static void updateCCPAStatus(Consent status) {
        ccpaStatus = status;
    }

    public static Consent getCCPAStatus() {
        return ccpaStatus;
    }
}
