/*
 * Tests the Vungle factory plugin, built on the com.vungle.warren SDK, through a network made by
 * new before each test. init must initialize Vungle and then apply the consent. A cache made
 * before Vungle is initialized must answer availability false. Each listener's events are compared
 * as an ordered list.
 */
package plugin.tpnvunglefactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.vungle.warren.Vungle;

import org.junit.Before;
import org.junit.Test;

import java.util.List;
import java.util.Map;

import plugin.PluginTest;

public class VungleFactoryTest extends PluginTest {
    private Map<String, Object> vungle;
    private Events interstitials;
    private Events incentivized;

    @Before
    @SuppressWarnings("unchecked")
    public void requireVungle() {
        // require gives the factory and new gives the network under test, so each test starts with
        // its own network.
        vungle = (Map<String, Object>) call(require(new LuaLoader(), "plugin.tpnvunglefactory"), "new");
        interstitials = listen(vungle, "setInterstitialListener");
        incentivized = listen(vungle, "setIncentivizedListener");
    }

    private void init(String appId) {
        // Only rewarded is listed as incentivized, and the interstitial calls use placement.
        call(vungle, "init", Map.of("appId", appId, "incentivizedPlacementIds", List.of("rewarded"), "hasUserConsent", true));
    }

    @Test
    public void initInitializesVungleThenSetsTheConsent() {
        // Starts opted out so that the later OPTED_IN can only come from init.
        Vungle.updateConsentStatus(Vungle.Consent.OPTED_OUT, "0");
        init("app");
        assertTrue(Vungle.isInitialized());
        assertEquals(Vungle.Consent.OPTED_IN, Vungle.getConsentStatus());
    }

    @Test
    public void anInterstitialIsCachedThenShownAndClosed() {
        Events video = listen(vungle, "setVideoListener");
        init("app");
        call(vungle, "cacheInterstitial", "placement");
        assertEquals(true, call(vungle, "hasInterstitialReady", "placement"));
        call(vungle, "showInterstitial", "placement");
        assertEquals(List.of(event("availabilityChanged", "placement", true), event("closed", "placement")),
                interstitials.calls);
        assertEquals(List.of(event("started"), event("ended")), video.calls);
    }

    @Test
    public void anIncentivizedAdClosesRewarded() {
        init("app");
        call(vungle, "cacheIncentivized", "rewarded");
        call(vungle, "showIncentivized", "rewarded");
        assertEquals(List.of(event("availabilityChanged", "rewarded", true), event("closed", "rewarded", true)),
                incentivized.calls);
    }

    @Test
    public void aShowWithNothingPlayableAnswersClosed() {
        init("app");
        call(vungle, "showIncentivized", "uncached rewarded");
        call(vungle, "showInterstitial", "uncached placement");
        assertEquals(List.of(event("closed", "uncached rewarded", false)), incentivized.calls);
        // Each listener gets only its own close: the incentivized one with reward false, the
        // interstitial one with just the placement.
        assertEquals(List.of(event("closed", "uncached placement")), interstitials.calls);
    }

    @Test
    public void aCacheBeforeVungleIsInitializedAnswersUnavailable() {
        // An empty app id leaves Vungle uninitialized, so the cache answers availability false at
        // once.
        init("");
        call(vungle, "cacheInterstitial", "placement");
        assertEquals(List.of(event("availabilityChanged", "placement", false)), interstitials.calls);
    }
}
