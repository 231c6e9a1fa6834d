/*
 * Connects the AdColony SDK to the plugin's ad-network framework and offers interstitial and
 * rewarded ads through two wrappers. init reads the app and zone IDs and configures AdColony on
 * the UI thread. Each cache call requests an ad with a per-screen listener. The listener's
 * callbacks store the returned ad and an availability flag on the outer instance, and forward
 * state changes to the matching wrapper. The show methods play the stored ad when the flag is set,
 * and otherwise report an immediate close. Only one interstitial and one rewarded ad are held at a
 * time, whichever screen requested them.
 */
package plugin.tpnadcolony;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAppOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyReward;
import com.adcolony.sdk.AdColonyRewardListener;
import com.adcolony.sdk.AdColonyZone;

import plugin.tpnads.IncentivizedWrapper;
import plugin.tpnads.InterstitialWrapper;
import plugin.tpnads.TPNAdNetwork;
import plugin.tpnads.TPNIncentivizedNetwork;
import plugin.tpnads.TPNInterstitialNetwork;
import plugin.tpnlibrarybase.TPNEnvironmentBase;

public class LuaLoader extends TPNAdNetwork implements TPNInterstitialNetwork, TPNIncentivizedNetwork {

    private String TAG = "TPNAdColony";
    /**
     * These are set only in init, so both cache methods depend on init having run first.
     */
    private String interstitialZoneID, rewardedZoneID, appId;
    /**
     * Each flag pairs with its ad field below, and the listeners always set both together. The
     * show methods test only the flag, so letting the two drift apart would make show dereference
     * a null ad.
     */
    private boolean hasAd = false;
    private boolean hasRewardedAd = false;
    /**
     * These are assigned in addWrappers. The listeners call them directly, so addWrappers must run
     * before any ad callback arrives.
     */
    private InterstitialWrapper interstitialWrapper;
    private IncentivizedWrapper incentivizedWrapper;
    private AdColonyInterstitial ad;
    private AdColonyInterstitial rwAd;

    public LuaLoader() {}

    @Override
    public void onCreate() {}
    @Override
    public void onStart() {}
    @Override
    public void onResume() {}
    @Override
    public void onStop() {}
    @Override
    public void onPause() {}

    /**
     * The default callbacks only log. The subclasses call super first and then update the shared
     * ad state.
     */
    private class BaseAdListener extends AdColonyInterstitialListener {

        private final String logPrefix;
        BaseAdListener(String logPrefix) {
            this.logPrefix = logPrefix;
        }

        protected void log(String str) {
            Log.d(TAG, logPrefix + " " + str);
        }

        @Override
        public void onRequestFilled(AdColonyInterstitial ad) {
            Log.d(TAG, "onRequestFilled");
        }

        @Override
        public void onRequestNotFilled(AdColonyZone zone) {
            Log.d(TAG, "onRequestNotFilled for zone " + zone.toString());
        }

        @Override
        public void onOpened(AdColonyInterstitial ad) {
            Log.d(TAG, "onOpened");
        }

        @Override
        public void onClosed(AdColonyInterstitial ad) {
            Log.d(TAG, "onClosed");
        }

        @Override
        public void onLeftApplication(AdColonyInterstitial ad) {
            Log.d(TAG, "onLeftApplication");
        }

        @Override
        public void onClicked(AdColonyInterstitial ad) {
            Log.d(TAG, "onClicked");
        }

        @Override
        public void onExpiring(AdColonyInterstitial ad) {
            Log.d(TAG, "onExpiring");
        }

        @Override
        public void onIAPEvent(AdColonyInterstitial ad, String product_id, int engagement_type) {}
    }

    /**
     * The screen name is captured only for reporting. The ad itself goes into one shared field, so
     * a later request's result overwrites an earlier one, whatever its screen.
     */
    private class InterstitialListener extends BaseAdListener {

        private final String screen;
        InterstitialListener(String screen) {
            super("Interstitial " + screen);
            this.screen = screen;
        }

        @Override
        public void onRequestFilled(AdColonyInterstitial ad) {
            super.onRequestFilled(ad);

            // The parameter shadows the outer field, so the qualified name is needed to store the
            // filled ad.
            LuaLoader.this.ad = ad;
            hasAd = true;
            interstitialWrapper.notifyAvailabilityChanged(screen, true);
        }

        @Override
        public void onRequestNotFilled(AdColonyZone zone) {
            super.onRequestNotFilled(zone);

            // No parameter named ad exists here, so this clears the outer field directly.
            ad = null;
            hasAd = false;
            interstitialWrapper.notifyAvailabilityChanged(screen, false);
        }

        @Override
        public void onClosed(AdColonyInterstitial ad) {
            super.onClosed(ad);

            // Close is reported before availability drops. The stored ad is cleared, so another
            // cacheInterstitial must succeed before the next show can play anything.
            interstitialWrapper.notifyClosed(screen);
            interstitialWrapper.notifyAvailabilityChanged(screen, false);
            hasAd = false;
            LuaLoader.this.ad = null;
        }

