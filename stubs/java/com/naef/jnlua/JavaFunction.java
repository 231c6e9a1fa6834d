// Stand-in for the fenvedor engine's JNLua (com.naef.jnlua), written from what this project calls.
package com.naef.jnlua;

/** A function Lua can call: its arguments are on the stack from index 1; it returns how many results it pushed. */
public interface JavaFunction {
    int invoke(LuaState L);
}
