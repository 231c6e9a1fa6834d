/*
 * Connects the Unity Ads SDK to the plugin's ad-network framework and serves both interstitial and
 * rewarded placements through one SDK listener. init reads the rewarded placement list, app id and
 * consent flag from the Bundle, then on the UI thread commits consent metadata and initializes the
 * SDK with adListener. The listener and the cache and show methods send every result through the
 * two wrappers, choosing the rewarded one only for ids in the rewarded list. addWrappers must run
 * before any listener callback or cache or show call, because all of them dereference the wrapper
 * fields.
 */
package plugin.tpnunityads;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.metadata.MetaData;

import java.util.ArrayList;

import plugin.tpnads.IncentivizedWrapper;
import plugin.tpnads.InterstitialWrapper;
import plugin.tpnads.TPNAdNetwork;
import plugin.tpnads.TPNIncentivizedNetwork;
import plugin.tpnads.TPNInterstitialNetwork;
import plugin.tpnlibrarybase.TPNEnvironmentBase;

public class LuaLoader extends TPNAdNetwork implements TPNInterstitialNetwork, TPNIncentivizedNetwork {

	//==================================================================================
	// VARIABLES
	//==================================================================================

	private ArrayList<String> rewardedPlacementIds;

	/**
	 * Created in addWrappers and shared by the SDK listener and the cache and show methods, which
	 * all report availability and close events through them.
	 */
	private InterstitialWrapper interstitialWrapper;
	private IncentivizedWrapper incentivizedWrapper;

	//==================================================================================
	// AD LISTENER
	//==================================================================================

	final IUnityAdsListener adListener =
			new IUnityAdsListener() {
				@Override
				public void onUnityAdsReady(final String placementId) {
					// Placement ids listed under "incentivizedPlacementIds" count as rewarded, and
					// any other id, unknown ones included, is reported as an interstitial.
					if (rewardedPlacementIds.contains(placementId)) {
						incentivizedWrapper.notifyAvailabilityChanged(placementId, true);
					} else {
						interstitialWrapper.notifyAvailabilityChanged(placementId, true);
					}

					Log.d("TPNUnityAds", "Ad is ready to be displayed");
				}

				@Override
				public void onUnityAdsStart(String placementId) {
					Log.d("TPNUnityAds", "Video started for placementId - " + placementId);

					// Paired with notifyVideoEnded in onUnityAdsFinish, so the base network sees
					// playback begin and end.
					notifyVideoStarted();
				}

				@Override
				public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
					// Only COMPLETED passes true, and every other finish state reports the
					// rewarded close as not completed.
					boolean completed = (finishState == UnityAds.FinishState.COMPLETED);

					if (rewardedPlacementIds.contains(placementId)) {
						incentivizedWrapper.notifyClosed(placementId, completed);
					} else {
						interstitialWrapper.notifyClosed(placementId);
					}

					Log.d("TPNUnityAds", "Ad finished for placement Id - " + placementId);

					notifyVideoEnded();
				}

				@Override
				public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, final String message) {
					// Errors are only logged, so no wrapper hears of them and availability stays
					// as last reported.
					Log.d("TPNUnityAds", "ERROR: " + message + ". " + "Code: " + unityAdsError);
				}
			};

	//==================================================================================
	// PUBLIC
	//==================================================================================

	@Override
	protected void init(Bundle bundle) {
		// Must be set before the listener fires, since both routing checks call contains on this
		// list.
		rewardedPlacementIds = bundle.getStringArrayList("incentivizedPlacementIds");

		final String appId = bundle.getString("appId");
		final Boolean hasUserConsent = bundle.getBoolean("hasUserConsent");

		// The consent metadata is committed before initialize in the same UI-thread task, so the
		// SDK has the consent value when it starts.
		TPNEnvironmentBase.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				MetaData gdprMetaData = new MetaData(TPNEnvironmentBase.getActivity().get());
				gdprMetaData.set("gdpr.consent", hasUserConsent);
				gdprMetaData.commit();

				UnityAds.initialize(TPNEnvironmentBase.getActivity().get(), appId, adListener);
			}
		});
	}

	@Override
	protected void addWrappers() {
		interstitialWrapper = new InterstitialWrapper(this);
		wrappers.add(interstitialWrapper);

		incentivizedWrapper = new IncentivizedWrapper(this);
		wrappers.add(incentivizedWrapper);
	}

	//==================================================================================
	// TPN INCENTIVIZED NETWORK
	//==================================================================================

	/*
	 * An incentivized Ad is cached.
	 */
	public void cacheIncentivized(@NonNull String placementId) {
		// Starts no load and only reports current readiness; a placement that becomes ready later
		// is announced through onUnityAdsReady.
		incentivizedWrapper.notifyAvailabilityChanged(placementId, UnityAds.isReady(placementId));
	}

	/*
	 * An incentivized ad is shown.
	 */
	public void showIncentivized(@NonNull String placementId) {
		// If the placement is not ready, the close is reported at once with completed false, so
		// the caller gets a result without any playback.
		if (UnityAds.isReady(placementId)) {
			UnityAds.show(TPNEnvironmentBase.getActivity().get(), placementId);
		} else {
			incentivizedWrapper.notifyClosed(placementId, false);
		}
	}

	//==================================================================================
	// INTERSTITIAL NETWORK
	//==================================================================================

	/*
	 * An interstitial is shown.
	 */
	public void showInterstitial(String placementId) {
		// As with rewarded ads, a placement that is not ready is reported closed immediately
		// instead of shown.
		if (UnityAds.isReady(placementId)) {
			UnityAds.show(TPNEnvironmentBase.getActivity().get(), placementId);
		} else {
			interstitialWrapper.notifyClosed(placementId);
		}
	}

	/*
	 * An interstitial is cached.
	 */
	public void cacheInterstitial(String placementId) {
		interstitialWrapper.notifyAvailabilityChanged(placementId, UnityAds.isReady(placementId));
	}

	/*
	 * An interstitial has been cached.
	 */
	public boolean hasInterstitialReady(String placementId) {
		return false;
	}
}
