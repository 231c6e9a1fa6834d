// Stand-in for the Facebook Audience Network SDK: only what this project calls; it answers at once, on the calling thread.
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

/** The AdChoices icon of an ad; the stand-in shows its word on a solid tag, as an expanded one does. */
public class AdChoicesView extends TextView {
    public AdChoicesView(Context context, NativeBannerAd ad, boolean expandable) {
        super(context);
        setText("AdChoices");
        setTextSize(10);
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.rgb(255, 193, 7));
    }
}
