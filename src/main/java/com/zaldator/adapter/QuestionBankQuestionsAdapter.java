/*
 * Binds a list of four-option multiple-choice questions to RecyclerView rows and records the
 * user's pick in each question model. onBindViewHolder first styles the row from the stored theme
 * and font preferences. It then restores the row from the model: an answered question shows its
 * picked slot as right or wrong, the correct slot and the solution, and a skipped one shows the
 * correct slot, the skip label and the solution. A tap on an unanswered, unskipped row goes
 * through updateUI, which writes the pick to the model, colours the slots, reveals the solution
 * and then tells the listener. onSkippedQuestion marks a row skipped when called from outside,
 * working on a view the caller passes in.
 */
package com.zaldator.adapter;

import android.annotation.SuppressLint;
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
import com.zaldator.interfaces.QuestionBankQuestionItemONClick;
import com.zaldator.model_resposne.SingleQuestionBankMcqResponse;
import com.zaldator.utils.Preferences;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.List;

/**
 * The list is kept by reference. updateUI and onSkippedQuestion change its models in place, so the
 * caller's list holds the same user answers and skip flags the rows show.
 */
public class QuestionBankQuestionsAdapter extends RecyclerView.Adapter<QuestionBankQuestionsAdapter.RecViewHolder> {
    private Context context;
    private List<SingleQuestionBankMcqResponse.QuestionBankQuestion> list;
    private QuestionBankQuestionItemONClick questionItem;
    /**
     * Slot index (0-3) of the saved pick when that pick is wrong, otherwise -1. It is reset at the
     * start of every bind and only read within that same bind.
     */
    private int selectedUserWrongAnswer = -1;
    /**
     * Slot index (0-3) of the saved pick when that pick is correct. If it is still -1 after the
     * search in a bind that has a saved answer, the wrong-answer path is taken.
     */
    private int selectedUserRightAnswer = -1;


    public QuestionBankQuestionsAdapter(Context context, List<SingleQuestionBankMcqResponse.QuestionBankQuestion> list, QuestionBankQuestionItemONClick questionItem) {
        this.context = context;
        this.list = list;
        this.questionItem = questionItem;
    }

    /**
     * Looks up each child view of questoin_item once. Slots one to four hold answer indexes 0 to
     * 3, and each slot pairs an answer text view with a tvOption circle label.
     */
    public static class RecViewHolder extends RecyclerView.ViewHolder {
        private CustomFontTextView tvQuestion;
        private LinearLayout llParent;
        private PhotoView ivQuestion;
        private PhotoView ivSolution;
        private CustomFontTextView tvAnsOne;
        private CustomFontTextView tvAnsTwo;
        private CustomFontTextView tvAnsThree;
        private CustomFontTextView tvAnsFour;
        private LinearLayout llQueOne;
        private LinearLayout llQueTwo;
        private LinearLayout llQueThree;
        private LinearLayout llQueFour;
        private CustomFontTextView tvSolution;
        private LinearLayout llSolution;
        private CustomFontTextView tvSkip;
        private CustomFontTextView tvOptionOne;
        private CustomFontTextView tvOptionTwo;
        private CustomFontTextView tvOptionThree;
        private CustomFontTextView tvOptionFour;
        public RecViewHolder(@NonNull View itemView) {
            super(itemView);
            llParent = itemView.findViewById(R.id.ll_parent);
            tvQuestion = itemView.findViewById(R.id.tv_question);
            tvAnsOne = itemView.findViewById(R.id.tv_ans_one);
            tvAnsTwo = itemView.findViewById(R.id.tv_ans_two);
            tvAnsThree = itemView.findViewById(R.id.tv_ans_three);
            // The fourth answer view uses the id tv_answer_four, not the tv_ans_ pattern of the
            // other three.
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


    @NonNull
    @Override
    public RecViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching applies the item XML's layout params and
        // leaves attaching the row to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.questoin_item, parent, false);
        return new RecViewHolder(view);
    }



