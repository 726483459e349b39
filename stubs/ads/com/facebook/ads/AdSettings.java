// Stand-in for the Facebook Audience Network SDK (no served version has the API this app calls); see README.
package com.facebook.ads;

public class AdSettings {
    public static void addTestDevice(String deviceHash) {
    }
}
