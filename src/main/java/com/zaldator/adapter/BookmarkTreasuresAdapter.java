/*
 * Shows treasure bookmarks in a list layout, each row built from the first data entry of its
 * bookmark and always marked with the filled bookmark icon. Image media is loaded with Glide into
 * a PhotoView, and other media goes into a WebView through a document viewer. Taps on the
 * transparent overlay report the row position to treasuresItemClick, while taps on the icon report
 * the position and entry for deletion. addUpdatedList replaces the list and rebinds all rows.
 */
package com.zaldator.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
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
import com.zaldator.interfaces.BookmarkTreasuresItemClick;
import com.zaldator.model_resposne.TreasureBookmarkResponse;
import com.github.chrisbanes.photoview.PhotoView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class BookmarkTreasuresAdapter extends RecyclerView.Adapter<BookmarkTreasuresAdapter.RecViewHolder> {

    private List<TreasureBookmarkResponse.Bookmark> arrayList;
    private BookmarkTreasuresItemClick treasuresItemClick;
    private Context context;

    public BookmarkTreasuresAdapter(Context context, List<TreasureBookmarkResponse.Bookmark> arrayList, BookmarkTreasuresItemClick treasuresItemClick) {
        this.context = context;
        this.arrayList = arrayList;
        this.treasuresItemClick = treasuresItemClick;
    }

    @NonNull
    @Override
    public RecViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.treasures_item, parent, false);
        return new RecViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecViewHolder holder, int position) {
        // get(0) means each bookmark must carry at least one data entry.
        final TreasureBookmarkResponse.Datum datum = arrayList.get(position).getData().get(0);
        // A plain substring test: any URL containing "image" anywhere is treated as an image; both
        // views' visibility is set in each branch because holders are recycled.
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
                // Percent-encoding keeps the media URL's own separators inside the single url
                // parameter, e.g. "a=b&c" becomes "a%3Db%26c".
                url = "https://docs.google.com/gview?embedded=true&url=" + URLEncoder.encode(datum.getMediaUrl(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            holder.web_view.requestFocus();
            holder.web_view.getSettings().setJavaScriptEnabled(true);
            holder.web_view.loadUrl(url);
        }

        ColorStateList colorStateList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorSecondary));

        holder.tvTitle.setText(datum.getTitle());
        holder.tvDescription.setText(datum.getDescription());
        // The icon is always the filled drawable here; no per-entry bookmark flag is consulted.
        holder.ivBookmark.setImageResource(R.drawable.bookmarks_fill);

        // Taps on the overlay layout report the bind-time position as an item click.
        holder.llTransparent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                treasuresItemClick.treasuresItemClick(position);
            }
        });

        holder.ivBookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the position and the entry are captured at bind time, unlike the detail
                // adapter, which reads getAdapterPosition at click time.
                treasuresItemClick.deleteBookmarkOnClick(position, datum);
            }
        });

    }

    @Override
    public int getItemCount() {
        return arrayList == null ? 0 : arrayList.size();
    }

    public void addUpdatedList(List<TreasureBookmarkResponse.Bookmark> arrayList) {
        // The adapter keeps the given list as is and redraws every row; a null list shows as empty
        // through getItemCount.
        this.arrayList = arrayList;
        notifyDataSetChanged();
    }

    public static class RecViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView tvTitle, tvDescription;
        PhotoView ivMediaImage;
        AppCompatImageView ivBookmark;
        LinearLayout llTransparent;
        WebView web_view;

        public RecViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvDescription = itemView.findViewById(R.id.tv_description);
            web_view = itemView.findViewById(R.id.web_view);
            ivMediaImage = itemView.findViewById(R.id.iv_media_image);
            llTransparent = itemView.findViewById(R.id.ll_transparent);
            ivBookmark = itemView.findViewById(R.id.iv_bookmark);
        }
    }
}
