/*
 * Runs a mock test from the "testData" JSON extra. questionList holds the questions,
 * questionBoxModelsList keeps one status per question at the same index, and secondsLeft with
 * countDownTimer track the clock. showQuestion moves the horizontal pager and sets quePosition and
 * currentVisibleMcq, which the submit, next and quit buttons act on. Each answer, skip, pause or
 * completion goes to the server first, and only a success changes the local status or leaves the
 * screen. The overview grid cancels the clock while it is shown, hideQuestionOverview starts a new
 * one from secondsLeft, and a pause or completion is written into Chevalier's shared test list at
 * testPosition before finish.
 */
package com.zaldator.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldator.Chevalier;
import com.zaldator.R;
import com.zaldator.adapter.TestQuestionAdapter;
import com.zaldator.adapter.TestQuestionBoxAdapter;
import com.zaldator.customview.CustomFontButton;
import com.zaldator.customview.CustomFontTextView;
import com.zaldator.interfaces.QuestionBoxItemClickListener;
import com.zaldator.interfaces.TestQuestionItemClickListener;
import com.zaldator.model_resposne.QuestionBoxModel;
import com.zaldator.model_resposne.SingleTestResponse;
import com.zaldator.utils.Constants;
import com.zaldator.utils.CustomDialog;
import com.zaldator.utils.CustomLinearLayoutManager;
import com.zaldator.utils.NetworkStateReceiver;
import com.zaldator.utils.Preferences;
import com.zaldator.utils.ProgrssBarHandler;
import com.zaldator.webservices.WebService;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Takes a mock test: one question at a time against the test clock. An answer is sent with the
 * submit button; next on a question without a sent answer skips it. The pause icon (or back) stops
 * the clock and shows the overview, from which the test is resumed, quit (paused on the server)
 * or submitted (completed on the server).
 */
public class TestQuestionsActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener, View.OnClickListener, TestQuestionItemClickListener, QuestionBoxItemClickListener {

    @BindView(R.id.iv_back)
    AppCompatImageView ivBack;
    @BindView(R.id.iv_pause)
    AppCompatImageView ivPause;
    @BindView(R.id.iv_close)
    AppCompatImageView ivClose;
    @BindView(R.id.rv_test_questions)
    RecyclerView rvTestQuestion;
    @BindView(R.id.rv_questions)
    RecyclerView rvQuestionBox;
    @BindView(R.id.btn_Next)
    CustomFontButton btnNext;
    @BindView(R.id.btn_quit)
    CustomFontButton btnQuit;
    @BindView(R.id.btn_question_submit)
    CustomFontButton btnQuestionSubmit;
    @BindView(R.id.btn_submit)
    AppCompatButton btnSubmit;
    @BindView(R.id.tv_timer)
    CustomFontTextView tvTimer;
    @BindView(R.id.rl_questions)
    RelativeLayout rlQuestion;
    @BindView(R.id.rl_question_answer)
    RelativeLayout rlQuestionAnswer;
    @BindView(R.id.rl_root)
    RelativeLayout rlRootLayout;
    @BindView(R.id.ll_questions)
    LinearLayout llQuestions;
    @BindView(R.id.ll_button)
    LinearLayout llButton;
    @BindView(R.id.tv_title_questions)
    CustomFontTextView tvTitleQue;
    @BindView(R.id.tv_test_title)
    CustomFontTextView tvTestTitle;
    @BindView(R.id.tv_attempted)
    CustomFontTextView tvAttempted;
    @BindView(R.id.tv_un_attempted)
    CustomFontTextView tvUnAttempted;
    @BindView(R.id.tv_skipped)
    CustomFontTextView tvSkipped;

