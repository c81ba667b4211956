/*
 * Shows four-option multiple-choice questions in a RecyclerView, one question per row, and grades
 * a tap on an option against the option flagged correct. Each bind first restyles the row from the
 * theme and font preferences, then draws it from the Mcq model. Answered rows get their chosen and
 * correct options coloured and the solution shown, skipped rows get the correct option and a skip
 * label, and fresh rows stay plain. A tap goes through updateUI, which records the chosen option's
 * public id on the model, reveals the solution and notifies the QuestionItem listener;
 * onSkippedQuestion lets the caller mark a row skipped in a similar way. Because answer and skip
 * state live on the Mcq objects, a recycled or rebound row redraws the same state.
 */
package com.zaldator.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zaldator.R;
import com.zaldator.customview.CustomFontTextView;
import com.zaldator.interfaces.QuestionItem;
import com.zaldator.model_resposne.SingleMCQResponse;
import com.zaldator.utils.Preferences;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.List;

/**
 * Binds each position of the Mcq list into a questoin_item row and routes option taps back to the
 * QuestionItem listener; apart from the two scratch indices below it keeps no per-row state of its
 * own.
 */
public class QuestionAdapter extends RecyclerView.Adapter<QuestionAdapter.RecViewHolder> {

    /**
     * Backing list. Mcq entries are changed in place by setUserAnswer and setSkip, and
     * onBindViewHolder reads those fields back, so this list carries every row's answered or
     * skipped state.
     */
    private List<SingleMCQResponse.Mcq> list;
    private Context context;
    private QuestionItem questionItem;
    /**
     * Scratch option indices (0 to 3) for the answered branch of onBindViewHolder, with -1 meaning
     * none found. They are adapter fields shared by all rows, so each bind resets them before use.
     */
    private int selectedUserWrongAnswer = -1;
    private int selectedUserRightAnswer = -1;

    /**
     * Keeps the references as given; the adapter reads and mutates Mcq objects through this list
     * and calls back into questionItem on binds and taps.
     */
    public QuestionAdapter(Context context, List<SingleMCQResponse.Mcq> list, QuestionItem questionItem) {
        this.context = context;
        this.list = list;
        this.questionItem = questionItem;
    }

