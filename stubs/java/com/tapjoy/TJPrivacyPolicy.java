// Stand-in for the Tapjoy SDK: only what this project calls; it answers at once, on the calling thread.
package com.tapjoy;

public class TJPrivacyPolicy {
    private boolean subjectToGDPR = false;
    private boolean belowConsentAge = false;
    private String userConsent;

    public void setSubjectToGDPR(boolean subjectToGDPR) {
        this.subjectToGDPR = subjectToGDPR;
    }

    public boolean getSubjectToGDPR() {
        return subjectToGDPR;
    }

    public void setBelowConsentAge(boolean belowConsentAge) {
        this.belowConsentAge = belowConsentAge;
    }

    public boolean getBelowConsentAge() {
        return belowConsentAge;
    }

    public void setUserConsent(String userConsent) {
        this.userConsent = userConsent;
    }

    public String getUserConsent() {
        return userConsent;
    }
}
