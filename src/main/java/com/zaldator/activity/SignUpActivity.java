/*
 * Registers a new account from a username, email and password, then stores the returned session
 * and moves on to phone verification. onCreate binds the views, registers a connectivity receiver
 * that reports to this activity, and wires up the form. Tapping sign-up does nothing unless the
 * shared Constants.IS_CONNECTING flag is true and isValid passes; only then does callSignUp post
 * the form. A successful body is parsed by hand into a LoginResponse that is saved in Preferences
 * before the task is cleared and the verification screen opens. Back returns to
 * LoginDashBoardActivity.
 */
package com.zaldator.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldator.R;
import com.zaldator.model_resposne.ErrorResponse;
import com.zaldator.model_resposne.LoginResponse;
import com.zaldator.utils.Constants;
import com.zaldator.utils.CustomDialog;
import com.zaldator.utils.KeyboardUtils;
import com.zaldator.utils.NetworkStateReceiver;
import com.zaldator.utils.Preferences;
import com.zaldator.utils.ProgrssBarHandler;
import com.zaldator.webservices.WebService;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import java.io.IOException;
import java.math.BigDecimal;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignUpActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener {
    /**
     * Bound fields are package-private so the binding class in the same package can assign them.
     */
    @BindView(R.id.et_username)
    AppCompatEditText etUserName;
    @BindView(R.id.et_email)
    AppCompatEditText etEmail;
    @BindView(R.id.et_password)
    AppCompatEditText etPassword;
    @BindView(R.id.btn_signup)
    AppCompatButton btnSignup;

    private Context context;
    private Snackbar snackBar;
    private ProgrssBarHandler progrssBarHandler;
    /**
     * The platform ANDROID_ID, read once in findViewById() and sent with the registration.
     */
    private String deviceId;
    private NetworkStateReceiver networkStateReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        // Must follow setContentView so the views exist when they are looked up.
        ButterKnife.bind(this);

        context = this;
        progrssBarHandler = new ProgrssBarHandler(this);
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        // Unregistered in onDestroy; the receiver reports changes through networkAvailable and
        // networkUnavailable.
        this.context.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        findViewById();
    }

    private void findViewById() {
        deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Strips every space as it is typed, for example "ab c" becomes "abc".
                String ENTERED_VALUE = s.toString().replaceAll(" ", "");
                // setText re-enters this watcher, but the second pass finds no spaces and stops,
                // so this guard prevents endless recursion.
                if (!s.toString().equals(ENTERED_VALUE)) {
                    etPassword.setText(ENTERED_VALUE);
                    // Puts the cursor back at the end after the text is replaced.
                    etPassword.setSelection(ENTERED_VALUE.length());
                }
            }
        });
        btnSignup.setOnClickListener(view -> {
            // With no network the tap is ignored silently; the snackbar is the only signal.
            if (Constants.IS_CONNECTING) {
                if (isValid()) {
                    KeyboardUtils.hideKeyboard(SignUpActivity.this);
                    callSignUp();
                }
            }
        });
    }


    private void callSignUp() {
        progrssBarHandler.show(context, R.color.colorPrimary);
        // Sends the current field values plus two fixed literal arguments and the device id.
        Call<ResponseBody> call = WebService.getInstance().RegisterAPICall(etUserName.getText().toString(),
                etEmail.getText().toString(),
                etPassword.getText().toString(),
                "student", "", deviceId);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                progrssBarHandler.hide();
                // Requires a 2xx status, a non-null body, and a code equal to
                // Constants.STATUS_CODE_200.
                boolean isSuccess = response.isSuccessful() && response.body() != null && response.code() == Constants.STATUS_CODE_200;
                if (isSuccess) {
                    setSuccessDialog(response.body());
                } else {
                    try {
                        if (response.errorBody() != null) {
                            Gson gson = new Gson();
                            // Only the first error message is shown; an empty array or malformed
                            // JSON throws into the catch below.
                            String erroMessage[] = gson.fromJson(response.errorBody().charStream(), ErrorResponse.class).getErrors();
                            if (context != null) {
                                CustomDialog.getInstance().ErrorDialog(context, erroMessage[0]);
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
                Log.e("Chevalier", "on signup Failure" + t.getMessage());
                // Transport failures show the same generic message as an unreadable error body.
                CustomDialog.getInstance().ErrorDialog(context, getString(R.string.error_message500));
            }
        });

    }

    /**
     * Reads the raw body once with string(), then copies fields one by one into LoginResponse
     * objects.
     */
    private void setSuccessDialog(ResponseBody body) {
        try {
            JSONObject jsonObject = new JSONObject(body.string());
            JSONObject userObject = jsonObject.optJSONObject("user");
            // "token" is required, but "user" is read with optJSONObject, so a missing user only
            // fails at the first userObject access.
            String token = jsonObject.getString("token");

            // The token is saved before the user fields are read. If a later field is missing, the
            // JSONException skips the rest, including setLoginStatus, but the token stays saved.
            Preferences.getInstance().SavePrefValue(Preferences.getInstance().pref_token, token);

            LoginResponse loginResponse = new LoginResponse();
            loginResponse.setToken(token);

            LoginResponse.User user = new LoginResponse.User();
            user.setCourse(userObject.getString("course"));
            user.setDreamCompleted(userObject.getInt("dream_completed"));
            user.setEmail(userObject.getString("email"));
            user.setFacebookId(userObject.getString("facebook_id"));
            user.setHoursOfVideosWatched(userObject.getInt("hours_of_videos_watched"));
            user.setMcqAttempted(userObject.getInt("mcq_attempted"));
            user.setMcqAvgTime(userObject.getInt("mcq_avg_time"));
            user.setMcqCorrect(userObject.getInt("mcq_correct"));
            user.setMcqIncorrect(userObject.getInt("mcq_incorrect"));
            user.setMockTest(userObject.getInt("mock_test"));
            user.setTnd(userObject.getInt("tnd"));
            user.setOverallStrength(userObject.getString("course"));
            user.setPastExam(userObject.getInt("past_exam"));
            user.setPhoneNumber(userObject.getString("phone_number"));
            user.setPublicId(userObject.getString("public_id"));
            user.setOverallTestPercentage(userObject.getInt("overall_test_percentage"));
            user.setProfileImage(userObject.getString("profile_image"));
            user.setUsername(userObject.getString("username"));
            user.setRole(userObject.getString("role"));
            user.setVideosWatched(userObject.getInt("videos_watched"));
            user.setTestCompleted(userObject.getInt("test_completed"));
            user.setQBankCompleted(userObject.getInt("q_bank_completed"));
            user.setOverallStrength(userObject.getString("overall_strength"));
            user.setGraduate(userObject.getString("graduate"));
            user.setCollege(userObject.getString("college"));
            user.setState(userObject.getString("state"));
            user.setYear(userObject.getString("year"));
            user.setPhoneNumberVerifiedAt(userObject.getBoolean("phone_number_verified_at"));

            LoginResponse.Plan plan = new LoginResponse.Plan();
            JSONObject planObj = userObject.optJSONObject("plan");
            plan.setDescription(planObj.getString("description"));
            plan.setDuration(planObj.getString("duration"));
            plan.setPlanName(planObj.getString("plan_name"));
            // The price is read as an int and widened to float, e.g. 499 becomes 499.0f.
            plan.setPrice(BigDecimal.valueOf(planObj.getInt("price")).floatValue());
            plan.setPublicId(planObj.getString("public_id"));
            user.setPlan(plan);

            LoginResponse.FacultySubject facultySubject = new LoginResponse.FacultySubject();
            JSONObject subjectObj = userObject.optJSONObject("faculty_subject");
            // faculty_subject is optional; without it the user keeps no faculty subject.
            if (subjectObj != null) {
                facultySubject.setCoursePublicId(subjectObj.getString("course_public_id"));
                facultySubject.setName(subjectObj.getString("name"));
                facultySubject.setPublicId(subjectObj.getString("public_id"));
                user.setFacultySubject(facultySubject);
            }
            loginResponse.setUser(user);

            // The whole login object is stored as JSON, together with the logged-in flag.
            Preferences.getInstance().setLoginObject(new Gson().toJson(loginResponse));
            Preferences.getInstance().setLoginStatus(true);

        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }
        // This navigation runs whether or not the parsing above succeeded.
        Intent intent = new Intent(context, VerificationMobileActivity.class).putExtra("comeFrom", "signUp");
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // setFlags replaces any earlier flags; CLEAR_TASK with NEW_TASK removes this screen and
        // everything under it, so Back cannot return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        finish();
    }

    /******************************* Valid data **************************/
    private boolean isValid() {
        // Checks run in order and stop at the first failure, so only one toast appears.
        if (TextUtils.isEmpty(etUserName.getText().toString())) {
            Toast.makeText(context, R.string.valid_username, Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(etEmail.getText().toString())) {
            Toast.makeText(context, R.string.valid_null_email, Toast.LENGTH_SHORT).show();
            return false;
        } else if (Constants.getInstance().isInvalidEmail(etEmail.getText().toString())) {
            Toast.makeText(context, R.string.valid_email_address, Toast.LENGTH_SHORT).show();
            return false;
        } else if (etPassword.getText().length() < 6) {
            Toast.makeText(context, R.string.valid_password, Toast.LENGTH_SHORT).show();
            return false;
        } else
            return true;

    }

    @Override
    public void networkAvailable() {
        Constants.IS_CONNECTING = true;
        if (snackBar != null && snackBar.isShown())
            snackBar.dismiss();
    }

    @Override
    public void networkUnavailable() {
        Constants.IS_CONNECTING = false;
        // A new indefinite snackbar is built on each loss; its action opens system settings with
        // request code 0.
        snackBar = Snackbar.make(findViewById(android.R.id.content), R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE)
                .setAction("Settings", view -> startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0));
        snackBar.show();
    }

    @Override
    protected void onDestroy() {
        this.context.unregisterReceiver(networkStateReceiver);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 0 matches the settings launch above, so on return the snackbar follows the current
        // value of the shared flag.
        if (requestCode == 0) {
            if (Constants.IS_CONNECTING)
                snackBar.dismiss();
            else
                snackBar.show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Opens LoginDashBoardActivity explicitly instead of relying on the back stack.
        startActivity(new Intent(context, LoginDashBoardActivity.class));
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
