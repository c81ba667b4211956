/*
 * Collects a support request: the user picks a problem category from a bottom sheet, which fills
 * tvProblem, then types a description and submits. Submit runs isValid, then checks the static
 * Constants.IS_CONNECTING flag set by the connectivity receiver callbacks, and only then posts the
 * category and text with the stored token. A 401 sends the user to login and closes the screen;
 * other errors show the first server message or a generic one. The receiver is registered in
 * onCreate and unregistered in onDestroy, and its callbacks show or hide an indefinite
 * no-connection snackbar.
 */
package com.zaldator.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldator.R;
import com.zaldator.customview.CustomFontTextView;
import com.zaldator.model_resposne.ErrorResponse;
import com.zaldator.utils.Constants;
import com.zaldator.utils.CustomDialog;
import com.zaldator.utils.KeyboardUtils;
import com.zaldator.utils.NetworkStateReceiver;
import com.zaldator.utils.Preferences;
import com.zaldator.utils.ProgrssBarHandler;
import com.zaldator.webservices.WebService;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import java.util.Objects;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContactUsActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener, View.OnClickListener {

    @BindView(R.id.tv_problem)
    CustomFontTextView tvProblem;
    @BindView(R.id.ll_problem)
    LinearLayout llProblem;
    @BindView(R.id.et_issues)
    AppCompatEditText etIssues;
    @BindView(R.id.btn_submit)
    AppCompatButton btnSubmit;

    private Context context;
    /**
     * Replaced each time the sheet opens; the option lambdas dismiss whichever sheet is current.
     */
    private BottomSheetDialog dialog;
    private Snackbar snackBar;
    private ProgrssBarHandler progrssBarHandler;
    private NetworkStateReceiver networkStateReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);

        ButterKnife.bind(this);

        context = this;
        progrssBarHandler = new ProgrssBarHandler(this);
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        // Must stay paired with the unregisterReceiver call in onDestroy.
        this.context.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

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
        Objects.requireNonNull(toolbar.getNavigationIcon()).setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_ATOP);

        llProblem.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    /**
     * Checks the category before the issue text and stops at the first gap, so only one toast
     * appears; with both empty, only the contact_problem message is shown.
     */
    private boolean isValid() {
        if (TextUtils.isEmpty(tvProblem.getText().toString())) {
            Toast.makeText(context, R.string.contact_problem, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(etIssues.getText().toString())) {
            Toast.makeText(context, R.string.valid_issue, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Slide-in-left and slide-out-right here are the reverse of the pair used when going to
        // login.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
    }

    @Override
    public void networkAvailable() {
        Constants.IS_CONNECTING = true;

        if (snackBar != null) {
            if (snackBar.isShown())
                snackBar.dismiss();
        }
    }

    @Override
    public void networkUnavailable() {
        Constants.IS_CONNECTING = false;
        snackBar = Snackbar.make(findViewById(android.R.id.content), R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE)
                .setAction("Settings", view -> startActivityForResult(new Intent(android.provider.Settings.ACTION_SETTINGS), 0));
        snackBar.show();
    }

    @SuppressWarnings({"NullableProblems", "deprecation"})
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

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
            case R.id.ll_problem:
                showProblemDialog();
                break;
            case R.id.btn_submit:
                if (isValid()) {
                    // Reads the flag set by networkAvailable and networkUnavailable; when it is
                    // false, only a toast is shown and no request is made.
                    if (Constants.IS_CONNECTING) {
                        // The keyboard is hidden before the spinner is shown.
                        KeyboardUtils.hideKeyboard(this);
                        contactUsAPICall();
                    } else {
                        Toast.makeText(context, R.string.network_loss, Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    private void showProblemDialog() {
        // Inflated without a parent because the bottom sheet supplies the container when
        // setContentView is called.
        @SuppressLint("InflateParams") View view = getLayoutInflater().inflate(R.layout.bottom_sheet_contact_us_problem_list, null);
        dialog = new BottomSheetDialog(context);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setDismissWithAnimation(true);

        // These lookups run on the dialog after setContentView, so they search the inflated sheet.
        CustomFontTextView tvBooks = dialog.findViewById(R.id.tv_books);
        CustomFontTextView tvPrepclass = dialog.findViewById(R.id.tv_prepclass);
        CustomFontTextView tvVideoLectures = dialog.findViewById(R.id.tv_video_lectures);
        CustomFontTextView tvOthers = dialog.findViewById(R.id.tv_others);
        assert tvBooks != null;
        // Each option copies its own label into tvProblem, so the category sent is exactly the
        // text shown on the chosen row.
        tvBooks.setOnClickListener(v -> {
            tvProblem.setText(tvBooks.getText().toString());
            dialog.dismiss();
        });
        assert tvPrepclass != null;
        tvPrepclass.setOnClickListener(v -> {
            tvProblem.setText(tvPrepclass.getText().toString());
            dialog.dismiss();
        });
        assert tvVideoLectures != null;
        tvVideoLectures.setOnClickListener(v -> {
            tvProblem.setText(tvVideoLectures.getText().toString());
            dialog.dismiss();
        });
        assert tvOthers != null;
        tvOthers.setOnClickListener(v -> {
            tvProblem.setText(tvOthers.getText().toString());
            dialog.dismiss();
        });
        dialog.show();
    }

    private void contactUsAPICall() {
        progrssBarHandler.show(context, R.color.colorPrimary);

        // Sends the category and issue text as they currently appear on screen.
        Call<ResponseBody> call = WebService.getInstance().contactUsAPICall(Preferences.getInstance().getPrefValue("pref_token"), tvProblem.getText().toString(), etIssues.getText().toString());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progrssBarHandler.hide();
                boolean isSuccessful = response.isSuccessful() && response.body() != null && response.code() == Constants.STATUS_CODE_200;
                // On success only a toast is shown; the activity stays open and the fields keep
                // their text.
                if (isSuccessful) {
                    Toast.makeText(ContactUsActivity.this, "your issue is successfully loaded.", Toast.LENGTH_SHORT).show();
                } else if (response.code() == 401) {
                    Constants.getInstance().gotoLoginScreen(context);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    finish();
                } else {
                    try {
                        if (response.errorBody() != null) {
                            Gson gson = new Gson();
                            assert response.errorBody() != null;
                            // Only the first entry of errors is shown; a null or empty array or a
                            // parse failure falls through to the generic message in the catch.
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
                // A transport failure hides the spinner and logs, with no message to the user.
                Log.e("Chevalier", "on contact us failure" + t.getMessage());
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy ends the receiver's callbacks into this activity.
        this.context.unregisterReceiver(networkStateReceiver);
        super.onDestroy();
    }
}
