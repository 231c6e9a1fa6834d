/*
 * Exposes three Lua-callable functions that forward ad settings and a debugger request to the
 * LuaLoader passed in at construction. addFunctions adds one instance of each inner class to the
 * caller's list; each setter checks a single boolean argument, stores it in a public field on the
 * wrapper, then passes it to the loader.
 */
package plugin.tpnadmob;

import com.naef.jnlua.LuaState;
import com.naef.jnlua.LuaType;
import com.naef.jnlua.NamedJavaFunction;

import java.util.ArrayList;

import plugin.tpnads.WrapperBase;

public class TPNAdMobWrapper implements WrapperBase {

    private LuaLoader network;
    /**
     * Both flags stay false until Lua calls the matching setter; nothing here reads them back.
     */
    public Boolean isAgeRestrict = false;
    public Boolean isAudioMuted = false;

    public TPNAdMobWrapper(LuaLoader network) {
        this.network = network;
    }

    @Override
    public void discardReferences() {
    }

    @Override
    public void addFunctions(ArrayList<NamedJavaFunction> luaFunctions) {
        luaFunctions.add(new setIsAgeRestrictFunction());
        luaFunctions.add(new setMutedAudioFunction());
        luaFunctions.add(new showMediationDebuggerFunction());
    }

    // Lua functions
    private class setIsAgeRestrictFunction implements NamedJavaFunction {
        @Override
        public String getName() { return "setIsAgeRestrict"; }
        @Override
        public int invoke(LuaState L) {
            // Trimming or nil-padding the stack to one slot makes a call with no argument fail the
            // boolean check with a Lua error.
            L.setTop(1);
            L.checkType(1, LuaType.BOOLEAN);
            // Stored before forwarding, so the field keeps the new value even if the loader call
            // throws.
            isAgeRestrict = L.checkBoolean(1);
            network.setIsAgeRestrictUser(isAgeRestrict);
            return 0;
        }
    }

    private class setMutedAudioFunction implements NamedJavaFunction {
        @Override
        public String getName() { return "setMutedAudio"; }
        @Override
        public int invoke(LuaState L) {
            L.setTop(1);
            L.checkType(1, LuaType.BOOLEAN);
            isAudioMuted = L.checkBoolean(1);
            network.setMutedAudio(isAudioMuted);
            return 0;
        }
    }

    private class showMediationDebuggerFunction implements NamedJavaFunction {
        @Override
        public String getName() { return "showMediationDebugger"; }
        @Override
        public int invoke(LuaState L) {
            // Takes no arguments; returning 0 means no results are pushed back to Lua.
            network.showMediationDebugger();
            return 0;
        }
    }

}
