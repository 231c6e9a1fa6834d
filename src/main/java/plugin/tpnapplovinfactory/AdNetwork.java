/*
 * Bridges the AppLovin SDK to the plugin's interstitial and rewarded ad interfaces, keyed by zone
 * id. init sets consent and starts the SDK, and must run before any cache call because those use
 * the sdk field. A cache call starts a load, and the load listener stores the ready ad in a
 * per-zone map and reports availability to the matching wrapper. A show call removes that entry
 * and displays it; display listeners report clicks, video start and end, and close (with the
 * reward decision) back through the wrappers.
 */
package plugin.tpnapplovinfactory;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;

import java.util.HashMap;
import java.util.Map;

import plugin.tpnads.IncentivizedWrapper;
import plugin.tpnads.InterstitialWrapper;
import plugin.tpnads.TPNAdNetwork;
import plugin.tpnads.TPNIncentivizedNetwork;
import plugin.tpnads.TPNInterstitialNetwork;
import plugin.tpnlibrarybase.TPNEnvironmentBase;

public class AdNetwork extends TPNAdNetwork implements TPNInterstitialNetwork, TPNIncentivizedNetwork {
    private static final String TAG = "TPNAppLovin";
    private AppLovinSdk sdk;

    /**
     * Holds at most one loaded interstitial per zone; an entry exists only from adReceived until
     * showInterstitial removes it, so each loaded ad is shown once.
     */
    private HashMap<String, AppLovinAd> interstitialAds = new HashMap<>();
    /**
     * Filled only when a preload succeeds, so a zone whose preload is still running has no entry
     * here yet.
     */
    private HashMap<String, AppLovinIncentivizedInterstitial> incentivizedAds = new HashMap<>();
    /**
     * Shared by every interstitial dialog and rewarded show, so video start and end are reported
     * the same way for both formats. percentViewed and fullyWatched are only received, not used.
     */
    private AppLovinAdVideoPlaybackListener videoPlaybackListener = new AppLovinAdVideoPlaybackListener() {
        @Override
        public void videoPlaybackBegan(AppLovinAd ad) {
            Log.d(TAG, "AppLovinAdVideoPlaybackListener.videoPlaybackBegan fo ad " + ad);
            notifyVideoStarted();
        }

        @Override
        public void videoPlaybackEnded(AppLovinAd ad, double percentViewed, boolean fullyWatched) {
            Log.d(TAG, "AppLovinAdVideoPlaybackListener.videoPlaybackEnded fo ad " + ad);
            notifyVideoEnded();
        }
    };
    /**
     * Both wrappers are null until addWrappers runs, and every load, show and close callback below
     * dereferences them.
     */
    private InterstitialWrapper interstitialWrapper;
    private IncentivizedWrapper incentivizedWrapper;

    @Override
    protected void init(Bundle config) {
        Activity activity = TPNEnvironmentBase.getActivity().get();

        // Bundle.getBoolean returns false when the key is absent, so a missing flag means no
        // consent. This runs before initializeSdk, so the flag is already set when the SDK starts.
        AppLovinPrivacySettings.setHasUserConsent(config.getBoolean("hasUserConsent"), activity);

        AppLovinSdk.initializeSdk(activity);
        sdk = AppLovinSdk.getInstance(activity);
    }

    @Override
    public void cacheIncentivized(@NonNull String zoneId) {
        Log.d(TAG, "cacheIncentivized for zoneId " + zoneId);
        // A second cache for a zone that already holds a ready ad is treated as a caller error
        // rather than silently replacing the ad.
        if (incentivizedAds.get(zoneId) != null) {
            throw new RuntimeException("Trying to cache an incentivized Ad for zoneId " + zoneId + ", but already had one.");
        }
        AppLovinIncentivizedInterstitial incentivized = AppLovinIncentivizedInterstitial.create(zoneId, sdk);
        // The listener keeps the incentivized object and puts it in incentivizedAds only on
        // success, so failed loads leave nothing behind.
        incentivized.preload(new IncentivizedVideoLoadListener(incentivized, zoneId));
    }

