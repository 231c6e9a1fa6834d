package plugin.tpnads;

import com.naef.jnlua.NamedJavaFunction;

import java.util.ArrayList;

// A part of a network's Lua table: the functions it adds, and the Lua functions it holds.
public interface WrapperBase {
    /** Drops the Lua functions this wrapper holds (the Lua state is gone). */
    void discardReferences();

    void addFunctions(ArrayList<NamedJavaFunction> luaFunctions);
}
