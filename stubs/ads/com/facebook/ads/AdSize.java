// Stand-in for the Facebook Audience Network SDK (no served version has the API this app calls); see README.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
