// Stand-in for the older Vungle SDK (com.vungle.publisher): only what this project calls; it answers at once, on the calling thread.
package com.vungle.publisher;

public interface VungleInitListener {
    void onSuccess();

    void onFailure(Throwable throwable);
}
