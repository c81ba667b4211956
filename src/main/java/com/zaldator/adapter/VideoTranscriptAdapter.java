/*
 * Lists the transcript entries of a video, each showing its title and its getVideoDuration value
 * formatted as a clock time. A tap passes that same raw value, in seconds, to
 * VideoTranscriptOnClick rather than the formatted text.
 */
package com.zaldator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldator.R;
import com.zaldator.customview.CustomFontTextView;
import com.zaldator.interfaces.VideoTranscriptOnClick;
import com.zaldator.model_resposne.SingleVideoResponse;

import java.text.DecimalFormat;
import java.util.List;

public class VideoTranscriptAdapter extends RecyclerView.Adapter<VideoTranscriptAdapter.VideoTranscriptViewHolder> {

    private Context context;
    private List<SingleVideoResponse.VideoTranscript> videoTranscriptList;
    private VideoTranscriptOnClick listener;

    public VideoTranscriptAdapter(Context context, List<SingleVideoResponse.VideoTranscript> videoTranscriptList, VideoTranscriptOnClick listener) {
        this.context = context;
        this.videoTranscriptList = videoTranscriptList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public VideoTranscriptAdapter.VideoTranscriptViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_transcript_item, parent, false);
        return new VideoTranscriptViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoTranscriptAdapter.VideoTranscriptViewHolder holder, int position) {

        holder.tvVideoTopic.setText(videoTranscriptList.get(position).getTitle());
        // The same getVideoDuration value is formatted here and sent on click, so the label and
        // the callback always refer to the same number.
        holder.tvVideoTime.setText(formatTime(videoTranscriptList.get(position).getVideoDuration()));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the list by the bound position at tap time.
                listener.videoTranscriptOnClick(videoTranscriptList.get(position).getVideoDuration());
            }
        });

    }

    @Override
    public int getItemCount() {
        // The list must be non-null, since size() is called on it without a check.
        return videoTranscriptList.size();
    }

    // Formats a duration in seconds as HH:mm:ss
    public String formatTime(long time){

        // The "00" pattern pads each part to at least two digits but allows more, so 360000
        // seconds gives "100:00:00".
        DecimalFormat f = new DecimalFormat("00");
        // The cast applies to time before the division, so all three parts use int arithmetic; for
        // example, 3725 gives hour 1, min 125 / 60 = 2 and sec 5, which is "01:02:05".
        int hour = (int) time / 3600;
        int min = (int) ((time % 3600)) / 60;
        int sec = (int) time % 60;
        return f.format(hour) + ":" + f.format(min) + ":" + f.format(sec);

    }

    public class VideoTranscriptViewHolder extends RecyclerView.ViewHolder {

        AppCompatImageView ivPlay;
        CustomFontTextView tvVideoTime, tvVideoTopic;

        public VideoTranscriptViewHolder(@NonNull View itemView) {
            super(itemView);

            ivPlay = itemView.findViewById(R.id.iv_play);
            tvVideoTime = itemView.findViewById(R.id.tv_video_time);
            tvVideoTopic = itemView.findViewById(R.id.tv_video_topic);

        }
    }

}
