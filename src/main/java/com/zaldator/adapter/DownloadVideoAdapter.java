/*
 * Lists downloaded videos as a thumbnail plus a title, and forwards the tapped row's video URL to
 * a caller-supplied listener that decides what to do with it. The list and the listener come from
 * the constructor and are used as they are. The adapter itself neither changes the list nor plays
 * anything.
 */
package com.zaldator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zaldator.R;
import com.zaldator.interfaces.DownloadVideoOnClick;
import com.zaldator.model_resposne.DownloadVideoModel;

import java.util.List;

public class DownloadVideoAdapter extends RecyclerView.Adapter<DownloadVideoAdapter.DownloadVideoViewHolder> {

    private Context context;
    private List<DownloadVideoModel> downloadVideoModelList;
    /**
     * Receives the tapped video's URL. It must be non-null because every row click calls it.
     */
    private DownloadVideoOnClick listener;

    public DownloadVideoAdapter(Context context, List<DownloadVideoModel> downloadVideoModelList, DownloadVideoOnClick listener) {
        this.context = context;
        this.downloadVideoModelList = downloadVideoModelList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public DownloadVideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.download_video_item, parent, false);
        return new DownloadVideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DownloadVideoViewHolder holder, int position) {
        // The video URL itself is handed to Glide as the thumbnail source, since the model offers
        // no separate image URL here.
        Glide.with(context).load(downloadVideoModelList.get(position).getVideoUrl()).into(holder.ivDownloadVideo);
        holder.txtDownloadVideoTitle.setText(downloadVideoModelList.get(position).getVideoTitle());
        // The click listener is set again on every bind, so a recycled view reports the video of
        // its current row rather than the one it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.downloadVideoClick(downloadVideoModelList.get(position).getVideoUrl());
            }
        });
    }

    @Override
    public int getItemCount() {
        // There is no null check here, so the list passed in must be non-null or the first count
        // query throws.
        return downloadVideoModelList.size();
    }

    public class DownloadVideoViewHolder extends RecyclerView.ViewHolder {

        AppCompatImageView ivDownloadVideo;
        AppCompatTextView txtDownloadVideoTitle;

        public DownloadVideoViewHolder(@NonNull View itemView) {
            super(itemView);
            ivDownloadVideo = itemView.findViewById(R.id.iv_download_video);
            txtDownloadVideoTitle = itemView.findViewById(R.id.txt_download_video);
        }
    }
}
