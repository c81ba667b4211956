/*
 * Shows a test's instructions and summary and launches the question screen. findViewById reads the
 * position, publicId and isPaused extras, keeps Start disabled and, if IS_CONNECTING is set, calls
 * callTestQuestionAPI. A successful load goes to setTestResponse: a paused test skips this screen
 * and opens TestQuestionsActivity at once, otherwise the summary is filled in and Start is
 * enabled. Start proceeds only while the checkbox is ticked, passing the loaded test as JSON plus
 * the position and then closing this screen. The network receiver keeps IS_CONNECTING and a
 * no-internet snackbar up to date.
 */
package com.zaldator.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TestInstructionActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener {

    private Context context;
    private Snackbar snackBar;
    private ProgrssBarHandler progrssBarHandler;
    private String testPublicId;
    /**
     * What Start serializes and sends as "testData"; the summary views read from it once it is
     * set.
     */
    private SingleTestResponse singleTestResponse;
    /**
     * Read from the "position" extra (default 0) and passed on unchanged to TestQuestionsActivity
     * under the same key.
     */
    private int testPosition;
    /**
     * Read from the "isPaused" extra (default false). When true, the instructions are hidden and
     * the screen forwards straight to the questions once the test loads.
     */
    private boolean isPaused;

    @BindView(R.id.checkbox)
    CheckBox checkBox;
    @BindView(R.id.btn_start_test)
    CustomFontButton btnStart;
    @BindView(R.id.tv_test_name)
    CustomFontTextView tvTestName;
    @BindView(R.id.tv_total_question)
    CustomFontTextView tvTotalQuestion;
    @BindView(R.id.tv_total_marks)
    CustomFontTextView tvTotalMarks;
    @BindView(R.id.tv_total_duration)
    CustomFontTextView tvTotalDuration;
    @BindView(R.id.tv_first_instuction)
    CustomFontTextView tvFirstInstruction;
    @BindView(R.id.rl_instruction)
    RelativeLayout rlInstruction;
    private NetworkStateReceiver networkStateReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_instruction);

        context = this;
        // Binding must come before findViewById below, which uses the checkbox, the button,
        // rlInstruction and the text views.
        ButterKnife.bind(this);

        progrssBarHandler = new ProgrssBarHandler(context);
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        // Subscribes to connectivity broadcasts so the listener methods below keep IS_CONNECTING
        // current while this screen lives.
        this.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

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
        toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.back_arrow));
        toolbar.getNavigationIcon().setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_ATOP);

        // The 0.5 alpha is only a visual cue; the click handler checks the checkbox itself. The
        // button is enabled once the test has loaded, so Start never sends an empty test.
        btnStart.setAlpha(0.5f);
        // If the load fails or the network is down at start, the button stays disabled and Start
        // cannot be pressed.
        btnStart.setEnabled(false);
        testPosition = getIntent().getIntExtra("position", 0);
        testPublicId = getIntent().getStringExtra("publicId");
        isPaused = getIntent().getBooleanExtra("isPaused", false);
        // setTestResponse replaces this on a non-paused load.
        singleTestResponse = new SingleTestResponse();

        if (isPaused) {
            // A paused test hides the instruction panel, since this screen then only waits for the
            // load before moving on.
            rlInstruction.setVisibility(View.GONE);
        } else {
            rlInstruction.setVisibility(View.VISIBLE);
        }

        // Fades Start in to 1.0 when ticked and back to 0.5 when cleared, matching the starting
        // 0.5.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                btnStart.setAlpha(1.0f);
            } else {
                btnStart.setAlpha(0.5f);
            }
        });

        if (Constants.IS_CONNECTING) {
            callTestQuestionAPI();
        } else {
            Toast.makeText(context, R.string.network_loss, Toast.LENGTH_SHORT).show();
        }

        // Runs only once btnStart is enabled; with the box unticked, a toast is shown and the
        // screen stays.
        btnStart.setOnClickListener(view -> {
            if (checkBox.isChecked()) {
                // Gson turns the whole loaded response into a string so it can travel as an intent
                // extra; TestQuestionsActivity receives it under "testData".
                String Json = new Gson().toJson(singleTestResponse);
                startActivity(new Intent(context, TestQuestionsActivity.class)
                        .putExtra("testData", Json)
                        .putExtra("position", testPosition));
                // Finishing removes this screen from the back stack, so Back from the questions
                // does not return here.
                finish();
            } else {
                Toast.makeText(context, "please select the box. ", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Fetches the test for testPublicId with the saved "pref_token"; both callbacks hide the
     * progress overlay first.
     */
    private void callTestQuestionAPI() {
        progrssBarHandler.show(context, R.color.colorPrimary);
        WebService.getInstance().singleTestAPICall(Preferences.getInstance().getPrefValue("pref_token"), testPublicId)
                .enqueue(new Callback<SingleTestResponse>() {
                    @Override
                    public void onResponse(Call<SingleTestResponse> call, Response<SingleTestResponse> response) {

                        progrssBarHandler.hide();
                        // Requires a 2xx reply, a non-null body and code STATUS_CODE_200; anything
                        // else takes the error branch and Start stays disabled.
                        Boolean isSuccess = response.isSuccessful() && response.body() != null && response.code() == Constants.STATUS_CODE_200;
                        if (isSuccess) {
                            setTestResponse(response.body());
                        } else {
                            if (response.code() == 401) {
                                Constants.getInstance().gotoLoginScreen(context);
                                overridePendingTransition(R.anim.slide_in_right,
                                        R.anim.slide_out_left);
                                finish();
                            } else {
                                try {
                                    if (response.errorBody() != null) {
                                        Gson gson = new Gson();
                                        String[] messages;
                                        // Shows the first server message. A body that does not
                                        // parse or carries no messages throws into the catch, and
                                        // the generic server-error text is shown instead.
                                        messages = gson.fromJson(response.errorBody().charStream(), ErrorResponse.class).getErrors();
                                        if (context != null) {
                                            CustomDialog.getInstance().ErrorDialog(context, messages[0]);
                                        }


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
                    public void onFailure(Call<SingleTestResponse> call, Throwable t) {
                        progrssBarHandler.hide();
                        // Only logs; no dialog is shown and Start stays disabled.
                        Log.e("Chevalier", "on get test question Failure" + t.getMessage());
                    }

                });
    }

    /**
     * A paused test forwards the freshly loaded response straight to the questions without storing
     * it or enabling Start; otherwise the response is stored and the summary views are filled.
     */
    private void setTestResponse(SingleTestResponse response) {
        if (isPaused) {
            String Json = new Gson().toJson(response);
            startActivity(new Intent(context, TestQuestionsActivity.class)
                    .putExtra("testData", Json)
                    .putExtra("position", testPosition));
            finish();
        } else {

            this.singleTestResponse = response;
            btnStart.setEnabled(true);
            tvTestName.setText(response.getTests().getTitle());
            tvTotalQuestion.setText(String.valueOf(singleTestResponse.getTests().getNumberOfQuestion()));
            // The same formatted duration is computed again for the instruction sentence below.
            tvTotalDuration.setText(Constants.getInstance().secondsToMinuteHour(singleTestResponse.getTests().getTime()));
            tvTotalMarks.setText(String.valueOf(singleTestResponse.getTests().getTotalMarks()));

            String instruction = "Total duration of mock sample question is " + Constants.getInstance().secondsToMinuteHour(singleTestResponse.getTests().getTime()) + " and the clock will be set at the server.";
            tvFirstInstruction.setText(instruction);
        }
    }


    @Override
    public void networkAvailable() {
        Constants.IS_CONNECTING = true;

        if (snackBar != null && snackBar.isShown()) {
            snackBar.dismiss();
        }
    }

    @Override
    public void networkUnavailable() {
        Constants.IS_CONNECTING = false;

        // Each loss builds a new indefinite snackbar whose Settings action uses request code 0,
        // matched in onActivityResult.
        snackBar = Snackbar.make(findViewById(android.R.id.content), R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE)
                .setAction("Settings", view -> startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0));

        snackBar.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On return from settings, the snackbar follows the flag as the receiver last set it.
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
        // Paired with registerReceiver in onCreate; it runs before super.onDestroy.
        this.unregisterReceiver(networkStateReceiver);
        super.onDestroy();
    }
}
