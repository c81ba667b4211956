/*
 * Shows each question-of-the-day entry as a row with a formatted date, an optional image and
 * optional question text, and opens a solution screen when a row is tapped. onCreateViewHolder
 * inflates a row, onBindViewHolder fills it from the entry at that index of the constructor's
 * list, and getItemCount reports that list's size. On a tap the entry is serialized to a JSON
 * string with Gson and sent as an Intent extra, so the target activity receives its own copy of
 * the data.
 */
package com.zaldator.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zaldator.R;
import com.zaldator.activity.ShowSingleQuestionSolutionActivity;
import com.zaldator.customview.CustomFontTextView;
import com.zaldator.model_resposne.QuestionOfTheDayListResponse;
import com.zaldator.utils.Constants;
import com.google.gson.Gson;

import java.util.List;

public class QuestionOfTheDayListAdapter extends RecyclerView.Adapter<QuestionOfTheDayListAdapter.QuestionsViewHolder> {

    private Context context;
    /**
     * Backing list, kept by reference rather than copied, so rows mirror it by index and the
     * owner's later changes show once the RecyclerView is notified.
     */
    private List<QuestionOfTheDayListResponse.Datum> questionOfTheDayListResponseList;

    public QuestionOfTheDayListAdapter(Context context, List<QuestionOfTheDayListResponse.Datum> questionOfTheDayListResponseList) {
        this.context = context;
        this.questionOfTheDayListResponseList = questionOfTheDayListResponseList;

    }

    @Override
    public QuestionsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.question_of_the_day_list_item, parent, false);
        return new QuestionsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(QuestionsViewHolder holder, final int position) {

        // The raw date on the entry goes through the shared Constants formatter before it is
        // displayed.
        holder.tvDate.setText(Constants.getInstance().getQuestionOfTheDayDate(questionOfTheDayListResponseList.get(position).getQuestionOfTheDayDate()));

        // TextUtils.isEmpty treats null and "" alike, so either hides the image. Visibility is set
        // in both branches because row views are recycled: a row that last showed an image would
        // otherwise stay visible for an entry without one.
        if (TextUtils.isEmpty(questionOfTheDayListResponseList.get(position).getQuestionImage())) {
            holder.ivQuestion.setVisibility(View.GONE);
        } else {
            holder.ivQuestion.setVisibility(View.VISIBLE);

            Glide.with(context).load(questionOfTheDayListResponseList.get(position).getQuestionImage())
                    .into(holder.ivQuestion);
        }

        // Same pattern as the image: null or empty text hides the view, and both branches set
        // visibility so a recycled row cannot keep the previous entry's state.
        if (TextUtils.isEmpty(questionOfTheDayListResponseList.get(position).getQuestion())) {
            holder.tvQuestion.setVisibility(View.GONE);
        } else {
            holder.tvQuestion.setVisibility(View.VISIBLE);
            holder.tvQuestion.setText(questionOfTheDayListResponseList.get(position).getQuestion());
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The entry goes over as JSON under "question", and "comeFrom" is set to
                // "questionOfTheDay" so the target screen can tell which list opened it.
                String questionJson = new Gson().toJson(questionOfTheDayListResponseList.get(position));
                Intent intent = new Intent(context, ShowSingleQuestionSolutionActivity.class);
                intent.putExtra("question", questionJson);
                intent.putExtra("comeFrom", "questionOfTheDay");
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return questionOfTheDayListResponseList.size();
    }

    /**
     * Looks up the date, question text and image views once per inflated row, so each bind reuses
     * them without calling findViewById again.
     */
    public class QuestionsViewHolder extends RecyclerView.ViewHolder {
        private CustomFontTextView tvDate,tvQuestion;
        private AppCompatImageView ivQuestion;

        public QuestionsViewHolder(View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvQuestion = itemView.findViewById(R.id.tv_question);
            ivQuestion = itemView.findViewById(R.id.iv_question);

        }
    }
}
