// Stand-in for the AdColony SDK: only what this project calls; it answers at once, on the calling thread.
package com.adcolony.sdk;

public interface AdColonyRewardListener {
    void onReward(AdColonyReward reward);
}