    @Override
    public void showIncentivized(@NonNull String zoneId) {
        Log.d(TAG, "showIncentivized for zoneId " + zoneId);
        // Removing before the readiness check means the zone's entry is gone even when the
        // exception is thrown, so the zone can be cached again.
        AppLovinIncentivizedInterstitial incentivized = incentivizedAds.remove(zoneId);
        if (incentivized != null) {
            if (!incentivized.isAdReadyToDisplay()) {
                throw new RuntimeException("Trying to display a not-ready incentivized Ad for zoneId " + zoneId);
            }

            IncentivizedShowListener listener = new IncentivizedShowListener(zoneId);
            // One listener object serves as both the reward listener and the display listener, so
            // the reward decision it records is still available when adHidden reports the close.
            incentivized.show(TPNEnvironmentBase.getActivity().get(), listener, videoPlaybackListener, listener);
        } else {
            // With nothing cached, the close is reported at once with no reward, so the caller
            // still gets an end-of-show event.
            incentivizedWrapper.notifyClosed(zoneId, false);
        }
    }

    @Override
    public void cacheInterstitial(String zoneId) {
        Log.d(TAG, "cacheInterstitial for zoneId " + zoneId);
        if (interstitialAds.get(zoneId) != null) {
            throw new RuntimeException("Trying to cache an interstitial Ad for zoneId " + zoneId + ", but already had one.");
        }
        sdk.getAdService().loadNextAdForZoneId(zoneId, new InterstitialAdLoadListener(zoneId));
    }

    @Override
    public void showInterstitial(String zoneId) {
        Log.d(TAG, "showInterstitial for zoneId " + zoneId);
        AppLovinAd interstitial = interstitialAds.remove(zoneId);
        if (interstitial != null) {
            // The dialog is built and shown inside the runnable on the UI thread; the map entry is
            // already removed here on the calling thread.
            TPNEnvironmentBase.getActivity().runOnUiThread(new InterstitialDisplayRunnable(interstitial, zoneId));
        } else {
            // Mirrors the rewarded path: a show with no cached ad immediately reports the zone as
            // closed.
            interstitialWrapper.notifyClosed(zoneId);
        }
    }

    @Override
    public boolean hasInterstitialReady(String zoneId) {
        // True only between a successful load for this zone and the next showInterstitial for it.
        return interstitialAds.get(zoneId) != null;
    }

    @Override
    protected void addWrappers() {
        // Each wrapper is both added to the inherited list and kept in its own field for the
        // direct notify calls.
        wrappers.add(interstitialWrapper = new InterstitialWrapper(this));
        wrappers.add(incentivizedWrapper = new IncentivizedWrapper(this));
    }

    private class InterstitialAdLoadListener implements AppLovinAdLoadListener {
        private String zoneId;

        InterstitialAdLoadListener(String zoneId) {
            this.zoneId = zoneId;
        }

        @Override
        public void adReceived(AppLovinAd ad) {
            Log.d(TAG, "InterstitialAdLoadListener.adReceived for zoneId " + zoneId + " and ad " + ad);
            // The zone captured at cache time is the key, so the ad is stored under the zone that
            // requested it.
            interstitialAds.put(zoneId, ad);
            interstitialWrapper.notifyAvailabilityChanged(zoneId, true);
        }

        @Override
        public void failedToReceiveAd(int errorCode) {
            Log.d(TAG, "InterstitialAdLoadListener.failedToReceiveAd for zoneId " + zoneId + " with errorCode " + errorCode);
            // Nothing is stored on failure, so hasInterstitialReady stays false and
            // cacheInterstitial can be retried.
            interstitialWrapper.notifyAvailabilityChanged(zoneId, false);
        }
    }

    private class InterstitialDisplayRunnable implements Runnable {
        @NonNull
        private final AppLovinAd interstitial;
        @NonNull
        private String zoneId;

        InterstitialDisplayRunnable(@NonNull AppLovinAd interstitial, String zoneId) {
            this.interstitial = interstitial;
            this.zoneId = zoneId;
        }

        @Override
        public void run() {
            Log.d(TAG, "InterstitialDisplayRunnable.run for zoneId " + zoneId);
            // A new dialog is created for every show, each with its own display listener bound to
            // the zone.
            AppLovinInterstitialAdDialog dialog = AppLovinInterstitialAd.create(sdk, TPNEnvironmentBase.getActivity().get());
            dialog.setAdVideoPlaybackListener(videoPlaybackListener);
            InterstitialDisplayListener listener = new InterstitialDisplayListener(zoneId);
            dialog.setAdDisplayListener(listener);
            dialog.setAdClickListener(listener);
            // Shows the specific ad that was loaded for this zone rather than fetching a new one.
            dialog.showAndRender(interstitial);
        }
    }

    private class InterstitialDisplayListener implements AppLovinAdDisplayListener, AppLovinAdClickListener {
        private String zoneId;

        InterstitialDisplayListener(String zoneId) {
            this.zoneId = zoneId;
        }

