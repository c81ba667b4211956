/*
 * Entry screen offering several ways in: email login, mobile-number login and sign-up each open
 * their own screen and close this one, while the Facebook button runs a flow in place. That flow
 * chains loginWithFacebook, then getUserProfile from the SDK success callback, then callSignUpAPI,
 * then setSuccessDialog. setSuccessDialog stores the returned token and user in Preferences and
 * routes to profile setup, phone verification or home. A NetworkStateReceiver, registered in
 * onCreate and unregistered in onDestroy, keeps the shared Constants.IS_CONNECTING flag current
 * and shows or dismisses a no-connection snackbar. onActivityResult must pass results to the
 * Facebook callback manager for the login callbacks to fire.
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
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldator.R;
import com.zaldator.customview.CustomFontTextView;
import com.zaldator.model_resposne.ErrorResponse;
import com.zaldator.model_resposne.LoginResponse;
import com.zaldator.model_resposne.ProfileResponse;
import com.zaldator.utils.Constants;
import com.zaldator.utils.CustomDialog;
import com.zaldator.utils.NetworkStateReceiver;
import com.zaldator.utils.Preferences;
import com.zaldator.utils.ProgrssBarHandler;
import com.zaldator.webservices.WebService;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the click listener for all four buttons and as the listener the network receiver calls
 * back on connectivity changes.
 */
public class LoginDashBoardActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener, View.OnClickListener {
    /**
     * The four view fields are filled by ButterKnife.bind in onCreate and are null before that
     * call.
     */
    @BindView(R.id.btn_login_number)
    CustomFontTextView btnLogInNumber;
    @BindView(R.id.btn_login)
    AppCompatButton btnLogin;
    @BindView(R.id.btn_signup)
    AppCompatButton btnSignup;
    @BindView(R.id.ll_facebook)
    LinearLayout llFbBtn;

