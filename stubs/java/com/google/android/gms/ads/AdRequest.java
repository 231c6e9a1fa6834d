// Stand-in for the Google Mobile Ads SDK: only what this project calls; it answers at once, on the calling thread.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
