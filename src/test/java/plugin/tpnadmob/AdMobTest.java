/*
 * Tests the plugin.tpnadmob module as the engine's Lua would use it. It covers the module table
 * that TPNAdNetwork.invoke builds, init handing consent and age restriction to the mediated SDKs,
 * and the cache, ready and show calls for interstitial, incentivized and banner ads. A listener
 * for each kind of ad and one for video are set before each test, so every event is recorded in
 * order in its Events. Outcomes are read back from the SDKs' state, the content view and the
 * messages logged under each SDK's tag.
 */
package plugin.tpnadmob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.adcolony.sdk.AdColonyAppOptions;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.google.ads.mediation.adcolony.AdColonyMediationAdapter;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.ironsource.mediationsdk.IronSource;
import com.tapjoy.Tapjoy;
import com.vungle.warren.Vungle;

import org.junit.Before;
import org.junit.Test;

import java.util.List;
import java.util.Map;
import java.util.Set;

import plugin.PluginTest;
import plugin.tpnlibrarybase.TPNEnvironmentBase;

public class AdMobTest extends PluginTest {
    private Map<String, Object> admob;
    private Events interstitials;
    private Events incentivized;
    private Events banners;
    private Events video;

    @Before
    public void requireAdMob() {
        admob = require(new LuaLoader(), "plugin.tpnadmob");
        // Setting listeners before init works because the setters only store the Lua function.
        interstitials = listen(admob, "setInterstitialListener");
        incentivized = listen(admob, "setIncentivizedListener");
        banners = listen(admob, "setBannerListener");
        video = listen(admob, "setVideoListener");
    }

    private void init() {
        call(admob, "init", Map.of("hasUserConsent", true, "isAgeRestrict", false));
    }

    @Test
    public void theTableHoldsTheNetworksFunctionsAndEachWrappers() {
        // init, backKeyPressed and setVideoListener come from TPNAdNetwork itself; the others are
        // added by this network. No other key may appear.
        assertEquals(Set.of("init", "setVideoListener", "backKeyPressed",
                "setInterstitialListener", "cacheInterstitial", "showInterstitial", "hasInterstitialReady",
                "setIncentivizedListener", "cacheIncentivized", "showIncentivized",
                "setBannerListener", "cacheBanner", "showBanner", "destroyBanner",
                "setIsAgeRestrict", "setMutedAudio", "showMediationDebugger"), admob.keySet());
    }

    @Test
    public void initHandsConsentAndAgeToEachMediatedSdk() {
        // With consent given and no age restriction, each mediated SDK is expected to hold consent
        // and a user who is not under age, each in its own form.
        init();
        AdColonyAppOptions adColony = AdColonyMediationAdapter.getAppOptions();
        assertEquals("1", adColony.getPrivacyConsentString(AdColonyAppOptions.GDPR));
        assertEquals("0", adColony.getPrivacyConsentString(AdColonyAppOptions.CCPA));
        assertTrue(AppLovinPrivacySettings.hasUserConsent(activity));
        assertFalse(AppLovinPrivacySettings.isAgeRestrictedUser(activity));
        assertTrue(IronSource.getConsent());
        assertEquals("false", IronSource.getMetaData("do_not_sell"));
        assertTrue(Tapjoy.getPrivacyPolicy().getSubjectToGDPR());
        assertFalse(Tapjoy.getPrivacyPolicy().getBelowConsentAge());
        assertEquals(List.of("MetaData {privacy.consent=true}"), logged("UnityAds"));
        assertEquals(Vungle.Consent.OPTED_IN, Vungle.getConsentStatus());
        assertEquals(Vungle.Consent.OPTED_OUT, Vungle.getCCPAStatus());
        assertEquals(RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_FALSE,
                MobileAds.getRequestConfiguration().getTagForUnderAgeOfConsent());
    }

    @Test
    public void initWithoutConsentKeepsTapjoysUserSubjectToGDPRWithConsentRefused() {
        // Refusing consent still leaves the user subject to GDPR, with a consent value of "0".
        call(admob, "init", Map.of("hasUserConsent", false, "isAgeRestrict", false));
        assertTrue(Tapjoy.getPrivacyPolicy().getSubjectToGDPR());
        assertEquals("0", Tapjoy.getPrivacyPolicy().getUserConsent());
    }

    @Test
    public void anInterstitialIsCachedThenShownAndClosed() {
        init();
        call(admob, "cacheInterstitial", "unit");
        assertEquals(true, call(admob, "hasInterstitialReady", "unit"));
        call(admob, "showInterstitial", "unit");
        // A show answers only closed. The video listener gets started and then ended, the events
        // TPNAdNetwork sends through notifyVideoStarted and notifyVideoEnded.
        assertEquals(List.of(event("availabilityChanged", "unit", true), event("closed", "unit")), interstitials.calls);
        assertEquals(List.of(event("started"), event("ended")), video.calls);
    }

    @Test
    public void anIncentivizedAdClosesRewarded() {
        init();
        call(admob, "cacheIncentivized", "unit");
        call(admob, "showIncentivized", "unit");
        assertEquals(List.of(event("availabilityChanged", "unit", true), event("closed", "unit", true)), incentivized.calls);
    }

