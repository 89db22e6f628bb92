/*
 * Binds each Category into a cell inflated from a layout the caller chooses, showing its name and
 * an image fetched by Volley. Every tap goes through the protected open() method, so a subclass
 * such as PdfCategoryAdapter changes where a tap leads without touching binding. Child lists
 * travel to the next screen as the JSON text of the childs array, which that screen parses again.
 */
package com.technical.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.galvenor.Technical_Department_Final.R;
import com.galvenor.Technical_Department_Final.activity.PostActivity;
import com.galvenor.Technical_Department_Final.activity.PostCategoryActivity;
import com.technical.app.model.Category;

import java.util.ArrayList;

/**
 * A cell per category with its name and image; a tap opens its childs on this screen, else its posts.
 */
public class PostCategoryAdapter extends RecyclerView.Adapter<PostCategoryAdapter.Holder> {

    public ArrayList<Category> categoryList = new ArrayList<>();
    protected final Context context;
    /**
     * Passed in so one adapter can fill different grids; the layout must contain txtCategory and
     * imgCategory, or the holder's views are null.
     */
    private final int layout;
    private final RequestQueue queue;

    public PostCategoryAdapter(Context context, int layout) {
        this.context = context;
        this.layout = layout;
        // One queue per adapter, shared by the image requests of all cells.
        queue = Volley.newRequestQueue(context);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Category category = categoryList.get(position);
        holder.name.setText(category.category);
        // Zero max sizes make Volley decode the bitmap at full size; with no error listener a
        // failed load leaves the ImageView as it was.
        queue.add(new ImageRequest(category.image, holder.image::setImageBitmap, 0, 0,
                ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.ARGB_8888, null));
        // The lambda captures this position's category, so rebinding a recycled holder replaces
        // the listener with one for the new category.
        holder.itemView.setOnClickListener(v -> open(category));
    }

    /**
     * Decides only on whether childs is null.
     */
    protected void open(Category category) {
        // An empty childs array is not null, so it still opens a child screen (with an empty list)
        // rather than posts; only a missing array sends c_id to PostActivity as "category".
        if (category.childs != null)
            context.startActivity(new Intent(context, PostCategoryActivity.class).putExtra("childs", category.childs.toString()));
        else
            context.startActivity(new Intent(context, PostActivity.class).putExtra("category", category.c_id));
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final ImageView image;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.txtCategory);
            image = view.findViewById(R.id.imgCategory);
        }
    }
}
