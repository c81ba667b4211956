/*
 * Lists the comments on a video, and each row shows the commenter's profile picture, username,
 * comment text and a time label. The data list comes from the constructor and is only read, and
 * rows have no click handling.
 */
package com.zaldator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zaldator.R;
import com.zaldator.customview.CustomFontTextView;
import com.zaldator.model_resposne.VideoCommentsResponse;
import com.zaldator.utils.Constants;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class VideoCommentsAdapter extends RecyclerView.Adapter<VideoCommentsAdapter.VideoCommentsViewHolder> {

    private Context context;
    private List<VideoCommentsResponse.Datum> videoCommentsList;

    public VideoCommentsAdapter(Context context, List<VideoCommentsResponse.Datum> videoCommentsList) {
        this.context = context;
        this.videoCommentsList = videoCommentsList;
    }

    @NonNull
    @Override
    public VideoCommentsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the adapter's stored context rather than the parent's; the same context is
        // also used for the Glide loads.
        View view = LayoutInflater.from(context).inflate(R.layout.video_comment_item, parent, false);
        return new VideoCommentsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoCommentsViewHolder holder, int position) {


        // iv_user is shown while the profile image loads; getUser() must be non-null for every
        // comment or binding throws.
        Glide.with(context)
                .load(videoCommentsList.get(position).getUser().getProfileImage())
                .placeholder(R.drawable.iv_user)
                .into(holder.ivProfile);

        holder.tvComment.setText(videoCommentsList.get(position).getComment());
        holder.tvUserName.setText(videoCommentsList.get(position).getUser().getUsername());
        // createdAt is narrowed with intValue() before Constants formats it, so the formatter
        // receives an int.
        holder.tvTime.setText(Constants.getInstance().getTime(videoCommentsList.get(position).getCreatedAt().intValue()));
    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor must be non-null, because size() is called on it
        // directly.
        return videoCommentsList.size();
    }

    public class VideoCommentsViewHolder extends RecyclerView.ViewHolder {

        CircleImageView ivProfile;
        CustomFontTextView tvUserName, tvTime, tvComment;

        public VideoCommentsViewHolder(@NonNull View itemView) {
            super(itemView);

            ivProfile = itemView.findViewById(R.id.cv_profile);
            tvUserName = itemView.findViewById(R.id.tv_user_name);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvComment = itemView.findViewById(R.id.tv_comment);

        }
    }
}
