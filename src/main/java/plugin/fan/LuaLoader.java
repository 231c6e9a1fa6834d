/*
 * Exposes a Lua module whose functions load, display and remove native banner ads from the
 * com.facebook.ads SDK inside the host activity's content view. Lua calls are unpacked from the
 * stack and passed to private overloads that do the work in runnables handed to
 * TPNEnvironmentBase.runOnUiThread. Two maps keyed by placement id hold the shared state: loaded
 * ads and the containers that display them. Each ad goes through prepareNative to load, showNative
 * to inflate and attach it, and destroyNative to detach and destroy it; showNative reads the ad
 * stored by prepareNative for the same id.
 */
package plugin.fan;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.naef.jnlua.JavaFunction;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.ModuleFunction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.fenvedor.android.LuaCallback;
import plugin.tpnlibrarybase.TPNEnvironmentBase;

/**
 * Every read or write of either map happens inside a runnable given to runOnUiThread, so the maps
 * are touched only from that thread.
 */
public class LuaLoader implements JavaFunction {
    /**
     * Holds the latest NativeBannerAd per placement id; prepareNative replaces an entry and
     * destroys the old ad, and destroyNative removes it.
     */
    private HashMap<String, NativeBannerAd> nativeBanners = new HashMap<>();
    /**
     * Holds the FrameLayout that showNative added to the content view for each id, so
     * destroyNative can detach it.
     */
    private HashMap<String, FrameLayout> adContainers = new HashMap<>();
    private static final String TAG = "TPNFacebookNative";

    @Override
    public int invoke(LuaState L) {
        // Each Lua-facing name forwards its LuaState to the private method of the same name; each
        // returns 0, so no values go back to Lua.
        return L.pushModuleTable(new ModuleFunction[]{
                new ModuleFunction("init", new JavaFunction() {
                    @Override
                    public int invoke(LuaState L) {
                        return LuaLoader.this.init(L);
                    }
                }),
                new ModuleFunction("prepareNative", new JavaFunction() {
                    @Override
                    public int invoke(LuaState L) {
                        return LuaLoader.this.prepareNative(L);
                    }
                }),
                new ModuleFunction("showNative", new JavaFunction() {
                    @Override
                    public int invoke(LuaState L) {
                        return LuaLoader.this.showNative(L);
                    }
                }),
                new ModuleFunction("destroyNative", new JavaFunction() {
                    @Override
                    public int invoke(LuaState L) {
                        return LuaLoader.this.destroyNative(L);
                    }
                }),
        });
    }


    private int init(LuaState L) {

        // Registers a fixed list of device ids as test devices with AdSettings before any ad is
        // requested; Lua arguments are ignored.
        AdSettings.addTestDevices(Arrays.asList(
                "00000000-0000-0000-0000-000000000001",
                "00000000-0000-0000-0000-000000000002",
                "00000000-0000-0000-0000-000000000003",
                "00000000-0000-0000-0000-000000000004",
                "00000000-0000-0000-0000-000000000005",
                "00000000-0000-0000-0000-000000000006"
        ));

        return 0;
    }


    private int prepareNative(LuaState L) {
        // Lua argument 1 is the placement id and argument 2 a function that receives true once the
        // ad loads or false on error.
        String placementId = L.checkString(1);
        final LuaCallback loadedCallback = LuaCallback.fromLua(L, 2);
        this.prepareNative(placementId, loadedCallback);
        return 0;
    }

    /**
     * Expects ten Lua arguments: id, left, top, width, height in pixels, layout resource name,
     * then red, green, blue and alpha as fractions.
     */
    private int showNative(LuaState L) {
        String placementId = L.checkString(1);
        Integer left = L.checkInteger(2);
        Integer top = L.checkInteger(3);
        Integer width = L.checkInteger(4);
        Integer height = L.checkInteger(5);
        String layout = L.checkString(6);
        Float red = (float) L.checkNumber(7);
        Float green = (float) L.checkNumber(8);
        Float blue = (float) L.checkNumber(9);
        Float alpha = (float) L.checkNumber(10);

        // The requested rectangle becomes RelativeLayout params, with left and top as margins from
        // the content view's origin.
        RelativeLayout.LayoutParams anchorParams = new RelativeLayout.LayoutParams(width, height);
        anchorParams.leftMargin = left;
        anchorParams.topMargin = top;

        // Each channel is scaled from a 0 to 1 fraction to 0 to 255; for example alpha 0.5 gives
        // Math.round(127.5) = 128, and red 1.0 gives 255.
        int color = Color.argb(Math.round(alpha * 255), Math.round(red * 255), Math.round(green * 255), Math.round(blue * 255));
        this.showNative(placementId, anchorParams, layout, color);
        return 0;
    }

