/*
 * Shows the result of one completed MCQ, found by the "publicId" intent extra, and lets the user
 * rate it once or open its answers for review. onCreate binds the views, registers a connectivity
 * receiver and calls findViewById, which sets up the toolbar and buttons and starts loadMCQData. A
 * successful response goes to setData, which keeps the first Datum in singleMCQResponse. Both
 * click handlers read that field, and a saved rating writes back to it. Losing the network shows a
 * persistent snackbar, and onDestroy unregisters the receiver.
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
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldator.R;
import com.zaldator.customview.CustomFontButton;
import com.zaldator.customview.CustomFontTextView;
import com.zaldator.model_resposne.ErrorResponse;
import com.zaldator.model_resposne.SingleMCQResponse;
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

public class CompletedMCQAnalysisActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener, View.OnClickListener {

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

    /**
     * Rebuilt on every networkUnavailable call, and dismissed when the network returns or after
     * the settings screen closes.
     */
    private Snackbar snackBar;
    private Context context;
    /**
     * Null until setData runs; holds the first entry of the loaded list and is kept in step with a
     * saved rating.
     */
    private SingleMCQResponse.Datum singleMCQResponse;
    /**
     * Last value read from the rating bar on a rate click; zero means no stars were chosen.
     */
    private float rate;
    private ProgrssBarHandler progrssBarHandler;
    private NetworkStateReceiver networkStateReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_completed_mcq_analysis);
        ButterKnife.bind(this);
        context = this;
        progrssBarHandler = new ProgrssBarHandler(this);
        //register network receiver
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        // Paired with the unregisterReceiver call in onDestroy; both use the same context.
        context.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // Must run after ButterKnife.bind, because it sets listeners on the bound buttons.
        findViewById();
    }

    private void findViewById() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.back_arrow));
        // The icon was set on the line above, so requireNonNull only guards the tint call.
        Objects.requireNonNull(toolbar.getNavigationIcon()).setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_ATOP);

        btnRate.setOnClickListener(this);
        btnReviewAnswer.setOnClickListener(this);
        // The id passes straight into the request; a missing extra sends null.
        loadMCQData(getIntent().getStringExtra("publicId"));
    }

    private void loadMCQData(String mcqPublicId) {
        progrssBarHandler.show(context, R.color.colorPrimary);
        // Review needs singleMCQResponse from setData, so it is enabled only by a successful load.
        btnReviewAnswer.setEnabled(false);
        // The stored token goes as the first argument, and the request is enqueued without
        // blocking, so its callbacks run later on the main thread.
        WebService.getInstance().getSingleMcqAPICall(Preferences.getInstance().getPrefValue(Objects.requireNonNull(Preferences.getInstance()).PREF_TOKEN), mcqPublicId).enqueue(new Callback<SingleMCQResponse>() {
            @Override
            public void onResponse(@NonNull Call<SingleMCQResponse> call, @NonNull Response<SingleMCQResponse> response) {
                progrssBarHandler.hide();
                // All three checks must hold; a 2xx reply with a null body, or with a code other
                // than Constants.STATUS_CODE_200, takes the error branch.
                if (response.isSuccessful() && response.body() != null && response.code() == Constants.STATUS_CODE_200) {
                    btnReviewAnswer.setEnabled(true);
                    setData(response.body().getMcqs().getData());
                } else {
                    // An unauthorised reply sends the user to login and closes this screen instead
                    // of showing a dialog.
                    if (response.code() == 401) {
                        Constants.getInstance().gotoLoginScreen(context);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        finish();
                    } else {
                        // The error body is parsed as ErrorResponse and its first message is
                        // shown. Any exception, for example from an unparsable body, a null model
                        // or an empty errors array, falls back to the generic server-error
                        // message.
                        try {
                            if (response.errorBody() != null) {
                                Gson gson = new Gson();
                                //noinspection ConstantConditions
                                ErrorResponse errorModel = gson.fromJson(response.errorBody().charStream(), ErrorResponse.class);
                                String[] errorList = errorModel.getErrors();
                                if (context != null) {
                                    CustomDialog.getInstance().ErrorDialog(context, errorList[0]);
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

            // Only hides the progress and logs, so the review button stays disabled and no dialog
            // appears.
            @Override
            public void onFailure(@NonNull Call<SingleMCQResponse> call, @NonNull Throwable t) {
                progrssBarHandler.hide();
                Log.e("Chevalier", "on single mcq response Failure" + t.getMessage());
            }
        });

    }

    /**
     * Only the first element is used; an empty list throws before any view is filled.
     */
    private void setData(List<SingleMCQResponse.Datum> data) {
        singleMCQResponse = data.get(0);
        tvMcqTitle.setText(singleMCQResponse.getName());
        tvCorrect.setText(String.valueOf(singleMCQResponse.getCorrectAnswer()));
        tvInCorrect.setText(String.valueOf(singleMCQResponse.getIncorrectAnswer()));
        tvSkipped.setText(String.valueOf(singleMCQResponse.getSkipMcq()));
        String date = "Completed on " + Constants.getInstance().getTimeStampDate(singleMCQResponse.getMcqCompletedDate());
        tvMcqDate.setText(date);
        String formattedTime = "Total Time spent was " + Constants.getInstance().getCompleteMcqTime(singleMCQResponse.getTime());
        tvTime.setText(formattedTime);

        //Rating
        if (singleMCQResponse.getUserRating() == 0.0f) {
            ratingBar.setRating(0.0f);
            btnRate.setVisibility(View.VISIBLE);
        } else {
            ratingBar.setRating(singleMCQResponse.getUserRating());
            ratingBar.setIsIndicator(true);
            btnRate.setVisibility(View.GONE);
        }

    }

    @Override
    public void networkAvailable() {
        // A static flag that onActivityResult reads after the user returns from settings.
        Constants.IS_CONNECTING = true;
        if (snackBar != null && snackBar.isShown()) snackBar.dismiss();
    }

    @Override
    public void networkUnavailable() {
        Constants.IS_CONNECTING = false;
        //Internet not available Snackbar
        snackBar = Snackbar.make(findViewById(android.R.id.content), R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE).setAction("Settings", view -> startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0));
        snackBar.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the settings launch; the snackbar is hidden or shown again based on
        // the last connectivity callback.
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
                // A bar left at zero stars sends no request and only shows a prompt.
                if (rate != 0.0f) {
                    mcqRatingAPICall(rate);
                } else {
                    Toast.makeText(context, "Please first give your rate.", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.btn_review_answer:
                // Passes the loaded result's own publicId, not the MCQ id used for rating, then
                // closes this screen.
                startActivity(new Intent(context, QuestionActivity.class).putExtra("publicId", singleMCQResponse.getPublicId()));
                finish();
                break;
        }
    }

    /**
     * Rates the MCQ whose id comes from the first entry of getMcq() on the loaded result. On
     * success it puts the screen into the same rated state that setData shows for a nonzero
     * rating.
     */
    private void mcqRatingAPICall(final float rating) {
        progrssBarHandler.show(context, R.color.colorPrimary);
        WebService.getInstance().mcqRatingAPICall(Preferences.getInstance().getPrefValue(Objects.requireNonNull(Preferences.getInstance()).PREF_TOKEN), singleMCQResponse.getMcq().get(0).getMcqPublicId(), rating).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                progrssBarHandler.hide();
                if (response.isSuccessful() && response.body() != null && response.code() == Constants.STATUS_CODE_200) {
                    Toast.makeText(context, "Your rating is Saved.", Toast.LENGTH_SHORT).show();
                    btnRate.setVisibility(View.GONE);
                    // Keeps the cached result in step with the bar, so it shows the saved rating.
                    singleMCQResponse.setUserRating(rating);
                    ratingBar.setRating(rating);
                    ratingBar.setIsIndicator(true);
                } else {
                    // Same 401 and error-body handling as loadMCQData.
                    if (response.code() == 401) {
                        Constants.getInstance().gotoLoginScreen(context);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        finish();
                    } else {
                        try {
                            if (response.errorBody() != null) {
                                Gson gson = new Gson();
                                //noinspection ConstantConditions
                                ErrorResponse errorModel = gson.fromJson(response.errorBody().charStream(), ErrorResponse.class);
                                String[] errorList = errorModel.getErrors();
                                if (context != null) {
                                    CustomDialog.getInstance().ErrorDialog(context, errorList[0]);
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
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                // Only logs, so the rate button stays visible and the user can try again.
                progrssBarHandler.hide();
                Log.e("Chevalier", "on submit  mcq answer failure" + t.getMessage());
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Also reached from the toolbar navigation icon set up in findViewById.
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver from onCreate before super runs, so no connectivity callback
        // reaches a destroyed screen.
        context.unregisterReceiver(networkStateReceiver);
        super.onDestroy();
    }
}
