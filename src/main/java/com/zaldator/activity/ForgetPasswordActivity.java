/*
 * Runs a two-step password recovery: the user first submits an email to ask for a one-time code,
 * then enters an email, a new password twice and the code to reset. onClick checks the shared
 * connectivity flag and runs a validator, isEmailValid or isResetValid, before calling the
 * matching request method. A successful code request hides the first panel and reveals the reset
 * panel, and a successful reset opens the login screen and finishes. Both request methods share
 * the same error handling, and a connectivity receiver drives a Settings snackbar while the device
 * is offline.
 */
package com.zaldator.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldator.R;
import com.zaldator.customview.CustomFontButton;
import com.zaldator.customview.CustomFontEditText;
import com.zaldator.model_resposne.ErrorResponse;
import com.zaldator.utils.Constants;
import com.zaldator.utils.CustomDialog;
import com.zaldator.utils.NetworkStateReceiver;
import com.zaldator.utils.ProgrssBarHandler;
import com.zaldator.webservices.WebService;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgetPasswordActivity extends AppCompatActivity implements View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener {

    private Context context;
    /**
     * The two panels are toggled by callForgotPasswordAPI: the email panel is hidden and the reset
     * panel shown once a code is sent.
     */
    @BindView(R.id.ll_forgot_password)
    LinearLayout llForgotPassword;
    @BindView(R.id.ll_reset_password)
    LinearLayout llResetPassword;
    /**
     * The reset step has its own email field; nothing here copies the email entered in the first
     * step into it.
     */
    @BindView(R.id.et_reset_email)
    CustomFontEditText etResetEmail;
    @BindView(R.id.et_new_password)
    CustomFontEditText etNewPsw;
    @BindView(R.id.et_confirm_psw)
    CustomFontEditText etConfirmPsw;
    @BindView(R.id.et_otp)
    CustomFontEditText etOTP;
    @BindView(R.id.btn_reset_password)
    CustomFontButton btnResetPassword;
    @BindView(R.id.et_forget_email)
    CustomFontEditText etForgetEmail;
    @BindView(R.id.btn_forgot_password)
    CustomFontButton btnForgotPassword;


    private Snackbar snackBar;
    private ProgrssBarHandler progrssBarHandler;
    private NetworkStateReceiver networkStateReceiver;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        context = this;
        progrssBarHandler = new ProgrssBarHandler(this);
        // Binding must happen before findViewById, which attaches click listeners to the bound
        // buttons.
        ButterKnife.bind(this);
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        // Paired with unregisterReceiver in onDestroy.
        context.registerReceiver(networkStateReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        findViewById();
    }

    @Override
    protected void onDestroy() {
        context.unregisterReceiver(networkStateReceiver);
        super.onDestroy();
    }

    /**
     * A no-argument private overload; the call inside that passes an id still reaches the
     * framework's findViewById(int).
     */
    private void findViewById() {


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        // Set the navigation icon
        toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.back_arrow));
        // getNavigationIcon is the drawable set on the previous line; here it is tinted white.
        toolbar.getNavigationIcon().setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_ATOP);

        // Both buttons share this activity as their listener and are told apart by id in onClick.
        btnForgotPassword.setOnClickListener(this);
        btnResetPassword.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Any other id matches no case and does nothing.
        switch (view.getId()) {
            case R.id.btn_forgot_password:
                // When offline, the user gets a toast and no validation runs; when online, the
                // request is sent only if validation passes.
                if (Constants.IS_CONNECTING) {
                    if (isEmailValid()) {
                        callForgotPasswordAPI();
                    }
                } else {
                    Toast.makeText(context, R.string.network_loss, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_reset_password:
                if (Constants.IS_CONNECTING) {
                    if (isResetValid()) {
                        callResetPasswordAPI();
                    }
                } else {
                    Toast.makeText(context, R.string.network_loss, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void callResetPasswordAPI() {
        progrssBarHandler.show(context, R.color.colorPrimary);
        // Sends the four field values as typed, untrimmed, in the order email, new password,
        // confirmation, code.
        WebService.getInstance().resetPasswordAPICall(etResetEmail.getText().toString(),
                etNewPsw.getText().toString(), etConfirmPsw.getText().toString(),
                etOTP.getText().toString()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                progrssBarHandler.hide();
                // Success needs a 2xx response, a non-null body and a code equal to
                // Constants.STATUS_CODE_200.
                if (response.isSuccessful() && response.body() != null && response.code() == Constants.STATUS_CODE_200) {
                    Toast.makeText(ForgetPasswordActivity.this, "Password change successfully.", Toast.LENGTH_SHORT).show();
                    // Finishing after opening login means back does not return to this screen.
                    startActivity(new Intent(context, LoginActivity.class));
                    finish();
                } else {
                    // The error body is parsed as an ErrorResponse and its first message is shown;
                    // any exception, such as malformed JSON or an empty errors array, falls back
                    // to the generic message.
                    try {
                        String[] error;
                        if (response.errorBody() != null) {
                            Gson gson = new Gson();
                            ErrorResponse errorResponse = gson.fromJson(response.errorBody().charStream(), ErrorResponse.class);
                            error = errorResponse.getErrors();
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
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                progrssBarHandler.hide();
                // A transport failure only hides the spinner and logs; the user sees no dialog.
                Log.e("Chevalier", "on login Failure" + t.getMessage());
            }
        });
    }

    /*
     * Forgot Password
     * */
    private void callForgotPasswordAPI() {
        // Sends only the first panel's email; the reset panel appears only after a successful
        // response.
        progrssBarHandler.show(context, R.color.colorPrimary);
        WebService.getInstance().forgetPasswordAPICall(etForgetEmail.getText().toString()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                progrssBarHandler.hide();
                if (response.isSuccessful() && response.body() != null && response.code() == Constants.STATUS_CODE_200) {
                    Toast.makeText(ForgetPasswordActivity.this, "otp has been sent to your mail id.", Toast.LENGTH_SHORT).show();
                    // After this swap the first panel is gone, so the user continues in the reset
                    // panel.
                    llForgotPassword.setVisibility(View.GONE);
                    llResetPassword.setVisibility(View.VISIBLE);
                } else {
                    try {
                        String[] error;
                        if (response.errorBody() != null) {
                            Gson gson = new Gson();
                            ErrorResponse errorResponse = gson.fromJson(response.errorBody().charStream(), ErrorResponse.class);
                            error = errorResponse.getErrors();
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
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                progrssBarHandler.hide();
                Log.e("Chevalier", "on login Failure" + t.getMessage());
            }
        });
    }

    /**
     * Checks run in order and stop at the first failure with a toast; for example, a
     * five-character new password fails the length check before the confirmation is looked at.
     */
    private boolean isResetValid() {
        if (TextUtils.isEmpty(etResetEmail.getText().toString())) {
            Toast.makeText(context, R.string.valid_null_email, Toast.LENGTH_SHORT).show();
            return false;
        } else if (Constants.getInstance().isInvalidEmail(etResetEmail.getText().toString())) {
            Toast.makeText(context, R.string.valid_email_address, Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(etNewPsw.getText().toString())) {
            Toast.makeText(context, "Please enter password.", Toast.LENGTH_SHORT).show();
            return false;
        } else if (etNewPsw.getText().length() < 6) {
            Toast.makeText(context, R.string.valid_password, Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(etConfirmPsw.getText().toString())) {
            Toast.makeText(context, "Please confirm password.", Toast.LENGTH_SHORT).show();
            return false;
        } else if (etConfirmPsw.getText().length() < 6) {
            Toast.makeText(context, R.string.valid_password, Toast.LENGTH_SHORT).show();
            return false;
        } else if (!etConfirmPsw.getText().toString().equals(etNewPsw.getText().toString())) {
            Toast.makeText(context, "Please enter same password.", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(etOTP.getText().toString())) {
            Toast.makeText(context, "Please enter otp which send your email.", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Checks the first panel's email for presence and format before a code is requested.
     */
    private boolean isEmailValid() {
        if (TextUtils.isEmpty(etForgetEmail.getText().toString())) {
            Toast.makeText(context, R.string.valid_null_email, Toast.LENGTH_SHORT).show();
            return false;
        } else if (Constants.getInstance().isInvalidEmail(etForgetEmail.getText().toString())) {
            Toast.makeText(context, R.string.valid_email_address, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    public void networkAvailable() {
        // Updates the shared flag read by onClick and hides the offline snackbar if it is showing.
        Constants.IS_CONNECTING = true;
        if (snackBar != null && snackBar.isShown()) {
            snackBar.dismiss();
        }
    }

    @Override
    public void networkUnavailable() {
        Constants.IS_CONNECTING = false;
        // The indefinite snackbar stays until dismissed; its action opens system settings with
        // request code 0.
        snackBar = Snackbar.make(findViewById(android.R.id.content), R.string.no_internet_connection,
                Snackbar.LENGTH_INDEFINITE).setAction("Settings", v -> startActivityForResult(new Intent(
                Settings.ACTION_SETTINGS), 0)); // Specify which settings screen needs to open in intent
        snackBar.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 only comes from the snackbar action, so snackBar is set here, and it is
        // shown or hidden from the current flag.
        if (requestCode == 0) { // request code passed at startActivityForResult method.
            if (Constants.IS_CONNECTING) {
                snackBar.dismiss();
            } else {
                snackBar.show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Sets the reverse slide for the exit; finish follows the default back handling.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
    }
}