    private Context context;
    private ProgrssBarHandler progrssBarHandler;
    private Snackbar snackBar;
    private SingleTestResponse.Tests tests;
    /**
     * Questions in display order. Index i here matches entry i of questionBoxModelsList and row i
     * of the adapter.
     */
    private List<SingleTestResponse.Mcq> questionList;
    private TestQuestionAdapter questionAdapter;
    /**
     * The question the submit, next and quit buttons act on. showQuestion sets it, and so does the
     * adapter through testAdapterPosition.
     */
    private SingleTestResponse.Mcq currentVisibleMcq;
    /**
     * One status string per question: "true" for a sent answer, "skip" for a skipped one and
     * "unattempted" otherwise. The overview counts and the grid both read these strings.
     */
    private List<QuestionBoxModel> questionBoxModelsList;
    /**
     * Replaced on each startTestTimer call, and cancelled by the overview, by completion and by
     * onDestroy.
     */
    private CountDownTimer countDownTimer;
    private NetworkStateReceiver networkStateReceiver;
    /**
     * 0-based index of the visible question.
     */
    private int quePosition;
    /**
     * Index of this test in Chevalier's test list, for writing the paused or completed state back.
     */
    private int testPosition;
    /**
     * Seconds left on the test clock.
     */
    private long secondsLeft;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_questions);

        this.context = this;
        // Binding must come before findViewById, which uses the bound views.
        ButterKnife.bind(this);

        progrssBarHandler = new ProgrssBarHandler(context);
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        // Registered here and unregistered in onDestroy. The receiver calls networkAvailable and
        // networkUnavailable, which keep Constants.IS_CONNECTING current.
        this.context.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        findViewById();
    }

    private void findViewById() {
        // Questions sit side by side in one horizontal row, and the overview grid shows five boxes
        // per row, so 12 questions fill rows of 5, 5 and 2.
        rvTestQuestion.setLayoutManager(new CustomLinearLayoutManager(context, CustomLinearLayoutManager.HORIZONTAL, false));
        rvQuestionBox.setLayoutManager(new GridLayoutManager(context, 5));

        ivBack.setOnClickListener(this);
        ivPause.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        btnQuit.setOnClickListener(this);
        btnQuestionSubmit.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);

        // The instruction screen sends the whole SingleTestResponse, wrapper included.
        testPosition = getIntent().getIntExtra("position", 0);
        // Parses the JSON back into SingleTestResponse and keeps only its tests part. The
        // questions, title, clock and paused position below all come from it.
        tests = new Gson().fromJson(getIntent().getStringExtra("testData"), SingleTestResponse.class).getTests();
        questionList = tests.getMcq();

        tvTestTitle.setText(tests.getTitle());
        // The server keeps the seconds left on the clock (user_spend_times; the result screen shows
        // time minus it), so a resumed test goes on from there.
        secondsLeft = tests.getPausedPosition() != null && tests.getPausedPosition() != -1 ? tests.getUserSpendTimes() : tests.getTime();

        questionBoxModelsList = new ArrayList<>();
        // A question that has an answer gets "true" whatever its skip flag, because the answer
        // check comes first. The index is stored as a string.
        for (int index = 0; index < questionList.size(); index++) {
            if (!TextUtils.isEmpty(questionList.get(index).getUserAnswer())) {
                questionBoxModelsList.add(new QuestionBoxModel(String.valueOf(index), "true"));
            } else if (questionList.get(index).getSkipTest()) {
                questionBoxModelsList.add(new QuestionBoxModel(String.valueOf(index), "skip"));
            } else {
                questionBoxModelsList.add(new QuestionBoxModel(String.valueOf(index), "unattempted"));
            }
        }

        questionAdapter = new TestQuestionAdapter(context, questionList, this);
        rvTestQuestion.setAdapter(questionAdapter);
        rvQuestionBox.setAdapter(new TestQuestionBoxAdapter(context, questionBoxModelsList, this));

        // A paused test reopens on the question it was paused at.
        if (tests.getPausedPosition() != null && tests.getPausedPosition() != -1 && tests.getPausedPosition() < questionList.size()) {
            quePosition = tests.getPausedPosition();
        }
        // The question is shown before the clock starts, so currentVisibleMcq is set before any
        // button can act on it.
        showQuestion(quePosition);
        startTestTimer();
    }

    /**
     * Starts a new one-second countdown from secondsLeft. The text is set first, so the clock
     * shows the current time before the first tick arrives.
     */
    private void startTestTimer() {
        tvTimer.setText(getTimerText(secondsLeft));
        countDownTimer = new CountDownTimer(secondsLeft * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Seconds are truncated, so 59999 ms left shows 59. Writing back to secondsLeft is
                // what lets a later restart, pause or completion use the time that remains.
                secondsLeft = millisUntilFinished / 1000;
                tvTimer.setText(getTimerText(secondsLeft));
            }

            // When the clock runs out the test is completed with no time left.
            public void onFinish() {
                secondsLeft = 0;
                tvTimer.setText(getTimerText(0));
                completeTestAPICall();
            }
        }.start();
    }

    private String getTimerText(long seconds) {
        // Hours do not wrap: 3725 seconds gives 01:02:05 and 90000 gives 25:00:00.
        return String.format(Locale.getDefault(), "%02d:%02d:%02d", seconds / 3600, (seconds % 3600) / 60, seconds % 60);
    }

    private void showQuestion(int position) {
        // Keeps quePosition in step with the pager. The title counts from 1, so position 2 of 10
        // shows 3/10.
        quePosition = position;
        currentVisibleMcq = questionList.get(position);
        String current = (position + 1) + "/" + questionList.size();
        tvTitleQue.setText(current);
        rvTestQuestion.scrollToPosition(position);
        // Rebinds all question rows so that each redraws from its current model.
        questionAdapter.notifyDataSetChanged();
    }

    /**
     * Moves on after a sent or skipped question; after the last one the overview opens so the
     * test can be submitted.
     */
    private void showNextQuestion() {
        if (quePosition + 1 < questionList.size()) {
            showQuestion(quePosition + 1);
        } else {
            showQuestionOverview();
        }
    }

    private void showQuestionOverview() {
        // The clock stops while the overview is up, and secondsLeft keeps the last tick for the
        // restart.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        int attempted = 0;
        int skipped = 0;
        int unAttempted = 0;
        // Any status other than "true" or "skip" counts as unattempted. For example, true, skip,
        // unattempted, true gives 2 attempted, 1 skipped and 1 unattempted.
        for (int i = 0; i < questionBoxModelsList.size(); i++) {
            if (questionBoxModelsList.get(i).getStatus().equalsIgnoreCase("true")) {
                attempted = attempted + 1;
            } else if (questionBoxModelsList.get(i).getStatus().equalsIgnoreCase("skip")) {
                skipped = skipped + 1;
            } else {
                unAttempted = unAttempted + 1;
            }
        }
        tvAttempted.setText(String.valueOf(attempted));
        tvSkipped.setText(String.valueOf(skipped));
        tvUnAttempted.setText(String.valueOf(unAttempted));
        // The grid is redrawn from questionBoxModelsList, which the submit and skip callbacks
        // change in place.
        Objects.requireNonNull(rvQuestionBox.getAdapter()).notifyDataSetChanged();

        rlQuestionAnswer.setVisibility(View.GONE);
        rlQuestion.setVisibility(View.VISIBLE);
    }

    private void hideQuestionOverview() {
        rlQuestion.setVisibility(View.GONE);
        rlQuestionAnswer.setVisibility(View.VISIBLE);
        // A new timer starts from the saved seconds, since the old one was cancelled when the
        // overview opened.
        startTestTimer();
    }

    /**
     * Back opens the overview instead of leaving, so the test is only left through Quit or Submit.
     */
    @Override
    public void onBackPressed() {
        // Back toggles between the two views: with the overview showing it resumes the test, and
        // otherwise it opens the overview.
        if (rlQuestion.getVisibility() == View.VISIBLE) {
            hideQuestionOverview();
        } else {
            showQuestionOverview();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Index 0 has no earlier question, so back does nothing there.
                if (quePosition != 0) {
                    showQuestion(quePosition - 1);
                }
                break;

            case R.id.iv_pause:
                showQuestionOverview();
                break;

            case R.id.iv_close:
                hideQuestionOverview();
                break;

            case R.id.btn_question_submit:
                // The adapter stores the picked option in the question, so an empty answer means
                // nothing has been picked.
                if (TextUtils.isEmpty(currentVisibleMcq.getUserAnswer())) {
                    Toast.makeText(context, "Please choose answer.", Toast.LENGTH_SHORT).show();
                } else if (Constants.IS_CONNECTING) {
                    submitTestAnswerAPICall(currentVisibleMcq, quePosition);
                } else {
                    Toast.makeText(context, R.string.network_loss, Toast.LENGTH_SHORT).show();
                }
                break;

            // Next keeps a sent answer; otherwise the question is skipped, and an option picked
            // but not sent is dropped.
            case R.id.btn_Next:
                if (questionBoxModelsList.get(quePosition).getStatus().equalsIgnoreCase("true")
                        || currentVisibleMcq.getSkipTest()) {
                    showNextQuestion();
                } else if (Constants.IS_CONNECTING) {
                    skipTestAPICall(currentVisibleMcq, quePosition);
                } else {
                    Toast.makeText(context, R.string.network_loss, Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.btn_quit:
                if (Constants.IS_CONNECTING) {
                    // Quit only pauses the test on the server. The screen closes after a
                    // successful answer.
                    pauseTestAPICall();
                } else {
                    Toast.makeText(context, R.string.network_loss, Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.btn_submit:
                if (Constants.IS_CONNECTING) {
                    // Submit ends the test whatever the statuses; unanswered and skipped questions
                    // are sent as they are.
                    completeTestAPICall();
                } else {
                    Toast.makeText(context, R.string.network_loss, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    private void submitTestAnswerAPICall(final SingleTestResponse.Mcq question, final int position) {
        progrssBarHandler.show(context, R.color.colorPrimary);
        // The stored answer string is what gets sent. position is captured so the status is
        // written to the submitted question, even if the visible one changes while the call runs.
        Call<ResponseBody> objectCall = WebService.getInstance().submitTestAnswerAPICall(Preferences.getInstance().getPrefValue("pref_token"), question.getUserAnswer());
        objectCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progrssBarHandler.hide();
                boolean isStatus = response.isSuccessful() && response.body() != null && response.code() == Constants.STATUS_CODE_200;
                if (isStatus) {
                    // Clearing the skip flag makes a skipped question that is later answered count
                    // as attempted in both the model and the grid.
                    question.setSkipTest(false);
                    questionBoxModelsList.get(position).setStatus("true");
                    showNextQuestion();
                } else {
                    CustomDialog.getInstance().ResponseErrorDialog(TestQuestionsActivity.this, response);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progrssBarHandler.hide();
                Log.e("Chevalier", "on submit test answer failure" + t.getMessage());
            }
        });
    }

    private void skipTestAPICall(final SingleTestResponse.Mcq question, final int position) {
        progrssBarHandler.show(context, R.color.colorPrimary);
        Call<ResponseBody> objectCall = WebService.getInstance().skipTestAPICall(Preferences.getInstance().getPrefValue("pref_token"), question.getPublicId());
        objectCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progrssBarHandler.hide();
                boolean isStatus = response.isSuccessful() && response.body() != null && response.code() == Constants.STATUS_CODE_200;
                if (isStatus) {
                    // The picked answer is dropped so that the model matches the skipped status.
                    question.setUserAnswer("");
                    question.setSkipTest(true);
                    questionBoxModelsList.get(position).setStatus("skip");
                    showNextQuestion();
                } else {
                    CustomDialog.getInstance().ResponseErrorDialog(TestQuestionsActivity.this, response);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progrssBarHandler.hide();
                Log.e("Chevalier", "on test skip failure" + t.getMessage());
            }
        });
    }

    private void pauseTestAPICall() {
        progrssBarHandler.show(context, R.color.colorPrimary);
        // Sends the seconds left (narrowed to int) with the public ids of the test and of the
        // current question. On success, Chevalier's list entry at testPosition is marked paused
        // before finish.
        Call<ResponseBody> objectCall = WebService.getInstance().pauseTestAPICall(Preferences.getInstance().getPrefValue("pref_token"), (int) secondsLeft, tests.getPublicId(), currentVisibleMcq.getPublicId());
        objectCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progrssBarHandler.hide();
                boolean isStatus = response.isSuccessful() && response.body() != null && response.code() == Constants.STATUS_CODE_200;
                if (isStatus) {
                    Chevalier.getInstance().getTestModelNewList().get(testPosition).getTestList().setPausedTest(true);
                    Toast.makeText(context, "Test has been paused.", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    CustomDialog.getInstance().ResponseErrorDialog(TestQuestionsActivity.this, response);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progrssBarHandler.hide();
                Log.e("Chevalier", "on test pause failure" + t.getMessage());
            }
        });
    }

    private void completeTestAPICall() {
        // Cancelled first so the clock cannot reach onFinish and send a second completion while
        // this one runs.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        progrssBarHandler.show(context, R.color.colorPrimary);
        // secondsLeft is sent as it stands: the last tick, or 0 when the clock has run out.
        Call<ResponseBody> objectCall = WebService.getInstance().testCompleteAPICall(Preferences.getInstance().getPrefValue("pref_token"), tests.getPublicId(), secondsLeft);
        objectCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progrssBarHandler.hide();
                boolean isStatus = response.isSuccessful() && response.body() != null && response.code() == Constants.STATUS_CODE_200;
                if (isStatus) {
                    // Both flags are written, so the shared list entry reads completed and no
                    // longer paused. The analysis screen then opens for this test's public id.
                    Chevalier.getInstance().getTestModelNewList().get(testPosition).getTestList().setTestCompleted(true);
                    Chevalier.getInstance().getTestModelNewList().get(testPosition).getTestList().setPausedTest(false);

                    startActivity(new Intent(context, TestAnalysisActivity.class).putExtra("publicId", tests.getPublicId()));
                    finish();
                } else {
                    CustomDialog.getInstance().ResponseErrorDialog(TestQuestionsActivity.this, response);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progrssBarHandler.hide();
                Log.e("Chevalier", "on test complete failure" + t.getMessage());
                Toast.makeText(context, "Test could not be submitted. Please try again.", Toast.LENGTH_SHORT).show();
                // Showing the overview again stops the clock and leaves the Submit button there
                // for a retry.
                showQuestionOverview();
            }
        });
    }

    @Override
    public void testQuestionItemClick(SingleTestResponse.Mcq item, int position, int index) {
        // The adapter has already stored the picked option in the question; the submit button
        // sends it.
        Log.e("Chevalier", "test option picked : " + index + " on question " + position);
    }

    @Override
    public void testAdapterPosition(int position, SingleTestResponse.Mcq mcq) {
        // Lets the adapter report which question it shows, so the buttons act on that question
        // rather than the last one passed to showQuestion.
        quePosition = position;
        currentVisibleMcq = mcq;
    }

    @Override
    public void questionItemOnClick(int position) {
        // The overview is hidden first, which restarts the clock, and then the chosen question is
        // shown.
        hideQuestionOverview();
        showQuestion(position);
    }

    @Override
    public void networkAvailable() {
        // Sets the shared static flag that the click handlers check before each request, then
        // hides the offline snackbar if it is showing.
        Constants.IS_CONNECTING = true;
        if (snackBar != null) {
            if (snackBar.isShown()) {
                snackBar.dismiss();
            }
        }
    }

    @Override
    public void networkUnavailable() {
        Constants.IS_CONNECTING = false;
        // Each loss builds a new snackbar with no timeout. Its Settings action opens the system
        // settings with request code 0.
        snackBar = Snackbar.make(findViewById(android.R.id.content), R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE)
                .setAction("Settings", v -> startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0));
        snackBar.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 0 is the Settings screen opened from the snackbar. On return, the shared flag
        // decides whether the snackbar is dismissed or shown again.
        if (requestCode == 0) {
            if (Constants.IS_CONNECTING) {
                snackBar.dismiss();
            } else {
                snackBar.show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        context.unregisterReceiver(networkStateReceiver);
        // Cancelling here keeps a running clock from reaching onFinish and completing the test
        // after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