    /**
     * Text is set from model strings without resources, which is why the SetTextI18n lint check is
     * suppressed.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecViewHolder holder, int position) {
        // Styling is applied again on every bind because a recycled holder keeps the colours and
        // backgrounds an earlier row left, including right or wrong slot borders. Resetting all
        // five panel backgrounds here clears them. Any theme value other than Dark gets the light
        // styling.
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
        // Small maps to _12ssp and Medium to _14ssp, and any other value falls to _16ssp.
        // getDimension returns pixels, so COMPLEX_UNIT_PX keeps the size from being scaled a
        // second time.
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
        // Clear the shared pick indexes so a match found for an earlier row cannot carry over into
        // this one.
        selectedUserRightAnswer = -1;
        selectedUserWrongAnswer = -1;
        SingleQuestionBankMcqResponse.QuestionBankQuestion questionBankQuestion = list.get(position);
        // The listener hears of every bind, with its position and model, before the row is filled.
        questionItem.adapterPosition(position, questionBankQuestion);
        // The solution panel and skip label start hidden, and the answered and skipped branches
        // below show them again.
        holder.llSolution.setVisibility(View.GONE);
        holder.tvSkip.setVisibility(View.GONE);
        holder.tvQuestion.setText(questionBankQuestion.getQuestion());
        // The question needs at least four answers, and get(0) to get(3) fill the slots in list
        // order. Entries after the fourth are never shown.
        holder.tvAnsOne.setText(questionBankQuestion.getQuestionBankAnswers().get(0).getAnswer());
        holder.tvAnsTwo.setText(questionBankQuestion.getQuestionBankAnswers().get(1).getAnswer());
        holder.tvAnsThree.setText(questionBankQuestion.getQuestionBankAnswers().get(2).getAnswer());
        holder.tvAnsFour.setText(questionBankQuestion.getQuestionBankAnswers().get(3).getAnswer());
        // Enable all four slots again, because a recycled holder may have three slots disabled by
        // a tap on an earlier row.
        holder.llQueOne.setEnabled(true);
        holder.llQueTwo.setEnabled(true);
        holder.llQueThree.setEnabled(true);
        holder.llQueFour.setEnabled(true);
        // TextUtils.isEmpty treats null and an empty string alike, so either hides the image.
        if (TextUtils.isEmpty(questionBankQuestion.getQuestionImage())) {
            holder.ivQuestion.setVisibility(View.GONE);
        } else {
            holder.ivQuestion.setVisibility(View.VISIBLE);
            Glide.with(context).load(questionBankQuestion.getQuestionImage()).into(holder.ivQuestion);
        }
        if (TextUtils.isEmpty(questionBankQuestion.getQuestion())) {
            holder.tvQuestion.setVisibility(View.GONE);
        } else {
            holder.tvQuestion.setVisibility(View.VISIBLE);
            holder.tvQuestion.setText(questionBankQuestion.getQuestion());
        }
        // A saved answer takes priority over the skip flag. The saved value is compared with each
        // answer's publicId, and the first match decides right or wrong from its isCorrectAnswer
        // string, which must equal true in any case. For example, with answers A to D, C correct
        // and B's id saved, the loop stops at i=1 and sets selectedUserWrongAnswer=1. Slot two
        // then turns wrong and slot three right.
        if (!TextUtils.isEmpty(questionBankQuestion.getUserAnswer())) {
            for (int i = 0; i < questionBankQuestion.getQuestionBankAnswers().size(); i++) {
                if (questionBankQuestion.getUserAnswer().equals(questionBankQuestion.getQuestionBankAnswers().get(i).getPublicId())) {
                    if (questionBankQuestion.getQuestionBankAnswers().get(i).getIsCorrectAnswer().equalsIgnoreCase("true")) {
                        selectedUserRightAnswer = i;
                    } else {
                        selectedUserWrongAnswer = i;
                    }
                    break;
                }
            }
            // If no id matched, both indexes stay -1. updateWrongAnswerUI(-1) then changes
            // nothing, and only the correct slots are marked.
            if (selectedUserRightAnswer != -1) {
                updateRightAnswerUI(selectedUserRightAnswer, holder);
            } else {
                updateWrongAnswerUI(selectedUserWrongAnswer, holder);
                // Every answer flagged correct is marked, not only the first.
                for (int j = 0; j < questionBankQuestion.getQuestionBankAnswers().size(); j++) {
                    if (questionBankQuestion.getQuestionBankAnswers().get(j).getIsCorrectAnswer().equalsIgnoreCase("true")) {
                        updateRightAnswerUI(j, holder);
                    }
                }
            }
            // On a rebind the panel appears without the slide-up animation that plays when an
            // answer is first picked.
            holder.llSolution.setVisibility(View.VISIBLE);
            setQuestionAnswer(questionBankQuestion, holder);
        } else if (questionBankQuestion.getSkip()) {
            for (int j = 0; j < questionBankQuestion.getQuestionBankAnswers().size(); j++) {
                if (questionBankQuestion.getQuestionBankAnswers().get(j).getIsCorrectAnswer().equalsIgnoreCase("true")) {
                    updateRightAnswerUI(j, holder);
                    holder.tvSkip.setVisibility(View.VISIBLE);
                    holder.llSolution.setVisibility(View.VISIBLE);
                    setQuestionAnswer(questionBankQuestion, holder);
                }
            }
        }
        // The tap disables the other three slots before any check, so this also happens on an
        // answered or skipped row, and the tapped slot stays enabled. The guard reads the model at
        // tap time, so a question answered or skipped since this bind is not answered again.
        // position and the model are the ones captured at this bind.
        holder.llQueOne.setOnClickListener(v -> {
            holder.llQueTwo.setEnabled(false);
            holder.llQueThree.setEnabled(false);
            holder.llQueFour.setEnabled(false);
            if (TextUtils.isEmpty(questionBankQuestion.getUserAnswer()) && !questionBankQuestion.getSkip()) {
                updateUI(holder.llQueOne, holder, questionBankQuestion, 0, position);
            }
        });
        // Slot two passes answer index 1 and disables the other three slots, following the same
        // guard as slot one.
        holder.llQueTwo.setOnClickListener(v -> {
            holder.llQueThree.setEnabled(false);
            holder.llQueFour.setEnabled(false);
            holder.llQueOne.setEnabled(false);
            if (TextUtils.isEmpty(questionBankQuestion.getUserAnswer()) && !questionBankQuestion.getSkip()) {
                updateUI(holder.llQueTwo, holder, questionBankQuestion, 1, position);
            }
        });
        // Slot three passes answer index 2.
        holder.llQueThree.setOnClickListener(v -> {
            holder.llQueTwo.setEnabled(false);
            holder.llQueFour.setEnabled(false);
            holder.llQueOne.setEnabled(false);
            if (TextUtils.isEmpty(questionBankQuestion.getUserAnswer()) && !questionBankQuestion.getSkip()) {
                updateUI(holder.llQueThree, holder, questionBankQuestion, 2, position);
            }
        });
        // Slot four passes answer index 3.
        holder.llQueFour.setOnClickListener(v -> {
            holder.llQueTwo.setEnabled(false);
            holder.llQueThree.setEnabled(false);
            holder.llQueOne.setEnabled(false);
            if (TextUtils.isEmpty(questionBankQuestion.getUserAnswer()) && !questionBankQuestion.getSkip()) {
                updateUI(holder.llQueFour, holder, questionBankQuestion,3,position);
            }
        });
    }

    /**
     * Marks the question at currentPosition as skipped and shows its correct slot and solution
     * with the slide-up animation. view must be that row's item view, because a new RecViewHolder
     * is built on it only to find the same child views again. The break marks only the first
     * answer flagged correct, whereas a rebind marks all of them.
     */
    public void onSkippedQuestion(int currentPosition, View view) {
        SingleQuestionBankMcqResponse.QuestionBankQuestion questionBankQuestion = list.get(currentPosition);
        RecViewHolder holder = new RecViewHolder(view);
        for (int j = 0; j < list.get(currentPosition).getQuestionBankAnswers().size(); j++) {
            if (list.get(currentPosition).getQuestionBankAnswers().get(j).getIsCorrectAnswer().equalsIgnoreCase("true")) {
                updateRightAnswerUI(j, holder);
                break;
            }
        }
        // Setting the flag makes later binds take the skipped branch and makes the tap guard
        // ignore this row.
        list.get(currentPosition).setSkip(true);
        Animation revealAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_up_dialog);
        holder.llSolution.setVisibility(View.VISIBLE);
        holder.llSolution.startAnimation(revealAnimation);
        setQuestionAnswer(questionBankQuestion, holder);
        holder.tvSkip.setVisibility(View.VISIBLE);
        // All four slots are disabled, unlike a tap, which leaves the tapped slot enabled.
        holder.llQueTwo.setEnabled(false);
        holder.llQueThree.setEnabled(false);
        holder.llQueOne.setEnabled(false);
        holder.llQueFour.setEnabled(false);
    }