    private int destroyNative(LuaState L) {
        String placementId = L.checkString(1);
        this.destroyNative(placementId);
        return 0;
    }


    /**
     * Creates and starts loading a new ad, then reports the outcome to Lua through loadedCallback
     * from the SDK listener.
     */
    private void prepareNative(final String placementId, final LuaCallback loadedCallback) {
        TPNEnvironmentBase.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The activity context comes from TPNEnvironmentBase, so the module relies on that
                // environment being set up first.
                NativeBannerAd nativeBannerAd = new NativeBannerAd(TPNEnvironmentBase.getActivity().get(), placementId);
                nativeBannerAd.setAdListener(new NativeAdListener() {
                    @Override
                    public void onMediaDownloaded(Ad ad) {
                        // Native ad finished downloading all assets
                        Log.e(TAG, "Native ad finished downloading all assets.");
                    }


                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Native ad failed to load
                        loadedCallback.invokeWith(false);
                        Log.e(TAG, "Native ad failed to load: " + adError.getErrorMessage());
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Native ad is loaded and ready to be displayed
                        loadedCallback.invokeWith(true);
                        Log.d(TAG, "Native ad is loaded and ready to be displayed!");

                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Native ad clicked
                        Log.d(TAG, "Native ad clicked!");
                    }


                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Native ad impression
                        Log.d(TAG, "Native ad impression logged!");
                    }
                });
                nativeBannerAd.loadAd();
                // Storing the new ad under the id and destroying whichever ad it displaced keeps
                // at most one live ad per placement id.
                NativeBannerAd previousAd = nativeBanners.put(placementId, nativeBannerAd);
                if (previousAd != null) {
                    previousAd.destroy();
                }
            }
        });

    }


    /**
     * Inflates the named layout, binds the loaded ad's texts and views into it, scales it to the
     * requested height and adds it to the content view.
     */
    private void showNative(final String nativeId, final RelativeLayout.LayoutParams requestedParams, final String prefabName, final int textColor) {
        TPNEnvironmentBase.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NativeBannerAd nativeAd = nativeBanners.get(nativeId);
                // Clears any views registered by an earlier show of this ad before it is
                // registered with the new layout.
                nativeAd.unregisterView();
                LayoutInflater inflater = LayoutInflater.from(TPNEnvironmentBase.getActivity().get());
                int adResId = getResourcesByName("layout", prefabName);
                // Inflating against the content view without attaching gives adView layout params
                // built from the XML, which calculateScale reads.
                View adView = inflater.inflate(adResId, TPNEnvironmentBase.getActivity().getContentView(), false);

                // Child views are found by name, so the layout must define these ids; the
                // AdChoices view is placed first in its container.
                int resId = LuaLoader.this.getResourceByNameFromView(adView, "ad_choices_container");
                RelativeLayout adChoicesContainer = adView.findViewById(resId);
                AdChoicesView adChoicesView = new AdChoicesView(TPNEnvironmentBase.getActivity().get(), nativeAd, true);
                adChoicesContainer.addView(adChoicesView, 0);

                resId = LuaLoader.this.getResourceByNameFromView(adView, "native_ad_title");
                TextView nativeAdTitle = adView.findViewById(resId);

                resId = LuaLoader.this.getResourceByNameFromView(adView, "native_ad_social_context");
                TextView nativeAdSocialContext = adView.findViewById(resId);

                resId = LuaLoader.this.getResourceByNameFromView(adView, "native_ad_sponsored_label");
                TextView sponsoredLabel = adView.findViewById(resId);

                resId = LuaLoader.this.getResourceByNameFromView(adView, "native_ad_company");
                TextView manufacturer = adView.findViewById(resId);

                resId = LuaLoader.this.getResourceByNameFromView(adView, "native_icon_view");
                AdIconView nativeAdIcon = adView.findViewById(resId);

                resId = LuaLoader.this.getResourceByNameFromView(adView, "native_ad_call_to_action");
                Button nativeAdCallToAction = adView.findViewById(resId);

                // Only the four text labels take the Lua color; the call-to-action button keeps
                // the layout's own styling.
                nativeAdTitle.setTextColor(textColor);
                nativeAdSocialContext.setTextColor(textColor);
                sponsoredLabel.setTextColor(textColor);
                manufacturer.setTextColor(textColor);

                // Setting the Text
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdTitle.setText(nativeAd.getAdHeadline());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
                manufacturer.setText(nativeAd.getAdvertiserName());

                // Only the title and the call-to-action button are passed as clickable views for
                // the ad.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);

                // Register the Title and CTA button to listen for clicks.
                nativeAd.registerViewForInteraction(
                        adView,
                        nativeAdIcon,
                        clickableViews);

                // Works at the layout's designed size and scales it so its height fills the
                // requested height.
                float scale = LuaLoader.this.calculateScale(requestedParams, adView.getLayoutParams());
                FrameLayout.LayoutParams dispatchParams = LuaLoader.this.getFixedScaleLayoutParams(requestedParams, scale);
                // A pivot at the top-left corner keeps the scaled view anchored at the container's
                // origin instead of shrinking or growing around its center.
                adView.setPivotX(0);
                adView.setPivotY(0);
                adView.setScaleY(scale);
                adView.setScaleX(scale);
                // A fresh container is made and recorded for each call, and it alone carries the
                // requested params in the content view.
                FrameLayout adContainer = new FrameLayout(TPNEnvironmentBase.getActivity().get());
                adContainers.put(nativeId, adContainer);
                adContainer.addView(adView, dispatchParams);

                TPNEnvironmentBase.getActivity().getContentView().addView(adContainer, requestedParams);
            }
        });
    }

    /**
     * Detaches the container and destroys the ad for the id; an id without a loaded ad skips the
     * destroy call.
     */
    private void destroyNative(final String nativeId) {
        TPNEnvironmentBase.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TPNEnvironmentBase.getActivity().getContentView().removeView(adContainers.remove(nativeId));
                NativeBannerAd nativeAd = nativeBanners.remove(nativeId);
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
            }
        });
    }

    /**
     * Scale is driven by height only; for example a requested height of 100 against an XML height
     * of 50 gives 2.0, and widths do not affect it.
     */
    private float calculateScale(ViewGroup.LayoutParams requestedParams, ViewGroup.LayoutParams xmlParams) {
        Log.d(TAG, String.format("requestedParams: (%d, %d), xmlParams: (%d, %d)",
                requestedParams.width,
                requestedParams.height,
                xmlParams.width,
                xmlParams.height));

        return ((float) requestedParams.height) / xmlParams.height;
    }

    /**
     * Divides the requested size by the scale to get the unscaled size, so after scaling it covers
     * the requested size again.
     */
    private FrameLayout.LayoutParams getFixedScaleLayoutParams(RelativeLayout.LayoutParams requestedParams, float scale) {
        // With a requested 300 by 100 and scale 2.0 this yields 150 by 50, which setScaleX and
        // setScaleY then enlarge back to 300 by 100.
        int nativeWidth = Math.round(requestedParams.width / scale);
        int nativeHeight = Math.round(requestedParams.height / scale);
        FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(requestedParams.width, requestedParams.height);

        // figure out what the native sized width would be at a scale of 1.0
        adParams.width = nativeWidth;
        adParams.height = nativeHeight;

        return adParams;
    }

    /**
     * Looks up an id resource by its name in the app's package, using the view's Resources for the
     * lookup.
     */
    private int getResourceByNameFromView(View v, String resourceId) {
        //Get the Resources to find the resource by name.
        Context appContext = TPNEnvironmentBase.getActivity().getAppContext();
        Resources resource = v.getResources();
        // getIdentifier returns 0 when no id of that name exists in the package.
        return resource.getIdentifier(resourceId, "id", appContext.getPackageName());
    }

    /**
     * The first argument is the resource type, such as "layout", and the lookup uses the
     * application context's own package.
     */
    private int getResourcesByName(String from, String resourceName) {
        Context appContext = TPNEnvironmentBase.getActivity().getAppContext();
        Log.d(TAG, "Plugin name:" + appContext.getPackageName() + ". resourceName: " + resourceName + ". resourceType: " + from);
        return appContext.getResources().getIdentifier(resourceName, from, appContext.getPackageName());
    }

}
