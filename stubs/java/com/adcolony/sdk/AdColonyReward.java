// Stand-in for the AdColony SDK: only what this project calls; it answers at once, on the calling thread.
package com.adcolony.sdk;

public class AdColonyReward {
    private final boolean success;

    AdColonyReward(boolean success) {
        this.success = success;
    }

    public boolean success() {
        return success;
    }
}
