// Stand-in for the Google Mobile Ads SDK: only what this project calls; it answers at once, on the calling thread.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
    }
}
