/*
 * Exercises the AppLovin factory plugin through Lua: each test makes a network with new and init,
 * and registers recording listeners before any ad call. Assertions compare each listener's full
 * ordered event list right after the calls. So the order and arguments of events matter, and the
 * SDK's callbacks must arrive before the calls return.
 */
package plugin.tpnapplovinfactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.applovin.sdk.AppLovinPrivacySettings;

import org.junit.Before;
import org.junit.Test;

import java.util.List;
import java.util.Map;

import plugin.PluginTest;

public class AppLovinTest extends PluginTest {
    private Map<String, Object> module;
    private Map<String, Object> appLovin;
    private Events interstitials;
    private Events incentivized;

    @SuppressWarnings("unchecked")
    private Map<String, Object> newNetwork() {
        // The cast is needed because the Lua call returns an untyped value, and init with consent
        // granted runs before the network is handed out.
        Map<String, Object> network = (Map<String, Object>) call(module, "new");
        call(network, "init", Map.of("hasUserConsent", true));
        return network;
    }

    @Before
    public void requireAppLovin() {
        module = require(new LuaLoader(), "plugin.tpnapplovinfactory");
        appLovin = newNetwork();
        interstitials = listen(appLovin, "setInterstitialListener");
        incentivized = listen(appLovin, "setIncentivizedListener");
    }

    @Test
    public void newGivesIndependentNetworks() {
        Map<String, Object> other = newNetwork();
        Events otherInterstitials = listen(other, "setInterstitialListener");
        call(appLovin, "cacheInterstitial", "zone");
        assertEquals(List.of(event("availabilityChanged", "zone", true)), interstitials.calls);
        // The second network got no event and reports no ready ad, so cached ads and listeners
        // belong to each network, not to the module.
        assertEquals(List.of(), otherInterstitials.calls);
        assertEquals(false, call(other, "hasInterstitialReady", "zone"));
    }

    @Test
    public void initHandsTheConsentToAppLovin() {
        // Starting from false means the check can only pass if init set the consent.
        AppLovinPrivacySettings.setHasUserConsent(false, activity);
        call(appLovin, "init", Map.of("hasUserConsent", true));
        assertTrue(AppLovinPrivacySettings.hasUserConsent(activity));
    }

    @Test
    public void anInterstitialIsCachedThenShownAndClosed() {
        Events video = listen(appLovin, "setVideoListener");
        call(appLovin, "cacheInterstitial", "zone");
        assertEquals(true, call(appLovin, "hasInterstitialReady", "zone"));
        call(appLovin, "showInterstitial", "zone");
        assertEquals(List.of(event("availabilityChanged", "zone", true), event("closed", "zone")), interstitials.calls);
        assertEquals(List.of(event("started"), event("ended")), video.calls);
    }

    @Test
    public void anIncentivizedAdClosesRewarded() {
        call(appLovin, "cacheIncentivized", "zone");
        call(appLovin, "showIncentivized", "zone");
        assertEquals(List.of(event("availabilityChanged", "zone", true), event("closed", "zone", true)), incentivized.calls);
    }

    @Test
    public void aSecondCacheForAZoneHoldingAnAdIsALuaError() {
        call(appLovin, "cacheInterstitial", "zone");
        call(appLovin, "cacheIncentivized", "zone");
        // The two caches just before both succeed, so a zone may hold one ad of each kind at once;
        // only a second cache of the same kind for that zone raises the Lua error, seen here as a
        // RuntimeException.
        assertThrows(RuntimeException.class, () -> call(appLovin, "cacheInterstitial", "zone"));
        assertThrows(RuntimeException.class, () -> call(appLovin, "cacheIncentivized", "zone"));
    }

    @Test
    public void aShowWithNothingCachedAnswersClosed() {
        call(appLovin, "showInterstitial", "zone");
        call(appLovin, "showIncentivized", "zone");
        assertEquals(List.of(event("closed", "zone")), interstitials.calls);
        // With nothing cached, show still answers closed, and the incentivized close carries false
        // as its reward flag.
        assertEquals(List.of(event("closed", "zone", false)), incentivized.calls);
    }
}
