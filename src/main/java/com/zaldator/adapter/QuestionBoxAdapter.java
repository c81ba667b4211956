/*
 * Shows one numbered box per question model, with a border chosen by that model's status string,
 * and reports taps to a listener by row position.
 */
package com.zaldator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldator.R;
import com.zaldator.customview.CustomFontTextView;
import com.zaldator.interfaces.QuestionBoxItemClickListener;
import com.zaldator.model_resposne.QuestionBoxModel;

import java.util.List;

public class QuestionBoxAdapter extends RecyclerView.Adapter<QuestionBoxAdapter.QuestionViewHolder> {
    private Context context;
    private List<QuestionBoxModel> modelList;
    private QuestionBoxItemClickListener listener;
    public QuestionBoxAdapter(Context context, List<QuestionBoxModel> questionBoxModelList,QuestionBoxItemClickListener listener) {
        this.context = context;
        this.modelList=questionBoxModelList;
        this.listener=listener;
    }

    @NonNull
    @Override
    public QuestionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.question_box_item, parent, false);
        return new QuestionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull QuestionViewHolder holder, int position) {
        // Labels are 1-based, so position 0 shows 1.
        holder.tvIndex.setText((position+1)+"");
        // Status is compared ignoring case: true gives the green border, skip the red one and any
        // other value the black one. Every branch sets a background, so a recycled box never keeps
        // a colour from its earlier row.
        if (modelList.get(position).getStatus().equalsIgnoreCase("true")){
            holder.itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_border_green));
        }else if (modelList.get(position).getStatus().equalsIgnoreCase("skip")){
            holder.itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_border_red));
        }else {
            holder.itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_bodaer_black1));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position sent is the one captured at this bind.
                listener.questionItemOnClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, because size() is called on it directly. It is the caller's
        // list, so changes to it appear after a notify call.
        return modelList.size();
    }


    public class QuestionViewHolder extends RecyclerView.ViewHolder {
        CustomFontTextView tvIndex;

        public QuestionViewHolder(@NonNull View itemView) {
            super(itemView);
            tvIndex = itemView.findViewById(R.id.tv_index);

        }


    }
}
