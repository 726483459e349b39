// Stand-in for the Facebook Audience Network SDK (no served version has the API this app calls); see README.
package com.facebook.ads;

public class AdError {
    private final String message;

    AdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
