/*
 * Connects the Vungle SDK to the shared ad-network framework for both interstitial and
 * incentivized placements. init reads the app id and placement ids from a Bundle, then starts the
 * SDK on the UI thread with an event listener. Cache and show calls go straight to the SDK, and
 * SDK events come back through that listener. The listener routes each event by whether its
 * placement was registered through cacheIncentivized.
 */
package plugin.tpnvungle;

import android.os.Bundle;
import android.support.annotation.NonNull;

import plugin.tpnads.IncentivizedWrapper;
import plugin.tpnads.InterstitialWrapper;
import plugin.tpnads.TPNAdNetwork;
import plugin.tpnads.TPNIncentivizedNetwork;
import plugin.tpnads.TPNInterstitialNetwork;
import plugin.tpnlibrarybase.TPNEnvironmentBase;

import com.vungle.publisher.VungleAdEventListener;
import com.vungle.publisher.VungleInitListener;
import com.vungle.publisher.VunglePub;

import java.util.ArrayList;
import java.util.HashSet;

public class LuaLoader extends TPNAdNetwork implements TPNInterstitialNetwork,
                                                       TPNIncentivizedNetwork {

    private IncentivizedWrapper incentivizedWrapper;
    private InterstitialWrapper interstitialWrapper;
    private VunglePub vg;
    /**
     * Holds the placements named in cacheIncentivized; nothing removes them, and any other
     * placement id is treated as interstitial.
     */
    private HashSet<String> incentivizedPlacements = new HashSet<String>();

    private class VungleEventListener implements VungleAdEventListener {

        @Override
        public void onAdEnd(@NonNull String placementId, boolean wasSuccessfulView, boolean wasCallToActionClicked) {
            // In both branches the click is reported before the close, and only the incentivized
            // close carries whether the view completed.
            if (incentivizedPlacements.contains(placementId)) {
                if (wasCallToActionClicked) {
                    incentivizedWrapper.notifyClicked(placementId);
                }
                incentivizedWrapper.notifyClosed(placementId, wasSuccessfulView);
            } else {
                if (wasCallToActionClicked) {
                    interstitialWrapper.notifyClicked();
                }
                interstitialWrapper.notifyClosed(placementId);
            }
            notifyVideoEnded();

        }

        @Override
        public void onAdStart(@NonNull String placementId) {
            notifyVideoStarted();
        }

        @Override
        public void onAdAvailabilityUpdate(@NonNull String placementId,
                                           boolean isAvailable) {
            if (incentivizedPlacements.contains(placementId)) {
                incentivizedWrapper.notifyAvailabilityChanged(placementId,
                                                              isAvailable);
            } else {
                interstitialWrapper.notifyAvailabilityChanged(placementId,
                                                              isAvailable);
            }
        }

        @Override
        public void onUnableToPlayAd(@NonNull String placementId, String reason) {
            if (incentivizedPlacements.contains(placementId)) {
                incentivizedWrapper.notifyFailed(placementId);
            } else {
                // Interstitial placements get no failure notice here, so an unplayable one is
                // reported as closed.
                interstitialWrapper.notifyClosed(placementId);
            }
        }
    }

    @Override
    public void onResume() {
        // vg is set only in init, so these lifecycle callbacks assume init has already run.
        vg.onResume();
    }

    @Override
    public void onPause() {
        vg.onPause();
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    protected void init(Bundle bundle) {

        vg = VunglePub.getInstance();
        // Both keys are checked before anything is posted to the UI thread, so a missing key
        // throws in the caller rather than inside the posted task.
        final String appId = bundle.getString("appId");
        if (appId == null) {
            throw new RuntimeException("appId must not be null");
        }

        final ArrayList<String> placementIds = bundle.getStringArrayList("placementIds");
        if (placementIds == null) {
            throw new RuntimeException("placementIds must not be null");
        }

        // The SDK init and listener registration run together on the UI thread with the current
        // activity, and the init listener ignores both success and failure.
        TPNEnvironmentBase.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                vg.init(TPNEnvironmentBase.getActivity().get(), appId,
                        placementIds.toArray(new String[0]),
                        new VungleInitListener() {
                            @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void onFailure(Throwable throwable) {
                            }
                        }
                );
                vg.clearAndSetEventListeners(new VungleEventListener());
            }
        });
    }

    @Override
    public void showInterstitial(String placementId) {
        vg.playAd(placementId, null);
    }

    @Override
    public void cacheInterstitial(String zoneId) {

        // An ad that is already playable is reported as available at once; otherwise loadAd is
        // requested, and availability arrives later through onAdAvailabilityUpdate.
        if (vg.isAdPlayable(zoneId)) {
            interstitialWrapper.notifyAvailabilityChanged(zoneId, true);
        } else {
            vg.loadAd(zoneId);
        }
    }

    @Override
    public boolean hasInterstitialReady(String zoneId) {
        return vg.isAdPlayable(zoneId);
    }

    @Override
    public void cacheIncentivized(@NonNull String placementId) {
        // Registering before the playable check routes this id's availability event to the
        // incentivized wrapper, whether it is sent at once here or later by the listener.
        incentivizedPlacements.add(placementId);

        if (vg.isAdPlayable(placementId)) {
            incentivizedWrapper.notifyAvailabilityChanged(placementId, true);
        } else {
            vg.loadAd(placementId);
        }
    }

    @Override
    public void showIncentivized(@NonNull String placementId) {
        vg.playAd(placementId, null);
    }

    @Override
    protected void addWrappers() {
        // The wrapper fields are assigned only here, and the listener and cache methods
        // dereference them, so this must run before any cache call or SDK event.
        wrappers.add(interstitialWrapper = new InterstitialWrapper(this));
        wrappers.add(incentivizedWrapper = new IncentivizedWrapper(this));
    }
}
