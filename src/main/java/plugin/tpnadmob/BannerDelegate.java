package plugin.tpnadmob;

import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import plugin.tpnads.BannerWrapper;

/**
 * Banner Delegate
 *
 */
public class BannerDelegate extends AdListener {

    // Component Variables
    private BannerWrapper bannerWrapper;
    private LuaLoader network;
    private String adUnitId;

    // Constants
    private static final String TAG = "TPNAdMob";

    public BannerDelegate(LuaLoader network, BannerWrapper bannerWrapper) {
        this.network = network;
        this.bannerWrapper = bannerWrapper;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    // Overrides
    /**
     * Called when an ad is clicked.
     */
    @Override
    public void onAdClicked() {
        Log.d(TAG, "onAdClicked Banner with adUnitId: " + adUnitId);
        this.bannerWrapper.notifyClicked();
    }

    /**
     * Called when an ad fails to load.
     */
    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        // Code to be executed when an ad request fails.
        Log.d(TAG, "onAdLoadFailed Banner for adUnitId " + adUnitId + " with ErrorCode:" + adError.getMessage());
        this.bannerWrapper.notifyAvailabilityChanged(adUnitId, false);
    }

    /**
     * Called when an ad impression is rendered.
     */
    @Override
    public void onAdImpression() {
        // Code to be executed when an impression is recorded for an ad.
    }

    /**
     * Called when an ad opens an overlay that covers the screen.
     */
    @Override
    public void onAdOpened() {
        // Code to be executed when an ad opens an overlay that
        // covers the screen.
    }

    /**
     * Called when an ad is loaded.
     */
    @Override
    public void onAdLoaded() {
        // Code to be executed when an ad finishes loading.
        Log.d(TAG, "onAdLoaded Banner for adUnitId " + adUnitId);
        this.bannerWrapper.notifyAvailabilityChanged(adUnitId, true);
    }

    /**
     * Called when the user is about to return to the app after tapping on an ad.
     */
    @Override
    public void onAdClosed() {
        // Code to be executed when the user is about to return
        // to the app after tapping on an ad.
    }
}
