/*
 * Calls IncentivizedInterstitialWrapper forwards from Lua; none takes an id.
 */
package plugin.tpnads;

public interface TPNIncentivizedInterstitialNetwork {
    void cacheIncentivizedInterstitial();

    void showIncentivizedInterstitial();

    boolean hasIncentivizedInterstitialReady();
}
