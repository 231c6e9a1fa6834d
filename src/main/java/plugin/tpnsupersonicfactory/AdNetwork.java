/*
 * Bridges the IronSource demand-only SDK to the plugin's interstitial and rewarded-ad wrappers,
 * with one fixed IronSource instance id for each ad kind. init reads the app key, user id and both
 * instance ids from the Bundle and registers this object with the listener shared through
 * LuaLoader. addWrappers creates the two wrappers that the public on* callback methods report
 * into. Those callbacks turn load, open, click, reward, close and failure events into
 * availability, click and close notifications. The reward flag is set when a reward arrives and
 * passed along when the rewarded video closes.
 */
package plugin.tpnsupersonicfactory;

import android.os.Bundle;
import android.util.Log;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;

import plugin.tpnads.IncentivizedInterstitialWrapper;
import plugin.tpnads.InterstitialWrapper;
import plugin.tpnads.TPNAdNetwork;
import plugin.tpnads.TPNIncentivizedInterstitialNetwork;
import plugin.tpnads.TPNInterstitialNetwork;
import plugin.tpnlibrarybase.TPNEnvironmentBase;

public class AdNetwork extends TPNAdNetwork implements TPNInterstitialNetwork, TPNIncentivizedInterstitialNetwork {
    private String mAppKey;
    private String mUserId;
    /**
     * Every interstitial load, show and readiness query uses this id, whatever placement name the
     * caller passes.
     */
    private String mInstanceIdInterstitial;
    private String mInstanceIdIncentivized;
    private InterstitialWrapper interstitialWrapper;
    private IncentivizedInterstitialWrapper incentivizedInterstitialWrapper;
    /**
     * Set only by onRewardedVideoAdRewarded and reported by onRewardedVideoAdClosed, which then
     * resets it. Starting a show and a show failure also clear it, so a reward from one viewing
     * cannot carry over to the next.
     */
    private boolean hasReward = false;

    public AdNetwork() {}

    /**
     * None of the callbacks compare instanceId with the stored ids, so an event for any instance
     * reaches this object's wrappers. The wrapper fields must already be assigned by addWrappers,
     * or these calls throw NullPointerException.
     */
    public void onInterstitialAdReady(String instanceId){
        interstitialWrapper.notifyAvailabilityChanged(null, true);
        Log.d("Supersonic","onInterstitialAdReady");
    }

    public void onInterstitialAdLoadFailed(String instanceId, IronSourceError ironSourceError){
        interstitialWrapper.notifyAvailabilityChanged(null, false);
        Log.d("Supersonic","onInterstitialAdLoadFailed: " + ironSourceError.toString());
    }

    public void onInterstitialAdOpened(String instanceId){
        Log.d("Supersonic","onInterstitialAdOpened");
    }

    public void onInterstitialAdClosed(String instanceId){
        interstitialWrapper.notifyInterstitialClosed();
        Log.d("Supersonic", "onInterstitialAdClosed");
    }

    /**
     * A show failure is sent to the wrapper as a close, so the caller gets the same ending as
     * after a normal dismissal.
     */
    public void onInterstitialAdShowFailed(String instanceId, IronSourceError ironSourceError){
        interstitialWrapper.notifyInterstitialClosed();
        Log.d("Supersonic","onInterstitialAdShowFailed: " + ironSourceError.toString());
    }

    public void onInterstitialAdClicked(String instanceId){
        interstitialWrapper.notifyClicked();
        Log.d("Supersonic", "onInterstitialAdClicked");
    }

    /**
     * Opening marks the rewarded ad unavailable. Only a later onRewardedVideoAdLoadSuccess, after
     * cacheIncentivizedInterstitial, reports it available again.
     */
    public  void onRewardedVideoAdOpened(String instanceId){
        incentivizedInterstitialWrapper.notifyAvailabilityChanged(false);
        Log.d("Supersonic", "onRewardedVideoAdOpened");
    }

    public void onRewardedVideoAdLoadFailed(String instanceId, IronSourceError ironSourceError ){
        incentivizedInterstitialWrapper.notifyAvailabilityChanged(false);
        Log.d("Supersonic","onRewardedVideoAdLoadFailed: " + ironSourceError);
    }

    public void onRewardedVideoAdLoadSuccess(String instanceId){
        incentivizedInterstitialWrapper.notifyAvailabilityChanged(true);
        Log.d("Supersonic", "onRewardedVideoAdLoadSuccess ad instance: " + instanceId +"my instance "+ mInstanceIdIncentivized);
    }

