/*
 * Runs one question bank: it loads the bank from the web service, shows its questions in a
 * horizontal RecyclerView, and reports answers, skips, pauses, bookmarks and completion back to
 * the server. onCreate binds the views and registers a connectivity receiver, then findViewById
 * starts the load; on success setData stores the bank and picks the timing mode, and setAdapter
 * builds both the question list and the per-question status list used by the summary sheet.
 * adapterPosition sets quePosition and currentVisibleMcq, which the Next and Back buttons and
 * every API call after the load read. With the timer preference on, each unanswered question gets
 * a 45 second countdown whose seconds add into userTotalSpendTime; otherwise a chronometer
 * measures the time. Back or pause opens a bottom sheet with Resume and Quit, where Quit sends a
 * pause, while the analysis button sends completion and opens the analysis screen.
 */
package com.zaldator.activity;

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
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldator.Chevalier;
import com.zaldator.R;
import com.zaldator.adapter.MCQQuestionBoxAdapter;
import com.zaldator.adapter.QuestionBankQuestionsAdapter;
import com.zaldator.customview.CustomFontButton;
import com.zaldator.customview.CustomFontTextView;
import com.zaldator.interfaces.QuestionBankQuestionItemONClick;
import com.zaldator.interfaces.QuestionBoxItemClickListener;
import com.zaldator.model_resposne.ErrorResponse;
import com.zaldator.model_resposne.QuestionBoxModel;
import com.zaldator.model_resposne.SingleQuestionBankMcqResponse;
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
import java.util.Objects;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own click handler, connectivity listener and callback target for both the question
 * adapter and the summary grid adapter, so all state changes funnel through the fields below.
 */
public class QuestionBankQuestionsActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener, View.OnClickListener, QuestionBoxItemClickListener, QuestionBankQuestionItemONClick {

    private Context context;

    @BindView(R.id.rv_question)
    RecyclerView rvQuestion;
    @BindView(R.id.iv_login_logo)
    AppCompatImageView ivLogInLogo;
    @BindView(R.id.iv_pause)
    AppCompatImageView ivPause;
    @BindView(R.id.iv_back)
    AppCompatImageView ivBack;
    @BindView(R.id.tv_current_index)
    AppCompatTextView txtCurrentIndex;
    @BindView(R.id.tv_total_size)
    AppCompatTextView txtTotalSize;
    @BindView(R.id.iv_next)
    AppCompatImageView ivQueNext;
    @BindView(R.id.tv_analysis)
    CustomFontTextView tvAnalysis;
    @BindView(R.id.chronometer)
    Chronometer chronometer;
    @BindView(R.id.progressbar)
    ProgressBar progressBar;
    @BindView(R.id.rl_bottom_control)
    RelativeLayout rlBottom;
    @BindView(R.id.ll_child)
    LinearLayout llChild;
    @BindView(R.id.rl_round_rv)
    RelativeLayout rlRoundrv;

    private ProgrssBarHandler progrssBarHandler;
    private Snackbar snackBar;
    /**
     * Questions of the first datum in the response; the same list is handed to the adapter, so an
     * index here equals an adapter position.
     */
    private List<SingleQuestionBankMcqResponse.QuestionBankQuestion> questionItemDetails;
    private SingleQuestionBankMcqResponse.Datum singleMCQResponse;
    private QuestionBankQuestionsAdapter questionAdapter;
    /**
     * Set only in adapterPosition; the skip, pause, bookmark and complete calls read their ids
     * from it, so they need adapterPosition to have run at least once.
     */
    private SingleQuestionBankMcqResponse.QuestionBankQuestion currentVisibleMcq;
    private CountDownTimer countDownTimer;
    /**
     * Zero-based index of the shown question, while currentAdapterPosition is the one-based number
     * written in the header; e.g. quePosition 3 goes with header "4 ".
     */
    private int quePosition;
    private int currentAdapterPosition;
    /**
     * Seconds left on the countdown, mirrored into the progress bar; startQuestionTimer resets it
     * to 45, resumeQuestionTimer keeps its value.
     */
    private int startTimer = 45;
    /**
     * Lets Next move past a question that has no answer, after its countdown ran out or when it
     * was already skipped; cleared after a successful move.
     */
    private boolean isSkipped = false;

    private MCQQuestionBoxAdapter questionBoxAdapter;
    private BottomSheetDialog dialog;
    /**
     * One entry per question with its index as a string and a status of "correct", "incorrect",
     * "skip" or "unattempted"; it drives the summary grid and its four counts.
     */
    private List<QuestionBoxModel> questionBoxModelsList;
    private int correctedAns = 0;
    private int inCorrectedAns = 0;
    private int skippedAns = 0;
    private int unAttemptedAns = 0;

