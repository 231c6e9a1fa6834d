/*
 * Tests the plugin.tpnadjust module. Its calls into the SDK are checked through the messages
 * logged under the Adjust tag.
 */
package plugin.tpnadjust;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;

import java.util.List;
import java.util.Map;

import plugin.PluginTest;

public class AdjustTest extends PluginTest {
    private Map<String, Object> adjust;

    @Before
    public void requireAdjust() {
        adjust = require(new LuaLoader(), "plugin.tpnadjust");
    }

    @Test
    public void initStartsAdjustOnceAndTheLifecycleReachesIt() {
        // true selects the sandbox environment. The second init is ignored: there is a single
        // onCreate, with the first token.
        call(adjust, "init", "token", true);
        call(adjust, "init", "other", false);
        // After init, the activity's pause and resume reach Adjust through the lifecycle
        // listeners.
        controller.pause().resume();
        assertEquals(List.of("onCreate appToken=token environment=sandbox", "onPause", "onResume"), logged("Adjust"));
    }

    @Test
    public void logEventTracksEachParamAndTheRevenueWhenGiven() {
        call(adjust, "logEvent", "purchase", Map.of("item", "gem"), Map.of("value", 0.99, "currency", "USD"));
        // Each param goes to both the partner and the callback parameters. An empty revenue table
        // adds no revenue and logs no revenue params.
        call(adjust, "logEvent", "levelUp", Map.of("level", "3"), Map.of());
        assertEquals(List.of("Revenue Params: 0.99, USD",
                "trackEvent purchase partner={item=gem} callback={item=gem} revenue=0.99 USD",
                "trackEvent levelUp partner={level=3} callback={level=3}"), logged("Adjust"));
    }

    @Test
    public void setUserPropertySetsTheSessionParameters() {
        call(adjust, "setUserProperty", "name", "value");
        // A nil value is still passed on as null to both session parameter lists.
        call(adjust, "setUserProperty", "cleared", null);
        assertEquals(List.of("addSessionCallbackParameter name=value", "addSessionPartnerParameter name=value",
                "addSessionCallbackParameter cleared=null", "addSessionPartnerParameter cleared=null"), logged("Adjust"));
    }
}
