/*
 * Exposes an AppsFlyer module to Lua. Invoking the loader pushes a table whose init, logPurchase
 * and logEvent entries forward to private methods. Those methods read their Lua arguments and call
 * the AppsFlyerLib singleton. Each call gets its context from the activity reference held by
 * TPNEnvironmentBase. init registers this loader's conversion listener with the dev key and then
 * starts tracking.
 */
package plugin.appsflyer;

import android.app.Activity;
import android.util.Log;

import plugin.tpnlibrarybase.TPNEnvironmentBase;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.naef.jnlua.JavaFunction;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.ModuleFunction;

import java.util.HashMap;
import java.util.Map;

public class LuaLoader implements JavaFunction {

    /**
     * The callbacks only log. Conversion data is written one attribute per line, failures log
     * their message, and app-open attribution is ignored.
     */
    private AppsFlyerConversionListener conversionListener = new AppsFlyerConversionListener() {
        @Override
        public void onInstallConversionDataLoaded(Map<String, String> conversionData) {
            for (String attrName : conversionData.keySet())
                Log.d("AppsFlyer_4.9.0", "attribute: " + attrName + " = " + conversionData.get(attrName));
        }

        @Override
        public void onInstallConversionFailure(String errorMessage) {
            Log.d("AppsFlyer_4.9.0", "error getting conversion data: " + errorMessage);
        }

        @Override
        public void onAppOpenAttribution(Map<String, String> conversionData) {

        }

        @Override
        public void onAttributionFailure(String errorMessage) {
            Log.d("AppsFlyer_4.9.0", "error onAttributionFailure : " + errorMessage);
        }
    };

    @Override
    public int invoke(LuaState L) {
        // Each entry is an anonymous JavaFunction that delegates to this outer instance, so all
        // three share the same listener field.
        return L.pushModuleTable(new ModuleFunction[]{
                new ModuleFunction("init", new JavaFunction() {
                    @Override
                    public int invoke(LuaState L) {
                        return LuaLoader.this.init(L);
                    }
                }),
                new ModuleFunction("logPurchase", new JavaFunction() {
                    @Override
                    public int invoke(LuaState L) {
                        return LuaLoader.this.logPurchase(L);
                    }
                }),
                new ModuleFunction("logEvent", new JavaFunction() {
                    @Override
                    public int invoke(LuaState L) {
                        return LuaLoader.this.logEvent(L);
                    }
                })
        });
    }

    private int logPurchase(LuaState L) {
        String id = L.checkString(1);
        // The Lua number becomes a Java double before String.valueOf is applied, so a price of 5
        // is sent as "5.0" and 0.99 as "0.99".
        String price = String.valueOf(L.checkNumber(2));
        String currency = L.checkString(3);

        final Map<String, Object> eventValue = new HashMap<String, Object>();
        eventValue.put("af_revenue", price);
        // The product id fills both the content type and the content id.
        eventValue.put("af_content_type", id);
        eventValue.put("af_content_id", id);
        eventValue.put("af_currency", currency);

        Log.i("TPNAppsflyer", "Logging purchase hit");
        Log.i("TPNAppsflyer", "id: " + id);
        Log.i("TPNAppsflyer", "price: " + price);
        Log.i("TPNAppsflyer", "Currency: " + currency);

        AppsFlyerLib.getInstance().trackEvent(TPNEnvironmentBase.getActivity().get(), "af_purchase", eventValue);
        // Returning 0 tells Lua that this function pushes no results.
        return 0;
    }

    private int logEvent(LuaState L) {
        String name = L.checkString(1);
        // Argument 2 must be a table with string keys. Its values are passed to trackEvent
        // unchanged, typed as Object.
        HashMap eventValues = L.checkStringKeysMap(2, Object.class);
        AppsFlyerLib.getInstance().trackEvent(TPNEnvironmentBase.getActivity().get().getApplicationContext(), name, eventValues);
        return 0;
    }

    private int init(LuaState L) {
        String devkey = L.checkString(1);
        // The debug flag is read from the third Lua argument.
        boolean enableDebugLog = L.checkBoolean(3);

        Activity activity = TPNEnvironmentBase.getActivity().get();
        AppsFlyerLib.getInstance().setDebugLog(enableDebugLog);

        AppsFlyerLib.getInstance().init(devkey, conversionListener, activity.getApplicationContext() );
        // Tracking starts on the Application rather than the Activity, after init has registered
        // the dev key and the listener.
        AppsFlyerLib.getInstance().startTracking(activity.getApplication());
        return 0;
    }
}
