// Stand-in for the AdColony SDK: only what this project calls; it answers at once, on the calling thread.
package com.adcolony.sdk;

public class AdColonyZone {
    private final String zoneId;

    AdColonyZone(String zoneId) {
        this.zoneId = zoneId;
    }

    /** Says why the zone was not filled. */
    @Override
    public String toString() {
        return zoneId + " (not a zone AdColony was configured with)";
    }
}
