// Stand-in for the Google Mobile Ads SDK: only what this project calls; it answers at once, on the calling thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;

public class MobileAds {
    private static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();
    private static boolean appMuted = false;

    /** Completes at once; no mediation adapter reports a status. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        listener.onInitializationComplete(Collections::emptyMap);
    }

    public static RequestConfiguration getRequestConfiguration() {
        return requestConfiguration;
    }

    public static void setRequestConfiguration(RequestConfiguration requestConfiguration) {
        MobileAds.requestConfiguration = requestConfiguration;
    }

    public static void setAppMuted(boolean muted) {
        appMuted = muted;
    }

    public static boolean isAppMuted() {
        return appMuted;
    }

    /** Opens the inspector, which the stand-in closes again at once, without an error. */
    public static void openAdInspector(Context context, OnAdInspectorClosedListener listener) {
        Log.d("MobileAds", "Ad inspector opened");
        listener.onAdInspectorClosed(null);
    }
}
