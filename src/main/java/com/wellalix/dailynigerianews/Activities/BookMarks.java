package com.wellalix.dailynigerianews.Activities;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.wellalix.dailynigerianews.R;
import com.wellalix.dailynigerianews.util.DatabaseHelper;

import java.util.ArrayList;

/**
 * Lists the saved posts; tapping one opens its link in CompleteNews.
 */
public class BookMarks extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_marks);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Bookmarks");
        setSupportActionBar(toolbar);

        final ArrayList<String> titles = new ArrayList<>();
        final ArrayList<String> links = new ArrayList<>();
        Cursor data = new DatabaseHelper(this).getData();
        while (data.moveToNext()) {
            titles.add(data.getString(1));
            links.add(data.getString(2));
        }
        data.close();

        ListView listView = (ListView) findViewById(R.id.bookmarks_list);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(BookMarks.this, CompleteNews.class);
                intent.putExtra("URL", links.get(position));
                intent.putExtra("TITLE", titles.get(position));
                startActivity(intent);
            }
        });
    }
}
