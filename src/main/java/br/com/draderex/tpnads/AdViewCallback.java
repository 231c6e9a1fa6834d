/*
 * Receives the view produced for a placement id once it has loaded.
 */
package br.com.draderex.tpnads;

import android.support.annotation.NonNull;
import android.view.View;

public interface AdViewCallback {
    void onAdViewLoaded(@NonNull String placementId, @NonNull View view);
}
