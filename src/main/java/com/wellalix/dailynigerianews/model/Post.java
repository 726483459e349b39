package com.wellalix.dailynigerianews.model;

import org.json.JSONObject;

/**
 * A news post, as the site's WordPress REST API gives it. Its featured image is also its thumbnail.
 */
public class Post {
    private int id;
    private String title;
    private String date;
    private String content;
    private String url;
    private String thumbnailUrl;

    public Post(JSONObject json) {
        id = json.optInt("id");
        title = json.optJSONObject("title").optString("rendered");
        date = json.optString("date");
        content = json.optJSONObject("content").optString("rendered");
        url = json.optString("link");
        thumbnailUrl = json.optString("jetpack_featured_media_url");
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    /** Divider rows are never made from the site's posts. */
    public boolean getDivider() {
        return false;
    }
}
