/*
 * Lists mnemonics with a title, a description and optional media chosen per item. An item with no
 * media URL shows no media, an item whose media type mentions image gets a Glide-loaded picture,
 * and any other item gets a web view that shows the file through an online document viewer. Taps
 * are taken on one dedicated layout and reported to the listener by position.
 */
package com.zaldator.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zaldator.R;
import com.zaldator.interfaces.MnemonicsItemClick;
import com.zaldator.model_resposne.MnemonicsResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class MnemonicsAdapter extends RecyclerView.Adapter<MnemonicsAdapter.RecViewHolder> {

    private List<MnemonicsResponse.Mnemonic> arrayList;
    private Context context;
    private MnemonicsItemClick mnemonicsItemClick;

    public MnemonicsAdapter(Context context, List<MnemonicsResponse.Mnemonic> arrayList, MnemonicsItemClick mnemonicsItemClick) {
        this.context = context;
        this.arrayList = arrayList;
        this.mnemonicsItemClick = mnemonicsItemClick;
    }

    public static class RecViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView tvTitle;
        AppCompatTextView tvDescription;
        /**
         * Used for non-image media; JavaScript is switched on for it at bind time.
         */
        WebView web_view;
        AppCompatImageView ivMediaImage;
        LinearLayout llTransparent;

        public RecViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvDescription = itemView.findViewById(R.id.tv_description);
            web_view = itemView.findViewById(R.id.web_view);
            ivMediaImage = itemView.findViewById(R.id.iv_media_image);
            llTransparent = itemView.findViewById(R.id.ll_transparent);
        }
    }

    @NonNull
    @Override
    public RecViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mnemonics_item, parent, false);
        return new RecViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecViewHolder holder, int position) {
        MnemonicsResponse.Mnemonic item = arrayList.get(position);

        // An empty or null media URL hides both media views, so a recycled row never shows the
        // previous item's media. getMediaType is read only when a URL exists.
        if (TextUtils.isEmpty(item.getMediaUrl())) {
            holder.web_view.setVisibility(View.GONE);
            holder.ivMediaImage.setVisibility(View.GONE);
        } else if (item.getMediaType().contains("image")) {
            holder.ivMediaImage.setVisibility(View.VISIBLE);
            holder.web_view.setVisibility(View.GONE);
            Glide.with(context).load(item.getMediaUrl()).into(holder.ivMediaImage);
        } else {
            holder.web_view.setVisibility(View.VISIBLE);
            holder.ivMediaImage.setVisibility(View.GONE);
            String url = null;
            try {
                // The media URL is encoded so it survives as a single query parameter. For
                // example, "a b.pdf?x=1&y=2" becomes "a+b.pdf%3Fx%3D1%26y%3D2", so its own &
                // cannot split the viewer's query. UTF-8 is a charset every Java platform must
                // support.
                url = "https://docs.google.com/gview?embedded=true&url=" + URLEncoder.encode(item.getMediaUrl(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            holder.web_view.requestFocus();
            holder.web_view.getSettings().setJavaScriptEnabled(true);
            holder.web_view.loadUrl(url);
        }

        holder.tvTitle.setText(item.getTitle());
        holder.tvDescription.setText(item.getDescription());

        // Only the ll_transparent layout reacts to taps, not the whole row. The listener receives
        // the position from this bind.
        holder.llTransparent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mnemonicsItemClick.mnemonicsItemClick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list, so the adapter can be created before data arrives.
        return arrayList == null ? 0 : arrayList.size();
    }
}
