// Stand-in for the Google Mobile Ads SDK: only what this project calls; it answers at once, on the calling thread.
package com.google.android.gms.ads;

public class ResponseInfo {
    /** No mediation adapter serves the stand-in's ads. */
    public String getMediationAdapterClassName() {
        return null;
    }
}