    /**
     * Seconds already spent, starting from the server's time value; in timer mode each question
     * adds its used seconds, in chronometer mode getChronometerTime adds the elapsed time on top.
     */
    private long userTotalSpendTime;
    private boolean isPaused = false;
    /**
     * Question index the server saved on the last pause; -1 means the bank was not paused.
     */
    private int pausedPosition = -1;
    /**
     * True only while a countdown for the shown question has started and neither finished nor been
     * answered; Resume restarts the countdown only in that case.
     */
    private boolean isTimerStart = false;
    /**
     * Copy of the "pref_timer" preference; chooses between the per-question countdown and the
     * chronometer for measuring time.
     */
    private boolean isTimerEnable = false;
    /**
     * Index into the shared list held by Chevalier, read from the "position" extra with 0 as
     * default; completion and pause write their status at this index.
     */
    private int mcqPosition;
    /**
     * Milliseconds left at the last countdown tick, used by Resume to continue where the cancelled
     * countdown stopped.
     */
    private long currentTime;
    private NetworkStateReceiver networkStateReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_bank_questions);

        this.context = this;
        ButterKnife.bind(this);

        progrssBarHandler = new ProgrssBarHandler(context);
        // The receiver is registered here and unregistered in onDestroy; this activity is its
        // listener, so networkAvailable and networkUnavailable keep Constants.IS_CONNECTING
        // current for the pause and complete buttons.
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        this.context.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        findViewById();
    }

    /**
     * Despite its name this only sets up views and listeners, then reads the intent extras and
     * starts the network load.
     */
    private void findViewById() {
        // Horizontal layout so Next and Back move sideways by scrolling to a position.
        rvQuestion.setLayoutManager(new CustomLinearLayoutManager(context, CustomLinearLayoutManager.HORIZONTAL, false));

        ivBack.setOnClickListener(this);
        ivQueNext.setOnClickListener(this);
        ivLogInLogo.setOnClickListener(this);
        tvAnalysis.setOnClickListener(this);
        ivPause.setOnClickListener(this);
        // Stays disabled until setData runs after a successful load, so it cannot open the summary
        // sheet before there is data.
        ivPause.setEnabled(false);

        mcqPosition = getIntent().getIntExtra("position", 0);
        // The bank to load comes from the "publicId" extra; mcqPosition above must match the same
        // bank in the shared list.
        loadQuestionBankData(getIntent().getStringExtra("publicId"));

        //theme
        if (Preferences.getInstance().getPrefValue("pref_theme").equals("Dark")) {
            // Dark theme only recolours two containers here; the summary sheet applies its own
            // dark colours when it is opened.
            llChild.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            rlRoundrv.setBackground(ContextCompat.getDrawable(context, R.drawable.round_bottom_sheet_dark));
        }
    }

    /**
     * Every API call in this class handles replies the same way: success needs a successful
     * response with a body and a code equal to Constants.STATUS_CODE_200, a 401 sends the user to
     * login and closes this screen, and any other code shows an error dialog.
     */
    private void loadQuestionBankData(String publicId) {
        progrssBarHandler.show(context, R.color.colorPrimary);
        Call<SingleQuestionBankMcqResponse> objectCall = WebService.getInstance().getSingleQuestionBankMcqAPICall(Preferences.getInstance().getPrefValue("pref_token"), publicId);
        objectCall.enqueue(new Callback<SingleQuestionBankMcqResponse>() {
            @Override
            public void onResponse(Call<SingleQuestionBankMcqResponse> call, Response<SingleQuestionBankMcqResponse> response) {
                progrssBarHandler.hide();
                boolean isStatus = response.isSuccessful() && response.body() != null && response.code() == Constants.STATUS_CODE_200;
                if (isStatus) {
                    setData(response.body());
                } else if (response.code() == 401) {
                    Constants.getInstance().gotoLoginScreen(context);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    finish();
                } else {
                    // Shows the first message of the parsed error body; a missing body, unparsable
                    // JSON, or a null or empty errors array all end in the generic server error
                    // message through the catch.
                    try {
                        if (response.errorBody() != null) {
                            Gson gson = new Gson();
                            ErrorResponse errorResponse = gson.fromJson(Objects.requireNonNull(response.errorBody()).charStream(),
                                    ErrorResponse.class);
                            String[] errors = errorResponse.getErrors();
                            if (context != null) {
                                CustomDialog.getInstance().ErrorDialog(context, errors[0]);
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
            public void onFailure(Call<SingleQuestionBankMcqResponse> call, Throwable t) {
                progrssBarHandler.hide();
                Log.e("Chevalier", "on single bank  mcq response Failure" + t.getMessage());
                // A failed load leaves ivPause disabled and singleMCQResponse null, so Back simply
                // leaves the screen.
                Toast.makeText(context, R.string.network_loss, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The response must hold at least one datum; only the first one is read.
     */
    private void setData(SingleQuestionBankMcqResponse body) {

        ivPause.setEnabled(true);
        singleMCQResponse = body.getQuestionBank().getData().get(0);
        questionItemDetails = body.getQuestionBank().getData().get(0).getQuestionBankQuestions();


        userTotalSpendTime = body.getQuestionBank().getData().get(0).getTime();
        // A paused position other than -1 makes setAdapter open at that question instead of the
        // first.
        if (body.getQuestionBank().getData().get(0).getPausedPosition() != -1) {
            isPaused = true;
            pausedPosition = body.getQuestionBank().getData().get(0).getPausedPosition();
        }

        // Timer mode stops the chronometer; otherwise the chronometer starts only for a bank that
        // is not yet completed, so a finished bank is never timed.
        if (Preferences.getInstance().getPrefTimer("pref_timer")) {
            isTimerEnable = true;
            chronometer.stop();
        } else {
            isTimerEnable = false;
            if (!body.getQuestionBank().getData().get(0).getQuestionBankCompleted()) {
                chronometer.start();
            }
        }
        setAdapter(questionItemDetails);
    }

    /**
     * Starts a fresh 45 second countdown for the shown question, ticking once a second; each tick
     * lowers startTimer and the progress bar by one and saves the millis left for Resume.
     */
    private void startQuestionTimer() {
        isTimerStart = true;
        startTimer = 45;
        progressBar.setMax(45);
        progressBar.setProgress(startTimer);
        countDownTimer = new CountDownTimer(45000, 1000) {
            public void onTick(long millisUntilFinished) {
                Log.v("Chevalier", "Tick of Progress" + startTimer + " : " + millisUntilFinished);
                currentTime = millisUntilFinished;
                startTimer--;
                progressBar.setProgress(startTimer);
            }

            // Running out of time counts as a skip: the full 45 seconds are added, the adapter
            // shows the skipped state, the bottom controls appear so Next works, the server is
            // told, and the summary status becomes "skip".
            public void onFinish() {
                isTimerStart = false;
                progressBar.setProgress(0);
                // The progress was just set to 0, so setTotalSpendTime adds 45 - 0 = 45 seconds.
                setTotalSpendTime(progressBar.getProgress());
                isSkipped = true;
                questionAdapter.onSkippedQuestion(quePosition, rvQuestion.findViewHolderForAdapterPosition(quePosition).itemView);
                rlBottom.setVisibility(View.VISIBLE);
                callSkipQuestionBankAnswerAPICall();
                questionBoxModelsList.get(quePosition).setStatus("skip");
            }
        }.start();
    }

    /**
     * Continues a countdown cancelled by the summary sheet from the saved millis left; startTimer
     * is not reset, so the progress bar carries on from where it stopped, e.g. 20000 ms left
     * continues from about 20.
     */
    private void resumeQuestionTimer(long time) {
        countDownTimer = new CountDownTimer(time, 1000) {
            public void onTick(long millisUntilFinished) {
                Log.v("Chevalier", "Tick of Progress" + startTimer + " : " + millisUntilFinished);
                currentTime = millisUntilFinished;
                startTimer--;
                progressBar.setProgress(startTimer);
            }

            // Same timeout handling as in startQuestionTimer.
            public void onFinish() {
                isTimerStart = false;
                progressBar.setProgress(0);
                setTotalSpendTime(progressBar.getProgress());
                isSkipped = true;
                questionAdapter.onSkippedQuestion(quePosition, rvQuestion.findViewHolderForAdapterPosition(quePosition).itemView);
                rlBottom.setVisibility(View.VISIBLE);
                callSkipQuestionBankAnswerAPICall();
                questionBoxModelsList.get(quePosition).setStatus("skip");
            }
        }.start();
    }

    /**
     * Builds the question adapter with this activity as its listener and sets the header, then
     * rebuilds the status list for the summary sheet from the answers the server returned.
     */
    private void setAdapter(List<SingleQuestionBankMcqResponse.QuestionBankQuestion> data) {
        Log.e("Chevalier", "in set adapter method : " + quePosition);
        questionAdapter = new QuestionBankQuestionsAdapter(context, data, this);
        rvQuestion.setAdapter(questionAdapter);
        txtTotalSize.setText(String.valueOf(data.size()));

        // Three starting cases: a paused bank opens at the saved question with controls shown, a
        // fresh bank opens at question 1 with controls hidden until an answer, and a completed
        // bank opens at question 1 with controls shown.
        if (!singleMCQResponse.getQuestionBankCompleted()) {
            if (isPaused) {
                rvQuestion.scrollToPosition(pausedPosition);
                // Header is one-based, e.g. pausedPosition 4 shows "5 ".
                String current = pausedPosition + 1 + " ";
                txtCurrentIndex.setText(current);
                currentAdapterPosition = pausedPosition + 1;

                rlBottom.setVisibility(View.VISIBLE);
                progressBar.setProgress(0);
                // On the last question the analysis button replaces Next; e.g. with 10 questions
                // this happens only for pausedPosition 9.
                if (pausedPosition == questionItemDetails.size() - 1) {
                    ivQueNext.setVisibility(View.GONE);
                    tvAnalysis.setVisibility(View.VISIBLE);
                } else {
                    tvAnalysis.setVisibility(View.GONE);
                    ivQueNext.setVisibility(View.VISIBLE);
                }
            } else {
                rlBottom.setVisibility(View.GONE);
                txtCurrentIndex.setText("1 ");
                currentAdapterPosition = 1;
            }

        } else {
            rlBottom.setVisibility(View.VISIBLE);
            progressBar.setProgress(0);
            txtCurrentIndex.setText("1 ");
            currentAdapterPosition = 1;
        }


        //questions list for bottom sheet
        questionBoxModelsList = new ArrayList<>();
        for (int index = 0; index < questionItemDetails.size(); index++) {
            // A non-empty user answer wins over the skip flag; the answer is matched by publicId
            // and its isCorrectAnswer string compared with "true" ignoring case.
            if (!TextUtils.isEmpty(questionItemDetails.get(index).getUserAnswer())) {
                for (int innerIndex = 0; innerIndex < questionItemDetails.get(index).getQuestionBankAnswers().size(); innerIndex++) {

                    // An entry is added only when an answer id equals userAnswer, so an answered
                    // question gets exactly one entry only when exactly one answer id matches.
                    if (questionItemDetails.get(index).getUserAnswer().equals(questionItemDetails.get(index).getQuestionBankAnswers().get(innerIndex).getPublicId())) {

                        if (questionItemDetails.get(index).getQuestionBankAnswers().get(innerIndex).getIsCorrectAnswer().equalsIgnoreCase("true")) {
                            questionBoxModelsList.add(new QuestionBoxModel(String.valueOf(index), "correct"));
                        } else {
                            questionBoxModelsList.add(new QuestionBoxModel(String.valueOf(index), "incorrect"));
                        }

                    }
                }
            } else if (questionItemDetails.get(index).getSkip()) {
                questionBoxModelsList.add(new QuestionBoxModel(String.valueOf(index), "skip"));
            } else {
                questionBoxModelsList.add(new QuestionBoxModel(String.valueOf(index), "unattempted"));

            }
        }
    }

    /**
     * Adds the seconds used on one question, 45 minus the bar's remaining value; e.g. a progress
     * of 30 adds 15 seconds, a progress of 0 adds 45.
     */
    private void setTotalSpendTime(int progress) {
        userTotalSpendTime += 45 - progress;
        Log.e("Chevalier", "total spend time is  : " + userTotalSpendTime);
    }

    @Override
    public void networkAvailable() {
        // Global flag read before the pause and complete calls; the snackbar, if it is showing, is
        // removed once the connection returns.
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
        // Indefinite, so it stays until networkAvailable or onActivityResult dismisses it; its
        // action opens the system settings with request code 0.
        snackBar = Snackbar.make(findViewById(android.R.id.content), R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE)
                .setAction("Settings", v -> startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0));
        snackBar.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 comes only from the Settings action, which is created after snackBar is
        // set; on return the snackbar is hidden or shown again according to the current connection
        // flag.
        if (requestCode == 0) {
            if (Constants.IS_CONNECTING) {
                snackBar.dismiss();
            } else {
                snackBar.show();
            }
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.iv_login_logo:
                break;


            case R.id.iv_pause:
                // The pause icon opens the same summary sheet as the Back key once the data has
                // loaded.
                onBackPressed();
                break;

            case R.id.iv_back:
                decrementAdapterPosition();
                break;

            case R.id.iv_next:
                // The countdown is cancelled before moving on so its onFinish cannot mark the next
                // question skipped.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                incrementAdapterPosition();
                break;

            case R.id.tv_analysis:
                // An unfinished bank is first marked complete on the server with the time for the
                // active mode; a bank that is already complete goes straight to its analysis.
                if (!singleMCQResponse.getQuestionBankCompleted()) {
                    if (Constants.IS_CONNECTING) {
                        // Timer mode sends the summed per-question seconds, chronometer mode sends
                        // the saved time plus the elapsed chronometer time.
                        if (isTimerEnable) {
                            completeQBankCall(userTotalSpendTime);
                        } else {
                            completeQBankCall(getChronometerTime());
                        }
                    } else {
                        Toast.makeText(context, R.string.network_loss, Toast.LENGTH_SHORT).show();
                    }

                } else {
                    startActivity(new Intent(context, CompletedQuestionBankAnalysisActivity.class).putExtra("publicId", singleMCQResponse.getPublicId()));
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Completes the bank named by the shown question's bank id with the given seconds; on success
     * the shared list is updated before the analysis screen opens and this one closes.
     */
    private void completeQBankCall(long time) {

        progrssBarHandler.show(context, R.color.colorPrimary);
        Call<ResponseBody> objectCall = WebService.getInstance().completeQuestionBankAPICall(Preferences.getInstance().getPrefValue("pref_token"), currentVisibleMcq.getQuestionBankPublicId(), time);
        objectCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progrssBarHandler.hide();
                boolean isStatus = response.isSuccessful() && response.body() != null && response.code() == Constants.STATUS_CODE_200;
                if (isStatus) {
                    updateQuestionBankCompleteStatus();

                    Intent intent = new Intent(context, CompletedQuestionBankAnalysisActivity.class);
                    intent.putExtra("publicId", currentVisibleMcq.getQuestionBankPublicId());
                    startActivity(intent);
                    finish();

                } else if (response.code() == 401) {
                    Constants.getInstance().gotoLoginScreen(context);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    finish();
                } else {
                    try {
                        if (response.errorBody() != null) {
                            Gson gson = new Gson();
                            ErrorResponse errorResponse = gson.fromJson(Objects.requireNonNull(response.errorBody()).charStream(),
                                    ErrorResponse.class);
                            String[] errors = errorResponse.getErrors();
                            if (context != null) {
                                CustomDialog.getInstance().ErrorDialog(context, errors[0]);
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
                // A failed completion only logs, leaving the user on the last question to try
                // again.
                progrssBarHandler.hide();
                Log.e("Chevalier", "on question bank complete Failure" + t.getMessage());
            }
        });
    }

    /**
     * Marks the bank at mcqPosition in the shared list as completed and clears its pause index to
     * -1.
     */
    private void updateQuestionBankCompleteStatus() {
        Chevalier.getInstance().getQuestionBankMCQModelNewList().get(mcqPosition).getQuestionBankList().setQuestionBankCompleted(true);
        Chevalier.getInstance().getQuestionBankMCQModelNewList().get(mcqPosition).getQuestionBankList().setPausedPosition(-1);
    }

    /**
     * Stores the shown question's index as the pause position in the shared list, then closes this
     * screen.
     */
    private void updateQuestionBankPauseStatus() {
        Chevalier.getInstance().getQuestionBankMCQModelNewList().get(mcqPosition).getQuestionBankList().setPausedPosition(quePosition);
        finish();
    }

    /**
     * Bookmarks the shown question under the "question_bank" type; on success its bookmark flag is
     * set and the adapter redrawn so the icon updates.
     */
    private void addBookmarkAPICall() {

        Log.e("Chevalier", "current visible item is :" + currentVisibleMcq.getQuestion() + "and id is : " + currentVisibleMcq.getPublicId());

        progrssBarHandler.show(context, R.color.colorPrimary);
        Call<ResponseBody> objectCall = WebService.getInstance().addBookmarkAPICall(Preferences.getInstance().getPrefValue("pref_token"), currentVisibleMcq.getPublicId(), "question_bank");
        objectCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progrssBarHandler.hide();
                boolean isStatus = response.isSuccessful() && response.body() != null && response.code() == Constants.STATUS_CODE_200;
                if (isStatus) {
                    Toast.makeText(context, "Bookmarked", Toast.LENGTH_SHORT).show();
                    currentVisibleMcq.setBookmark(true);
                    questionAdapter.notifyDataSetChanged();

                } else if (response.code() == 401) {
                    Constants.getInstance().gotoLoginScreen(context);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    finish();
                } else {
                    try {
                        if (response.errorBody() != null) {
                            Gson gson = new Gson();
                            ErrorResponse errorResponse = gson.fromJson(Objects.requireNonNull(response.errorBody()).charStream(),
                                    ErrorResponse.class);
                            String[] errors = errorResponse.getErrors();
                            if (context != null) {
                                CustomDialog.getInstance().ErrorDialog(context, errors[0]);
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
                progrssBarHandler.hide();
                Log.e("Chevalier", "on question bank add bookmark Failure" + t.getMessage());
            }
        });
    }

    /**
     * Removes the shown question's bookmark by its public id and clears the flag on success.
     */
    private void deleteBookmarkApiCall() {
        progrssBarHandler.show(context, R.color.colorPrimary);
        Call<ResponseBody> objectCall = WebService.getInstance().deleteBookmarkAPICall(Preferences.getInstance().getPrefValue("pref_token"), currentVisibleMcq.getPublicId());
        objectCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progrssBarHandler.hide();
                boolean isStatus = response.isSuccessful() && response.body() != null && response.code() == Constants.STATUS_CODE_200;
                if (isStatus) {
                    currentVisibleMcq.setBookmark(false);
                    questionAdapter.notifyDataSetChanged();
                    Toast.makeText(context, "UnBookmarked", Toast.LENGTH_SHORT).show();

                } else if (response.code() == 401) {
                    Constants.getInstance().gotoLoginScreen(context);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    finish();
                } else {
                    try {
                        if (response.errorBody() != null) {
                            Gson gson = new Gson();
                            ErrorResponse errorResponse = gson.fromJson(Objects.requireNonNull(response.errorBody()).charStream(),
                                    ErrorResponse.class);
                            String[] errors = errorResponse.getErrors();
                            if (context != null) {
                                CustomDialog.getInstance().ErrorDialog(context, errors[0]);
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
                progrssBarHandler.hide();
                Log.e("Chevalier", "on question bank bookmark delete Failure" + t.getMessage());
            }
        });
    }

    /**
     * Sends the bank id, the shown question's id and the spent seconds so the server can record
     * where the user stopped; success updates the shared list and closes the screen.
     */
    private void pauseQuestionBankAPICall(long time) {

        Log.e("Chevalier", "current visible item is :" + currentVisibleMcq.getQuestion() + "and id is : " + currentVisibleMcq.getPublicId());

        progrssBarHandler.show(context, R.color.colorPrimary);
        Call<ResponseBody> objectCall = WebService.getInstance().questionBankPauseMCQAPICall(Preferences.getInstance().getPrefValue("pref_token"), currentVisibleMcq.getQuestionBankPublicId(), currentVisibleMcq.getPublicId(), time);
        objectCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progrssBarHandler.hide();
                boolean isStatus = response.isSuccessful() && response.body() != null && response.code() == Constants.STATUS_CODE_200;
                if (isStatus) {
                    updateQuestionBankPauseStatus();
                    Toast.makeText(context, "Question Bank has been paused.", Toast.LENGTH_SHORT).show();
                } else if (response.code() == 401) {
                    Constants.getInstance().gotoLoginScreen(context);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    finish();
                } else {
                    try {
                        if (response.errorBody() != null) {
                            Gson gson = new Gson();
                            ErrorResponse errorResponse = gson.fromJson(Objects.requireNonNull(response.errorBody()).charStream(),
                                    ErrorResponse.class);
                            String[] errors = errorResponse.getErrors();
                            if (context != null) {
                                CustomDialog.getInstance().ErrorDialog(context, errors[0]);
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
                progrssBarHandler.hide();
                Log.e("Chevalier", "on question bank pause Failure" + t.getMessage());
            }
        });
    }

    /**
     * Sends only the public id of the answer at selectedPostion in the question's answer list; the
     * local status was already set by questionItemClick and does not wait for this reply.
     */
    private void callSubmitQuestionBankAnswerAPICall(SingleQuestionBankMcqResponse.QuestionBankQuestion question, int selectedPostion) {
        Call<ResponseBody> objectCall = WebService.getInstance().submitQuestionBankAnswerAPICall(Preferences.getInstance().getPrefValue("pref_token"), question.getQuestionBankAnswers().get(selectedPostion).getPublicId());
        objectCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progrssBarHandler.hide();
                boolean isStatus = response.isSuccessful() && response.body() != null && response.code() == Constants.STATUS_CODE_200;
                if (isStatus) {
                    // The flag is already cleared when the answer is picked, which keeps Resume
                    // from restarting this question's timer.
                    isTimerStart = false;

                } else if (response.code() == 401) {
                    Constants.getInstance().gotoLoginScreen(context);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    finish();
                } else {
                    try {
                        if (response.errorBody() != null) {
                            Gson gson = new Gson();
                            ErrorResponse errorResponse = gson.fromJson(Objects.requireNonNull(response.errorBody()).charStream(),
                                    ErrorResponse.class);
                            String[] errors = errorResponse.getErrors();
                            if (context != null) {
                                CustomDialog.getInstance().ErrorDialog(context, errors[0]);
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
                progrssBarHandler.hide();
                Log.e("Chevalier", "on submit  question bank answer failure" + t.getMessage());
                Toast.makeText(context, R.string.network_loss, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Tells the server the shown question was skipped; the skip flag on the question is set only
     * when the server accepts it, while the timeout path sets the summary status without waiting.
     */
    private void callSkipQuestionBankAnswerAPICall() {
        Call<ResponseBody> objectCall = WebService.getInstance().skipQuestionBankAPICall(Preferences.getInstance().getPrefValue("pref_token"), currentVisibleMcq.getPublicId());
        objectCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                progrssBarHandler.hide();
                boolean isStatus = response.isSuccessful() && response.body() != null && response.code() == Constants.STATUS_CODE_200;
                if (isStatus) {
                    currentVisibleMcq.setSkip(true);
                    questionAdapter.notifyDataSetChanged();

                } else if (response.code() == 401) {
                    Constants.getInstance().gotoLoginScreen(context);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    finish();
                } else {
                    try {
                        if (response.errorBody() != null) {
                            Gson gson = new Gson();
                            ErrorResponse errorResponse = gson.fromJson(Objects.requireNonNull(response.errorBody()).charStream(),
                                    ErrorResponse.class);
                            String[] errors = errorResponse.getErrors();
                            if (context != null) {
                                CustomDialog.getInstance().ErrorDialog(context, errors[0]);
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
                progrssBarHandler.hide();
                Log.e("Chevalier", "on question bank skip answer failure" + t.getMessage());
            }
        });
    }

    private void decrementAdapterPosition() {
        // Does nothing on the first question. The 1-based header index is decremented, so it must
        // already equal quePosition + 1. A running countdown stops, so it cannot finish on the
        // previous question; the next move on restarts it.
        if (quePosition != 0) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            currentAdapterPosition = currentAdapterPosition - 1;
            String current = currentAdapterPosition + " ";
            // quePosition is not changed here; it is updated in adapterPosition.
            rvQuestion.scrollToPosition(quePosition - 1);
            txtCurrentIndex.setText(current);
            questionAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Moves on only when the shown question has an answer or was skipped; on the last question
     * nothing happens, because the analysis button is shown there instead of Next.
     */
    private void incrementAdapterPosition() {
        if (!TextUtils.isEmpty(currentVisibleMcq.getUserAnswer()) || isSkipped) {
            if (quePosition + 1 != questionItemDetails.size()) {
                // The header is one-based and two ahead of the old index; e.g. leaving quePosition
                // 2 shows "4 " and scrolls to index 3.
                currentAdapterPosition = quePosition + 2;
                String current = currentAdapterPosition + " ";
                rvQuestion.scrollToPosition(quePosition + 1);
                txtCurrentIndex.setText(current);
                questionAdapter.notifyDataSetChanged();
                isSkipped = false;

            }
        } else {
            Toast.makeText(context, "Please choose answer.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Back opens the Resume or Quit sheet once the data has loaded. Before that, or when the load
     * failed, it leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if (singleMCQResponse != null) {
            openBootomSheetDialog();

        } else {
            super.onBackPressed();
        }
    }

    /**
     * Splits the elapsed chronometer time into hours, minutes and seconds and sums them back as
     * whole seconds, dropping the millisecond remainder, then adds the saved time. Example:
     * 3725400 ms gives 1 h, 2 min, 5 s, so 3725 seconds are added to userTotalSpendTime.
     */
    private long getChronometerTime() {
        long elapsedMillis = SystemClock.elapsedRealtime() - chronometer.getBase();
        int hours = (int) (elapsedMillis / 3600000);
        int minutes = (int) (elapsedMillis - hours * 3600000) / 60000;
        int seconds = (int) (elapsedMillis - hours * 3600000 - minutes * 60000) / 1000;
        Log.e("Chevalier", "time start is : " + hours + ":" + minutes + ":" + seconds);
        return userTotalSpendTime + seconds + minutes * 60 + hours * 3600;
    }

    private void openBootomSheetDialog() {
        // Cancelling stops the countdown while the sheet is up; currentTime keeps the millis left
        // so Resume can continue.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        View view = getLayoutInflater().inflate(R.layout.bottom_sheet_mcq_questions_box, null);
        dialog = new BottomSheetDialog(context, R.style.AppBottomSheetDialogTheme);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        // Not cancelable, so the sheet closes only through Resume, Quit or a tap on a grid item
        // that questionItemOnClick accepts.
        dialog.setCancelable(false);
        dialog.setDismissWithAnimation(true);

        RelativeLayout rlParent = dialog.findViewById(R.id.rl_parent);
        CustomFontTextView tvTestTitle = dialog.findViewById(R.id.tv_test_title);
        CustomFontTextView tvCorrected = dialog.findViewById(R.id.tv_corrected);
        CustomFontTextView tvCorrectedsub = dialog.findViewById(R.id.tv_corrected_sub);
        CustomFontTextView tvInCorrected = dialog.findViewById(R.id.tv_in_correct);
        CustomFontTextView tvInCorrectSub = dialog.findViewById(R.id.tv_in_correct_sub);
        CustomFontTextView tvSkipped = dialog.findViewById(R.id.tv_skipped);
        CustomFontTextView tvSkippedSub = dialog.findViewById(R.id.tv_skipped_sub);
        CustomFontTextView tvUnAttempted = dialog.findViewById(R.id.tv_un_attempted);
        CustomFontTextView tvUnAttemptedSub = dialog.findViewById(R.id.tv_un_attempted_sub);
        RecyclerView rvPaidMCQQuestions = dialog.findViewById(R.id.rv_mcq_questions);
        CustomFontButton btnResume = dialog.findViewById(R.id.btn_resume);
        CustomFontButton btnQuit = dialog.findViewById(R.id.btn_quit);

        if (Preferences.getInstance().getPrefValue("pref_theme").equals("Dark")) {
            rlParent.setBackground(ContextCompat.getDrawable(context, R.color.black_3));
            tvTestTitle.setTextColor(ContextCompat.getColor(context, R.color.off_white));
            tvCorrected.setTextColor(ContextCompat.getColor(context, R.color.off_white));
            tvInCorrected.setTextColor(ContextCompat.getColor(context, R.color.off_white));
            tvSkipped.setTextColor(ContextCompat.getColor(context, R.color.off_white));
            tvUnAttempted.setTextColor(ContextCompat.getColor(context, R.color.off_white));

            tvCorrectedsub.setTextColor(ContextCompat.getColor(context, R.color.off_white1));
            tvInCorrectSub.setTextColor(ContextCompat.getColor(context, R.color.off_white1));
            tvSkippedSub.setTextColor(ContextCompat.getColor(context, R.color.off_white1));
            tvUnAttemptedSub.setTextColor(ContextCompat.getColor(context, R.color.off_white1));

            btnQuit.setTextColor(ContextCompat.getColor(context, R.color.off_white));
            btnQuit.setBackground(ContextCompat.getDrawable(context, R.drawable.rectangle_boader_test_question_selected));
            btnResume.setTextColor(ContextCompat.getColor(context, R.color.off_white));
            btnResume.setBackground(ContextCompat.getDrawable(context, R.drawable.rectangle_boader_test_question_selected));
        }

        // Counts are reset because the sheet is built anew each time and statuses may have changed
        // since the last count.
        correctedAns = 0;
        inCorrectedAns = 0;
        skippedAns = 0;
        unAttemptedAns = 0;

        tvTestTitle.setText(singleMCQResponse.getName());
        rvPaidMCQQuestions.setLayoutManager(new GridLayoutManager(context, 5));
        // Five-column grid of question boxes; its clicks come back through questionItemOnClick.
        questionBoxAdapter = new MCQQuestionBoxAdapter(context, questionBoxModelsList, this);
        rvPaidMCQQuestions.setAdapter(questionBoxAdapter);

        btnQuit.setOnClickListener(v -> {
            dialog.dismiss();

            // For an unfinished bank Quit saves the pause on the server with the time for the
            // active mode; offline it only shows a toast and the screen stays open. A completed
            // bank just closes.
            if (!singleMCQResponse.getQuestionBankCompleted()) {

                if (Constants.IS_CONNECTING) {
                    if (isTimerEnable) {
                        pauseQuestionBankAPICall(userTotalSpendTime);
                    } else {
                        pauseQuestionBankAPICall(getChronometerTime());
                    }
                } else {
                    Toast.makeText(context, R.string.network_loss, Toast.LENGTH_SHORT).show();
                }

            } else {
                finish();
            }

        });
        btnResume.setOnClickListener(v -> {
            dialog.dismiss();
            // Restarts the countdown only for a question whose countdown was still running;
            // answered, skipped or timed-out questions stay without a timer.
            if (isTimerStart) {
                resumeQuestionTimer(currentTime);
            }
        });

        // count the questions by status
        for (int i = 0; i < questionBoxModelsList.size(); i++) {
            // Statuses are compared ignoring case, and any status that is not correct, skip or
            // incorrect counts as unattempted.
            if (questionBoxModelsList.get(i).getStatus().equalsIgnoreCase("correct")) {
                correctedAns = correctedAns + 1;
            } else if (questionBoxModelsList.get(i).getStatus().equalsIgnoreCase("skip")) {
                skippedAns = skippedAns + 1;

            } else if (questionBoxModelsList.get(i).getStatus().equalsIgnoreCase("incorrect")) {
                inCorrectedAns = inCorrectedAns + 1;

            } else {
                unAttemptedAns = unAttemptedAns + 1;
            }
        }

        Objects.requireNonNull(tvUnAttempted).setText(String.valueOf(unAttemptedAns));
        Objects.requireNonNull(tvCorrected).setText(String.valueOf(correctedAns));
        Objects.requireNonNull(tvInCorrected).setText(String.valueOf(inCorrectedAns));
        Objects.requireNonNull(tvSkipped).setText(String.valueOf(skippedAns));

        dialog.show();
    }

    @Override
    public void questionItemOnClick(int position) {
        // Jumps only to questions that are already answered or skipped, so the grid cannot be used
        // to reach an unanswered question out of order.
        if (!TextUtils.isEmpty(questionItemDetails.get(position).getUserAnswer()) || questionItemDetails.get(position).getSkip()) {
            dialog.dismiss();
            quePosition = position;
            currentAdapterPosition = position + 1;
            // Header is one-based, e.g. tapping box 6 shows "7 ".
            String current = quePosition + 1 + " ";
            txtCurrentIndex.setText(current);
            rvQuestion.scrollToPosition(position);
            questionAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void questionItemClick(SingleQuestionBankMcqResponse.QuestionBankQuestion questionItem, int boxPosition, int selectedPosition) {
        // The timer is cancelled first so its onFinish cannot mark this question skipped after it
        // has been answered, nor Resume restart it while the answer is still being sent.
        if (countDownTimer != null) {//timer stop after selecting any option
            countDownTimer.cancel();
        }
        // Cleared right away so Resume will not restart this question's countdown.
        isTimerStart = false;

        if (isTimerEnable) {
            // In timer mode the used seconds are added now, e.g. answering with 30 left on the bar
            // adds 15.
            setTotalSpendTime(progressBar.getProgress());
        }

        rlBottom.setVisibility(View.VISIBLE);
        callSubmitQuestionBankAnswerAPICall(questionItem, selectedPosition);
        // Reads the chosen answer from questionItem's userAnswer, which must already hold an
        // answer id here; the matching answer's isCorrectAnswer decides the summary status at
        // boxPosition.
        for (int i = 0; i < questionItem.getQuestionBankAnswers().size(); i++) {
            if (questionItem.getUserAnswer().equals(questionItem.getQuestionBankAnswers().get(i).getPublicId())) {
                if (questionItem.getQuestionBankAnswers().get(i).getIsCorrectAnswer().equalsIgnoreCase("true")) {
                    questionBoxModelsList.get(boxPosition).setStatus("correct");
                } else {
                    questionBoxModelsList.get(boxPosition).setStatus("incorrect");
                }
            }
        }
    }

    @Override
    public void adapterPosition(int position, SingleQuestionBankMcqResponse.QuestionBankQuestion questionItem) {
        quePosition = position;
        Log.e("Chevalier", "in  adapter position method : " + quePosition);
        currentVisibleMcq = questionItem;


        if (TextUtils.isEmpty(questionItem.getUserAnswer())) {
            if (questionItem.getSkip()) {
                // Set so Next can leave a question that was skipped earlier without answering it.
                isSkipped = true;
                rlBottom.setVisibility(View.VISIBLE);
                progressBar.setProgress(0);
                isTimerStart = false;
            } else {
                rlBottom.setVisibility(View.GONE);
                // per-question timer runs only when the timer preference is on

                if (isTimerEnable) {
                    startQuestionTimer();
                }
            }
        } else {
            rlBottom.setVisibility(View.VISIBLE);
            progressBar.setProgress(0);
            isTimerStart = false;
        }

        // The last question shows the analysis button in place of Next, matching the check in
        // setAdapter.
        if (position == questionItemDetails.size() - 1) {
            ivQueNext.setVisibility(View.GONE);
            tvAnalysis.setVisibility(View.VISIBLE);
        } else {
            tvAnalysis.setVisibility(View.GONE);
            ivQueNext.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate; the countdown is cancelled so its onFinish cannot
        // touch views or call the server after the screen is gone.
        this.context.unregisterReceiver(networkStateReceiver);
        chronometer.stop();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
