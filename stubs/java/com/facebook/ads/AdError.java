// Stand-in for the Facebook Audience Network SDK: only what this project calls; it answers at once, on the calling thread.
package com.facebook.ads;

public class AdError {
    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
