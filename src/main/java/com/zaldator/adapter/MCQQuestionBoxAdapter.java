/*
 * Draws numbered boxes, one per question, whose border shows each question's answer status. A
 * tapped box's index goes to a listener so the caller can move to that question. Numbers come from
 * the position, so the list order defines the question numbering.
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
import com.zaldator.utils.Preferences;

import java.util.List;

public class MCQQuestionBoxAdapter extends RecyclerView.Adapter<MCQQuestionBoxAdapter.QuestionViewHolder> {

    private List<QuestionBoxModel> modelList;
    private Context context;
    private QuestionBoxItemClickListener listener;

    public MCQQuestionBoxAdapter(Context context, List<QuestionBoxModel> modelList, QuestionBoxItemClickListener listener) {
        this.context = context;
        this.modelList = modelList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public QuestionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.question_box_item, parent, false);
        return new QuestionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(QuestionViewHolder holder, int position) {
        // The theme preference is read on every bind and must be non-null. Only the exact value
        // "Dark" switches the index text to off-white.
        if (Preferences.getInstance().getPrefValue("pref_theme").equals("Dark"))
            holder.tvIndex.setTextColor(ContextCompat.getColor(context, R.color.off_white));
        // Positions are zero-based, so the first box shows "1".
        holder.tvIndex.setText(String.valueOf(position + 1));
        // Status is matched without regard to case: "Correct" gives green, "INCORRECT" red and
        // "skip" yellow. Any other value falls back to the plain solution border. getStatus must
        // not return null.
        if (modelList.get(position).getStatus().equalsIgnoreCase("correct")) {
            holder.itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_border_green));
        } else if (modelList.get(position).getStatus().equalsIgnoreCase("incorrect")) {
            holder.itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_border_red));
        } else if (modelList.get(position).getStatus().equalsIgnoreCase("skip")) {
            holder.itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_border_yellow));
        } else
            holder.itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_boader_solution));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the adapter position rather than a question id, so the listener must
                // index the same list order.
                listener.questionItemOnClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return modelList.size();
    }

    public class QuestionViewHolder extends RecyclerView.ViewHolder {

        CustomFontTextView tvIndex;

        public QuestionViewHolder(View itemView) {
            super(itemView);
            tvIndex = itemView.findViewById(R.id.tv_index);
        }
    }
}
