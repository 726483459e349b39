// Stand-in for the Facebook Audience Network SDK (no served version has the API this app calls); see README.
// There is no ad service: every load fails on the main thread, unless a test has set fill.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class NativeAd implements Ad {
    /** Set by tests only: the title, social context, body and call to action that loads deliver. */
    public static String[] fill;
    private AdListener listener;
    private String[] texts;

    public enum MediaCacheFlag {
        ALL
    }

    public static class Image {
    }

    public NativeAd(Context context, String placementId) {
    }

    static void deliver(final Ad ad, final AdListener listener, final boolean filled) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (filled) {
                    listener.onAdLoaded(ad);
                } else {
                    listener.onError(ad, new AdError("No fill"));
                }
            }
        });
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        texts = fill;
        deliver(this, listener, texts != null);
    }

    /**
     * The flag is ignored, whereas the real SDK uses it to choose which media to cache before
     * reporting a load.
     */
    public void loadAd(MediaCacheFlag flag) {
        loadAd();
    }

    public String getAdTitle() {
        return texts[0];
    }

    public String getAdSocialContext() {
        return texts[1];
    }

    public String getAdBody() {
        return texts[2];
    }

    public String getAdCallToAction() {
        return texts[3];
    }

    public Image getAdIcon() {
        return new Image();
    }

    /**
     * Does nothing here, unlike the real SDK, which downloads the image into the view.
     */
    public static void downloadAndDisplayImage(Image image, ImageView imageView) {
    }

    public void registerViewForInteraction(View view, List<View> clickableViews) {
    }

    public void destroy() {
    }
}
