package com.wellalix.dailynigerianews.util;

import android.app.Activity;
import android.util.Log;

import com.wellalix.dailynigerianews.R;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;
import java.net.URL;
import java.util.Scanner;

/**
 * Reads a list from the news site's WordPress REST API off the main thread and hands it to the
 * main thread. When the site can't be read, nothing is handed on.
 */
public class WordPressApi {

    public interface Callback {
        void onLoaded(JSONArray items);
    }

    public static void fetch(final Activity activity, String path, final Callback callback) {
        final String url = activity.getString(R.string.news_site) + "/wp-json/wp/v2/" + path;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Scanner scanner = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A");
                    final JSONArray items = new JSONArray(scanner.hasNext() ? scanner.next() : "");
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onLoaded(items);
                        }
                    });
                } catch (IOException | JSONException e) {
                    Log.i("AFNNews", "Could not load " + url + ": " + e);
                }
            }
        }).start();
    }
}
