/*
 * Shows the results of one completed question bank and lets the user rate it or open its questions
 * for review. onCreate registers a connectivity receiver, sets up the toolbar and fetches the
 * record named by the "publicId" extra with the stored token, and setData fills the title, date,
 * time, answer counts and rating. The loaded record is kept in singleQuestionBankData, which both
 * button handlers read. A 401 from either request sends the user to login and closes this screen.
 * The receiver callbacks set the static Constants.IS_CONNECTING flag and show or hide an
 * indefinite no-connection snackbar.
 */
package com.zaldator.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldator.R;
import com.zaldator.customview.CustomFontButton;
import com.zaldator.customview.CustomFontTextView;
import com.zaldator.model_resposne.ErrorResponse;
import com.zaldator.model_resposne.SingleQuestionBankMcqResponse;
import com.zaldator.utils.Constants;
import com.zaldator.utils.CustomDialog;
import com.zaldator.utils.NetworkStateReceiver;
import com.zaldator.utils.Preferences;
import com.zaldator.utils.ProgrssBarHandler;
import com.zaldator.webservices.WebService;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import java.util.List;
import java.util.Objects;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CompletedQuestionBankAnalysisActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener, View.OnClickListener {

    @BindView(R.id.tv_mcq_title)
    CustomFontTextView tvMcqTitle;
    @BindView(R.id.tv_mcq_date)
    CustomFontTextView tvMcqDate;
    @BindView(R.id.tv_time)
    CustomFontTextView tvTime;
    @BindView(R.id.tv_corrected)
    CustomFontTextView tvCorrect;
    @BindView(R.id.tv_in_correct)
    CustomFontTextView tvInCorrect;
    @BindView(R.id.tv_skipped)
    CustomFontTextView tvSkipped;
    @BindView(R.id.btn_review_answer)
    CustomFontButton btnReviewAnswer;
    @BindView(R.id.rating)
    RatingBar ratingBar;
    @BindView(R.id.btn_rate)
    CustomFontButton btnRate;

    private Context context;
    private ProgrssBarHandler progrssBarHandler;
    private Snackbar snackBar;
    /**
     * First record of the last successful load; null until then, and read by the review button and
     * by the rating request.
     */
    private SingleQuestionBankMcqResponse.Datum singleQuestionBankData;
    /**
     * Rating read from the bar on the last rate click.
     */
    private float rate;
    /**
     * Registered in onCreate and unregistered in onDestroy, so the two calls must stay paired.
     */
    private NetworkStateReceiver networkStateReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_completed_question_bank_analysis);

        ButterKnife.bind(this);

        context = this;
        progrssBarHandler = new ProgrssBarHandler(this);
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        this.context.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // This no-argument private method is distinct from the framework's findViewById(int); it
        // runs after ButterKnife.bind, so the bound fields are already set.
        findViewById();
    }

    private void findViewById() {

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // Back navigation goes through onBackPressed, so the same finish path runs as for the
        // system back key.
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.back_arrow));
        // The icon was set on the line above, so requireNonNull only guards that step; SRC_ATOP
        // tints it white.
        Objects.requireNonNull(toolbar.getNavigationIcon()).setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_ATOP);

        btnRate.setOnClickListener(this);
        btnReviewAnswer.setOnClickListener(this);

        // If the extra is absent, null is passed on as the public id.
        loadQuestionBankData(getIntent().getStringExtra("publicId"));
    }

    /**
     * The review button reads singleQuestionBankData, so it is enabled only by a successful load.
     */
    private void loadQuestionBankData(String publicId) {
        // The spinner is hidden in both callbacks, so every outcome clears it.
        progrssBarHandler.show(context, R.color.colorPrimary);
        btnReviewAnswer.setEnabled(false);
        Call<SingleQuestionBankMcqResponse> call = WebService.getInstance().getSingleQuestionBankMcqAPICall(Preferences.getInstance().getPrefValue("pref_token"), publicId);
        call.enqueue(new Callback<SingleQuestionBankMcqResponse>() {
            @Override
            public void onResponse(Call<SingleQuestionBankMcqResponse> call, Response<SingleQuestionBankMcqResponse> response) {
                progrssBarHandler.hide();
                // Success needs a 2xx response, a non-null body and a code equal to
                // Constants.STATUS_CODE_200.
                boolean isSuccessful = response.isSuccessful() && response.body() != null && response.code() == Constants.STATUS_CODE_200;
                if (isSuccessful) {
                    btnReviewAnswer.setEnabled(true);
                    setData(response.body().getQuestionBank().getData());
                } else if (response.code() == 401) {
                    Constants.getInstance().gotoLoginScreen(context);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    finish();
                } else {
                    try {
                        if (response.errorBody() != null) {
                            Gson gson = new Gson();
                            assert response.errorBody() != null;
                            // The error body is parsed as ErrorResponse and only the first entry
                            // of its errors is shown; a null or empty array or a parse failure
                            // throws, and the catch below shows the generic message.
                            ErrorResponse errorResponse = gson.fromJson(response.errorBody().charStream(), ErrorResponse.class);
                            String[] message = errorResponse.getErrors();
                            if (context != null) {
                                CustomDialog.getInstance().ErrorDialog(context, message[0]);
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
                // A transport failure is only logged: no dialog is shown and the review button
                // stays disabled.
                Log.e("Chevalier", "on single question bank response Failure" + t.getMessage());
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void setData(List<SingleQuestionBankMcqResponse.Datum> data) {
        // Expects a non-empty list and uses only its first element.
        singleQuestionBankData = data.get(0);

        tvMcqTitle.setText(singleQuestionBankData.getName());

        tvCorrect.setText(String.valueOf(singleQuestionBankData.getCorrectAnswer()));
        tvInCorrect.setText(String.valueOf(singleQuestionBankData.getIncorrectAnswer()));
        tvSkipped.setText(String.valueOf(singleQuestionBankData.getSkipQuestionBank()));

        String date = "Completed on " + Constants.getInstance().getTimeStampDate(singleQuestionBankData.getMcqCompletedDate());
        tvMcqDate.setText(date);

        String time = "Total Time spent was " + Constants.getInstance().getCompleteMcqTime(singleQuestionBankData.getTime());
        tvTime.setText(time);

        // A stored rating of 0 counts as not rated yet, so the bar stays editable and the rate
        // button is shown; any other value is shown read-only with the button hidden.
        if (singleQuestionBankData.getUserRating() == 0) {
            ratingBar.setRating(0F);
            btnRate.setVisibility(View.VISIBLE);
        } else {
            ratingBar.setRating(data.get(0).getUserRating());
            ratingBar.setIsIndicator(true);
            btnRate.setVisibility(View.GONE);
        }
    }

    @Override
    public void networkAvailable() {
        // Static flag shared across screens; onActivityResult here and ContactUsActivity's submit
        // read it.
        Constants.IS_CONNECTING = true;

        if (snackBar != null) {
            if (snackBar.isShown())
                snackBar.dismiss();
        }
    }

    @Override
    public void networkUnavailable() {
        Constants.IS_CONNECTING = false;
        // A new snackbar is built on each loss; its Settings action uses request code 0, which
        // onActivityResult matches.
        snackBar = Snackbar.make(findViewById(android.R.id.content), R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE)
                .setAction("Settings", view -> startActivityForResult(new Intent(android.provider.Settings.ACTION_SETTINGS), 0));
        snackBar.show();
    }

    @SuppressWarnings({"NullableProblems", "deprecation"})
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // On return from Settings with code 0, the current flag decides whether the snackbar is
        // dismissed or shown again.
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
            case R.id.btn_rate:
                rate = ratingBar.getRating();
                // A RatingBar value of 0 means no stars were picked, so nothing is sent.
                if (rate != 0F) {
                    questionBankRatingAPICall(rate);
                } else {
                    Toast.makeText(context, "Please first give your rate.", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_review_answer:
                // The review screen gets the same public id, and finish keeps this screen off the
                // back stack.
                startActivity(new Intent(context, QuestionBankQuestionsActivity.class)
                        .putExtra("publicId", singleQuestionBankData.getPublicId()));
                finish();
                break;
        }
    }

    private void questionBankRatingAPICall(float rating) {
        progrssBarHandler.show(context, R.color.colorPrimary);

        // The rating is keyed by the first question's question bank public id, so the loaded
        // record needs at least one question.
        Call<ResponseBody> call = WebService.getInstance().questionBankRatingAPICall(Preferences.getInstance().getPrefValue("pref_token"), singleQuestionBankData.getQuestionBankQuestions().get(0).getQuestionBankPublicId(), rating);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progrssBarHandler.hide();

                boolean isSuccessful = response.isSuccessful() && response.body() != null && response.code() == Constants.STATUS_CODE_200;
                if (isSuccessful) {
                    Toast.makeText(context, "Your rating is Saved.", Toast.LENGTH_SHORT).show();
                    btnRate.setVisibility(View.GONE);
                    // The local record and the bar are updated to match the rated state that
                    // setData would show: locked bar, hidden button.
                    singleQuestionBankData.setUserRating(rating);
                    ratingBar.setRating(rating);
                    ratingBar.setIsIndicator(true);
                } else if (response.code() == 401) {
                    Constants.getInstance().gotoLoginScreen(context);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    finish();
                } else {
                    try {
                        if (response.errorBody() != null) {
                            Gson gson = new Gson();
                            assert response.errorBody() != null;
                            ErrorResponse errorResponse = gson.fromJson(response.errorBody().charStream(), ErrorResponse.class);
                            String[] message = errorResponse.getErrors();
                            if (context != null) {
                                CustomDialog.getInstance().ErrorDialog(context, message[0]);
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
                Log.e("Chevalier", "on question bank rating failure" + t.getMessage());
            }
        });
    }

    @Override
    public void onBackPressed() {
        // finish runs after super.onBackPressed so the activity closes even if the default
        // handling did not.
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver registered in onCreate before the activity is torn down.
        this.context.unregisterReceiver(networkStateReceiver);
        super.onDestroy();
    }
}