        @Override
        public void adDisplayed(AppLovinAd ad) {
            Log.d(TAG, "InterstitialDisplayListener.adDisplayed for zoneId " + zoneId + " and ad " + ad);
        }

        @Override
        public void adHidden(AppLovinAd ad) {
            Log.d(TAG, "InterstitialDisplayListener.adHidden for zoneId " + zoneId + " and ad " + ad);
            interstitialWrapper.notifyClosed(zoneId);
        }

        @Override
        public void adClicked(AppLovinAd ad) {
            Log.d(TAG, "InterstitialDisplayListener.adClicked for zoneId " + zoneId + " and ad " + ad);
            // The click is reported without the zone id.
            interstitialWrapper.notifyClicked();
        }
    }

    /**
     * Keeps the incentivized object only until the first load callback, then clears it so any
     * later callback does nothing.
     */
    private class IncentivizedVideoLoadListener implements AppLovinAdLoadListener {
        private AppLovinIncentivizedInterstitial incentivized;
        @NonNull
        private String zoneId;

        IncentivizedVideoLoadListener(@NonNull AppLovinIncentivizedInterstitial incentivized, String zoneId) {
            this.incentivized = incentivized;
            this.zoneId = zoneId;
        }

        @Override
        public void adReceived(AppLovinAd ad) {
            Log.i(TAG, "IncentivizedVideoLoadListener.adReceived for zoneId " + zoneId);
            // Compares identities only to log a mismatch; the stored object is still the
            // incentivized instance, not the ad passed in.
            if (ad != incentivized) {
                Log.e(TAG, "Expected " + incentivized + " got " + ad);
            }

            if (incentivized != null) {
                incentivizedAds.put(zoneId, incentivized);
                incentivizedWrapper.notifyAvailabilityChanged(zoneId, true);
                incentivized = null;
            }
        }

        @Override
        public void failedToReceiveAd(int errorCode) {
            Log.i(TAG, "IncentivizedVideoLoadListener.failedToReceiveAd for zoneId " + zoneId + " with code " + errorCode);
            if (incentivized != null) {
                incentivizedWrapper.notifyAvailabilityChanged(zoneId, false);
                incentivized = null;
            }
        }
    }

    private class IncentivizedShowListener implements AppLovinAdRewardListener, AppLovinAdDisplayListener {
        @NonNull
        private String zoneId;
        /**
         * Only userRewardVerified sets this to true, and whichever reward callback runs last wins:
         * verified followed by validationRequestFailed ends as false.
         */
        private boolean shouldGiveReward = false;

        IncentivizedShowListener(String zoneId) {
            this.zoneId = zoneId;
        }

        @Override
        public void userDeclinedToViewAd(AppLovinAd ad) {
            Log.d(TAG, "IncentivizedShowListener.userDeclinedToViewAd for zoneId " + zoneId + " and ad " + ad);
            shouldGiveReward = false;
        }

        @Override
        public void userOverQuota(AppLovinAd ad, Map response) {
            Log.d(TAG, "IncentivizedShowListener.userOverQuota for zoneId " + zoneId + " and ad " + ad);
            shouldGiveReward = false;
        }

        @Override
        public void userRewardRejected(AppLovinAd ad, Map response) {
            Log.d(TAG, "IncentivizedShowListener.userRewardRejected for zoneId " + zoneId + " and ad " + ad);
            shouldGiveReward = false;
        }

        @Override
        public void userRewardVerified(AppLovinAd ad, Map response) {
            Log.d(TAG, "IncentivizedShowListener.userRewardVerified for zoneId " + zoneId + " and ad " + ad);
            shouldGiveReward = true;
        }

        @Override
        public void validationRequestFailed(AppLovinAd ad, int responseCode) {
            Log.d(TAG, "IncentivizedShowListener.validationRequestFailed for zoneId " + zoneId + " and ad " + ad + " with code " + responseCode);
            shouldGiveReward = false;
        }

        @Override
        public void adDisplayed(AppLovinAd ad) {
            Log.d(TAG, "IncentivizedShowListener.adDisplayed for zoneId " + zoneId + " and ad " + ad);
        }

        @Override
        public void adHidden(AppLovinAd ad) {
            Log.d(TAG, "IncentivizedShowListener.adHidden for zoneId " + zoneId + " and ad " + ad);
            // The close carries whatever reward decision the reward callbacks left before the ad
            // was hidden.
            incentivizedWrapper.notifyClosed(zoneId, shouldGiveReward);
        }
    }
}
