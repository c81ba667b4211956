/*
 * Lists search results, each with its name, subject name, type label and an icon chosen from the
 * type, and sends a tap to a screen that depends on that type. MCQ results open either a
 * completed-analysis screen or the question screen, depending on getMcqComplete; video results
 * open a video detail screen; "clinchers" results open a treasure screen; any other type has no
 * tap action. Every destination receives the result's publicId, and the question and video screens
 * also get "comeFrom" set to "search" and the row position. filterList fills or swaps the backing
 * list and redraws every row.
 */
package com.zaldator.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldator.R;
import com.zaldator.activity.CompletedMCQAnalysisActivity;
import com.zaldator.activity.QuestionActivity;
import com.zaldator.activity.ShowSingleSearchTreasureActivity;
import com.zaldator.activity.VideoDetailActivity;
import com.zaldator.customview.CustomFontTextView;
import com.zaldator.model_resposne.SearchResponse;

import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.SearchViewHolder> {

    private Context context;
    /**
     * Not final because filterList may repoint it at the caller's list.
     */
    private List<SearchResponse> searchResponsesList;

    public SearchAdapter(Context context, List<SearchResponse> searchResponsesList) {
        this.context = context;
        this.searchResponsesList = searchResponsesList;
    }

    @Override
    public SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.search_item, parent, false);
        return new SearchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SearchViewHolder holder, final int position) {

        holder.tvSubtopic.setText(searchResponsesList.get(position).getSearchName());
        holder.tvSubjectName.setText(searchResponsesList.get(position).getSubjectName());
        holder.tvType.setText(searchResponsesList.get(position).getType());
        // The tint is cleared first because recycled views keep the previous row's tint; the video
        // and mcq icons then stay untinted, while note and the fallback icon are tinted
        // colorSecondary.
        holder.ivItem.setImageTintList(null);
        if (searchResponsesList.get(position).getType().equalsIgnoreCase("video")) {
            holder.ivItem.setImageResource(R.drawable.ic_video_24);
        } else if (searchResponsesList.get(position).getType().equalsIgnoreCase("note")) {
            holder.ivItem.setImageResource(R.drawable.note_icon);
            ColorStateList colorStateList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorSecondary));
            holder.ivItem.setImageTintList(colorStateList);
        } else if (searchResponsesList.get(position).getType().equalsIgnoreCase("mcq")) {
            holder.ivItem.setImageResource(R.drawable.ic_note_24);
        } else {
            holder.ivItem.setImageResource(R.drawable.treaserh_iocn);
            ColorStateList colorStateList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorSecondary));
            holder.ivItem.setImageTintList(colorStateList);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap checks the type again with the same case-insensitive comparison as
                // binding; a type matching none of the three branches does nothing.
                if (searchResponsesList.get(position).getType().equalsIgnoreCase("mcq")) {
                    // Completed MCQs go to the analysis screen with only publicId; unfinished ones
                    // go to QuestionActivity, which also receives where it was opened from and the
                    // row index.
                    if (searchResponsesList.get(position).getMcqComplete()) {
                        Intent intent = new Intent(context, CompletedMCQAnalysisActivity.class);
                        intent.putExtra("publicId", searchResponsesList.get(position).getPublicId());
                        context.startActivity(intent);

                    } else {
                        Intent intent = new Intent(context, QuestionActivity.class);
                        intent.putExtra("publicId", searchResponsesList.get(position).getPublicId());
                        intent.putExtra("comeFrom", "search");
                        // position is the adapter index captured at bind time.
                        intent.putExtra("position", position);
                        context.startActivity(intent);
                    }

                } else if (searchResponsesList.get(position).getType().equalsIgnoreCase("video")) {
                    Intent intent = new Intent(context, VideoDetailActivity.class);
                    intent.putExtra("publicId", searchResponsesList.get(position).getPublicId());
                    intent.putExtra("comeFrom", "search");
                    intent.putExtra("position", position);
                    context.startActivity(intent);

                } else if (searchResponsesList.get(position).getType().equalsIgnoreCase("clinchers")) {
                    Intent intent = new Intent(context, ShowSingleSearchTreasureActivity.class);
                    intent.putExtra("publicId", searchResponsesList.get(position).getPublicId());
                    intent.putExtra("subjectName", searchResponsesList.get(position).getSubjectName());
                    context.startActivity(intent);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return searchResponsesList.size();
    }

    /**
     * When the current list is empty, the new results are appended into it, so the list object
     * handed to the constructor grows. Otherwise the field is pointed at filterList itself, and
     * later changes to that list show through. For example, starting empty and given 3 results,
     * the original list holds 3; a later call with 1 result swaps the reference and the count
     * becomes 1.
     */
    public void filterList(List<SearchResponse> filterList) {
        if (searchResponsesList.size() == 0) {
            searchResponsesList.addAll(filterList);
        } else {
            searchResponsesList = filterList;
        }
        // Every row is rebound, since no per-item diff is computed.
        notifyDataSetChanged();
    }

    /**
     * Looks up the icon and three text views once per inflated row for reuse on each bind.
     */
    public class SearchViewHolder extends RecyclerView.ViewHolder {
        AppCompatImageView ivItem;
        CustomFontTextView tvSubtopic, tvType, tvSubjectName;

        public SearchViewHolder(View itemView) {
            super(itemView);

            ivItem = itemView.findViewById(R.id.iv_item);
            tvSubtopic = itemView.findViewById(R.id.tv_subtopic);
            tvType = itemView.findViewById(R.id.tv_type);
            tvSubjectName = itemView.findViewById(R.id.tv_subject_name);

        }
    }
}
