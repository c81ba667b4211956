/*
 * Collects or receives a mobile number, has the server send a one-time code to it, and checks the
 * code the user types. The layout holds two panels, number entry and code entry, and showOtp swaps
 * to the second either at once when a number arrives in the intent or after the save call
 * succeeds. The mobileNumber field is shared by the save and resend calls, so a resend goes to
 * whichever number was last saved or passed in. Every button first reads Constants.IS_CONNECTING,
 * the shared flag that this activity's network callbacks keep current.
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

import com.zaldator.R;
import com.zaldator.customview.CustomFontButton;
import com.zaldator.customview.CustomFontEditText;
import com.zaldator.customview.CustomFontTextView;
import com.zaldator.utils.Constants;
import com.zaldator.utils.CustomDialog;
import com.zaldator.utils.KeyboardUtils;
import com.zaldator.utils.NetworkStateReceiver;
import com.zaldator.utils.Preferences;
import com.zaldator.utils.ProgrssBarHandler;
import com.zaldator.webservices.WebService;
import com.google.android.material.snackbar.Snackbar;
import com.hbb20.CountryCodePicker;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Verifies the user's mobile number. Without a "number" extra the number is asked for first and
 * saved, which sends the OTP; ProfileActivity passes the changed number, whose OTP is already sent.
 * Once verified: back to the profile ("comeFrom" = "Profile"), else home when a course is chosen,
 * else the profile to choose one.
 */
public class VerificationMobileActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener {

