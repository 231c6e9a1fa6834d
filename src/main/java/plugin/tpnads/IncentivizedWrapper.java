/*
 * Exposes a TPNIncentivizedNetwork to Lua as setIncentivizedListener, cacheIncentivized and
 * showIncentivized, each taking a placement id. The network's events return through the notify
 * methods as listener calls, with the event name first and the placement id next.
 */
package plugin.tpnads;

import com.naef.jnlua.ModuleFunction;
import com.naef.jnlua.NamedJavaFunction;

import java.util.ArrayList;

public class IncentivizedWrapper extends ListenerWrapper {
    private final TPNIncentivizedNetwork network;

    public IncentivizedWrapper(TPNIncentivizedNetwork network) {
        this.network = network;
    }

    @Override
    public void addFunctions(ArrayList<NamedJavaFunction> luaFunctions) {
        luaFunctions.add(listenerSetter("setIncentivizedListener"));
        luaFunctions.add(new ModuleFunction("cacheIncentivized", L -> {
            // checkString raises a Lua error when argument 1 is missing or not a string, before
            // the network is reached.
            network.cacheIncentivized(L.checkString(1));
            return 0;
        }));
        luaFunctions.add(new ModuleFunction("showIncentivized", L -> {
            network.showIncentivized(L.checkString(1));
            return 0;
        }));
    }

    public void notifyAvailabilityChanged(String placementId, boolean isAvailable) {
        callListener("availabilityChanged", placementId, isAvailable);
    }

    /**
     * A closed event carries whether the reward was earned, for example ("closed", "level_end",
     * true).
     */
    public void notifyClosed(String placementId, boolean rewarded) {
        callListener("closed", placementId, rewarded);
    }

    public void notifyClicked(String placementId) {
        callListener("clicked", placementId);
    }

    public void notifyFailed(String placementId) {
        callListener("failed", placementId);
    }
}
