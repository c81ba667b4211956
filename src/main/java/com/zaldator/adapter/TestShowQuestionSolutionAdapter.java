/*
 * Renders one review page per Mcq, with the question text and image, four answer options, the
 * solution text and image, and a bookmark icon. Each bind first restyles every view from the saved
 * theme and font preferences. It then fills in the content and finally recolours option borders to
 * show the user's pick and the correct option or options. The two selectedUser fields are scratch
 * state shared only within a single bind and are reset at its start. The listener hears about
 * every bind through testQuestionAdapterPosition and about bookmark taps through
 * testBookmarkOnClick.
 */
package com.zaldator.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zaldator.R;
import com.zaldator.customview.CustomFontTextView;
import com.zaldator.interfaces.TestShowQuestionSolutionListener;
import com.zaldator.model_resposne.SingleTestResponse;
import com.zaldator.utils.Preferences;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.List;

public class TestShowQuestionSolutionAdapter extends RecyclerView.Adapter<TestShowQuestionSolutionAdapter.TestViewHolder> {

    private Context context;
    private List<SingleTestResponse.Mcq> mcqList;
    private TestShowQuestionSolutionListener listener;
    /**
     * Index of the option the user picked when that option is not correct, or -1. It is only
     * meaningful during one onBindViewHolder call.
     */
    private int selectedUserWrongAnswer = -1;
    /**
     * Index of the option the user picked when that option is correct, or -1. Like the
     * wrong-answer index, it is reset before each answer search.
     */
    private int selectedUserRightAnswer = -1;


