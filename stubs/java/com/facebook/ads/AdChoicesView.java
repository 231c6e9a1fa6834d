// Stand-in for the Facebook Audience Network SDK: only what this project calls; it answers at once, on the calling thread.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** The AdChoices icon of an ad. */
public class AdChoicesView extends View {
    public AdChoicesView(Context context, NativeBannerAd ad, boolean expandable) {
        super(context);
    }
}
