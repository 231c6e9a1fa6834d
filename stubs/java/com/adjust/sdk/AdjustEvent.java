// Stand-in for the Adjust SDK: only what this project calls; it logs each call with its parameters (tag "Adjust").
package com.adjust.sdk;

import java.util.TreeMap;

public class AdjustEvent {
    private final String eventToken;
    private final TreeMap<String, String> partnerParameters = new TreeMap<>();
    private final TreeMap<String, String> callbackParameters = new TreeMap<>();
    private Double revenue;
    private String currency;

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }

    public void addPartnerParameter(String key, String value) {
        partnerParameters.put(key, value);
    }

    public void addCallbackParameter(String key, String value) {
        callbackParameters.put(key, value);
    }

    public void setRevenue(double revenue, String currency) {
        this.revenue = revenue;
        this.currency = currency;
    }

    @Override
    public String toString() {
        return eventToken + " partner=" + partnerParameters + " callback=" + callbackParameters
                + (revenue == null ? "" : " revenue=" + revenue + " " + currency);
    }
}
