/*
 * Renders each multiple-choice question of a test as a row with question text, an optional
 * question image and four answer rows. onBindViewHolder restyles every row from the stored theme
 * and font preferences, then fills it from the Mcq at that position. It restores any earlier
 * choice by matching the stored user answer against each option's public id, then wires the four
 * answer rows. A tap redraws the highlight through showSelection, then updateUI writes the chosen
 * option's public id back into the Mcq and reports the question, position and option index to the
 * TestQuestionItemClickListener. Because the choice lives in the shared Mcq objects, rebinding a
 * row later shows the same highlight.
 */
package com.zaldator.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zaldator.R;
import com.zaldator.customview.CustomFontTextView;
import com.zaldator.interfaces.TestQuestionItemClickListener;
import com.zaldator.model_resposne.SingleTestResponse;
import com.zaldator.utils.Preferences;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.List;
import java.util.Objects;

public class TestQuestionAdapter extends RecyclerView.Adapter<TestQuestionAdapter.RecViewHolder> {

    private Context context;
    /**
     * Questions shared with the caller. Answers picked here are written into these same objects,
     * so the caller sees them without any copy being returned.
     */
    private List<SingleTestResponse.Mcq> questionList;
    private boolean isPaused = false;
    private TestQuestionItemClickListener listener;
    private int pausedPosition;