    /**
     * Example: Rewarded sets the flag to true, then Closed calls notifyClosed(true) and clears it,
     * so the next close without a reward reports false.
     */
    public void onRewardedVideoAdClosed(String instanceId){
        incentivizedInterstitialWrapper.notifyClosed(hasReward);
        hasReward = false;
        Log.d("Supersonic", "onRewardedVideoAdClosed");
    }

    public void  onRewardedVideoAdClicked(String instanceId){
        incentivizedInterstitialWrapper.notifyClicked();
        Log.d("Supersonic", "onRewardedVideoAdClicked");
    }

    public void onRewardedVideoAdRewarded(String instanceId){
        hasReward = true;
        Log.d("Supersonic", "onRewardedVideoAdRewarded");
    }

    public void onRewardedVideoAdShowFailed(String instanceId, IronSourceError ironSourceError ){
        hasReward = false;
        incentivizedInterstitialWrapper.notifyFailed();
        Log.d("Supersonic", "onRewardedVideoAdShowFailed: " + ironSourceError);
    }

    @Override
    public void cacheIncentivizedInterstitial() {
        Log.d("TPSupersonic", "cacheIncentivizedInterstitial");
        IronSource.loadISDemandOnlyRewardedVideo(mInstanceIdIncentivized);
    }

    @Override
    public void showIncentivizedInterstitial() {
        // The flag is cleared before the show begins, so only a reward callback from this viewing
        // can make the close report true.
        if (this.hasIncentivizedInterstitialReady()) {
            Log.d("TPSupersonic", "showIncentivizedInterstitial");
            this.hasReward = false;
            IronSource.showISDemandOnlyRewardedVideo(mInstanceIdIncentivized);
        }
        else {
            Log.d("TPSupersonic", "showIncentivizedInterstitial failed");
        }
    }

    @Override
    public boolean hasIncentivizedInterstitialReady() {
        return IronSource.isISDemandOnlyRewardedVideoAvailable(mInstanceIdIncentivized);
    }

    @Override
    public void showInterstitial(String placementId) {
        // placementId only reaches hasInterstitialReady, which ignores it as well.
        if (this.hasInterstitialReady(placementId)) {
            Log.d("TPSupersonic", "showInterstitial");
            IronSource.showISDemandOnlyInterstitial(mInstanceIdInterstitial);
        } else {
            Log.d("Supersonic", "showInterstitial failed");
        }
    }

    @Override
    public void cacheInterstitial(String placementId) {
        Log.d("TPSupersonic", "cacheInterstitial");
        IronSource.loadISDemandOnlyInterstitial(mInstanceIdInterstitial);
    }

    @Override
    public boolean hasInterstitialReady(String placementId) {
        Log.d("TPSupersonic", "hasInterstitialReady");
        return IronSource.isISDemandOnlyInterstitialReady(mInstanceIdInterstitial);
    }

    @Override
    protected void init(Bundle initInfo) {
        // Bundle.getString returns null for a missing key, and a null instance id is then passed
        // unchanged to every IronSource call.
        mUserId = initInfo.getString("userId");
        mAppKey = initInfo.getString("appKey");
        mInstanceIdInterstitial = initInfo.getString("instanceIdInterstitial");
        mInstanceIdIncentivized = initInfo.getString("instanceIdIncentivized");
        LuaLoader.getIronSourceListener().registerInstance(this, initInfo);
        Log.d("TPSupersonic", "userid: " +mUserId+ " mAppKey: " +mAppKey+ "instanceIdInterstitial: " +mInstanceIdInterstitial+
                "instanceIdIncentivized: " +mInstanceIdIncentivized);
    }

    @Override
    protected void addWrappers() {
        // Each assignment stores the wrapper in a field and also adds it to the inherited list,
        // and the callbacks above depend on those fields.
        wrappers.add(interstitialWrapper = new InterstitialWrapper(this));
        wrappers.add(incentivizedInterstitialWrapper = new IncentivizedInterstitialWrapper(this));
    }

    @Override
    public void onResume() {
        // Lifecycle events go to the superclass first and then to IronSource with the current
        // activity.
        super.onResume();
        IronSource.onResume(TPNEnvironmentBase.getActivity().get());
    }

    @Override
    public void onPause() {
        super.onPause();
        IronSource.onPause(TPNEnvironmentBase.getActivity().get());
    }
}
