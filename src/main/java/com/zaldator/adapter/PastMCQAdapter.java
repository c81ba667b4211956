/*
 * Shows past-year question-bank sets as rows, each with a title, a fixed "Qbank" label, a rating,
 * a question count and a status icon. Taps are handed back through PastYearDataOnClickListener.
 * Every row uses the revision_item layout, whose root must be a LinearLayout because
 * onCreateViewHolder casts it. onBindViewHolder picks the status icon from two fields of each
 * item: completion first, then the paused position.
 */
package com.zaldator.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldator.R;
import com.zaldator.interfaces.PastYearDataOnClickListener;
import com.zaldator.model_resposne.PastYearMCQResponse;

import java.util.List;

public class PastMCQAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private String tabName;
    private Context context;
    private static final int TYPE_HEADER=0;
    private static final int TYPE_ITEM=1;
    private List<PastYearMCQResponse.Mcqs.Datum> mcqNewList;
    private PastYearDataOnClickListener listener;
    /**
     * Shared by all rows, but onBindViewHolder resets it to false at the start of each bind, so it
     * only reflects the row currently being bound.
     */
    private boolean isPausedMCQ;


    public PastMCQAdapter(Context context, List<PastYearMCQResponse.Mcqs.Datum> mcqNewList, String tabName, PastYearDataOnClickListener listener){
        this.context=context;
        this.mcqNewList=mcqNewList;
        this.tabName=tabName;
        this.listener=listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.revision_item, parent, false);
        // The cast fails with ClassCastException if the layout's root is not a LinearLayout.
        return new ViewHolderItem((LinearLayout) view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            isPausedMCQ=false;
            ((ViewHolderItem)holder).tvTitle.setText(mcqNewList.get(position).getName());
            ((ViewHolderItem)holder).tvType.setText("Qbank");
            ((ViewHolderItem)holder).tvRating.setText(String.valueOf(mcqNewList.get(position).getRating()));
            ((ViewHolderItem)holder).tvDuration.setText(mcqNewList.get(position).getNumberOfQuestion()+" "+"Ques");

            // Completion is checked first: a completed set shows the green completion icon even if
            // it also has a paused position.
            if (mcqNewList.get(position).getMcqCompleted()){
                ((ViewHolderItem)holder).ivIcon.setImageResource(R.drawable.download_complete);
                ColorStateList colorStateList=ColorStateList.valueOf(ContextCompat.getColor(context, R.color.green));
                ((ViewHolderItem)holder).ivIcon.setImageTintList(colorStateList);
            }else {
                // A paused position of -1 means no saved progress and gives the play icon in the
                // secondary colour. Any other value, such as 0 or 7, marks the set as paused and
                // gives the red pause icon.
                if (mcqNewList.get(position).getPausedPosition()!=-1){
                    isPausedMCQ=true;
                }
                if (isPausedMCQ){
                    ((ViewHolderItem)holder).ivIcon.setImageResource(R.drawable.round_pause_circle_filled_black_48pt_3x);
                    ColorStateList colorStateList=ColorStateList.valueOf(ContextCompat.getColor(context, R.color.red));
                    ((ViewHolderItem)holder).ivIcon.setImageTintList(colorStateList);
                }else {
                    ((ViewHolderItem)holder).ivIcon.setImageResource(R.drawable.round_play_circle_filled_black_48pt_3x);
                    ColorStateList colorStateList=ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorSecondary));
                    ((ViewHolderItem)holder).ivIcon.setImageTintList(colorStateList);
                }
            }

            ((ViewHolderItem)holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener receives both the item and the bind-time position, so it can
                    // act without looking the item up again.
                    listener.pastYearDataOnClick(mcqNewList.get(position),position);
                }
            });

    }
    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mcqNewList == null ? 0 : mcqNewList.size();
    }
    static class ViewHolderItem extends RecyclerView.ViewHolder {
        AppCompatTextView tvTitle,tvType,tvRating,tvDuration;
        AppCompatImageView ivIcon;
        ViewHolderItem(LinearLayout linearLayout) {
            super(linearLayout);
            tvTitle=linearLayout.findViewById(R.id.tv_title);
            tvType=linearLayout.findViewById(R.id.tv_type);
            tvRating=linearLayout.findViewById(R.id.tv_rate);
            tvDuration=linearLayout.findViewById(R.id.tv_duration);
            ivIcon=linearLayout.findViewById(R.id.iv_play);
        }
    }
}
