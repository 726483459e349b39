package com.wellalix.dailynigerianews.Activities;

import android.os.Bundle;

/**
 * Shows the comments of the post at the extra "url" (the page at its #comments anchor), titled
 * with the extra "title".
 */
public class Discussion extends CompleteNews {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("URL", getIntent().getStringExtra("url") + "#comments");
        getIntent().putExtra("TITLE", getIntent().getStringExtra("title"));
        super.onCreate(savedInstanceState);
    }
}
