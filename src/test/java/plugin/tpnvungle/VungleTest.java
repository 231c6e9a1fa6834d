/*
 * Tests the Vungle plugin built on VunglePub: init needs an app id and a list of placement ids,
 * and activity pause and resume reach VunglePub only after init. A placement missing from that
 * list reports availability false on cache and failed on show. A listed but uncached placement
 * answers closed.
 */
package plugin.tpnvungle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Before;
import org.junit.Test;

import java.util.List;
import java.util.Map;

import plugin.PluginTest;

public class VungleTest extends PluginTest {
    private Map<String, Object> vungle;
    private Events interstitials;
    private Events incentivized;

    @Before
    public void requireVungle() {
        vungle = require(new LuaLoader(), "plugin.tpnvungle");
        interstitials = listen(vungle, "setInterstitialListener");
        incentivized = listen(vungle, "setIncentivizedListener");
    }

    private void init() {
        // No consent flag is passed, and both placements the tests use are listed so they can be
        // cached.
        call(vungle, "init", Map.of("appId", "app", "placementIds", List.of("interstitial", "rewarded")));
    }

    @Test
    public void anInterstitialIsCachedThenShownAndClosed() {
        Events video = listen(vungle, "setVideoListener");
        init();
        call(vungle, "cacheInterstitial", "interstitial");
        assertEquals(true, call(vungle, "hasInterstitialReady", "interstitial"));
        call(vungle, "showInterstitial", "interstitial");
        assertEquals(List.of(event("availabilityChanged", "interstitial", true), event("closed", "interstitial")),
                interstitials.calls);
        assertEquals(List.of(event("started"), event("ended")), video.calls);
    }

    @Test
    public void anIncentivizedAdClosesRewarded() {
        init();
        call(vungle, "cacheIncentivized", "rewarded");
        call(vungle, "showIncentivized", "rewarded");
        assertEquals(List.of(event("availabilityChanged", "rewarded", true), event("closed", "rewarded", true)),
                incentivized.calls);
    }

    @Test
    public void theLifecycleBeforeInitPassesByAndReachesVunglePubAfterIt() {
        // This first pair runs before init and must be ignored, so only the later pair is logged.
        controller.pause().resume();
        init();
        controller.pause().resume();
        assertEquals(List.of("onPause", "onResume"), logged("VunglePub"));
    }

    @Test
    public void initWithoutAppIdOrPlacementIdsIsALuaError() {
        RuntimeException noAppId = assertThrows(RuntimeException.class,
                () -> call(vungle, "init", Map.of("placementIds", List.of("interstitial"))));
        RuntimeException noPlacementIds = assertThrows(RuntimeException.class, () -> call(vungle, "init", Map.of("appId", "app")));
        assertEquals("appId must not be null", noAppId.getMessage());
        assertEquals("placementIds must not be null", noPlacementIds.getMessage());
    }

    @Test
    public void playingAPlacementWithNoAdAnswersClosedOrFailed() {
        init();
        // interstitial is listed but never cached, so show answers closed, not failed.
        call(vungle, "showInterstitial", "interstitial");
        // unknown is not in placementIds, so the cache answers availability false and the show
        // then sends failed.
        call(vungle, "cacheIncentivized", "unknown");
        call(vungle, "showIncentivized", "unknown");
        assertEquals(List.of(event("closed", "interstitial")), interstitials.calls);
        assertEquals(List.of(event("availabilityChanged", "unknown", false), event("failed", "unknown")), incentivized.calls);
    }
}
