// Stand-in for the Facebook Audience Network SDK (no served version has the API this app calls); see README.
// There is no ad service: every load fails.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdView extends LinearLayout implements Ad {
    private AdListener listener;

    /**
     * Ignores placementId and adSize, which the real SDK uses to request an ad.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        NativeAd.deliver(this, listener, false);
    }

    public void destroy() {
    }
}
