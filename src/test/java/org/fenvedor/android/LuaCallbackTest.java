/*
 * Tests that LuaCallback.fromLua keeps the Lua function at a given stack index and later calls it
 * with Java values turned into Lua ones.
 */
package org.fenvedor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.naef.jnlua.LuaState;

import org.junit.Test;

import java.util.List;

import plugin.PluginTest;

public class LuaCallbackTest extends PluginTest {
    private final Events function = new Events();

    private LuaCallback callbackOfFunction() {
        LuaState L = new LuaState();
        // The string at index 1 checks that fromLua reads the given index and not the first slot.
        L.pushString("not this one");
        L.pushJavaObject(function);
        return LuaCallback.fromLua(L, 2);
    }

    @Test
    public void theLuaFunctionIsCalledLaterWithTheArgumentsInOrder() {
        LuaCallback callback = callbackOfFunction();
        callback.invokeWith(true, 2, "three", null);
        callback.invokeWith();
        // Lua numbers come back as doubles, so 2 is seen as 2.0. null passes as nil, and a call
        // with no arguments still reaches the function.
        assertEquals(List.of(event(true, 2.0, "three", null), event()), function.calls);
    }

    @Test
    public void anArgumentThatWouldBeUserdataThrows() {
        // An Object with no Lua form makes the whole call throw before the function runs, even
        // though the first argument converts.
        RuntimeException error = assertThrows(RuntimeException.class, () -> callbackOfFunction().invokeWith("ok", new Object()));
        assertEquals("Trying invoke LuaCallback with a non-convertible Object.", error.getMessage());
        assertEquals(List.of(), function.calls);
    }
}
