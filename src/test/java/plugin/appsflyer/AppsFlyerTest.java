/*
 * Tests the plugin.appsflyer module through calls made as Lua would make them. The SDK calls it
 * makes are checked through the messages logged under the AppsFlyer tag.
 */
package plugin.appsflyer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Before;
import org.junit.Test;

import java.util.List;
import java.util.Map;

import plugin.PluginTest;

public class AppsFlyerTest extends PluginTest {
    private Map<String, Object> appsFlyer;

    @Before
    public void requireAppsFlyer() {
        appsFlyer = require(new LuaLoader(), "plugin.appsflyer");
    }

    @Test
    public void initSetsDebugLoggingInitializesAndStartsTracking() {
        // The third argument turns debug logging on. It is set before init, and tracking starts
        // with the same dev key.
        call(appsFlyer, "init", "devKey", null, true);
        assertEquals(List.of("setDebugLog true", "init devKey", "startTracking devKey"), logged("AppsFlyer"));
    }

    @Test
    public void logPurchaseTracksAfPurchase() {
        call(appsFlyer, "logPurchase", "gem", 0.99, "USD");
        // The product id fills both the content id and the content type; the price and currency
        // become revenue and currency.
        assertEquals(List.of("trackEvent af_purchase {af_content_id=gem, af_content_type=gem, af_currency=USD, af_revenue=0.99}"),
                logged("AppsFlyer"));
    }

    @Test
    public void logEventTracksTheEventWithItsParams() {
        call(appsFlyer, "logEvent", "levelUp", Map.of("level", 3.0, "mode", "hard"));
        assertEquals(List.of("trackEvent levelUp {level=3.0, mode=hard}"), logged("AppsFlyer"));
    }

    @Test
    public void aMissingArgumentIsALuaError() {
        RuntimeException error = assertThrows(RuntimeException.class, () -> call(appsFlyer, "logPurchase", "gem", 0.99));
        // The missing third argument arrives as nil and is reported with Lua's usual bad-argument
        // message.
        assertEquals("bad argument #3 (string expected, got nil)", error.getMessage());
    }
}
