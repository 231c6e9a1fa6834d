/*
 * Loads an ad for a placement id, reporting the outcome through the given listener.
 */
package br.com.draderex.tpnads;

import android.app.Activity;
import android.support.annotation.NonNull;

public interface AdObjectLoader {
    void loadAd(@NonNull Activity activity,
                @NonNull String placementId,
                @NonNull AdObjectLoadedListener loadedListener);
}
