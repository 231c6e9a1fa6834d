package plugin.tpnads;

import android.content.Intent;
import android.os.Bundle;

import com.naef.jnlua.JavaFunction;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.ModuleFunction;
import com.naef.jnlua.NamedJavaFunction;

import java.util.ArrayList;

import plugin.tpnlibrarybase.TPNActivityListener;
import plugin.tpnlibrarybase.TPNEnvironmentBase;

// An ad network as Lua sees it: invoke pushes its table of functions, its own and its wrappers'.
public abstract class TPNAdNetwork implements JavaFunction, TPNActivityListener {
    protected final ArrayList<WrapperBase> wrappers = new ArrayList<>();

    private final ListenerWrapper videoWrapper = new ListenerWrapper() {
        @Override
        public void addFunctions(ArrayList<NamedJavaFunction> luaFunctions) {
            luaFunctions.add(listenerSetter("setVideoListener"));
        }
    };

    /** Called from Lua's init(table), with the table as a Bundle. */
    protected abstract void init(Bundle data);

    /** Adds this network's wrappers to wrappers. */
    protected abstract void addWrappers();

    @Override
    public int invoke(LuaState luaState) {
        addWrappers();

        ArrayList<NamedJavaFunction> functions = new ArrayList<>();
        functions.add(new ModuleFunction("init", L -> {
            init(L.checkBundle(1));
            TPNEnvironmentBase.registerActivityListeners(this);
            return 0;
        }));
        functions.add(new ModuleFunction("backKeyPressed", L -> {
            backKeyPressed();
            return 0;
        }));
        videoWrapper.addFunctions(functions);
        for (WrapperBase wrapper : wrappers) {
            wrapper.addFunctions(functions);
        }
        return luaState.pushModuleTable(functions.toArray(new NamedJavaFunction[0]));
    }

    protected void backKeyPressed() {
    }

    protected void notifyVideoStarted() {
        videoWrapper.callListener("started");
    }

    protected void notifyVideoEnded() {
        videoWrapper.callListener("ended");
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    /** The engine's Lua state goes with the activity: the Lua functions held are dropped. */
    @Override
    public void onDestroy() {
        for (WrapperBase wrapper : wrappers) {
            wrapper.discardReferences();
        }
        videoWrapper.discardReferences();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
