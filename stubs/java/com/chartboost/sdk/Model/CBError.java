// Stand-in for the Chartboost SDK: only what this project calls; it answers at once, on the calling thread.
package com.chartboost.sdk.Model;

public class CBError {
    public enum CBImpressionError {
        INVALID_LOCATION, NO_AD_FOUND
    }

    public enum CBClickError {
        URI_INVALID
    }
}
