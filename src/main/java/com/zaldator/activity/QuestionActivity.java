/*
 * Runs one multiple-choice test screen. It fetches the test by its public id, shows one question
 * per page in a horizontal list, and sends each answer, skip, bookmark change, pause and
 * completion to the web service. The fetched data sets state that the other methods share: the
 * question list, the time already spent, a paused position and whether the test is completed.
 * adapterPosition, called through the QuestionItem interface, records quePosition and
 * currentVisibleMcq, and the bookmark, skip, pause and completion calls act on that question. Time
 * comes from either a 45-second countdown per question or the chronometer, and back or pause opens
 * a summary bottom sheet.
 */
package com.zaldator.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldator.Chevalier;
import com.zaldator.R;
import com.zaldator.adapter.MCQQuestionBoxAdapter;
import com.zaldator.adapter.QuestionAdapter;
import com.zaldator.customview.CustomFontButton;
import com.zaldator.customview.CustomFontTextView;
import com.zaldator.interfaces.QuestionBoxItemClickListener;
import com.zaldator.interfaces.QuestionItem;
import com.zaldator.model_resposne.ErrorResponse;
import com.zaldator.model_resposne.QuestionBoxModel;
import com.zaldator.model_resposne.SingleMCQResponse;
import com.zaldator.utils.Constants;
import com.zaldator.utils.CustomDialog;
import com.zaldator.utils.CustomLinearLayoutManager;
import com.zaldator.utils.NetworkStateReceiver;
import com.zaldator.utils.Preferences;
import com.zaldator.utils.ProgrssBarHandler;
import com.zaldator.webservices.WebService;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static com.zaldator.utils.Constants.IS_CONNECTING;

/**
 * This activity deals with mcq test module eg: rapid revision and past year mcq.
 */
public class QuestionActivity extends AppCompatActivity implements QuestionItem, NetworkStateReceiver.NetworkStateReceiverListener, View.OnClickListener, QuestionBoxItemClickListener {

    @BindView(R.id.iv_login_logo)
    AppCompatImageView ivLogInLogo;
    @BindView(R.id.iv_back)
    AppCompatImageView ivBack;
    @BindView(R.id.iv_bookmark)
    AppCompatImageView ivBookmark;
    /**
     * Shows the seconds left on the current question's countdown. Its maximum is set to 45 when a
     * countdown starts, and it is reset to 0 whenever a question is answered, skipped or reviewed.
     */
    @BindView(R.id.progressbar)
    ProgressBar progressBar;
    @BindView(R.id.tv_total_size)
    AppCompatTextView txtTotalSize;
    /**
     * Shows the one-based number of the visible question, followed by a space, next to the total
     * size.
     */
    @BindView(R.id.tv_current_index)
    AppCompatTextView txtCurrentIndex;
    @BindView(R.id.iv_next)
    AppCompatImageView ivQueNext;
    @BindView(R.id.tv_analysis)
    CustomFontTextView tvAnalysis;
    @BindView(R.id.iv_pause)
    AppCompatImageView ivPause;
    /**
     * Holds the back, next, analysis and pause controls. It is hidden only while an unanswered,
     * unskipped question is on screen, so the user cannot move on without choosing.
     */
    @BindView(R.id.rl_bottom_control)
    RelativeLayout rlBottom;
    @BindView(R.id.ll_child)
    LinearLayout llChild;
    @BindView(R.id.rl_round_rv)
    RelativeLayout rlRoundrv;
    /**
     * Horizontal pager of questions. Its layout manager is set in findViewById and its adapter is
     * set in setAdapter.
     */
    @BindView(R.id.rv_question)

