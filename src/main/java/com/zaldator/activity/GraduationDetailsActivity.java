/*
 * Edits a user's graduation details: state or country, college and year. On create it picks the
 * location label from the "graduateFrom" extra, fills the fields from the stored profile, and, if
 * the shared connectivity flag is set, fetches the profile from the server. Both the fetch and the
 * save pass the response body to setUserData. That method parses it into a ProfileResponse, stores
 * it in Preferences and refreshes the fields. After a save it also restarts HomeActivity in a
 * cleared task. A 401 from either call sends the user to login. A connectivity receiver,
 * registered in onCreate and removed in onDestroy, drives the snackbar.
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldator.R;
import com.zaldator.customview.CustomFontEditText;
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

public class GraduationDetailsActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener, View.OnClickListener {


    /**
     * Holds a state or a country, depending on the "graduateFrom" extra.
     */
    @BindView(R.id.et_select_country)
    CustomFontEditText etCountry;
    @BindView(R.id.tv_country)
    CustomFontTextView tvCountry;
    @BindView(R.id.et_college)
    CustomFontEditText etCollege;
    @BindView(R.id.et_year)
    CustomFontEditText etYear;
    @BindView(R.id.btn_save)
    AppCompatButton btnSave;
    /**
     * Shown only while the update call runs, and hidden in both of its callbacks.
     */
    private ProgrssBarHandler progrssBarHandler;
    private Snackbar snackBar;
    private Context context;
    /**
     * Kept so that onBackPressed can pass the same value back as the "country" extra.
     */
    private String selectCountry;
    private LoginResponse loginResponse;
    /**
     * Starts as the stored copy and is replaced each time setUserData parses a response.
     */
    private ProfileResponse profileResponse;
    private NetworkStateReceiver networkStateReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_graduation_details);
        ButterKnife.bind(this);
        context = this;

        progrssBarHandler =new ProgrssBarHandler(this);

        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        // Paired with unregisterReceiver in onDestroy.
        this.context.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));


        findViewById();
    }

    /**
     * A private overload with no arguments. The findViewById(int) call inside it resolves to the
     * Activity method.
     */
    private void findViewById() {

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // The toolbar arrow routes through the overridden onBackPressed, so it also opens
        // SelectCoursesActivity.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.back_arrow));
        toolbar.getNavigationIcon().setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary),
                PorterDuff.Mode.SRC_ATOP);

        btnSave.setOnClickListener(this);

        selectCountry=getIntent().getStringExtra("graduateFrom");
        // The comparison ignores case, so "India" or "INDIA" gets the state label and hint. Any
        // other value, and a null or empty extra, gets the country wording.
        if (!TextUtils.isEmpty(selectCountry)){
            if (selectCountry.equalsIgnoreCase("india")) {
                tvCountry.setText(R.string.enter_your_state);
                etCountry.setHint(R.string.select_your_state);
            }  else {
                tvCountry.setText(R.string.enter_your_country);
                etCountry.setHint(R.string.select_country);
            }
        }else {
            tvCountry.setText(R.string.enter_your_country);
            etCountry.setHint(R.string.select_country);
        }

        loginResponse = Preferences.getInstance().getLoginObject();
        profileResponse= Preferences.getInstance().getProfileObject();


        // Prefers the login object's public id and uses the stored profile's id only when no login
        // object exists.
        if (Constants.IS_CONNECTING) {
            if (loginResponse!=null) {
                callGetUserProfileAPI(loginResponse.getUser().getPublicId());
            }else {
                callGetUserProfileAPI(profileResponse.getUser().getPublicId());
            }
        } else {
            Toast.makeText(context, R.string.network_loss, Toast.LENGTH_SHORT).show();
        }

        // Fills the fields at once from the stored copy. The enqueued request answers later, and
        // setUserData then overwrites them with server values.
        if (profileResponse!=null){
            etCollege.setText(profileResponse.getUser().getCollege());
            etCountry.setText(profileResponse.getUser().getState());
            etYear.setText(profileResponse.getUser().getYear());

        }
    }

    /**
     * Runs asynchronously with the stored token. The "profile" tag passed to setUserData refreshes
     * data without leaving the screen.
     */
    private void callGetUserProfileAPI(String publicId) {
        Call<ResponseBody> call = WebService.getInstance().getUserProfileAPICall(Preferences.getInstance().getPrefValue("pref_token"), publicId);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Success needs a 2xx response, a non-null body and a code equal to
                // Constants.STATUS_CODE_200.
                if (response.isSuccessful() && response.body() != null && response.code() == Constants.STATUS_CODE_200) {
                    setUserData(response.body(),"profile");
                } else {
                    // 401 leaves this screen: it opens login with a slide animation and finishes.
                    if (response.code()==401){
                        Constants.getInstance().gotoLoginScreen(context);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        finish();
                    }else {
                        try {
                            if (response.errorBody() != null) {
                                Gson gson = new Gson();
                                // Shows the first message of the parsed error list. Any exception
                                // on this path, such as unparsable JSON or an empty array, falls
                                // through to the generic server-error dialog.
                                ErrorResponse errorResponse = gson.fromJson(response.errorBody().charStream(), ErrorResponse.class);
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
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A transport failure is only logged, and the user sees no dialog.
                Log.e("Chevalier", "on get profile Failure" + t.getMessage());
            }
        });

    }

    /**
     * Reads the body once with body.string(), which consumes it. getInt, getString and getBoolean
     * throw JSONException when a key is missing or has the wrong type. The catch at the end then
     * skips saving, the field refresh and any navigation. from is "profile" or "update".
     */
    private void setUserData(ResponseBody body, String from) {
        try {
            JSONObject jsonObject = new JSONObject(body.string());

            JSONObject userJsonObject = jsonObject.optJSONObject("user");

            ProfileResponse parsedProfile = new ProfileResponse();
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
            user.setProfileImage(userJsonObject.optString("course"));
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
            // org.json getBoolean accepts true, false or the strings "true" and "false". Any other
            // value, such as a timestamp, throws.
            user.setPhoneNumberVerifiedAt(userJsonObject.getBoolean("phone_number_verified_at"));

            // getString throws if "plan" is absent. An empty string skips the plan, and a JSON
            // null is handled below.
            if (!TextUtils.isEmpty(userJsonObject.getString("plan"))){
                ProfileResponse.Plan plan=new ProfileResponse.Plan();
                JSONObject planJsonObject = userJsonObject.optJSONObject("plan");
                // a JSON null plan reads as the text "null" but is no object
                if (planJsonObject != null) {
                    plan.setDescription(planJsonObject.getString("description"));
                    plan.setDuration(planJsonObject.getString("duration"));
                    plan.setPlanName(planJsonObject.getString("plan_name"));
                    // The price is read as an int and converted to float. For example, 499 becomes
                    // 499.0f, and getInt on 499.5 yields 499.
                    BigDecimal price = BigDecimal.valueOf(planJsonObject.getInt("price"));
                    plan.setPrice(price.floatValue());
                    plan.setPublicId(planJsonObject.getString("public_id"));
                    user.setPlan(plan);
                }
            }


            // The course is optional. Without a course object the user gets none, and updateProfile
            // then sends an empty course id.
            ProfileResponse.Course course=new ProfileResponse.Course();
            JSONObject courseJsonObject = userJsonObject.optJSONObject("course");
            if (courseJsonObject!=null){
                course.setPublicId(courseJsonObject.getString("public_id"));
                course.setCourseName(courseJsonObject.getString("course_name"));
                course.setImage(courseJsonObject.getString("image"));
                user.setCourse(course);
            }

            parsedProfile.setUser(user);

            // The parsed profile goes to three places: this field, Preferences as JSON, and the
            // separate college, country and year preference keys.
            profileResponse =parsedProfile;
            Preferences.getInstance().setProfileObject(new Gson().toJson(parsedProfile));
            Preferences.getInstance().SavePrefValue("pref_user_college",parsedProfile.getUser().getCollege());
            Preferences.getInstance().SavePrefValue("pref_user_country",parsedProfile.getUser().getState());
            Preferences.getInstance().SavePrefValue("pref_user_year",parsedProfile.getUser().getYear());

            etCollege.setText(parsedProfile.getUser().getCollege());
            etCountry.setText(parsedProfile.getUser().getState());
            etYear.setText(parsedProfile.getUser().getYear());

            // Only updateProfile passes "update". The fetch tag "profile" does not contain it, so
            // a fetch never navigates.
            if (from.contains("update")) {
                Intent i = new Intent(context, HomeActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // With NEW_TASK and CLEAR_TASK, HomeActivity starts as the root of a cleared task,
                // and back does not return to this screen.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                finish();
            }


        } catch (JSONException | IOException e) {
            // Parse and read errors are only printed, and the user sees nothing.
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        // Needs the shared connectivity flag and three non-empty fields before any request is
        // sent.
        if (v.getId()== R.id.btn_save){
            if (Constants.IS_CONNECTING) {
                if (isValid()) {
                    updateProfile();
                }
            } else {
                Toast.makeText(context, R.string.network_loss, Toast.LENGTH_SHORT).show();
            }

        }
    }

    private void updateProfile() {
        progrssBarHandler.show(context,R.color.colorPrimary);
        // Expects a stored profile. Only state, college and year come from the inputs; every other
        // field is resent from the stored copy, and a profile without a course sends an empty id.
        ProfileResponse profileObject = Preferences.getInstance().getProfileObject();
        // Text is sent as typed, with no trimming.
        String college=etCollege.getText().toString();
        String years=etYear.getText().toString();
        String state=etCountry.getText().toString();

        // Only the same stored token authorizes the call. The profile image, name, email, phone
        // number and public id are resent from the stored profile.
        Call<ResponseBody> call = WebService.getInstance().updateUserProfileWithoutImageAPICall(Preferences.getInstance().getPrefValue("pref_token"),
                profileObject.getUser().getProfileImage(),
                profileObject.getUser().getUsername(),
                profileObject.getUser().getEmail(),
                profileObject.getUser().getCourse() != null ? profileObject.getUser().getCourse().getPublicId() : "",
                profileObject.getUser().getPhoneNumber(),
                state,
                college,
                years,
                profileObject.getUser().getPublicId());


        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progrssBarHandler.hide();
                if (response.isSuccessful() && response.body() != null && response.code() == Constants.STATUS_CODE_200) {
                    // The "update" tag makes setUserData open HomeActivity after saving.
                    setUserData(response.body(),"update");
                } else {
                    // Same 401 handling as the fetch: login screen, animation, finish.
                    if (response.code()==401){
                        Constants.getInstance().gotoLoginScreen(context);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        finish();
                    }else {
                        try {
                            if (response.errorBody() != null) {
                                Gson gson = new Gson();
                                ErrorResponse errorResponse = gson.fromJson(response.errorBody().charStream(), ErrorResponse.class);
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
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Hides the progress bar on transport failure too, so it never stays on screen.
                // The error is only logged.
                progrssBarHandler.hide();
                Log.e("Chevalier", "on update profile Failure" + t.getMessage());
            }
        });

    }

    /**
     * Checks country or state, then college, then year. The first empty field shows a toast and
     * returns false. A value of only spaces is not empty to TextUtils.isEmpty, so it passes.
     */
    private boolean isValid() {
        if (TextUtils.isEmpty(etCountry.getText().toString())) {
            Toast.makeText(context, "Please Write your Country or state.", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(etCollege.getText().toString())) {
            Toast.makeText(context, "Please Write your college.", Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(etYear.getText().toString())) {
            Toast.makeText(context, "Please Write your year.", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    @Override
    public void networkAvailable() {
        // Sets the static flag that onCreate and onClick read before network calls.
        Constants.IS_CONNECTING = true;
        if (snackBar != null && snackBar.isShown()) {
            snackBar.dismiss();
        }
    }

    @Override
    public void networkUnavailable() {
        Constants.IS_CONNECTING = false;
        // A new indefinite snackbar is made on every loss. Its Settings action opens system
        // settings with request code 0.
        snackBar = Snackbar.make(findViewById(android.R.id.content), R.string.no_internet_connection,
                Snackbar.LENGTH_INDEFINITE)
                .setAction("Settings", view -> startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0));

        snackBar.show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 matches the settings launch. On return, the flag decides whether the
        // snackbar hides or shows again.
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
        // Goes back to course selection with comeFrom "graduation" and the country extra this
        // screen received.
        startActivity(new Intent(context, SelectCoursesActivity.class).putExtra("comeFrom", "graduation").putExtra("country",selectCountry));
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        // Finishes before super.onBackPressed, so this screen does not stay on the back stack
        // beneath SelectCoursesActivity.
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, matching the registration in onCreate.
        this.context.unregisterReceiver(networkStateReceiver);
        super.onDestroy();
    }
}
