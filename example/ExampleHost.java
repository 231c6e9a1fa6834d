import android.app.Activity;

import com.naef.jnlua.JavaFunction;
import com.naef.jnlua.LuaState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import plugin.tpnadmob.LuaLoader;
import plugin.tpnlibrarybase.TPNEnvironmentBase;

/**
 * The part of the fenvedor engine that loads these plugins, run under Robolectric: it hands its activity to the
 * TPN library, requires plugin.tpnadmob as the engine does, and calls the module's functions as the game's Lua would,
 * printing every call, what comes back, and each event the interstitial listener gets.
 * Run with: mvn -q -Pexample test
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {
    private static final String AD_UNIT_ID = "ca-app-pub-3940256099942544/1033173712";

    @Test
    @SuppressWarnings("unchecked")
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TPNEnvironmentBase.setActivity(activity);

        LuaState require = new LuaState();
        require.pushString("plugin.tpnadmob");
        new LuaLoader().invoke(require);
        Map<String, Object> admob = (Map<String, Object>) require.toJavaObject(-1);

        JavaFunction listener = L -> {
            System.out.println("  interstitial listener: " + arguments(L, 1));
            return 0;
        };
        call(admob, "setInterstitialListener", listener);
        call(admob, "init", Map.of("hasUserConsent", true, "isAgeRestrict", false));
        call(admob, "cacheInterstitial", AD_UNIT_ID);
        call(admob, "hasInterstitialReady", AD_UNIT_ID);
        call(admob, "showInterstitial", AD_UNIT_ID);
    }

    /** Calls module.function(args...) from a fresh LuaState, as the engine does, and prints what comes back. */
    private static void call(Map<String, Object> module, String function, Object... args) {
        LuaState L = new LuaState();
        for (Object arg : args) {
            L.pushJavaObject(arg);
        }
        System.out.println("admob." + function + arguments(L, 1));
        int results = ((JavaFunction) module.get(function)).invoke(L);
        System.out.println("  returned " + arguments(L, L.getTop() - results + 1));
    }

    private static List<Object> arguments(LuaState L, int from) {
        List<Object> values = new ArrayList<>();
        for (int i = from; i <= L.getTop(); i++) {
            values.add(L.toJavaObject(i) instanceof JavaFunction ? "function" : L.toJavaObject(i));
        }
        return values;
    }
}
