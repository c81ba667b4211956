/*
 * Lets the user pick a course from a horizontal list fetched from the server, records that choice
 * on the server, and then rewrites the cached profile so it holds the new course. On creation it
 * registers a connectivity receiver and sets up the toolbar. It also pre-checks the India or
 * abroad option when launched from graduation, and shows the graduation-detail block when the
 * stored course is "pg". The course list loads only if the shared Constants.IS_CONNECTING flag is
 * set. A tap in the list runs courseOnClick, which posts the choice; on success,
 * updateProfileResponse saves a rebuilt profile. Back returns the course name and id as the
 * activity result, while Next opens GraduationDetailsActivity with the chosen origin.
 */
package com.zaldator.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldator.R;
import com.zaldator.adapter.SelectCourseAdapter;
import com.zaldator.interfaces.CourseOnClick;
import com.zaldator.model_resposne.CoursesResponse;
import com.zaldator.model_resposne.ErrorResponse;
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
import java.util.List;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own connectivity listener, as the adapter's click callback and as the click handler
 * for the cards, radios and Next button.
 */
public class SelectCoursesActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener, CourseOnClick, View.OnClickListener {

    public static final int SELECT_GRADUATION_REQUEST = 1;
    /**
     * These view fields are filled by ButterKnife.bind in onCreate through the generated binding
     * class, so they are null before that call.
     */
    @BindView(R.id.cv_india)
    CardView cvIndia;
    @BindView(R.id.rb_india)
    RadioButton radioIndia;
    @BindView(R.id.cv_abroad)
    CardView cvAbroad;
    @BindView(R.id.rb_abroad)
    RadioButton radioAbroad;
    @BindView(R.id.btn_next)
    AppCompatButton btnNext;
    @BindView(R.id.rl_graduation_details)
    RelativeLayout rlGraduationDetails;

