/*
 * Wraps a Lua function, captured natively from a stack slot by fromLua, as a Java Callback.
 * Invoking it pushes each Java argument onto a fresh LuaState and hands that state to native code
 * to run the call. The native reference is released when the guardian object is collected.
 */
package org.fenvedor.android;

import com.naef.jnlua.LuaState;
import com.naef.jnlua.LuaType;

// Use static LuaCallback.fromLua(LuaState, int) to construct.
public class LuaCallback implements Callback {
    private long loveLuaCallback = 0;

    // Releases the native callback once this object is garbage collected.
    private final Object finalizeGuardian = new Object() {
        @Override public void finalize() {
            synchronized(LuaCallback.this) {
                LuaCallback.this.releaseLuaCallback();
            }
        }
    };

    private LuaCallback() {
    }

    private native void setLuaCallbackFromLua(LuaState l, int i);

    public static LuaCallback fromLua(LuaState l, int i) {
        LuaCallback r = new LuaCallback();
        r.setLuaCallbackFromLua(l, i);
        return r;
    }

    private native void releaseLuaCallback();

    @Override
    public void invokeWith(Object... args) {
        invokeWithArray(args);
    }

    @Override
    public void invokeWithArray(Object[] args) {
        LuaState l = new LuaState();
        for (Object o : args) {
            l.pushJavaObject(o);
            // jnlua pushes an argument it cannot convert to a Lua value as userdata, so any such
            // argument aborts the call before native code runs.
            if (l.type(-1)== LuaType.USERDATA)
                throw new RuntimeException("Trying invoke LuaCallback with a non-convertible Object.");
        }
        internalLuaInvokeWith(l);
    }

    // expects a LuaState holding the call arguments
    private native void internalLuaInvokeWith(LuaState l);

}
