/*
 * Shows the user's study statistics fetched from the server with the stored token. onCreate binds
 * the views, registers a NetworkStateReceiver and makes the one API call, but only if the shared
 * Constants.IS_CONNECTING flag is true at that moment. A successful response fills the text views
 * and the circular progress bar and is kept, so the subject-strength link can pass it on; a 401
 * sends the user to login. Connectivity broadcasts update the shared flag and show or dismiss an
 * indefinite snackbar, and the receiver is unregistered in onDestroy.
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
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldator.R;
import com.zaldator.model_resposne.ErrorResponse;
import com.zaldator.model_resposne.StatisticsResponse;
import com.zaldator.utils.Constants;
import com.zaldator.utils.CustomDialog;
import com.zaldator.utils.NetworkStateReceiver;
import com.zaldator.utils.Preferences;
import com.zaldator.utils.ProgrssBarHandler;
import com.zaldator.webservices.WebService;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StatisticsActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener {
    /**
     * Set to this activity in onCreate before findViewById() runs, since the setup and the
     * callbacks use it.
     */
    private Context context;

    /**
     * This and the following view fields are filled by ButterKnife.bind in onCreate, so they are
     * usable only after that call.
     */
    @BindView(R.id.txt_strength)
    AppCompatTextView txtStrength;
    @BindView(R.id.txt_test_completed)
    AppCompatTextView txtTestCompleted;
    @BindView(R.id.txt_video_watched)
    AppCompatTextView txtVideoWatched;
    @BindView(R.id.txt_qbank_completed)
    AppCompatTextView txtQBankCompleted;
    @BindView(R.id.txt_watch_video_hours)
    AppCompatTextView txtWatchVideoHours;
    @BindView(R.id.txt_mcq_average)
    AppCompatTextView txtMcqAverage;
    @BindView(R.id.txt_mcq_incorrect)
    AppCompatTextView txtMcqIncorrect;
    @BindView(R.id.mcq_correct)
    AppCompatTextView txtMcqCorrect;
    @BindView(R.id.txt_mcq_attempted)
    AppCompatTextView txtMcqAttempted;
    @BindView(R.id.txt_past_exam)
    AppCompatTextView txtPastExam;
    @BindView(R.id.txt_tnd)
    AppCompatTextView txtTnd;
    @BindView(R.id.txt_test_percentage)
    AppCompatTextView txtOverallPercentage;
    @BindView(R.id.txt_mock_test)
    AppCompatTextView txtMockTest;
    @BindView(R.id.tv_all_subject_strength)
    AppCompatTextView tvAllSubjectStrength;
    @BindView(R.id.circularProgressbar)
    ProgressBar progressBar;

    private Snackbar snackBar;
    private ProgrssBarHandler progrssBarHandler;
    /**
     * Stays null until a successful response arrives; the subject-strength click handler checks it
     * so taps before then do nothing.
     */
    private StatisticsResponse statisticsResponseData;
    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired on the
     * same instance.
     */
    private NetworkStateReceiver networkStateReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statistics);
        // Binding must come before findViewById(), which attaches a click listener to the bound
        // tvAllSubjectStrength field.
        ButterKnife.bind(this);
        context = this;
        progrssBarHandler = new ProgrssBarHandler(this);
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        // CONNECTIVITY_ACTION broadcasts reach the receiver, which calls networkAvailable or
        // networkUnavailable on this activity through the listener added above.
        context.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // This is the class's own no-argument setup method, not the framework lookup, which takes
        // an id.
        findViewById();
    }

    private void findViewById() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        // The icon is set before the color filter, because the filter is applied to whatever
        // drawable getNavigationIcon returns at that moment.
        toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.back_arrow));
        toolbar.getNavigationIcon().setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_ATOP);
        // IS_CONNECTING is a static flag shared through Constants and written by the network
        // callbacks. Statistics are requested only from here, once per creation.
        if (Constants.IS_CONNECTING) {
            statisticsApiCall();
        } else {
            Toast.makeText(context, R.string.network_loss, Toast.LENGTH_SHORT).show();
        }

        tvAllSubjectStrength.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the overall-strength value as the "strength" extra to
                // SubjectStrengthShowActivity.
                if (statisticsResponseData != null)
                    startActivity(new Intent(context, SubjectStrengthShowActivity.class).putExtra("strength", statisticsResponseData.getOverallStrength()));
            }
        });
    }

    private void statisticsApiCall() {
        // The progress indicator shown here is hidden again in both onResponse and onFailure.
        progrssBarHandler.show(context, R.color.colorPrimary);
        WebService.getInstance().statisticsAPICall(Preferences.getInstance().getPrefValue("pref_token")).enqueue(new Callback<StatisticsResponse>() {
            @Override
            public void onResponse(Call<StatisticsResponse> call, Response<StatisticsResponse> response) {
                progrssBarHandler.hide();
                // Success needs a 2xx response, a non-null body and a code equal to
                // Constants.STATUS_CODE_200; a 401 is handled separately as an expired session.
                boolean isSuccess = response.isSuccessful() && response.body() != null && response.code() == Constants.STATUS_CODE_200;
                if (isSuccess) {
                    setData(response.body());
                } else if (response.code() == 401) {
                    Constants.getInstance().gotoLoginScreen(context);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    finish();
                } else {
                    try {
                        if (response.errorBody() != null) {
                            // Shows the first entry of the parsed errors array; a null or empty
                            // array throws and the catch falls back to the generic server-error
                            // message.
                            ErrorResponse errorResponse = new Gson().fromJson(Objects.requireNonNull(response.errorBody()).charStream(), ErrorResponse.class);
                            String[] errorResponses = errorResponse.getErrors();
                            if (context != null) {
                                CustomDialog.getInstance().ErrorDialog(context, errorResponses[0]);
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
            public void onFailure(Call<StatisticsResponse> call, Throwable t) {
                progrssBarHandler.hide();
                // A failed call only hides the spinner and logs; the screen keeps whatever
                // placeholder text the layout has.
                Log.e("Chevalier", " statsitic" + t.getMessage());
            }
        });
    }

    private void setData(StatisticsResponse statisticsResponseData) {
        // The response is kept so the subject-strength link can use it after this method returns.
        this.statisticsResponseData = statisticsResponseData;
        // For example, 40 completed of 200 total shows "40/200".
        txtQBankCompleted.setText(statisticsResponseData.getQbankCompleted() + "/" + statisticsResponseData.getQbankTotal());
        txtVideoWatched.setText(String.valueOf(statisticsResponseData.getVideosWatched()));
        txtTestCompleted.setText(String.valueOf(statisticsResponseData.getTestCompleted()));
        // secondsToHour turns the watched-video value into the display string for the hours field.
        txtWatchVideoHours.setText(Constants.getInstance().secondsToHour(statisticsResponseData.getHoursOfVideosWatched()));
        txtMcqAttempted.setText(String.valueOf(statisticsResponseData.getMcqAttempted()));
        txtMcqCorrect.setText(String.valueOf(statisticsResponseData.getMcqCorrect()));
        txtMcqIncorrect.setText(String.valueOf(statisticsResponseData.getMcqIncorrect()));
        txtMcqAverage.setText(String.valueOf(statisticsResponseData.getMcqAvgTime()));
        txtMockTest.setText(String.valueOf(statisticsResponseData.getMockTest()));
        txtPastExam.setText(String.valueOf(statisticsResponseData.getPastExam()));
        txtTnd.setText(String.valueOf(statisticsResponseData.getTnd()));
        txtOverallPercentage.setText(statisticsResponseData.getOverallTestPercentage());
        txtStrength.setText(statisticsResponseData.getOverallStrength());
        // Max must be set before progress because ProgressBar clamps progress to the current max.
        // With 150 of 200, setting progress first against the default max of 100 would store 100,
        // not 150.
        progressBar.setMax(statisticsResponseData.getQbankTotal());
        progressBar.setProgress(statisticsResponseData.getQbankCompleted());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Uses the reverse slide animations of the forward transitions.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call in onCreate and runs before super.onDestroy.
        context.unregisterReceiver(networkStateReceiver);
        super.onDestroy();
    }

    @Override
    public void networkAvailable() {
        // Writing the shared static flag also changes what other screens reading
        // Constants.IS_CONNECTING see.
        Constants.IS_CONNECTING = true;
        if (snackBar != null && snackBar.isShown()) {
            snackBar.dismiss();
        }
    }

    @Override
    public void networkUnavailable() {
        Constants.IS_CONNECTING = false;
        // Each loss of connection builds a new indefinite snackbar; its Settings action opens
        // system settings with request code 0 so onActivityResult can react on return.
        snackBar = Snackbar
                .make(findViewById(android.R.id.content), R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE)
                .setAction("Settings", view -> startActivityForResult(new Intent(android.provider.Settings.ACTION_SETTINGS), 0));
        snackBar.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On return from settings, the snackbar is dismissed or shown again depending on whether
        // the receiver set the flag back to connected in the meantime.
        if (requestCode == 0) {
            if (Constants.IS_CONNECTING) {
                snackBar.dismiss();
            } else {
                snackBar.show();
            }
        }
    }
}
