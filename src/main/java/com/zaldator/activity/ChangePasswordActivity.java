/*
 * Lets a signed-in user change their password. Spaces are stripped from the new and confirm fields
 * as they are typed, the three fields are checked locally, and then the old and new passwords are
 * sent with the stored token. On success the stored login status is cleared and the app restarts
 * at LoginActivity in a fresh task. A 401 also goes to login, and other server errors show a
 * dialog. Like the other activities, it registers a connectivity receiver that updates
 * Constants.IS_CONNECTING and shows a snackbar while offline.
 */
package com.zaldator.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldator.R;
import com.zaldator.customview.CustomFontButton;
import com.zaldator.model_resposne.ErrorResponse;
import com.zaldator.utils.Constants;
import com.zaldator.utils.CustomDialog;
import com.zaldator.utils.KeyboardUtils;
import com.zaldator.utils.NetworkStateReceiver;
import com.zaldator.utils.Preferences;
import com.zaldator.utils.ProgrssBarHandler;
import com.zaldator.webservices.WebService;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import java.util.Objects;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChangePasswordActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener, View.OnClickListener {

    private Context context;
    private Snackbar snackBar;
    /**
     * These fields are filled by ButterKnife.bind in onCreate and are null before it runs.
     */
    @BindView(R.id.btn_change_password)
    CustomFontButton btnChangePassword;
    @BindView(R.id.et_confirm_psw)
    AppCompatEditText etConfirmPassword;
    @BindView(R.id.et_new_psw)
    AppCompatEditText etNewPassword;
    @BindView(R.id.et_old_psw)
    AppCompatEditText etOldPassword;
    private ProgrssBarHandler progrssBarHandler;
    private NetworkStateReceiver networkStateReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        // Must follow setContentView so the bound views exist.
        ButterKnife.bind(this);

        context = this;
        progrssBarHandler = new ProgrssBarHandler(this);
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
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
        toolbar.getNavigationIcon().setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_ATOP);
        btnChangePassword.setOnClickListener(this);
        // Passwords may not contain spaces: strip them as they are typed
        etNewPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Removes only the space character; for example "ab c" becomes "abc", while tabs
                // and other whitespace stay.
                String str = editable.toString().replaceAll(" ", "");
                // setText fires afterTextChanged again, but on that pass the text has no spaces,
                // so this check stops the repetition.
                if (!editable.toString().equals(str)) {
                    etNewPassword.setText(str);
                    // Moves the cursor to the end, because setText would otherwise leave it at the
                    // start.
                    etNewPassword.setSelection(str.length());
                }

            }
        });

        // Same stripping for the confirm field; the old-password field is not filtered.
        etConfirmPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String str = editable.toString().replaceAll(" ", "");
                if (!editable.toString().equals(str)) {
                    etConfirmPassword.setText(str);
                    etConfirmPassword.setSelection(str.length());
                }

            }
        });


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
                .setAction("Settings", view -> startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0));
        snackBar.show();
    }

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
            case R.id.btn_change_password:
                // Validation runs first, and only a valid form hides the keyboard and sends the
                // request.
                if (isValid()) {
                    KeyboardUtils.hideKeyboard(this);
                    callChangePasswordAPI();
                }
                break;
        }
    }

    private void callChangePasswordAPI() {
        progrssBarHandler.show(context, R.color.colorPrimary);
        // Only the old and new passwords are sent; the confirm field is used only by isValid.
        WebService.getInstance().changePasswordAPICall(Preferences.getInstance().getPrefValue(
                "pref_token"), etOldPassword.getText().toString(),
                etNewPassword.getText().toString())
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {

                        progrssBarHandler.hide();
                        // Success needs a 2xx status, a non-null body and a code equal to
                        // STATUS_CODE_200.
                        boolean ISSUCCES = response.isSuccessful() && response.body() != null && response.code() == Constants.STATUS_CODE_200;
                        if (ISSUCCES) {
                            Toast.makeText(ChangePasswordActivity.this, "Password change successfully.", Toast.LENGTH_SHORT).show();
                            // After the toast, setSuccessDialog logs the user out and opens the
                            // login screen.
                            setSuccessDialog(response.body());
                        } else if (response.code() == 401) {
                            Constants.getInstance().gotoLoginScreen(context);
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            finish();
                        } else {
                            try {
                                if (response.errorBody() != null) {
                                    Gson gson = new Gson();
                                    // Shows the first server message; an empty or null errors
                                    // array throws, and the catch shows the generic 500 message.
                                    ErrorResponse errorResponse = gson.fromJson(Objects.requireNonNull(response.errorBody()).charStream(), ErrorResponse.class);
                                    String[] errorMsg = errorResponse.getErrors();
                                    if (context != null) {
                                        CustomDialog.getInstance().ErrorDialog(context, errorMsg[0]);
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
                        // A transport failure only hides the progress bar and logs the error; no
                        // dialog is shown to the user.
                        Log.e("Chevalier", "on change password  Failure" + t.getMessage());
                    }
                });
    }

    private void setSuccessDialog(ResponseBody body) {
        // Clears the stored login flag before the login screen opens.
        Preferences.getInstance().setLoginStatus(false);
        Intent intent = new Intent(context, LoginActivity.class);
        // setFlags replaces rather than adds, so only the next line's flags take effect: NEW_TASK
        // with CLEAR_TASK starts LoginActivity in a new task and clears the existing one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
        finish();
    }

    /**
     * Checks run in order and the first failure shows its toast and returns false. Old "abc" fails
     * the length check. Old "abc123", new "abcdef" and confirm "abcdeg" pass the length check but
     * fail the equality check.
     */
    private boolean isValid() {
        if (TextUtils.isEmpty(etOldPassword.getText().toString())) {
            Toast.makeText(context, R.string.null_old_password, Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(etNewPassword.getText().toString())) {
            Toast.makeText(context, R.string.null_new_password, Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(etConfirmPassword.getText().toString())) {
            Toast.makeText(context, R.string.null_confirm_password, Toast.LENGTH_SHORT).show();
            return false;
        } else if (etOldPassword.getText().length() < 6 ||
                etNewPassword.getText().length() < 6 ||
                etConfirmPassword.getText().length() < 6) {
            Toast.makeText(context, R.string.valid_password, Toast.LENGTH_SHORT).show();
            return false;
        } else if (!etConfirmPassword.getText().toString().equals(etNewPassword.getText().
                toString())) {
            Toast.makeText(context, R.string.equal_password, Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    @Override
    public void onBackPressed() {
        // The slide-out animation is applied after the activity finishes, reversing the forward
        // transition.
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call in onCreate.
        this.context.unregisterReceiver(networkStateReceiver);
        super.onDestroy();
    }
}
