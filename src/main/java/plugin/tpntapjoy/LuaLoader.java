/*
 * Implements a Tapjoy ad network for the plugin's interstitial and incentivized wrappers, with a
 * separate map of placement objects for each kind, keyed by placement name. init sets consent
 * flags, then starts the SDK connection on the UI thread. cacheInterstitial and cacheIncentivized
 * create and store a placement and request its content on the UI thread. The show methods display
 * stored content that is ready. Four inner listener classes translate Tapjoy request, content and
 * video callbacks into availability and close notifications. Video completion sets the shared
 * reward flag, and the incentivized dismiss callback reads it.
 */
package plugin.tpntapjoy;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.TJPlacementVideoListener;
import com.tapjoy.Tapjoy;
import com.tapjoy.TapjoyLog;

import java.util.HashMap;
import java.util.Hashtable;

import plugin.tpnads.IncentivizedWrapper;
import plugin.tpnads.InterstitialWrapper;
import plugin.tpnads.TPNAdNetwork;
import plugin.tpnads.TPNIncentivizedNetwork;
import plugin.tpnads.TPNInterstitialNetwork;
import plugin.tpnlibrarybase.TPNEnvironmentBase;

public class LuaLoader extends TPNAdNetwork implements TPNInterstitialNetwork, TPNIncentivizedNetwork {
    public static final String TAG = "TPNTapjoy";

    /**
     * A single flag shared by all incentivized placements. It is cleared when a show starts or a
     * video fails and set when a video completes. Dismissal only reads it, so it stays true until
     * the next show.
     */
    private boolean hasReward = false;
    private HashMap<String, TJPlacement> incentivizedAds;
    private HashMap<String, TJPlacement> interstitialAds;
    private TJPlacementListener interstitialAdListener;
    private TJPlacementVideoListener interstitialAdVideoListener;
    private TJPlacementListener incentivizedAdListener;
    private TJPlacementVideoListener incentivizedAdVideoListener;
    private IncentivizedWrapper incentivizedWrapper;
    private InterstitialWrapper interstitialWrapper;

    /**
     * The connect result is only logged. Nothing retries the connection or re-requests placements
     * that were cached while it was still pending.
     */
    private void connectToTapjoy(Activity activity, String key) {
        Hashtable flags = new Hashtable();
        Tapjoy.connect(activity, key, flags, new TJConnectListener() {
            @Override
            public void onConnectSuccess() {
                Log.d(TAG, "Tapjoy connected successfully");
            }

            @Override
            public void onConnectFailure() {
                Log.d(TAG, "Tapjoy connect failed");
            }
        });
    }

