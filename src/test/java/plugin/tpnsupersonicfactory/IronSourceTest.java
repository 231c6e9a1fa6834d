/*
 * Checks the ironSource factory plugin, whose networks share one SDK listener yet must each see
 * only the events of their own instance ids. Every network is made fresh with new and init, and
 * gets unique instance ids from a counter. For interstitials, availabilityChanged passes nil where
 * other networks pass a zone, and the incentivized calls take no placement.
 */
package plugin.tpnsupersonicfactory;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.List;
import java.util.Map;

import plugin.PluginTest;

public class IronSourceTest extends PluginTest {
    /** The IronSourceListener is shared by every network: each network gets instances of its own. */
    private static int instances = 0;

    @SuppressWarnings("unchecked")
    private Map<String, Object> newNetwork() {
        Map<String, Object> network = (Map<String, Object>) call(require(new LuaLoader(), "plugin.tpnsupersonicfactory"), "new");
        instances++;
        call(network, "init", Map.of("userId", "user", "appKey", "key", "instanceIdInterstitial", "interstitial" + instances,
                "instanceIdIncentivized", "rewarded" + instances, "hasUserConsent", true));
        return network;
    }

    @Test
    public void eachNetworkGetsOnlyItsOwnInstancesEvents() {
        Map<String, Object> first = newNetwork();
        Map<String, Object> second = newNetwork();
        Events firstEvents = listen(first, "setInterstitialListener");
        Events secondEvents = listen(second, "setInterstitialListener");
        call(second, "cacheInterstitial", "screen");
        // Only second cached, so first hearing nothing shows that events are routed by instance
        // id.
        assertEquals(List.of(), firstEvents.calls);
        assertEquals(List.of(event("availabilityChanged", null, true)), secondEvents.calls);
    }

    @Test
    public void anInterstitialIsCachedThenShownAndClosed() {
        Map<String, Object> network = newNetwork();
        Events interstitials = listen(network, "setInterstitialListener");
        call(network, "cacheInterstitial", "screen");
        assertEquals(true, call(network, "hasInterstitialReady", "screen"));
        call(network, "showInterstitial", "screen");
        assertEquals(List.of(event("availabilityChanged", null, true), event("closed")), interstitials.calls);
    }

    @Test
    public void anIncentivizedInterstitialClosesRewarded() {
        Map<String, Object> network = newNetwork();
        Events incentivized = listen(network, "setIncentivizedInterstitialListener");
        call(network, "cacheIncentivizedInterstitial");
        assertEquals(true, call(network, "hasIncentivizedInterstitialReady"));
        call(network, "showIncentivizedInterstitial");
        // The ready state drops to false before closed reports the reward as true.
        assertEquals(List.of(event("availabilityChanged", true), event("availabilityChanged", false), event("closed", true)),
                incentivized.calls);
    }

    @Test
    public void resumeAndPauseReachIronSource() {
        newNetwork();
        controller.pause().resume();
        // Only pause and resume are logged for IronSource, not the creation steps.
        assertEquals(List.of("onPause", "onResume"), logged("IronSource"));
    }
}
