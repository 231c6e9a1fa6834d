package plugin.tpnsupersonicfactory;

import com.naef.jnlua.JavaFunction;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.ModuleFunction;

/**
 * Implements the Lua interface for the TPN plugin.
 */
public class LuaLoader implements JavaFunction {
    private static IronSourceListener mIronSourceListener = new IronSourceListener(); //common object for all adNetwork
    private int currentId = 0;

    public static IronSourceListener getIronSourceListener(){
        return mIronSourceListener;
    }

    @Override
    public int invoke(LuaState L) {
        // Module table with a single "new" function that creates an ad network instance
        return L.pushModuleTable(new ModuleFunction[] {
                new ModuleFunction("new", new JavaFunction() {
                    @Override
                    public int invoke(LuaState L) {
                        return newInstance(L);
                    }
                })
        });
    }

    private int newInstance (LuaState L){
        String name = "TPNSupersonic" + "-" + currentId;
        currentId++;
        AdNetwork adNetwork = new AdNetwork();
        L.pushString(name);
        adNetwork.invoke(L);
        return 1;
    }
}
