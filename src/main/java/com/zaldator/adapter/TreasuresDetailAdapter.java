/*
 * Renders treasure items in a detail layout using the same three-way media choice as
 * TreasuresAdapter. An item has either no media, a Glide image in a zoomable PhotoView, or a
 * WebView that opens the URL through a document viewer page with pinch zoom. The title and
 * description are shown as text. The bookmark icon shows the bookmark state and reports taps
 * through TreasureDetailsClickListener. Unlike TreasuresAdapter, the card itself has no tap
 * handler, and there is no method to replace the list.
 */
package com.zaldator.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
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
import com.zaldator.interfaces.TreasureDetailsClickListener;
import com.zaldator.model_resposne.TreasureResponse;
import com.github.chrisbanes.photoview.PhotoView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class TreasuresDetailAdapter extends RecyclerView.Adapter<TreasuresDetailAdapter.RecViewHolder> {

    private Context context;
    /**
     * Held as given and never replaced; a null list reports zero rows.
     */
    private List<TreasureResponse.Treasure> arrayList;
    private TreasureDetailsClickListener listener;

    public TreasuresDetailAdapter(Context context, List<TreasureResponse.Treasure> arrayList, TreasureDetailsClickListener listener) {
        this.context = context;
        this.arrayList = arrayList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.treasures_detail_item, parent, false);
        return new RecViewHolder(view);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onBindViewHolder(@NonNull RecViewHolder holder, @SuppressLint("RecyclerView") int position) {
        TreasureResponse.Treasure treasure = arrayList.get(position);

        // Each branch gives both media views an explicit visibility, since a recycled holder may
        // still carry the previous item's state.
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
                // Percent-encoding keeps the media URL as one query parameter. UTF-8 is
                // always available, so url is set before loadUrl.
                url = "https://docs.google.com/gview?embedded=true&url="+ URLEncoder.encode(treasure.getMediaUrl(),"UTF-8") ;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            holder.web_view.requestFocus();
            holder.web_view.getSettings().setJavaScriptEnabled(true);
            // Zoom is supported through built-in gestures while the on-screen zoom buttons stay
            // hidden, and the wide viewport lets the page set its own width from its viewport tag.
            holder.web_view.getSettings().setSupportZoom(true);
            holder.web_view.getSettings().setBuiltInZoomControls(true);
            holder.web_view.getSettings().setDisplayZoomControls(false);
            holder.web_view.getSettings().setUseWideViewPort(true);
            holder.web_view.loadUrl(url);
        }




        ColorStateList colorStateList =
                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorSecondary));


        // The filled icon is used for bookmarked items and the plain icon otherwise; the tint is
        // the same in both cases, so only the shape changes.
        if ((treasure.getBookmark())) {
            holder.ivBookmark.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bookmarks_fill));
            holder.ivBookmark.setImageTintList(colorStateList);
        } else {
            holder.ivBookmark.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bookmark));
            holder.ivBookmark.setImageTintList(colorStateList);
        }


        holder.tvTitle.setText(treasure.getTitle());
        holder.tvDescription.setText(treasure.getDescription());

        holder.ivBookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener gets both the index and the item; this adapter does not redraw the
                // icon itself.
                listener.addBookmarkOnClick(position, treasure);

            }
        });
    }


    @Override
    public int getItemCount() {
        return arrayList==null?0:arrayList.size();
    }

    public static class RecViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView tvTitle, tvDescription;
        WebView web_view;
        PhotoView ivMediaImage;
        AppCompatImageView ivBookmark;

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