    private Context context;
    private Snackbar snackBar;
    private ProgrssBarHandler progrssBarHandler;
    private LinearLayout llMobileNumber, llOtp;
    private CountryCodePicker countryCodePicker;
    private CustomFontEditText etPhoneNumber, etOtp;
    /**
     * comeFrom picks where a successful verification leads; mobileNumber comes from the "number"
     * extra or from the picker plus typed digits, and is what the save and resend calls send.
     */
    private String comeFrom, mobileNumber;
    /**
     * Registered in onCreate and unregistered in onDestroy; this activity is its only listener
     * here, and it drives networkAvailable and networkUnavailable.
     */
    private NetworkStateReceiver networkStateReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification_mobile);
        context = this;
        progrssBarHandler = new ProgrssBarHandler(this);
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        // The connectivity broadcast keeps Constants.IS_CONNECTING current for the click handlers;
        // this registration must be paired with the unregister in onDestroy.
        context.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        findViewById();
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration from onCreate before the activity is torn down, so the receiver
        // no longer calls back into a destroyed screen.
        context.unregisterReceiver(networkStateReceiver);
        super.onDestroy();
    }

    /**
     * Binds the views, reads the intent extras and wires the three click handlers; it runs once
     * from onCreate, after setContentView, because the lookups need the inflated layout.
     */
    private void findViewById() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.back_arrow));
        // Reads the icon back after setNavigationIcon, so the white tint is applied to the back
        // arrow just set.
        toolbar.getNavigationIcon().setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_ATOP);

        llMobileNumber = findViewById(R.id.ll_mobile_number);
        llOtp = findViewById(R.id.ll_otp);
        countryCodePicker = findViewById(R.id.ccp);
        etPhoneNumber = findViewById(R.id.et_phone_number);
        etOtp = findViewById(R.id.et_otp);
        CustomFontButton btnNext = findViewById(R.id.btn_next);
        CustomFontButton btnVerify = findViewById(R.id.btn_verify);
        CustomFontTextView tvResendOtp = findViewById(R.id.tv_resend_otp);

        comeFrom = getIntent().getStringExtra("comeFrom");
        mobileNumber = getIntent().getStringExtra("number");
        // With a non-empty "number" extra the number panel is skipped and no save call is made
        // here; a null or empty extra leaves the number panel showing.
        if (!TextUtils.isEmpty(mobileNumber)) {
            showOtp();
        }

        btnNext.setOnClickListener(view -> {
            if (Constants.IS_CONNECTING) {
                // isValid runs first so mobileNumber is only overwritten by a 10-character entry;
                // for example, picker code 44 and digits 7123456789 give 447123456789.
                if (isValid()) {
                    // Country code and digits without "+", as MobileNumberActivity sends it.
                    mobileNumber = countryCodePicker.getSelectedCountryCode() + etPhoneNumber.getText().toString();
                    KeyboardUtils.hideKeyboard(this);
                    saveMobileNumberAPICall();
                }
            } else {
                Toast.makeText(context, R.string.network_loss, Toast.LENGTH_SHORT).show();
            }
        });
        btnVerify.setOnClickListener(view -> {
            if (Constants.IS_CONNECTING) {
                // Only an empty code is rejected locally; its length and content are left for the
                // server to judge.
                if (TextUtils.isEmpty(etOtp.getText().toString())) {
                    Toast.makeText(context, "Please enter OTP.", Toast.LENGTH_SHORT).show();
                } else {
                    KeyboardUtils.hideKeyboard(this);
                    verifyMobileNumberAPICall(etOtp.getText().toString());
                }
            } else {
                Toast.makeText(context, R.string.network_loss, Toast.LENGTH_SHORT).show();
            }
        });
        tvResendOtp.setOnClickListener(view -> {
            if (Constants.IS_CONNECTING) {
                // The resend reuses mobileNumber, so it targets the intent's number or the last
                // one entered before Next.
                otpResendAPICall();
            } else {
                Toast.makeText(context, R.string.network_loss, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void showOtp() {
        llMobileNumber.setVisibility(View.GONE);
        llOtp.setVisibility(View.VISIBLE);
    }

    /**
     * Sends the stored token and mobileNumber. Only a 200 with a body reveals the code panel; any
     * other status opens the shared error dialog, and a transport failure shows a toast, leaving
     * the number panel up for another try.
     */
    private void saveMobileNumberAPICall() {
        progrssBarHandler.show(context, R.color.colorPrimary);
        WebService.getInstance().saveMobileNumberAPICall(Preferences.getInstance().getPrefValue(Preferences.getInstance().pref_token), mobileNumber)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(@NotNull Call<ResponseBody> call, @NotNull Response<ResponseBody> response) {
                        progrssBarHandler.hide();
                        // isSuccessful accepts any 2xx, but the extra check means only exactly 200
                        // counts; a 201 or 204 would still open the error dialog.
                        if (response.isSuccessful() && response.body() != null && response.code() == Constants.STATUS_CODE_200) {
                            Toast.makeText(context, "OTP has been sent to your mobile number.", Toast.LENGTH_SHORT).show();
                            showOtp();
                        } else {
                            CustomDialog.getInstance().ResponseErrorDialog(VerificationMobileActivity.this, response);
                        }
                    }

                    @Override
                    public void onFailure(@NotNull Call<ResponseBody> call, @NotNull Throwable t) {
                        progrssBarHandler.hide();
                        Log.e("Chevalier", "on save mobile number Failure" + t.getMessage());
                        Toast.makeText(context, "Unable to send OTP. Please try again.", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Sends the stored token with the typed code. On success the verified flag is saved and the
     * screen navigates away; on failure it stays so the user can retry or resend.
     */
    private void verifyMobileNumberAPICall(String otp) {
        progrssBarHandler.show(context, R.color.colorPrimary);
        WebService.getInstance().verifyMobileNumberAPICall(Preferences.getInstance().getPrefValue(Preferences.getInstance().pref_token), otp)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(@NotNull Call<ResponseBody> call, @NotNull Response<ResponseBody> response) {
                        progrssBarHandler.hide();
                        if (response.isSuccessful() && response.body() != null && response.code() == Constants.STATUS_CODE_200) {
                            // Saved before any navigation, so whichever screen comes next already
                            // sees the number as verified.
                            Preferences.getInstance().SavePrefBoolean(Preferences.getInstance().pref_mobile_verify, true);
                            // When opened from the profile, finishing simply returns to the screen
                            // that started this one, with no new activity.
                            if ("Profile".equals(comeFrom)) {
                                finish();
                                return;
                            }
                            // pref_user_select_course decides the next screen: home if a course is
                            // already chosen, otherwise the profile with comeFrom "signup" so one
                            // can be picked.
                            if (Preferences.getInstance().getPrefBoolean(Preferences.getInstance().pref_user_select_course)) {
                                startActivity(new Intent(context, HomeActivity.class));
                            } else {
                                startActivity(new Intent(context, ProfileActivity.class).putExtra("comeFrom", "signup"));
                            }
                            // The transition override follows startActivity and comes before
                            // finish, so the new screen slides in from the right.
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            finish();
                        } else {
                            CustomDialog.getInstance().ResponseErrorDialog(VerificationMobileActivity.this, response);
                        }
                    }

                    @Override
                    public void onFailure(@NotNull Call<ResponseBody> call, @NotNull Throwable t) {
                        progrssBarHandler.hide();
                        Log.e("Chevalier", "on verify mobile number Failure" + t.getMessage());
                        Toast.makeText(context, "Unable to verify OTP. Please try again.", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Asks the server to send another code to mobileNumber. A transport failure here is only
     * logged, with no toast and no change of panel.
     */
    private void otpResendAPICall() {
        progrssBarHandler.show(context, R.color.colorPrimary);
        WebService.getInstance().otpResendAPICall(Preferences.getInstance().getPrefValue(Preferences.getInstance().pref_token), mobileNumber)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(@NotNull Call<ResponseBody> call, @NotNull Response<ResponseBody> response) {
                        progrssBarHandler.hide();
                        if (response.isSuccessful() && response.body() != null && response.code() == Constants.STATUS_CODE_200) {
                            Toast.makeText(context, "OTP has been sent again.", Toast.LENGTH_SHORT).show();
                        } else {
                            CustomDialog.getInstance().ResponseErrorDialog(VerificationMobileActivity.this, response);
                        }
                    }

                    @Override
                    public void onFailure(@NotNull Call<ResponseBody> call, @NotNull Throwable t) {
                        progrssBarHandler.hide();
                        Log.e("Chevalier", "on resend otp Failure" + t.getMessage());
                    }
                });
    }

    /**
     * Accepts exactly 10 characters. An empty field and a wrong length each show their own
     * message; for example, 9 digits fail the length check. The characters themselves are not
     * checked here.
     */
    private boolean isValid() {
        if (TextUtils.isEmpty(etPhoneNumber.getText().toString())) {
            Toast.makeText(context, R.string.valid_null_mobile, Toast.LENGTH_SHORT).show();
            return false;
        } else if (etPhoneNumber.getText().length() != 10) {
            Toast.makeText(context, R.string.valid_mobile_number, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    public void networkAvailable() {
        // Sets the flag that every click handler reads before calling the server.
        Constants.IS_CONNECTING = true;
        if (snackBar != null && snackBar.isShown())
            snackBar.dismiss();
    }

    @Override
    public void networkUnavailable() {
        // Shows an indefinite snackbar whose Settings action starts the system settings with
        // request code 0, which onActivityResult matches.
        Constants.IS_CONNECTING = false;
        snackBar = Snackbar.make(findViewById(android.R.id.content), R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE)
                .setAction("Settings", view -> startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0));
        snackBar.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On returning from settings the flag is read again to hide the snackbar or show it once
        // more.
        if (requestCode == 0) {
            if (Constants.IS_CONNECTING) {
                snackBar.dismiss();
            } else {
                snackBar.show();
            }
        }
    }
}
