// Stand-in for the AppLovin SDK: only what this project calls; it answers at once, on the calling thread.
package com.applovin.sdk;

public class AppLovinAd {
    private final String zoneId;

    protected AppLovinAd(String zoneId) {
        this.zoneId = zoneId;
    }

    public String getZoneId() {
        return zoneId;
    }

    @Override
    public String toString() {
        return "AppLovinAd{zoneId=" + zoneId + "}";
    }
}
