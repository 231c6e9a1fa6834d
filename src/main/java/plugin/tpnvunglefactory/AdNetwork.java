/*
 * Connects the Vungle SDK to the plugin's ad-network framework for both interstitial and rewarded
 * placements. init reads the app id, consent flag and rewarded list from the Bundle, then
 * initializes the SDK on the UI thread with a callback that applies consent after success and
 * routes auto-cached placements to the matching wrapper. The cache methods load only once the SDK
 * reports itself initialized and otherwise report the placement unavailable at once. The show
 * methods play only when canPlayAd holds and turn end and error callbacks into click, close or
 * failure notifications, with playback bracketed by notifyVideoStarted and notifyVideoEnded.
 */
package plugin.tpnvunglefactory;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import com.vungle.warren.AdConfig;
import com.vungle.warren.InitCallback;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;

import java.util.ArrayList;

import plugin.tpnads.IncentivizedWrapper;
import plugin.tpnads.InterstitialWrapper;
import plugin.tpnads.TPNAdNetwork;
import plugin.tpnads.TPNIncentivizedNetwork;
import plugin.tpnads.TPNInterstitialNetwork;
import plugin.tpnlibrarybase.TPNEnvironmentBase;

public class AdNetwork extends TPNAdNetwork implements TPNInterstitialNetwork, TPNIncentivizedNetwork {

	//==================================================================================
	// VARIABLES
	//==================================================================================

	private InterstitialWrapper interstitialWrapper;
	/**
	 * Set in addWrappers, which must run before any callback or cache or show call reaches these
	 * fields.
	 */
	private IncentivizedWrapper incentivizedWrapper;

	//==================================================================================
	// PUBLIC
	//==================================================================================

