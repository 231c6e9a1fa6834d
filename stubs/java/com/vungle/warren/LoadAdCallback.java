// Stand-in for the Vungle SDK (com.vungle.warren): only what this project calls; it answers at once, on the calling thread.
package com.vungle.warren;

public interface LoadAdCallback {
    void onAdLoad(String placementId);

    void onError(String placementId, Throwable throwable);
}
