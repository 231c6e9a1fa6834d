// Stand-in for the Tapjoy SDK: only what this project calls; it answers at once, on the calling thread.
package com.tapjoy;

import android.app.Activity;
import android.content.Context;

import java.util.Hashtable;

public class Tapjoy {
    private static final TJPrivacyPolicy privacyPolicy = new TJPrivacyPolicy();
    private static boolean connected = false;
    private static Activity activity;

    /** Connects with a non-empty SDK key; an empty one fails. */
    public static boolean connect(Context context, String sdkKey, Hashtable<String, ?> flags, TJConnectListener listener) {
        connected = !sdkKey.isEmpty();
        if (connected) {
            listener.onConnectSuccess();
        } else {
            listener.onConnectFailure();
        }
        return connected;
    }

    public static boolean isConnected() {
        return connected;
    }

    public static TJPrivacyPolicy getPrivacyPolicy() {
        return privacyPolicy;
    }

    public static void setUserConsent(String consent) {
        privacyPolicy.setUserConsent(consent);
    }

    public static void subjectToGDPR(boolean subjectToGDPR) {
        privacyPolicy.setSubjectToGDPR(subjectToGDPR);
    }

    public static void setActivity(Activity activity) {
        Tapjoy.activity = activity;
    }

    public static TJPlacement getPlacement(String placementName, TJPlacementListener listener) {
        return new TJPlacement(placementName, listener);
    }
}
