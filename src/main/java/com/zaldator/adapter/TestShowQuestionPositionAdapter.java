/*
 * Draws one numbered position marker per Mcq and tells a TestShowQuestionSolutionListener which
 * marker was tapped, through onPositionClick. The marker's background follows the saved theme and
 * is set again on every bind. The count comes straight from the list the constructor stores by
 * reference, so the caller must notify the adapter after changing that list. This adapter uses the
 * same listener type as TestShowQuestionSolutionAdapter, so one object can serve both the markers
 * and the question pages.
 */
package com.zaldator.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldator.R;
import com.zaldator.customview.CustomFontTextView;
import com.zaldator.interfaces.TestShowQuestionSolutionListener;
import com.zaldator.model_resposne.SingleTestResponse;
import com.zaldator.utils.Preferences;

import java.util.List;

public class TestShowQuestionPositionAdapter extends RecyclerView.Adapter<TestShowQuestionPositionAdapter.TestViewHolder> {

    private Context context;
    private List<SingleTestResponse.Mcq> mcqList;
    private TestShowQuestionSolutionListener listener;


    public TestShowQuestionPositionAdapter(Context context, List<SingleTestResponse.Mcq> mcqList, TestShowQuestionSolutionListener listener) {
        this.context = context;
        this.mcqList = mcqList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public TestViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.test_question_solution_display_position_item, parent, false);
        return new TestViewHolder(view);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBindViewHolder(@NonNull TestViewHolder holder, int position) {

        // Labels start at one, so position 0 shows "1".
        holder.tvPosition.setText(String.valueOf(position + 1));

        // Only the exact string "Dark" picks the coloured circle; every other value, unset
        // included, gets the white circle. Both branches set a background, which resets recycled
        // holders.
        if (Preferences.getInstance().getPrefValue(Preferences.getInstance().pref_theme).equals("Dark")) {

            holder.llPosition.setBackground(ContextCompat.getDrawable(context, R.drawable.selected_rounded_colored_circle));
        } else {

            holder.llPosition.setBackground(ContextCompat.getDrawable(context, R.drawable.rounded_white_circle));
        }

        holder.llPosition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands back the zero-based position; the label shown on screen is one higher.
                listener.onPositionClick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mcqList.size();
    }

    public class TestViewHolder extends RecyclerView.ViewHolder {

        LinearLayout llPosition;
        CustomFontTextView tvPosition;


        public TestViewHolder(@NonNull View itemView) {
            super(itemView);

            llPosition = itemView.findViewById(R.id.ll_position);
            tvPosition = itemView.findViewById(R.id.tv_position);

        }
    }
}
