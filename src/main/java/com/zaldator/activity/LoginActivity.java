/*
 * Signs a user in: the login button checks connectivity and the input, then posts the username,
 * the password and the device's ANDROID_ID through WebService. On success it parses the JSON body
 * by hand into one of two response models. A user whose course is empty or null is stored as a
 * LoginResponse, and one with a course is stored as a ProfileResponse. Either model is serialized
 * with Gson into Preferences, with the token saved separately and the login status set. Navigation
 * then depends on whether the phone number is verified. A connectivity receiver, registered in
 * onCreate and unregistered in onDestroy, keeps the shared Constants.IS_CONNECTING flag current
 * and shows or hides a no-internet snackbar.
 */
package com.zaldator.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldator.R;
import com.zaldator.customview.CustomFontTextView;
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

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener, View.OnClickListener {

    @BindView(R.id.et_username)
    AppCompatEditText eUsername;
    @BindView(R.id.et_password)
    AppCompatEditText etPassword;
    @BindView(R.id.btn_login)
    AppCompatButton btnLogin;
    @BindView(R.id.tv_forgot_password)
    CustomFontTextView tvForgotPassword;

    private Context context;
    /**
     * Created in networkUnavailable and reused by networkAvailable and onActivityResult, so it
     * stays null until the network is first reported as lost.
     */
    private Snackbar snackBar;
    private ProgrssBarHandler progrssBarHandler;
    /**
     * Read once in findViewById() and sent as the third argument of the single login call.
     */
    private String deviceId;
    /**
     * Kept in a field so that onDestroy unregisters the same instance that onCreate registered.
     */
    private NetworkStateReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Must run before findViewById(), which sets listeners on btnLogin and tvForgotPassword;
        // those fields stay null until ButterKnife assigns them from the layout set just above.
        ButterKnife.bind(this);

        context = this;
        progrssBarHandler = new ProgrssBarHandler(this);

        receiver = new NetworkStateReceiver();
        receiver.addListener(this);
        // The receiver reports changes through networkAvailable and networkUnavailable, which
        // update the flag that onClick checks before any login attempt.
        context.registerReceiver(receiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));

        findViewById();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        context.unregisterReceiver(receiver);
    }

    /**
     * Overloads the framework's findViewById(int) instead of looking up views, since ButterKnife
     * has already done that. It only reads the device id and makes this activity the click
     * listener for both bound views.
     */
    private void findViewById() {

        deviceId = android.provider.Settings.Secure.getString(getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);

        btnLogin.setOnClickListener(this);
        tvForgotPassword.setOnClickListener(this);
    }

    /**
     * Checks that username and password are filled in and the password has at least 6 characters.
     */
    private boolean isValid() {
        boolean valid = true;

        // The checks run in order and stop at the first failure, so only one toast shows per tap.
        // The username is not trimmed, so a value of only spaces passes this check.
        if (TextUtils.isEmpty(eUsername.getText().toString())) {
            Toast.makeText(context, R.string.valid_username_email, Toast.LENGTH_SHORT).show();
            valid = false;
        } else if (TextUtils.isEmpty(etPassword.getText().toString())) {
            Toast.makeText(context, R.string.null_password, Toast.LENGTH_SHORT).show();
            valid = false;
        } else if (etPassword.getText().length() < 6) {
            Toast.makeText(context, R.string.valid_password, Toast.LENGTH_SHORT).show();
            valid = false;

        }
        return valid;
    }

    private void callLogin() {
        // Every outcome hides this again: onResponse hides it before branching and onFailure
        // before its dialog.
        progrssBarHandler.show(context, R.color.colorPrimary);
        WebService webService = WebService.getInstance();

        // getText() is not null here because isValid() has already called toString() on both
        // fields.
        Call<ResponseBody> call = webService.LoginAPICall(Objects.requireNonNull(eUsername.getText()).toString(), Objects.requireNonNull(etPassword.getText()).toString(), deviceId);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progrssBarHandler.hide();

                // Success needs a successful HTTP status, a non-null body and a code equal to
                // Constants.STATUS_CODE_200; anything else goes to the error branch.
                boolean isSuccess = (response.isSuccessful() && response.body() != null && response.code() == Constants.STATUS_CODE_200);
                if (isSuccess) {
                    setSuccessDialog(response.body());
                } else {
                    try {
                        if (response.errorBody() != null) {
                            Gson gson = new Gson();
                            // Reads the server's error body as an ErrorResponse and shows only its
                            // first message. Malformed JSON, a null errors array or an empty one
                            // throws here, and the catch below turns that into the generic error
                            // dialog.
                            ErrorResponse errorResponse = gson.fromJson(Objects.requireNonNull(response.errorBody()).charStream(), ErrorResponse.class);
                            String[] errors = errorResponse.getErrors();

                            if (context != null) {
                                CustomDialog.getInstance().ErrorDialog(context, errors[0]);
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
                // A transport failure hides the progress bar, logs and shows the generic error dialog.
                Log.e("Chevalier", "on login Failure" + t.getMessage());
                CustomDialog.getInstance().ErrorDialog(context, getString(R.string.error_message500));
            }
        });
    }

    /**
     * Parses the login body and routes the user. The token is saved before any user field is read,
     * so it stays saved even if later parsing throws. A JSONException or IOException is printed
     * and shown as the generic error dialog, and the activity stays open without navigating.
     */
    private void setSuccessDialog(final ResponseBody responseBody) {
        try {
            // string() reads the body once; a read failure throws IOException, which the catch at
            // the end handles.
            JSONObject jsonObject = new JSONObject(responseBody.string());
            JSONObject userObject = jsonObject.optJSONObject("user");
            // A missing token throws JSONException before anything is saved, so the user sees the
            // generic dialog and nothing is stored.
            String token = jsonObject.getString("token");

            Preferences.getInstance().SavePrefValue("pref_token", token);

            // getString turns a nested object into its JSON text. So an empty or null "course"
            // leads to the LoginResponse path, and a course object leads to the ProfileResponse
            // path. A missing "course" key throws JSONException.
            if (userObject.isNull("course") || TextUtils.isEmpty(userObject.getString("course"))) {
                // All getString, getInt and getBoolean reads below require their keys. Any missing
                // or mistyped value throws JSONException, and the method stops with the generic
                // dialog before the login object or login status is written.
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
                user.setPastExam(userObject.getInt("past_exam"));
                user.setPhoneNumber(userObject.getString("phone_number"));
                user.setProfileImage(userObject.getString("course"));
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
                // getBoolean accepts a JSON boolean or the strings "true" and "false"; any other
                // value throws, and the routing below depends on this field.
                user.setPhoneNumberVerifiedAt(userObject.getBoolean("phone_number_verified_at"));


                // getString throws when "plan" is missing. A plan given as a string or as null
                // passes the first test but fails optJSONObject, so no plan is set; only an object
                // is parsed.
                if (!TextUtils.isEmpty(userObject.getString("plan")) && userObject.optJSONObject("plan") != null) {

                    LoginResponse.Plan plan = new LoginResponse.Plan();
                    JSONObject planObject = userObject.optJSONObject("plan");

                    plan.setDescription(planObject.getString("description"));
                    plan.setDuration(planObject.getString("duration"));
                    plan.setPlanName(planObject.getString("plan_name"));
                    // getDouble keeps a fractional price such as 499.99.
                    plan.setPrice(BigDecimal.valueOf(planObject.getDouble("price")).floatValue());
                    plan.setPublicId(planObject.getString("public_id"));
                    user.setPlan(plan);
                }

                // faculty_subject is optional: when it is absent or not an object, the user keeps
                // no faculty subject and no exception is raised.
                LoginResponse.FacultySubject facultySubject = new LoginResponse.FacultySubject();
                JSONObject facultySubjectObject = userObject.optJSONObject("faculty_subject");

                if (facultySubjectObject != null) {
                    facultySubject.setCoursePublicId(facultySubjectObject.getString("course_public_id"));
                    facultySubject.setName(facultySubjectObject.getString("name"));
                    facultySubject.setPublicId(facultySubjectObject.getString("public_id"));

                    user.setFacultySubject(facultySubject);
                }
                loginResponse.setUser(user);
                Log.e("Chevalier", "course is null");

                Gson gson = new Gson();
                // The whole model, token included, is stored as JSON text in the login object,
                // separately from the profile object used by the other branch.
                String jsonData = gson.toJson(loginResponse);
                Preferences.getInstance().setLoginObject(jsonData);
                Preferences.getInstance().setLoginStatus(true);

                // A verified phone number leads to ProfileActivity with comeFrom "signup";
                // otherwise the user is sent to verify the number first.
                if (loginResponse.getUser().isPhoneNumberVerifiedAt()) {
                    Preferences.getInstance().SavePrefBoolean("pref_mobile_verify", true);

                    // This intent keeps the existing task; finish() only removes the login screen
                    // from the back stack.
                    Intent intent = new Intent(context, ProfileActivity.class).putExtra("comeFrom", "signup");
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    finish();
                } else {
                    Intent intent = new Intent(context, VerificationMobileActivity.class).putExtra("comeFrom", "login");
                    // setFlags replaces any earlier flags, so it must come before the addFlags
                    // calls. CLEAR_TASK with NEW_TASK starts VerificationMobileActivity on a fresh
                    // task and drops every screen behind it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    finish();
                }
            }else{

                // Reads the same user fields as the other branch except the course string, because
                // here course is parsed further down as an object.
                ProfileResponse profileResponse = new ProfileResponse();

                ProfileResponse.User user = new ProfileResponse.User();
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



                // Same rule as the other branch: a missing "plan" key throws, and only an object
                // value is parsed into a Plan.
                if (!TextUtils.isEmpty(userObject.getString("plan")) && !userObject.getString("plan").equals("") && userObject.optJSONObject("plan") != null) {

                    ProfileResponse.Plan plan = new ProfileResponse.Plan();
                    JSONObject planObject = userObject.optJSONObject("plan");

                    plan.setDescription(planObject.getString("description"));
                    plan.setDuration(planObject.getString("duration"));
                    plan.setPlanName(planObject.getString("plan_name"));
                    plan.setPrice(BigDecimal.valueOf(planObject.getDouble("price")).floatValue());
                    plan.setPublicId(planObject.getString("public_id"));
                    user.setPlan(plan);
                }

                ProfileResponse.Course course = new ProfileResponse.Course();
                // course is non-empty in this branch, but a plain string value still gives null
                // here, so no Course is set.
                JSONObject courseObject = userObject.optJSONObject("course");

                if (courseObject != null) {
                    course.setPublicId(courseObject.getString("public_id"));
                    course.setCourseName(courseObject.getString("course_name"));
                    course.setImage(courseObject.getString("image"));

                    user.setCourse(course);
                }

                profileResponse.setUser(user);

                Log.e("Chevalier", "course is not null");

                Gson gson = new Gson();
                String jsonData = gson.toJson(profileResponse);
                // Stored as the profile object, which is a different slot from the login object
                // that the LoginResponse path writes.
                Preferences.getInstance().setProfileObject(jsonData);
                Preferences.getInstance().setLoginStatus(true);

                // The course-selected flag is saved only when a course object was actually parsed,
                // so a course given as a string leaves it unset.
                if(profileResponse.getUser().getCourse() != null){
                    Preferences.getInstance().SavePrefBoolean("pref_user_select_course", true);
                 }
                if (profileResponse.getUser().getPhoneNumberVerifiedAt()) {
                    Preferences.getInstance().SavePrefBoolean("pref_mobile_verify", true);

                    //code for open home screen
                    Intent intent = new Intent(context, HomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    finish();
                } else {
                    // Unlike the call in the other branch, this intent carries no comeFrom extra.
                    Intent intent = new Intent(context, VerificationMobileActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    finish();
                }
            }
        } catch (JSONException | IOException e) {
            e.printStackTrace();
            CustomDialog.getInstance().ErrorDialog(context, getString(R.string.error_message500));
        }
    }

    @Override
    public void networkAvailable() {
        // IS_CONNECTING is static, so every screen reading Constants sees the latest state. The
        // snackbar is dismissed only when it exists and is showing.
        Constants.IS_CONNECTING = true;
        if (snackBar != null && snackBar.isShown()) {
            snackBar.dismiss();
        }
    }

    @Override
    public void networkUnavailable() {
        Constants.IS_CONNECTING = false;
        // LENGTH_INDEFINITE keeps the warning up until networkAvailable dismisses it. The Settings
        // action opens the system settings with request code 0, and onActivityResult handles the
        // return.
        snackBar = Snackbar
                .make(findViewById(android.R.id.content), R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE)
                .setAction("Settings", view -> startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0));

        snackBar.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 comes only from the snackbar's Settings action, so snackBar is already
        // assigned when this runs. On return, the flag decides whether the warning is hidden or
        // shown again.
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
        finish();
        // Plays the mirror of the forward slide used when this screen opens other activities.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btn_login:
                // When offline, validation and the request are skipped and only the network_loss
                // toast appears. Online, the keyboard is hidden and the request sent only after
                // every input check passes.
                if (Constants.IS_CONNECTING) {
                    if (isValid()) {
                        KeyboardUtils.hideKeyboard(this);
                        callLogin();
                    }
                } else {
                    Toast.makeText(context, R.string.network_loss, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_forgot_password:
                // This screen stays open without finish(), so pressing back in
                // ForgetPasswordActivity returns here.
                startActivity(new Intent(context, ForgetPasswordActivity.class));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
        }
    }
}
