package org.fenvedor.android;

// A function of the game's Lua side that Java calls back with plain values.
public interface Callback {
    /**
     * Arguments reach the Lua function in the order given.
     */
    void invokeWith(Object... args);

    void invokeWithArray(Object[] args);
}
