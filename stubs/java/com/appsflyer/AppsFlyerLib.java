// Stand-in for the AppsFlyer SDK: only what this project calls; it logs each call with its parameters (tag "AppsFlyer").
package com.appsflyer;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class AppsFlyerLib {
    private static final String TAG = "AppsFlyer";
    private static final AppsFlyerLib instance = new AppsFlyerLib();

    private String devKey;
    private AppsFlyerConversionListener conversionListener;

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public void setDebugLog(boolean debugLog) {
        Log.d(TAG, "setDebugLog " + debugLog);
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener conversionListener, Context context) {
        this.devKey = devKey;
        this.conversionListener = conversionListener;
        Log.d(TAG, "init " + devKey);
        return this;
    }

    /**
     * Only logs here; the AppsFlyer SDK starts sending install and session data to its servers.
     */
    public void startTracking(Application application) {
        Log.d(TAG, "startTracking " + devKey);
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.d(TAG, "trackEvent " + eventName + " " + new TreeMap<>(eventValues));
    }
}
