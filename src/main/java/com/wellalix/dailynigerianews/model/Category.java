package com.wellalix.dailynigerianews.model;

import org.json.JSONObject;

/**
 * A news category, as the site's WordPress REST API gives it.
 */
public class Category {
    private int id;
    private String name;

    public Category(JSONObject json) {
        id = json.optInt("id");
        name = json.optString("name");
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
