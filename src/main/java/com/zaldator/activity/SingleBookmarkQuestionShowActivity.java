/*
 * Shows one bookmarked question for review only. It fetches the question by the publicId passed in
 * the launching intent, and the comeFrom extra picks either the test endpoint or the MCQ endpoint.
 * onCreate binds the views, creates the progress handler, registers a connectivity receiver and
 * then calls findViewById(), which reads the extras and starts the request only when
 * Constants.IS_CONNECTING is true. The Retrofit callback hands the payload to
 * setTestQuestionResponse or setMCQQuestionResponse, which fill the question, the four answer rows
 * and the solution, then colour the rows through updateRightAnswerUI and updateWrongAnswerUI. The
 * receiver callbacks keep IS_CONNECTING current and show or dismiss a persistent snackbar.
 */
package com.zaldator.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zaldator.R;
import com.zaldator.customview.CustomFontTextView;
import com.zaldator.model_resposne.ErrorResponse;
import com.zaldator.model_resposne.SingleMCQQuestionResponse;
import com.zaldator.model_resposne.SingleTestQuestionResponse;
import com.zaldator.utils.Constants;
import com.zaldator.utils.CustomDialog;
import com.zaldator.utils.NetworkStateReceiver;
import com.zaldator.utils.Preferences;
import com.zaldator.utils.ProgrssBarHandler;
import com.zaldator.webservices.WebService;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SingleBookmarkQuestionShowActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener {

    /**
     * Set to this activity in onCreate and used as the Context for toasts, dialogs, Glide loads
     * and drawables.
     */
    private Context context;

    /**
     * Filled by ButterKnife.bind(this) in onCreate. It is hidden until a question payload arrives,
     * so nothing half-filled shows while loading or after an error.
     */
    @BindView(R.id.ll_main)
    LinearLayout llMain;
    /**
     * The four answer rows, in the same order as indexes 0 to 3 of the answers list. Their
     * background border is what marks an answer as right or wrong.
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
    @BindView(R.id.iv_solution)
    PhotoView ivSolution;
    @BindView(R.id.iv_question)
    PhotoView ivQuestion;

    /**
     * Shown before each request and hidden in both onResponse and onFailure.
     */
    private ProgrssBarHandler progrssBarHandler;

    /**
     * Created in networkUnavailable, so it stays null until the receiver first reports a lost
     * connection.
     */
    private Snackbar snackBar;

    /**
     * Id of the question from the "publicId" intent extra, sent with the saved token to whichever
     * endpoint is used.
     */
    private String publicId;

    /**
     * Index in the answers list of the user's pick when it is wrong, or when it is right; -1 means
     * no match. At most one of the two is set per lookup, because the search loop breaks at the
     * first publicId match.
     */
    private int selectedUserWrongAnswer = -1;
    private int selectedUserRightAnswer = -1;
    /**
     * Registered for CONNECTIVITY_ACTION in onCreate and unregistered in onDestroy; it reports
     * back through the listener methods below.
     */
    private NetworkStateReceiver networkStateReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_bookmark_question_show);
        // Binding must happen before findViewById(), which disables and hides the bound layouts.
        ButterKnife.bind(this);

        context = this;

        progrssBarHandler = new ProgrssBarHandler(SingleBookmarkQuestionShowActivity.this);

        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        // Once registered, networkAvailable and networkUnavailable can run while the screen is up,
        // updating the shared IS_CONNECTING flag.
        context.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        findViewById();
    }

    /**
     * Sets up the toolbar with a white back arrow that calls onBackPressed. It reads both intent
     * extras, disables the answer rows and hides the main layout. It then starts the fetch only
     * when IS_CONNECTING is true; otherwise it shows a network-loss toast and the screen stays
     * empty.
     */
    private void findViewById(){
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        // The icon is replaced before getNavigationIcon() is tinted, so the white filter applies
        // to back_arrow.
        toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.back_arrow));
        toolbar.getNavigationIcon().setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_ATOP);

        String comeFrom = getIntent().getStringExtra("comeFrom");
        publicId = getIntent().getStringExtra("publicId");

        // The rows are disabled so the answers can be read but not picked.
        llQue1.setEnabled(false);
        llQue2.setEnabled(false);
        llQue3.setEnabled(false);
        llQue4.setEnabled(false);

        llMain.setVisibility(View.GONE);

        if (Constants.IS_CONNECTING) {
            getSingleQuestion(comeFrom);
        } else {
            Toast.makeText(context, R.string.network_loss, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A comeFrom of "test", in any letter case, loads through the test endpoint; any other value,
     * such as "mcq", goes to the MCQ endpoint.
     */
    private void getSingleQuestion(String comeFrom) {

        if (comeFrom.equalsIgnoreCase("test")) {
            getSingleTestQuestion();
        } else {
            getSingleMCQQuestion();
        }
    }

    private void getSingleTestQuestion() {
        progrssBarHandler.show(context, R.color.colorPrimary);
        // The saved token and publicId go to the test-question endpoint. enqueue runs the call
        // asynchronously and delivers onResponse or onFailure on the main thread.
        WebService.getInstance().getSingleTestQueAPI(Preferences.getInstance().getPrefValue(Preferences.getInstance().PREF_TOKEN), publicId).enqueue(new Callback<SingleTestQuestionResponse>() {
            @Override
            public void onResponse(Call<SingleTestQuestionResponse> call, Response<SingleTestQuestionResponse> response) {
                progrssBarHandler.hide();
                // Only a successful 200 response with a body is rendered; every other outcome
                // leaves llMain hidden.
                if (response.isSuccessful() && response.body() != null && response.code() == Constants.STATUS_CODE_200) {
                    setTestQuestionResponse(response.body().getTestQuestionAnswer());
                } else {
                    // A 401 sends the user to the login screen and closes this one with a slide
                    // transition.
                    if (response.code() == 401) {
                        Constants.getInstance().gotoLoginScreen(context);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        finish();
                    } else {
                        try {
                            if (response.errorBody() != null) {
                                // The error body is parsed as ErrorResponse and the first entry of
                                // its errors array is shown in a dialog. Any exception while
                                // reading or parsing falls to the catch, which shows the generic
                                // 500 message instead.
                                String[] error = new Gson().fromJson(Objects.requireNonNull(response.errorBody()).charStream(), ErrorResponse.class).getErrors();
                                if (context != null)
                                    CustomDialog.getInstance().ErrorDialog(context, error[0]);
                            } else {
                                CustomDialog.getInstance().ErrorDialog(context, getString(R.string.error_message500));
                            }
                        } catch (Exception e) {
                            CustomDialog.getInstance().ErrorDialog(context, getString(R.string.error_message500));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SingleTestQuestionResponse> call, Throwable t) {
                // A transport failure only hides the progress and logs the message; no dialog
                // appears and llMain stays hidden.
                progrssBarHandler.hide();
                Log.e("Chevalier", "on get test question Failure" + t.getMessage());
            }
        });
    }

    private void getSingleMCQQuestion() {

        progrssBarHandler.show(context, R.color.colorPrimary);

        // Same flow as getSingleTestQuestion, but against the MCQ endpoint and with the MCQ
        // payload type.
        WebService.getInstance().getSingleMCQQueAPI(Preferences.getInstance().getPrefValue(Preferences.getInstance().PREF_TOKEN), publicId).enqueue(new Callback<SingleMCQQuestionResponse>() {
            @Override
            public void onResponse(Call<SingleMCQQuestionResponse> call, Response<SingleMCQQuestionResponse> response) {

                progrssBarHandler.hide();
                if (response.isSuccessful() && response.body() != null && response.code() == Constants.STATUS_CODE_200) {
                    setMCQQuestionResponse(response.body().getMcqQuestionAnswer());
                } else {
                    if (response.code() == 401) {
                        Constants.getInstance().gotoLoginScreen(context);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        finish();
                    } else {
                        try {
                            if (response.errorBody() != null) {
                                String[] error = new Gson().fromJson(Objects.requireNonNull(response.errorBody()).charStream(), ErrorResponse.class).getErrors();
                                if (context != null)
                                    CustomDialog.getInstance().ErrorDialog(context, error[0]);
                            } else {
                                CustomDialog.getInstance().ErrorDialog(context, getString(R.string.error_message500));
                            }
                        } catch (Exception e) {
                            CustomDialog.getInstance().ErrorDialog(context, getString(R.string.error_message500));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<SingleMCQQuestionResponse> call, Throwable t) {
                progrssBarHandler.hide();
                Log.e("Chevalier", "on get mcq question Failure" + t.getMessage());
            }
        });
    }

    /**
     * Fills the screen from a test payload. The answer texts are read by index 0 to 3, so the list
     * must hold at least four entries. The solution image, solution text, question image and
     * question text are each hidden when empty and shown otherwise. The rows are then coloured
     * based on whether the user answered.
     */
    private void setTestQuestionResponse(SingleTestQuestionResponse.TestQuestionAnswer testQuestionAnswer) {

        llMain.setVisibility(View.VISIBLE);

        tvAns1.setText(testQuestionAnswer.getAnswers().get(0).getAnswer());
        tvAns2.setText(testQuestionAnswer.getAnswers().get(1).getAnswer());
        tvAns3.setText(testQuestionAnswer.getAnswers().get(2).getAnswer());
        tvAns4.setText(testQuestionAnswer.getAnswers().get(3).getAnswer());

        if (TextUtils.isEmpty(testQuestionAnswer.getSolutionImage())) {
            ivSolution.setVisibility(View.GONE);
        } else {
            ivSolution.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(testQuestionAnswer.getSolutionImage())
                    .into(ivSolution);
        }

        if (TextUtils.isEmpty(testQuestionAnswer.getSolution())) {
            tvSolution.setVisibility(View.GONE);
        } else {
            tvSolution.setVisibility(View.VISIBLE);
            tvSolution.setText(testQuestionAnswer.getSolution());
        }

        if (TextUtils.isEmpty(testQuestionAnswer.getQuestionImage())) {
            ivQuestion.setVisibility(View.GONE);
        } else {
            ivQuestion.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(testQuestionAnswer.getQuestionImage())
                    .into(ivQuestion);
        }

        if (TextUtils.isEmpty(testQuestionAnswer.getQuestion())) {
            tvQuestion.setVisibility(View.GONE);
        } else {
            tvQuestion.setVisibility(View.VISIBLE);
            tvQuestion.setText(testQuestionAnswer.getQuestion());
        }

        // When a user answer is recorded, the solution panel is shown and the user's pick is found
        // by matching getUserAnswer() against each answer's publicId. isCorrectAnswer is a string,
        // compared to "true" ignoring case.
        if (!TextUtils.isEmpty(testQuestionAnswer.getUserAnswer())) {

            llSolution.setVisibility(View.VISIBLE);
            tvSolution.setText(testQuestionAnswer.getSolution());

            llQue1.setEnabled(false);
            llQue2.setEnabled(false);
            llQue3.setEnabled(false);
            llQue4.setEnabled(false);

            for (int i = 0; i < testQuestionAnswer.getAnswers().size(); i++) {
                if (testQuestionAnswer.getUserAnswer().equals(testQuestionAnswer.getAnswers().get(i).getPublicId())) {
                    if (testQuestionAnswer.getAnswers().get(i).getIsCorrectAnswer().equalsIgnoreCase("true")) {
                        selectedUserRightAnswer = i;
                    } else {
                        selectedUserWrongAnswer = i;
                    }
                    break;
                }
            }

            // Example: if the user picked index 2, which is wrong, and index 0 is correct, row
            // three gets the wrong border and row one the right border. A correct pick marks only
            // its own row. If nothing matched, both fields stay -1, updateWrongAnswerUI(-1) does
            // nothing, and only the correct rows are marked.
            if (selectedUserRightAnswer != -1) {
                updateRightAnswerUI(selectedUserRightAnswer);
            } else {
                updateWrongAnswerUI(selectedUserWrongAnswer);
                // This loop has no break, so every answer flagged correct gets the right border.
                for (int i = 0; i < testQuestionAnswer.getAnswers().size(); i++) {
                    if (testQuestionAnswer.getAnswers().get(i).getIsCorrectAnswer().equalsIgnoreCase("true")) {
                        updateRightAnswerUI(i);
                    }
                }
            }
        } else {
            // With no user answer, only the first answer flagged correct is marked, and llSolution
            // keeps its layout visibility.
            for (int i = 0; i < testQuestionAnswer.getAnswers().size(); i++) {
                if (testQuestionAnswer.getAnswers().get(i).getIsCorrectAnswer().equalsIgnoreCase("true")) {
                    updateRightAnswerUI(i);
                    break;
                }
            }
        }

    }

    /**
     * Fills the screen from an MCQ payload in the same way as setTestQuestionResponse. The
     * differences are that the question text is set up front, and the solution panel is shown and
     * the rows disabled whether or not the user answered.
     */
    private void setMCQQuestionResponse(SingleMCQQuestionResponse.McqQuestionAnswer mcqQuestionAnswer) {

        llMain.setVisibility(View.VISIBLE);

        tvQuestion.setText(mcqQuestionAnswer.getQuestion());
        tvAns1.setText(mcqQuestionAnswer.getAnswers().get(0).getAnswer());
        tvAns2.setText(mcqQuestionAnswer.getAnswers().get(1).getAnswer());
        tvAns3.setText(mcqQuestionAnswer.getAnswers().get(2).getAnswer());
        tvAns4.setText(mcqQuestionAnswer.getAnswers().get(3).getAnswer());

        // The solution panel is shown for every MCQ, whereas the test version shows it only when a
        // user answer exists.
        llSolution.setVisibility(View.VISIBLE);
        tvSolution.setText(mcqQuestionAnswer.getSolution());

        llQue1.setEnabled(false);
        llQue2.setEnabled(false);
        llQue3.setEnabled(false);
        llQue4.setEnabled(false);

        if (TextUtils.isEmpty(mcqQuestionAnswer.getSolutionImage())) {
            ivSolution.setVisibility(View.GONE);
        } else {
            ivSolution.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(mcqQuestionAnswer.getSolutionImage())
                    .into(ivSolution);
        }

        if (TextUtils.isEmpty(mcqQuestionAnswer.getSolution())) {
            tvSolution.setVisibility(View.GONE);
        } else {
            tvSolution.setVisibility(View.VISIBLE);
            tvSolution.setText(mcqQuestionAnswer.getSolution());
        }

        if (TextUtils.isEmpty(mcqQuestionAnswer.getQuestionImage())) {
            ivQuestion.setVisibility(View.GONE);
        } else {
            ivQuestion.setVisibility(View.VISIBLE);
            Glide.with(context)
                    .load(mcqQuestionAnswer.getQuestionImage())
                    .into(ivQuestion);
        }

        if (TextUtils.isEmpty(mcqQuestionAnswer.getQuestion())) {
            tvQuestion.setVisibility(View.GONE);
        } else {
            tvQuestion.setVisibility(View.VISIBLE);
            tvQuestion.setText(mcqQuestionAnswer.getQuestion());
        }

        // The same publicId matching, marking and example as in setTestQuestionResponse apply
        // here.
        if (!TextUtils.isEmpty(mcqQuestionAnswer.getUserAnswer())) {

            for (int i = 0; i < mcqQuestionAnswer.getAnswers().size(); i++) {
                if (mcqQuestionAnswer.getUserAnswer().equals(mcqQuestionAnswer.getAnswers().get(i).getPublicId())) {
                    if (mcqQuestionAnswer.getAnswers().get(i).getIsCorrectAnswer().equalsIgnoreCase("true")) {
                        selectedUserRightAnswer = i;
                    } else {
                        selectedUserWrongAnswer = i;
                    }
                    break;
                }
            }

            if (selectedUserRightAnswer != -1) {
                updateRightAnswerUI(selectedUserRightAnswer);
            } else {
                updateWrongAnswerUI(selectedUserWrongAnswer);
                for (int i = 0; i < mcqQuestionAnswer.getAnswers().size(); i++) {
                    if (mcqQuestionAnswer.getAnswers().get(i).getIsCorrectAnswer().equalsIgnoreCase("true")) {
                        updateRightAnswerUI(i);
                    }
                }
            }
        } else {
            for (int i = 0; i < mcqQuestionAnswer.getAnswers().size(); i++) {
                if (mcqQuestionAnswer.getAnswers().get(i).getIsCorrectAnswer().equalsIgnoreCase("true")) {
                    updateRightAnswerUI(i);
                    break;
                }
            }
        }

    }

    /**
     * Maps answer index 0 to 3 onto rows llQue1 to llQue4 and gives that row the right-answer
     * border. Any other index, including -1, changes nothing.
     */
    private void updateRightAnswerUI(int selectedAnswerPosition) {
        switch (selectedAnswerPosition) {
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
    private void updateWrongAnswerUI(int selectedAnswerPosition) {
        switch (selectedAnswerPosition) {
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
     * Called by the receiver when connectivity returns. It sets the flag that findViewById checks
     * and hides the offline snackbar if it is on screen.
     */
    @Override
    public void networkAvailable() {
        Constants.IS_CONNECTING = true;

        if (snackBar != null && snackBar.isShown()) {
            snackBar.dismiss();
        }
    }

    /**
     * Clears the flag and shows an indefinite snackbar. Its Settings action opens the system
     * settings with request code 0, which onActivityResult handles.
     */
    @Override
    public void networkUnavailable() {
        Constants.IS_CONNECTING = false;

        snackBar = Snackbar
                .make(findViewById(android.R.id.content), R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE)
                .setAction("Settings", view -> {
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    startActivityForResult(intent, 0);
                });
        snackBar.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the settings screen opened from the snackbar. On return, the snackbar
        // is hidden or shown again according to the current flag.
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
        // Unregisters through the same context the receiver was registered with in onCreate,
        // before the activity is torn down by super.
        context.unregisterReceiver(networkStateReceiver);
        super.onDestroy();
    }
}
