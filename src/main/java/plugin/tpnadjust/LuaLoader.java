/*
 * Exposes the Adjust attribution SDK to Lua as a module table with the functions init, logEvent
 * and setUserProperty. init must be called first: it builds an AdjustConfig from an app token and
 * a sandbox flag, starts the SDK, and registers a listener that forwards activity resume and pause
 * to Adjust. A static flag turns later init calls into no-ops. logEvent and setUserProperty read
 * their Lua arguments by position and pass them to Adjust without checking that flag.
 */
package plugin.tpnadjust;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.naef.jnlua.JavaFunction;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.ModuleFunction;

import plugin.tpnlibrarybase.TPNActivityListener;
import plugin.tpnlibrarybase.TPNEnvironmentBase;

public class LuaLoader implements JavaFunction {

    /**
     * Static, so it is shared by every LuaLoader instance and stays true for the process; a second
     * init with a different token is ignored.
     */
    private static boolean initialized = false;
    private static final String TAG = "ADJUST";

    @Override
    public int invoke(LuaState L) {
        return L.pushModuleTable(new ModuleFunction[]{
                new ModuleFunction("init", new JavaFunction() {
                    public int invoke(LuaState L) {
                        return init(L);
                    }
                }),
                new ModuleFunction("logEvent", new JavaFunction() {
                    public int invoke(LuaState L) {
                        return logEvent(L);
                    }
                }),
                new ModuleFunction("setUserProperty", new JavaFunction() {
                    public int invoke(LuaState L) {
                        return setUserProperty(L);
                    }
                }),
        });
    }

    private int init(LuaState L) {
        if (!initialized) {
            String adjustAppToken = L.checkString(1);
            String environment;

            // A true second argument selects the sandbox environment, and false selects
            // production.
            if (!L.checkBoolean(2)) {
                environment = AdjustConfig.ENVIRONMENT_PRODUCTION;
            } else {
                environment = AdjustConfig.ENVIRONMENT_SANDBOX;
            }

            AdjustConfig config = new AdjustConfig(TPNEnvironmentBase.getActivity().getAppContext(), adjustAppToken, environment);
            Adjust.onCreate(config);
            // This listener is what delivers activity resume and pause to the SDK after startup.
            TPNEnvironmentBase.registerActivityListeners(new AdjustLifecycleCallbacks());
            initialized = true;
        }

        return 0;
    }

    private int logEvent(LuaState L) {
        String eventToken = L.checkString(1);
        AdjustEvent event = new AdjustEvent(eventToken);

        Bundle params = L.checkBundle(2);
        // Each entry in argument 2 becomes both a partner and a callback parameter under the same
        // key, with its value converted by toString, so every value must be non-null.
        for (String key : params.keySet())
        {
            event.addPartnerParameter(key, params.get(key).toString());
            event.addCallbackParameter(key, params.get(key).toString());
        }

        Bundle revenueParams = L.checkBundle(3);
        // Revenue is attached only when "value" is present, and then "currency" must be present
        // too; for example, value "4.99" is parsed to 4.99.
        if (revenueParams.get("value") != null)
        {   
            Double doubleValue = Double.parseDouble(revenueParams.get("value").toString());
            String currency = revenueParams.get("currency").toString();

            Log.d("Adjust", "Revenue Params: " + doubleValue + ", " + currency);
            event.setRevenue(doubleValue, currency);
        }

        Adjust.trackEvent(event);
        return 0;
    }
    
    private int setUserProperty(LuaState L) 
    {
        String name = L.checkString(1);
        String value = null;

        // A nil second argument leaves value null for both session parameter calls.
        if (!L.isNil(2))
        {
            value = L.checkString(2);
        }

        Adjust.addSessionCallbackParameter(name, value);
        Adjust.addSessionPartnerParameter(name, value);
        return 0;
    }

    /**
     * Only resume and pause do any work; every other callback is empty.
     */
    private static final class AdjustLifecycleCallbacks implements TPNActivityListener {        

        @Override
        public void onCreate() 
        {
        }

        @Override
        public void onStart() 
        {
        }

        @Override
        public void onResume() 
        {
            Adjust.onResume();
        }

        @Override
        public void onPause() 
        {
            Adjust.onPause();
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) 
        {
        }

        @Override
        public void onStop() 
        {
        }

        @Override
        public void onDestroy() 
        {
        }
    }
}
