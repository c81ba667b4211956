/*
 * Renders treasure items as cards with a title, a description, a bookmark icon and an optional
 * media area. Each item's media URL picks one of three layouts: nothing, an image loaded with
 * Glide, or a WebView that opens the URL through a document viewer page. A tap on the card overlay
 * reports the position, and a tap on the bookmark icon reports the position together with the
 * item, both to the same TreasuresItemClick callback. addUpdatedList swaps in a new list and
 * redraws all rows.
 */
package com.zaldator.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zaldator.R;
import com.zaldator.interfaces.TreasuresItemClick;
import com.zaldator.model_resposne.TreasureResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class TreasuresAdapter extends RecyclerView.Adapter<TreasuresAdapter.RecViewHolder> {

    private Context context;
    private TreasuresItemClick treasuresItemClick;
    private List<TreasureResponse.Treasure> arrayList;

    public TreasuresAdapter(Context context, List<TreasureResponse.Treasure> arrayList, TreasuresItemClick treasuresItemClick) {
        this.context = context;
        this.arrayList = arrayList;
        this.treasuresItemClick = treasuresItemClick;
    }

    @NonNull
    @Override
    public RecViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.treasures_item, parent, false);
        return new RecViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull RecViewHolder holder, int position) {
        TreasureResponse.Treasure treasure = arrayList.get(position);


        // Every branch sets the visibility of both media views because holders are recycled and
        // may still show the previous item's media; an empty or null URL hides both.
        if (TextUtils.isEmpty(treasure.getMediaUrl())) {
            holder.web_view.setVisibility(View.GONE);
            holder.ivMediaImage.setVisibility(View.GONE);
        } else if (treasure.getMediaUrl().contains("image")) {
            holder.ivMediaImage.setVisibility(View.VISIBLE);
            holder.web_view.setVisibility(View.GONE);
            Glide.with(context)
                    .load(treasure.getMediaUrl())
                    .into(holder.ivMediaImage);

        } else {
            holder.web_view.setVisibility(View.VISIBLE);
            holder.ivMediaImage.setVisibility(View.GONE);

            // Non-image media is shown through the Google Docs viewer
            String url=null;
            try {
                // The media URL is percent-encoded so it travels as a single query parameter of
                // the viewer URL. Java always supports UTF-8, so this encode call does not
                // throw and url is set.
                url = "https://docs.google.com/gview?embedded=true&url="+ URLEncoder.encode(treasure.getMediaUrl(),"UTF-8") ;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }


            // The settings are applied before loadUrl so the page loads with JavaScript already
            // enabled.
            holder.web_view.requestFocus();
            holder.web_view.getSettings().setJavaScriptEnabled(true);
            holder.web_view.loadUrl(url);


        }

        // The same secondary color tints both bookmark states, so only the drawable differs
        // between them.
        ColorStateList colorStateList =
                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorSecondary));


        // The filled drawable marks a bookmarked item, and the plain one marks an item that is not
        // bookmarked.
        if ((treasure.getBookmark())) {
            holder.ivBookmark.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bookmarks_fill));
            holder.ivBookmark.setImageTintList(colorStateList);
        } else {
            holder.ivBookmark.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bookmark));
            holder.ivBookmark.setImageTintList(colorStateList);
        }


        holder.tvTitle.setText(treasure.getTitle());
        holder.tvDescription.setText(treasure.getDescription());


        // The overlay layout receives the item tap, not the whole item view, so only taps inside
        // its area are reported.
        holder.llTransparent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                treasuresItemClick.treasuresItemClick(position);
            }
        });

        holder.ivBookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon is not changed here; it reflects getBookmark again only when the row is
                // bound again, for example after addUpdatedList.
                treasuresItemClick.addBookmarkOnClick(position, treasure);

            }
        });
    }


    @Override
    public int getItemCount() {
        return arrayList==null?0:arrayList.size();
    }

    /**
     * Replaces the stored reference instead of appending, so later changes to the old list no
     * longer affect the adapter; a null list shows zero rows.
     */
    public void addUpdatedList(List<TreasureResponse.Treasure> list) {
        this.arrayList = list;
        notifyDataSetChanged();
    }

    public static class RecViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView tvTitle, tvDescription;
        WebView web_view;
        AppCompatImageView ivMediaImage, ivBookmark;
        LinearLayout llTransparent;

        public RecViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvDescription = itemView.findViewById(R.id.tv_description);
            web_view = itemView.findViewById(R.id.web_view);
            ivMediaImage = itemView.findViewById(R.id.iv_media_image);
            ivBookmark = itemView.findViewById(R.id.iv_bookmark);
            llTransparent = itemView.findViewById(R.id.ll_transparent);

        }
    }
}