    @Override
    protected void init(Bundle initInfo) {
        incentivizedAds     = new HashMap<String, TJPlacement>();
        interstitialAds     = new HashMap<String, TJPlacement>();
        interstitialAdListener = new InterstitialAdListener();
        interstitialAdVideoListener = new InterstitialAdVideoListener();
        incentivizedAdListener = new IncentivizedAdListener();
        incentivizedAdVideoListener = new IncentivizedAdVideoListener();
        boolean hasUserConsent = initInfo.getBoolean("hasUserConsent");
        // Bundle.getBoolean returns false for a missing key, so an absent hasUserConsent is sent
        // as "0". GDPR applicability is always declared true.
        Tapjoy.setUserConsent(hasUserConsent ? "1" : "0");
        Tapjoy.subjectToGDPR(true);

        final String sdkKey = initInfo.getString("sdkKey");
        // Throwing here stops init before the connection is scheduled, so no Tapjoy connect is
        // attempted without a key.
        if (null == sdkKey) {
            throw new RuntimeException("sdkKey must not be null");
        }

        // The connection is posted to the UI thread with whatever activity the environment holds
        // when the runnable executes.
        TPNEnvironmentBase.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                connectToTapjoy(TPNEnvironmentBase.getActivity().get(), sdkKey);
            }
        });
    }

    @Override
    protected void addWrappers() {
        wrappers.add(interstitialWrapper = new InterstitialWrapper(this));
        wrappers.add(incentivizedWrapper = new IncentivizedWrapper(this));
    }

    /** TPNInterstitialNetwork interface */
    @Override
    public void showInterstitial(String placement) {
        if (hasInterstitialReady(placement)) {
            interstitialAds.get(placement).showContent();
        } else {
            // When nothing is ready, the wrapper is told at once that the placement closed, so a
            // caller waiting for the close is not left hanging.
            interstitialWrapper.notifyClosed(placement);
        }
    }

    @Override
    public void cacheInterstitial(final String placement) {
        // Each call creates a new placement object and overwrites any earlier map entry with the
        // same name. Calling cache twice for "level_end" therefore leaves only the second object,
        // and readiness is then judged on that one.
        Tapjoy.setActivity(TPNEnvironmentBase.getActivity().get());
        final TJPlacement interstitialAd = Tapjoy.getPlacement(placement, interstitialAdListener);
        // in order to use the listener object for other callbacks like "onVideoComplete" as well, call "setVideoListener"
        interstitialAd.setVideoListener(interstitialAdVideoListener);
        interstitialAds.put(placement, interstitialAd);

        TPNEnvironmentBase.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Connection is checked when the runnable runs, not when cache was called. If
                // Tapjoy has not finished connecting, no request is made and no availability
                // callback follows until cache is called again.
                if (Tapjoy.isConnected()) {
                    interstitialAd.requestContent();
                } else {
                    Log.d(TAG, "Tapjoy SDK must finish connecting before requesting content.");
                }
            }
        });
    }

    @Override
    public boolean hasInterstitialReady(String placement) {
        // The containsKey check makes a never-cached name return false instead of dereferencing a
        // null map value.
        return interstitialAds.containsKey(placement) && interstitialAds.get(placement).isContentReady();
    }

    /** TPNIncentivizedNetwork interface */
    @Override
    public void cacheIncentivized(@NonNull final String placement) {
        Tapjoy.setActivity(TPNEnvironmentBase.getActivity().get());
        final TJPlacement incentivizedAd = Tapjoy.getPlacement(placement, incentivizedAdListener);
        // in order to use the listener object for other callbacks like "onVideoComplete" as well, call "setVideoListener"
        incentivizedAd.setVideoListener(incentivizedAdVideoListener);
        incentivizedAds.put(placement, incentivizedAd);

        TPNEnvironmentBase.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (Tapjoy.isConnected()) {
                    incentivizedAd.requestContent();
                } else {
                    Log.d(TAG, "Tapjoy SDK must finish connecting before requesting content.");
                }
            }
        });
    }

    @Override
    public void showIncentivized(@NonNull String placement) {
        // The reward flag is cleared before the readiness check, so the not-ready branch always
        // reports a close with no reward.
        hasReward = false;
        if (this.hasIncentivizedReady(placement)) {
            incentivizedAds.get(placement).showContent();
        } else {
            // The wrapper receives a close for the same placement name, just as after a dismissed
            // ad.
            incentivizedWrapper.notifyClosed(placement, hasReward);
        }
    }

    private boolean hasIncentivizedReady(String placement) {
        return incentivizedAds.containsKey(placement) && incentivizedAds.get(placement).isContentReady();
    }

    /**
     * TAPJOY LISTENERS
     */
    private class InterstitialAdListener implements TJPlacementListener {

        @Override
        public void onRequestSuccess(TJPlacement placement) {
            TapjoyLog.i(TAG, "Request succeed");
            // Success alone does not mark the placement available; that waits for onContentReady.
            // When no content is available this only logs, and no availability notification is
            // sent.
            if (!placement.isContentAvailable()) {
                TapjoyLog.i(TAG, "No content available for placement " + placement.getName());
            }
        }

        @Override
        public void onRequestFailure(TJPlacement placement, TJError error) {
            TapjoyLog.i(TAG, "Request failed -- error: " + error.message);
            // The placement's own name keys the notification, matching the name used in
            // cacheInterstitial.
            interstitialWrapper.notifyAvailabilityChanged(placement.getName(), false);
        }

        @Override
        public void onContentReady(TJPlacement placement) {
            TapjoyLog.i(TAG, "Interstitial Ad is loaded and ready to be displayed");
            interstitialWrapper.notifyAvailabilityChanged(placement.getName(), true);
        }

        @Override
        public void onContentShow(TJPlacement placement) {
            TapjoyLog.i(TAG, "The content of Interstitial ad appeared");
        }

        @Override
        public void onContentDismiss(TJPlacement placement) {
            TapjoyLog.i(TAG, "The content of Interstitial ad disappeared");
            // A dismissal is reported as a close for that placement name; no reward is involved
            // for interstitials.
            interstitialWrapper.notifyClosed(placement.getName());
        }

        @Override
        public void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId) {}

        @Override
        public void onRewardRequest(TJPlacement placement, TJActionRequest request, String itemId, int quantity) {}
    }

    private class InterstitialAdVideoListener implements TJPlacementVideoListener {

        @Override
        public void onVideoStart(TJPlacement placement) {
            TapjoyLog.i(TAG, "Interstitial video ad started");
        }

        @Override
        public void onVideoError(TJPlacement placement, String error) {
            TapjoyLog.i(TAG, "Interstitial video ad failed -- error: " + error);
            // A video error only reports the placement as unavailable. It sends no close, so
            // closing still depends on onContentDismiss.
            interstitialWrapper.notifyAvailabilityChanged(placement.getName(), false);
        }

        @Override
        public void onVideoComplete(TJPlacement placement) {
            TapjoyLog.i(TAG, "Interstitial video ad completed");
        }
    }

    private class IncentivizedAdVideoListener implements TJPlacementVideoListener {

        @Override
        public void onVideoStart(TJPlacement placement) {
            TapjoyLog.i(TAG, "Incentivized video ad started");
        }

        @Override
        public void onVideoError(TJPlacement placement, String error) {
            TapjoyLog.i(TAG, "Incentivized video ad failed -- error: " + error);
            // Clearing the flag here keeps a failed video from later reporting a reward at
            // dismissal.
            hasReward = false;
            incentivizedWrapper.notifyAvailabilityChanged(placement.getName(), false);
        }

        @Override
        public void onVideoComplete(TJPlacement placement) {
            TapjoyLog.i(TAG, "Incentivized video ad completed");
            // This flag is the only source of the reward value that
            // IncentivizedAdListener.onContentDismiss passes to notifyClosed.
            hasReward = true;
        }
    }

    private class IncentivizedAdListener implements TJPlacementListener {

        @Override
        public void onRequestSuccess(TJPlacement placement) {
            TapjoyLog.i(TAG, "Request succeed");
            if (!placement.isContentAvailable()) {
                TapjoyLog.i(TAG, "No content available for placement " + placement.getName());
            }
        }

        @Override
        public void onRequestFailure(TJPlacement placement, TJError error) {
            TapjoyLog.i(TAG, "Request failed -- error: " + error.message);
            incentivizedWrapper.notifyAvailabilityChanged(placement.getName(), false);
        }

        @Override
        public void onContentReady(TJPlacement placement) {
            TapjoyLog.i(TAG, "Incentivized Ad is loaded and ready to be displayed");
            incentivizedWrapper.notifyAvailabilityChanged(placement.getName(), true);
        }

        @Override
        public void onContentShow(TJPlacement placement) {
            TapjoyLog.i(TAG, "The content of Incentivized ad appeared");
        }

        @Override
        public void onContentDismiss(TJPlacement placement) {
            TapjoyLog.i(TAG, "The content of Incentivized ad disappeared");
            // The shared flag at dismissal time decides the reward. For example, after a completed
            // video, notifyClosed receives true.
            incentivizedWrapper.notifyClosed(placement.getName(), hasReward);
        }

        @Override
        public void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId) {}

        @Override
        public void onRewardRequest(TJPlacement placement, TJActionRequest request, String itemId, int quantity) {}
    }
}
