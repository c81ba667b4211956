/*
 * Shows one numbered box per QuestionBoxModel and reports taps back through
 * QuestionBoxItemClickListener. onBindViewHolder colours the number from the saved theme and picks
 * the box border from the item's status string. getItemCount reads the same list, so that list is
 * the only data source. The constructor stores a reference to the caller's list rather than a copy
 * of it, so the caller must notify the adapter after changing the list.
 */
package com.zaldator.adapter;

import android.annotation.SuppressLint;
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

public class TestQuestionBoxAdapter extends RecyclerView.Adapter<TestQuestionBoxAdapter.QuestionViewHolder> {

    private final Context context;
    private final List<QuestionBoxModel> modelList;
    private final QuestionBoxItemClickListener listener;

    public TestQuestionBoxAdapter(Context context, List<QuestionBoxModel> modelList, QuestionBoxItemClickListener listener) {
        this.context = context;
        this.modelList = modelList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public TestQuestionBoxAdapter.QuestionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.question_box_item, parent, false);
        return new TestQuestionBoxAdapter.QuestionViewHolder(view);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBindViewHolder(@NonNull TestQuestionBoxAdapter.QuestionViewHolder holder, int position) {

        // Only the exact value "Dark" selects the off-white text; any other stored theme, an unset
        // one included, falls to black. Both branches set a colour, so a recycled holder never
        // keeps the previous item's colour.
        if (Preferences.getInstance().getPrefValue(Preferences.getInstance().pref_theme).equals("Dark")) {
            holder.tvIndex.setTextColor(ContextCompat.getColor(context, R.color.off_white));
        } else {
            holder.tvIndex.setTextColor(ContextCompat.getColor(context, R.color.black));
        }
        // Boxes are numbered from one: position 0 shows "1" and position 9 shows "10".
        holder.tvIndex.setText(String.valueOf(position + 1));

        // Status is compared ignoring case, so "true" or "TRUE" gives green, "skip" gives yellow,
        // and any other value gets the default border. The status must be non-null, because the
        // comparison is called on it.
        if (modelList.get(position).getStatus().equalsIgnoreCase("true")) {
            holder.itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_border_green));
        } else if (modelList.get(position).getStatus().equalsIgnoreCase("skip")) {
            holder.itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_border_yellow));
        } else {
            holder.itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_boader_solution));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the zero-based adapter position, which is one lower than the number shown
                // in the box.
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

        public QuestionViewHolder(@NonNull View itemView) {
            super(itemView);

            // Looked up once per holder, so each bind only sets text, colour and background.
            tvIndex = itemView.findViewById(R.id.tv_index);

        }
    }

}
