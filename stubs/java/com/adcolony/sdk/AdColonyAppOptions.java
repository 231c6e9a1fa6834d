// Stand-in for the AdColony SDK: only what this project calls; it answers at once, on the calling thread.
package com.adcolony.sdk;

import java.util.HashMap;

public class AdColonyAppOptions {
    public static final String GDPR = "GDPR";
    public static final String CCPA = "CCPA";

    private final HashMap<String, Boolean> frameworksRequired = new HashMap<>();
    private final HashMap<String, String> consentStrings = new HashMap<>();

    public AdColonyAppOptions setPrivacyFrameworkRequired(String framework, boolean required) {
        frameworksRequired.put(framework, required);
        return this;
    }

    public boolean getPrivacyFrameworkRequired(String framework) {
        return Boolean.TRUE.equals(frameworksRequired.get(framework));
    }

    public AdColonyAppOptions setPrivacyConsentString(String framework, String consent) {
        consentStrings.put(framework, consent);
        return this;
    }

    public String getPrivacyConsentString(String framework) {
        return consentStrings.get(framework);
    }

    public AdColonyAppOptions setGDPRConsentString(String consent) {
        return setPrivacyConsentString(GDPR, consent);
    }

    public AdColonyAppOptions setGDPRRequired(boolean required) {
        return setPrivacyFrameworkRequired(GDPR, required);
    }
}