    @Test
    public void adsCachedFromTheGameThreadAreReadyOnceTheyLoadOnTheUiThread() throws InterruptedException {
        init();
        // The cache calls come from a thread other than the main one, as they would from the
        // game's thread.
        Thread game = new Thread(() -> {
            call(admob, "cacheInterstitial", "unit");
            call(admob, "cacheIncentivized", "unit");
        });
        game.start();
        game.join();
        // Runs what was posted to the main looper, where the loads happen, before readiness is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, call(admob, "hasInterstitialReady", "unit"));
        call(admob, "showIncentivized", "unit");
        // Only the last event is checked: closed with true shows that the ad cached from the other
        // thread paid its reward.
        assertEquals(event("closed", "unit", true), incentivized.calls.get(incentivized.calls.size() - 1));
    }

    @Test
    public void aShownAdIsNotReadyAgainAndGivesNoSecondReward() {
        init();
        call(admob, "cacheInterstitial", "unit");
        call(admob, "showInterstitial", "unit");
        // A shown interstitial is no longer ready until it is cached again.
        assertEquals(false, call(admob, "hasInterstitialReady", "unit"));
        call(admob, "cacheIncentivized", "unit");
        call(admob, "showIncentivized", "unit");
        call(admob, "showIncentivized", "unit");
        // The second show answers closed with false, so one cached ad pays one reward.
        assertEquals(List.of(event("availabilityChanged", "unit", true), event("closed", "unit", true),
                event("closed", "unit", false)), incentivized.calls);
    }

    @Test
    public void aBannerShowsAtTheBottomOfTheContentViewUntilDestroyed() {
        init();
        call(admob, "cacheBanner", "unit");
        // A position of -1 places the banner at the bottom.
        call(admob, "showBanner", "unit", -1);
        ViewGroup content = TPNEnvironmentBase.getActivity().getContentView();
        // The AdView sits inside a container that is added as the content view's first child.
        AdView banner = (AdView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals("unit", banner.getAdUnitId());
        // The ALIGN_PARENT_BOTTOM rule in the banner's RelativeLayout params is what keeps it at
        // the bottom.
        assertEquals(RelativeLayout.TRUE,
                ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);

        call(admob, "destroyBanner");
        assertEquals(0, content.getChildCount());
        // destroyBanner removes the container, and the last banner event is closed with the unit
        // id.
        assertEquals(event("closed", "unit"), banners.calls.get(banners.calls.size() - 1));
    }

    @Test
    public void ageRestrictionMutingAndTheDebuggerReachMobileAds() {
        init();
        // After init, the age restriction changes the under-age-of-consent tag in MobileAds'
        // request configuration.
        call(admob, "setIsAgeRestrict", true);
        assertEquals(RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE,
                MobileAds.getRequestConfiguration().getTagForUnderAgeOfConsent());
        call(admob, "setMutedAudio", true);
        assertTrue(MobileAds.isAppMuted());
        call(admob, "setMutedAudio", false);
        assertFalse(MobileAds.isAppMuted());
        call(admob, "showMediationDebugger");
        // Opening the mediation debugger shows up here only as the MobileAds log message.
        assertEquals(List.of("Ad inspector opened"), logged("MobileAds"));
    }

    @Test
    public void aCacheBeforeInitAnswersUnavailable() {
        // Without init, a cache answers unavailable at once.
        call(admob, "cacheInterstitial", "unit");
        assertEquals(List.of(event("availabilityChanged", "unit", false)), interstitials.calls);
    }

    @Test
    public void aShowWithNothingLoadedAnswersClosed() {
        init();
        call(admob, "showIncentivized", "unit");
        call(admob, "showInterstitial", "unit");
        assertEquals(List.of(event("closed", "unit", false)), incentivized.calls);
        assertEquals(List.of(event("closed", "unit")), interstitials.calls);
        // Each failed show also logs why; other messages may be logged too, so only containment is
        // checked.
        assertTrue(logged("TPNAdMob").containsAll(List.of("The rewarded ad wasn't ready yet.", "The interstitial ad wasn't ready yet.")));
    }

    @Test
    public void aBannerThatFailsToLoadIsNotReportedAvailable() {
        init();
        // An empty unit id fails to load, so the banner is reported unavailable.
        call(admob, "cacheBanner", "");
        assertEquals(List.of(event("availabilityChanged", "", false)), banners.calls);
    }

    @Test
    public void setIsAgeRestrictWithANonBooleanIsALuaError() {
        RuntimeException error = assertThrows(RuntimeException.class, () -> call(admob, "setIsAgeRestrict", "yes"));
        // A wrong argument type gets Lua's bad-argument message.
        assertEquals("bad argument #1 (boolean expected, got string)", error.getMessage());
    }

    @Test
    public void destroyingTheActivityDropsTheLuaListeners() {
        init();
        // Destroying the activity reaches TPNAdNetwork.onDestroy, because init registered the
        // network as a lifecycle listener, and that drops every Lua listener.
        controller.pause().stop().destroy();
        call(admob, "cacheInterstitial", "unit");
        call(admob, "showInterstitial", "unit");
        // callListener skips a dropped listener, so nothing is recorded even though the cache and
        // show still run.
        assertEquals(List.of(), interstitials.calls);
        assertEquals(List.of(), video.calls);
    }
}
