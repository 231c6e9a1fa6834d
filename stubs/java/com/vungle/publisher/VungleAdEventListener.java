// Stand-in for the older Vungle SDK (com.vungle.publisher): only what this project calls; it answers at once, on the calling thread.
package com.vungle.publisher;

public interface VungleAdEventListener {
    void onAdEnd(String placementId, boolean wasSuccessfulView, boolean wasCallToActionClicked);

    void onAdStart(String placementId);

    void onAdAvailabilityUpdate(String placementId, boolean isAdAvailable);

    void onUnableToPlayAd(String placementId, String reason);
}
