/*
 * Receives AdMob interstitial load results and relays them to the InterstitialWrapper and the
 * LuaLoader. A successful load attaches a full-screen callback, stores the ad in
 * network.interstitialAd and reports it available. Dismissal or a failure to show clears that
 * field, reports the close and calls network.notifyEnded, so both outcomes end the same way. A
 * failed load only reports the unit as unavailable. setAdUnitId should be called before load
 * events arrive, since the availability notices use that field.
 */
package plugin.tpnadmob;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import plugin.tpnads.InterstitialWrapper;

/**
 * Interstitial Delegate
 *
 */
public class InterstitialDelegate extends InterstitialAdLoadCallback {

    // Component Variables
    private InterstitialWrapper interstitialWrapper;
    private LuaLoader network;
    private String adUnitId;

    // Constants
    private static final String TAG = "TPNAdMob";

    public InterstitialDelegate(LuaLoader network, InterstitialWrapper interstitialWrapper) {
        this.network = network;
        this.interstitialWrapper = interstitialWrapper;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    // Overrides
    /**
     * Called when an ad fails to load.
     */
    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        // Code to be executed when an ad request fails.
        Log.d(TAG, adError.toString());
        this.interstitialWrapper.notifyAvailabilityChanged(this.adUnitId, false);
    }

    @Override
    public void onAdLoaded(final InterstitialAd interstitialAd) {
        // The callback is attached before the ad is stored or announced, so any show triggered by
        // the availability notice already has close handling in place.
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when fullscreen content is dismissed.
                network.interstitialAd = null;
                Log.d(TAG, "onAdDismissedFullScreenContent for adUnitId " + adUnitId);
                // Takes the unit ID from the ad itself, so the close matches the shown ad even if
                // the field changed after loading.
                interstitialWrapper.notifyClosed(interstitialAd.getAdUnitId());
                network.notifyEnded();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Called when fullscreen content failed to show.
                network.interstitialAd = null;
                Log.d(TAG, adError.toString());
                interstitialWrapper.notifyClosed(interstitialAd.getAdUnitId());
                network.notifyEnded();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // Called when fullscreen content is shown.
                Log.d(TAG, "onAdShowedFullScreenContent with adUnitId: " + adUnitId);
            }
        });
        // Kept on the LuaLoader for showing; cleared again by either close path.
        network.interstitialAd = interstitialAd;
        Log.d(TAG, "onAdLoaded: " + interstitialAd.getResponseInfo().getMediationAdapterClassName());
        this.interstitialWrapper.notifyAvailabilityChanged(this.adUnitId, true);
    }
}