    public TestQuestionAdapter(Context context, List<SingleTestResponse.Mcq> questionList, TestQuestionItemClickListener listener) {
        this.context = context;
        this.questionList = questionList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.test_question_item, parent, false);
        return new RecViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecViewHolder holder, final int position) {

        // Every bind resets the parent background, text colours, row borders and index circles for
        // the current theme. This clears any highlight a recycled holder kept from another
        // question before the saved answer is reapplied further down.
        if (Objects.requireNonNull(Preferences.getInstance()).getPrefValue("pref_theme").equals("Dark")) {
            holder.llParent.setBackground(ContextCompat.getDrawable(context, R.color.black));
            holder.tvQuestion.setTextColor(ContextCompat.getColor(context, R.color.off_white));
            holder.tvAnsOne.setTextColor(ContextCompat.getColor(context, R.color.off_white));
            holder.tvAnsTwo.setTextColor(ContextCompat.getColor(context, R.color.off_white));
            holder.tvAnsThree.setTextColor(ContextCompat.getColor(context, R.color.off_white));
            holder.tvAnsFour.setTextColor(ContextCompat.getColor(context, R.color.off_white));

            holder.llQueOne.setBackground(ContextCompat.getDrawable(context, R.drawable.rectangle_boader_test_question_dark));
            holder.llQueTwo.setBackground(ContextCompat.getDrawable(context, R.drawable.rectangle_boader_test_question_dark));
            holder.llQueThree.setBackground(ContextCompat.getDrawable(context, R.drawable.rectangle_boader_test_question_dark));
            holder.llQueFour.setBackground(ContextCompat.getDrawable(context, R.drawable.rectangle_boader_test_question_dark));

            holder.tvOptionOne.setBackground(ContextCompat.getDrawable(context, R.drawable.que_index_circle_dark));
            holder.tvOptionTwo.setBackground(ContextCompat.getDrawable(context, R.drawable.que_index_circle_dark));
            holder.tvOptionThree.setBackground(ContextCompat.getDrawable(context, R.drawable.que_index_circle_dark));
            holder.tvOptionFour.setBackground(ContextCompat.getDrawable(context, R.drawable.que_index_circle_dark));

        } else {
            // Any theme value other than "Dark" gets the light styling.
            holder.llParent.setBackground(ContextCompat.getDrawable(context, R.color.white));
            holder.tvQuestion.setTextColor(ContextCompat.getColor(context, R.color.black));
            holder.tvAnsOne.setTextColor(ContextCompat.getColor(context, R.color.black));
            holder.tvAnsTwo.setTextColor(ContextCompat.getColor(context, R.color.black));
            holder.tvAnsThree.setTextColor(ContextCompat.getColor(context, R.color.black));
            holder.tvAnsFour.setTextColor(ContextCompat.getColor(context, R.color.black));

            holder.llQueOne.setBackground(ContextCompat.getDrawable(context, R.drawable.rectangle_boader_test_question));
            holder.llQueTwo.setBackground(ContextCompat.getDrawable(context, R.drawable.rectangle_boader_test_question));
            holder.llQueThree.setBackground(ContextCompat.getDrawable(context, R.drawable.rectangle_boader_test_question));
            holder.llQueFour.setBackground(ContextCompat.getDrawable(context, R.drawable.rectangle_boader_test_question));

            holder.tvOptionOne.setBackground(ContextCompat.getDrawable(context, R.drawable.que_index_circle));
            holder.tvOptionTwo.setBackground(ContextCompat.getDrawable(context, R.drawable.que_index_circle));
            holder.tvOptionThree.setBackground(ContextCompat.getDrawable(context, R.drawable.que_index_circle));
            holder.tvOptionFour.setBackground(ContextCompat.getDrawable(context, R.drawable.que_index_circle));

        }

        // getDimension returns pixels already scaled for the device, so sizes are set in
        // COMPLEX_UNIT_PX to avoid a second scaling. "Small" maps to _12ssp, "Medium" to _14ssp,
        // and any other value, including an unset one, to _16ssp.
        if (Objects.requireNonNull(Preferences.getInstance()).getPrefValue("pref_font").equals("Small")) {
            holder.tvQuestion.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen._12ssp));
            holder.tvAnsOne.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen._12ssp));
            holder.tvAnsTwo.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen._12ssp));
            holder.tvAnsThree.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen._12ssp));
            holder.tvAnsFour.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen._12ssp));

            holder.tvOptionOne.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen._12ssp));
            holder.tvOptionTwo.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen._12ssp));
            holder.tvOptionThree.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen._12ssp));
            holder.tvOptionFour.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen._12ssp));


        } else if (Objects.requireNonNull(Preferences.getInstance()).getPrefValue("pref_font").equals("Medium")) {
            holder.tvQuestion.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen._14ssp));
            holder.tvAnsOne.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen._14ssp));
            holder.tvAnsTwo.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen._14ssp));
            holder.tvAnsThree.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen._14ssp));
            holder.tvAnsFour.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen._14ssp));

            holder.tvOptionOne.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen._14ssp));
            holder.tvOptionTwo.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen._14ssp));
            holder.tvOptionThree.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen._14ssp));
            holder.tvOptionFour.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen._14ssp));


        } else {
            holder.tvQuestion.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen._16ssp));
            holder.tvAnsOne.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen._16ssp));
            holder.tvAnsTwo.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen._16ssp));
            holder.tvAnsThree.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen._16ssp));
            holder.tvAnsFour.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen._16ssp));

            holder.tvOptionOne.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen._16ssp));
            holder.tvOptionTwo.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen._16ssp));
            holder.tvOptionThree.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen._16ssp));
            holder.tvOptionFour.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen._16ssp));
        }

        // Declared final so the four click handlers below can capture the Mcq of this bind.
        final SingleTestResponse.Mcq questionMCqModel = questionList.get(position);

        // Called on every bind, not only the first, so the listener hears about a position again
        // each time its row is rebound.
        listener.testAdapterPosition(position, questionMCqModel);

        holder.tvQuestion.setText(questionMCqModel.getQuestion());
        // Options are read at fixed indices 0 to 3, so every Mcq needs at least four qna entries
        // or get throws; entries beyond the fourth are not shown.
        holder.tvAnsOne.setText(questionMCqModel.getQna().get(0).getAnswer());
        holder.tvAnsTwo.setText(questionMCqModel.getQna().get(1).getAnswer());
        holder.tvAnsThree.setText(questionMCqModel.getQna().get(2).getAnswer());
        holder.tvAnsFour.setText(questionMCqModel.getQna().get(3).getAnswer());
        // The skip label starts hidden on each bind. It is shown again below only for an
        // unanswered question flagged as skipped.
        holder.tvSkip.setVisibility(View.GONE);

        //For setting Question
        if (TextUtils.isEmpty(questionMCqModel.getQuestionImage())) {
            // Image and text visibility are decided separately, so a question can show only an
            // image, only text, both or neither.
            holder.ivQuestion.setVisibility(View.GONE);
        } else {
            holder.ivQuestion.setVisibility(View.VISIBLE);
            Glide.with(context).load(questionMCqModel.getQuestionImage()).into(holder.ivQuestion);
        }

        if (TextUtils.isEmpty(questionMCqModel.getQuestion())) {
            holder.tvQuestion.setVisibility(View.GONE);
        } else {
            holder.tvQuestion.setVisibility(View.VISIBLE);
            holder.tvQuestion.setText(questionMCqModel.getQuestion());
        }

        //Restoring previous answer chosen by the user
        if (!TextUtils.isEmpty(questionMCqModel.getUserAnswer())) {
            // Compares the saved answer with each option's public id and highlights every option
            // that matches. A saved id matching no option leaves all rows unselected. A match at
            // index 4 or higher reaches setPreviousAnswer but hits no case.
            for (int i = 0; i < questionMCqModel.getQna().size(); i++) {
                if (questionMCqModel.getUserAnswer().equals(questionMCqModel.getQna().get(i).getPublicId())) {
                    setPreviousAnswer(i, holder);
                }
            }
        } else {
            // Only reached when no answer is saved, so an answered question never shows the skip
            // label even if its skip flag is set.
            if (questionMCqModel.getSkipTest()) {
                holder.tvSkip.setVisibility(View.VISIBLE);
            }
        }

        // Each handler highlights the row first and then updates the model. The position and Mcq
        // it uses are the ones captured when this row was bound.
        holder.llQueOne.setOnClickListener(v -> {
            showSelection(holder, 0);
            updateUI(questionMCqModel, 0, position);
        });

        holder.llQueTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelection(holder, 1);
                updateUI(questionMCqModel, 1, position);
            }
        });

        holder.llQueThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelection(holder, 2);
                updateUI(questionMCqModel, 2, position);
            }
        });

        holder.llQueFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelection(holder, 3);
                updateUI(questionMCqModel, 3, position);
            }
        });

    }

    /**
     * Applies the selected border to row 0 to 3: rectangle_boader_test_question_selected in the
     * dark theme and rectangle_boader_test_answer otherwise. An index outside 0 to 3 matches no
     * case and changes nothing. It never clears the other rows, so callers reset them first: bind
     * does this through its theme pass, and taps through showSelection.
     */
    private void setPreviousAnswer(int index, final RecViewHolder holder) {
        switch (index) {
            case 0:
                if (Objects.requireNonNull(Preferences.getInstance()).getPrefValue("pref_theme").equals("Dark")) {
                    holder.llQueOne.setBackground(ContextCompat.getDrawable(context, R.drawable.rectangle_boader_test_question_selected));
                } else {
                    holder.llQueOne.setBackground(ContextCompat.getDrawable(context, R.drawable.rectangle_boader_test_answer));
                }
                break;
            case 1:
                if (Objects.requireNonNull(Preferences.getInstance()).getPrefValue("pref_theme").equals("Dark")) {
                    holder.llQueTwo.setBackground(ContextCompat.getDrawable(context, R.drawable.rectangle_boader_test_question_selected));
                } else {
                    holder.llQueTwo.setBackground(ContextCompat.getDrawable(context, R.drawable.rectangle_boader_test_answer));
                }
                break;
            case 2:
                if (Objects.requireNonNull(Preferences.getInstance()).getPrefValue("pref_theme").equals("Dark")) {
                    holder.llQueThree.setBackground(ContextCompat.getDrawable(context, R.drawable.rectangle_boader_test_question_selected));
                } else {
                    holder.llQueThree.setBackground(ContextCompat.getDrawable(context, R.drawable.rectangle_boader_test_answer));
                }
                break;
            case 3:
                if (Objects.requireNonNull(Preferences.getInstance()).getPrefValue("pref_theme").equals("Dark")) {
                    holder.llQueFour.setBackground(ContextCompat.getDrawable(context, R.drawable.rectangle_boader_test_question_selected));
                } else {
                    holder.llQueFour.setBackground(ContextCompat.getDrawable(context, R.drawable.rectangle_boader_test_answer));
                }
                break;
        }
    }

    /**
     * Resets all four rows to the current theme's unselected drawable, then highlights the row at
     * index with the theme's selected drawable.
     */
    private void showSelection(final RecViewHolder holder, int index) {
        // Reads the theme again at tap time and picks the same unselected border the bind pass
        // uses for that theme, so resetting the rows here matches their bound look.
        int unselected = Objects.requireNonNull(Preferences.getInstance()).getPrefValue("pref_theme").equals("Dark")
                ? R.drawable.rectangle_boader_test_question_dark : R.drawable.rectangle_boader_test_question;
        holder.llQueOne.setBackground(ContextCompat.getDrawable(context, unselected));
        holder.llQueTwo.setBackground(ContextCompat.getDrawable(context, unselected));
        holder.llQueThree.setBackground(ContextCompat.getDrawable(context, unselected));
        holder.llQueFour.setBackground(ContextCompat.getDrawable(context, unselected));
        setPreviousAnswer(index, holder);
    }

    private void updateUI(SingleTestResponse.Mcq questionMCqModel, int index, int position) {
        // Stores the option's public id, the same value bind compares against, so the choice
        // survives scrolling and rebinding. qna must have an entry at index.
        questionMCqModel.setUserAnswer(questionMCqModel.getQna().get(index).getPublicId());
        // Called after the model is updated, so the listener already sees the new user answer on
        // the Mcq it receives.
        listener.testQuestionItemClick(questionMCqModel, position, index);
    }

    @Override
    public int getItemCount() {
        // A null list is reported as empty rather than failing.
        return questionList == null ? 0 : questionList.size();
    }

    /**
     * Holds the views of test_question_item. The answer texts, option index circles and answer
     * rows each come in sets of four that line up with qna indices 0 to 3.
     */
    public static class RecViewHolder extends RecyclerView.ViewHolder {

        private AppCompatTextView tvQuestion, tvAnsOne, tvAnsTwo, tvAnsThree, tvAnsFour;
        private CustomFontTextView tvSkip;
        /**
         * The question image goes into a PhotoView, which lets the user zoom it.
         */
        private PhotoView ivQuestion;
        private LinearLayout llParent;
        /**
         * Clickable answer rows whose backgrounds show the unselected or selected border.
         */
        private LinearLayout llQueOne, llQueTwo, llQueThree, llQueFour;


        /**
         * Index circles beside each answer, restyled for theme and font size on every bind.
         */
        private CustomFontTextView tvOptionOne, tvOptionTwo, tvOptionThree, tvOptionFour;

        public RecViewHolder(View itemView) {
            super(itemView);
            llParent = itemView.findViewById(R.id.ll_parent);
            tvQuestion = itemView.findViewById(R.id.tv_test_question);
            tvAnsOne = itemView.findViewById(R.id.tv_ans_one);
            tvAnsTwo = itemView.findViewById(R.id.tv_ans_two);
            tvAnsThree = itemView.findViewById(R.id.tv_ans_three);
            tvAnsFour = itemView.findViewById(R.id.tv_answer_four);
            tvSkip = itemView.findViewById(R.id.tv_skip);
            ivQuestion = itemView.findViewById(R.id.iv_question);
            llQueOne = itemView.findViewById(R.id.ll_que_one);
            llQueTwo = itemView.findViewById(R.id.ll_que_two);
            llQueThree = itemView.findViewById(R.id.ll_que_three);
            llQueFour = itemView.findViewById(R.id.ll_que_four);

            tvOptionOne = itemView.findViewById(R.id.tv_option_one);
            tvOptionTwo = itemView.findViewById(R.id.tv_option_two);
            tvOptionThree = itemView.findViewById(R.id.tv_option_three);
            tvOptionFour = itemView.findViewById(R.id.tv_option_four);
        }
    }

}
