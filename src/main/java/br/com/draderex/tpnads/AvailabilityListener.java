/*
 * Notified when a placement id's ad becomes available or fails to load.
 */
package br.com.draderex.tpnads;

import android.support.annotation.NonNull;

public interface AvailabilityListener {
    void notifyAvailabilityChanged(@NonNull String placementId, boolean isNowAvailable);
}
