/*
 * Shows one multiple-choice question with its four answers and, once it has been answered, its
 * solution, and lets the user answer only on the question's own day. The question arrives as a
 * JSON string in the intent, either in the home model or in the list model; the list model is
 * copied field by field into the home model so the rest of the screen reads one shape. A tap on an
 * answer row goes through onClick to setquestionUI, which locks all rows, colours the chosen and
 * correct rows, shows the solution and submits the answer to the server. On a successful submit,
 * the app-wide home data is updated when it holds the same day's question. Views must be bound
 * before findViewById runs, since it reads them at once.
 */
package com.zaldator.activity;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zaldator.Chevalier;
import com.zaldator.R;
import com.zaldator.customview.CustomFontTextView;
import com.zaldator.model_resposne.ErrorResponse;
import com.zaldator.model_resposne.HomeDataResponse;
import com.zaldator.model_resposne.QuestionOfTheDayListResponse;
import com.zaldator.utils.Constants;
import com.zaldator.utils.CustomDialog;
import com.zaldator.utils.Preferences;
import com.zaldator.webservices.WebService;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the click listener for the four answer rows; onClick turns each row's id into that
 * row's answer index.
 */
public class ShowSingleQuestionSolutionActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The four answer rows, in answer order: the first row shows answer index 0 and is coloured by
     * that index, and so on up to index 3.
     */
    @BindView(R.id.ll_que_one)
    LinearLayout llQue1;
    @BindView(R.id.ll_que_two)
    LinearLayout llQue2;
    @BindView(R.id.ll_que_three)
    LinearLayout llQue3;
    @BindView(R.id.ll_que_four)
    LinearLayout llQue4;
    @BindView(R.id.ll_solution)
    LinearLayout llSolution;
    @BindView(R.id.tv_question)
    CustomFontTextView tvQuestion;
    @BindView(R.id.tv_ans_one)
    CustomFontTextView tvAns1;
    @BindView(R.id.tv_ans_two)
    CustomFontTextView tvAns2;
    @BindView(R.id.tv_ans_three)
    CustomFontTextView tvAns3;
    @BindView(R.id.tv_answer_four)
    CustomFontTextView tvAns4;
    @BindView(R.id.tv_solution)
    CustomFontTextView tvSolution;
    /**
     * Shown only when the question is unanswered and its day is not today, meaning answering is
     * closed.
     */
    @BindView(R.id.tv_null_answer)
    CustomFontTextView tvNullAnswer;
    @BindView(R.id.iv_solution)
    PhotoView ivSolution;
    @BindView(R.id.iv_question)
    PhotoView ivQuestion;
    private Context context;
    /**
     * Set only on the list path; afterwards the screen reads only the home-model copy in
     * questionOfTheDay.
     */
    private QuestionOfTheDayListResponse.Datum questionOfTheDayFromList;
    /**
     * The question every method reads; setquestionUI writes the chosen answer id back into it
     * before submitting.
     */
    private HomeDataResponse.QuestionOfTheDay questionOfTheDay;
    /**
     * App-wide home data read at start; after a successful submit its question of the day may be
     * replaced by this one.
     */
    private HomeDataResponse homeDataResponse;
    /**
     * Index of the user's stored answer, split by correctness; -1 means unset, and the loop below
     * sets at most one of the two.
     */
    private int selectedUserWrongAnswer = -1;
    private int selectedUserRightAnswer = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_single_question_solution);
        context = this;
        // Binding must come before findViewById, which uses the bound fields straight away.
        ButterKnife.bind(this);
        // Sets up the toolbar, loads the question and decides the whole initial state of the
        // screen.
        findViewById();
    }

    private void findViewById() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.back_arrow));
        // SRC_ATOP tints the back icon white while keeping its shape.
        toolbar.getNavigationIcon().setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_ATOP);
        homeDataResponse = Chevalier.getInstance().getHomeDataResponse();

        // The comeFrom extra decides how the question JSON is parsed: "home" in any case parses it
        // as the home model, any other value takes the list path.
        if (getIntent().getStringExtra("comeFrom").equalsIgnoreCase("home")) {
            Gson gson = new Gson();
            questionOfTheDay = gson.fromJson(getIntent().getStringExtra("question"), HomeDataResponse.QuestionOfTheDay.class);

        } else {
            // Convert the list item into the home model so both sources share the same UI code
            Gson gson = new Gson();
            questionOfTheDayFromList = gson.fromJson(getIntent().getStringExtra("question"), QuestionOfTheDayListResponse.Datum.class);
            questionOfTheDay = new HomeDataResponse.QuestionOfTheDay();
            questionOfTheDay.setPublicId(questionOfTheDayFromList.getPublicId());
            questionOfTheDay.setMcqPublicId(questionOfTheDayFromList.getMcqPublicId());
            questionOfTheDay.setQuestion(questionOfTheDayFromList.getQuestion());
            questionOfTheDay.setQuestionImage(questionOfTheDayFromList.getQuestionImage());
            questionOfTheDay.setQuestionOfTheDayDate(questionOfTheDayFromList.getQuestionOfTheDayDate());
            questionOfTheDay.setSolution(questionOfTheDayFromList.getSolution());
            questionOfTheDay.setSolutionImage(questionOfTheDayFromList.getSolutionImage());
            questionOfTheDay.setQuestionsComplete(questionOfTheDayFromList.getQuestionsComplete());
            questionOfTheDay.setUserAnswer(questionOfTheDayFromList.getUserAnswer());
            questionOfTheDay.setCreatedAt(questionOfTheDayFromList.getCreatedAt());
            List<HomeDataResponse.Answer> answerData = new ArrayList<>();
            // Answers are copied in their original order, because later code maps answer index 0
            // to 3 onto the four rows.
            for (int i = 0; i < questionOfTheDayFromList.getAnswers().size(); i++) {
                HomeDataResponse.Answer answer = new HomeDataResponse.Answer();
                answer.setPublicId(questionOfTheDayFromList.getAnswers().get(i).getPublicId());
                answer.setMcqPublicId(questionOfTheDayFromList.getAnswers().get(i).getMcqPublicId());
                answer.setMcqQuestionPublicId(questionOfTheDayFromList.getAnswers().get(i).getMcqQuestionPublicId());
                answer.setAnswer(questionOfTheDayFromList.getAnswers().get(i).getAnswer());
                answer.setIsCorrectAnswer(questionOfTheDayFromList.getAnswers().get(i).getIsCorrectAnswer());
                answerData.add(answer);
            }
            questionOfTheDay.setAnswers(answerData);
        }
        llQue1.setOnClickListener(this);
        llQue2.setOnClickListener(this);
        llQue3.setOnClickListener(this);
        llQue4.setOnClickListener(this);
        tvQuestion.setText(questionOfTheDay.getQuestion());
        // Expects at least four answers; indexes 0 to 3 fill the four rows in order.
        tvAns1.setText(questionOfTheDay.getAnswers().get(0).getAnswer());
        tvAns2.setText(questionOfTheDay.getAnswers().get(1).getAnswer());
        tvAns3.setText(questionOfTheDay.getAnswers().get(2).getAnswer());
        tvAns4.setText(questionOfTheDay.getAnswers().get(3).getAnswer());
        // A null or empty image URL hides the image view instead of loading nothing into it.
        if (TextUtils.isEmpty(questionOfTheDay.getQuestionImage())) {
            ivQuestion.setVisibility(View.GONE);
        } else {
            ivQuestion.setVisibility(View.VISIBLE);
            Glide.with(context).load(questionOfTheDay.getQuestionImage()).into(ivQuestion);
        }
        // The text was already set above; this step hides the view when the question has no text.
        if (TextUtils.isEmpty(questionOfTheDay.getQuestion())) {
            tvQuestion.setVisibility(View.GONE);
        } else {
            tvQuestion.setVisibility(View.VISIBLE);
            tvQuestion.setText(questionOfTheDay.getQuestion());
        }


        // A non-empty stored answer id means the question was answered before, so the rows are
        // locked and the earlier result is shown again.
        if (!TextUtils.isEmpty(questionOfTheDay.getUserAnswer())) {
            // Already answered: show the solution and mark the chosen answer
            tvNullAnswer.setVisibility(View.GONE);
            llSolution.setVisibility(View.VISIBLE);
            updateSolutionUI();
            llQue1.setEnabled(false);
            llQue2.setEnabled(false);
            llQue3.setEnabled(false);
            llQue4.setEnabled(false);
            // Finds the answer whose public id equals the stored id, and its isCorrectAnswer
            // string decides which index variable gets i; for example, a match on answer 2 marked
            // "false" sets selectedUserWrongAnswer to 2.
            for (int i = 0; i < questionOfTheDay.getAnswers().size(); i++) {
                if (questionOfTheDay.getUserAnswer().equals(questionOfTheDay.getAnswers().get(i).getPublicId())) {
                    if (questionOfTheDay.getAnswers().get(i).getIsCorrectAnswer().equalsIgnoreCase("true")) {
                        selectedUserRightAnswer = i;
                    } else {
                        selectedUserWrongAnswer = i;
                    }
                    break;
                }
            }
            // A right pick colours only its own row; a wrong pick gets the wrong-answer border and
            // each answer marked "true" gets the right-answer border. If no id matched,
            // updateWrongAnswerUI receives -1 and changes nothing.
            if (selectedUserRightAnswer != -1) {
                updateRightAnswerUI(selectedUserRightAnswer);
            } else {
                updateWrongAnswerUI(selectedUserWrongAnswer);
                for (int i = 0; i < questionOfTheDay.getAnswers().size(); i++) {
                    if (questionOfTheDay.getAnswers().get(i).getIsCorrectAnswer().equalsIgnoreCase("true")) {
                        updateRightAnswerUI(i);
                    }
                }
            }
        } else {
            // Not answered: answering is only allowed on the question's own day
            llSolution.setVisibility(View.GONE);
            // Today is formatted as weekday, day, month name and year in the default locale, and
            // answering opens only when it equals the question's date as formatted by
            // Constants.getQuestionOfTheDayDate.
            final SimpleDateFormat sfd = new SimpleDateFormat("EEE, d MMM yyyy");
            final Calendar myCalendar = Calendar.getInstance();
            myCalendar.setTimeInMillis(System.currentTimeMillis());
            Date currentDate = myCalendar.getTime();
            final String date = sfd.format(currentDate);
            if (date.equalsIgnoreCase(Constants.getInstance().getQuestionOfTheDayDate(questionOfTheDay.getQuestionOfTheDayDate()))) {
                tvNullAnswer.setVisibility(View.GONE);
                llQue1.setEnabled(true);
                llQue2.setEnabled(true);
                llQue3.setEnabled(true);
                llQue4.setEnabled(true);
            } else {
                tvNullAnswer.setVisibility(View.VISIBLE);
                llQue1.setEnabled(false);
                llQue2.setEnabled(false);
                llQue3.setEnabled(false);
                llQue4.setEnabled(false);
            }

        }


    }

    /**
     * Gives the row at answer index 0 to 3 the right-answer border; any other index, including -1,
     * falls to default and changes nothing.
     */
    private void updateRightAnswerUI(int selectedUserRightAnswer) {
        switch (selectedUserRightAnswer) {
            case 0:
                llQue1.setBackground(ContextCompat.getDrawable(context, R.drawable.ronded_border_right_answer));
                break;
            case 1:
                llQue2.setBackground(ContextCompat.getDrawable(context, R.drawable.ronded_border_right_answer));
                break;
            case 2:
                llQue3.setBackground(ContextCompat.getDrawable(context, R.drawable.ronded_border_right_answer));
                break;
            case 3:
                llQue4.setBackground(ContextCompat.getDrawable(context, R.drawable.ronded_border_right_answer));
                break;
            default:
                break;
        }
    }

    /**
     * Same index-to-row mapping as updateRightAnswerUI, but with the wrong-answer border.
     */
    private void updateWrongAnswerUI(int selectedUserWrongAnswer) {
        switch (selectedUserWrongAnswer) {
            case 0:
                llQue1.setBackground(ContextCompat.getDrawable(context, R.drawable.ronded_border_wrong_answer));
                break;
            case 1:
                llQue2.setBackground(ContextCompat.getDrawable(context, R.drawable.ronded_border_wrong_answer));
                break;
            case 2:
                llQue3.setBackground(ContextCompat.getDrawable(context, R.drawable.ronded_border_wrong_answer));
                break;
            case 3:
                llQue4.setBackground(ContextCompat.getDrawable(context, R.drawable.ronded_border_wrong_answer));
                break;
            default:
                break;
        }
    }

    /**
     * Handles a tap on row layout for answer index i: it first locks all four rows so only one
     * answer can be given, then colours the result, stores the chosen id as the user's answer,
     * shows the solution and submits it.
     */
    private void setquestionUI(LinearLayout layout, int i) {
        llQue1.setEnabled(false);
        llQue2.setEnabled(false);
        llQue3.setEnabled(false);
        llQue4.setEnabled(false);
        if (questionOfTheDay.getAnswers().get(i).getIsCorrectAnswer().equalsIgnoreCase("true")) {
            layout.setBackground(ContextCompat.getDrawable(context, R.drawable.ronded_border_right_answer));
            questionOfTheDay.setUserAnswer(questionOfTheDay.getAnswers().get(i).getPublicId());
        } else {
            layout.setBackground(ContextCompat.getDrawable(context, R.drawable.ronded_border_wrong_answer));
            questionOfTheDay.setUserAnswer(questionOfTheDay.getAnswers().get(i).getPublicId());
            // On a wrong pick, each answer marked "true" also gets the right-answer border, so the
            // user sees the correct one next to the chosen one.
            for (int j = 0; j < questionOfTheDay.getAnswers().size(); j++) {
                if (questionOfTheDay.getAnswers().get(j).getIsCorrectAnswer().equalsIgnoreCase("true")) {
                    updateRightAnswerUI(j);
                }
            }
        }
        updateSolutionUI();
        callSubmitMCQAnswerAPICall(questionOfTheDay, i);
    }

    /**
     * Reveals the solution block, then shows its image and its text each only when non-empty.
     */
    private void updateSolutionUI() {
        llSolution.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(questionOfTheDay.getSolutionImage())) {
            ivSolution.setVisibility(View.GONE);
        } else {
            ivSolution.setVisibility(View.VISIBLE);
            Glide.with(context).load(questionOfTheDay.getSolutionImage()).into(ivSolution);
        }
        if (TextUtils.isEmpty(questionOfTheDay.getSolution())) {
            tvSolution.setVisibility(View.GONE);
        } else {
            tvSolution.setVisibility(View.VISIBLE);
            tvSolution.setText(questionOfTheDay.getSolution());
        }
    }


    /**
     * Sends the chosen answer's public id with the saved token; the reply arrives on the callback
     * after the screen has already shown the result.
     */
    private void callSubmitMCQAnswerAPICall(final HomeDataResponse.QuestionOfTheDay questionOfTheDay, int i) {
        Call<ResponseBody> call = WebService.getInstance().submitMCQAnswerAPICall(Preferences.getInstance().getPrefValue("pref_token"), questionOfTheDay.getAnswers().get(i).getPublicId());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Success needs a 2xx response, a non-null body and a code equal to
                // Constants.STATUS_CODE_200.
                boolean isSuccess = response.isSuccessful() && response.body() != null && response.code() == Constants.STATUS_CODE_200;
                if (isSuccess) {
                    // The shared home data changes only when its question of the day has the same
                    // date as this one; it is then marked complete and swapped in.
                    if (homeDataResponse.getQuestionOfTheDay().getQuestionOfTheDayDate().equals(ShowSingleQuestionSolutionActivity.this.questionOfTheDay.getQuestionOfTheDayDate())) {
                        ShowSingleQuestionSolutionActivity.this.questionOfTheDay.setQuestionsComplete(true);
                        homeDataResponse.setQuestionOfTheDay(ShowSingleQuestionSolutionActivity.this.questionOfTheDay);
                        Chevalier.getInstance().setHomeDataResponse(homeDataResponse);
                    }
                } else if (response.code() == 401) {
                    Constants.getInstance().gotoLoginScreen(context);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    finish();
                } else {
                    try {
                        if (response.errorBody() != null) {
                            Gson gson = new Gson();
                            // Shows the first message of the parsed error body; a parse failure, a
                            // null errors array or an empty one ends in the catch, which shows the
                            // generic message.
                            ErrorResponse errorResponse = gson.fromJson(response.errorBody().charStream(), ErrorResponse.class);
                            String[] errorMesssage = errorResponse.getErrors();
                            if (context != null) {
                                CustomDialog.getInstance().ErrorDialog(context, errorMesssage[0]);
                            }
                        } else {
                            CustomDialog.getInstance().ErrorDialog(context, getString(R.string.error_message500));
                        }
                    } catch (Exception e) {
                        CustomDialog.getInstance().ErrorDialog(context, getString(R.string.error_message500));
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network failures are only logged; the result already shown on screen stays as it
                // is.
                Log.e("Chevalier", "on submit  mcq answer failure" + t.getMessage());
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Each row id maps to the same index its answer text was filled from.
        switch (view.getId()) {
            case R.id.ll_que_one:
                setquestionUI(llQue1, 0);
                break;
            case R.id.ll_que_two:
                setquestionUI(llQue2, 1);
                break;
            case R.id.ll_que_three:
                setquestionUI(llQue3, 2);
                break;
            case R.id.ll_que_four:
                setquestionUI(llQue4, 3);
                break;
            default:
                break;
        }
    }
}
