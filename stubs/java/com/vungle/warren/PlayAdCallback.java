// Stand-in for the Vungle SDK (com.vungle.warren): only what this project calls; it answers at once, on the calling thread.
package com.vungle.warren;

public interface PlayAdCallback {
    void onAdStart(String placementId);

    void onAdEnd(String placementId, boolean completed, boolean isCTAClicked);

    void onError(String placementId, Throwable throwable);
}
