/*
 * Lists the posts of one category, loading them from the getPost endpoint when the screen opens
 * and again on each swipe-to-refresh, and shows a banner ad. loadPosts sends the "category" extra
 * and its callback rebuilds the shared posts list, so each load replaces the previous results
 * rather than appending. Both the error and success paths stop the refresh spinner and hide the
 * progress bar. The adapter is attached only once a load returns at least one post, and it keeps
 * pointing at the same list after that.
 */
package com.galvenor.Technical_Department_Final.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import b.v.u;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.galvenor.Technical_Department_Final.R;

import com.technical.app.adapter.PostAdapter;
import com.technical.app.listener.StopRefreshRunnable;
import com.technical.app.model.Post;
import com.technical.app.util.ApiCallback;
import com.technical.app.util.ApiRequest;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostActivity extends AppCompatActivity {

    public ProgressBar progressBar;
    public AppCompatTextView errorView;
    public SwipeRefreshLayout refreshLayout;

    public RecyclerView postRecycler;
    public RecyclerView.LayoutManager layoutManager;
    public ArrayList<Post> posts;

    public PostAdapter postAdapter;
    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post);

        u.a(this, "ca-app-pub-0000000000000000~0000000000" );
        // The banner request is built with no extra targeting options.
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Post");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        context = PostActivity.this;

        progressBar = findViewById(R.id.progressBar);
        refreshLayout = findViewById(R.id.refreshLayout);
        errorView = findViewById(R.id.errorTextView);

        posts = new ArrayList<>();

        postRecycler = findViewById(R.id.rvPost);
        postRecycler.setNestedScrollingEnabled(false);
        layoutManager = new LinearLayoutManager(context);
        postRecycler.setLayoutManager(layoutManager);

        postAdapter = new PostAdapter(context);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Any earlier error message is hidden before the reload starts.
                errorView.setVisibility(View.GONE);
                loadPosts();
            }
        });

        loadPosts();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem)
    {
        // The home arrow goes through the back dispatcher, and the super result is still returned.
        if(menuItem.getItemId() == android.R.id.home)
            getOnBackPressedDispatcher().onBackPressed();
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Shows the progress bar, posts the category to getPost, and lets the callback below fill
     * posts and update the views.
     */
    public final void loadPosts() {
        progressBar.setVisibility(View.VISIBLE);

        HashMap<String, String> params = new HashMap<>();
        params.put("category", getIntent().getStringExtra("category"));

        new ApiRequest(context, "https://app-server.example/mobileapp/getPost", params, new ApiCallback() {
            @Override
            public void onError(String message) {
                progressBar.setVisibility(View.GONE);
                // The refresh stop is posted to the layout's message queue rather than run
                // directly.
                refreshLayout.post(new StopRefreshRunnable(PostActivity.this));
                errorView.setVisibility(View.VISIBLE);
                errorView.setText(message);
            }

            @Override
            public void onSuccess(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The response must be an object with a "post" array; without it JSONException
                    // goes to the catch below.
                    JSONArray posts = jsonObject.getJSONArray("post");

                    JSONObject post;
                    Post p;

                    // The list is cleared before refilling, so a refresh replaces the old posts
                    // instead of adding duplicates.
                    PostActivity.this.posts.clear();

                    for(int i = 0; i < posts.length(); i++) {
                        post = posts.getJSONObject(i);

                        // All seven fields must be present as strings; a missing one throws and
                        // stops the loop with only the earlier posts added.
                        p = new Post(post.getString("id"), post.getString("post_title"), post.getString("post_description"), post.getString("post_description_2"), post.getString("post_description_3"), post.getString("pdf"), post.getString("date"));

                        PostActivity.this.posts.add(p);
                    }

                    // The adapter holds this same list instance, so if a later load returns no
                    // posts, clearing the list empties the adapter too and the notify call below
                    // shows an empty list.
                    if(PostActivity.this.posts.size() > 0) {
                        postAdapter.postList = PostActivity.this.posts;
                        postRecycler.setAdapter(postAdapter);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // The parse error's message is shown in place of the list.
                    errorView.setVisibility(View.VISIBLE);
                    errorView.setText(e.getMessage());
                }
                // Runs after both success and parse failure, so the adapter always redraws from
                // the current contents of the list.
                postAdapter.notifyDataSetChanged();

                refreshLayout.post(new StopRefreshRunnable(PostActivity.this));
                progressBar.setVisibility(View.GONE);
            }
        }).execute();
    }
}
