/*
 * Receives AdMob rewarded-ad load results and reward events and relays them to the
 * IncentivizedWrapper and the LuaLoader. A successful load attaches a full-screen callback, stores
 * the ad in network.rewardedAd and reports it available. Dismissal or a failure to show clears
 * that field, reports the close together with whether a reward was earned, and calls
 * network.notifyEnded. The shouldGiveReward flag is shared between the reward listener and that
 * callback and is reset on each load. setAdUnitId should be called before load events arrive, or
 * the availability notices carry a null unit ID.
 */
package plugin.tpnadmob;

import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import plugin.tpnads.IncentivizedWrapper;

/**
 * Incentivized Ad Delegate
 *
 */
public class IncentivizedDelegate extends RewardedAdLoadCallback implements OnUserEarnedRewardListener {

    // Component Variables
    private IncentivizedWrapper incentivizedWrapper;
    private LuaLoader network;
    private String adUnitId;

    // Flow control variables
    private boolean shouldGiveReward = false;

    // Constants
    private static final String TAG = "TPNAdMob";

    public IncentivizedDelegate(LuaLoader network, IncentivizedWrapper incentivizedWrapper) {
        this.network = network;
        this.incentivizedWrapper = incentivizedWrapper;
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
        this.incentivizedWrapper.notifyAvailabilityChanged(adUnitId, false);
    }

    /**
     * Called when the ad is rewarded
     */
    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        Log.d(TAG, "onUserEarnedReward.");
        // Only a flag is set here; the reward outcome is delivered later with the close
        // notification, so the wrapper learns it once the ad is gone.
        this.shouldGiveReward = true;
    }

    /**
     * Called when an ad is loaded
     */
    @Override
    public void onAdLoaded(final RewardedAd rewardedAd) {
        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when fullscreen content is dismissed.
                network.rewardedAd = null;
                Log.d(TAG, "onAdDismissedFullScreenContent for adUnitId " + adUnitId);
                // Uses the ad's own unit ID rather than the field, so the close matches the ad
                // actually shown even if setAdUnitId was called again since the load.
                incentivizedWrapper.notifyClosed(rewardedAd.getAdUnitId(), shouldGiveReward);
                network.notifyEnded();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Called when fullscreen content failed to show.
                network.rewardedAd = null;
                Log.d(TAG, adError.toString());
                // A failed show still reports shouldGiveReward, which stays false after a fresh
                // load unless a reward event already arrived.
                incentivizedWrapper.notifyClosed(rewardedAd.getAdUnitId(), shouldGiveReward);
                network.notifyEnded();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // Called when fullscreen content is shown.
                Log.d(TAG, "onAdShowedFullScreenContent with adUnitId: " + adUnitId);
            }
        });
        // Stored so the LuaLoader can show it; both callbacks above null it again, so a finished
        // ad is not kept for reuse.
        network.rewardedAd = rewardedAd;
        Log.d(TAG, "onAdLoaded: " + rewardedAd.getResponseInfo().getMediationAdapterClassName());
        // Reset before signalling availability, so a reward earned on an earlier ad cannot carry
        // over to this one.
        shouldGiveReward = false;
        this.incentivizedWrapper.notifyAvailabilityChanged(this.adUnitId, true);
    }
}
