/*
 * Adapts the Chartboost SDK to the plugin's interstitial and rewarded-video ad interfaces. init
 * reads the app id, signature and consent flag from the config bundle. On the UI thread it then
 * sets data-use consent, starts the SDK, installs the delegate and replays any cache requests
 * queued before startup. The delegate turns SDK callbacks into availability, click and close
 * notifications on the two wrappers built in addWrappers, and into video start and end
 * notifications. Lifecycle and back-key hooks forward to the SDK with the current activity.
 */
package plugin.tpnchartboost;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;

import java.util.ArrayList;

import plugin.tpnads.IncentivizedWrapper;
import plugin.tpnads.InterstitialWrapper;
import plugin.tpnads.TPNAdNetwork;
import plugin.tpnads.TPNIncentivizedNetwork;
import plugin.tpnads.TPNInterstitialNetwork;
import plugin.tpnlibrarybase.TPNEnvironmentBase;

public class LuaLoader extends TPNAdNetwork implements TPNInterstitialNetwork, TPNIncentivizedNetwork {
	private static final String TAG = "TPNChartboost";

	/**
	 * Set only inside the queuedRunnables lock, so runAfterInit sees either the queue still open
	 * or the SDK already started.
	 */
	private boolean initCalled = false;
	/**
	 * Set when a rewarded video completes and consumed at dismissal, so a dismissal with no
	 * completion closes without a reward.
	 */
	private boolean giveReward = false;
	/**
	 * Pairs each video-start notification with exactly one video-end notification on the next
	 * interstitial or rewarded dismissal.
	 */
	private boolean shouldNotifyVideoEnded = false;
	/**
	 * Holds cache requests made before init's UI-thread task has run; it also serves as the lock
	 * object for initCalled.
	 */
	private ArrayList<Runnable> queuedRunnables = new ArrayList<>();
	private ChartboostDelegate delegate = new ChartboostDelegate() {
		@Override
		public void willDisplayVideo( String location ) {
			notifyVideoStarted();
			shouldNotifyVideoEnded = true;
		}

		@Override
		public void didCacheInterstitial( String location ) {
			interstitialWrapper.notifyAvailabilityChanged(location, true);
		}

		@Override
		public void didFailToLoadInterstitial( String location, CBError.CBImpressionError error ) {
			Log.d(TAG, String.format("didFailToLoadInterstitial error: %s", error));
			Log.d(TAG, "remember that if restrictDataCollection is true, Chartboost won't show any ads, even test ads");
			// A failed load reports the location unavailable, so a stale earlier true does not
			// persist.
			interstitialWrapper.notifyAvailabilityChanged(location, false);
		}

		@Override
		public void didDismissInterstitial( String location ) {
			interstitialWrapper.notifyClosed(location);

			if (shouldNotifyVideoEnded) {
				notifyVideoEnded();
			}
			shouldNotifyVideoEnded = false;
		}

		@Override
		public void didClickInterstitial( String location ) {
			interstitialWrapper.notifyClicked();
		}

		@Override
		public void didCacheRewardedVideo( String location ) {
			incentivizedWrapper.notifyAvailabilityChanged(location, true);
		}

		@Override
		public void didFailToLoadRewardedVideo( String location, CBError.CBImpressionError error ) {
			Log.d(TAG, String.format("didFailToLoadRewardedVideo error: %s", error));
			Log.d(TAG, "remember that if restrictDataCollection is true, Chartboost won't show any ads, even test ads");
			incentivizedWrapper.notifyAvailabilityChanged(location, false);
		}

		@Override
		public void didDismissRewardedVideo( String location ) {
			// The reward flag is read before being reset, so the close notice carries whether this
			// view completed.
			incentivizedWrapper.notifyClosed(location, giveReward);
			giveReward = false;

			if (shouldNotifyVideoEnded) {
				notifyVideoEnded();
			}
			shouldNotifyVideoEnded = false;
		}

		@Override
		public void didCompleteRewardedVideo( String location, final int reward ) {
			giveReward = true;
		}

		@Override
		public void didClickRewardedVideo( String location ) {
			incentivizedWrapper.notifyClicked(location);
		}

		@Override
		public boolean shouldRequestInterstitial( String location ) {
			return true;
		}

		@Override
		public boolean shouldDisplayInterstitial( String location ) {
			return true;
		}

		@Override
		public void didDisplayInterstitial( String location ) {}

		@Override
		public void didFailToRecordClick( String location, CBError.CBClickError error ) {}
	};
	private IncentivizedWrapper incentivizedWrapper;
	private InterstitialWrapper interstitialWrapper;