    /**
     * Fills the solution panel. The solution image and text each hide on their own when null or
     * empty, so the panel can show image only, text only, both or neither. The image value is
     * handed to Glide as given.
     */
    private void setQuestionAnswer(SingleQuestionBankMcqResponse.QuestionBankQuestion questionBankQuestion, RecViewHolder holder) {
        if (TextUtils.isEmpty(questionBankQuestion.getSolutionImage())) {
            holder.ivSolution.setVisibility(View.GONE);
        } else {
            holder.ivSolution.setVisibility(View.VISIBLE);
            Glide.with(context).load(questionBankQuestion.getSolutionImage()).into(holder.ivSolution);
        }
        if (TextUtils.isEmpty(questionBankQuestion.getSolution())) {
            holder.tvSolution.setVisibility(View.GONE);
        } else {
            holder.tvSolution.setVisibility(View.VISIBLE);
            String description = questionBankQuestion.getSolution();
            // Each newline becomes the characters <br>, so a line break between a and b yields
            // a<br>b, which is then set as the view's text.
            description = description.replace("\n", "<br>");
            holder.tvSolution.setText(description);
        }
    }

    /**
     * tappedSlot is whichever of the four slots was tapped, and answerIndex is its answer (0-3).
     * The pick is written to the model before the listener is told, so a rebind triggered by the
     * listener already sees the question as answered.
     */
    private void updateUI(LinearLayout tappedSlot, RecViewHolder holder, SingleQuestionBankMcqResponse.QuestionBankQuestion questionBankQuestion, int answerIndex, int position) {
        // A correct pick colours only the tapped slot. A wrong pick colours the tapped slot wrong
        // and then marks every answer flagged correct, matching the layout a later bind rebuilds
        // from the saved answer.
        if (questionBankQuestion.getQuestionBankAnswers().get(answerIndex).getIsCorrectAnswer().equalsIgnoreCase("true")) {
            tappedSlot.setBackground(ContextCompat.getDrawable(context, R.drawable.ronded_border_right_answer));
            // The stored value is the answer's publicId, which is what onBindViewHolder compares
            // against to restore the pick.
            questionBankQuestion.setUserAnswer(questionBankQuestion.getQuestionBankAnswers().get(answerIndex).getPublicId());
        } else {
            tappedSlot.setBackground(ContextCompat.getDrawable(context, R.drawable.ronded_border_wrong_answer));
            questionBankQuestion.setUserAnswer(questionBankQuestion.getQuestionBankAnswers().get(answerIndex).getPublicId());
            for (int j = 0; j < questionBankQuestion.getQuestionBankAnswers().size(); j++) {
                if (questionBankQuestion.getQuestionBankAnswers().get(j).getIsCorrectAnswer().equalsIgnoreCase("true")) {
                    updateRightAnswerUI(j, holder);
                }
            }
        }
        // The animation and the visibility change happen in the same call, so the panel slides up
        // as it appears.
        Animation revealAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_up_dialog);
        holder.llSolution.startAnimation(revealAnimation);
        holder.llSolution.setVisibility(View.VISIBLE);
        setQuestionAnswer(questionBankQuestion, holder);
        questionItem.questionItemClick(questionBankQuestion, position, answerIndex);
    }

    /**
     * Maps an answer index to its slot and gives that slot the right-answer border. An index
     * outside 0-3 matches no case and leaves every slot unchanged.
     */
    private void updateRightAnswerUI(int j, RecViewHolder holder) {
        switch (j) {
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
     * Same mapping with the wrong-answer border. It is called with -1 when a saved answer id
     * matched no option, and then changes nothing.
     */
    private void updateWrongAnswerUI(int j, RecViewHolder holder) {
        switch (j) {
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
        // A null list counts as zero rows. The bind path still reads the list directly once rows
        // exist.
        return (list == null) ? 0 : list.size();
    }
}
