/*
 * Forwards ironSource demand-only interstitial and rewarded video callbacks to the AdNetwork
 * registered for each instance id. The first registerInstance call initializes the SDK from its
 * Bundle, and every call maps the Bundle's interstitial and incentivized instance ids to the given
 * AdNetwork. Both listener objects share instancesMap and pass each callback's arguments unchanged
 * to the mapped AdNetwork, so an id must be registered before the SDK reports events for it.
 */
package plugin.tpnsupersonicfactory;

import android.os.Bundle;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyRewardedVideoListener;

import java.util.HashMap;

import plugin.tpnlibrarybase.TPNEnvironmentBase;

public class IronSourceListener {
    /**
     * Set only after init finishes, so the SDK is initialized once per listener object; userId,
     * appKey and consent in Bundles from later registerInstance calls are not applied.
     */
    private boolean inited = false;
    private boolean hasUserConsent = false;
    private String mUserId;
    private String mAppKey;
    /**
     * Keys are instance ids. One AdNetwork usually appears under two keys, one for its
     * interstitial id and one for its incentivized id.
     */
    private HashMap<String, AdNetwork> instancesMap = new HashMap<>();

    /**
     * Each callback looks up the AdNetwork for the reported instanceId and calls its method of the
     * same name.
     */
    ISDemandOnlyInterstitialListener mInterstitialListener = new ISDemandOnlyInterstitialListener() {
        @Override
        public void onInterstitialAdReady(String instanceId) {
            instancesMap.get(instanceId).onInterstitialAdReady(instanceId);
        }
        @Override
        public void onInterstitialAdLoadFailed(String instanceId, IronSourceError ironSourceError) {
            instancesMap.get(instanceId).onInterstitialAdLoadFailed(instanceId, ironSourceError);
        }

        @Override
        public void onInterstitialAdOpened(String instanceId) {
            instancesMap.get(instanceId).onInterstitialAdOpened(instanceId);
        }

        @Override
        public void onInterstitialAdClosed(String instanceId) {
            instancesMap.get(instanceId).onInterstitialAdClosed(instanceId);
        }

        @Override
        public void onInterstitialAdShowFailed(String instanceId, IronSourceError ironSourceError) {
            instancesMap.get(instanceId).onInterstitialAdShowFailed(instanceId, ironSourceError);
        }

        @Override
        public void onInterstitialAdClicked(String instanceId) {
            instancesMap.get(instanceId).onInterstitialAdClicked(instanceId);
        }
    }; // will monitor interstitial events

    /**
     * Rewarded video callbacks are routed the same way as interstitial ones.
     */
    ISDemandOnlyRewardedVideoListener mRewardedVideoListener = new ISDemandOnlyRewardedVideoListener() {
        @Override
        public void onRewardedVideoAdOpened(String instanceId) {
            instancesMap.get(instanceId).onRewardedVideoAdOpened(instanceId);
        }

        @Override
        public void onRewardedVideoAdLoadFailed(String instanceId, IronSourceError ironSourceError) {
            instancesMap.get(instanceId).onRewardedVideoAdLoadFailed(instanceId, ironSourceError);
        }

        @Override
        public void onRewardedVideoAdLoadSuccess(String instanceId) {
            instancesMap.get(instanceId).onRewardedVideoAdLoadSuccess(instanceId);
        }

        @Override
        public void onRewardedVideoAdClosed(String instanceId) {
            instancesMap.get(instanceId).onRewardedVideoAdClosed(instanceId);
        }

        @Override
        public void onRewardedVideoAdClicked(String instanceId) {
            instancesMap.get(instanceId).onRewardedVideoAdClicked(instanceId);
        }

        @Override
        public void onRewardedVideoAdRewarded(String instanceId) {
            instancesMap.get(instanceId).onRewardedVideoAdRewarded(instanceId);
        }

        @Override
        public void onRewardedVideoAdShowFailed(String instanceId, IronSourceError ironSourceError) {
            instancesMap.get(instanceId).onRewardedVideoAdShowFailed(instanceId, ironSourceError);
        }
    }; // will monitor video events

    private void init (Bundle initInfo){
        mUserId = initInfo.getString("userId");
        mAppKey = initInfo.getString("appKey");
        hasUserConsent = initInfo.getBoolean("hasUserConsent");
        // Consent, both listeners and the user id are all set before initISDemandOnly is called.
        IronSource.setConsent(hasUserConsent);
        IronSource.setISDemandOnlyRewardedVideoListener(mRewardedVideoListener);
        IronSource.setISDemandOnlyInterstitialListener(mInterstitialListener);
        IronSource.setUserId(mUserId);
        // Initializes both ad units against the activity held by TPNEnvironmentBase.
        IronSource.initISDemandOnly(TPNEnvironmentBase.getActivity().get(), mAppKey, IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.REWARDED_VIDEO);
        inited = true;
    }

    public void registerInstance (AdNetwork adNetwork, Bundle initInfo){
        if (!inited){
            init(initInfo);
        }
        String instanceIdInterstitial = initInfo.getString("instanceIdInterstitial");
        String instanceIdIncentivized = initInfo.getString("instanceIdIncentivized");
        // The first registration of an id is kept. For example, if two AdNetworks both register
        // interstitial id "5", only the first receives that id's events.
        if (!instancesMap.containsKey(instanceIdInterstitial)) {
            instancesMap.put(instanceIdInterstitial, adNetwork);
        }
        if (!instancesMap.containsKey(instanceIdIncentivized)) {
            instancesMap.put(instanceIdIncentivized, adNetwork);
        }
    }
}