        @Override
        public void onClicked(AdColonyInterstitial ad) {
            super.onClicked(ad);

            interstitialWrapper.notifyClicked();
        }

        @Override
        public void onExpiring(AdColonyInterstitial ad) {
            super.onExpiring(ad);

            // An expiring ad can no longer be shown, so it is dropped and the screen is reported
            // as unavailable.
            hasAd = false;
            LuaLoader.this.ad = null;
            interstitialWrapper.notifyAvailabilityChanged(screen, false);
        }
    }

    /**
     * The constructor registers this listener as AdColony's global reward listener. Each
     * cacheIncentivized therefore replaces the previous one, and onReward reports against the
     * screen of the latest request.
     */
    private class IncentivizedInterstitialListener extends BaseAdListener implements AdColonyRewardListener {


        private final String screen;

        IncentivizedInterstitialListener(String screen) {
            super("Incentivized" + screen);
            this.screen = screen;
            AdColony.setRewardListener(this);
        }

        @Override
        public void onRequestFilled(AdColonyInterstitial ad) {
            super.onRequestFilled(ad);

            rwAd = ad;
            hasRewardedAd = true;
            incentivizedWrapper.notifyAvailabilityChanged(screen, true);
        }

        @Override
        public void onClicked(AdColonyInterstitial ad) {
            super.onClicked(ad);

            incentivizedWrapper.notifyClicked(screen);
        }

        @Override
        public void onClosed(AdColonyInterstitial ad) {
            super.onClosed(ad);

            // The close here always carries false. The reward outcome is reported separately,
            // through notifyClosed in onReward.
            incentivizedWrapper.notifyClosed(screen, false);
            incentivizedWrapper.notifyAvailabilityChanged(screen, false);
            rwAd = null;
            hasRewardedAd = false;
        }

        @Override
        public void onRequestNotFilled(AdColonyZone zone) {
            super.onRequestNotFilled(zone);

            rwAd = null;
            hasRewardedAd = false;
            incentivizedWrapper.notifyAvailabilityChanged(screen, false);
        }

        @Override
        public void onExpiring(AdColonyInterstitial ad) {
            super.onExpiring(ad);

            incentivizedWrapper.notifyAvailabilityChanged(screen, false);
            rwAd = null;
            hasRewardedAd = false;
        }

        @Override
        public void onReward(AdColonyReward reward) {
            incentivizedWrapper.notifyClosed(screen, reward.success());
        }

    }


    @Override
    protected void init(Bundle bundle) {
        // A missing key leaves the field null. A missing consent flag reads as false.
        appId = bundle.getString("appId");
        interstitialZoneID =  bundle.getString("interstitialZoneID");
        rewardedZoneID = bundle.getString("rewardedZoneID");

        final boolean hasUserConsent = bundle.getBoolean("hasUserConsent");
        TPNEnvironmentBase.runOnUiThread(new Runnable() {
            @Override
            public void run() {


                // GDPR is always marked as required. The consent string is "1" when the user
                // consented, and "0" otherwise, including when the flag was absent.
                AdColonyAppOptions options = new AdColonyAppOptions()
                        .setGDPRConsentString(hasUserConsent ? "1" : "0")
                        .setGDPRRequired(true);

                AdColony.configure(TPNEnvironmentBase.getActivity().get(), options, appId, rewardedZoneID, interstitialZoneID);
            }
        });
    }

    // # Interstitial Support
    @Override
    protected void addWrappers() {
        // Assigning inside add keeps the fields pointing at the same instances registered in
        // wrappers.
        wrappers.add(interstitialWrapper = new InterstitialWrapper(this));
        wrappers.add(incentivizedWrapper = new IncentivizedWrapper(this));

    }

    @Override
    public void cacheInterstitial(String screen) {
        AdColony.requestInterstitial(interstitialZoneID, new InterstitialListener(screen));
    }

    @Override
    public void showInterstitial(String screen) {
        // The screen argument is ignored: readiness is the single shared flag, so any screen can
        // show an ad cached for another.
        if (hasInterstitialReady(screen)) {
            ad.show();
        } else {
            // With nothing cached, the caller gets a close right away instead of waiting for one
            // that would never come.
            interstitialWrapper.notifyClosed(screen);
        }
    }

    @Override
    public boolean hasInterstitialReady(String screen) {
        return hasAd;
    }


    // # Rewarded Support
    @Override
    public void cacheIncentivized(@NonNull final String screen)
    {
        // Unlike cacheInterstitial, this request runs on the UI thread. The listener's
        // constructor, which registers the reward listener, runs there too.
        TPNEnvironmentBase.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdColony.requestInterstitial(rewardedZoneID, new IncentivizedInterstitialListener(screen));
            }
        });

    }

    @Override
    public void showIncentivized(@NonNull String screen) {
        if (hasRewardedAd) {
            rwAd.show();
        } else {
            // Reports a close with no reward, then unavailability, so the caller can move on and
            // cache again.
            incentivizedWrapper.notifyClosed(screen, false);
            incentivizedWrapper.notifyAvailabilityChanged(screen, false);
        }
    }
}
