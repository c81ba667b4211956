/*
 * Signs a user in by phone number. The Next button checks for a 10-digit number, puts the picker's
 * country code in front of it and posts it with the device's ANDROID_ID. The OTP returned by that
 * call is sent straight back to the verify endpoint. The verify response's token and user JSON are
 * saved to Preferences, and then the next screen opens. A connectivity receiver registered in
 * onCreate keeps the shared Constants.IS_CONNECTING flag current and shows or hides a no-internet
 * snackbar. The calls must run in order (login, then verify, then save), because verify reuses the
 * number stored in mobileNumber.
 */
package com.zaldator.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldator.R;
import com.zaldator.customview.CustomFontButton;
import com.zaldator.customview.CustomFontEditText;
import com.zaldator.model_resposne.ErrorResponse;
import com.zaldator.model_resposne.LoginResponse;
import com.zaldator.model_resposne.ProfileResponse;
import com.zaldator.utils.Constants;
import com.zaldator.utils.CustomDialog;
import com.zaldator.utils.KeyboardUtils;
import com.zaldator.utils.NetworkStateReceiver;
import com.zaldator.utils.Preferences;
import com.zaldator.utils.ProgrssBarHandler;
import com.zaldator.webservices.WebService;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.hbb20.CountryCodePicker;

import java.io.IOException;
import java.math.BigDecimal;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements NetworkStateReceiverListener so that the receiver registered in onCreate can call
 * networkAvailable and networkUnavailable on this activity directly.
 */
public class MobileNumberActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener {

    @BindView(R.id.et_phone_number)
    CustomFontEditText etPhoneNumber;
    @BindView(R.id.btn_next)
    CustomFontButton btnNext;
    @BindView(R.id.ccp)
    CountryCodePicker countryCodePicker;

