/*
 * Exposes a TPNBannerNetwork to Lua through setBannerListener, cacheBanner, showBanner and
 * destroyBanner, each forwarding its checked arguments to the network and returning no Lua values.
 * The notify methods send banner events back to the Lua listener, with the event name first.
 */
package plugin.tpnads;

import com.naef.jnlua.ModuleFunction;
import com.naef.jnlua.NamedJavaFunction;

import java.util.ArrayList;

public class BannerWrapper extends ListenerWrapper {
    private final TPNBannerNetwork network;

    public BannerWrapper(TPNBannerNetwork network) {
        this.network = network;
    }

    @Override
    public void addFunctions(ArrayList<NamedJavaFunction> luaFunctions) {
        luaFunctions.add(listenerSetter("setBannerListener"));
        luaFunctions.add(new ModuleFunction("cacheBanner", L -> {
            network.cacheBanner(L.checkString(1));
            return 0;
        }));
        luaFunctions.add(new ModuleFunction("showBanner", L -> {
            // checkString and checkInteger raise a Lua error for a missing or mistyped argument,
            // so the network is never called without them.
            network.showBanner(L.checkString(1), L.checkInteger(2));
            return 0;
        }));
        luaFunctions.add(new ModuleFunction("destroyBanner", L -> {
            network.destroyBanner();
            return 0;
        }));
    }

    /**
     * The Lua listener gets ("availabilityChanged", adUnitId, isAvailable); without a listener, or
     * after discardReferences, nothing is called.
     */
    public void notifyAvailabilityChanged(String adUnitId, boolean isAvailable) {
        callListener("availabilityChanged", adUnitId, isAvailable);
    }

    public void notifyClicked() {
        callListener("clicked");
    }

    public void notifyClosed(String adUnitId) {
        callListener("closed", adUnitId);
    }
}