    RecyclerView rvQuestion;
    @BindView(R.id.chronometer)
    Chronometer chronometer;
    /**
     * The activity itself, kept for toasts, dialogs, resources and receiver registration.
     */
    private Context context;
    private Snackbar snackBar;
    /**
     * Seconds remaining as shown on the progress bar. Each countdown tick lowers it by one, and
     * startQuestionTimer sets it back to 45.
     */
    private int startTimer = 45;
    /**
     * The single live countdown for the visible question. Answering, moving, opening the bottom
     * sheet and onDestroy cancel it, and Resume replaces it with a new one.
     */
    private CountDownTimer countDownTimer;
    private CountDownTimer disableTimerCount;
    /**
     * First entry of the fetched data list. It stays null until a load succeeds, and onBackPressed
     * relies on that.
     */
    private SingleMCQResponse.Datum singleMCQResponse;
    /**
     * Questions in display order; setAdapter passes the same list to the question adapter.
     */
    private List<SingleMCQResponse.Mcq> questionItemDetails;
    /**
     * Set when the countdown runs out or when the visible question is already skipped. It lets
     * incrementAdapterPosition move past a question with no answer, and it is cleared after each
     * forward move.
     */
    private boolean isSkipped = false;
    /**
     * One-based index shown in the counter; for example, 3 means the third question.
     */
    private int currentAdapterPosition;
    /**
     * These four counters are zeroed and recounted every time the bottom sheet opens.
     */
    private int correctedAns = 0;
    private int inCorrectedAns = 0;
    private int skippedAns = 0;
    private int unAttemptedAns = 0;
    private BottomSheetDialog dialog;
    private MCQQuestionBoxAdapter questionBoxAdapter;
    /**
     * Result status per question ("correct", "incorrect", "skip" or "unattempted"). It is built in
     * setAdapter and updated by list position when a question is answered or times out, and the
     * bottom sheet counts it and shows it as a grid.
     */
    private List<QuestionBoxModel> questionBoxModelsList;
    /**
     * Time already spent, seeded from the server. In timer mode it grows by the seconds used on
     * each question; getChronometerTime adds chronometer seconds to it.
     */
    private long userTotalSpendTime;
    /**
     * True when the server reports a paused position other than -1, so setAdapter reopens the test
     * at that question.
     */
    private boolean isPaused = false;
    /**
     * Milliseconds left on the countdown at its last tick; Resume starts a new countdown from this
     * value.
     */
    private long currentTime;
    /**
     * Zero-based question where the test was paused; -1 means it was not paused.
     */
    private int pausedPosition = -1;
    /**
     * True only while a countdown is running unfinished; the Resume button restarts the countdown
     * only when it is set.
     */
    private boolean isTimerStart = false;
    private ProgrssBarHandler progrssBarHandler;
    private SingleMCQResponse.Mcq currentVisibleMcq;
    /**
     * Zero-based index of the question on screen, used to look up questionBoxModelsList and to
     * scroll.
     */
    private int quePosition;
    /**
     * Extra from the launching intent; "revision" or "pastYear" selects which app-wide list is
     * updated on pause or completion.
     */
    private String comeFrom;
    /**
     * Index into the app-wide list chosen by comeFrom; it defaults to 0 when the extra is absent.
     */
    private int mcqPosition;
    private QuestionAdapter questionAdapter;
    /**
     * Copied from the "pref_timer" preference in setData. True selects the per-question countdown,
     * false selects the chronometer.
     */
    private boolean isTimerEnable = false;
    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
     */
    private NetworkStateReceiver networkStateReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);
        context = QuestionActivity.this;
        // Binding must come before any use of the annotated views, including in findViewById
        // below.
        ButterKnife.bind(this);
        progrssBarHandler = new ProgrssBarHandler(context);
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        // Connectivity broadcasts drive networkAvailable and networkUnavailable, which keep the
        // shared IS_CONNECTING flag current.
        context.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // Despite its name, this private method sets up the whole screen and starts the load; it
        // does not look up views.
        findViewById();

    }

    /**
     * Configures the pager and click handlers, reads the launch extras, starts the network load
     * and applies the dark theme.
     */
    private void findViewById() {
        // CustomLinearLayoutManager is horizontal, so each adapter item is one question page moved
        // by scrollToPosition.
        rvQuestion.setLayoutManager(new CustomLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        ivBack.setOnClickListener(this);
        ivQueNext.setOnClickListener(this);
        ivBookmark.setOnClickListener(this);
        ivLogInLogo.setOnClickListener(this);
        tvAnalysis.setOnClickListener(this);
        ivPause.setOnClickListener(this);

        // Pause stays disabled until setData runs, so the bottom sheet cannot open before data
        // exists.
        ivPause.setEnabled(false);
        comeFrom = getIntent().getStringExtra("comeFrom");
        mcqPosition = getIntent().getIntExtra("position", 0);
        // The load is asynchronous; nothing that reads singleMCQResponse or questionItemDetails
        // may run before setData.
        loadMCQData(getIntent().getStringExtra("publicId"));


        if (Preferences.getInstance().getPrefValue("pref_theme").equals("Dark")) {
            llChild.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            rlRoundrv.setBackground(ContextCompat.getDrawable(context, R.drawable.round_bottom_sheet_dark));
        }
    }

    /**
     * Fetches the test by its public id and fills the screen. A 401 sends the user to login and
     * closes this screen. Other errors show the first server error, or the generic message when
     * the body is missing or unreadable. A network failure shows the network message.
     */
    private void loadMCQData(String publicId) {
        progrssBarHandler.show(context, R.color.colorPrimary);
        WebService.getInstance().getSingleMcqAPICall(Preferences.getInstance().getPrefValue("pref_token"), publicId).enqueue(new Callback<SingleMCQResponse>() {
            @Override
            public void onResponse(Call<SingleMCQResponse> call, Response<SingleMCQResponse> response) {
                progrssBarHandler.hide();
                // Success needs a 2xx response, a non-null body and exactly STATUS_CODE_200; any
                // other success code falls into the error branch.
                boolean isSuccess = response.isSuccessful() && response.body() != null && response.code() == Constants.STATUS_CODE_200;
                if (isSuccess) {
                    setData(response.body());
                } else if (response.code() == 401) {
                    Constants.getInstance().gotoLoginScreen(context);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    // Finishing right after starting login removes this screen from the back
                    // stack.
                    finish();
                } else {
                    try {

                        if (response.errorBody() != null) {
                            // Parses the error body as ErrorResponse and shows its first message.
                            // A parse failure, a null errors array or an empty errors array
                            // throws, and the catch below shows the generic message instead.
                            ErrorResponse bodyErrorResponse = new Gson().fromJson(response.errorBody().charStream(), ErrorResponse.class);
                            String[] errors = bodyErrorResponse.getErrors();
                            if (context != null) {
                                CustomDialog.getInstance().ErrorDialog(context, errors[0]);
                            }
                        } else {
                            CustomDialog.getInstance().ErrorDialog(context, getString(R.string.error_message500));
                        }
                    } catch (Exception exception) {
                        CustomDialog.getInstance().ErrorDialog(context, getString(R.string.error_message500));
                    }
                }
            }

            @Override
            public void onFailure(Call<SingleMCQResponse> call, Throwable t) {
                progrssBarHandler.hide();
                Log.e("Chevalier", "on single mcq response Failure" + t.getMessage());
                Toast.makeText(context, R.string.network_loss, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Takes the first data entry, seeds time and pause state, chooses the timing mode and then
     * builds the pager. The body must contain at least one data entry.
     */
    @SuppressLint("SetTextI18n")
    private void setData(SingleMCQResponse body) {
        ivPause.setEnabled(true);

        singleMCQResponse = body.getMcqs().getData().get(0);
        questionItemDetails = singleMCQResponse.getMcq();
        userTotalSpendTime = body.getMcqs().getData().get(0).getTime();
        // The server uses -1 for "not paused"; any other value becomes the position to reopen.
        if (body.getMcqs().getData().get(0).getPausedPosition() != -1) {
            isPaused = true;
            pausedPosition = body.getMcqs().getData().get(0).getPausedPosition();
        }
        // With the timer preference on, each question gets its own 45-second countdown and the
        // chronometer is stopped, so only countdown time is counted.
        if (Preferences.getInstance().getPrefTimer("pref_timer")) {
            isTimerEnable = true;
            chronometer.stop();
        } else {
            isTimerEnable = false;
            // The chronometer runs only for an unfinished test; a completed test is reviewed
            // without timing.
            if (!body.getMcqs().getData().get(0).getMcqCompleted()) {
                chronometer.start();
            }

        }
        // setAdapter must run after the fields above are set, because it reads singleMCQResponse,
        // isPaused and pausedPosition.
        setAdapter(questionItemDetails);
    }


    /**
     * Starts a fresh 45-second countdown that ticks every second. Each tick saves the remaining
     * milliseconds for Resume and lowers startTimer and the bar together, so the bar shows the
     * seconds left.
     */
    @SuppressLint("SetTextI18n")
    private void startQuestionTimer() {
        isTimerStart = true;
        startTimer = 45;
        progressBar.setMax(45);
        progressBar.setProgress(startTimer);
        countDownTimer = new CountDownTimer(45000, 1000) {
            public void onTick(long millisUntilFinished) {
                currentTime = millisUntilFinished;
                startTimer--;

                progressBar.setProgress(startTimer);
            }

            // On time-out the bar is set to 0 first, so setTotalSpendTime adds the full 45
            // seconds. The question is then treated as skipped: the adapter marks it, the controls
            // appear, the server is told and the summary status becomes "skip".
            public void onFinish() {
                isTimerStart = false;
                progressBar.setProgress(0);

                setTotalSpendTime(progressBar.getProgress());
                isSkipped = true;

                // Requires the page at quePosition to be laid out, because the adapter is given
                // its item view.
                questionAdapter.onSkippedQuestion(quePosition, rvQuestion.findViewHolderForAdapterPosition(quePosition).itemView);
                rlBottom.setVisibility(View.VISIBLE);
                callSkipMCQAnswerAPICall();
                questionBoxModelsList.get(quePosition).setStatus("skip");

            }
        }.start();
    }

    /**
     * Continues an interrupted countdown from the saved milliseconds. startTimer is not reset, so
     * the bar carries on from where it stopped; time-out is handled exactly as in
     * startQuestionTimer.
     */
    @SuppressLint("SetTextI18n")
    private void resumeQuestionTimer(long currentTime) {

        countDownTimer = new CountDownTimer(currentTime, 1000) {
            public void onTick(long millisUntilFinished) {
                // The outer field is named explicitly because the parameter has the same name.
                QuestionActivity.this.currentTime = millisUntilFinished;
                startTimer--;

                progressBar.setProgress(startTimer);
            }

            public void onFinish() {
                isTimerStart = false;
                progressBar.setProgress(0);
                setTotalSpendTime(progressBar.getProgress());
                isSkipped = true;
                questionAdapter.onSkippedQuestion(quePosition, rvQuestion.findViewHolderForAdapterPosition(quePosition).itemView);
                rlBottom.setVisibility(View.VISIBLE);
                callSkipMCQAnswerAPICall();
                questionBoxModelsList.get(quePosition).setStatus("skip");

            }
        }.start();
    }

    /**
     * This method helps to set data in question adapter and keep track of visible question position .
     *
     * @param questionItems contains question details.
     */
    @SuppressLint("SetTextI18n")
    private void setAdapter(List<SingleMCQResponse.Mcq> questionItems) {

        // Builds the adapter with this activity as its listener, sets the total count, positions
        // the pager and then derives questionBoxModelsList from the loaded answers.
        Log.e("Chevalier", "in set adapter method : " + quePosition);
        questionAdapter = new QuestionAdapter(QuestionActivity.this, questionItems, QuestionActivity.this);
        rvQuestion.setAdapter(questionAdapter);
        txtTotalSize.setText(String.valueOf(questionItems.size()));
        // For an unfinished paused test, the pager jumps to the paused question with controls
        // visible. For example, pausedPosition 4 shows "5 " and sets currentAdapterPosition to 5;
        // on the last question, analysis replaces next.
        if (!singleMCQResponse.getMcqCompleted()) {
            if (isPaused) {
                rvQuestion.scrollToPosition(pausedPosition);
                txtCurrentIndex.setText(pausedPosition + 1 + " ");
                currentAdapterPosition = pausedPosition + 1;
                rlBottom.setVisibility(View.VISIBLE);
                progressBar.setProgress(0);
                if (pausedPosition == questionItemDetails.size() - 1) {
                    ivQueNext.setVisibility(View.GONE);
                    tvAnalysis.setVisibility(View.VISIBLE);
                } else {
                    tvAnalysis.setVisibility(View.GONE);
                    ivQueNext.setVisibility(View.VISIBLE);
                }

            } else {

                // A fresh start hides the controls until the first question is answered or
                // skipped.
                rlBottom.setVisibility(View.GONE);
                txtCurrentIndex.setText("1 ");
                currentAdapterPosition = 1;
            }
        } else {
            // A completed test opens at the first question in review mode, with controls visible
            // and the bar empty.
            rlBottom.setVisibility(View.VISIBLE);
            progressBar.setProgress(0);
            txtCurrentIndex.setText("1 ");
            currentAdapterPosition = 1;
        }

        // Status rules: a stored answer is matched to an option by public id and gives "correct"
        // when that option's isCorrectAnswer is "true" (case ignored), otherwise "incorrect". With
        // no answer, the skip flag gives "skip", else "unattempted". An answer that matches no
        // option adds no entry.
        questionBoxModelsList = new ArrayList<>();
        for (int i = 0; i < questionItemDetails.size(); i++) {

            if (!TextUtils.isEmpty(questionItemDetails.get(i).getUserAnswer())) {
                for (int j = 0; j < questionItemDetails.get(i).getQna().size(); j++) {
                    if (questionItemDetails.get(i).getUserAnswer().equals(questionItemDetails.get(i).getQna().get(j).getPublicId())) {
                        if (questionItemDetails.get(i).getQna().get(j).getIsCorrectAnswer().equalsIgnoreCase("true")) {
                            questionBoxModelsList.add(new QuestionBoxModel(String.valueOf(i), "correct"));
                        } else {
                            questionBoxModelsList.add(new QuestionBoxModel(String.valueOf(i), "incorrect"));
                        }
                    }
                }

            } else {
                if (questionItemDetails.get(i).getSkip()) {
                    questionBoxModelsList.add(new QuestionBoxModel(String.valueOf(i), "skip"));
                } else {
                    questionBoxModelsList.add(new QuestionBoxModel(String.valueOf(i), "unattempted"));
                }
            }
        }
    }

    /**
     * This method submits the selected answer and marks the question as correct or incorrect.
     *
     * @param item        question with the selected answer.
     * @param position    represents position of question.
     * @param qnaPosition represents position of selected answer.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void questionItemClick(SingleMCQResponse.Mcq item, int position, int qnaPosition) {
        // Stops the countdown so it cannot reach onFinish and mark an answered question as
        // skipped, and so Resume does not restart it while the answer is still being sent.
        if (countDownTimer != null) {
            countDownTimer.cancel();

        }
        isTimerStart = false;
        // Only timer mode adds per-question time here; in chronometer mode the total comes from
        // getChronometerTime at pause or completion.
        if (isTimerEnable) {
            setTotalSpendTime(progressBar.getProgress());
        }
        // Showing the controls lets the user move on once a choice is made.
        rlBottom.setVisibility(View.VISIBLE);

        // The request sends the public id of the option at qnaPosition; the status update below
        // does not wait for the reply.
        callSubmitMCQAnswerAPICall(item, qnaPosition);


        // Expects item's user answer to already hold the chosen option's public id. It compares
        // that id with each option to pick "correct" or "incorrect" for the summary.
        for (int i = 0; i < item.getQna().size(); i++) {
            if (item.getUserAnswer().equals(item.getQna().get(i).getPublicId())) {
                if (item.getQna().get(i).getIsCorrectAnswer().equalsIgnoreCase("true")) {
                    questionBoxModelsList.get(position).setStatus("correct");

                } else {
                    questionBoxModelsList.get(position).setStatus("incorrect");
                }
            }
        }
    }


    /**
     * Adds the seconds used on the current question, which is 45 minus the seconds left on the
     * bar. For example, progress 30 adds 15 and a time-out with progress 0 adds 45.
     */
    private void setTotalSpendTime(int progress) {
        userTotalSpendTime += (45 - progress);
        Log.e("Chevalier", "total spend time is  : " + userTotalSpendTime);
    }

    /**
     * Records the visible question and sets the controls, countdown and bookmark icon from its
     * state. Bookmark, skip, pause and completion calls all use the currentVisibleMcq and
     * quePosition set here.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void adapterPosition(int pos, SingleMCQResponse.Mcq mcq) {
        quePosition = pos;
        Log.e("Chevalier", "in  adapter position method : " + this.quePosition);

        currentVisibleMcq = mcq;


        // An unanswered question that is already skipped is treated like an answered one: controls
        // are shown and there is no countdown. An untouched question hides the controls and, in
        // timer mode, starts a new 45-second countdown.
        if (TextUtils.isEmpty(mcq.getUserAnswer())) {
            if (mcq.getSkip()) {
                isSkipped = true;
                rlBottom.setVisibility(View.VISIBLE);
                progressBar.setProgress(0);
                isTimerStart = false;
            } else {
                rlBottom.setVisibility(View.GONE);
                if (isTimerEnable) {
                    startQuestionTimer();
                }

            }

        } else {

            // An answered question needs no countdown, so the bar is cleared and the Resume button
            // will not restart one.
            rlBottom.setVisibility(View.VISIBLE);
            progressBar.setProgress(0);
            isTimerStart = false;
        }
        // On the last question, analysis replaces next; for example, with 10 questions this
        // happens at pos 9.
        if (pos == questionItemDetails.size() - 1) {
            ivQueNext.setVisibility(View.GONE);
            tvAnalysis.setVisibility(View.VISIBLE);
        } else {
            tvAnalysis.setVisibility(View.GONE);
            ivQueNext.setVisibility(View.VISIBLE);
        }
        if (currentVisibleMcq != null) {
            if (currentVisibleMcq.getBookmark()) {
                ivBookmark.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bookmark_rounde_blue));
            } else {
                ivBookmark.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bookmark_round_grey));
            }
        }
    }


    /**
     * This method deals when internet connectivity is  there.
     */
    @Override
    public void networkAvailable() {
        // IS_CONNECTING is a shared static flag; bookmark, completion and quit check it before
        // calling the server.
        IS_CONNECTING = true;
        if (snackBar != null && snackBar.isShown()) {
            snackBar.dismiss();
        }
    }

    /**
     * This method deals when internet connectivity is  not there.
     */
    @Override
    public void networkUnavailable() {
        IS_CONNECTING = false;
        // The indefinite snackbar stays until connectivity returns. Its Settings action opens
        // system settings with request code 0, which onActivityResult handles.
        snackBar = Snackbar.make(findViewById(android.R.id.content), R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE).setAction("Settings", view -> startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0));
        snackBar.show();
    }


    /**
     * This CallBack helps to deal result after setting activity gets closed.
     *
     * @param requestCode request code
     * @param resultCode  result code
     * @param data        intent contains data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the settings screen opened from the snackbar. On return, the snackbar
        // is dismissed or shown again according to the current flag.
        if (requestCode == 0) {
            if (IS_CONNECTING) {
                snackBar.dismiss();
            } else {
                snackBar.show();
            }
        }
    }

    /**
     * This method helps to deal  when click events performs on views.
     *
     * @param v contains reference of views.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:

                decrementAdapterPosition();
                break;
            case R.id.iv_bookmark:


                if (IS_CONNECTING) {
                    // Toggles the bookmark from the visible question's current flag; the icon and
                    // flag change only after the server succeeds.
                    if (!currentVisibleMcq.getBookmark()) {
                        addBookmarkAPICall();
                    } else {
                        deleteBookmarkApiCall();
                    }
                } else {
                    Toast.makeText(context, R.string.network_loss, Toast.LENGTH_SHORT).show();
                }


                break;
            case R.id.iv_next:

                // Stops the current countdown before the move so it cannot finish on a question
                // that is no longer shown.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                incrementAdapterPosition();

                break;
            case R.id.iv_pause:


                // The pause icon behaves like back and opens the summary bottom sheet.
                onBackPressed();

                break;

            case R.id.tv_analysis:
                // For an unfinished test, completion sends the timer total in timer mode or the
                // chronometer total otherwise. For a completed test, the analysis screen opens
                // with the test's public id and this screen closes.
                if (!singleMCQResponse.getMcqCompleted()) {
                    if (IS_CONNECTING) {
                        if (isTimerEnable) {
                            completeMCQCall(userTotalSpendTime);
                        } else {
                            completeMCQCall(getChronometerTime());
                        }

                    } else {
                        Toast.makeText(context, R.string.network_loss, Toast.LENGTH_SHORT).show();
                    }
                } else {

                    startActivity(new Intent(context, CompletedMCQAnalysisActivity.class).putExtra("publicId", singleMCQResponse.getPublicId()));
                    finish();
                }

                break;
            default:
                break;
        }
    }

    /**
     * Sends completion for the visible question's test with the given time. On success, the
     * app-wide entry is marked completed and the analysis screen opens for that test id.
     */
    private void completeMCQCall(long timeSpent) {

        progrssBarHandler.show(context, R.color.colorPrimary);
        WebService.getInstance().completeMCQAPICall(Preferences.getInstance().getPrefValue("pref_token"), currentVisibleMcq.getMcqPublicId(), timeSpent).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progrssBarHandler.hide();
                boolean isSuccess = response.isSuccessful() && response.body() != null && response.code() == Constants.STATUS_CODE_200;
                if (isSuccess) {
                    updateMCQCompleteStatus();

                    Intent intent = new Intent(context, CompletedMCQAnalysisActivity.class);
                    intent.putExtra("publicId", currentVisibleMcq.getMcqPublicId());

                    startActivity(intent);

                    // Finishing here means back from the analysis screen does not return to the
                    // finished test.
                    finish();


                } else if (response.code() == 401) {
                    Constants.getInstance().gotoLoginScreen(context);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    finish();
                } else {
                    try {

                        if (response.errorBody() != null) {
                            ErrorResponse bodyErrorResponse = new Gson().fromJson(response.errorBody().charStream(), ErrorResponse.class);
                            String[] errors = bodyErrorResponse.getErrors();
                            if (context != null) {
                                CustomDialog.getInstance().ErrorDialog(context, errors[0]);
                            }
                        } else {
                            CustomDialog.getInstance().ErrorDialog(context, getString(R.string.error_message500));
                        }
                    } catch (Exception exception) {
                        CustomDialog.getInstance().ErrorDialog(context, getString(R.string.error_message500));
                    }
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progrssBarHandler.hide();
                Log.e("Chevalier", "on qbnak complete Failure" + t.getMessage());
            }
        });
    }

    /**
     * Marks the launching list entry at mcqPosition as completed and clears its paused position to
     * -1, so the list shows the new state without a reload. Any comeFrom other than "revision" or
     * "pastYear" changes nothing.
     */
    private void updateMCQCompleteStatus() {
        if (comeFrom.equalsIgnoreCase("revision")) {
            Chevalier.getInstance().getRevisionVideoNewResponse().get(mcqPosition).getRapidRevision().setMcqCompleted(true);
            Chevalier.getInstance().getRevisionVideoNewResponse().get(mcqPosition).getRapidRevision().setPausedPosition(-1);
        } else if (comeFrom.equalsIgnoreCase("pastYear")) {
            Chevalier.getInstance().getPastYearMCQResponse().get(mcqPosition).setMcqCompleted(true);
            Chevalier.getInstance().getPastYearMCQResponse().get(mcqPosition).setPausedPosition(-1);
        }
    }

    /**
     * Bookmarks the visible question with the type "mcq". On success it updates the model flag,
     * the icon and the adapter so the pages show the new state.
     */
    private void addBookmarkAPICall() {
        progrssBarHandler.show(context, R.color.colorPrimary);
        WebService.getInstance().addBookmarkAPICall(Preferences.getInstance().getPrefValue("pref_token"),
                currentVisibleMcq.getPublicId(), "mcq").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progrssBarHandler.hide();
                boolean isSuccess = response.isSuccessful() && response.body() != null && response.code() == Constants.STATUS_CODE_200;
                if (isSuccess) {

                    Toast.makeText(context, "Bookmarked", Toast.LENGTH_SHORT).show();
                    currentVisibleMcq.setBookmark(true);
                    ivBookmark.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bookmark_rounde_blue));

                    questionAdapter.notifyDataSetChanged();
                } else if (response.code() == 401) {
                    Constants.getInstance().gotoLoginScreen(context);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    finish();
                } else {
                    try {

                        if (response.errorBody() != null) {
                            ErrorResponse bodyErrorResponse = new Gson().fromJson(response.errorBody().charStream(), ErrorResponse.class);
                            String[] errors = bodyErrorResponse.getErrors();
                            if (context != null) {
                                CustomDialog.getInstance().ErrorDialog(context, errors[0]);
                            }
                        } else {
                            CustomDialog.getInstance().ErrorDialog(context, getString(R.string.error_message500));
                        }
                    } catch (Exception exception) {
                        CustomDialog.getInstance().ErrorDialog(context, getString(R.string.error_message500));
                    }
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progrssBarHandler.hide();
                Log.e("Chevalier", "on mcq add bookmark Failure" + t.getMessage());
            }
        });
    }

    /**
     * Removes the visible question's bookmark. On success it clears the model flag, greys the icon
     * and refreshes the adapter.
     */
    private void deleteBookmarkApiCall() {
        progrssBarHandler.show(context, R.color.colorPrimary);
        WebService.getInstance().deleteBookmarkAPICall(Preferences.getInstance().getPrefValue("pref_token"),
                currentVisibleMcq.getPublicId()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progrssBarHandler.hide();
                boolean isSuccess = response.isSuccessful() && response.body() != null && response.code() == Constants.STATUS_CODE_200;
                if (isSuccess) {
                    currentVisibleMcq.setBookmark(false);
                    ivBookmark.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bookmark_round_grey));
                    questionAdapter.notifyDataSetChanged();
                    Toast.makeText(context, "UnBookmarked", Toast.LENGTH_SHORT).show();
                } else if (response.code() == 401) {
                    Constants.getInstance().gotoLoginScreen(context);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    finish();
                } else {
                    try {

                        if (response.errorBody() != null) {
                            ErrorResponse bodyErrorResponse = new Gson().fromJson(response.errorBody().charStream(), ErrorResponse.class);
                            String[] errors = bodyErrorResponse.getErrors();
                            if (context != null) {
                                CustomDialog.getInstance().ErrorDialog(context, errors[0]);
                            }
                        } else {
                            CustomDialog.getInstance().ErrorDialog(context, getString(R.string.error_message500));
                        }
                    } catch (Exception exception) {
                        CustomDialog.getInstance().ErrorDialog(context, getString(R.string.error_message500));
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progrssBarHandler.hide();
                Log.e("Chevalier", "on mcq bookmark delete Failure" + t.getMessage());
            }
        });

    }


    /**
     * Sends a pause with the test id, the visible question's id and the time spent. On success,
     * updateMCQPauseStatus records the position and closes the screen.
     */
    private void pauseMCQAPICall(long timeSpent) {
        progrssBarHandler.show(context, R.color.colorPrimary);
        WebService.getInstance().pauseMCQAPICall(Preferences.getInstance().getPrefValue("pref_token"),
                currentVisibleMcq.getMcqPublicId(), currentVisibleMcq.getPublicId(), timeSpent).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progrssBarHandler.hide();
                boolean isSuccess = response.isSuccessful() && response.body() != null && response.code() == Constants.STATUS_CODE_200;
                if (isSuccess) {
                    updateMCQPauseStatus();

                    Toast.makeText(context, "Mcq has been paused.", Toast.LENGTH_SHORT).show();


                } else if (response.code() == 401) {
                    Constants.getInstance().gotoLoginScreen(context);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    finish();
                } else {
                    try {

                        if (response.errorBody() != null) {
                            ErrorResponse bodyErrorResponse = new Gson().fromJson(response.errorBody().charStream(), ErrorResponse.class);
                            String[] errors = bodyErrorResponse.getErrors();
                            if (context != null) {
                                CustomDialog.getInstance().ErrorDialog(context, errors[0]);
                            }
                        } else {
                            CustomDialog.getInstance().ErrorDialog(context, getString(R.string.error_message500));
                        }
                    } catch (Exception exception) {
                        CustomDialog.getInstance().ErrorDialog(context, getString(R.string.error_message500));
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progrssBarHandler.hide();
                Log.e("Chevalier", "on mcq pause Failure" + t.getMessage());
            }
        });
    }

    /**
     * Stores quePosition as the paused position in the app-wide list, so a later launch can reopen
     * the test there. The screen finishes even when comeFrom matches neither list.
     */
    private void updateMCQPauseStatus() {
        if (comeFrom.equalsIgnoreCase("revision")) {
            Chevalier.getInstance().getRevisionVideoNewResponse().get(mcqPosition).getRapidRevision().setPausedPosition(quePosition);
        } else if (comeFrom.equalsIgnoreCase("pastYear")) {
            Chevalier.getInstance().getPastYearMCQResponse().get(mcqPosition).setPausedPosition(quePosition);
        }
        finish();
    }

    /**
     * Submits the option at qnaPosition of the given question. On success only the timer flag is
     * cleared; the summary status was already set by questionItemClick.
     */
    private void callSubmitMCQAnswerAPICall(SingleMCQResponse.Mcq question, int qnaPosition) {
        WebService.getInstance().submitMCQAnswerAPICall(Preferences.getInstance().getPrefValue("pref_token"), question.getQna().get(qnaPosition).getPublicId())
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        progrssBarHandler.hide();
                        boolean isSuccess = response.isSuccessful() && response.body() != null && response.code() == Constants.STATUS_CODE_200;
                        if (isSuccess) {
                            // No countdown is left to resume; the flag was cleared on the pick.
                            isTimerStart = false;


                        } else if (response.code() == 401) {
                            Constants.getInstance().gotoLoginScreen(context);
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            finish();
                        } else {
                            try {

                                if (response.errorBody() != null) {
                                    ErrorResponse bodyErrorResponse = new Gson().fromJson(response.errorBody().charStream(), ErrorResponse.class);
                                    String[] errors = bodyErrorResponse.getErrors();
                                    if (context != null) {
                                        CustomDialog.getInstance().ErrorDialog(context, errors[0]);
                                    }
                                } else {
                                    CustomDialog.getInstance().ErrorDialog(context, getString(R.string.error_message500));
                                }
                            } catch (Exception exception) {
                                CustomDialog.getInstance().ErrorDialog(context, getString(R.string.error_message500));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        progrssBarHandler.hide();
                        Log.e("Chevalier", "on submit  mcq answer failure" + t.getMessage());
                        Toast.makeText(context, R.string.network_loss, Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * Reports the visible question as skipped. On success it sets the question's skip flag and
     * refreshes the adapter, so adapterPosition treats later visits as skipped.
     */
    private void callSkipMCQAnswerAPICall() {
        WebService.getInstance().skipMCQAPICall(Preferences.getInstance().getPrefValue("pref_token"), currentVisibleMcq.getPublicId())
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        progrssBarHandler.hide();
                        boolean isSuccess = response.isSuccessful() && response.body() != null && response.code() == Constants.STATUS_CODE_200;
                        if (isSuccess) {
                            // Uses currentVisibleMcq at reply time, so the flag is set on
                            // whichever question is visible when the response arrives.
                            currentVisibleMcq.setSkip(true);
                            questionAdapter.notifyDataSetChanged();

                        } else if (response.code() == 401) {
                            Constants.getInstance().gotoLoginScreen(context);
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            finish();
                        } else {
                            try {

                                if (response.errorBody() != null) {
                                    ErrorResponse bodyErrorResponse = new Gson().fromJson(response.errorBody().charStream(), ErrorResponse.class);
                                    String[] errors = bodyErrorResponse.getErrors();
                                    if (context != null) {
                                        CustomDialog.getInstance().ErrorDialog(context, errors[0]);
                                    }
                                } else {
                                    CustomDialog.getInstance().ErrorDialog(context, getString(R.string.error_message500));
                                }
                            } catch (Exception exception) {
                                CustomDialog.getInstance().ErrorDialog(context, getString(R.string.error_message500));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        progrssBarHandler.hide();
                        Log.e("Chevalier", "on submit  mcq answer failure" + t.getMessage());
                    }
                });
    }

    /**
     * This method helps to decrement adapter position.
     */
    private void decrementAdapterPosition() {
        // Nothing happens on the first question. A running countdown stops, so it cannot finish
        // on the previous question; the next move on restarts it.
        if (quePosition != 0) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            // The counter drops by one and the pager moves to quePosition - 1; quePosition itself
            // is not changed here.
            currentAdapterPosition -= 1;
            String currentIndex = currentAdapterPosition + " ";
            rvQuestion.scrollToPosition(quePosition - 1);
            txtCurrentIndex.setText(currentIndex);
            questionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * This method helps to increment adapter position.
     */

    @SuppressLint("SetTextI18n")
    private void incrementAdapterPosition() {
        // Forward moves are refused until the visible question has an answer or isSkipped is set.
        if (TextUtils.isEmpty(currentVisibleMcq.getUserAnswer()) && !isSkipped) {
            Toast.makeText(context, "Please choose answer.", Toast.LENGTH_SHORT).show();
        } else {
            // On the last question nothing happens; the analysis control takes over there.
            if (quePosition + 1 != questionItemDetails.size()) {
                // The counter is one-based and shows the next question. For example, quePosition 2
                // scrolls to index 3 and shows "4 ".
                currentAdapterPosition = quePosition + 2;
                String currentIndex = (quePosition + 2) + " ";
                rvQuestion.scrollToPosition(quePosition + 1);
                txtCurrentIndex.setText(currentIndex);
                questionAdapter.notifyDataSetChanged();
                // Cleared so the next question again needs an answer or a time-out before the user
                // can move forward.
                isSkipped = false;
            }
        }
    }


    @Override
    public void onBackPressed() {
        // Until the test has loaded (or when its load failed), back leaves the screen.
        if (singleMCQResponse != null) {
            openBootomSheetDialog();
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Splits the milliseconds since the chronometer base into hours, minutes and seconds, then
     * recombines them as whole seconds added to userTotalSpendTime. For example, 3,725,400 ms
     * gives 1 h, 2 min and 5 s, which is 3725 seconds.
     */
    private long getChronometerTime() {
        long elapsedMillis = SystemClock.elapsedRealtime() - chronometer.getBase();
        int hours = (int) (elapsedMillis / 3600000);
        int minutes = (int) (elapsedMillis - hours * 3600000) / 60000;
        int seconds = (int) (elapsedMillis - hours * 3600000 - minutes * 60000) / 1000;

        Log.e("Chevalier", "time start is : " + hours + ":" + minutes + ":" + seconds);
        return userTotalSpendTime + (seconds + (minutes * 60) + (hours * 3600));
    }

    /**
     * Stops the countdown and opens a summary sheet with the test name, four status counts and a
     * 5-column grid of question boxes. Resume continues the countdown and Quit pauses or leaves
     * the test.
     */
    @SuppressLint("SetTextI18n")
    private void openBootomSheetDialog() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        View view = getLayoutInflater().inflate(R.layout.bottom_sheet_mcq_questions_box, null);
        dialog = new BottomSheetDialog(context, R.style.AppBottomSheetDialogTheme);
        dialog.setContentView(view);
        // The sheet cannot be closed by tapping outside or pressing back; the user must choose
        // Resume or Quit.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setDismissWithAnimation(true);
        RelativeLayout rlParent = dialog.findViewById(R.id.rl_parent);
        CustomFontTextView tvTestTitle = dialog.findViewById(R.id.tv_test_title);
        CustomFontTextView tvCorrected = dialog.findViewById(R.id.tv_corrected);
        CustomFontTextView tvCorrectedSub = dialog.findViewById(R.id.tv_corrected_sub);
        CustomFontTextView tvInCorrect = dialog.findViewById(R.id.tv_in_correct);
        CustomFontTextView tvInCorrectSub = dialog.findViewById(R.id.tv_in_correct_sub);
        CustomFontTextView tvSkipped = dialog.findViewById(R.id.tv_skipped);
        CustomFontTextView tvSkippedSub = dialog.findViewById(R.id.tv_skipped_sub);
        CustomFontTextView tvUnAttempted = dialog.findViewById(R.id.tv_un_attempted);
        CustomFontTextView tvUnAttemptedSub = dialog.findViewById(R.id.tv_un_attempted_sub);
        RecyclerView rvMcqQuestions = dialog.findViewById(R.id.rv_mcq_questions);
        CustomFontButton btnResume = dialog.findViewById(R.id.btn_resume);
        CustomFontButton btnQuit = dialog.findViewById(R.id.btn_quit);
        if (Preferences.getInstance().getPrefValue("pref_theme").equals("Dark")) {

            rlParent.setBackground(ContextCompat.getDrawable(context, R.color.black_3));
            tvTestTitle.setTextColor(ContextCompat.getColor(context, R.color.off_white));
            tvCorrected.setTextColor(ContextCompat.getColor(context, R.color.off_white));
            tvInCorrect.setTextColor(ContextCompat.getColor(context, R.color.off_white));
            tvSkipped.setTextColor(ContextCompat.getColor(context, R.color.off_white));
            tvUnAttempted.setTextColor(ContextCompat.getColor(context, R.color.off_white));
            tvCorrectedSub.setTextColor(ContextCompat.getColor(context, R.color.off_white1));
            tvInCorrectSub.setTextColor(ContextCompat.getColor(context, R.color.off_white1));
            tvSkippedSub.setTextColor(ContextCompat.getColor(context, R.color.off_white1));
            tvUnAttemptedSub.setTextColor(ContextCompat.getColor(context, R.color.off_white1));
            btnQuit.setTextColor(ContextCompat.getColor(context, R.color.off_white));
            btnQuit.setBackground(ContextCompat.getDrawable(context, R.drawable.rectangle_boader_test_question_selected));
            btnResume.setTextColor(ContextCompat.getColor(context, R.color.off_white));
            btnResume.setBackground(ContextCompat.getDrawable(context, R.drawable.rectangle_boader_test_question_selected));
        }
        correctedAns = 0;
        inCorrectedAns = 0;
        skippedAns = 0;
        unAttemptedAns = 0;
        tvTestTitle.setText(singleMCQResponse.getName());


        rvMcqQuestions.setLayoutManager(new GridLayoutManager(context, 5));
        // The box adapter reports taps to questionItemOnClick through this activity and shares
        // questionBoxModelsList with it.
        rvMcqQuestions.setAdapter(questionBoxAdapter = new MCQQuestionBoxAdapter(context, questionBoxModelsList, QuestionActivity.this));
        // Quit on an unfinished test needs connectivity and sends a pause with the timer or
        // chronometer total. Offline, it only shows a toast after the sheet closes, and a
        // completed test simply closes.
        btnQuit.setOnClickListener(v -> {
            dialog.dismiss();
            if (!singleMCQResponse.getMcqCompleted()) {
                if (IS_CONNECTING) {
                    if (isTimerEnable) {
                        pauseMCQAPICall(userTotalSpendTime);
                    } else {
                        pauseMCQAPICall(getChronometerTime());
                    }
                } else {
                    Toast.makeText(context, R.string.network_loss, Toast.LENGTH_SHORT).show();
                }
            } else
                finish();
        });


        // Resume restarts the countdown from currentTime only when one was running; otherwise it
        // just closes the sheet.
        btnResume.setOnClickListener(v -> {
            dialog.dismiss();
            if (isTimerStart) {
                resumeQuestionTimer(currentTime);
            }
        });


        // Any status other than "correct", "skip" or "incorrect" counts as unattempted. For
        // example, statuses correct, skip and unattempted give counts 1, 0, 1 and 1.
        for (int i = 0; i < questionBoxModelsList.size(); i++) {
            if (questionBoxModelsList.get(i).getStatus().equalsIgnoreCase("correct")) {
                correctedAns++;
            } else if (questionBoxModelsList.get(i).getStatus().equalsIgnoreCase("skip")) {
                skippedAns++;
            } else if (questionBoxModelsList.get(i).getStatus().equalsIgnoreCase("incorrect")) {
                inCorrectedAns++;
            } else {
                unAttemptedAns++;
            }
        }
        tvUnAttempted.setText(String.valueOf(unAttemptedAns));
        tvCorrected.setText(String.valueOf(correctedAns));
        tvInCorrect.setText(String.valueOf(inCorrectedAns));
        tvSkipped.setText(String.valueOf(skippedAns));
        dialog.show();
    }

    /**
     * Jumps from the summary grid to a question that is answered or skipped; taps on untouched
     * questions are ignored. It sets quePosition and the one-based counter directly, for example
     * position 6 shows "7 ".
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void questionItemOnClick(int position) {
        if (!TextUtils.isEmpty(questionItemDetails.get(position).getUserAnswer()) || questionItemDetails.get(position).getSkip()) {
            dialog.dismiss();
            quePosition = position;
            currentAdapterPosition = position + 1;
            String currentIndex = (quePosition + 1) + " ";
            txtCurrentIndex.setText(currentIndex);
            rvQuestion.scrollToPosition(position);
            questionAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in onCreate, then stops the chronometer and any
        // countdown so no further ticks reach this closed screen.
        context.unregisterReceiver(networkStateReceiver);
        chronometer.stop();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

    }


}