    public TestShowQuestionSolutionAdapter(Context context, List<SingleTestResponse.Mcq> mcqList, TestShowQuestionSolutionListener listener) {
        this.context = context;
        this.mcqList = mcqList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public TestViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.test_question_solution_item, parent, false);
        return new TestViewHolder(view);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBindViewHolder(@NonNull TestViewHolder holder, int position) {

        // Theme styling must run before the answer highlighting further down: here every option
        // row gets a neutral border, and the right or wrong borders are painted over it
        // afterwards. Without this step, a recycled holder would keep the previous question's
        // highlights. Only the exact string "Dark" selects the dark set.
        if (Preferences.getInstance().getPrefValue(Preferences.getInstance().pref_theme).equals("Dark")) {

            // ContextCompat.getDrawable is given a colour resource here, which produces a plain
            // colour drawable for the page background.
            holder.llParent.setBackground(ContextCompat.getDrawable(context, R.color.black));

            holder.tvQuestion.setTextColor(ContextCompat.getColor(context, R.color.off_white));
            holder.tvSolution.setTextColor(ContextCompat.getColor(context, R.color.off_white));
            holder.txtSolution.setTextColor(ContextCompat.getColor(context, R.color.off_white));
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

            holder.llParent.setBackground(ContextCompat.getDrawable(context, R.color.white));

            holder.tvQuestion.setTextColor(ContextCompat.getColor(context, R.color.black));
            holder.tvSolution.setTextColor(ContextCompat.getColor(context, R.color.black));
            holder.txtSolution.setTextColor(ContextCompat.getColor(context, R.color.black));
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

        // One size is applied to every question, answer, solution and option label. "Small" gives
        // _12ssp, "Medium" gives _14ssp, and any other value, unset included, gives _16ssp.
        // getDimension already returns pixels, so the size is passed with COMPLEX_UNIT_PX to avoid
        // scaling it a second time.
        if (Preferences.getInstance().getPrefValue(Preferences.getInstance().pref_font).equals("Small")) {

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
        } else if (Preferences.getInstance().getPrefValue(Preferences.getInstance().pref_font).equals("Medium")) {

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


        // Cleared before the search below, so that when the user's answer matches no option both
        // indexes are -1 rather than values left over from the previous row.
        selectedUserRightAnswer = -1;
        selectedUserWrongAnswer = -1;

        SingleTestResponse.Mcq testQuestionItem = mcqList.get(position);

        // Called on every bind, so it fires again each time a holder is rebound for this position,
        // not just once per question.
        listener.testQuestionAdapterPosition(position, testQuestionItem);


        holder.tvQuestion.setText(testQuestionItem.getQuestion());
        // Requires at least four qna entries; options after the fourth are never shown, and a list
        // with fewer than four makes get throw IndexOutOfBoundsException.
        holder.tvAnsOne.setText(testQuestionItem.getQna().get(0).getAnswer());
        holder.tvAnsTwo.setText(testQuestionItem.getQna().get(1).getAnswer());
        holder.tvAnsThree.setText(testQuestionItem.getQna().get(2).getAnswer());
        holder.tvAnsFour.setText(testQuestionItem.getQna().get(3).getAnswer());
        holder.tvSolution.setText(testQuestionItem.getSolution());

        // Hidden by default and shown only in the no-answer branch below, so every recycled holder
        // starts with it hidden.
        holder.tvNullAnswer.setVisibility(View.GONE);

        // Both bookmark states use this same tint; only the drawable differs between a bookmarked
        // and an unbookmarked item.
        ColorStateList colorStateList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorSecondary));

        if (testQuestionItem.getBookmark()) {

            holder.ivBookmark.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bookmarks_fill));
            holder.ivBookmark.setImageTintList(colorStateList);

        } else {

            holder.ivBookmark.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bookmark));
            holder.ivBookmark.setImageTintList(colorStateList);

        }

        // A null or empty URL hides the image view; otherwise Glide loads it. Visibility is set in
        // both branches because a recycled holder may still be showing another question's image.
        if (TextUtils.isEmpty(testQuestionItem.getQuestionImage())) {
            holder.ivQuestion.setVisibility(View.GONE);
        } else {
            holder.ivQuestion.setVisibility(View.VISIBLE);
            Glide.with(context).load(testQuestionItem.getQuestionImage()).into(holder.ivQuestion);
        }

        // An empty question text hides the view, so an image-only question leaves no blank text
        // line.
        if (TextUtils.isEmpty(testQuestionItem.getQuestion())) {

            holder.tvQuestion.setVisibility(View.GONE);


        } else {
            holder.tvQuestion.setVisibility(View.VISIBLE);
            holder.tvQuestion.setText(testQuestionItem.getQuestion());


        }

        if (TextUtils.isEmpty(testQuestionItem.getSolutionImage())) {
            holder.ivSolution.setVisibility(View.GONE);
        } else {
            holder.ivSolution.setVisibility(View.VISIBLE);
            Glide.with(context).load(testQuestionItem.getSolutionImage()).into(holder.ivSolution);
        }

        if (TextUtils.isEmpty(testQuestionItem.getSolution())) {

            holder.tvSolution.setVisibility(View.GONE);

        } else {

            holder.tvSolution.setVisibility(View.VISIBLE);

            // Every newline in the solution is replaced with "<br>" before the text is set.
            String htmlString = testQuestionItem.getSolution().replace("\n", "<br>");

            holder.tvSolution.setText(htmlString);

        }


        // With an answer recorded, the answer is matched by public id against the options. A
        // correct pick is marked right on its own; a wrong pick is marked wrong and every correct
        // option is marked right as well. With no answer recorded, the unanswered note appears and
        // only the correct options are marked.
        if (!TextUtils.isEmpty(testQuestionItem.getUserAnswer())) {

            for (int i = 0; i < testQuestionItem.getQna().size(); i++) {

                // The first option whose public id equals the user's answer wins, and
                // getIsCorrectAnswer is compared ignoring case against "true". Example: options
                // with ids a, b, c and d, user answer "c", and c not correct gives
                // selectedUserWrongAnswer = 2, so the third row is marked wrong and the correct
                // row is marked right.
                if (testQuestionItem.getUserAnswer().equals(testQuestionItem.getQna().get(i).getPublicId())) {
                    if (testQuestionItem.getQna().get(i).getIsCorrectAnswer().equalsIgnoreCase("true")) {

                        selectedUserRightAnswer = i;

                    } else {

                        selectedUserWrongAnswer = i;
                    }
                    break;
                }
            }

            if (selectedUserRightAnswer != -1) {
                updateRightAnswerUI(selectedUserRightAnswer, holder);
            } else {

                // If the user's answer matched no option, selectedUserWrongAnswer is still -1 and
                // updateWrongAnswerUI falls through to its default, so only the correct options
                // get marked.
                updateWrongAnswerUI(selectedUserWrongAnswer, holder);

                // Every option flagged correct is painted, so a question with two correct options
                // shows both rows as right.
                for (int j = 0; j < testQuestionItem.getQna().size(); j++) {
                    if (testQuestionItem.getQna().get(j).getIsCorrectAnswer().equalsIgnoreCase("true")) {

                        updateRightAnswerUI(j, holder);
                    }
                }

            }
        } else {

            holder.tvNullAnswer.setVisibility(View.VISIBLE);

            for (int l = 0; l < testQuestionItem.getQna().size(); l++) {
                if (testQuestionItem.getQna().get(l).getIsCorrectAnswer().equalsIgnoreCase("true")) {

                    updateRightAnswerUI(l, holder);
                }
            }

        }

        // The tap passes the position and the item to the listener whatever the item's bookmark
        // state is. This adapter does not swap the icon itself; the icon only changes when the
        // item is bound again.
        holder.ivBookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!testQuestionItem.getBookmark()) {

                    listener.testBookmarkOnClick(position, testQuestionItem);

                } else {

                    listener.testBookmarkOnClick(position, testQuestionItem);
                }
            }
        });

    }


    /**
     * Maps option index 0 to 3 onto its row and paints the right-answer border there. Any other
     * index, -1 included, changes nothing.
     */
    private void updateRightAnswerUI(int index, TestViewHolder holder) {
        switch (index) {
            case 0:

                holder.llQueOne.setBackground(ContextCompat.getDrawable(context, R.drawable.rectangle_border_test_right_answer));

                break;

            case 1:
                holder.llQueTwo.setBackground(ContextCompat.getDrawable(context, R.drawable.rectangle_border_test_right_answer));

                break;

            case 2:
                holder.llQueThree.setBackground(ContextCompat.getDrawable(context, R.drawable.rectangle_border_test_right_answer));

                break;

            case 3:
                holder.llQueFour.setBackground(ContextCompat.getDrawable(context, R.drawable.rectangle_border_test_right_answer));
                break;

            default:
                break;
        }
    }

    /**
     * Same mapping as updateRightAnswerUI, but with the wrong-answer border. An index of -1 or
     * above 3 is ignored.
     */
    private void updateWrongAnswerUI(int index, TestViewHolder holder) {
        switch (index) {
            case 0:

                holder.llQueOne.setBackground(ContextCompat.getDrawable(context, R.drawable.rectangle_border_test_wrong_answer));

                break;

            case 1:
                holder.llQueTwo.setBackground(ContextCompat.getDrawable(context, R.drawable.rectangle_border_test_wrong_answer));

                break;

            case 2:
                holder.llQueThree.setBackground(ContextCompat.getDrawable(context, R.drawable.rectangle_border_test_wrong_answer));

                break;

            case 3:
                holder.llQueFour.setBackground(ContextCompat.getDrawable(context, R.drawable.rectangle_border_test_wrong_answer));
                break;

            default:
                break;

        }
    }

    @Override
    public int getItemCount() {
        // One page per Mcq; the list is held by reference, so changes to it need an adapter notify
        // call.
        return mcqList.size();
    }

    /**
     * Holds every view one question page needs, looked up once so each bind only restyles and
     * refills them.
     */
    public class TestViewHolder extends RecyclerView.ViewHolder {

        LinearLayout llParent;
        CustomFontTextView tvQuestion, tvAnsOne, tvAnsTwo, tvAnsThree, tvAnsFour, tvSolution, tvNullAnswer;
        PhotoView ivQuestion, ivSolution;
        /**
         * txtSolution only receives a theme colour; this adapter never sets its text or size.
         */
        CustomFontTextView txtSolution;
        LinearLayout llQueOne, llQueTwo, llQueThree, llQueFour, llSolution;
        AppCompatImageView ivBookmark;
        CustomFontTextView tvOptionOne, tvOptionTwo, tvOptionThree, tvOptionFour;


        public TestViewHolder(@NonNull View itemView) {
            super(itemView);

            llParent = itemView.findViewById(R.id.ll_parent);
            tvQuestion = itemView.findViewById(R.id.tv_test_question);
            tvAnsOne = itemView.findViewById(R.id.tv_ans_one);
            tvAnsTwo = itemView.findViewById(R.id.tv_ans_two);
            tvAnsThree = itemView.findViewById(R.id.tv_ans_three);
            tvAnsFour = itemView.findViewById(R.id.tv_answer_four);
            tvSolution = itemView.findViewById(R.id.tv_solution);
            tvNullAnswer = itemView.findViewById(R.id.tv_null_answer);
            ivQuestion = itemView.findViewById(R.id.iv_question);
            ivSolution = itemView.findViewById(R.id.iv_solution);
            txtSolution = itemView.findViewById(R.id.txt_solution);
            llQueOne = itemView.findViewById(R.id.ll_que_one);
            llQueTwo = itemView.findViewById(R.id.ll_que_two);
            llQueThree = itemView.findViewById(R.id.ll_que_three);
            llQueFour = itemView.findViewById(R.id.ll_que_four);
            llSolution = itemView.findViewById(R.id.ll_solution);
            ivBookmark = itemView.findViewById(R.id.iv_bookmark);
            tvOptionOne = itemView.findViewById(R.id.tv_option_one);
            tvOptionTwo = itemView.findViewById(R.id.tv_option_two);
            tvOptionThree = itemView.findViewById(R.id.tv_option_three);
            tvOptionFour = itemView.findViewById(R.id.tv_option_four);

        }
    }
}
