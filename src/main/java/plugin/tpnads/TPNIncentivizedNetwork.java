/*
 * Calls IncentivizedWrapper forwards from Lua, each with Lua's placement id.
 */
package plugin.tpnads;

public interface TPNIncentivizedNetwork {
    void cacheIncentivized(String placementId);

    void showIncentivized(String placementId);
}