    @NonNull
    @Override
    public QuestionAdapter.RecViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false leaves attaching the row to RecyclerView, as the adapter contract
        // requires, while the parent still supplies layout params.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.questoin_item, parent, false);
        return new QuestionAdapter.RecViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final QuestionAdapter.RecViewHolder holder, int position) {
        // Every bind resets text colours and option backgrounds from the theme, which also wipes
        // right or wrong colouring left on a recycled holder before the answer state below is
        // drawn again. Any pref_theme value other than Dark gets the light drawables and black
        // text.
        if (Preferences.getInstance().getPrefValue("pref_theme").equals("Dark")) {
            holder.tvQuestion.setTextColor(ContextCompat.getColor(context, R.color.off_white));
            holder.tvSolution.setTextColor(ContextCompat.getColor(context, R.color.off_white));
            holder.tvAnsOne.setTextColor(ContextCompat.getColor(context, R.color.off_white));
            holder.tvAnsTwo.setTextColor(ContextCompat.getColor(context, R.color.off_white));
            holder.tvAnsThree.setTextColor(ContextCompat.getColor(context, R.color.off_white));
            holder.tvAnsFour.setTextColor(ContextCompat.getColor(context, R.color.off_white));
            holder.llQueOne.setBackground(ContextCompat.getDrawable(context, R.drawable.rectangle_boader_test_question_dark));
            holder.llQueTwo.setBackground(ContextCompat.getDrawable(context, R.drawable.rectangle_boader_test_question_dark));
            holder.llQueThree.setBackground(ContextCompat.getDrawable(context, R.drawable.rectangle_boader_test_question_dark));
            holder.llQueFour.setBackground(ContextCompat.getDrawable(context, R.drawable.rectangle_boader_test_question_dark));
            holder.llSolution.setBackground(ContextCompat.getDrawable(context, R.drawable.rectangle_boader_test_question_dark));
            holder.tvOptionOne.setBackground(ContextCompat.getDrawable(context, R.drawable.que_index_circle_dark));
            holder.tvOptionTwo.setBackground(ContextCompat.getDrawable(context, R.drawable.que_index_circle_dark));
            holder.tvOptionThree.setBackground(ContextCompat.getDrawable(context, R.drawable.que_index_circle_dark));
            holder.tvOptionFour.setBackground(ContextCompat.getDrawable(context, R.drawable.que_index_circle_dark));
        } else {
            holder.tvQuestion.setTextColor(ContextCompat.getColor(context, R.color.black));
            holder.tvSolution.setTextColor(ContextCompat.getColor(context, R.color.black));
            holder.tvAnsOne.setTextColor(ContextCompat.getColor(context, R.color.black));
            holder.tvAnsTwo.setTextColor(ContextCompat.getColor(context, R.color.black));
            holder.tvAnsThree.setTextColor(ContextCompat.getColor(context, R.color.black));
            holder.tvAnsFour.setTextColor(ContextCompat.getColor(context, R.color.black));
            holder.llQueOne.setBackground(ContextCompat.getDrawable(context, R.drawable.rectangle_boader_test_question));
            holder.llQueTwo.setBackground(ContextCompat.getDrawable(context, R.drawable.rectangle_boader_test_question));
            holder.llQueThree.setBackground(ContextCompat.getDrawable(context, R.drawable.rectangle_boader_test_question));
            holder.llQueFour.setBackground(ContextCompat.getDrawable(context, R.drawable.rectangle_boader_test_question));
            holder.llSolution.setBackground(ContextCompat.getDrawable(context, R.drawable.rectangle_boader_test_question));
            holder.tvOptionOne.setBackground(ContextCompat.getDrawable(context, R.drawable.que_index_circle));
            holder.tvOptionTwo.setBackground(ContextCompat.getDrawable(context, R.drawable.que_index_circle));
            holder.tvOptionThree.setBackground(ContextCompat.getDrawable(context, R.drawable.que_index_circle));
            holder.tvOptionFour.setBackground(ContextCompat.getDrawable(context, R.drawable.que_index_circle));
        }

        // getDimension returns pixels already scaled for the device, so sizes are set with
        // COMPLEX_UNIT_PX to avoid scaling twice. Small maps to _12ssp, Medium to _14ssp and any
        // other value to _16ssp.
        if (Preferences.getInstance().getPrefValue("pref_font").equals("Small")) {
            holder.tvQuestion.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen._12ssp));
            holder.tvSolution.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen._12ssp));
            holder.tvAnsOne.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen._12ssp));
            holder.tvAnsTwo.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen._12ssp));
            holder.tvAnsThree.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen._12ssp));
            holder.tvAnsFour.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen._12ssp));
            holder.tvOptionOne.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen._12ssp));
            holder.tvOptionTwo.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen._12ssp));
            holder.tvOptionThree.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen._12ssp));
            holder.tvOptionFour.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen._12ssp));
        } else if (Preferences.getInstance().getPrefValue("pref_font").equals("Medium")) {
            holder.tvQuestion.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen._14ssp));
            holder.tvSolution.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen._14ssp));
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
            holder.tvSolution.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen._16ssp));
            holder.tvAnsOne.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen._16ssp));
            holder.tvAnsTwo.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen._16ssp));
            holder.tvAnsThree.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen._16ssp));
            holder.tvAnsFour.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen._16ssp));
            holder.tvOptionOne.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen._16ssp));
            holder.tvOptionTwo.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen._16ssp));
            holder.tvOptionThree.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen._16ssp));
            holder.tvOptionFour.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen._16ssp));
        }

        // Reset the shared scratch indices so a previous row's match cannot carry into this one.
        selectedUserRightAnswer = -1;
        selectedUserWrongAnswer = -1;
        SingleMCQResponse.Mcq mcq = list.get(position);
        // Reports each bound position and its Mcq to the listener, on every bind, including
        // rebinds of the same row.
        questionItem.adapterPosition(position, mcq);
        // Hidden by default; only the answered and skipped branches below show the solution and
        // the skip label again.
        holder.llSolution.setVisibility(View.GONE);
        holder.tvSkip.setVisibility(View.GONE);
        // Assumes at least four qna entries; with fewer, List.get throws
        // IndexOutOfBoundsException. Entries past the fourth are not shown, though the loops below
        // still scan them.
        holder.tvAnsOne.setText(mcq.getQna().get(0).getAnswer());
        holder.tvAnsTwo.setText(mcq.getQna().get(1).getAnswer());
        holder.tvAnsThree.setText(mcq.getQna().get(2).getAnswer());
        holder.tvAnsFour.setText(mcq.getQna().get(3).getAnswer());

        // Re-enable all four options, since a tap on a recycled holder's options left three of
        // them disabled.
        holder.llQueOne.setEnabled(true);
        holder.llQueTwo.setEnabled(true);
        holder.llQueThree.setEnabled(true);
        holder.llQueFour.setEnabled(true);

        // An empty or null image reference hides the PhotoView; otherwise Glide loads it into the
        // view asynchronously.
        if (TextUtils.isEmpty(mcq.getQuestionImage())) {
            holder.ivQuestion.setVisibility(View.GONE);
        } else {
            holder.ivQuestion.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(mcq.getQuestionImage())
                    .into(holder.ivQuestion);
        }

        // A question can be image-only; empty text hides the text view.
        if (TextUtils.isEmpty(mcq.getQuestion())) {
            holder.tvQuestion.setVisibility(View.GONE);
        } else {
            holder.tvQuestion.setVisibility(View.VISIBLE);
            holder.tvQuestion.setText(mcq.getQuestion());
        }

        // Three states come from the model. No userAnswer and not skipped leaves the row plain and
        // tappable. No userAnswer but skipped shows the correct option, the skip label and the
        // solution. A userAnswer shows graded colouring and the solution. For example, with skip
        // true and index 1 flagged correct, option two gets the right-answer border and the
        // solution appears.
        if (TextUtils.isEmpty(mcq.getUserAnswer())) {
            if (mcq.getSkip()) {
                for (int i = 0; i < mcq.getQna().size(); i++) {
                    // Correctness is a string flag compared case-insensitively with true, so TRUE
                    // also counts; every flagged option is coloured, and the solution is filled
                    // once per flagged option.
                    if (mcq.getQna().get(i).getIsCorrectAnswer().equalsIgnoreCase("true")) {
                        updateRightAnswerUI(i, holder);
                        holder.tvSkip.setVisibility(View.VISIBLE);
                        holder.llSolution.setVisibility(View.VISIBLE);
                        setQuestionAnswer(mcq, holder);
                    }
                }
            }
        } else {
            // Find the option whose public id equals the stored userAnswer and record its index as
            // right or wrong; the loop stops at the first match.
            for (int i = 0; i < mcq.getQna().size(); i++) {
                if (mcq.getUserAnswer().equals(mcq.getQna().get(i).getPublicId())) {
                    if (mcq.getQna().get(i).getIsCorrectAnswer().equalsIgnoreCase("true")) {
                        selectedUserRightAnswer = i;
                    } else {
                        selectedUserWrongAnswer = i;
                    }
                    break;
                }
            }

            // Example: userAnswer matches index 2, which is flagged false, and index 0 is flagged
            // true. So selectedUserWrongAnswer is 2, option three gets the wrong border and option
            // one the right border. If no public id matches, both indices stay -1, the
            // wrong-answer switch matches no case and only the correct options are coloured.
            if (selectedUserRightAnswer != -1) {
                updateRightAnswerUI(selectedUserRightAnswer, holder);
            } else {
                updateWrongAnswerUI(selectedUserWrongAnswer, holder);
                for (int i = 0; i < mcq.getQna().size(); i++) {
                    if (mcq.getQna().get(i).getIsCorrectAnswer().equalsIgnoreCase("true")) {
                        updateRightAnswerUI(i, holder);
                    }
                }
            }
            holder.llSolution.setVisibility(View.VISIBLE);
            setQuestionAnswer(mcq, holder);
        }

        // A tap on an option first disables the other three, even when the question is already
        // answered or skipped. The guards then let updateUI run only for an unanswered, unskipped
        // question; because updateUI stores userAnswer, a second tap grades nothing. position is
        // the index this holder was bound at and goes on as adapterPos.
        holder.llQueOne.setOnClickListener(v -> {
            holder.llQueTwo.setEnabled(false);
            holder.llQueThree.setEnabled(false);
            holder.llQueFour.setEnabled(false);
            if (TextUtils.isEmpty(mcq.getUserAnswer())) {
                if (!mcq.getSkip()) {
                    updateUI(holder.llQueOne, holder, mcq, 0, position);
                }
            }
        });

        // Same as the first option but with index 1; the tapped box itself stays enabled.
        holder.llQueTwo.setOnClickListener(v -> {
            holder.llQueThree.setEnabled(false);
            holder.llQueFour.setEnabled(false);
            holder.llQueOne.setEnabled(false);
            if (TextUtils.isEmpty(mcq.getUserAnswer())) {
                if (!mcq.getSkip()) {
                    updateUI(holder.llQueTwo, holder, mcq, 1, position);
                }
            }
        });

        // Same pattern for option index 2.
        holder.llQueThree.setOnClickListener(v -> {
            holder.llQueTwo.setEnabled(false);
            holder.llQueFour.setEnabled(false);
            holder.llQueOne.setEnabled(false);
            if (TextUtils.isEmpty(mcq.getUserAnswer())) {
                if (!mcq.getSkip()) {
                    updateUI(holder.llQueThree, holder, mcq, 2, position);
                }
            }
        });

        // Same pattern for option index 3.
        holder.llQueFour.setOnClickListener(v -> {
            holder.llQueTwo.setEnabled(false);
            holder.llQueThree.setEnabled(false);
            holder.llQueOne.setEnabled(false);
            if (TextUtils.isEmpty(mcq.getUserAnswer())) {
                if (!mcq.getSkip()) {
                    updateUI(holder.llQueFour, holder, mcq, 3, position);
                }
            }
        });
    }

    /**
     * Fills the solution area from the Mcq, showing the solution image through Glide and the
     * solution text, each only when present. Callers make llSolution visible themselves.
     */
    private void setQuestionAnswer(SingleMCQResponse.Mcq mcq, RecViewHolder holder) {
        if (TextUtils.isEmpty(mcq.getSolutionImage())) {
            holder.ivSolution.setVisibility(View.GONE);
        } else {
            holder.ivSolution.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(mcq.getSolutionImage())
                    .into(holder.ivSolution);
        }

        if (TextUtils.isEmpty(mcq.getSolution())) {
            holder.tvSolution.setVisibility(View.GONE);
        } else {
            holder.tvSolution.setVisibility(View.VISIBLE);
            // Newlines become <br> tags before setText, so a solution of two lines split by a
            // newline is set as the two lines joined by <br>.
            String htmlString = mcq.getSolution().replace("\n", "<br>");
            holder.tvSolution.setText(htmlString);
        }
    }

    /**
     * Marks the row at position as skipped from outside the adapter. view must be that row's item
     * view from questoin_item, because a new RecViewHolder is built over it to look its children
     * up by id. Only the first option flagged correct is coloured here, whereas a later rebind
     * colours every flagged one. setSkip(true) makes later binds take the skipped branch and makes
     * the tap guards ignore this question; all four options on the given view are disabled.
     */
    public void onSkippedQuestion(int position, View view) {
        SingleMCQResponse.Mcq mcq = list.get(position);
        RecViewHolder holder = new RecViewHolder(view);
        for (int i = 0; i < list.get(position).getQna().size(); i++) {
            if (list.get(position).getQna().get(i).getIsCorrectAnswer().equalsIgnoreCase("true")) {
                updateRightAnswerUI(i, holder);
                break;
            }
        }
        list.get(position).setSkip(true);
        holder.llSolution.setVisibility(View.VISIBLE);
        setQuestionAnswer(mcq, holder);
        holder.tvSkip.setVisibility(View.VISIBLE);

        holder.llQueTwo.setEnabled(false);
        holder.llQueThree.setEnabled(false);
        holder.llQueOne.setEnabled(false);
        holder.llQueFour.setEnabled(false);
    }

    /**
     * optionIndex is the option (0 to 3) and adapterPos is the row in the list. Both are passed on
     * to questionItemClick.
     */
    private void updateUI(LinearLayout linearLayout, RecViewHolder holder, SingleMCQResponse.Mcq mcq, int optionIndex, int adapterPos) {
        // The chosen option's public id is stored as userAnswer in both branches, and later binds
        // and the tap guards read it to treat the question as answered.
        if (mcq.getQna().get(optionIndex).getIsCorrectAnswer().equalsIgnoreCase("true")) {
            linearLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.ronded_border_right_answer));
            mcq.setUserAnswer(mcq.getQna().get(optionIndex).getPublicId());
        } else {
            linearLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.ronded_border_wrong_answer));
            mcq.setUserAnswer(mcq.getQna().get(optionIndex).getPublicId());
            // On a wrong pick every option flagged correct also gets the right border, so both the
            // mistake and the answer show.
            for (int i = 0; i < mcq.getQna().size(); i++) {
                if (mcq.getQna().get(i).getIsCorrectAnswer().equalsIgnoreCase("true")) {
                    updateRightAnswerUI(i, holder);
                }
            }
        }
        // The solution area is made visible before the slide_up_dialog animation starts on it,
        // then filled with content.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.slide_up_dialog);
        holder.llSolution.setVisibility(View.VISIBLE);
        holder.llSolution.startAnimation(animation);
        setQuestionAnswer(mcq, holder);
        // The listener hears about the pick only after the model already holds the new userAnswer.
        questionItem.questionItemClick(mcq, adapterPos, optionIndex);
    }

    /**
     * Maps an option index 0 to 3 onto its box and gives it the right-answer border; any other
     * index, including -1, changes nothing.
     */
    private void updateRightAnswerUI(int position, RecViewHolder holder) {
        switch (position) {
            case 0:
                holder.llQueOne.setBackground(ContextCompat.getDrawable(context, R.drawable.ronded_border_right_answer));
                break;
            case 1:
                holder.llQueTwo.setBackground(ContextCompat.getDrawable(context, R.drawable.ronded_border_right_answer));
                break;
            case 2:
                holder.llQueThree.setBackground(ContextCompat.getDrawable(context, R.drawable.ronded_border_right_answer));
                break;
            case 3:
                holder.llQueFour.setBackground(ContextCompat.getDrawable(context, R.drawable.ronded_border_right_answer));
                break;
        }
    }

    /**
     * Wrong-answer counterpart with the same index mapping; a -1 from an unmatched userAnswer is
     * ignored.
     */
    private void updateWrongAnswerUI(int position, RecViewHolder holder) {
        switch (position) {
            case 0:
                holder.llQueOne.setBackground(ContextCompat.getDrawable(context, R.drawable.ronded_border_wrong_answer));
                break;
            case 1:
                holder.llQueTwo.setBackground(ContextCompat.getDrawable(context, R.drawable.ronded_border_wrong_answer));
                break;
            case 2:
                holder.llQueThree.setBackground(ContextCompat.getDrawable(context, R.drawable.ronded_border_wrong_answer));
                break;
            case 3:
                holder.llQueFour.setBackground(ContextCompat.getDrawable(context, R.drawable.ronded_border_wrong_answer));
                break;
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list and does not throw.
        return list == null ? 0 : list.size();
    }

    /**
     * Looks up the child views of a questoin_item row once, so binds and onSkippedQuestion reach
     * them through fields. The four llQue boxes, the tvAns texts and the tvOption labels run in
     * option order one to four.
     */
    public static class RecViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout llParent, llQueOne, llQueTwo, llQueThree, llQueFour, llSolution;
        private CustomFontTextView tvQuestion, tvAnsOne, tvAnsTwo, tvAnsThree, tvAnsFour, tvSolution, tvSkip, tvOptionOne, tvOptionTwo, tvOptionThree, tvOptionFour;
        private PhotoView ivQuestion, ivSolution;

        public RecViewHolder(View itemView) {
            super(itemView);
            llParent = itemView.findViewById(R.id.ll_parent);
            tvQuestion = itemView.findViewById(R.id.tv_question);
            tvAnsOne = itemView.findViewById(R.id.tv_ans_one);
            tvAnsTwo = itemView.findViewById(R.id.tv_ans_two);
            tvAnsThree = itemView.findViewById(R.id.tv_ans_three);
            tvAnsFour = itemView.findViewById(R.id.tv_answer_four);
            tvSolution = itemView.findViewById(R.id.tv_solution);
            tvSkip = itemView.findViewById(R.id.tv_skip);
            ivQuestion = itemView.findViewById(R.id.iv_question);
            ivSolution = itemView.findViewById(R.id.iv_solution);
            llQueOne = itemView.findViewById(R.id.ll_que_one);
            llQueTwo = itemView.findViewById(R.id.ll_que_two);
            llQueThree = itemView.findViewById(R.id.ll_que_three);
            llQueFour = itemView.findViewById(R.id.ll_que_four);
            llSolution = itemView.findViewById(R.id.ll_solution);
            tvOptionOne = itemView.findViewById(R.id.tv_option_one);
            tvOptionTwo = itemView.findViewById(R.id.tv_option_two);
            tvOptionThree = itemView.findViewById(R.id.tv_option_three);
            tvOptionFour = itemView.findViewById(R.id.tv_option_four);
        }
    }
}
