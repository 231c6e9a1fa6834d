/*
 * Calls InterstitialWrapper forwards from Lua, each keyed by a placement id.
 */
package plugin.tpnads;

public interface TPNInterstitialNetwork {
    void cacheInterstitial(String placementId);

    void showInterstitial(String placementId);

    boolean hasInterstitialReady(String placementId);
}
