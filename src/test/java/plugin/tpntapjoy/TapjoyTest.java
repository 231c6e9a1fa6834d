/*
 * Covers the Tapjoy plugin: init connects with an SDK key and sets the GDPR fields from the
 * consent flag, and placements are then cached and shown through the interstitial and incentivized
 * listeners. Connection results are checked through messages logged under the plugin's tag. A
 * failed connection must block later content requests, and a missing key is a Lua error raised
 * from init.
 */
package plugin.tpntapjoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.tapjoy.Tapjoy;

import org.junit.Before;
import org.junit.Test;

import java.util.List;
import java.util.Map;

import plugin.PluginTest;

public class TapjoyTest extends PluginTest {
    private Map<String, Object> tapjoy;
    private Events interstitials;
    private Events incentivized;

    @Before
    public void requireTapjoy() {
        tapjoy = require(new LuaLoader(), "plugin.tpntapjoy");
        interstitials = listen(tapjoy, "setInterstitialListener");
        incentivized = listen(tapjoy, "setIncentivizedListener");
    }

    /**
     * Always grants consent; the refusal test calls init itself.
     */
    private void init(String sdkKey) {
        call(tapjoy, "init", Map.of("sdkKey", sdkKey, "hasUserConsent", true));
    }

    @Test
    public void initConnectsToTapjoy() {
        init("key");
        assertTrue(Tapjoy.isConnected());
        assertTrue(Tapjoy.getPrivacyPolicy().getSubjectToGDPR());
        assertTrue(logged(LuaLoader.TAG).contains("Tapjoy connected successfully"));
    }

    @Test
    public void initWithoutConsentKeepsTheUserSubjectToGDPRWithConsentRefused() {
        call(tapjoy, "init", Map.of("sdkKey", "key", "hasUserConsent", false));
        assertTrue(Tapjoy.getPrivacyPolicy().getSubjectToGDPR());
        // Refused consent gives the consent string "0" while the user stays subject to GDPR, so
        // the flag only drives the consent value.
        assertEquals("0", Tapjoy.getPrivacyPolicy().getUserConsent());
    }

    @Test
    public void anInterstitialIsCachedThenShownAndClosed() {
        init("key");
        call(tapjoy, "cacheInterstitial", "placement");
        assertEquals(true, call(tapjoy, "hasInterstitialReady", "placement"));
        call(tapjoy, "showInterstitial", "placement");
        assertEquals(List.of(event("availabilityChanged", "placement", true), event("closed", "placement")),
                interstitials.calls);
    }

    @Test
    public void anIncentivizedAdClosesRewardedWhenItsVideoCompletes() {
        init("key");
        call(tapjoy, "cacheIncentivized", "placement");
        call(tapjoy, "showIncentivized", "placement");
        assertEquals(List.of(event("availabilityChanged", "placement", true), event("closed", "placement", true)),
                incentivized.calls);
    }

    @Test
    public void aShowOfAPlacementNeverCachedAnswersClosed() {
        init("key");
        call(tapjoy, "showInterstitial", "never cached");
        call(tapjoy, "showIncentivized", "never cached");
        // Placements that were never cached still answer closed, the incentivized one with false
        // as its reward flag.
        assertEquals(List.of(event("closed", "never cached")), interstitials.calls);
        assertEquals(List.of(event("closed", "never cached", false)), incentivized.calls);
    }

    @Test
    public void initWithoutSdkKeyIsALuaError() {
        RuntimeException error = assertThrows(RuntimeException.class, () -> call(tapjoy, "init", Map.of("hasUserConsent", true)));
        assertEquals("sdkKey must not be null", error.getMessage());
    }

    @Test
    public void withAnEmptySdkKeyTheConnectionFailsAndACacheRequestsNothing() {
        // An empty key, unlike a missing one, passes init's check but makes the connection fail.
        init("");
        call(tapjoy, "cacheInterstitial", "placement");
        assertEquals(List.of(), interstitials.calls);
        // The failed connection is logged first; the cache is then refused with a log line and no
        // listener event.
        assertEquals(List.of("Tapjoy connect failed", "Tapjoy SDK must finish connecting before requesting content."),
                logged(LuaLoader.TAG));
    }
}
