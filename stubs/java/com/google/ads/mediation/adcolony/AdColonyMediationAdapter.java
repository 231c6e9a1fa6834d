// Stand-in for Google's AdColony mediation adapter: only what this project calls.
package com.google.ads.mediation.adcolony;

import com.adcolony.sdk.AdColonyAppOptions;

public class AdColonyMediationAdapter {
    private static final AdColonyAppOptions appOptions = new AdColonyAppOptions();

    /** The options the adapter configures AdColony with. */
    public static AdColonyAppOptions getAppOptions() {
        return appOptions;
    }
}
