/*
 * Connects the Google Mobile Ads SDK and its mediation adapters to the plugin's ad framework for
 * interstitial, rewarded and banner ads. init dereferences tpnAdMobWrapper and hands the wrappers
 * to the delegates, so addWrappers must have run first. The SDK starts asynchronously and only its
 * completion callback sets isInited; until then every cache call reports the zone as unavailable
 * instead of loading. Loads and shows are posted to the UI thread with the delegates as callbacks,
 * and the show methods treat a non-null interstitialAd or rewardedAd as ready. Banner state is
 * shared across cacheBanner, showBanner and destroyBanner through bannerAd, screenLayoutForBanner
 * and isBannerShown.
 */
package plugin.tpnadmob;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.widget.RelativeLayout;

import com.adcolony.sdk.AdColonyAppOptions;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.google.ads.mediation.adcolony.AdColonyMediationAdapter;
import com.google.android.gms.ads.AdInspectorError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnAdInspectorClosedListener;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.ironsource.mediationsdk.IronSource;
import com.tapjoy.TJPrivacyPolicy;
import com.tapjoy.Tapjoy;
import com.unity3d.ads.metadata.MetaData;
import com.vungle.warren.Vungle;

import java.util.Map;

import plugin.tpnads.BannerWrapper;
import plugin.tpnads.IncentivizedWrapper;
import plugin.tpnads.InterstitialWrapper;
import plugin.tpnads.TPNAdNetwork;
import plugin.tpnads.TPNBannerNetwork;
import plugin.tpnads.TPNIncentivizedNetwork;
import plugin.tpnads.TPNInterstitialNetwork;
import plugin.tpnlibrarybase.TPNEnvironmentBase;

/**
 * One network object serves all three ad formats, with one wrapper and one delegate per format
 * plus the AdMob-specific wrapper.
 */
