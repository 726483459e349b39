package com.wellalix.dailynigerianews.Fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellalix.dailynigerianews.Activities.NewsLoader;
import com.wellalix.dailynigerianews.R;
import com.wellalix.dailynigerianews.adaptor.MyRecyclerViewAdaptor;
import com.wellalix.dailynigerianews.model.Post;
import com.wellalix.dailynigerianews.util.WordPressApi;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * The posts of one category.
 */
public class RecyclerViewFragment extends Fragment {

    public static RecyclerViewFragment newInstance(int categoryId) {
        RecyclerViewFragment fragment = new RecyclerViewFragment();
        Bundle args = new Bundle();
        args.putInt("categoryId", categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_recycler_view, container, false);
        final Activity activity = getActivity();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        WordPressApi.fetch(activity, "posts?categories=" + getArguments().getInt("categoryId"), new WordPressApi.Callback() {
            @Override
            public void onLoaded(JSONArray items) {
                ArrayList<Post> posts = new ArrayList<>();
                for (int i = 0; i < items.length(); i++) {
                    posts.add(new Post(items.optJSONObject(i)));
                }
                recyclerView.setAdapter(new MyRecyclerViewAdaptor(posts, activity, new MyRecyclerViewAdaptor.OnItemClickListener() {
                    @Override
                    public void onItemClick(Post item) {
                        Intent intent = new Intent(activity, NewsLoader.class);
                        intent.putExtra("id", item.getId());
                        intent.putExtra("title", item.getTitle());
                        intent.putExtra("date", item.getDate());
                        intent.putExtra("content", item.getContent());
                        intent.putExtra("url", item.getUrl());
                        intent.putExtra("featuredImage", item.getThumbnailUrl());
                        activity.startActivity(intent);
                    }
                }));
            }
        });
        return recyclerView;
    }
}
