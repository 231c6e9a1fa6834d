/*
 * Tests the plugin.tpnadcolony module. init configures AdColony from a table of ids and consent,
 * and the cache and show calls drive the interstitial and incentivized listeners, set through
 * their setters before each test. Each event reaches its listener as an event name, the name
 * passed to the call, and for some events a boolean, all recorded in order.
 */
package plugin.tpnadcolony;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAppOptions;

import org.junit.Before;
import org.junit.Test;

import java.util.List;
import java.util.Map;

import plugin.PluginTest;

public class AdColonyTest extends PluginTest {
    private Map<String, Object> adColony;
    private Events interstitials;
    private Events incentivized;

    @Before
    public void requireAdColony() {
        adColony = require(new LuaLoader(), "plugin.tpnadcolony");
        interstitials = listen(adColony, "setInterstitialListener");
        incentivized = listen(adColony, "setIncentivizedListener");
    }

    private void init() {
        // The zones are given here, while the cache and show calls take a name that comes back in
        // the events.
        call(adColony, "init", Map.of("appId", "app", "interstitialZoneID", "zoneI", "rewardedZoneID", "zoneR",
                "hasUserConsent", true));
    }

    @Test
    public void initConfiguresAdColonyWithItsZonesAndConsent() {
        // Caching before init reports the interstitial unavailable; the same call after init
        // reports it available.
        call(adColony, "cacheInterstitial", "screen");
        init();
        call(adColony, "cacheInterstitial", "screen");
        assertEquals(List.of(event("availabilityChanged", "screen", false), event("availabilityChanged", "screen", true)),
                interstitials.calls);
        // With consent given, the GDPR consent string is "1" and GDPR is marked as required.
        assertEquals("1", AdColony.getAppOptions().getPrivacyConsentString(AdColonyAppOptions.GDPR));
        assertTrue(AdColony.getAppOptions().getPrivacyFrameworkRequired(AdColonyAppOptions.GDPR));
    }

    @Test
    public void anInterstitialIsCachedThenShownAndClosed() {
        init();
        call(adColony, "cacheInterstitial", "screen");
        assertEquals(true, call(adColony, "hasInterstitialReady", "screen"));
        call(adColony, "showInterstitial", "screen");
        // A show answers closed and then reports the ad unavailable, since it has been used.
        assertEquals(List.of(event("availabilityChanged", "screen", true), event("closed", "screen"),
                event("availabilityChanged", "screen", false)), interstitials.calls);
    }

    @Test
    public void aRewardedAdPaysItsRewardOnShow() {
        init();
        call(adColony, "cacheIncentivized", "screen");
        call(adColony, "showIncentivized", "screen");
        // A rewarded show answers closed twice, first with true and then with false, before the ad
        // is reported unavailable.
        assertEquals(List.of(event("availabilityChanged", "screen", true), event("closed", "screen", true),
                event("closed", "screen", false), event("availabilityChanged", "screen", false)), incentivized.calls);
    }

    @Test
    public void aShowWithNothingFilledAnswersClosed() {
        init();
        call(adColony, "showInterstitial", "screen");
        call(adColony, "showIncentivized", "screen");
        // With nothing cached, the interstitial only answers closed, while the incentivized show
        // answers closed with false and then reports unavailable.
        assertEquals(List.of(event("closed", "screen")), interstitials.calls);
        assertEquals(List.of(event("closed", "screen", false), event("availabilityChanged", "screen", false)),
                incentivized.calls);
    }
}
