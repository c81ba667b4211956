/*
 * Shows blog posts as image-only cards and opens a detail screen when one is tapped. The tapped
 * Blog object travels to BlogViewActivity as a JSON string extra, so the whole item goes along
 * without it having to be Parcelable.
 */
package com.zaldator.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zaldator.R;
import com.zaldator.activity.BlogViewActivity;
import com.zaldator.model_resposne.HomeDataResponse;
import com.google.gson.Gson;

import java.util.List;

public class LatestBlogAdapter extends RecyclerView.Adapter<LatestBlogAdapter.SuggestedViewHolder> {

    private Context context;
    private List<HomeDataResponse.Blog> blogList;

    public LatestBlogAdapter(Context context, List<HomeDataResponse.Blog> blogList) {
        this.context = context;
        this.blogList = blogList;
    }

    public class SuggestedViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView ivBlog;

        public SuggestedViewHolder(View itemView) {
            super(itemView);
            ivBlog = itemView.findViewById(R.id.iv_blog);
        }
    }

    @Override
    public SuggestedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the stored context rather than the parent's. The row is not attached to
        // the parent here, because RecyclerView attaches it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.blog_item, parent, false);
        return new SuggestedViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SuggestedViewHolder holder, int position) {
        HomeDataResponse.Blog blogItem = blogList.get(position);
        Glide.with(context).load(blogItem.getImage()).into(holder.ivBlog);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Serialising at click time captures the item's current field values. The result
                // is stored under the key "blogItem".
                String data = new Gson().toJson(blogItem);
                Intent intent = new Intent(context, BlogViewActivity.class);
                intent.putExtra("blogItem", data);
                // No new-task flag is added, so the adapter's context is expected to be an
                // Activity context for this start to work.
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, since it is used without a check.
        return blogList.size();
    }
}
