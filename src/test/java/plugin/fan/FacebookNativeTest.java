/*
 * Tests the plugin.fan module's native ads. prepareNative loads a placement and calls a Lua
 * function with whether it loaded. showNative puts a filled layout in a container inside the
 * activity's content view. destroyNative removes that container and destroys the ad. Outcomes are
 * read from the loaded Events, the view tree and the messages logged under the AudienceNetwork
 * tag.
 */
package plugin.fan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.ads.AdSettings;

import org.junit.Before;
import org.junit.Test;

import java.util.List;
import java.util.Map;

import plugin.PluginTest;
import plugin.tpnlibrarybase.TPNEnvironmentBase;

public class FacebookNativeTest extends PluginTest {
    private Map<String, Object> fan;
    /**
     * One Events gets every prepareNative result in a test, so its calls list follows the order of
     * the loads.
     */
    private final Events loaded = new Events();

    @Before
    public void requireFan() {
        fan = require(new LuaLoader(), "plugin.fan");
    }

    private <T extends View> T find(View view, String id) {
        // The layout is named from Lua, so its views are found by resource name through
        // getIdentifier.
        return view.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
    }

    @Test
    public void initAddsTheTestDevices() {
        call(fan, "init");
        assertTrue(AdSettings.getTestDevices().contains("00000000-0000-0000-0000-000000000006"));
    }

    @Test
    public void prepareNativeCallsBackOnceLoaded() {
        call(fan, "prepareNative", "placement", loaded);
        assertEquals(List.of(event(true)), loaded.calls);
    }

    @Test
    public void prepareNativeCallsBackFalseWhenTheLoadFails() {
        // An empty placement id makes the load fail, and the callback gets false.
        call(fan, "prepareNative", "", loaded);
        assertEquals(List.of(event(false)), loaded.calls);
    }

    @Test
    public void showNativeAddsTheFilledScaledLayoutAtItsPlaceUntilDestroyed() {
        call(fan, "prepareNative", "placement", loaded);
        // After the placement come the container's left, top, width and height, then the layout's
        // resource name.
        call(fan, "showNative", "placement", 10, 20, 640, 120, "native_banner_ad", 1, 0, 0, 1);
        ViewGroup content = TPNEnvironmentBase.getActivity().getContentView();
        ViewGroup container = (ViewGroup) content.getChildAt(0);
        ViewGroup.MarginLayoutParams placed = (ViewGroup.MarginLayoutParams) container.getLayoutParams();
        // Left and top become the container's margins, while width and height become its size.
        assertEquals(List.of(10, 20, 640, 120), List.of(placed.leftMargin, placed.topMargin, placed.width, placed.height));

        View ad = container.getChildAt(0);
        assertEquals(2f, ad.getScaleY(), 0);
        TextView title = find(ad, "native_ad_title");
        Button callToAction = find(ad, "native_ad_call_to_action");
        assertEquals("Headline of placement", title.getText().toString());
        assertEquals(Color.RED, title.getCurrentTextColor());
        assertEquals("Call to action of placement", callToAction.getText().toString());
        // Both the title and the call to action get click listeners.
        assertTrue(title.hasOnClickListeners() && callToAction.hasOnClickListeners());

        call(fan, "destroyNative", "placement");
        // The container itself is removed from the content view, not just emptied.
        assertEquals(0, content.getChildCount());
    }

    @Test
    public void destroyNativeRemovesOnlyItsOwnPlacementAndDestroysItsAd() {
        call(fan, "prepareNative", "first", loaded);
        call(fan, "prepareNative", "second", loaded);
        call(fan, "showNative", "first", 0, 0, 640, 120, "native_banner_ad", 1, 0, 0, 1);
        call(fan, "showNative", "second", 0, 200, 640, 120, "native_banner_ad", 1, 0, 0, 1);
        call(fan, "destroyNative", "first");
        ViewGroup content = TPNEnvironmentBase.getActivity().getContentView();
        assertEquals(1, content.getChildCount());
        TextView title = find(content.getChildAt(0), "native_ad_title");
        assertEquals("Headline of second", title.getText().toString());
        // Only the first placement's ad is destroyed; the second's view and ad stay in place.
        assertEquals(List.of("destroy first"), logged("AudienceNetwork"));
    }

    @Test
    public void preparingAPlacementAgainDestroysItsPreviousAd() {
        call(fan, "prepareNative", "placement", loaded);
        call(fan, "prepareNative", "placement", loaded);
        // Preparing a placement again destroys the ad loaded before, once.
        assertEquals(List.of("destroy placement"), logged("AudienceNetwork"));
    }
}
