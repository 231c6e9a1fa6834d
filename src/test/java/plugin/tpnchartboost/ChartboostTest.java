/*
 * Drives the Chartboost plugin from Lua, where require gives the network itself rather than a
 * factory. init takes an app id, a signature and the consent, and a cache asked for before init is
 * held and run once init has run. The activity lifecycle and the back key are expected to reach
 * Chartboost in order. Destroying the activity must detach the Lua listeners.
 */
package plugin.tpnchartboost;

import static org.junit.Assert.assertEquals;

import com.chartboost.sdk.Chartboost;

import org.junit.Before;
import org.junit.Test;

import java.util.List;
import java.util.Map;

import plugin.PluginTest;

public class ChartboostTest extends PluginTest {
    private Map<String, Object> chartboost;
    private Events interstitials;
    private Events incentivized;

    @Before
    public void requireChartboost() {
        chartboost = require(new LuaLoader(), "plugin.tpnchartboost");
        interstitials = listen(chartboost, "setInterstitialListener");
        incentivized = listen(chartboost, "setIncentivizedListener");
    }

    private void init() {
        call(chartboost, "init", Map.of("appId", "app", "appSignature", "signature", "hasUserConsent", true));
    }

    @Test
    public void aCacheAskedBeforeInitRunsOnceInitHasRun() {
        call(chartboost, "cacheInterstitial", "waiting");
        // No event yet, because the request was held rather than dropped or failed; init then
        // sends its availabilityChanged.
        assertEquals(List.of(), interstitials.calls);
        init();
        assertEquals(List.of(event("availabilityChanged", "waiting", true)), interstitials.calls);
        // Consent true given to init maps to YES_BEHAVIORAL.
        assertEquals(Chartboost.CBPIDataUseConsent.YES_BEHAVIORAL, Chartboost.getPIDataUseConsent(activity));
    }

    @Test
    public void anInterstitialIsCachedThenShownAndClosed() {
        init();
        call(chartboost, "cacheInterstitial", "location");
        assertEquals(true, call(chartboost, "hasInterstitialReady", "location"));
        call(chartboost, "showInterstitial", "location");
        assertEquals(List.of(event("availabilityChanged", "location", true), event("closed", "location")),
                interstitials.calls);
    }

    @Test
    public void aRewardedVideoClosesRewarded() {
        Events video = listen(chartboost, "setVideoListener");
        init();
        call(chartboost, "cacheIncentivized", "location");
        call(chartboost, "showIncentivized", "location");
        assertEquals(List.of(event("availabilityChanged", "location", true), event("closed", "location", true)),
                incentivized.calls);
        assertEquals(List.of(event("started"), event("ended")), video.calls);
    }

    @Test
    public void theLifecycleAndTheBackKeyReachChartboost() {
        init();
        controller.pause().stop().restart().resume().pause().stop().destroy();
        call(chartboost, "backKeyPressed");
        // onCreate and onStart lead the list although this body only pauses onward, so they come
        // from before the test. restart yields the second onStart, and onBackPressed comes from
        // backKeyPressed.
        assertEquals(List.of("onCreate", "onStart", "onPause", "onStop", "onStart", "onResume", "onPause", "onStop", "onDestroy", "onBackPressed"),
                logged("Chartboost"));
    }

    @Test
    public void destroyingTheActivityDropsTheLuaListeners() {
        init();
        controller.pause().stop().destroy();
        call(chartboost, "cacheInterstitial", "Home");
        call(chartboost, "showInterstitial", "Home");
        // Cache and show after destroy produce no event at all, so the plugin must release its
        // listeners on destroy.
        assertEquals(List.of(), interstitials.calls);
    }

    @Test
    public void showInterstitialWithNothingCachedAnswersClosed() {
        init();
        call(chartboost, "showInterstitial", "nothing");
        // closed is sent even with nothing cached for the location.
        assertEquals(List.of(event("closed", "nothing")), interstitials.calls);
    }
}
