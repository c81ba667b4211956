/*
 * Binds mnemonic entries into cards that show a title, a description and, when a media URL is
 * present, either an image or an embedded document. onCreateViewHolder inflates the item layout,
 * and RecViewHolder looks up its four views once. onBindViewHolder then decides for each item
 * which media view to show. Images go through Glide into a zoomable PhotoView. Any other media
 * type is wrapped in a Google Docs viewer URL and loaded in a WebView.
 */
package com.zaldator.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zaldator.R;
import com.zaldator.model_resposne.MnemonicsResponse;
import com.github.chrisbanes.photoview.PhotoView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class MnemonicsDetailAdapter extends RecyclerView.Adapter<MnemonicsDetailAdapter.RecViewHolder>{

    /**
     * Used as the Glide context for every image load this adapter starts.
     */
    private Context context;
    private List<MnemonicsResponse.Mnemonic> arrayList;

    public MnemonicsDetailAdapter(Context context, List<MnemonicsResponse.Mnemonic> arrayList){
        this.context=context;
        this.arrayList=arrayList;
    }

    @NonNull
    @Override
    public RecViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext())
                .inflate(R.layout.mnemonics_detail_item,parent,false);
        return new RecViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecViewHolder holder, int position) {
        MnemonicsResponse.Mnemonic mnemonicsData=arrayList.get(position);
        // An empty or null URL hides both media views, so a recycled holder does not keep showing
        // the previous item's image or page.
        if (TextUtils.isEmpty(mnemonicsData.getMediaUrl())){
            holder.web_view.setVisibility(View.GONE);
            holder.ivMediaImage.setVisibility(View.GONE);
        }else {
            // Any media type containing "image", such as "image/png", goes to the image view;
            // every other type, for example a PDF type, falls to the document viewer. getMediaType
            // must be non-null whenever a URL is set.
            if (mnemonicsData.getMediaType().contains("image")){
                holder.ivMediaImage.setVisibility(View.VISIBLE);
                holder.web_view.setVisibility(View.GONE);
                Glide.with(context).load(mnemonicsData.getMediaUrl()).into(holder.ivMediaImage);
            }else {
                holder.web_view.setVisibility(View.VISIBLE);
                holder.ivMediaImage.setVisibility(View.GONE);
                String url = null;
                try {
                    // The media URL is percent-encoded so its own query does not merge into the
                    // viewer's query. For example, "a?b=c" becomes "a%3Fb%3Dc". Every Java
                    // platform supports UTF-8, so this catch is not reached in practice.
                    url = "https://docs.google.com/gview?embedded=true&url=" + URLEncoder.encode(mnemonicsData.getMediaUrl(), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                holder.web_view.requestFocus();
                // The viewer page needs scripts to render, so JavaScript is turned on. Zoom is
                // enabled but its on-screen buttons are hidden, which leaves pinch gestures, and
                // the wide viewport lets the page use its own layout width.
                holder.web_view.getSettings().setJavaScriptEnabled(true);
                holder.web_view.getSettings().setSupportZoom(true);
                holder.web_view.getSettings().setBuiltInZoomControls(true);
                holder.web_view.getSettings().setDisplayZoomControls(false);
                holder.web_view.getSettings().setUseWideViewPort(true);
                holder.web_view.loadUrl(url);
            }
        }

        // The text is set after either media branch, so every bound card shows its title and
        // description whatever media it has.
        holder.tvTitle.setText(mnemonicsData.getTitle());
        holder.tvDescription.setText(mnemonicsData.getDescription());
    }

    @Override
    public int getItemCount() {
        // A null list is reported as zero rows instead of failing on size().
        return arrayList==null ? 0 : arrayList.size();
    }

    public static class RecViewHolder extends RecyclerView.ViewHolder{
        WebView web_view;
        PhotoView ivMediaImage;
        AppCompatTextView tvTitle,tvDescription;
        public RecViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle=itemView.findViewById(R.id.tv_title);
            tvDescription=itemView.findViewById(R.id.tv_description);
            web_view=itemView.findViewById(R.id.web_view);
            ivMediaImage=itemView.findViewById(R.id.iv_media_image);
        }
    }
}