    private Context context;
    /**
     * Last tapped list item; only courseOnClick writes it.
     */
    private CoursesResponse.Datum selectedCourseItem;
    private SelectCourseAdapter selectCoursesAdapter;
    private List<CoursesResponse.Datum> arrayListSelectCourses;
    private RecyclerView rvSelectCourse;
    /**
     * Current course name and public id: seeded from the stored profile, replaced on each tap and
     * again with the server's values on success, then read by Next and back.
     */
    private String selectCourse;
    private String selectCourseId;
    private Snackbar snackBar;
    private ProgrssBarHandler progrssBarHandler;
    private ProfileResponse profileResponse;
    private String selectCountry = "";
    private String selectYear = "";
    /**
     * Graduation origin, "india" or "abroad" when set by a radio, or the raw country extra from
     * the launching intent; null until one of these sets it, which blocks Next for "pg".
     */
    private String selectedCourseCountry;
    private String selectCollege = "";
    private NetworkStateReceiver networkStateReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_courses);
        // Binding must run before findViewById() below, which reads radioIndia, btnNext and
        // rlGraduationDetails.
        ButterKnife.bind(this);
        context = this;
        progrssBarHandler = new ProgrssBarHandler(this);
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        // The receiver reports through networkAvailable and networkUnavailable; the registration
        // is paired with unregisterReceiver in onDestroy.
        this.context.registerReceiver(networkStateReceiver, new IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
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

        // Reached from graduation, the country extra pre-selects a radio and enables Next; any
        // value other than "india", compared case-insensitively, checks abroad.
        if (getIntent().getStringExtra("comeFrom").equalsIgnoreCase("graduation")) {
            selectedCourseCountry = getIntent().getStringExtra("country");
            if (selectedCourseCountry.equalsIgnoreCase("india")) {
                radioIndia.setChecked(true);
                btnNext.setEnabled(true);
                btnNext.setAlpha(1);
            } else {
                radioAbroad.setChecked(true);
                btnNext.setEnabled(true);
                btnNext.setAlpha(1);
            }
        }
        rvSelectCourse = findViewById(R.id.rv_select_course);
        // The course cards scroll horizontally, not stacked.
        rvSelectCourse.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        // The cached profile decides the starting course; only a course named "pg" in any case
        // shows the graduation block, and a missing profile or course hides it.
        profileResponse = Preferences.getInstance().getProfileObject();
        if (profileResponse != null) {
            if (profileResponse.getUser().getCourse() != null) {
                selectCourse = profileResponse.getUser().getCourse().getCourseName();
                selectCourseId = profileResponse.getUser().getCourse().getPublicId();

                if (selectCourse.equalsIgnoreCase("pg")) {
                    rlGraduationDetails.setVisibility(View.VISIBLE);
                } else {
                    rlGraduationDetails.setVisibility(View.GONE);
                }
            } else {
                rlGraduationDetails.setVisibility(View.GONE);
            }
        } else {
            rlGraduationDetails.setVisibility(View.GONE);
        }
        // The flag is shared static state that the connectivity callbacks flip; when it is false
        // only a toast is shown and no request is sent.
        if (Constants.IS_CONNECTING) {
            getCourses();
        } else {
            Toast.makeText(context, R.string.network_loss, Toast.LENGTH_SHORT).show();
        }

        // Cards, radios and Next all route to onClick; the cards have no case there, so a card tap
        // only reaches the log line.
        cvIndia.setOnClickListener(this);
        cvAbroad.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        radioIndia.setOnClickListener(this);
        radioAbroad.setOnClickListener(this);
    }

    /**
     * Fetches every course with the stored token, keeping the progress bar up until either
     * callback hides it.
     */
    private void getCourses() {
        progrssBarHandler.show(context, R.color.colorPrimary);
        WebService.getInstance().getAllCoursesAPICall(Preferences.getInstance().getPrefValue("pref_token")).enqueue(new Callback<CoursesResponse>() {
            @Override
            public void onResponse(Call<CoursesResponse> call, Response<CoursesResponse> response) {
                progrssBarHandler.hide();
                // Success needs a 2xx status, a non-null body and a code equal to
                // Constants.STATUS_CODE_200.
                boolean isSuccess = response.isSuccessful() && response.body() != null && response.code() == Constants.STATUS_CODE_200;
                if (isSuccess) {
                    setCourses(response.body());
                } else if (response.code() == 401) {
                    Constants.getInstance().gotoLoginScreen(context);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    finish();
                } else {
                    try {
                        if (response.errorBody() != null) {
                            // The error body is parsed as ErrorResponse, and only its first
                            // message is shown; any exception, such as an empty errors array
                            // making messages[0] throw, falls through to the generic 500 dialog.
                            ErrorResponse errorResponse = new Gson().fromJson(Objects.requireNonNull(response.errorBody()).charStream(), ErrorResponse.class);
                            String[] messages = errorResponse.getErrors();
                            if (context != null) {
                                String message = messages[0];
                                CustomDialog.getInstance().ErrorDialog(context, message);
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
            public void onFailure(Call<CoursesResponse> call, Throwable t) {
                progrssBarHandler.hide();
                Log.e("Chevalier", "on get all course Failure" + t.getMessage());
            }
        });
    }

    /**
     * Passing this as the listener makes the adapter's taps come back to courseOnClick.
     */
    private void setCourses(CoursesResponse body) {
        arrayListSelectCourses = body.getCourses().getData();
        selectCoursesAdapter = new SelectCourseAdapter(context, arrayListSelectCourses, this);
        rvSelectCourse.setAdapter(selectCoursesAdapter);
    }

    @Override
    public void networkAvailable() {
        Constants.IS_CONNECTING = true;
        if (snackBar != null && snackBar.isShown()) {
            snackBar.dismiss();
        }
    }

    @Override
    public void networkUnavailable() {
        Constants.IS_CONNECTING = false;
        snackBar = Snackbar.make(findViewById(android.R.id.content),
                R.string.no_internet_connection,
                Snackbar.LENGTH_INDEFINITE)
                .setAction("Settings", view -> {
                    startActivityForResult(new Intent(android.provider.Settings.ACTION_SETTINGS), 0);
                });
        snackBar.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 0) {
            if (Constants.IS_CONNECTING) {
                snackBar.dismiss();
            } else {
                snackBar.show();
            }
        }
    }

    @Override
    public void courseOnClick(CoursesResponse.Datum selectedItem) {
        selectedCourseItem = selectedItem;
        selectCourse = selectedCourseItem.getCourseName();
        selectCourseId = selectedCourseItem.getPublicId();

        selectCourseAPICAll();

        if (selectedItem.getCourseName().equalsIgnoreCase("pg")) {
            rlGraduationDetails.setVisibility(View.VISIBLE);
        } else {
            rlGraduationDetails.setVisibility(View.GONE);
        }
    }

    /**
     * Posts selectCourseId with the token; its response handling mirrors getCourses, but success
     * feeds the raw body to updateProfileResponse.
     */
    private void selectCourseAPICAll() {
        progrssBarHandler.show(context, R.color.colorPrimary);
        WebService.getInstance().selectCoursesAPICall(Preferences.getInstance().getPrefValue("pref_token"), selectCourseId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progrssBarHandler.hide();
                boolean isSuccess = response.isSuccessful() && response.body() != null && response.code() == Constants.STATUS_CODE_200;
                if (isSuccess) {
                    updateProfileResponse(response.body());
                } else if (response.code() == 401) {
                    Constants.getInstance().gotoLoginScreen(context);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    finish();
                } else {
                    try {
                        if (response.errorBody() != null) {
                            ErrorResponse errorResponse = new Gson().fromJson(Objects.requireNonNull(response.errorBody()).charStream(), ErrorResponse.class);
                            String[] messages = errorResponse.getErrors();
                            if (context != null) {
                                String message = messages[0];
                                CustomDialog.getInstance().ErrorDialog(context, message);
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
                Log.e("Chevalier", "on select course Failure" + t.getMessage());
            }
        });
    }

    /**
     * Reads course.course from the reply and overwrites selectCourse and selectCourseId with its
     * course_name and public_id. It then copies every user field of the stored profile into a
     * fresh User, replacing only the course, and saves the result. For example, a reply course of
     * name "PG" leaves the stored user identical except for the course.
     */
    private void updateProfileResponse(ResponseBody body) {
        try {
            ProfileResponse mProfileResponse = Preferences.getInstance().getProfileObject();
            ProfileResponse mSelectCourseResponse = new ProfileResponse();
            // body.string() consumes the response stream, so the body can be read only once here.
            JSONObject object = new JSONObject(body.string()).optJSONObject("course").optJSONObject("course");
            selectCourse = object.getString("course_name");
            selectCourseId = object.getString("public_id");
            String imagePath = object.getString("image");
            // With no stored profile (possible, see onCreate) there is none to rebuild, and the
            // course still goes back through onBackPressed.
            if (mProfileResponse == null)
                return;
            // Message, phone flag and each User property are copied one by one from the stored
            // profile; a field not copied here would be lost from the saved profile.
            mSelectCourseResponse.setMessage(mProfileResponse.getMessage());
            mSelectCourseResponse.setPhoneNumberUpdate(mProfileResponse.getPhoneNumberUpdate());
            ProfileResponse.User mUser = new ProfileResponse.User();
            mUser.setDreamCompleted(mProfileResponse.getUser().getDreamCompleted());
            mUser.setEmail(mProfileResponse.getUser().getEmail());
            mUser.setFacebookId(mProfileResponse.getUser().getFacebookId());
            mUser.setHoursOfVideosWatched(mProfileResponse.getUser().getHoursOfVideosWatched());
            mUser.setMcqAttempted(mProfileResponse.getUser().getMcqAttempted());
            mUser.setMcqAvgTime(mProfileResponse.getUser().getMcqAvgTime());
            mUser.setMcqCorrect(mProfileResponse.getUser().getMcqCorrect());
            mUser.setMcqIncorrect(mProfileResponse.getUser().getMcqIncorrect());
            mUser.setMockTest(mProfileResponse.getUser().getMockTest());
            mUser.setTnd(mProfileResponse.getUser().getTnd());
            mUser.setPastExam(mProfileResponse.getUser().getPastExam());
            mUser.setPhoneNumber(mProfileResponse.getUser().getPhoneNumber());
            mUser.setPublicId(mProfileResponse.getUser().getPublicId());
            mUser.setOverallTestPercentage(mProfileResponse.getUser().getOverallTestPercentage());
            mUser.setProfileImage(mProfileResponse.getUser().getProfileImage());
            mUser.setUsername(mProfileResponse.getUser().getUsername());
            mUser.setRole(mProfileResponse.getUser().getRole());
            mUser.setVideosWatched(mProfileResponse.getUser().getVideosWatched());
            mUser.setTestCompleted(mProfileResponse.getUser().getTestCompleted());
            mUser.setQBankCompleted(mProfileResponse.getUser().getQBankCompleted());
            mUser.setOverallStrength(mProfileResponse.getUser().getOverallStrength());
            mUser.setGraduate(mProfileResponse.getUser().getGraduate());
            mUser.setCollege(mProfileResponse.getUser().getCollege());
            mUser.setState(mProfileResponse.getUser().getState());
            mUser.setYear(mProfileResponse.getUser().getYear());
            mUser.setPhoneNumberVerifiedAt(mProfileResponse.getUser().getPhoneNumberVerifiedAt());
            // The new course is built from the server's name, id and image, not from the tapped
            // item.
            ProfileResponse.Course mCourse = new ProfileResponse.Course();
            mCourse.setCourseName(selectCourse);
            mCourse.setPublicId(selectCourseId);
            mCourse.setImage(imagePath);
            mUser.setCourse(mCourse);
            mUser.setPlan(mProfileResponse.getUser().getPlan());
            mSelectCourseResponse.setUser(mUser);

            // Serialised with Gson and stored, so the next getProfileObject, including the one in
            // onCreate, sees the new course.
            String mJsonUserDetails = new Gson().toJson(mSelectCourseResponse);
            Preferences.getInstance().setProfileObject(mJsonUserDetails);
            // Marks that the user has chosen a course.
            Preferences.getInstance().SavePrefBoolean("pref_user_select_course", true);
        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        Intent returnIntent = new Intent();
        // The course id is sent as held, so it can be null if a profile course had no public id.
        if (selectCourse != null) {
            returnIntent.putExtra("course", selectCourse);
            returnIntent.putExtra("courseId", selectCourseId);
            setResult(RESULT_OK, returnIntent);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            finish();
            super.onBackPressed();
        } else {
            returnIntent.putExtra("course", "");
            returnIntent.putExtra("courseId", "");
            setResult(RESULT_OK, returnIntent);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            finish();
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb_india:
                // The country is recorded only if the tapped radio ends up checked.
                if (((RadioButton) v).isChecked()) {
                    selectedCourseCountry = "india";
                }
                radioAbroad.setChecked(false);
                btnNext.setEnabled(true);
                btnNext.setAlpha(1);
                break;
            case R.id.rb_abroad:
                if (((RadioButton) v).isChecked()) {
                    selectedCourseCountry = "abroad";
                }
                radioIndia.setChecked(false);
                btnNext.setEnabled(true);
                btnNext.setAlpha(1);
                break;
            case R.id.btn_next:
                // With course "PG" and country "abroad", the next screen gets graduateFrom
                // "abroad"; "pg" with no country only shows a toast; any other course, or none,
                // opens it with an empty origin.
                if (!TextUtils.isEmpty(selectCourse)) {
                    if (selectCourse.equalsIgnoreCase("pg")) {
                        if (selectedCourseCountry != null) {
                            startActivity(new Intent(context, GraduationDetailsActivity.class).putExtra("graduateFrom", selectedCourseCountry));
                            finish();
                        } else
                            Toast.makeText(context, "Please select graduation from.", Toast.LENGTH_SHORT).show();
                    } else {
                        startActivity(new Intent(context, GraduationDetailsActivity.class).putExtra("graduateFrom", ""));
                        finish();
                    }
                } else {
                    startActivity(new Intent(context, GraduationDetailsActivity.class).putExtra("graduateFrom", ""));
                    finish();
                }
                break;
        }
        // Runs for every click, card taps included, logging the current country.
        Log.e("Chevalier", "selected country is :" + selectedCourseCountry);
    }

    @Override
    protected void onDestroy() {
        // Undoes the onCreate registration through the same context.
        this.context.unregisterReceiver(networkStateReceiver);
        super.onDestroy();
    }
}
