/*
 * Shows treasure bookmarks one per row in a detail layout, each row built from the first data
 * entry of its bookmark. Media whose URL contains "image" goes to a zoomable PhotoView loaded by
 * Glide, and anything else goes to a WebView. The bookmark icon is drawn filled or empty from the
 * entry's own flag. Tapping the icon hands the holder's current adapter position and that entry to
 * the listener.
 */
package com.zaldator.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zaldator.R;
import com.zaldator.interfaces.BookmarkTreasuresItemClick;
import com.zaldator.model_resposne.TreasureBookmarkResponse;
import com.github.chrisbanes.photoview.PhotoView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class BookMarkTreasuresDetailAdapter extends RecyclerView.Adapter<BookMarkTreasuresDetailAdapter.RecViewHolder> {

    private List<TreasureBookmarkResponse.Bookmark> arrayList;
    private BookmarkTreasuresItemClick listener;
    private Context context;

    public BookMarkTreasuresDetailAdapter(Context context, List<TreasureBookmarkResponse.Bookmark> arrayList, BookmarkTreasuresItemClick listener) {
        this.context = context;
        this.arrayList = arrayList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.treasures_detail_item, parent, false);
        return new RecViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecViewHolder holder, int position) {
        // Only the first data entry of each bookmark is shown, so every bookmark must carry at
        // least one.
        final TreasureBookmarkResponse.Datum datum = arrayList.get(position).getData().get(0);
        // This is a plain substring test over the whole URL, so "image" anywhere in it counts;
        // each branch sets both views' visibility because recycled holders may arrive with the
        // other view showing.
        if (datum.getMediaUrl().contains("image")) {
            holder.ivMediaImage.setVisibility(View.VISIBLE);
            holder.web_view.setVisibility(View.GONE);
            Glide.with(context).load(datum.getMediaUrl()).into(holder.ivMediaImage);

        } else {
            holder.web_view.setVisibility(View.VISIBLE);
            holder.ivMediaImage.setVisibility(View.GONE);

            // Non-image media is shown through the Google Docs viewer
            String url = null;
            try {
                // The media URL is percent-encoded as one query value so its own separators stay
                // inside it, e.g. "a=b&c" becomes "a%3Db%26c".
                url = "https://docs.google.com/gview?embedded=true&url=" + URLEncoder.encode(datum.getMediaUrl(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            holder.web_view.requestFocus();
            // JavaScript is switched on before loadUrl so the loaded viewer page runs with it.
            holder.web_view.getSettings().setJavaScriptEnabled(true);
            holder.web_view.loadUrl(url);
        }

        // Both bookmark states use this same secondary colour tint; only the drawable differs
        // between them.
        ColorStateList colorStateList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorSecondary));

        // The filled or outline drawable is reset on every bind, so a recycled holder never keeps
        // the previous row's state.
        if (datum.getBookmark()) {
            holder.ivBookmark.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bookmarks_fill));
            holder.ivBookmark.setImageTintList(colorStateList);
        } else {
            holder.ivBookmark.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bookmark));
            holder.ivBookmark.setImageTintList(colorStateList);
        }
        holder.tvTitle.setText(datum.getTitle());
        holder.tvDescription.setText(datum.getDescription());

        holder.ivBookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the holder's current position (rows shift after a removal without being
                // rebound) and the first data entry to the listener.
                listener.deleteBookmarkOnClick(holder.getAdapterPosition(), datum);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty rather than failing.
        return arrayList == null ? 0 : arrayList.size();
    }


    public static class RecViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView tvTitle, tvDescription;
        PhotoView ivMediaImage;
        AppCompatImageView ivBookmark;
        WebView web_view;

        public RecViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvDescription = itemView.findViewById(R.id.tv_description);
            web_view = itemView.findViewById(R.id.web_view);
            ivMediaImage = itemView.findViewById(R.id.iv_media_image);
            ivBookmark = itemView.findViewById(R.id.iv_bookmark);
        }
    }
}
