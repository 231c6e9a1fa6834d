/*
 * Lua module loader that exposes one function, "new". Each call creates an AdNetwork, pushes an id
 * of the form "TPNAppLovin-0", "TPNAppLovin-1" and so on, then hands the Lua state to that
 * network.
 */
package plugin.tpnapplovinfactory;

import com.naef.jnlua.JavaFunction;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.ModuleFunction;

public class LuaLoader implements JavaFunction {
    /**
     * Counts instances per loader, so ids are unique only within this loader.
     */
    private int currentId = 0;

    @Override
    public int invoke(LuaState L) {
        ModuleFunction newFunction = new ModuleFunction("new", new JavaFunction() {
            @Override
            public int invoke(LuaState luaState) {
                return LuaLoader.this.newInstance(luaState);
            }
        });

        return L.pushModuleTable(new ModuleFunction[]{newFunction});
    }
    
    private int newInstance(LuaState L) {
        String id = "TPNAppLovin-" + currentId;
        currentId++;

        AdNetwork network = new AdNetwork();
        L.pushString(id);
        network.invoke(L);
        // Reports one return value to Lua; the count returned by network.invoke is not used.
        return 1;
    }
}
