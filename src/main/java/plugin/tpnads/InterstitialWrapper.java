/*
 * Exposes a TPNInterstitialNetwork to Lua as a listener setter and cache, show and readiness
 * functions, all keyed by a placement id. The network's events come back through the notify
 * methods, which call the Lua listener with the event name first.
 */
package plugin.tpnads;

import com.naef.jnlua.ModuleFunction;
import com.naef.jnlua.NamedJavaFunction;

import java.util.ArrayList;

public class InterstitialWrapper extends ListenerWrapper {
    private final TPNInterstitialNetwork network;

    public InterstitialWrapper(TPNInterstitialNetwork network) {
        this.network = network;
    }

    @Override
    public void addFunctions(ArrayList<NamedJavaFunction> luaFunctions) {
        luaFunctions.add(listenerSetter("setInterstitialListener"));
        luaFunctions.add(new ModuleFunction("cacheInterstitial", L -> {
            network.cacheInterstitial(L.checkString(1));
            return 0;
        }));
        luaFunctions.add(new ModuleFunction("showInterstitial", L -> {
            network.showInterstitial(L.checkString(1));
            return 0;
        }));
        luaFunctions.add(new ModuleFunction("hasInterstitialReady", L -> {
            // Argument 1 is checked as a string, and the network's boolean answer is pushed as the
            // one value Lua receives.
            L.pushJavaObject(network.hasInterstitialReady(L.checkString(1)));
            return 1;
        }));
    }

    public void notifyAvailabilityChanged(String placementId, boolean isAvailable) {
        callListener("availabilityChanged", placementId, isAvailable);
    }

    public void notifyClosed(String placementId) {
        callListener("closed", placementId);
    }

    /**
     * This sends "closed" with no placement id, whereas notifyClosed adds one, so a Lua listener
     * must accept both forms of the closed event.
     */
    public void notifyInterstitialClosed() {
        callListener("closed");
    }

    public void notifyClicked() {
        callListener("clicked");
    }
}
