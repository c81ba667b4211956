/*
 * Shows suggested MCQ sets from the home-data response in a RecyclerView, each row with the set's
 * name and the number of questions it holds. The adapter keeps the caller's list and reads it at
 * bind time. Tapping a row opens the question screen for a set not yet completed, or the analysis
 * screen for a completed one. Both screens receive the set's public id as the "publicId" extra.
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

import com.zaldator.R;
import com.zaldator.activity.CompletedMCQAnalysisActivity;
import com.zaldator.activity.QuestionActivity;
import com.zaldator.customview.CustomFontTextView;
import com.zaldator.model_resposne.HomeDataResponse;

import java.util.List;

public class SuggestedMCQsAdapter extends RecyclerView.Adapter<SuggestedMCQsAdapter.SuggestedViewHolder> {

    /**
     * Used both to inflate rows and to start the target activities.
     */
    private Context context;
    /**
     * Kept by reference, not copied, so the caller's later changes show here once the adapter is
     * notified.
     */
    private List<HomeDataResponse.SuggestedMcq> suggestedMcqList;

    public SuggestedMCQsAdapter(Context context, List<HomeDataResponse.SuggestedMcq> suggestedMcqList)
    {
        this.context = context;
        this.suggestedMcqList = suggestedMcqList;
    }

    @NonNull
    @Override
    public SuggestedMCQsAdapter.SuggestedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.suggested_mcq_item, parent, false);
        return new SuggestedViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SuggestedMCQsAdapter.SuggestedViewHolder holder, int position )
    {
        // The count is the size of the set's question list, so a set holding 25 questions shows
        // "25"; getMcq() must not return null.
        holder.tvNoOfMcq.setText(String.valueOf(suggestedMcqList.get(position).getMcq().size()));
        holder.tvMcqName.setText(String.valueOf(suggestedMcqList.get(position).getName()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The completion flag picks the destination: an unfinished set goes to answering,
                // a finished one to its analysis.
                if(!suggestedMcqList.get(position).getMcqCompleted())
                {
                    Intent intent = new Intent(context, QuestionActivity.class);
                    intent.putExtra("publicId",suggestedMcqList.get(position).getPublicId());
                    context.startActivity(intent);
                }
                else
                {
                    Intent intent = new Intent(context, CompletedMCQAnalysisActivity.class);
                    intent.putExtra("publicId",suggestedMcqList.get(position).getPublicId());
                    context.startActivity(intent);
                }

            }
        });
    }


    @Override
    public int getItemCount() {
        return suggestedMcqList.size();
    }

    public class SuggestedViewHolder extends RecyclerView.ViewHolder
    {
        CustomFontTextView tvNoOfMcq,tvMcqName;
        AppCompatImageView ivIcon;

        public SuggestedViewHolder(View itemView){
            super(itemView);

            tvNoOfMcq  = itemView.findViewById(R.id.txt_no_of_mcq);
            tvMcqName = itemView.findViewById(R.id.txt_mcq_name);
            ivIcon = itemView.findViewById(R.id.iv_icon);
        }

    }
}