	@Override
	protected void init(Bundle config) {
		final String appId = config.getString("appId");
		final String appSig = config.getString("appSignature");
		// Bundle.getBoolean yields false when the key is absent, which maps to NO_BEHAVIORAL
		// consent below.
		final Boolean hasUserConsent = config.getBoolean("hasUserConsent");

		TPNEnvironmentBase.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Activity activity = TPNEnvironmentBase.getActivity().get();
				// Consent is set before startWithAppId, so the SDK starts with the chosen data-use
				// setting.
				Chartboost.setPIDataUseConsent(activity, hasUserConsent ? Chartboost.CBPIDataUseConsent.YES_BEHAVIORAL : Chartboost.CBPIDataUseConsent.NO_BEHAVIORAL);

				Chartboost.startWithAppId(activity, appId, appSig);
				Chartboost.setDelegate( delegate );
				Chartboost.onCreate( activity );
				Chartboost.onStart( activity );
				Chartboost.setShouldHideSystemUI( false );
				// The lock is held while queued requests run, so a concurrent runAfterInit blocks
				// until replay ends and cannot add to a queue that is about to be cleared. Queued
				// tasks run directly here because this code is already on the UI thread.
				synchronized (queuedRunnables) {
					initCalled = true;
					for (Runnable current : queuedRunnables) {
						current.run();
					}
					queuedRunnables.clear();
				}
			}
		});
	}

	@Override
	public void showInterstitial(final String screen) {
		TPNEnvironmentBase.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// With nothing cached for the screen, the request is reported as closed at once,
				// so the caller still gets a completion.
				if (Chartboost.hasInterstitial(screen)) {
					Chartboost.showInterstitial(screen);
				} else {
					interstitialWrapper.notifyClosed(screen);
				}
			}
		});
	}

	@Override
	public void cacheInterstitial(final String screen) {
		// Deferred through runAfterInit because caching needs a started SDK; calls made before
		// init are kept and run in order later.
		runAfterInit(new Runnable() {
			@Override
			public void run() {
				Chartboost.cacheInterstitial(screen);
			}
		});
	}

	@Override
	public boolean hasInterstitialReady(String screen) {
		return Chartboost.hasInterstitial(screen);
	}

	@Override
	public void cacheIncentivized(@NonNull final String location) {
		runAfterInit(new Runnable() {
			@Override
			public void run() {
				Chartboost.cacheRewardedVideo(location);
			}
		});
	}

	@Override
	public void showIncentivized(@NonNull final String location) {
		TPNEnvironmentBase.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Chartboost.showRewardedVideo(location);
			}
		});
	}

	public boolean hasIncentivizedInterstitialReady() {
		// The initCalled guard keeps the SDK from being queried before startup. This check always
		// uses the fixed location "RewardedVideo".
		return initCalled && Chartboost.hasRewardedVideo("RewardedVideo");
	}

	private void runAfterInit(Runnable runnable) {
		synchronized (queuedRunnables) {
			if( initCalled ) {
				TPNEnvironmentBase.runOnUiThread(runnable);
			} else {
				queuedRunnables.add(runnable);
			}
		}
	}

	@Override
	protected void addWrappers() {
		// The wrappers are stored in fields as well as registered, because the delegate's
		// callbacks call them directly. These fields must therefore be set before any ad callback
		// arrives.
		wrappers.add( interstitialWrapper = new InterstitialWrapper(this) );
		wrappers.add( incentivizedWrapper = new IncentivizedWrapper(this) );
	}

	@Override
	public void onCreate() {
		Chartboost.onCreate(TPNEnvironmentBase.getActivity().get());
	}

	@Override
	public void onStart() {
		Chartboost.onStart(TPNEnvironmentBase.getActivity().get());
	}

	@Override
	public void onResume() {
		Chartboost.onResume(TPNEnvironmentBase.getActivity().get());
	}

	@Override
	public void onPause() {
		Chartboost.onPause(TPNEnvironmentBase.getActivity().get());
	}

	@Override
	public void onStop() {
		Chartboost.onStop(TPNEnvironmentBase.getActivity().get());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Chartboost.onDestroy(TPNEnvironmentBase.getActivity().get());
	}

	@Override
	protected void backKeyPressed() {
		Chartboost.onBackPressed();
	}
}
