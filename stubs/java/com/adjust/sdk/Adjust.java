// Stand-in for the Adjust SDK: only what this project calls; it logs each call with its parameters (tag "Adjust").
package com.adjust.sdk;

import android.util.Log;

public class Adjust {
    private static final String TAG = "Adjust";

    public static void onCreate(AdjustConfig config) {
        Log.d(TAG, "onCreate " + config);
    }

    public static void trackEvent(AdjustEvent event) {
        Log.d(TAG, "trackEvent " + event);
    }

    public static void addSessionCallbackParameter(String key, String value) {
        Log.d(TAG, "addSessionCallbackParameter " + key + "=" + value);
    }

    public static void addSessionPartnerParameter(String key, String value) {
        Log.d(TAG, "addSessionPartnerParameter " + key + "=" + value);
    }

    public static void onResume() {
        Log.d(TAG, "onResume");
    }

    public static void onPause() {
        Log.d(TAG, "onPause");
    }
}
