// Stand-in for the AppLovin SDK: only what this project calls; it answers at once, on the calling thread.
package com.applovin.sdk;

public interface AppLovinAdClickListener {
    void adClicked(AppLovinAd ad);
}
