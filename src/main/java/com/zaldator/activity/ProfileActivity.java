/*
 * Shows and edits the signed-in user's profile: name, email, phone, course and profile picture. On
 * creation it fills the form from the stored profile, or from the login object when none is
 * stored, then fetches a fresh copy from the server when the shared connectivity flag is set.
 * setUserData parses each server reply, stores it in preferences and repaints the form from that
 * stored copy. Saving validates the form and sends a multipart update carrying the compressed
 * picture in fileGlobal, or a plain update when there is none; both replies return through
 * setUserData with source "update". A connectivity receiver registered in onCreate and
 * unregistered in onDestroy keeps Constants.IS_CONNECTING and the offline snackbar in step.
 */
package com.zaldator.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zaldator.R;
import com.zaldator.customview.CustomFontEditText;
import com.zaldator.customview.CustomFontTextView;
import com.zaldator.imagecompress.SiliCompressor;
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
import com.hbb20.CountryCodePicker;
import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own click listener for the five controls handled in onClick, and as the listener of
 * the connectivity receiver registered in onCreate.
 */
public class ProfileActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener, View
        .OnClickListener {

    /**
     * Set to this activity in onCreate and used as the Context for dialogs, toasts, Glide, the
     * progress bar and every Intent built here.
     */
    private Context              context;
    /**
     * The annotated views below are injected by ButterKnife.bind in onCreate, after
     * setContentView, and stay null before that call.
     */
    @BindView(R.id.iv_profile)
    CircleImageView              ivProfile;
    @BindView(R.id.et_name)
    AppCompatEditText            etName;
    @BindView(R.id.et_email)
    AppCompatEditText            etEmail;
    @BindView(R.id.tv_select_courses)
    AppCompatTextView            tvSelectCourse;
    /**
     * Holds the phone as " +" followed by country code and number; updateProfile sends this text
     * unchanged, leading space and plus included.
     */
    @BindView(R.id.txt_phone)
    AppCompatTextView            txtPhone;
    @BindView(R.id.tv_save)
    AppCompatTextView            tvSave;
    @BindView(R.id.et_doubts)
    CustomFontTextView           etDoubts;
    private Snackbar             snackBar;
    /**
     * Value of the "comeFrom" extra; "signup" (compared ignoring case) changes the save rules,
     * back navigation and the step after a successful update.
     */
    private String               profileComeFrom;
    /**
     * Absolute path of the temp file the camera writes into; set by createImageFile and restored
     * from the saved state in onCreate.
     */
    private String               imageFilePath;
    /**
     * Filled from the SELECT_COURSE_REQUEST result; only the name is shown, the id is what gets
     * sent.
     */
    private String               selectCourse;
    /**
     * When non-empty, takes precedence over the stored profile's course in updateProfile, and it
     * is required before saving when the screen was opened from signup.
     */
    private String               selectCourseId;
    private ProfileResponse      profileResponse;
    private LoginResponse        loginResponse;
    private ProgrssBarHandler    progrssBarHandler;
    /**
     * Compressed picture waiting to be uploaded; set in ImageCompressionAsyncTask.onPostExecute,
     * it selects the multipart request in updateProfile and is cleared when that request gets a
     * response.
     */
    private File                 fileGlobal;
    /**
     * Registered in onCreate and unregistered in onDestroy, so its lifetime matches this
     * activity's.
     */
    private NetworkStateReceiver networkStateReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        context = ProfileActivity.this;
        // Restores the camera target path so a PICK_FROM_CAMERA result delivered to a recreated
        // activity can still open the file.
        if (savedInstanceState != null) {
            imageFilePath = savedInstanceState.getString("imageFilePath");
        }
        progrssBarHandler = new ProgrssBarHandler(this);
        // Binding must follow setContentView and precede findViewById below, which sets listeners
        // and text on the bound views.
        ButterKnife.bind(this);

        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        // CONNECTIVITY_ACTION broadcasts go to the receiver, which has this activity as its
        // listener for networkAvailable and networkUnavailable.
        this.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        findViewById();
    }

    /** Keeps the camera's target file across a recreation while the camera app is open. */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("imageFilePath", imageFilePath);
    }

    /**
     * Wires the toolbar and listeners, fills the form from the stored profile or, when none is
     * stored, from the login object, then fetches the server copy when online and warns when no
     * course has been chosen yet.
     */
    private void findViewById() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // The toolbar arrow runs the same onBackPressed logic as the system back key.
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        //setting the backbutton
        toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.back_arrow));
        // Tints the icon set just above white; SRC_ATOP keeps its shape but replaces its colour.
        toolbar.getNavigationIcon().setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_ATOP);

        // Fixed link text; tapping this view opens the page through the et_doubts case in onClick.
        etDoubts.setText("https://www.facebook.com/sample-page-100000000000000");

        tvSave.setOnClickListener(this);
        tvSelectCourse.setOnClickListener(this);
        txtPhone.setOnClickListener(this);
        ivProfile.setOnClickListener(this);
        etDoubts.setOnClickListener(this);

        // Read once here; the save, back and post-update logic all compare it with "signup".
        profileComeFrom = getIntent().getStringExtra("comeFrom");

        // Both objects come from preferences: the stored profile wins when filling the form, while
        // the login object wins when choosing the publicId for the refresh below.
        loginResponse = Preferences.getInstance().getLoginObject();
        profileResponse = Preferences.getInstance().getProfileObject();

        if (profileResponse != null) {
            etEmail.setText(profileResponse.getUser().getEmail());
            etName.setText(profileResponse.getUser().getUsername());
            // The phone is shown with a leading space and plus, e.g. stored 919876543210 shows as
            // " +919876543210"; showEditPhoneDialog parses this same format.
            txtPhone.setText(" +" + profileResponse.getUser().getPhoneNumber());
            // A profile may carry no course, so the course label keeps its layout text then.
            if (profileResponse.getUser().getCourse() != null)
                tvSelectCourse.setText(profileResponse.getUser().getCourse().getCourseName());
        } else {
            etEmail.setText(loginResponse.getUser().getEmail());
            etName.setText(loginResponse.getUser().getUsername());
            txtPhone.setText(" +" + loginResponse.getUser().getPhoneNumber());
        }

        // Constants.IS_CONNECTING is static state shared with the connectivity callbacks; when it
        // is false no refresh is attempted and only a toast is shown.
        if (Constants.IS_CONNECTING) {
            if (loginResponse != null)
                callGetUserProfileAPI(loginResponse.getUser().getPublicId());
            else
                callGetUserProfileAPI(profileResponse.getUser().getPublicId());
        } else {
            Toast.makeText(context, R.string.network_loss, Toast.LENGTH_SHORT).show();
        }

        // Reminds the user with a dialog whenever the stored flag says no course has been
        // selected; onBackPressed reads the same flag.
        if (!Preferences.getInstance().getPrefBoolean("pref_user_select_course")) {
            CustomDialog.getInstance().ErrorDialog(context, "Please First select your course");
        }

    }

    /**
     * Fetches the profile for publicId with the stored token; the progress bar shown here is
     * hidden first thing in both callbacks.
     */
    private void callGetUserProfileAPI(String publicId) {
        progrssBarHandler.show(context, R.color.colorPrimary);
        WebService.getInstance().getUserProfileAPICall(Preferences.getInstance().getPrefValue("pref_token"), publicId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progrssBarHandler.hide();
                // Success needs a successful response with a body and a code equal to
                // Constants.STATUS_CODE_200; anything else goes to the error branch.
                boolean status = response.isSuccessful() && response.body() != null && response
                        .code() == Constants.STATUS_CODE_200;
                if (status) {
                    // Source "profile" stores and shows the data but skips the update-only
                    // verification and navigation step.
                    setUserData(response.body(), "profile");
                } else {
                    // A 401 sends the user to the login screen and closes this one.
                    if (response.code() == 401) {
                        Constants.getInstance().gotoLoginScreen(context);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        finish();
                    } else {
                        try {
                            String[] errors = null;
                            if (response.errorBody() != null) {
                                Gson gson = new Gson();
                                // The error body is parsed as an ErrorResponse and its first
                                // message shown; a malformed body, null errors or an empty array
                                // all throw and end in the catch with the generic 500 message.
                                errors = gson.fromJson(response.errorBody().charStream(), ErrorResponse.class).getErrors();
                                if (context != null)
                                    CustomDialog.getInstance().ErrorDialog(context, errors[0]);
                            } else {
                                // No error body at all also falls back to the generic message.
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
                progrssBarHandler.hide();
                // A transport failure only hides the progress bar and logs; the form keeps
                // whatever was filled from preferences.
                Log.e("Chevalier", "on get profile Failure" + t.getMessage());
            }
        });
    }

    /**
     * Rebuilds the profile from the raw JSON field by field, stores it in preferences, then
     * refreshes the form from the stored copy. Any missing key read with getInt, getString or
     * getBoolean throws a JSONException. That skips storing and the refresh below, and shows the
     * generic error message. Only a source containing "update" runs the phone-verification and
     * navigation step.
     */
    private void setUserData(ResponseBody body, String source) {
        try {
            // body.string() reads the whole reply and consumes it, so the body cannot be read a
            // second time.
            JSONObject rootObject = new JSONObject(body.string());
            // "user" holds every profile field; rootObject is kept for the update-only
            // "phone_number_update" and "message" keys.
            JSONObject objUser = rootObject.optJSONObject("user");
            ProfileResponse response = new ProfileResponse();
            ProfileResponse.User user = new ProfileResponse.User();
            user.setDreamCompleted(objUser.getInt("dream_completed"));
            user.setEmail(objUser.getString("email"));
            user.setFacebookId(objUser.getString("facebook_id"));
            user.setHoursOfVideosWatched(objUser.getInt("hours_of_videos_watched"));
            user.setMcqAttempted(objUser.getInt("mcq_attempted"));
            user.setMcqAvgTime(objUser.getInt("mcq_avg_time"));
            user.setMcqCorrect(objUser.getInt("mcq_correct"));
            user.setMcqIncorrect(objUser.getInt("mcq_incorrect"));
            user.setMockTest(objUser.getInt("mock_test"));
            user.setTnd(objUser.getInt("tnd"));
            user.setPastExam(objUser.getInt("past_exam"));
            user.setPhoneNumber(objUser.getString("phone_number"));
            user.setPublicId(objUser.getString("public_id"));
            user.setOverallTestPercentage(objUser.getInt("overall_test_percentage"));
            user.setProfileImage(objUser.getString("profile_image"));
            user.setUsername(objUser.getString("username"));
            user.setRole(objUser.getString("role"));
            user.setVideosWatched(objUser.getInt("videos_watched"));
            user.setTestCompleted(objUser.getInt("test_completed"));
            user.setQBankCompleted(objUser.getInt("q_bank_completed"));
            user.setOverallStrength(objUser.getString("overall_strength"));
            user.setGraduate(objUser.getString("graduate"));
            user.setCollege(objUser.getString("college"));
            user.setState(objUser.getString("state"));
            user.setYear(objUser.getString("year"));
            // getBoolean accepts a JSON boolean or the text "true"/"false"; any other value throws
            // and lands in the catch.
            user.setPhoneNumberVerifiedAt(objUser.getBoolean("phone_number_verified_at"));
            // getString returns the text form of whatever "plan" holds. An empty string skips the
            // plan, and so does a JSON null (text "null", no object); an object is read as one.
            if (!TextUtils.isEmpty(objUser.getString("plan")) && objUser.optJSONObject("plan") != null) {
                ProfileResponse.Plan plan = new ProfileResponse.Plan();
                JSONObject obj = objUser.optJSONObject("plan");
                plan.setDescription(obj.getString("description"));
                plan.setDuration(obj.getString("duration"));
                plan.setPlanName(obj.getString("plan_name"));
                // The price is read with getInt and widened through BigDecimal to float, e.g. 499
                // becomes 499.0f; a fractional 499.5 is cut to 499 by getInt.
                plan.setPrice(BigDecimal.valueOf(obj.getInt("price")).floatValue());
                plan.setPublicId(obj.getString("public_id"));
                user.setPlan(plan);
            }

            // The course is attached only when the key holds an object, so getCourse() stays null
            // otherwise, which findViewById, updateProfile and the refresh below all check.
            ProfileResponse.Course course = new ProfileResponse.Course();
            JSONObject objCourse = objUser.optJSONObject("course");
            if (objCourse != null) {
                course.setPublicId(objCourse.getString("public_id"));
                course.setCourseName(objCourse.getString("course_name"));
                course.setImage(objCourse.getString("image"));
                user.setCourse(course);
            }

            response.setUser(user);
            // The rebuilt object is serialised with Gson and replaces the stored profile;
            // findViewById, updateProfile and the refresh below read it back through
            // getProfileObject.
            String data = new Gson().toJson(response);
            Preferences.getInstance().setProfileObject(data);
            // College, state (under "pref_user_country") and year are also saved as single values
            // because updateProfile sends them from these keys.
            Preferences.getInstance().SavePrefValue("pref_user_college", response.getUser().getCollege());
            Preferences.getInstance().SavePrefValue("pref_user_country", response.getUser().getState());
            Preferences.getInstance().SavePrefValue("pref_user_year", response.getUser().getYear());
            if (source.contains("update")) {
                Log.e("Chevalier", "course in update");
                // A value of 1 means the number changed: the verified flag is cleared and the
                // verification screen opens with the new number, while this screen stays open and
                // is still refreshed below.
                int phoneNumberUpdate = rootObject.getInt("phone_number_update");
                String msg = rootObject.getString("message");
                String number = objUser.getString("phone_number");
                if (phoneNumberUpdate == 1) {
                    Preferences.getInstance().SavePrefBoolean("pref_mobile_verify", false);
                    startActivity(new Intent(context, VerificationMobileActivity.class).putExtra("comeFrom", "Profile").putExtra("number", number));
                    Toast.makeText(this, "Verify your mobile number,OTP has been sent to your mail id.", Toast.LENGTH_SHORT).show();
                } else {
                    // Without a phone change, a screen opened from signup goes on to HomeActivity
                    // and closes; otherwise the server's message is shown in a dialog.
                    if (!profileComeFrom.equalsIgnoreCase("signup")) {
                        CustomDialog.getInstance().ErrorDialog(context, msg);
                    } else {
                        startActivity(new Intent(context, HomeActivity.class));
                        finish();
                    }
                }
            }
        } catch (JSONException | IOException e) {
            e.printStackTrace();
            CustomDialog.getInstance().ErrorDialog(context, getString(R.string.error_message500));
            return;
        }
        // The form is repainted from the stored copy rather than the local object, so it shows
        // exactly what was saved.
        ProfileResponse response = Preferences.getInstance().getProfileObject();
        etEmail.setText(response.getUser().getEmail());
        etName.setText(response.getUser().getUsername());
        // Any "+" in the stored number is removed before one is added back, so "+91..." and
        // "91..." both display as " +91...".
        String phoneNumber = response.getUser().getPhoneNumber().replace("+", "");
        txtPhone.setText(" +" + phoneNumber);
        if (response.getUser().getCourse() != null)
            tvSelectCourse.setText(response.getUser().getCourse().getCourseName());

        // The placeholder shows while the picture from the profile's image URL loads.
        Glide.with(context).load(response.getUser().getProfileImage()).placeholder(R.drawable.iv_user)
                .into(ivProfile);

    }

    @Override
    public void onBackPressed() {
        // A screen opened from signup goes on to HomeActivity only when a course has been
        // selected; every other case just closes this screen with the reverse slide animation.
        if (Preferences.getInstance().getPrefBoolean("pref_user_select_course")) {
            if (profileComeFrom.equalsIgnoreCase("signup")) {
                startActivity(new Intent(context, HomeActivity.class));
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                finish();
            } else {
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                finish();
            }
        } else {
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            finish();
        }
        super.onBackPressed();
    }

    @Override
    public void networkAvailable() {
        // The flag set here gates the refresh in findViewById and the save in onClick.
        Constants.IS_CONNECTING = true;
        if (snackBar != null) {
            if (snackBar.isShown())
                snackBar.dismiss();
        }
    }

    @Override
    public void networkUnavailable() {
        Constants.IS_CONNECTING = false;
        // The offline snackbar stays until dismissed; its Settings action opens the system
        // settings with REQUEST_CODE_INTERNET so onActivityResult can re-check the flag.
        snackBar = Snackbar.make(findViewById(android.R.id.content), R.string.no_internet_connection, Snackbar
                .LENGTH_INDEFINITE).setAction("Settings", view -> startActivityForResult(new Intent(Settings
                .ACTION_SETTINGS), Constants.REQUEST_CODE_INTERNET));
        snackBar.show();
    }

    /**
     * Request codes: REQUEST_CODE_INTERNET for the settings screen from the snackbar,
     * PICK_FROM_CAMERA, PICK_FROM_FILE_NORMAL (gallery) and SELECT_COURSE_REQUEST. Results other
     * than RESULT_OK are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case Constants.REQUEST_CODE_INTERNET:
                    if (Constants.IS_CONNECTING) {
                        // snackBar is the one made by networkUnavailable; it is dismissed when
                        // connectivity has returned by now, otherwise shown again.
                        snackBar.dismiss();
                    } else {
                        snackBar.show();
                    }
                    break;
                // The camera writes to the file created in createImageFile, whose path imageFilePath
                // holds, also after a recreation (onSaveInstanceState).
                case Constants.PICK_FROM_CAMERA:
                    Uri uri = Uri.fromFile(new File(imageFilePath));
                    new ImageCompressionAsyncTask(context).execute(uri.toString());
                    break;
                case Constants.PICK_FROM_FILE_NORMAL:
                    // The gallery returns a content Uri whose string form goes to the compressor
                    // just as the camera's file Uri does.
                    Uri imageUri = data.getData();
                    new ImageCompressionAsyncTask(context).execute(imageUri.toString());
                    break;
                case Constants.SELECT_COURSE_REQUEST:
                    // Course name and id come back as extras; the label changes only for a
                    // non-empty name, while the id is kept as returned.
                    selectCourse = data.getStringExtra("course");
                    selectCourseId = data.getStringExtra("courseId");
                    if (!TextUtils.isEmpty(selectCourse)) {
                        tvSelectCourse.setText(selectCourse);
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
                // Save checks the shared connectivity flag, then the form; a screen opened from
                // signup also needs a course picked here, because the stored course is not
                // considered on that path.
                if (Constants.IS_CONNECTING) {
                    if (isValid()) {
                        if (profileComeFrom.equalsIgnoreCase("signup")) {
                            if (!TextUtils.isEmpty(selectCourseId)) {
                                updateProfile();
                            } else {
                                Toast.makeText(context, "Please first select Your course then save.", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            updateProfile();
                        }
                    }
                } else {
                    Toast.makeText(context, R.string.network_loss, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_select_courses:
                // The pick returns through onActivityResult as SELECT_COURSE_REQUEST.
                startActivityForResult(new Intent(context, SelectCoursesActivity.class).putExtra("comeFrom", "profile"), Constants.SELECT_COURSE_REQUEST);
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.txt_phone:
                showEditPhoneDialog();
                break;
            case R.id.et_doubts:
                try {
                    // ACTION_VIEW on the app-specific page URI throws ActivityNotFoundException
                    // when no app handles it; the catch then opens the same page's web address in
                    // a browser.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" + "100000000000000")));
                } catch (Exception e) {
                    Log.e("Chevalier", "Application not installed.");
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook" +
                            ".com/sample-page-100000000000000")));
                }
                break;

            case R.id.iv_profile:
                // Storage permissions are checked through the Permissions library; the image
                // source popup opens only from onGranted.
                String[] per = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission
                        .READ_EXTERNAL_STORAGE};
                Permissions.check(context, per, null, null, new PermissionHandler() {
                    @Override
                    public void onGranted() {
                        showPopUp();
                    }
                });

                break;
        }
    }

    /**
     * Splits the shown phone text into country code and number to prefill the dialog, and writes
     * the edited value back to txtPhone only on a valid OK.
     */
    private void showEditPhoneDialog() {
        String Code_Number = txtPhone.getText().toString();
        String number = "";
        String code = "91";
        // Example: " +919876543210" has 14 characters; the last 10 give "9876543210" and the rest,
        // stripped, gives "91". Text of 10 characters or fewer is used whole as the number with
        // code 91.
        if (Code_Number.length() > 10) {
            number = Code_Number.substring(Code_Number.length() - 10);
            // the shown number starts with " +", which the code must not contain
            code = Code_Number.replace(number, "").replace("+", "").trim();
            // Falls back to 91 when nothing but spaces and plus precede the last ten characters.
            if (TextUtils.isEmpty(code)) code = "91";
            Log.e("phone", "number is : " + number + " and coe is : " + code);
        } else {
            number = Code_Number;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View layout_root = getLayoutInflater().inflate(R.layout.change_number_layout, null);
        builder.setView(layout_root);
        builder.setCancelable(false);
        builder.setTitle("Update Number");

        CountryCodePicker ccp;
        CustomFontEditText etPhone;
        ccp = layout_root.findViewById(R.id.ccp);
        // Presets the picker's country from the parsed code.
        ccp.setCountryForPhoneCode(Integer.parseInt(code));
        etPhone = layout_root.findViewById(R.id.et_phone);
        etPhone.setCursorVisible(true);
        etPhone.setText(number);

        // handled by the button listener set after show(), so the dialog stays open on invalid input
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });


        // Dialog buttons exist only after show(), so getButton and the listener override must come
        // after it.
        final AlertDialog alert = builder.create();
        alert.show();
        Button negativeButton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
        Button positiveButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);

        negativeButton.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        positiveButton.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));

        // Accepts exactly 10 characters and writes " +" plus the picker's code plus the number,
        // e.g. code 91 and 9876543210 give " +919876543210", the same format findViewById uses.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(etPhone.getText().toString())) {
                    Toast.makeText(context, R.string.valid_null_mobile, Toast.LENGTH_SHORT).show();
                } else if (etPhone.getText().toString().length() != 10) {
                    Toast.makeText(context, R.string.valid_mobile_number, Toast.LENGTH_SHORT).show();
                } else {
                    String code = " +" + ccp.getSelectedCountryCode() + etPhone.getText().toString();
                    txtPhone.setText(code);
                    alert.dismiss();
                }
            }
        });
    }

    /**
     * Checks name, email presence, email format through Constants.isInvalidEmail, and phone text,
     * in that order, and toasts only the first failure. Phone text set by this class starts with "
     * +", so it is not empty once filled.
     */
    private boolean isValid() {
        if (TextUtils.isEmpty(etName.getText().toString())) {
            Toast.makeText(context, R.string.valid_username, Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(etEmail.getText().toString())) {
            Toast.makeText(context, R.string.valid_null_email, Toast.LENGTH_SHORT).show();
            return false;
        } else if (Constants.getInstance().isInvalidEmail(etEmail.getText().toString())) {
            Toast.makeText(context, R.string.valid_email_address, Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(txtPhone.getText().toString())) {
            Toast.makeText(context, R.string.valid_null_mobile, Toast.LENGTH_SHORT).show();
            return false;
        } else {
            return true;
        }
    }

    /**
     * Sends the form as an update, as a multipart request with the compressed picture when
     * fileGlobal is set and otherwise as a request carrying the stored image URL; both use the
     * stored token and the stored profile's publicId.
     */
    private void updateProfile() {
        ProfileResponse profileResponse1 = Preferences.getInstance().getProfileObject();
        progrssBarHandler.show(context, R.color.colorPrimary);
        RequestBody name = RequestBody.create(etName.getText().toString(), MediaType.parse("multipart/form-data"));
        RequestBody email = RequestBody.create(etEmail.getText().toString(), MediaType.parse("multipart/form-data"));
        RequestBody phone = RequestBody.create(txtPhone.getText().toString(), MediaType.parse("multipart/form-data"));
        // "PUT" and the fixed text "graduate" travel as ordinary form parts beside the user's
        // fields.
        RequestBody method = RequestBody.create("PUT", MediaType.parse("multipart/form-data"));
        RequestBody graduate = RequestBody.create("graduate", MediaType.parse("multipart/form-data"));
        // Country, college and year come from the preference keys setUserData fills; the country
        // key holds the profile's state.
        RequestBody country = RequestBody.create(Preferences.getInstance().getPrefValue("pref_user_country"), MediaType.parse("multipart/form-data"));
        RequestBody college = RequestBody.create(Preferences.getInstance().getPrefValue("pref_user_college"), MediaType.parse("multipart/form-data"));
        RequestBody year = RequestBody.create(Preferences.getInstance().getPrefValue("pref_user_year"), MediaType.parse("multipart/form-data"));
        RequestBody courseId;
        // When no course was picked on this screen, the stored profile's course is sent, or an empty
        // id when it has none.
        if (!TextUtils.isEmpty(selectCourseId)) {
            courseId = RequestBody.create(selectCourseId, MediaType.parse("multipart/form-data"));
        } else {
            courseId = RequestBody.create(profileResponse1.getUser().getCourse() != null ? profileResponse1.getUser().getCourse().getPublicId() : "", MediaType.parse
                    ("multipart/form-data"));
        }
        if (fileGlobal != null) {
            RequestBody requestFile = RequestBody.create(fileGlobal, MediaType.parse("multipart/form-data"));
            // The picture is sent as the part "profile_image" under the file's own name.
            MultipartBody.Part body = MultipartBody.Part.createFormData("profile_image", fileGlobal.getName(), requestFile);
            WebService.getInstance().updateUserProfileWithImageAPICall(Preferences.getInstance().getPrefValue("pref_token"), body, name, email, courseId, phone, method, graduate, country, college, year, profileResponse1.getUser().getPublicId()).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    progrssBarHandler.hide();
                    // fileGlobal is cleared on any response, success or error, so a later save
                    // sends no picture unless a new one is picked.
                    fileGlobal = null;
                    boolean status = response.isSuccessful() && response.body() != null && response
                            .code() == Constants.STATUS_CODE_200;
                    if (status) {
                        // Success goes to setUserData with "update", which runs the phone check
                        // and navigation; 401 and other errors are handled as in the profile
                        // fetch.
                        setUserData(response.body(), "update");
                    } else {
                        if (response.code() == 401) {
                            Constants.getInstance().gotoLoginScreen(context);
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            finish();
                        } else {
                            try {
                                String[] errors = null;
                                if (response.errorBody() != null) {
                                    Gson gson = new Gson();
                                    errors = gson.fromJson(response.errorBody().charStream(), ErrorResponse.class).getErrors();
                                    if (context != null)
                                        CustomDialog.getInstance().ErrorDialog(context, errors[0]);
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
                    progrssBarHandler.hide();
                    // A transport failure only hides the progress bar and logs; fileGlobal keeps
                    // its file, so the next save sends it again.
                    Log.e("Chevalier", "on update profile Failure" + t.getMessage());
                }
            });
        } else {
            // The same course choice as in the multipart branch, here as a plain String for this
            // call.
            String courseIds;
            if (!TextUtils.isEmpty(selectCourseId)) {
                courseIds = selectCourseId;
            } else {
                courseIds = profileResponse1.getUser().getCourse() != null ? profileResponse1.getUser().getCourse().getPublicId() : "";
            }
            // Without a new picture, the stored profile image URL is sent along with the text
            // fields.
            WebService.getInstance().updateUserProfileWithoutImageAPICall(Preferences.getInstance().getPrefValue("pref_token"), profileResponse1.getUser().getProfileImage(), etName.getText().toString(), etEmail.getText().toString(), courseIds, txtPhone.getText().toString(), Preferences.getInstance().getPrefValue("pref_user_country"),

                    Preferences.getInstance().getPrefValue("pref_user_college"), Preferences.getInstance().getPrefValue("pref_user_year"), profileResponse1.getUser().getPublicId()).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    progrssBarHandler.hide();
                    boolean status = response.isSuccessful() && response.body() != null && response
                            .code() == Constants.STATUS_CODE_200;
                    if (status) {
                        // The reply is handled exactly as in the multipart branch.
                        setUserData(response.body(), "update");
                    } else {
                        if (response.code() == 401) {
                            Constants.getInstance().gotoLoginScreen(context);
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            finish();
                        } else {
                            try {
                                String[] errors = null;
                                if (response.errorBody() != null) {
                                    Gson gson = new Gson();
                                    errors = gson.fromJson(response.errorBody().charStream(), ErrorResponse.class).getErrors();
                                    if (context != null)
                                        CustomDialog.getInstance().ErrorDialog(context, errors[0]);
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
                    progrssBarHandler.hide();
                    // As in the other branches, the failure is only logged.
                    Log.e("Chevalier", "on update profile Failure" + t.getMessage());
                }
            });
        }

    }

    private void showPopUp() {
        // The dialog's choice "0" opens the camera, "Cancel" does nothing, and any other value
        // opens the gallery.
        CustomDialog.getInstance().ImageCaptureDialog(context, choice -> {
            if (!choice.equalsIgnoreCase("Cancel")) {
                if (choice.equalsIgnoreCase("0")) openCameraIntent();
                else openGalleryIntent();
            }
        }, "Select via", "Camera", "Gallery");
    }

    private void openCameraIntent() {
        Intent pictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Proceeds only when some app handles image capture; with no such app, or when the file
        // cannot be created, nothing happens.
        if (pictureIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
            }
            if (photoFile != null) {
                // The camera app receives a content Uri from FileProvider with this authority and
                // writes the photo into the file created above.
                Uri photoURI = FileProvider.getUriForFile(this, "com.zaldator.provider", photoFile);
                pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(pictureIntent, Constants.PICK_FROM_CAMERA);
            }
        }

    }

    private File createImageFile() throws IOException {
        // The name is "IMG_" plus the current milliseconds; createTempFile adds a random part and
        // ".jpg", so calls in the same millisecond still get distinct files.
        String imageFileName = "IMG_" + String.valueOf(System.currentTimeMillis()) + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(imageFileName, ".jpg", storageDir);
        // onActivityResult reads this path instead of the result Intent to find the photo.
        imageFilePath = image.getAbsolutePath();
        return image;
    }

    private void openGalleryIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, Constants.PICK_FROM_FILE_NORMAL);
    }

    /**
     * Compresses the chosen picture off the main thread, then on the main thread stores the result
     * in fileGlobal for the next save and shows it in ivProfile.
     */
    class ImageCompressionAsyncTask extends AsyncTask<String, Void, String> {
        Uri  compressUri = null;
        Context mContext;

        ImageCompressionAsyncTask(Context context) {
            mContext = context;
        }

        @Override
        protected String doInBackground(String... params) {
            // Receives the Uri string from onActivityResult; the returned string is used as a file
            // path in onPostExecute.
            return SiliCompressor.with(mContext).compress(params[0]);
        }

        @Override
        protected void onPostExecute(String imagePath) {
            File imageFile = new File(imagePath);
            // Set before decoding, so the upload uses the compressed file even if showing the
            // preview fails.
            fileGlobal = imageFile;

            compressUri = Uri.fromFile(imageFile);
            try {
                // Decodes the whole compressed file from its file Uri for the preview; an
                // IOException only leaves the old picture shown.
                Bitmap imageBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), compressUri);
                ivProfile.setImageBitmap(imageBitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in onCreate; unregistering before super stops callbacks to a
        // destroyed activity.
        this.unregisterReceiver(networkStateReceiver);
        super.onDestroy();
    }
}
