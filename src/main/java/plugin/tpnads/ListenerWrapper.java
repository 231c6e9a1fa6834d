package plugin.tpnads;

import com.naef.jnlua.ModuleFunction;

import org.fenvedor.android.LuaCallback;

// A wrapper whose notifications call one Lua listener, with the event's name first.
abstract class ListenerWrapper implements WrapperBase {
    private LuaCallback listener;

    @Override
    public void discardReferences() {
        listener = null;
    }

    /** The Lua function, under the given name, that sets the listener. */
    ModuleFunction listenerSetter(String name) {
        return new ModuleFunction(name, L -> {
            listener = LuaCallback.fromLua(L, 1);
            return 0;
        });
    }

    void callListener(Object... event) {
        if (listener != null) {
            listener.invokeWith(event);
        }
    }
}
