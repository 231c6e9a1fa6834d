// Stand-in for the Unity Ads SDK: only what this project calls; it answers at once, on the calling thread.
package com.unity3d.ads.metadata;

import android.content.Context;
import android.util.Log;

import java.util.TreeMap;

public class MetaData {
    private final TreeMap<String, Object> values = new TreeMap<>();

    public MetaData(Context context) {
    }

    public boolean set(String key, Object value) {
        values.put(key, value);
        return true;
    }

    /** Hands the values to Unity Ads, which logs them. */
    public void commit() {
        Log.d("UnityAds", "MetaData " + values);
    }
}