	@Override
	protected void init(Bundle bundle) {
		// Kept as a final local captured by the init callback, not a field, so only auto-cache
		// routing distinguishes rewarded ids. The cache and show methods are told the ad type by
		// which method is called.
		final ArrayList<String> rewardedPlacementIds = bundle.getStringArrayList("incentivizedPlacementIds");

		final String appId = bundle.getString("appId");
		final boolean hasUserConsent = bundle.getBoolean("hasUserConsent");

		TPNEnvironmentBase.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The SDK gets the app context rather than the activity itself.
				Vungle.init(appId, TPNEnvironmentBase.getActivity().getAppContext(), new InitCallback() {
					@Override
					public void onSuccess() {
						Log.d("TPNVungle", "Initialized Vungle");
						// Consent is applied only inside onSuccess, so a failed init never sets
						// it, and the same version string is sent for both outcomes.
						if (hasUserConsent) {
							Vungle.updateConsentStatus(Vungle.Consent.OPTED_IN, "1.0.0");
						} else {
							Vungle.updateConsentStatus(Vungle.Consent.OPTED_OUT, "1.0.0");
						}
					}

					@Override
					public void onError(Throwable throwable) {
						// An init failure is only logged, and afterwards the cache methods find
						// isInitialized false and report the placement unavailable.
						Log.d("TPNVungle", "onError (init): " + throwable.getLocalizedMessage() + "; Throwable: " + throwable.toString());
					}

					@Override
					public void onAutoCacheAdAvailable(String placementId) {
						Log.d("TPNVungle", "Auto cache available: " + placementId);

						// Ids in the rewarded list go to the incentivized wrapper, and any other
						// id is treated as an interstitial.
						if (rewardedPlacementIds.contains(placementId)) {
							incentivizedWrapper.notifyAvailabilityChanged(placementId, true);
						} else {
							interstitialWrapper.notifyAvailabilityChanged(placementId, true);
						}
					}
				});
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
	public void cacheIncentivized(@NonNull final String placementId) {
		// Loading is tried only on an initialized SDK, and otherwise the unavailability is
		// reported synchronously with the requested id.
		if (Vungle.isInitialized()) {
			Vungle.loadAd(placementId, new LoadAdCallback() {
				@Override
				public void onAdLoad(String id) {
					// Availability is reported under the id given by the callback, not the
					// captured placementId.
					incentivizedWrapper.notifyAvailabilityChanged(id, true);
					Log.d("TPNVungle", "onAdLoad - success");
				}

				@Override
				public void onError(String id, Throwable throwable) {
					incentivizedWrapper.notifyAvailabilityChanged(id, false);
					Log.d("TPNVungle", "onError (load): " + throwable.getLocalizedMessage() + "; Throwable: " + throwable.toString());
				}
			});
		} else {
			incentivizedWrapper.notifyAvailabilityChanged(placementId, false);
		}
	}

	/*
	 * An incentivized ad is shown.
	 */
	public void showIncentivized(@NonNull final String placementId) {
		// Plays only when the SDK says the placement can play, and otherwise the close is reported
		// as not completed without playback.
		if (Vungle.canPlayAd(placementId)) {
			Vungle.playAd(placementId, new AdConfig(), new PlayAdCallback() {
				@Override
				public void onAdStart(String placementId) {
					notifyVideoStarted();
					Log.d("TPNVungle", "onAdStart");
				}

				@Override
				public void onAdEnd(String placementId, boolean completed, boolean isCTAClicked) {
					// Any click is reported before the close, so the wrapper sees the click while
					// the ad is still open.
					if (isCTAClicked) {
						incentivizedWrapper.notifyClicked(placementId);
					}

					incentivizedWrapper.notifyClosed(placementId, completed);

					notifyVideoEnded();
					Log.d("TPNVungle", "onAdEnd - completed: " + completed + ", isCTAClicked: " + isCTAClicked);
				}

				@Override
				public void onError(String placementId, Throwable throwable) {
					// A playback error on a rewarded ad is reported as a failure, not a close,
					// unlike the interstitial path, which reports a close.
					incentivizedWrapper.notifyFailed(placementId);
					Log.d("TPNVungle", "onError (show): " + throwable.getLocalizedMessage() + "; code: " + throwable.toString());
				}
			});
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
		if (Vungle.canPlayAd(placementId)) {
			Vungle.playAd(placementId, new AdConfig(), new PlayAdCallback() {
				@Override
				public void onAdStart(String placementId) {
					notifyVideoStarted();
					Log.d("TPNVungle", "onAdStart");
				}

				@Override
				public void onAdEnd(String placementId, boolean completed, boolean isCTAClicked) {
					if (isCTAClicked) {
						// The interstitial click notification takes no placement id.
						interstitialWrapper.notifyClicked();
					}

					interstitialWrapper.notifyClosed(placementId);
					notifyVideoEnded();
					Log.d("TPNVungle", "onAdEnd - completed: " + completed + ", isCTAClicked: " + isCTAClicked);
				}

				@Override
				public void onError(String placementId, Throwable throwable) {
					// For interstitials a playback error ends the same way as a normal close.
					interstitialWrapper.notifyClosed(placementId);
					Log.d("TPNVungle", "onError (show): " + throwable.getLocalizedMessage() + "; code: " + throwable.toString());
				}
			});
		} else {
			// An interstitial that cannot play is reported closed at once.
			interstitialWrapper.notifyClosed(placementId);
		}
	}

	/*
	 * An interstitial is cached.
	 */
	public void cacheInterstitial(String placementId) {
		// Follows cacheIncentivized, reporting through the interstitial wrapper.
		if (Vungle.isInitialized()) {
			Vungle.loadAd(placementId, new LoadAdCallback() {
				@Override
				public void onAdLoad(String id) {
					interstitialWrapper.notifyAvailabilityChanged(id, true);
					Log.d("TPNVungle", "onAdLoad - success");
				}

				@Override
				public void onError(String id, Throwable throwable) {
					interstitialWrapper.notifyAvailabilityChanged(id, false);
					Log.d("TPNVungle", "onError (load): " + throwable.getLocalizedMessage() + "; Throwable: " + throwable.toString());
				}
			});
		} else {
			interstitialWrapper.notifyAvailabilityChanged(placementId, false);
		}
	}

	/*
	 * An interstitial has been cached.
	 */
	public boolean hasInterstitialReady(String placementId) {
		// Readiness is whatever the SDK reports for playing the placement now.
		return Vungle.canPlayAd(placementId);
	}

	//==================================================================================
	// LIFECYCLE
	//==================================================================================

	public void onCreate() {

	}

	/**
	 * The lifecycle hooks do nothing, so activity changes leave SDK state as it is.
	 */
	public void onStart() {}

	public void onStop() {}

	public void onResume() {}

	public void onPause() {}
}
