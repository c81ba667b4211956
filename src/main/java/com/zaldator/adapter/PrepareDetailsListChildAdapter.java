/*
 * Renders one section's topics as rows showing name, rating and type, plus either a formatted
 * video duration or a question count, with a status icon chosen from type and progress. Tapping a
 * row opens the video screen for videos, the question screen for unfinished MCQs, or the MCQ
 * analysis screen for finished ones. Each launch passes the topic's public id; the first two also
 * pass the row position and a "prepare" origin tag. The topic list and tab name are supplied by
 * the parent adapter after it has filtered them.
 */
package com.zaldator.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldator.R;
import com.zaldator.activity.CompletedMCQAnalysisActivity;
import com.zaldator.activity.QuestionActivity;
import com.zaldator.activity.VideoDetailActivity;
import com.zaldator.model_resposne.SubjectDetailsResponse;
import com.zaldator.utils.Constants;
import com.google.gson.Gson;

import java.util.List;

public class PrepareDetailsListChildAdapter extends RecyclerView.Adapter<PrepareDetailsListChildAdapter.ChildViewHolder> {

    private Context context;
    private List<SubjectDetailsResponse.Topic> subjectChildList;
    /**
     * Reset at the start of each bind and set again only for unfinished MCQs, so it reflects the
     * row bound most recently.
     */
    private boolean isPausedMCQ;
    private String tabName;

    public PrepareDetailsListChildAdapter(Context context, List<SubjectDetailsResponse.Topic> subjectChildList, String tabName) {
        this.context = context;
        this.subjectChildList = subjectChildList;
        this.tabName = tabName;
    }

    @NonNull
    @Override
    public ChildViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.subject_child_item, viewGroup, false);
        return new ChildViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChildViewHolder holder, int position) {
        isPausedMCQ = false;
        holder.tvName.setText(subjectChildList.get(position).getName());
        holder.tvRate.setText(String.valueOf(subjectChildList.get(position).getRating()));
        holder.tvType.setText(subjectChildList.get(position).getType());

        // Videos show their duration in seconds passed through the shared Constants formatter;
        // every other type shows a count, so 20 questions gives "20 Ques".
        if (subjectChildList.get(position).getType().equalsIgnoreCase("video")) {
            holder.tvDuration.setText(Constants.getInstance().secondsToMinuteHour(subjectChildList.get(position).getDuration()));
        } else {
            String question = subjectChildList.get(position).getNumberOfQuestion() + " Ques";
            holder.tvDuration.setText(question);
        }

        if (subjectChildList.get(position).getType().equalsIgnoreCase("video")) {
            // A video counts as done if either its completed or watched flag is set, which gives a
            // green check; otherwise it shows the play icon in the secondary color.
            if (subjectChildList.get(position).getVideoCompleted() || subjectChildList.get(position).getVideoWatched()) {
                holder.ivIcon.setImageResource(R.drawable.download_complete);
                ColorStateList color = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.green));
                holder.ivIcon.setImageTintList(color);
            } else {
                holder.ivIcon.setImageResource(R.drawable.round_play_circle_filled_black_48pt_3x);
                ColorStateList color = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorSecondary));
                holder.ivIcon.setImageTintList(color);
            }
        } else {
            if (subjectChildList.get(position).getMcqCompleted()) {
                holder.ivIcon.setImageResource(R.drawable.download_complete);
                ColorStateList color = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.green));
                holder.ivIcon.setImageTintList(color);
            } else {
                // A paused position other than -1 marks the MCQ as paused and gives a red pause
                // icon; -1 leaves the play icon in the secondary color.
                if (subjectChildList.get(position).getPausedPosition() != -1) {
                    isPausedMCQ = true;
                } else {
                    isPausedMCQ = false;
                }
                if (isPausedMCQ) {
                    holder.ivIcon.setImageResource(R.drawable.round_pause_circle_filled_black_48pt_3x);
                    ColorStateList color = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.red));
                    holder.ivIcon.setImageTintList(color);
                } else {
                    holder.ivIcon.setImageResource(R.drawable.round_play_circle_filled_black_48pt_3x);
                    ColorStateList color = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorSecondary));
                    holder.ivIcon.setImageTintList(color);
                }
            }
        }

        // The click listener keeps the position from this bind and uses it to look up the topic
        // when tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Gson gson = new Gson();
                gson.toJson(subjectChildList.get(position));
                // Every non-video type is treated as an MCQ here, matching the icon logic above.
                if (subjectChildList.get(position).getType().equalsIgnoreCase("video")) {
                    Intent intent = new Intent(context, VideoDetailActivity.class);
                    intent.putExtra("publicId", subjectChildList.get(position).getPublicId());
                    intent.putExtra("position", position);
                    intent.putExtra("comeFrom", "prepare");
                    context.startActivity(intent);
                } else {
                    // Only unfinished MCQs open the question screen with position and origin;
                    // completed ones open the analysis screen with just the public id.
                    if (!subjectChildList.get(position).getMcqCompleted()) {
                        Intent intent = new Intent(context, QuestionActivity.class);
                        intent.putExtra("publicId", subjectChildList.get(position).getPublicId());
                        intent.putExtra("position", position);
                        intent.putExtra("comeFrom", "prepare");
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, CompletedMCQAnalysisActivity.class);
                        intent.putExtra("publicId", subjectChildList.get(position).getPublicId());
                        context.startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return subjectChildList.size();
    }

    /**
     * Holds the row's four text views and status icon, looked up once when the row view is
     * inflated.
     */
    public class ChildViewHolder extends RecyclerView.ViewHolder {

        AppCompatTextView tvName;
        AppCompatTextView tvType;
        AppCompatTextView tvRate;
        AppCompatTextView tvDuration;
        AppCompatImageView ivIcon;

        public ChildViewHolder(@NonNull View view) {
            super(view);
            tvName = view.findViewById(R.id.tv_name);
            tvType = view.findViewById(R.id.tv_type);
            tvRate = view.findViewById(R.id.tv_rate);
            tvDuration = view.findViewById(R.id.tv_duration);
            ivIcon = view.findViewById(R.id.iv_play);
        }
    }
}
