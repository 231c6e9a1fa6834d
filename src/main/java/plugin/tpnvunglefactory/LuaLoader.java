/*
 * Exposes a Lua module whose one function, "new", creates an AdNetwork per call and pushes a
 * numbered name onto the Lua stack before that instance's invoke runs.
 */
package plugin.tpnvunglefactory;

import com.naef.jnlua.JavaFunction;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.ModuleFunction;

public class LuaLoader implements JavaFunction {

	private int currentId = 0;

	@Override
	public int invoke(LuaState luaState) {
		ModuleFunction[] functions = {
				new ModuleFunction("new", new JavaFunction() {
					@Override
					public int invoke(LuaState luaState) {
						return newInstance(luaState);
					}
				}),
		};

		return luaState.pushModuleTable(functions);
	}

	private int newInstance(LuaState luaState) {
		// The first call gives TPNVungle-0, the next TPNVungle-1; the counter belongs to this
		// loader object.
		String instanceName = "TPNVungle-" + currentId;

		AdNetwork adNetworkInstance = new AdNetwork();

		currentId++;

		luaState.pushString(instanceName);		// set identifier
		adNetworkInstance.invoke(luaState);		// set state

		// Lua takes the top stack value as the single result.
		return 1;
	}
}
