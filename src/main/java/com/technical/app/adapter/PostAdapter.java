/*
 * Lists Post objects in custom_post rows showing title, date and a body built from the three
 * description parts. The list is a public field that the caller sets before the adapter counts or
 * binds rows.
 */
package com.technical.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvenor.Technical_Department_Final.R;
import com.technical.app.model.Post;

import java.util.ArrayList;

public class PostAdapter extends RecyclerView.Adapter<PostAdapter.Holder> {

    public ArrayList<Post> postList = new ArrayList<>();
    private final Context context;

    public PostAdapter(Context context) {
        this.context = context;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.custom_post, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Post post = postList.get(position);
        holder.title.setText(post.post_title);
        // The date is shown as received, with no parsing or formatting.
        holder.date.setText(post.date);
        // The parts are always joined with newlines, so an empty part leaves a blank line, e.g.
        // "a", "" and "c" show as "a", an empty line, then "c".
        holder.description.setText(post.post_description + "\n" + post.post_description_2 + "\n" + post.post_description_3);
    }

    @Override
    public int getItemCount() {
        return postList.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        /**
         * Found once per inflated row and reused on every rebind.
         */
        final TextView title, date, description;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.txtTitle);
            date = view.findViewById(R.id.txtDate);
            description = view.findViewById(R.id.txtDescription);
        }
    }
}
