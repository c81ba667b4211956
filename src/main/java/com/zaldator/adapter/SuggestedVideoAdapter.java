/*
 * Lists suggested videos in a RecyclerView, each row showing a thumbnail grabbed from the video
 * itself, its duration, its name and the first faculty name. Binding reads the item at the
 * position, starts the Glide thumbnail load and sets a click handler. The handler opens the video
 * detail screen with the video's public id and a "comeFrom" value of "home".
 */
package com.zaldator.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zaldator.R;
import com.zaldator.activity.VideoDetailActivity;
import com.zaldator.customview.CustomFontTextView;
import com.zaldator.model_resposne.HomeDataResponse;
import com.google.gson.Gson;

import java.util.List;

public class SuggestedVideoAdapter extends RecyclerView.Adapter<SuggestedVideoAdapter.SuggestedViewHolder>{

    private Context context;
    /**
     * Held by reference; binding and getItemCount both read it directly.
     */
    private List<HomeDataResponse.SuggestedVideo> suggestedVideoList;

    public SuggestedVideoAdapter(Context context, List<HomeDataResponse.SuggestedVideo> suggestedVideoList)
    {
        this.context = context;
        this.suggestedVideoList = suggestedVideoList;
    }

    @NonNull
    @Override
    public SuggestedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.suggested_video_item, parent, false);
        return new SuggestedViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SuggestedViewHolder holder, int position) {
        HomeDataResponse.SuggestedVideo suggestedVideo = suggestedVideoList.get(position);

        // Glide's frame option takes microseconds, so 5000000 asks for the frame 5 seconds into
        // the video.
        RequestOptions options = new RequestOptions().frame(5000000L);

        // Loading into the recycled ImageView replaces any earlier Glide request for that view, so
        // a reused row does not end up with the old thumbnail.
        Glide.with(context).asBitmap()
                .load(suggestedVideo.getVideoUrl())
                .apply(options)
                .into(holder.ivVideo);
        // The duration is shown as the raw value, with no time formatting.
        holder.tvVideoDuration.setText(String.valueOf(suggestedVideo.getDuration()));
        holder.tvVideoName.setText(suggestedVideo.getName());
        // Expects the faculty list to hold at least one entry; only the first name is shown.
        holder.tvVideoFaculty.setText(suggestedVideo.getFaculty().get(0).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Gson gson = new Gson();
                String data = gson.toJson(suggestedVideo);
                Intent intent = new Intent(context, VideoDetailActivity.class);
                // The detail screen gets the public id to find the video and "home" as the screen
                // it was opened from.
                intent.putExtra("publicId",suggestedVideo.getPublicId());
                intent.putExtra("comeFrom","home");
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return suggestedVideoList.size();
    }

    public class SuggestedViewHolder extends RecyclerView.ViewHolder
    {
        AppCompatImageView ivPlay;
        AppCompatImageView ivVideo;
        CustomFontTextView tvVideoName,tvVideoDuration,tvVideoFaculty;

        public SuggestedViewHolder(View itemView)
        {
            super(itemView);

            ivPlay = itemView.findViewById(R.id.iv_play);
            ivVideo = itemView.findViewById(R.id.iv_video);
            tvVideoName = itemView.findViewById(R.id.tv_video_name);
            tvVideoDuration = itemView.findViewById(R.id.tv_video_duration);
            tvVideoFaculty = itemView.findViewById(R.id.tv_video_faculty);
        }
    }
}
