/*
 * Exposes a TPNIncentivizedInterstitialNetwork to Lua as a listener setter plus cache, show and
 * readiness functions that all ignore their Lua arguments. The network reports back through the
 * notify methods, which call the Lua listener with the event name first.
 */
package plugin.tpnads;

import com.naef.jnlua.ModuleFunction;
import com.naef.jnlua.NamedJavaFunction;

import java.util.ArrayList;

public class IncentivizedInterstitialWrapper extends ListenerWrapper {
    private final TPNIncentivizedInterstitialNetwork network;

    public IncentivizedInterstitialWrapper(TPNIncentivizedInterstitialNetwork network) {
        this.network = network;
    }

    @Override
    public void addFunctions(ArrayList<NamedJavaFunction> luaFunctions) {
        luaFunctions.add(listenerSetter("setIncentivizedInterstitialListener"));
        luaFunctions.add(new ModuleFunction("cacheIncentivizedInterstitial", L -> {
            // Any arguments Lua passes are left unread: this network's calls take no placement id.
            network.cacheIncentivizedInterstitial();
            return 0;
        }));
        luaFunctions.add(new ModuleFunction("showIncentivizedInterstitial", L -> {
            network.showIncentivizedInterstitial();
            return 0;
        }));
        luaFunctions.add(new ModuleFunction("hasIncentivizedInterstitialReady", L -> {
            // The Java boolean is pushed as the single result, which the return of 1 tells Lua to
            // take from the stack top.
            L.pushJavaObject(network.hasIncentivizedInterstitialReady());
            return 1;
        }));
    }

    public void notifyAvailabilityChanged(boolean isAvailable) {
        callListener("availabilityChanged", isAvailable);
    }

    /**
     * The listener gets ("closed", rewarded), so the game learns here whether to grant the reward.
     */
    public void notifyClosed(boolean rewarded) {
        callListener("closed", rewarded);
    }

    public void notifyClicked() {
        callListener("clicked");
    }

    public void notifyFailed() {
        callListener("failed");
    }
}