public class LuaLoader extends TPNAdNetwork
                       implements  TPNInterstitialNetwork,
                                   TPNIncentivizedNetwork,
                                   TPNBannerNetwork {

    private static final String TAG = "TPNAdMob";

    /**
     * Set only in the SDK initialization callback; it gates the cache methods and
     * setIsAgeRestrictUser.
     */
    private boolean isInited = false;

    private TPNAdMobWrapper tpnAdMobWrapper;
    private InterstitialWrapper interstitialWrapper;
    private InterstitialDelegate interstitialDelegate;
    /**
     * Package-visible and not assigned in this class; null means no interstitial is ready, and it
     * is the only readiness test used by showInterstitial and hasInterstitialReady.
     */
    InterstitialAd interstitialAd;

    private IncentivizedWrapper incentivizedWrapper;
    private IncentivizedDelegate incentivizedDelegate;
    /**
     * Package-visible and not assigned here; showIncentivized shows it only when it is non-null.
     */
    RewardedAd rewardedAd;

    private BannerWrapper bannerWrapper;
    private BannerDelegate bannerDelegate;
    /**
     * Set to false in init, true once the banner container is attached, and false again when it is
     * removed; it keeps the container from being added twice.
     */
    private Boolean isBannerShown;
    private AdView bannerAd;
    /**
     * Kept so removeBannerView can detach the same container that showBannerView attached.
     */
    private RelativeLayout screenLayoutForBanner;

    @Override
    protected void init(Bundle data) {
        Activity activity = TPNEnvironmentBase.getActivity().get();
        // getBoolean returns false when a key is absent, so a missing flag counts as no consent
        // and no age restriction.
        Boolean hasUserConsent = data.getBoolean("hasUserConsent");
        Boolean isAgeRestrict = data.getBoolean("isAgeRestrict");
      
        Log.d(TAG,"HasUserConsent: " + hasUserConsent.toString());
        // The effective restriction is the OR of both sources, e.g. data false and wrapper flag
        // true gives true.
        Log.d(TAG,"isAgeRestrict: " + (isAgeRestrict || tpnAdMobWrapper.isAgeRestrict));
 
        // initialize returns at once, so the mute and delegate setup below run before this
        // callback and before isInited becomes true.
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                for (String adapterClass : statusMap.keySet()) {
                    AdapterStatus status = statusMap.get(adapterClass);
                    Log.d(TAG, String.format("Adapter name: %s, Description: %s, Latency: %d",
                            adapterClass, status.getDescription(), status.getLatency()));
                }

                // age restriction may come from the init data or from the Lua side
                setGDPRAndCoppaForAdapters(hasUserConsent, isAgeRestrict || tpnAdMobWrapper.isAgeRestrict);

                // Starting from the current configuration changes only the under-age tag and keeps
                // every other request setting.
                RequestConfiguration.Builder builder = MobileAds.getRequestConfiguration().toBuilder();

                if (isAgeRestrict || tpnAdMobWrapper.isAgeRestrict) {
                    builder.setTagForUnderAgeOfConsent(RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE);
                } else {
                    builder.setTagForUnderAgeOfConsent(RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_FALSE);
                }
                MobileAds.setRequestConfiguration(builder.build());

                isInited = true;
            }
        });
        Log.d(TAG,"isMuted: " + tpnAdMobWrapper.isAudioMuted.toString());
        // Muting is applied without waiting for initialization; the cache methods apply it again
        // before each load.
        MobileAds.setAppMuted(tpnAdMobWrapper.isAudioMuted);

        // The delegates receive the wrappers created in addWrappers, which is one reason that
        // method must run before init.
        interstitialDelegate = new InterstitialDelegate(this, interstitialWrapper);
        incentivizedDelegate = new IncentivizedDelegate(this, incentivizedWrapper);
        bannerDelegate = new BannerDelegate(this, bannerWrapper);

        isBannerShown = false;
    }

    /**
     * Pushes consent to each mediation network: userConsent feeds the GDPR-style consent values
     * and isAgeRestrict is the value sent as each network's CCPA, do-not-sell or below-age
     * setting. For example, consent true and restriction false gives AdColony GDPR "1" and CCPA
     * "0", IronSource do_not_sell "false", and Vungle OPTED_IN and OPTED_OUT. Both arguments are
     * unboxed, so neither may be null.
     */
    public void setGDPRAndCoppaForAdapters(Boolean userConsent, Boolean isAgeRestrict) {
        AdColonyAppOptions appOptions = AdColonyMediationAdapter.getAppOptions();
        appOptions.setPrivacyFrameworkRequired(AdColonyAppOptions.GDPR, true);
        appOptions.setPrivacyConsentString(AdColonyAppOptions.GDPR, (userConsent.booleanValue()?"1":"0"));
        appOptions.setPrivacyFrameworkRequired(AdColonyAppOptions.CCPA, true);
        appOptions.setPrivacyConsentString(AdColonyAppOptions.CCPA, (isAgeRestrict.booleanValue()?"1":"0"));

        Activity activity = TPNEnvironmentBase.getActivity().get();

        AppLovinPrivacySettings.setHasUserConsent(userConsent, activity);
        AppLovinPrivacySettings.setIsAgeRestrictedUser(isAgeRestrict,activity);

        IronSource.setConsent(userConsent);
        IronSource.setMetaData("do_not_sell",(isAgeRestrict.booleanValue()?"true":"false"));

        TJPrivacyPolicy privacyPolicy = Tapjoy.getPrivacyPolicy();
        privacyPolicy.setSubjectToGDPR(true);
        privacyPolicy.setUserConsent(userConsent.booleanValue()?"1":"0");
        privacyPolicy.setBelowConsentAge(isAgeRestrict);

        // Unity metadata takes effect only once commit is called.
        MetaData privacyConsentMetaData = new MetaData(activity);
        privacyConsentMetaData.set("privacy.consent", userConsent);
        privacyConsentMetaData.commit();

        // The consent call also passes a message version string alongside the status.
        Vungle.updateConsentStatus(userConsent?Vungle.Consent.OPTED_IN:Vungle.Consent.OPTED_OUT,"1.0.0");
        Vungle.updateCCPAStatus(isAgeRestrict?Vungle.Consent.OPTED_IN:Vungle.Consent.OPTED_OUT);
    }

    /**
     * Before initialization finishes, the value is neither applied nor stored; the init callback
     * then uses its own flags instead. Afterwards it changes only the Google under-age tag, not
     * the adapter settings made in setGDPRAndCoppaForAdapters.
     */
    public void setIsAgeRestrictUser(Boolean isAgeRestrict) {
        if (isInited) {
            Log.d(TAG,"isAgeRestrict: " + isAgeRestrict.toString());

            RequestConfiguration.Builder builder = MobileAds.getRequestConfiguration().toBuilder();

            if (isAgeRestrict) {
                builder.setTagForUnderAgeOfConsent(RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE);
            } else {
                builder.setTagForUnderAgeOfConsent(RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_FALSE);
            }
            MobileAds.setRequestConfiguration(builder.build());
        }
    }

    /**
     * The cache methods reapply tpnAdMobWrapper.isAudioMuted before every load, so that flag
     * decides the mute state from the next load onward.
     */
    public void setMutedAudio(Boolean isMuted) {
        Log.d(TAG,"isMuted: " + isMuted.toString());

        MobileAds.setAppMuted(isMuted);
    }

    /**
     * Opens the SDK's ad inspector on the UI thread; an error when it closes is only logged.
     */
    public void showMediationDebugger() {
        Activity activityContext = TPNEnvironmentBase.getActivity().get();
        activityContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MobileAds.openAdInspector(activityContext, new OnAdInspectorClosedListener() {
                    @Override
                    public void onAdInspectorClosed(AdInspectorError error) {
                        if(error != null) {
                            Log.d(TAG,"showMediationDebugger: " + error);
                        }
                    }
                });
            }
        });
    }

    /**
     * Public entry point to the inherited notifyVideoEnded.
     */
    public void notifyEnded() {
        notifyVideoEnded();
    }

    @Override
    public void cacheIncentivized(String zoneId) {
        // Nothing is queued: a cache call made before initialization completes only reports the
        // zone as unavailable and is not retried.
        if (!isInited) {
            incentivizedWrapper.notifyAvailabilityChanged(zoneId,false);
            return;
        }

        Log.d(TAG,"cacheIncentivized for zoneId " + zoneId);
        MobileAds.setAppMuted(tpnAdMobWrapper.isAudioMuted);

        // The zone is recorded on the delegate before the load starts, since the load callbacks go
        // to that delegate.
        incentivizedDelegate.setAdUnitId(zoneId);
        final AdRequest adRequest = new AdRequest.Builder().build();
        Activity activityContext = TPNEnvironmentBase.getActivity().get();
        // The load is posted to the UI thread, so this method returns before the load begins.
        activityContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RewardedAd.load(activityContext, zoneId,
                        adRequest, incentivizedDelegate);
            }
        });
    }

    @Override
    public void showIncentivized(String zoneId) {
        Log.d(TAG,"showIncentivized for zoneId " + zoneId);
        // Readiness depends only on rewardedAd; zoneId is not compared with the ad that was
        // loaded.
        if (rewardedAd != null) {
            // The start notification is sent before the show is posted to the UI thread.
            notifyVideoStarted();
            Activity activityContext = TPNEnvironmentBase.getActivity().get();
            activityContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    rewardedAd.show(activityContext, incentivizedDelegate);
                }
            });
        } else {
            Log.d(TAG, "The rewarded ad wasn't ready yet.");
            // A show request with nothing loaded is reported as a close, with false passed as the
            // second argument.
            incentivizedWrapper.notifyClosed(zoneId,false);
        }
    }

    @Override
    public void cacheInterstitial(String zoneId) {
        if (!isInited) {
            interstitialWrapper.notifyAvailabilityChanged(zoneId,false);
            return;
        }

        Log.d(TAG,"cacheInterstitial for zoneId " + zoneId);
        MobileAds.setAppMuted(tpnAdMobWrapper.isAudioMuted);

        // The zone is recorded on the delegate before the load is posted, matching the rewarded
        // path.
        interstitialDelegate.setAdUnitId(zoneId);
        final AdRequest adRequest = new AdRequest.Builder().build();
        Activity activityContext = TPNEnvironmentBase.getActivity().get();
        activityContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                InterstitialAd.load(activityContext, zoneId,
                        adRequest, interstitialDelegate);
            }
        });
    }

    @Override
    public void showInterstitial(String zoneId) {
        Log.d(TAG,"showInterstitial for zoneId " + zoneId);
        if (interstitialAd != null) {
            // As with rewarded ads, the start notification is sent before the show is posted.
            notifyVideoStarted();
            Activity activityContext = TPNEnvironmentBase.getActivity().get();
            activityContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    interstitialAd.show(activityContext);
                }
            });
        } else {
            Log.d(TAG, "The interstitial ad wasn't ready yet.");
            // The interstitial close notice takes only the zone, with no extra flag.
            interstitialWrapper.notifyClosed(zoneId);
        }
    }

    @Override
    public boolean hasInterstitialReady(String zoneId) {
        // zoneId is ignored; any loaded interstitial counts as ready for every zone.
        return (interstitialAd != null);
    }


    @Override
    public void cacheBanner(String adUnitID) {
        // The same gate as the other formats: before initialization the banner is reported
        // unavailable.
        if (!isInited) {
            bannerWrapper.notifyAvailabilityChanged(adUnitID,false);
            return;
        }

        Log.d(TAG,"cacheBanner for adUnitID " + adUnitID);
        Activity activityContext = TPNEnvironmentBase.getActivity().get();
        activityContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bannerDelegate.setAdUnitId(adUnitID);
                // Each call builds a new AdView and stores it in bannerAd, which showBanner and
                // destroyBanner then use.
                bannerAd = new AdView(activityContext);
                bannerAd.setAdUnitId(adUnitID);
                bannerAd.setAdListener(bannerDelegate);
                AdRequest adRequest = new AdRequest.Builder().build();
                bannerAd.loadAd(adRequest);
            }
        });
    }

    @Override
    public void showBanner(String adUnitID, int viewPosition) {
        Log.d(TAG,"showBanner for adUnitID " + adUnitID);

        // Once the banner is on screen, a later show only loads a fresh ad into the existing view;
        // viewPosition is ignored on this path.
        if (isBannerShown) {
            TPNEnvironmentBase.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    bannerAd.loadAd(adRequest);
                }
            });
            return;
        }

        // On the first show, the view is attached before the banner is reported as available.
        TPNEnvironmentBase.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showBannerView(viewPosition);
                bannerWrapper.notifyAvailabilityChanged(adUnitID,true);
            }
        });
    }

    public void showBannerView(int viewPosition) {
        if (!isBannerShown) {
            Activity activity = TPNEnvironmentBase.getActivity().get();

            int adHeightDP = 50; // Standard AdMob Banner Height
            Resources resources = activity.getResources();
            DisplayMetrics metrics = resources.getDisplayMetrics();
            // 50 dp becomes pixels at the screen density and is truncated by the cast, e.g.
            // density 2.0 gives 100 px and density 2.75 gives 137 px from 137.5.
            int adHeightPixels = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, adHeightDP, metrics);

            // The banner spans the full width at the converted height and is centered
            // horizontally.
            RelativeLayout.LayoutParams screenLayoutForBannerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, adHeightPixels);
            screenLayoutForBannerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            // a position of -1 places the banner at the bottom
            if (viewPosition == -1) {
                // Any other value adds no vertical rule, so the banner stays at the top of its
                // container.
                screenLayoutForBannerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            }
            screenLayoutForBannerParams.addRule(RelativeLayout.END_OF,RelativeLayout.TRUE);
            screenLayoutForBannerParams.addRule(RelativeLayout.RIGHT_OF,RelativeLayout.TRUE);
            screenLayoutForBannerParams.addRule(RelativeLayout.START_OF,RelativeLayout.TRUE);

            bannerAd.setBackgroundColor(Color.BLACK);
            bannerAd.setLayoutParams(screenLayoutForBannerParams);

            // Every banner uses the fixed standard size, which matches the 50 dp height reserved
            // above.
            bannerAd.setAdSize(AdSize.BANNER);

            // Create a new RelativeLayout to contain the banner ad view
            screenLayoutForBanner = new RelativeLayout(activity);
            // The container fills the whole screen, so the bottom alignment rule refers to the
            // screen edge.
            screenLayoutForBanner.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));
            // Add the ad view to the new RelativeLayout
            screenLayoutForBanner.addView(bannerAd);

            // Add the new RelativeLayout as a root view
            TPNEnvironmentBase.getActivity().getContentView().addView(screenLayoutForBanner);
            // The flag is set only after the view is attached, which stops a second call from
            // adding another container.
            isBannerShown = true;
        }
    }

    @Override
    public void destroyBanner() {
        // The null check makes repeated calls harmless: after the first call bannerAd is null and
        // nothing runs.
        TPNEnvironmentBase.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (bannerAd != null) {
                    removeBannerView();
                    // The ad unit id is read before destroy and before the reference is cleared,
                    // so the close notice names the right unit.
                    bannerWrapper.notifyClosed(bannerAd.getAdUnitId());
                    bannerAd.destroy();
                    bannerAd = null;
                }
            }
        });
    }

    /**
     * Only the container is detached; bannerAd itself is left for the caller to destroy or reuse.
     */
    public void removeBannerView() {
        if (isBannerShown) {
            TPNEnvironmentBase.getActivity().getContentView().removeView(screenLayoutForBanner);
            isBannerShown = false;
        }
    }

    /**
     * Creates the four wrappers, keeps them in fields read by init and the cache and show methods,
     * and registers each in the inherited wrappers list.
     */
    @Override
    protected void addWrappers() {
        interstitialWrapper = new InterstitialWrapper(this);
        wrappers.add(interstitialWrapper);

        incentivizedWrapper = new IncentivizedWrapper(this);
        wrappers.add(incentivizedWrapper);

        bannerWrapper = new BannerWrapper(this);
        wrappers.add(bannerWrapper);

        tpnAdMobWrapper = new TPNAdMobWrapper(this);
        wrappers.add(tpnAdMobWrapper);
    }

}
