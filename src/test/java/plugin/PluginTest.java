package plugin;

import android.app.Activity;

import com.naef.jnlua.JavaFunction;
import com.naef.jnlua.LuaState;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import plugin.tpnlibrarybase.TPNEnvironmentBase;

/** A host as the engine is one: an activity handed to the plugins, modules required and called from Lua's side. */
@RunWith(RobolectricTestRunner.class)
public abstract class PluginTest {
    protected ActivityController<Activity> controller;
    protected Activity activity;

    @Before
    public void handActivityToPlugins() {
        // setup() brings the activity to resumed, so tests can drive pause, stop and destroy from
        // there.
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        // Each test gives the plugins a fresh activity. JUnit runs this @Before ahead of the
        // subclasses' own, so it happens before any module is required.
        TPNEnvironmentBase.setActivity(activity);
    }

    /** What the engine does for require "name": invoke the loader with the name on the stack; the top is the module. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> require(JavaFunction loader, String name) {
        // A new state per call means nothing carries over on the stack between calls.
        LuaState L = new LuaState();
        L.pushString(name);
        loader.invoke(L);
        return (Map<String, Object>) L.toJavaObject(-1);
    }

    /** Calls table.function(args...) and answers its first result, or null. */
    public static Object call(Map<String, Object> table, String function, Object... args) {
        LuaState L = new LuaState();
        for (Object arg : args) {
            // Arguments are pushed in order, so the first one is at index 1, as Lua passes them.
            L.pushJavaObject(arg);
        }
        // A name missing from the table ends in a NullPointerException.
        int results = ((JavaFunction) table.get(function)).invoke(L);
        // invoke answers how many results it left on top. -results is the first of them, so with 2
        // results the first is at -2.
        return results > 0 ? L.toJavaObject(-results) : null;
    }

    /** Sets a new Events as the listener through the given setter. */
    public static Events listen(Map<String, Object> table, String setter) {
        Events events = new Events();
        call(table, setter, events);
        return events;
    }

    public static List<Object> event(Object... values) {
        return Arrays.asList(values);
    }

    /** The messages logged under the tag, in order. */
    public static List<String> logged(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** A Lua function that keeps the arguments of each call. */
    public static class Events implements JavaFunction {
        public final List<List<Object>> calls = new ArrayList<>();

        @Override
        public int invoke(LuaState L) {
            List<Object> arguments = new ArrayList<>();
            // Lua indices start at 1. Every value up to the top is kept, nil included.
            for (int i = 1; i <= L.getTop(); i++) {
                arguments.add(L.toJavaObject(i));
            }
            calls.add(arguments);
            // The function gives Lua no results.
            return 0;
        }
    }
}