    /**
     * Holds this activity itself and is used for intents, dialogs, toasts and registering the
     * receiver.
     */
    private Context context;
    private ProgrssBarHandler progrssBarHandler;
    private Spinner spinner;
    /**
     * Set once in findViewById from Settings.Secure.ANDROID_ID and sent with the register call in
     * callSignUpAPI.
     */
    private String deviceId;
    /**
     * Created anew on each networkUnavailable call and null until the first loss of connection;
     * networkAvailable and onActivityResult act on the most recent one.
     */
    private Snackbar snackBar;
    //Facebook integration
    private CallbackManager callbackManager;
    /**
     * Access token from a successful Facebook login, passed straight to getUserProfile.
     */
    private AccessToken mAccessToken;
    /**
     * Filled by the Graph callback in getUserProfile and read by callSignUpAPI, which runs only
     * after all four are set.
     */
    private String fbUserToken, fbUserId, fbUserName, fbUserEmail;
    private NetworkStateReceiver networkStateReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_dashboard);
        // Must follow setContentView so the bound views exist, and must precede findViewById,
        // which attaches listeners to them.
        ButterKnife.bind(this);
        context = this;
        progrssBarHandler = new ProgrssBarHandler(this);
        // The SDK is initialised here so LoginManager is ready when the Facebook button calls
        // loginWithFacebook.
        FacebookSdk.sdkInitialize(getApplicationContext());
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        // Broadcasts for CONNECTIVITY_ACTION reach the receiver, which calls networkAvailable or
        // networkUnavailable here; this registration is paired with unregisterReceiver in
        // onDestroy.
        this.context.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        findViewById();
    }

    /**
     * Takes no arguments, so it overloads rather than replaces the framework findViewById(int)
     * that networkUnavailable calls with android.R.id.content.
     */
    private void findViewById() {
        // get the device id here
        deviceId = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
        Log.e("devicceId", "device id is :" + deviceId);
        btnLogin.setOnClickListener(this);
        btnSignup.setOnClickListener(this);
        llFbBtn.setOnClickListener(this);
        btnLogInNumber.setOnClickListener(this);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // Every non-Facebook case starts the next screen and then finishes this one, so Back does
        // not return here. The Facebook case keeps this activity alive because its result comes
        // back through onActivityResult.
        switch (view.getId()) {
            case R.id.btn_login:
                startActivity(new Intent(context, LoginActivity.class));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                finish();
                break;
            case R.id.btn_login_number:
                startActivity(new Intent(context, MobileNumberActivity.class));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                finish();
                break;
            case R.id.btn_signup:
                startActivity(new Intent(context, SignUpActivity.class));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                finish();
                break;
            case R.id.ll_facebook:
                // The flag is only as current as the last connectivity broadcast; when it is
                // false, only a toast is shown and no login starts.
                if (Constants.IS_CONNECTING) {
                    loginWithFacebook();
                } else {
                    Toast.makeText(context, R.string.network_loss, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    private void loginWithFacebook() {
        // Each click creates a new CallbackManager, replacing any earlier one. The callback is
        // registered after the login request because the result arrives later through
        // onActivityResult, which forwards it to this manager.
        callbackManager = CallbackManager.Factory.create();
        // Email permission is needed because getUserProfile reads the email field with getString,
        // which fails if the field is absent.
        LoginManager.getInstance().logInWithReadPermissions(LoginDashBoardActivity.this, Arrays.asList("public_profile", "email"));

        // Register Callback of facebook when user login
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        Log.e("facebbok", "on success");
                        mAccessToken = loginResult.getAccessToken();
                        getUserProfile(mAccessToken);
                    }

                    // Cancel and error do nothing; the progress bar has not been shown yet, so the
                    // screen simply stays as it was.
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onError(FacebookException error) {

                    }
                });
    }

    /*Requests the user's profile from the Graph API and registers the user with it*/
    private void getUserProfile(AccessToken currentAccessToken) {
        // newMeRequest asks the Graph API for the user who owns the token; the callback runs once
        // executeAsync completes.
        GraphRequest request = GraphRequest.newMeRequest(currentAccessToken, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                // getString throws JSONException for a missing key, for example no email when that
                // permission was declined; then callSignUpAPI is skipped and only a stack trace is
                // printed.
                try {
                    // now get all information of user and store to local
                    fbUserId = object.getString("id");
                    fbUserName = object.getString("name");
                    fbUserEmail = object.getString("email");
                    // The Facebook token is sent to the server as the sign-up token.
                    fbUserToken = currentAccessToken.getToken();

                    // call register user on chevalier
                    callSignUpAPI();

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
        Bundle parameter = new Bundle();
        // The Graph API returns only the listed fields, so id, name and email must stay in this
        // list for the reads in the callback.
        parameter.putString("fields", "id,name,email,picture");
        request.setParameters(parameter);
        request.executeAsync();

    }

    /**
     * Registers the Facebook user with an empty password, the fixed role "student", the Facebook
     * token and the device id. The progress bar shown here is hidden first thing in both response
     * paths.
     */
    private void callSignUpAPI() {
        progrssBarHandler.show(context, R.color.colorPrimary);
        String email = fbUserEmail;
        String password = "";
        String role = "student";
        String token = fbUserToken;
        WebService.getInstance().RegisterAPICall(fbUserName, email, password, role, token, deviceId)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        progrssBarHandler.hide();
                        // Success needs a 2xx response, a non-null body and a code equal to
                        // Constants.STATUS_CODE_200; anything else takes the error path.
                        if (response.isSuccessful() && response.body() != null && response.code() == Constants.STATUS_CODE_200) {
                            setSuccessDialog(response.body());
                        } else {
                            try {
                                if (response.errorBody() != null) {
                                    Gson gson = new Gson();
                                    // The error body is parsed into ErrorResponse and its first
                                    // message is shown. Any exception while parsing or indexing
                                    // drops into the catch below, which shows the generic
                                    // server-error text instead.
                                    ErrorResponse errorResponse = gson.fromJson(response.errorBody().charStream(), ErrorResponse.class);
                                    String[] messages = errorResponse.getErrors();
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

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // On a transport failure the progress bar is hidden and the failure
                        // logged; no dialog is shown and the user stays on this screen.
                        progrssBarHandler.hide();
                        Log.e("Chevalier", "on signup Failure" + t.getMessage());
                    }
                });
    }

    /**
     * Reads the body once with string(), which consumes the stream. It saves the token and then
     * branches on the user's course: with no course, it builds a LoginResponse and sends the user
     * to profile setup; with a course, it builds a ProfileResponse and sends them home.
     */
    private void setSuccessDialog(ResponseBody user_resposne) {
        try {
            LoginResponse loginResponse;
            ProfileResponse profileResponse;
            JSONObject mainObject = new JSONObject(user_resposne.string());
            JSONObject userObject = mainObject.optJSONObject("user");
            // The token is saved before the branch, so it stays stored even if later parsing
            // throws.
            String token = mainObject.getString("token");
            Preferences.getInstance().SavePrefValue("pref_token", token);
            //without a course the user still has to set up the profile, otherwise go home
            if (userObject.isNull("course") || TextUtils.isEmpty(userObject.getString("course"))) {
                loginResponse = new LoginResponse();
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
                // getBoolean accepts a JSON boolean or the strings "true"/"false"; any other value
                // throws and ends parsing before the user is stored.
                user.setPhoneNumberVerifiedAt(userObject.getBoolean("phone_number_verified_at"));

                //plan strip the data
                LoginResponse.Plan plan = new LoginResponse.Plan();
                JSONObject planObject = userObject.optJSONObject("plan");
                plan.setDescription(planObject.getString("description"));
                plan.setDuration(planObject.getString("duration"));
                plan.setPlanName(planObject.getString("plan_name"));
                // Price is read with getInt, which truncates a decimal, so 499.5 becomes 499 and
                // then 499.0f through BigDecimal.
                plan.setPrice(BigDecimal.valueOf(planObject.getInt("price")).floatValue());
                plan.setPublicId(planObject.getString("public_id"));
                user.setPlan(plan);

                // faculty stip a data
                LoginResponse.FacultySubject facultySubject = new LoginResponse.FacultySubject();
                JSONObject facultyObject = userObject.optJSONObject("faculty_subject");
                // faculty_subject is optional; when it is absent the user is stored without a
                // FacultySubject.
                if (facultyObject != null) {
                    facultySubject.setCoursePublicId(facultyObject.getString("course_public_id"));
                    facultySubject.setName(facultyObject.getString("name"));
                    facultySubject.setPublicId(facultyObject.getString("public_id"));
                    user.setFacultySubject(facultySubject);
                }
                loginResponse.setUser(user);
                Log.e("Chevalier", "course is null");
                // The user is serialised to JSON with Gson and saved as the login object, and the
                // login status is set before navigation.
                String sUser = new Gson().toJson(loginResponse);
                Preferences.getInstance().setLoginObject(sUser);
                Preferences.getInstance().setLoginStatus(true);

                // A verified phone sends the user to ProfileActivity with comeFrom "signup" to
                // finish setup. Otherwise the user goes to VerificationMobileActivity with
                // comeFrom "login".
                if (loginResponse.getUser().isPhoneNumberVerifiedAt()) {
                    Preferences.getInstance().SavePrefBoolean("pref_mobile_verify", true);
                    startActivity(new Intent(context, ProfileActivity.class).putExtra("comeFrom", "signup"));
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    finish();
                } else {
                    Intent intent = new Intent(context, VerificationMobileActivity.class).putExtra("comeFrom", "login");
                    // setFlags replaces any flags and the two addFlags then add CLEAR_TASK and
                    // NEW_TASK, so the verification screen starts a fresh task with nothing behind
                    // it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    finish();
                }
            } else {
                // The same user fields are read as in the branch above, but the course is parsed
                // as an object and the result is stored as the profile object.
                profileResponse = new ProfileResponse();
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

                //plan strip the data
                ProfileResponse.Plan plan = new ProfileResponse.Plan();
                JSONObject planObject = userObject.optJSONObject("plan");
                plan.setDescription(planObject.getString("description"));
                plan.setDuration(planObject.getString("duration"));
                plan.setPlanName(planObject.getString("plan_name"));
                plan.setPrice(BigDecimal.valueOf(planObject.getInt("price")).floatValue());
                plan.setPublicId(planObject.getString("public_id"));
                user.setPlan(plan);


                // course stip a data
                ProfileResponse.Course course = new ProfileResponse.Course();
                // The course is expected as a nested object holding public_id, course_name and
                // image.
                JSONObject courseObject = userObject.optJSONObject("course");
                course.setPublicId(courseObject.getString("public_id"));
                course.setCourseName(courseObject.getString("course_name"));
                course.setImage(courseObject.getString("image"));
                user.setCourse(course);
                profileResponse.setUser(user);
                Log.e("Chevalier", "course is not null");
                String sUser = new Gson().toJson(profileResponse);
                Preferences.getInstance().setProfileObject(sUser);
                Preferences.getInstance().setLoginStatus(true);

                // Records that a course is chosen, so later screens can skip course selection.
                if (profileResponse.getUser().getCourse() != null) {
                    Preferences.getInstance().SavePrefBoolean("pref_user_select_course", true);
                }
                // Both outcomes clear the task. A verified phone goes to HomeActivity; otherwise
                // VerificationMobileActivity opens with no comeFrom extra.
                if (profileResponse.getUser().getPhoneNumberVerifiedAt()) {
                    Preferences.getInstance().SavePrefBoolean("pref_mobile_verify", true);
                    Intent intent = new Intent(context, HomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    finish();
                } else {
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
        }
        // Runs after the try/catch whatever the outcome, so the Facebook-login flag is set even
        // when parsing failed.
        Preferences.getInstance().SavePrefBoolean("pref_user_fb_login", true);
    }


    @Override
    public void networkAvailable() {
        // Constants.IS_CONNECTING is the flag onClick checks before a Facebook login and
        // onActivityResult checks after returning from settings.
        Constants.IS_CONNECTING = true;
        if (snackBar != null && snackBar.isShown()) {
            snackBar.dismiss();
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void networkUnavailable() {
        Constants.IS_CONNECTING = false;
        // A duration of -2 is Snackbar.LENGTH_INDEFINITE, so the bar stays until dismissed. Its
        // action opens system settings with request code 0, which onActivityResult handles.
        snackBar = Snackbar.make(findViewById(android.R.id.content), "No connection", -2).setAction("Settings", view -> startActivityForResult(new Intent("android.settings.SETTINGS"), 0));
        snackBar.show();
    }

    /**
     * Passing results to callbackManager is what makes the Facebook SDK call onSuccess, onCancel
     * or onError. The null check covers results that arrive before any Facebook click.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Pass the activity result back to the Facebook SDK
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 matches the settings launch from the snackbar; on return, the bar is
        // dismissed if the network is back, or shown again if not.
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
        // Unregistering pairs with the registration in onCreate and is done before
        // super.onDestroy.
        this.context.unregisterReceiver(networkStateReceiver);
        super.onDestroy();
    }
}
