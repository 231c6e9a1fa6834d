/*
 * Tests the Unity Ads plugin: init writes the GDPR consent into Unity Ads metadata and
 * initializes, after which placements are cached and shown. The one id given in
 * incentivizedPlacementIds, rewarded, is used with the incentivized calls, and video goes through
 * the interstitial ones.
 */
package plugin.tpnunityads;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

import java.util.List;
import java.util.Map;

import plugin.PluginTest;

public class UnityAdsTest extends PluginTest {
    private Map<String, Object> unityAds;
    private Events interstitials;
    private Events incentivized;

    @Before
    public void requireUnityAds() {
        unityAds = require(new LuaLoader(), "plugin.tpnunityads");
        interstitials = listen(unityAds, "setInterstitialListener");
        incentivized = listen(unityAds, "setIncentivizedListener");
    }

    private void init(String appId) {
        call(unityAds, "init", Map.of("appId", appId, "incentivizedPlacementIds", List.of("rewarded"), "hasUserConsent", true));
    }

    @Test
    public void initPutsTheConsentInMetaDataThenInitializes() {
        init("game");
        // The only log line is the metadata with gdpr.consent=true, written during init before any
        // cache.
        assertEquals(List.of("MetaData {gdpr.consent=true}"), logged("UnityAds"));
        call(unityAds, "cacheInterstitial", "video");
        assertEquals(List.of(event("availabilityChanged", "video", true)), interstitials.calls);
    }

    @Test
    public void anInterstitialIsCachedThenShownAndClosed() {
        Events video = listen(unityAds, "setVideoListener");
        init("game");
        call(unityAds, "cacheInterstitial", "video");
        call(unityAds, "showInterstitial", "video");
        assertEquals(List.of(event("availabilityChanged", "video", true), event("closed", "video")), interstitials.calls);
        // Video started and ended arrive on their own listener, separate from the interstitial
        // close.
        assertEquals(List.of(event("started"), event("ended")), video.calls);
    }

    @Test
    public void anIncentivizedPlacementClosesRewarded() {
        init("game");
        call(unityAds, "cacheIncentivized", "rewarded");
        call(unityAds, "showIncentivized", "rewarded");
        assertEquals(List.of(event("availabilityChanged", "rewarded", true), event("closed", "rewarded", true)),
                incentivized.calls);
    }

    @Test
    public void aShowForAPlacementNotReadyAnswersClosed() {
        // Nothing is cached and the app id is empty, so neither placement is ready. Each show
        // still answers closed, the incentivized one with reward false.
        init("");
        call(unityAds, "showIncentivized", "rewarded");
        call(unityAds, "showInterstitial", "video");
        assertEquals(List.of(event("closed", "rewarded", false)), incentivized.calls);
        assertEquals(List.of(event("closed", "video")), interstitials.calls);
    }
}