    private Context context;
    /**
     * mobileNumber is set on each valid Next click and read later by verifyLoginNumberOTPCall.
     * deviceId is filled once in findViewById, before any click can fire.
     */
    private String mobileNumber, deviceId;
    /**
     * Stays null until networkUnavailable has run once, which is why networkAvailable null-checks
     * it.
     */
    private Snackbar snackBar;
    private ProgrssBarHandler progrssBarHandler;
    private NetworkStateReceiver networkStateReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_number);
        // Binding must come before findViewById(), because that method attaches its listener to
        // the bound btnNext.
        ButterKnife.bind(this);
        context = this;
        progrssBarHandler = new ProgrssBarHandler(MobileNumberActivity.this);
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        // Registered on this activity's context and removed again in onDestroy, so the two must
        // stay paired.
        context.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        findViewById();
    }

    /**
     * Although it is named findViewById, this no-argument overload finds no views, since
     * ButterKnife has already bound them. It caches the device's ANDROID_ID, which login sends
     * along with the number, and installs the Next click handler.
     */
    private void findViewById() {
        @SuppressLint("HardwareIds")
        String android_id = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        deviceId = android_id;
        btnNext.setOnClickListener(view -> {
            if (Constants.IS_CONNECTING) {
                if (isValid()) {
                    // The two strings are joined directly, e.g. code "91" and input "9876543210"
                    // give "919876543210".
                    mobileNumber = countryCodePicker.getSelectedCountryCode() + etPhoneNumber.getText().toString();
                    Log.e("Chevalier", "log in with number is : " + mobileNumber);
                    // The flag is read again just before the network call; if it is false, only a
                    // toast is shown.
                    if (Constants.IS_CONNECTING) {
                        KeyboardUtils.hideKeyboard(this);
                        logInWithNumberApiCall(mobileNumber);
                    } else {
                        Toast.makeText(context, R.string.network_loss, Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                Toast.makeText(context, R.string.network_loss, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows the progress bar and posts the number and deviceId. A successful response goes to
     * setData, which chains into the OTP verify call.
     */
    private void logInWithNumberApiCall(String mobileNumber) {
        progrssBarHandler.show(context, R.color.colorPrimary);
        Call<ResponseBody> call = WebService.getInstance().LoginWithNumberAPICall(mobileNumber, deviceId);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NotNull Call<ResponseBody> call, @NotNull Response<ResponseBody> response) {
                progrssBarHandler.hide();
                // All three checks must pass. A response whose code differs from STATUS_CODE_200,
                // or whose body is null, takes the error path.
                boolean isResponseSuccessful = response.isSuccessful() && response.body() != null && response.code() == Constants.STATUS_CODE_200;
                if (isResponseSuccessful) {
                    setData(response.body());
                } else {
                    // Parses the error body with Gson as an ErrorResponse and shows its first
                    // error. If parsing fails, or the errors array is null or empty, the exception
                    // is caught and the generic 500 message is shown instead.
                    try {
                        if (response.errorBody() != null) {
                            Gson gson = new Gson();
                            ResponseBody responseBody = response.errorBody();
                            assert responseBody != null;
                            ErrorResponse errorResponse = gson.fromJson(responseBody.charStream(), ErrorResponse.class);
                            String[] msg = errorResponse.getErrors();
                            if (context != null) {
                                CustomDialog.getInstance().ErrorDialog(context, msg[0]);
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
            public void onFailure(@NotNull Call<ResponseBody> call, @NotNull Throwable t) {
                // A transport failure only hides the progress bar and logs it. The user sees no
                // dialog and can tap Next again.
                progrssBarHandler.hide();
                Log.e("Chevalier", "on login with number Failure" + t.getMessage());
            }
        });
    }

    /**
     * body.string() consumes the stream, so the body can be read only once. The "otp" from the
     * login response is passed straight to verifyLoginNumberOTPCall. "message" is read only so
     * that a missing key throws. Any JSON or read error stops the flow with a printed stack trace
     * and no message to the user.
     */
    private void setData(ResponseBody body) {
        try {
            JSONObject jsonObject = new JSONObject(body.string());
            String otp = jsonObject.getString("otp");
            jsonObject.getString("message");
            verifyLoginNumberOTPCall(otp);
        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the mobileNumber field rather than a parameter, so it must run after the click handler
     * has set it. Success goes to setLoginData, and errors are handled as in
     * logInWithNumberApiCall.
     */
    private void verifyLoginNumberOTPCall(String otp) {
        progrssBarHandler.show(context, R.color.colorPrimary);
        Call<ResponseBody> call = WebService.getInstance().verifyLoginNumberAPICall(mobileNumber, otp);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NotNull Call<ResponseBody> call, @NotNull Response<ResponseBody> response) {
                progrssBarHandler.hide();
                boolean isResponseSuccessful = response.isSuccessful() && response.body() != null && response.code() == Constants.STATUS_CODE_200;
                if (isResponseSuccessful) {
                    setLoginData(response.body());
                } else {
                    try {
                        if (response.errorBody() != null) {
                            Gson gson = new Gson();
                            ResponseBody responseBody = response.errorBody();
                            assert responseBody != null;
                            ErrorResponse errorResponse = gson.fromJson(responseBody.charStream(), ErrorResponse.class);
                            String[] msg = errorResponse.getErrors();
                            if (context != null) {
                                CustomDialog.getInstance().ErrorDialog(context, msg[0]);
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
            public void onFailure(@NotNull Call<ResponseBody> call, @NotNull Throwable t) {
                progrssBarHandler.hide();
                Log.e("Chevalier", "on login with number verify  Failure" + t.getMessage());
            }
        });
    }

    /**
     * The token is saved before any branching, so it persists even if later parsing throws. The
     * user's "course" picks the model: null or empty builds a LoginResponse stored with
     * setLoginObject, otherwise a ProfileResponse with a nested Course stored with
     * setProfileObject. Both branches set the login status and route on phone_number_verified_at.
     * A missing key throws a JSONException, which is caught at the end and leaves the user on this
     * screen.
     */
    private void setLoginData(ResponseBody body) {
        try {
            JSONObject jsonObject = new JSONObject(body.string());
            JSONObject userJsonObject = jsonObject.optJSONObject("user");
            String token = jsonObject.getString("token");
            Preferences.getInstance().SavePrefValue(Preferences.getInstance().pref_token, token);
            if (userJsonObject.isNull("course") || TextUtils.isEmpty(userJsonObject.getString("course"))) {
                LoginResponse loginResponse = new LoginResponse();
                loginResponse.setToken(token);
                LoginResponse.User user = new LoginResponse.User();
                user.setCourse(userJsonObject.getString("course"));
                user.setDreamCompleted(userJsonObject.getInt("dream_completed"));
                user.setEmail(userJsonObject.getString("email"));
                user.setFacebookId(userJsonObject.getString("facebook_id"));
                user.setHoursOfVideosWatched(userJsonObject.getInt("hours_of_videos_watched"));
                user.setMcqAttempted(userJsonObject.getInt("mcq_attempted"));
                user.setMcqAvgTime(userJsonObject.getInt("mcq_avg_time"));
                user.setMcqCorrect(userJsonObject.getInt("mcq_correct"));
                user.setMcqIncorrect(userJsonObject.getInt("mcq_incorrect"));
                user.setMockTest(userJsonObject.getInt("mock_test"));
                user.setTnd(userJsonObject.getInt("tnd"));
                user.setPastExam(userJsonObject.getInt("past_exam"));
                user.setPhoneNumber(userJsonObject.getString("phone_number"));
                user.setProfileImage(userJsonObject.getString("course"));
                user.setPublicId(userJsonObject.getString("public_id"));
                user.setOverallTestPercentage(userJsonObject.getInt("overall_test_percentage"));
                user.setProfileImage(userJsonObject.getString("profile_image"));
                user.setUsername(userJsonObject.getString("username"));
                user.setRole(userJsonObject.getString("role"));
                user.setVideosWatched(userJsonObject.getInt("videos_watched"));
                user.setTestCompleted(userJsonObject.getInt("test_completed"));
                user.setQBankCompleted(userJsonObject.getInt("q_bank_completed"));
                user.setOverallStrength(userJsonObject.getString("overall_strength"));
                user.setGraduate(userJsonObject.getString("graduate"));
                user.setCollege(userJsonObject.getString("college"));
                user.setState(userJsonObject.getString("state"));
                user.setYear(userJsonObject.getString("year"));
                user.setPhoneNumberVerifiedAt(userJsonObject.getBoolean("phone_number_verified_at"));
                // The plan is copied only when "plan" is non-empty text and also a real JSON
                // object; optJSONObject returns null for any other value.
                if (!TextUtils.isEmpty(userJsonObject.getString("plan")) && userJsonObject.optJSONObject("plan") != null) {
                    LoginResponse.Plan dataPlan = new LoginResponse.Plan();
                    JSONObject plan = userJsonObject.optJSONObject("plan");
                    dataPlan.setDescription(plan.getString("description"));
                    dataPlan.setDuration(plan.getString("duration"));
                    dataPlan.setPlanName(plan.getString("plan_name"));
                    // The price is read as an int and widened to a float, e.g. 499 becomes 499.0f.
                    dataPlan.setPrice(BigDecimal.valueOf(plan.getInt("price")).floatValue());
                    dataPlan.setPublicId(plan.getString("public_id"));
                    user.setPlan(dataPlan);
                }
                LoginResponse.FacultySubject facultySubject = new LoginResponse.FacultySubject();
                // faculty_subject is optional; when it is absent, no FacultySubject is set on the
                // user.
                JSONObject faculty_subject = userJsonObject.optJSONObject("faculty_subject");
                if (faculty_subject != null) {
                    facultySubject.setCoursePublicId(faculty_subject.getString("course_public_id"));
                    facultySubject.setName(faculty_subject.getString("name"));
                    facultySubject.setPublicId(faculty_subject.getString("public_id"));
                    user.setFacultySubject(facultySubject);
                }
                loginResponse.setUser(user);
                Log.e("Chevalier", "course is null");
                Gson gson = new Gson();
                String loginResponseString = gson.toJson(loginResponse);
                Preferences.getInstance().setLoginObject(loginResponseString);
                Preferences.getInstance().setLoginStatus(true);
                // In this branch, verified users go to ProfileActivity tagged "signup" and only
                // this activity is finished. Unverified users go to VerificationMobileActivity
                // tagged "login".
                if (loginResponse.getUser().isPhoneNumberVerifiedAt()) {
                    Preferences.getInstance().SavePrefBoolean(Preferences.getInstance().pref_mobile_verify, true);
                    startActivity(new Intent(context, ProfileActivity.class).putExtra("comeFrom", "signup"));
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    finish();
                } else {
                    Intent verificationIntent = new Intent(context, VerificationMobileActivity.class).putExtra("comeFrom", "login");
                    verificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // CLEAR_TASK combined with NEW_TASK empties the task, so pressing back on the
                    // next screen cannot return here.
                    verificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    verificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(verificationIntent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    finish();
                }
            } else {
                ProfileResponse profileResponse = new ProfileResponse();
                ProfileResponse.User user = new ProfileResponse.User();
                user.setDreamCompleted(userJsonObject.getInt("dream_completed"));
                user.setEmail(userJsonObject.getString("email"));
                user.setFacebookId(userJsonObject.getString("facebook_id"));
                user.setHoursOfVideosWatched(userJsonObject.getInt("hours_of_videos_watched"));
                user.setMcqAttempted(userJsonObject.getInt("mcq_attempted"));
                user.setMcqAvgTime(userJsonObject.getInt("mcq_avg_time"));
                user.setMcqCorrect(userJsonObject.getInt("mcq_correct"));
                user.setMcqIncorrect(userJsonObject.getInt("mcq_incorrect"));
                user.setMockTest(userJsonObject.getInt("mock_test"));
                user.setTnd(userJsonObject.getInt("tnd"));
                user.setPastExam(userJsonObject.getInt("past_exam"));
                user.setPhoneNumber(userJsonObject.getString("phone_number"));
                user.setPublicId(userJsonObject.getString("public_id"));
                user.setOverallTestPercentage(userJsonObject.getInt("overall_test_percentage"));
                user.setProfileImage(userJsonObject.getString("profile_image"));
                user.setUsername(userJsonObject.getString("username"));
                user.setRole(userJsonObject.getString("role"));
                user.setVideosWatched(userJsonObject.getInt("videos_watched"));
                user.setTestCompleted(userJsonObject.getInt("test_completed"));
                user.setQBankCompleted(userJsonObject.getInt("q_bank_completed"));
                user.setOverallStrength(userJsonObject.getString("overall_strength"));
                user.setGraduate(userJsonObject.getString("graduate"));
                user.setCollege(userJsonObject.getString("college"));
                user.setState(userJsonObject.getString("state"));
                user.setYear(userJsonObject.getString("year"));
                user.setPhoneNumberVerifiedAt(userJsonObject.getBoolean("phone_number_verified_at"));
                if (!TextUtils.isEmpty(userJsonObject.getString("plan")) && userJsonObject.optJSONObject("plan") != null) {
                    ProfileResponse.Plan dataPlan = new ProfileResponse.Plan();
                    JSONObject plan = userJsonObject.optJSONObject("plan");
                    dataPlan.setDescription(plan.getString("description"));
                    dataPlan.setDuration(plan.getString("duration"));
                    dataPlan.setPlanName(plan.getString("plan_name"));
                    dataPlan.setPrice(BigDecimal.valueOf(plan.getInt("price")).floatValue());
                    dataPlan.setPublicId(plan.getString("public_id"));
                    user.setPlan(dataPlan);
                }
                ProfileResponse.Course course = new ProfileResponse.Course();
                // The course object's public_id, course_name and image are copied into a Course on
                // the profile user.
                JSONObject courseObject = userJsonObject.optJSONObject("course");
                course.setPublicId(courseObject.getString("public_id"));
                course.setCourseName(courseObject.getString("course_name"));
                course.setImage(courseObject.getString("image"));
                user.setCourse(course);
                profileResponse.setUser(user);
                Log.e("Chevalier", "course is not null");
                Gson gson = new Gson();
                String profileResponseString = gson.toJson(profileResponse);
                Preferences.getInstance().setProfileObject(profileResponseString);
                Preferences.getInstance().setLoginStatus(true);
                // Records that a course is already selected, which is why this branch was taken.
                if (profileResponse.getUser().getCourse() != null) {
                    Preferences.getInstance().SavePrefBoolean(Preferences.getInstance().pref_user_select_course, true);
                }
                // Verified users go to HomeActivity in a fresh task. Others go to
                // VerificationMobileActivity, also clearing the task, but with no comeFrom extra.
                if (profileResponse.getUser().getPhoneNumberVerifiedAt()) {
                    Preferences.getInstance().SavePrefBoolean(Preferences.getInstance().pref_mobile_verify, true);
                    Intent homeIntent = new Intent(context, HomeActivity.class);
                    homeIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(homeIntent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    finish();
                } else {
                    Intent verificationIntent = new Intent(context, VerificationMobileActivity.class);
                    verificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    verificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    verificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(verificationIntent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    finish();
                }
            }
        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Requires exactly 10 characters, not counting the country code. For example, a 9-digit entry
     * shows valid_mobile_number and an empty field shows valid_null_mobile.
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
        // Constants.IS_CONNECTING is a shared static flag, read by the Next click handler and by
        // onActivityResult.
        Constants.IS_CONNECTING = true;
        if (snackBar != null && snackBar.isShown())
            snackBar.dismiss();
    }

    @Override
    public void networkUnavailable() {
        Constants.IS_CONNECTING = false;
        // This is the Activity's one-argument findViewById, not the private overload above. The
        // snackbar stays until dismissed, and its action opens system Settings with request code
        // 0.
        snackBar = Snackbar.make(findViewById(android.R.id.content), R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE)
                .setAction("Settings", view -> startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0));
        snackBar.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 comes only from the snackbar action, so snackBar is already set. The flag
        // is read again to decide whether to dismiss or re-show it.
        if (requestCode == 0) {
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
        // Back opens LoginDashBoardActivity explicitly instead of relying on the back stack, and
        // uses the reverse slide animations.
        startActivity(new Intent(context, LoginDashBoardActivity.class));
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onDestroy() {
        // Undoes the registerReceiver call in onCreate before super.onDestroy, so the receiver no
        // longer calls back into this activity.
        context.unregisterReceiver(networkStateReceiver);
        super.onDestroy();
    }
}
