/*
 * Shows the result summary of one completed test, fetched from the server with the public id
 * passed in the launching intent. onCreate binds views, creates the progress overlay, registers
 * the connectivity receiver and then calls the private findViewById helper, which sets up the
 * toolbar and starts the fetch only when the shared Constants.IS_CONNECTING flag is true. The
 * Retrofit callback fills the views through setTestResponse, sends the user to login on a 401, or
 * shows an error dialog. The fetched tests object is kept so the review button can hand it as JSON
 * to TestShowSolutionActivity, and the Snackbar connectivity handling works as in TestActivity.
 */
package com.zaldator.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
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
import com.zaldator.model_resposne.SingleTestResponse;
import com.zaldator.utils.Constants;
import com.zaldator.utils.CustomDialog;
import com.zaldator.utils.NetworkStateReceiver;
import com.zaldator.utils.Preferences;
import com.zaldator.utils.ProgrssBarHandler;
import com.zaldator.webservices.WebService;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TestAnalysisActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener {


    @BindView(R.id.tv_test_title)
    CustomFontTextView tvTestTitle;
    @BindView(R.id.tv_test_date)
    CustomFontTextView tvTestDate;
    @BindView(R.id.tv_marks)
    CustomFontTextView tvMarks;
    @BindView(R.id.tv_time)
    CustomFontTextView tvTime;
    @BindView(R.id.tv_attempted)
    CustomFontTextView tvAttempted;
    @BindView(R.id.tv_unattempted)
    CustomFontTextView tvUnAttempted;
    @BindView(R.id.tv_correct)
    CustomFontTextView tvCorrected;
    @BindView(R.id.tv_incorrect)
    CustomFontTextView tvInCorrected;
    @BindView(R.id.btn_review_answer)
    CustomFontButton btnReviewAnswer;

    private Context context;
    /**
     * Read from the "publicId" intent extra; null when the extra is absent, and passed to the API
     * as is.
     */
    private String testPublicId;
    private ProgrssBarHandler progrssBarHandler;
    private NetworkStateReceiver networkStateReceiver;

    /**
     * Stays null until a successful response arrives; the review button ignores clicks while it is
     * null.
     */
    private SingleTestResponse.Tests singleTestResponse;

    // ============ OnCreate of activity ===========
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_analysis);
        context = TestAnalysisActivity.this;
        ButterKnife.bind(this);

        // Created before findViewById because the fetch started there shows this overlay.
        progrssBarHandler = new ProgrssBarHandler(context);

        //check internet connection
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        // Unregistered in onDestroy with this same instance.
        this.context.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        findViewById();
    }

    @Override
    protected void onDestroy() {
        this.context.unregisterReceiver(networkStateReceiver);
        super.onDestroy();
    }

    private void findViewById() {
        //toolbar
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            }
            toolbar.setNavigationOnClickListener(view -> onBackPressed());
            toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.back_arrow));
            toolbar.getNavigationIcon().setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_ATOP);

            testPublicId = getIntent().getStringExtra("publicId");

            // When the flag is false the fetch is not started in this method; only a short toast
            // is shown.
            if (Constants.IS_CONNECTING) {
                callTestQuestionAPI();
            } else {
                Toast.makeText(context, R.string.network_loss, Toast.LENGTH_SHORT).show();
            }

            btnReviewAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (singleTestResponse != null) {
                        // The tests object travels as a Gson JSON string under "testData", so the
                        // receiving screen must parse it back into the same type.
                        Gson gson = new Gson();
                        startActivity(new Intent(context, TestShowSolutionActivity.class)
                                .putExtra("testData", gson.toJson(singleTestResponse)));
                        // Finishing here means going back from the solutions screen does not
                        // return to this summary.
                        finish();
                    }
                }
            });


    }


    //========================= SINGLE TEST API CALL =========================
    private void callTestQuestionAPI() {
        // Hidden again in both onResponse and onFailure, so every completed call removes it.
        progrssBarHandler.show(context, R.color.colorPrimary);
        // Throws a NullPointerException before the request is built if the preferences singleton
        // is missing.
        Objects.requireNonNull(Preferences.getInstance());
        // Sends the token stored under "pref_token" together with the test's public id.
        Call<SingleTestResponse> singleTestCall = WebService.getInstance().singleTestAPICall(Preferences.getInstance().getPrefValue("pref_token"), testPublicId);
        singleTestCall.enqueue(new Callback<SingleTestResponse>() {
            @Override
            public void onResponse(Call<SingleTestResponse> call, Response<SingleTestResponse> response) {
                progrssBarHandler.hide();
                // Success needs a 2xx response, a non-null body and a code equal to
                // Constants.STATUS_CODE_200.
                if (response.isSuccessful() && response.body() != null && response.code() == Constants.STATUS_CODE_200) {
                    setTestResponse(response.body().getTests());
                } else if (response.code() == 401) {
                    Constants.getInstance().gotoLoginScreen(context);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    finish();
                } else {
                    // Parses the error body as ErrorResponse and shows its first message; any
                    // exception while parsing or indexing it, such as malformed JSON or an empty
                    // errors array, falls back to the generic server-error message.
                    try {
                        String[] error;
                        if (response.errorBody() != null) {
                            Gson gson = new Gson();
                            error = gson.fromJson(response.errorBody().charStream(), ErrorResponse.class).getErrors();
                            if (context != null) {
                                CustomDialog.getInstance().ErrorDialog(context, error[0]);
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
            public void onFailure(Call<SingleTestResponse> call, Throwable t) {
                progrssBarHandler.hide();
                // Only hides the overlay and logs; no dialog is shown on a transport failure.
                Log.e("Chevalier", "on get test question Failure" + t.getMessage());
            }
        });
    }

    /**
     * Stores the tests object first, so the review button can use it, then fills every summary
     * view from it.
     */
    private void setTestResponse(SingleTestResponse.Tests tests) {

        // Pattern "00" pads to at least two digits: 7 becomes "07" while 123 stays "123".
        NumberFormat formatter = new DecimalFormat("00");

        singleTestResponse = tests;
        tvTestTitle.setText(singleTestResponse.getTitle());
        tvUnAttempted.setText(String.valueOf(singleTestResponse.getUnattemptedQuestion()));
        tvCorrected.setText(String.valueOf(singleTestResponse.getCorrectAnswer()));
        tvInCorrected.setText(String.valueOf(singleTestResponse.getIncorrectAnswer()));

        // Attempted is derived as total minus unattempted, e.g. 50 questions with 8 unattempted
        // shows 42.
        int attempted = (singleTestResponse.getNumberOfQuestion() - singleTestResponse.getUnattemptedQuestion());
        tvAttempted.setText(String.valueOf(attempted));

        // For 7 obtained out of 40 total this yields "07/40".
        String sMarks = formatter.format(singleTestResponse.getObtainMarks()) + "/" + formatter.format(singleTestResponse.getTotalMarks());
        tvMarks.setText(sMarks);

        // When time and spent time differ, their difference is formatted, e.g. 60 and 45 pass 15;
        // when they are equal the spent value is shown instead of 0.
        if (singleTestResponse.getTime() != singleTestResponse.getUserSpendTimes()) {
            tvTime.setText(Constants.getInstance().getCompleteMcqTime(singleTestResponse.getTime() - singleTestResponse.getUserSpendTimes()));
        } else {
            tvTime.setText(Constants.getInstance().getCompleteMcqTime(singleTestResponse.getUserSpendTimes()));
        }

        // getTimeStampDate turns the completion timestamp into the displayed date text.
        String completeTxt = "Completed on " + Constants.getInstance().getTimeStampDate(singleTestResponse.getTestCompletedDate());
        tvTestDate.setText(completeTxt);

    }


    //________________________________ Network State Listener ________________________________

    private Snackbar snackBar;

    @Override
    public void networkAvailable() {
        // Writes the shared static flag that findViewById reads before starting the fetch.
        Constants.IS_CONNECTING = true;
        if (snackBar != null && snackBar.isShown()) {
            snackBar.dismiss();
        }
    }

    @Override
    public void networkUnavailable() {
        Constants.IS_CONNECTING = false;
        // Same indefinite Snackbar as in TestActivity; its Settings action uses request code 0.
        snackBar = Snackbar.make(findViewById(android.R.id.content), R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE)
                .setAction("Settings", view -> startActivityForResult(new Intent(android.provider.Settings.ACTION_SETTINGS), 0));
        snackBar.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 0 comes only from the Snackbar action, so snackBar exists here; the
        // Snackbar is shown or dismissed by the current flag.
        if (requestCode == 0) {
            if (!Constants.IS_CONNECTING) {
                snackBar.show();
            } else {
                snackBar.dismiss();
            }
        }
    }

    //________________________________ END ________________________________


}
