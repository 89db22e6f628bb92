/*
 * Shows post categories in a two-column grid, built from the JSON array in the "childs" string
 * extra, and loads a banner ad at the top. Only entries whose "menu" value is "2" are kept, and
 * each becomes a Category with its own "childs" array or null. The kept list goes to
 * PostCategoryAdapter with the vertical category cell layout. Parsing runs once in onCreate, and a
 * JSON error stops it before the adapter is attached.
 */
package com.galvenor.Technical_Department_Final.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.v.u;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.galvenor.Technical_Department_Final.R;

import com.technical.app.adapter.PostCategoryAdapter;
import com.technical.app.model.Category;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostCategoryActivity extends AppCompatActivity {

    public AppCompatTextView errorView;

    public RecyclerView categoryRecycler;
    public RecyclerView.LayoutManager layoutManager;

    public ArrayList<Category>  categoryList;

    public PostCategoryAdapter categoryAdapter;

    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_category);

        u.a(this, "ca-app-pub-0000000000000000~0000000000" );
        // The banner request is built with no extra targeting options.
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Post Category");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        context = PostCategoryActivity.this;

        categoryList = new ArrayList<>();

        errorView = findViewById(R.id.errorTextView);

        categoryRecycler = findViewById(R.id.rvCategory);
        categoryRecycler.setNestedScrollingEnabled(false);
        layoutManager = new GridLayoutManager(context, 2);
        categoryRecycler.setLayoutManager(layoutManager);

        categoryAdapter = new PostCategoryAdapter(context, R.layout.custom_category_vertical);

        try
        {
            // A malformed extra throws JSONException, which is logged below, and the grid gets no
            // adapter.
            JSONArray jsonArray = new JSONArray(getIntent().getStringExtra("childs"));

            JSONObject jsonObject;
            JSONArray childArray;

            Category category = null;

            for(int i = 0; i < jsonArray.length(); i++)
            {
                jsonObject = jsonArray.getJSONObject(i);

                // Only menu "2" entries are kept here; a missing menu, c_id, category, image or
                // parent key throws and ends the loop.
                if(jsonObject.getString("menu").equals("2"))
                {
                    // A missing childs key gives the Category a null child array rather than
                    // throwing.
                    if(jsonObject.has("childs"))
                        childArray = jsonObject.getJSONArray("childs");
                    else
                        childArray = null;

                    category = new Category(jsonObject.getString("c_id"), jsonObject.getString("category"), jsonObject.getString("image"), jsonObject.getString("parent"), jsonObject.getString("menu"), childArray);
                    categoryList.add(category);
                }
            }

            // An empty result leaves the grid without an adapter, and errorView is not shown.
            if(categoryList.size() > 0)
            {
                categoryAdapter.categoryList = categoryList;
                categoryRecycler.setAdapter(categoryAdapter);
            }

        } catch(JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem)
    {
        // The home arrow goes through the back dispatcher, and the super result is still returned.
        if(menuItem.getItemId() == android.R.id.home)
            getOnBackPressedDispatcher().onBackPressed();
        return super.onOptionsItemSelected(menuItem);
    }
}
