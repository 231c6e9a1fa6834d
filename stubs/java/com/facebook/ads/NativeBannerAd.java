// Stand-in for the Facebook Audience Network SDK: only what this project calls; it answers at once, on the calling thread.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Its texts are made from its placement id. */
public class NativeBannerAd implements Ad {
    private final String placementId;
    private NativeAdListener listener;
    private final ArrayList<View> registeredViews = new ArrayList<>();

    public NativeBannerAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    /** An empty placement id fails. */
    public void loadAd() {
        if (placementId.isEmpty()) {
            listener.onError(this, new AdError("empty placement id"));
        } else {
            listener.onAdLoaded(this);
            listener.onMediaDownloaded(this);
        }
    }

    public String getAdHeadline() {
        return "Headline of " + placementId;
    }

    public String getAdSocialContext() {
        return "Social context of " + placementId;
    }

    public String getSponsoredTranslation() {
        return "Sponsored by " + placementId;
    }

    public String getAdvertiserName() {
        return "Advertiser of " + placementId;
    }

    public String getAdCallToAction() {
        return "Call to action of " + placementId;
    }

    public boolean hasCallToAction() {
        // Always true here, while the Audience Network SDK answers according to the loaded ad.
        return true;
    }

    /** A click on any of the clickable views is a click on the ad. */
    public void registerViewForInteraction(View view, AdIconView iconView, List<View> clickableViews) {
        unregisterView();
        for (View clickable : clickableViews) {
            clickable.setOnClickListener(v -> listener.onAdClicked(this));
            registeredViews.add(clickable);
        }
        listener.onLoggingImpression(this);
    }

    public void unregisterView() {
        for (View view : registeredViews) {
            view.setOnClickListener(null);
        }
        registeredViews.clear();
    }

    /** Releases the ad's views; the log shows it. */
    public void destroy() {
        unregisterView();
        Log.d("AudienceNetwork", "destroy " + placementId);
    }
}
