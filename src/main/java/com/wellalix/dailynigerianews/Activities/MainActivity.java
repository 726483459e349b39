package com.wellalix.dailynigerianews.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.wellalix.dailynigerianews.R;
import com.wellalix.dailynigerianews.adaptor.RecyclerViewFragmentPagerAdaptor;
import com.wellalix.dailynigerianews.model.Category;
import com.wellalix.dailynigerianews.util.WordPressApi;

import org.json.JSONArray;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        final ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        final TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        WordPressApi.fetch(this, "categories", new WordPressApi.Callback() {
            @Override
            public void onLoaded(JSONArray items) {
                ArrayList<Category> categories = new ArrayList<>();
                for (int i = 0; i < items.length(); i++) {
                    categories.add(new Category(items.optJSONObject(i)));
                }
                viewPager.setAdapter(new RecyclerViewFragmentPagerAdaptor(getSupportFragmentManager(), categories));
                tabLayout.setupWithViewPager(viewPager);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.settings) {
            startActivity(new Intent(this, Settings.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
