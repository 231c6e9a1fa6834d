/*
 * Receives the outcome of one ad load: the loaded ad, or a failure.
 */
package br.com.draderex.tpnads;

import android.support.annotation.NonNull;

public interface AdObjectLoadedListener {
    void onAdObjectLoaded(@NonNull AdObject object);
    void onAdObjectFailedToLoad();
}
