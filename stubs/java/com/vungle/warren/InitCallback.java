// Stand-in for the Vungle SDK (com.vungle.warren): only what this project calls; it answers at once, on the calling thread.
package com.vungle.warren;

public interface InitCallback {
    void onSuccess();

    void onError(Throwable throwable);

    void onAutoCacheAdAvailable(String placementId);
}
