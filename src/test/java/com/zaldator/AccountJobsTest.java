/*
 * Drives the app's account, settings and home features end to end under Robolectric. The tests
 * launch activities, type into fields, click, follow started activities and check toasts, dialogs,
 * views and the server's Store records. All tests share one server, so seedUser makes a distinct
 * user for each test, and assertions read that user's record after the app's requests. Local
 * helpers cover reflection, popups, dialogs and recycler rows. Launching, following and waiting
 * come from AppTestBase.
 */
package com.zaldator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hbb20.CountryCodePicker;
import com.zaldator.adapter.SelectCourseAdapter;
import com.zaldator.model_resposne.CoursesResponse;
import com.zaldator.activity.BlogViewActivity;
import com.zaldator.activity.ChangePasswordActivity;
import com.zaldator.activity.ContactUsActivity;
import com.zaldator.activity.FAQActivity;
import com.zaldator.activity.ForgetPasswordActivity;
import com.zaldator.activity.GraduationDetailsActivity;
import com.zaldator.activity.HomeActivity;
import com.zaldator.activity.LoginActivity;
import com.zaldator.activity.LoginDashBoardActivity;
import com.zaldator.activity.MobileNumberActivity;
import com.zaldator.activity.NotificationActivity;
import com.zaldator.activity.ProfileActivity;
import com.zaldator.activity.SelectCoursesActivity;
import com.zaldator.activity.SettingsActivity;
import com.zaldator.activity.ShowSingleQuestionSolutionActivity;
import com.zaldator.activity.SignUpActivity;
import com.zaldator.activity.SplashActivity;
import com.zaldator.activity.TermConditionActivity;
import com.zaldator.activity.VerificationMobileActivity;
import com.zaldator.activity.ViewPremiumPlanActivity;
import com.zaldator.stubserver.Store;
import com.zaldator.stubserver.User;
import com.zaldator.utils.NetworkStateReceiver;
import com.zaldator.utils.Preferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

/** The account and home jobs, each driven through the app's own screens against the replacement server. */
public class AccountJobsTest extends AppTestBase {
    /**
     * Every seeded user gets this seven-character password; it passes the app's length check,
     * which rejects five characters such as "abc12" below.
     */
    private static final String PASSWORD = "secret9";
    /**
     * Bumped by seedUser, so usernames differ even when two calls read the same nanoTime.
     */
    private static int seq;

    // ---- helpers ----

    /** A fresh account on the server (tests share one server, so each job uses its own user). */
    private static User seedUser(boolean verified, String coursePublicId) {
        User u = new User();
        int n = ++seq;
        // For example n = 3 and nanoTime ending in 48213 give "acct3x48213"; the email reuses that
        // name, so both stay unique per call.
        u.username = "acct" + n + "x" + System.nanoTime() % 100000;
        u.email = u.username + "@example.com";
        u.password = PASSWORD;
        // Verified users get "9171" plus eight clock digits, e.g. 1234567 padded by %08d to
        // "01234567" gives "917101234567"; unverified users get an empty number. The leading "91"
        // matches the India code, and the phone tests strip it with substring(2) before typing.
        u.phoneNumber = verified ? "9171" + String.format("%08d", (System.nanoTime() / 1000) % 100000000) : "";
        u.phoneVerified = verified;
        u.coursePublicId = coursePublicId;
        u.planPublicId = "plan-1";
        // The object returned by addUser is what callers keep and inspect, not necessarily the u
        // built here.
        return server.store().addUser(u);
    }

    private static Store store() {
        return server.store();
    }

    /** Logs in through LoginActivity and follows the app to its home screen. */
    private static HomeActivity loginToHome(User u) {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.et_username, u.username);
        type(login, R.id.et_password, u.password);
        click(login, R.id.btn_login);
        HomeActivity home = follow(login, HomeActivity.class);
        // Home counts as ready only once the suggested-question text is filled, so the tests read
        // home views after its data has loaded.
        waitFor(() -> !text(home, R.id.tv_suggested_question).isEmpty());
        return home;
    }

    private static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static void waitForToast(String text) {
        waitFor(() -> text.equals(lastToast()));
    }

    /** Waits until a recycler view shows its rows and returns row i. */
    private static View row(Activity a, int recyclerId, int i) {
        RecyclerView rv = a.findViewById(recyclerId);
        // Waits for an adapter and for more than i children; getChildAt counts only laid-out rows,
        // so a row beyond those on screen never appears here.
        waitFor(() -> rv.getAdapter() != null && rv.getChildCount() > i);
        return rv.getChildAt(i);
    }

    private static boolean hasBackground(View v, int drawableId) {
        Drawable bg = v.getBackground();
        Drawable expected = ContextCompat.getDrawable(v.getContext(), drawableId);
        // Drawables loaded from one resource share a ConstantState, so comparing them by identity
        // shows whether the background came from drawableId.
        return bg != null && expected != null && bg.getConstantState() == expected.getConstantState();
    }

    private static void pickFromPopup(int position) {
        // Reads the most recently shown popup from the application shadow; an older popup still
        // open is ignored.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup", popup);
        ListView list = findList(popup.getContentView());
        assertNotNull("no list in popup", list);
        // performItemClick with a null view fires the list's item listener for that position, as a
        // tap would, passing the adapter's id.
        list.performItemClick(null, position, list.getAdapter().getItemId(position));
        idle();
    }

    private static ListView findList(View v) {
        // Depth-first search that returns the first ListView found in the subtree, or null if
        // there is none.
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * which is an AlertDialog button constant such as BUTTON_POSITIVE; the cast fails if the
     * latest dialog is not an AlertDialog.
     */
    private static void clickDialogButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        idle();
    }

    /** Selects India in a country picker, as a user does before typing a 10-digit number. */
    private static void pickIndia(Activity a) {
        ((CountryCodePicker) a.findViewById(R.id.ccp)).setCountryForPhoneCode(91);
    }

    private static Object field(Object target, String name) throws Exception {
        // getDeclaredField looks only at the runtime class itself, so a field inherited from a
        // superclass throws NoSuchFieldException.
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(target);
    }

    /** Whether the profile screen holds a compressed photo for its next save. */
    private static boolean photoReady(ProfileActivity profile) {
        try {
            // Reflection's checked exceptions become an AssertionError, so this fits in a waitFor
            // lambda, and a renamed field fails the test at once.
            return field(profile, "fileGlobal") != null;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    // ---- start ----

    @Test
    public void startLeadsLoggedInUserThroughHome() {
        // (a logged-out start is LauncherTest's)
        User u = seedUser(true, "course-2");
        // Logs in first so the app holds a session. The watched count is then seeded, and a fresh
        // splash must bring home up showing "1" for the one video.
        loginToHome(u);
        store().longs(u, Store.VIDEOS_WATCHED).put("vid-1", 120L);
        HomeActivity home = follow(launch(SplashActivity.class), HomeActivity.class);
        assertEquals("1", text(home, R.id.tv_video_watched));
    }

    // ---- login with username/email ----

    @Test
    public void loginChecksInputsThenOpensHome() {
        User u = seedUser(true, "course-2");
        LoginActivity login = launch(LoginActivity.class);
        // Each click checks one more rule in order: empty username, empty password, a
        // five-character password, then a wrong password that reaches the server and comes back as
        // a dialog.
        click(login, R.id.btn_login);
        assertEquals(str(R.string.valid_username_email), lastToast());
        type(login, R.id.et_username, u.email);
        click(login, R.id.btn_login);
        assertEquals(str(R.string.null_password), lastToast());
        type(login, R.id.et_password, "abc12");
        click(login, R.id.btn_login);
        assertEquals(str(R.string.valid_password), lastToast());
        type(login, R.id.et_password, "wrong-password");
        click(login, R.id.btn_login);
        waitForDialog("These credentials do not match our records.");

        // This login uses the email where loginToHome uses the username, so both identifiers are
        // exercised.
        type(login, R.id.et_password, PASSWORD);
        click(login, R.id.btn_login);
        HomeActivity home = follow(login, HomeActivity.class);
        assertEquals(u.username, text(home, R.id.txt_name));
        // course-2 shows as "neet", as the sign-up and course tests also assert.
        assertEquals("neet", text(home, R.id.txt_course));
    }

    // ---- login with a phone number ----

    @Test
    public void phoneLoginSendsOtpAndOpensHome() {
        User u = seedUser(true, "course-2");
        LoginDashBoardActivity choice = launch(LoginDashBoardActivity.class);
        click(choice, R.id.btn_login_number);
        MobileNumberActivity mobile = follow(choice, MobileNumberActivity.class);
        pickIndia(mobile);
        // Five digits fail the mobile-number check before any request is made.
        type(mobile, R.id.et_phone_number, "98765");
        click(mobile, R.id.btn_next);
        assertEquals(str(R.string.valid_mobile_number), lastToast());

        // substring(2) drops "91" from the seeded "9171...", leaving the ten digits the India
        // picker expects.
        type(mobile, R.id.et_phone_number, u.phoneNumber.substring(2));
        click(mobile, R.id.btn_next);
        HomeActivity home = follow(mobile, HomeActivity.class);
        assertEquals(u.username, text(home, R.id.txt_name));
        // The server recorded an OTP under the full number, country code included.
        assertNotNull(store().lastOtp(u.phoneNumber));
    }

    // ---- sign up ----

    @Test
    public void signUpVerifiesPhoneSetsProfileAndCourseThenOpensHome() {
        // With nobody logged in, the splash is expected to lead to the login choice screen.
        LoginDashBoardActivity choice = follow(launch(SplashActivity.class), LoginDashBoardActivity.class);
        click(choice, R.id.btn_signup);
        SignUpActivity signUp = follow(choice, SignUpActivity.class);
        String name = "fresh" + System.nanoTime() % 100000;
        type(signUp, R.id.et_username, name);
        type(signUp, R.id.et_email, name + "@example.com");
        // The assertion below expects the space in "pass word1" to be dropped, so the server
        // stores "password1".
        type(signUp, R.id.et_password, "pass word1");
        click(signUp, R.id.btn_signup);
        VerificationMobileActivity verify = follow(signUp, VerificationMobileActivity.class);
        User u = store().userByEmail(name + "@example.com");
        assertEquals("password1", u.password);

        // "98" plus eight clock digits makes a ten-digit number that differs from the seeded ones,
        // whose typed part starts "71".
        String digits = "98" + String.format("%08d", System.nanoTime() % 100000000);
        pickIndia(verify);
        type(verify, R.id.et_phone_number, digits);
        click(verify, R.id.btn_next);
        waitFor(() -> verify.findViewById(R.id.ll_otp).getVisibility() == View.VISIBLE);
        // The OTP panel appears only after the send request returns; the code is read back from
        // the store under "91" plus the digits.
        type(verify, R.id.et_otp, store().lastOtp("91" + digits));
        click(verify, R.id.btn_verify);
        ProfileActivity profile = follow(verify, ProfileActivity.class);
        assertTrue(u.phoneVerified);
        // The profile shows the number with a leading space and plus sign, e.g. " +919812345678".
        waitFor(() -> text(profile, R.id.txt_phone).equals(" +91" + digits));

        // Saving before a course is chosen is refused with a toast.
        click(profile, R.id.tv_save);
        assertEquals("Please first select Your course then save.", lastToast());
        click(profile, R.id.tv_select_courses);
        SelectCoursesActivity courses = follow(profile, SelectCoursesActivity.class);
        // Row 1 is course-2; checking it posts the choice at once, before any save, as the wait on
        // u.coursePublicId shows.
        row(courses, R.id.rv_select_course, 1).findViewById(R.id.rb_course).performClick();
        waitFor(() -> "course-2".equals(u.coursePublicId));
        // The profile screen does not receive the course screen's result by itself, so
        // receiveResult hands it over before the course name is read.
        courses.onBackPressed();
        shadowOf(profile).receiveResult(courses.getIntent(), shadowOf(courses).getResultCode(), shadowOf(courses).getResultIntent());
        assertEquals("neet", text(profile, R.id.tv_select_courses));

        click(profile, R.id.tv_save);
        HomeActivity home = follow(profile, HomeActivity.class);
        assertEquals(name, text(home, R.id.txt_name));
        assertEquals("neet", text(home, R.id.txt_course));
    }

    @Test
    public void signUpRulesAndTakenEmail() {
        // The existing user's email makes the last step fail at the server rather than in the
        // form.
        User existing = seedUser(true, "course-2");
        SignUpActivity signUp = launch(SignUpActivity.class);
        click(signUp, R.id.btn_signup);
        assertEquals(str(R.string.valid_username), lastToast());
        type(signUp, R.id.et_username, "someone");
        click(signUp, R.id.btn_signup);
        assertEquals(str(R.string.valid_null_email), lastToast());
        // An address without "@" fails the format check before the password is looked at.
        type(signUp, R.id.et_email, "someone.example.com");
        click(signUp, R.id.btn_signup);
        assertEquals(str(R.string.valid_email_address), lastToast());
        type(signUp, R.id.et_email, existing.email);
        // Five characters fail locally; six pass and go to the server, which reports the taken
        // email.
        type(signUp, R.id.et_password, "12345");
        click(signUp, R.id.btn_signup);
        assertEquals(str(R.string.valid_password), lastToast());
        type(signUp, R.id.et_password, "123456");
        click(signUp, R.id.btn_signup);
        waitForDialog("The email has already been taken.");
        // No activity was started, so the taken email keeps the user on sign-up.
        assertNull(shadowOf(signUp).getNextStartedActivity());
    }

    // ---- Facebook ----

    @Test
    public void facebookStartsSdkLoginAndRegistersWithItsToken() throws Exception {
        LoginDashBoardActivity choice = launch(LoginDashBoardActivity.class);
        click(choice, R.id.ll_facebook);
        Intent fb = shadowOf(choice).getNextStartedActivity();
        // Only the started intent and the callback manager are checked; the SDK's login activity
        // itself is not run.
        assertEquals("com.facebook.FacebookActivity", fb.getComponent().getClassName());
        assertNotNull(field(choice, "callbackManager"));

        // Facebook's service is out of reach here: what its Graph answer hands over is set, then the app goes on.
        String name = "fbuser" + System.nanoTime() % 100000;
        setField(choice, "fbUserName", name);
        setField(choice, "fbUserEmail", name + "@example.com");
        setField(choice, "fbUserToken", "fb-token-" + name);
        // callSignUpAPI is private and reached by reflection; renaming it breaks this test with
        // NoSuchMethodException.
        Method signUp = LoginDashBoardActivity.class.getDeclaredMethod("callSignUpAPI");
        signUp.setAccessible(true);
        signUp.invoke(choice);
        VerificationMobileActivity verify = follow(choice, VerificationMobileActivity.class);
        // After social sign-up, verification opens with comeFrom set to "login".
        assertEquals("login", verify.getIntent().getStringExtra("comeFrom"));
        User u = store().userByEmail(name + "@example.com");
        assertEquals(name, u.username);
        assertTrue(Preferences.getInstance().getLoginStatus());

        // A returning Facebook user comes through register again and is logged in.
        LoginDashBoardActivity again = launch(LoginDashBoardActivity.class);
        setField(again, "fbUserName", name);
        setField(again, "fbUserEmail", name + "@example.com");
        setField(again, "fbUserToken", "fb-token-" + name);
        signUp.invoke(again);
        follow(again, VerificationMobileActivity.class);
        // Registering the same email again must not add a user: exactly one record matches.
        assertEquals(1, store().users.stream().filter(x -> x.email.equals(name + "@example.com")).count());
    }

    /**
     * Like field(), this sees only fields declared on the runtime class.
     */
    private static void setField(Object target, String name, Object value) throws Exception {
        Field f = target.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(target, value);
    }

    // ---- verify a mobile number ----

    @Test
    public void verifyMobileAfterLoginAndAfterPhoneChangeInProfile() {
        // An unverified user with an empty phone is sent to verification after login instead of
        // home.
        User u = seedUser(false, "course-2");
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.et_username, u.username);
        type(login, R.id.et_password, PASSWORD);
        click(login, R.id.btn_login);
        VerificationMobileActivity verify = follow(login, VerificationMobileActivity.class);
        String digits = "97" + String.format("%08d", System.nanoTime() % 100000000);
        pickIndia(verify);
        // Next with no number shows the empty-mobile toast.
        click(verify, R.id.btn_next);
        assertEquals(str(R.string.valid_null_mobile), lastToast());
        type(verify, R.id.et_phone_number, digits);
        click(verify, R.id.btn_next);
        waitFor(() -> verify.findViewById(R.id.ll_otp).getVisibility() == View.VISIBLE);
        // Picks a code certain to differ from the real one: "111111" if the real OTP is "000000",
        // otherwise "000000".
        type(verify, R.id.et_otp, "000000".equals(store().lastOtp("91" + digits)) ? "111111" : "000000");
        click(verify, R.id.btn_verify);
        waitForDialog("The OTP is invalid or has expired.");
        // Resending issues a new OTP, which lastOtp then returns for the correct entry.
        click(verify, R.id.tv_resend_otp);
        waitForToast("OTP has been sent again.");
        type(verify, R.id.et_otp, store().lastOtp("91" + digits));
        click(verify, R.id.btn_verify);
        HomeActivity home = follow(verify, HomeActivity.class);
        assertTrue(u.phoneVerified);

        click(home, R.id.rl_profile);
        ProfileActivity profile = follow(home, ProfileActivity.class);
        waitFor(() -> text(profile, R.id.txt_phone).equals(" +91" + digits));
        click(profile, R.id.txt_phone);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Keeps the last eight digits with prefix 96, e.g. "9712345678" becomes "9612345678", so
        // the number changes but stays ten digits.
        String changed = "96" + digits.substring(2);
        ((android.widget.TextView) dialog.findViewById(R.id.et_phone)).setText(changed);
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals(" +91" + changed, text(profile, R.id.txt_phone));
        // Saving a changed number clears phoneVerified and opens verification with the OTP panel
        // shown; the test types the OTP without pressing next, so one was already issued for the
        // new number.
        click(profile, R.id.tv_save);
        VerificationMobileActivity again = follow(profile, VerificationMobileActivity.class);
        assertEquals("Profile", again.getIntent().getStringExtra("comeFrom"));
        assertFalse(u.phoneVerified);
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_otp).getVisibility());
        type(again, R.id.et_otp, store().lastOtp("91" + changed));
        click(again, R.id.btn_verify);
        // Verification started from the profile finishes the screen instead of opening home; the
        // stored number then carries the 91 prefix.
        waitFor(again::isFinishing);
        assertTrue(u.phoneVerified);
        assertEquals("91" + changed, u.phoneNumber);
    }

    // ---- forgot / reset password ----

    @Test
    public void forgotPasswordSendsOtpAndResetsPassword() {
        User u = seedUser(true, "course-2");
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.tv_forgot_password);
        ForgetPasswordActivity forgot = follow(login, ForgetPasswordActivity.class);
        click(forgot, R.id.btn_forgot_password);
        assertEquals(str(R.string.valid_null_email), lastToast());
        type(forgot, R.id.et_forget_email, u.email);
        click(forgot, R.id.btn_forgot_password);
        // Once the server answers, the OTP request swaps the forgot form for the reset form.
        waitFor(() -> forgot.findViewById(R.id.ll_reset_password).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, forgot.findViewById(R.id.ll_forgot_password).getVisibility());

        type(forgot, R.id.et_reset_email, u.email);
        type(forgot, R.id.et_new_password, "newpass1");
        // Mismatched new and confirm passwords are caught first, then a missing OTP.
        type(forgot, R.id.et_confirm_psw, "newpass2");
        click(forgot, R.id.btn_reset_password);
        assertEquals("Please enter same password.", lastToast());
        type(forgot, R.id.et_confirm_psw, "newpass1");
        click(forgot, R.id.btn_reset_password);
        assertEquals("Please enter otp which send your email.", lastToast());
        // The reset OTP is looked up by email, not by phone.
        type(forgot, R.id.et_otp, store().lastOtp(u.email));
        click(forgot, R.id.btn_reset_password);
        // Success returns to login with a toast, and the stored password is replaced.
        follow(forgot, LoginActivity.class);
        assertEquals("Password change successfully.", lastToast());
        assertEquals("newpass1", u.password);
    }

    // ---- profile with a gallery photo ----

    @Test
    public void profileEditUploadsGalleryPhoto() throws Exception {
        User u = seedUser(true, "course-2");
        HomeActivity home = loginToHome(u);
        click(home, R.id.rl_profile);
        ProfileActivity profile = follow(home, ProfileActivity.class);
        waitFor(() -> text(profile, R.id.et_name).equals(u.username));

        click(profile, R.id.iv_profile);
        // The first tap asks for both storage permissions, write then read, in that order.
        ShadowActivity.PermissionsRequest asked = shadowOf(profile).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE),
                Arrays.asList(asked.requestedPermissions));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // The grant is passed to onRequestPermissionsResult directly; the chooser dialog it leads
        // to offers gallery or camera.
        profile.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.mGalleryLinearLayout).performClick();
        idle();
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        File photo = File.createTempFile("gallery", ".png");
        // A blank 1600 by 1200 PNG written to a temp file is returned as the gallery result.
        ImageIO.write(new BufferedImage(1600, 1200, BufferedImage.TYPE_INT_RGB), "png", photo);
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The picked image is handled asynchronously, so the test waits until the private
        // fileGlobal holds the file for upload.
        waitFor(() -> photoReady(profile));

        String newName = u.username + "b";
        type(profile, R.id.et_name, newName);
        click(profile, R.id.tv_save);
        waitForDialog("Profile updated successfully.");
        assertEquals(newName, u.username);
        // The stored path starts with "{files}/", and the rest names an upload the store holds
        // with non-empty bytes.
        assertTrue(u.profileImage.startsWith("{files}/"));
        assertTrue(store().upload(u.profileImage.substring("{files}/".length())).length > 0);
        // Saving the profile leaves the course unchanged.
        assertEquals("course-2", u.coursePublicId);

        // a camera photo that arrives after the screen was made anew, saved for an account the
        // server now holds without a course
        String galleryImage = u.profileImage;
        // The server user now has no course; the wait below confirms the fetched profile stored on
        // the phone has a null course.
        u.coursePublicId = "";
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "Camera";
        // Registers an activity for ACTION_IMAGE_CAPTURE so the camera intent resolves when the
        // camera option is tapped.
        shadowOf(profile.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        ActivityController<ProfileActivity> again = Robolectric.buildActivity(ProfileActivity.class, profile.getIntent()).setup();
        waitFor(() -> Preferences.getInstance().getProfileObject().getUser().getCourse() == null);
        click(again.get(), R.id.iv_profile);
        ShadowDialog.getLatestDialog().findViewById(R.id.mCameraLinearLayout).performClick();
        Intent capture = shadowOf(again.get()).getNextStartedActivityForResult().intent;
        // The camera result is read from imageFilePath, so an 800 by 600 JPEG is written to that
        // path directly.
        ImageIO.write(new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB), "jpg", new File((String) field(again.get(), "imageFilePath")));
        // recreate() makes a new activity before the result arrives, so the photo is found only if
        // the path survives recreation.
        again.recreate();
        shadowOf(again.get()).receiveResult(capture, Activity.RESULT_OK, new Intent());
        waitFor(() -> photoReady(again.get()));
        // Dismisses the latest dialog before the save click.
        ShadowDialog.getLatestDialog().dismiss();
        click(again.get(), R.id.tv_save);
        waitForDialog("Profile updated successfully.");
        // The camera upload replaces the gallery image path.
        assertNotEquals(galleryImage, u.profileImage);
    }

    // ---- course, then graduation details ----

    @Test
    public void choosingPgLeadsThroughGraduationDetails() {
        User u = seedUser(true, "course-2");
        HomeActivity home = loginToHome(u);
        click(home, R.id.rl_profile);
        ProfileActivity profile = follow(home, ProfileActivity.class);
        click(profile, R.id.tv_select_courses);
        SelectCoursesActivity courses = follow(profile, SelectCoursesActivity.class);
        // Row 1 ("neet", course-2) starts checked, and the graduation panel is hidden.
        View neet = row(courses, R.id.rv_select_course, 1);
        assertTrue(((android.widget.RadioButton) neet.findViewById(R.id.rb_course)).isChecked());
        assertEquals(View.GONE, courses.findViewById(R.id.rl_graduation_details).getVisibility());

        // Row 0 is "pg"; checking it unchecks neet, stores pg in the profile and shows the
        // graduation panel.
        row(courses, R.id.rv_select_course, 0).findViewById(R.id.rb_course).performClick();
        waitFor(() -> "pg".equals(Preferences.getInstance().getProfileObject().getUser().getCourse().getCourseName()));
        assertFalse(((android.widget.RadioButton) neet.findViewById(R.id.rb_course)).isChecked());
        assertEquals(View.VISIBLE, courses.findViewById(R.id.rl_graduation_details).getVisibility());
        click(courses, R.id.btn_next);
        assertEquals("Please select graduation from.", lastToast());
        // Choosing India makes the next screen ask for a state instead of a country.
        click(courses, R.id.rb_india);
        click(courses, R.id.btn_next);
        GraduationDetailsActivity grad = follow(courses, GraduationDetailsActivity.class);
        // The course choice reached the server as course-1 before any details are saved.
        assertEquals("course-1", u.coursePublicId);
        assertEquals(str(R.string.enter_your_state), text(grad, R.id.tv_country));

        // Saving with no state is refused; college and year are then filled along with the state.
        click(grad, R.id.btn_save);
        assertEquals("Please Write your Country or state.", lastToast());
        type(grad, R.id.et_select_country, "Kerala");
        type(grad, R.id.et_college, "Medical College");
        type(grad, R.id.et_year, "2021");
        click(grad, R.id.btn_save);
        follow(grad, HomeActivity.class);
        assertEquals("Kerala", u.state);
        assertEquals("Medical College", u.college);
        assertEquals("2021", u.year);
        assertEquals("course-1", u.coursePublicId);
    }

    @Test
    public void courseChosenBeforeAnyProfileIsStoredGoesBack() {
        // An empty course id seeds a user with no course.
        User u = seedUser(true, "");
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.et_username, u.username);
        type(login, R.id.et_password, u.password);
        click(login, R.id.btn_login);
        // the profile screen (whose fetch stores the profile) has not answered yet
        Intent profile = waitForNext(login);
        // No profile is stored yet, which is the case under test.
        assertNull(Preferences.getInstance().getProfileObject());
        // The course screen gets the profile intent's extras under its own class, with comeFrom
        // set to "profile".
        SelectCoursesActivity courses = launch(SelectCoursesActivity.class,
                new Intent(profile).setClass(login, SelectCoursesActivity.class).putExtra("comeFrom", "profile"));
        row(courses, R.id.rv_select_course, 1).findViewById(R.id.rb_course).performClick();
        waitFor(() -> "course-2".equals(u.coursePublicId));
        // Replies still under way, including the late profile fetch, are let through before going
        // back.
        takeRepliesUnderWay();
        courses.onBackPressed();
        // Going back returns the chosen course's name in the "course" extra even though no profile
        // existed when it was picked.
        assertEquals("neet", shadowOf(courses).getResultIntent().getStringExtra("course"));
    }

    @Test
    public void choosingAnotherCoursePostsOnlyTheCheckedRow() {
        // Two courses are parsed with Gson, so the adapter runs without the server.
        List<CoursesResponse.Datum> courses = new Gson().fromJson(
                "[{\"public_id\":\"c-a\",\"course_name\":\"a\"},{\"public_id\":\"c-b\",\"course_name\":\"b\"}]",
                new TypeToken<List<CoursesResponse.Datum>>() {}.getType());
        List<String> posted = new ArrayList<>();
        AppCompatActivity host = launch(AppCompatActivity.class);
        RecyclerView rv = new RecyclerView(host);
        rv.setLayoutManager(new LinearLayoutManager(host));
        // The callback records the public id of each course the adapter posts.
        rv.setAdapter(new SelectCourseAdapter(host, courses, d -> posted.add(d.getPublicId())));
        host.setContentView(rv);
        idle();
        rv.getChildAt(0).findViewById(R.id.rb_course).performClick();
        rv.getChildAt(1).findViewById(R.id.rb_course).performClick();
        // Each click posts only its own row: the list is exactly c-a then c-b, with c-a not posted
        // again when c-b is checked.
        assertEquals(Arrays.asList("c-a", "c-b"), posted);
    }

    // ---- change password ----

    @Test
    public void changePasswordChecksInputsAndSignsOut() {
        User u = seedUser(true, "course-2");
        HomeActivity home = loginToHome(u);
        click(home, R.id.tv_settings);
        SettingsActivity settings = follow(home, SettingsActivity.class);
        click(settings, R.id.ll_change_password);
        ChangePasswordActivity change = follow(settings, ChangePasswordActivity.class);
        // Validation order: empty old password, then new and confirm that differ, then a wrong old
        // password that the server rejects with a dialog.
        click(change, R.id.btn_change_password);
        assertEquals(str(R.string.null_old_password), lastToast());
        type(change, R.id.et_old_psw, "wrong-old");
        type(change, R.id.et_new_psw, "newpass1");
        type(change, R.id.et_confirm_psw, "newpass2");
        click(change, R.id.btn_change_password);
        assertEquals(str(R.string.equal_password), lastToast());
        type(change, R.id.et_confirm_psw, "newpass1");
        click(change, R.id.btn_change_password);
        waitForDialog("The current password is incorrect.");

        type(change, R.id.et_old_psw, PASSWORD);
        click(change, R.id.btn_change_password);
        // Success signs the user out and returns to login.
        follow(change, LoginActivity.class);
        assertEquals("Password change successfully.", lastToast());
        assertEquals("newpass1", u.password);
        assertFalse(Preferences.getInstance().getLoginStatus());
    }

    // ---- log out; log out other devices ----

    @Test
    public void logoutAndLogoutOfOtherDevices() {
        User u = seedUser(true, "course-2");
        // A second token issued for the same user before login is the other device's session.
        String otherDevice = store().newToken(u);
        HomeActivity home = loginToHome(u);
        String token = Preferences.getInstance().getPrefValue("pref_token");
        click(home, R.id.tv_settings);
        SettingsActivity settings = follow(home, SettingsActivity.class);
        // Confirming revokes otherDevice's token while this phone's token still resolves to u.
        click(settings, R.id.ll_logout_from_second_device);
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        waitForToast("logout successfully from second device.");
        assertNull(store().userForToken(otherDevice));
        assertEquals(u, store().userForToken(token));

        // This phone, signed out the same way from another one: its next call gets 401.
        store().revokeOthers(u, store().newToken(u));
        // The splash's first call gets a 401, so it lands on login with the toast and the login
        // flag cleared.
        follow(launch(SplashActivity.class), LoginActivity.class);
        assertEquals("You are logged out from Second device.", lastToast());
        assertFalse(Preferences.getInstance().getLoginStatus());

        home = loginToHome(u);
        token = Preferences.getInstance().getPrefValue("pref_token");
        click(home, R.id.tv_settings);
        settings = follow(home, SettingsActivity.class);
        // Plain logout revokes this phone's own token and clears the login flag.
        click(settings, R.id.ll_logout);
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        follow(settings, LoginActivity.class);
        assertNull(store().userForToken(token));
        assertFalse(Preferences.getInstance().getLoginStatus());
    }

    // ---- settings kept on the phone ----

    @Test
    public void settingsKeepThemeFontAndTimer() {
        HomeActivity home = loginToHome(seedUser(true, "course-2"));
        click(home, R.id.tv_settings);
        SettingsActivity settings = follow(home, SettingsActivity.class);
        // Defaults are Normal theme, Medium font and the timer on.
        assertEquals("Normal", text(settings, R.id.txt_theme));
        assertEquals("Medium", text(settings, R.id.txt_font));
        assertTrue(((android.widget.Switch) settings.findViewById(R.id.switch_timer)).isChecked());

        click(settings, R.id.txt_theme);
        // Popup position 1 sets Dark, position 0 of the font popup sets Small, and the switch
        // turns the timer off, all stored in preferences.
        pickFromPopup(1);
        click(settings, R.id.iv_font);
        pickFromPopup(0);
        click(settings, R.id.switch_timer);
        Preferences prefs = Preferences.getInstance();
        assertEquals("Dark", prefs.getPrefValue(prefs.PREF_THEME));
        assertEquals("Small", prefs.getPrefValue(prefs.PREF_FONT));
        assertFalse(prefs.getPrefTimer(prefs.PREF_TIMER));

        // Reopening from home reads the saved preferences back into the views.
        settings.finish();
        click(home, R.id.tv_settings);
        SettingsActivity reopened = follow(home, SettingsActivity.class);
        assertEquals("Dark", text(reopened, R.id.txt_theme));
        assertEquals("Small", text(reopened, R.id.txt_font));
        assertFalse(((android.widget.Switch) reopened.findViewById(R.id.switch_timer)).isChecked());
    }

    // ---- contact us ----

    @Test
    public void contactUsNeedsProblemAndMessage() {
        User u = seedUser(true, "course-2");
        HomeActivity home = loginToHome(u);
        click(home, R.id.tv_contact_us);
        ContactUsActivity contact = follow(home, ContactUsActivity.class);
        // Submit checks the problem first, then the message.
        click(contact, R.id.btn_submit);
        assertEquals(str(R.string.contact_problem), lastToast());
        click(contact, R.id.ll_problem);
        // Tapping the books entry in the problem dialog copies its text into tv_problem.
        android.widget.TextView books = ShadowDialog.getLatestDialog().findViewById(R.id.tv_books);
        books.performClick();
        idle();
        assertEquals(books.getText().toString(), text(contact, R.id.tv_problem));
        click(contact, R.id.btn_submit);
        assertEquals(str(R.string.valid_issue), lastToast());
        type(contact, R.id.et_issues, "The notes do not open.");
        click(contact, R.id.btn_submit);
        waitForToast("your issue is successfully loaded.");
        // The ticket lands in the user's "contact_tickets" state, with problem_type and message as
        // sent.
        java.util.List<java.util.Map<String, Object>> tickets = store().state(u, "contact_tickets", java.util.ArrayList::new);
        assertEquals(1, tickets.size());
        assertEquals(books.getText().toString(), tickets.get(0).get("problem_type"));
        assertEquals("The notes do not open.", tickets.get(0).get("message"));
    }

    // ---- FAQ ----

    @Test
    public void faqListExpandsAnAnswer() {
        HomeActivity home = loginToHome(seedUser(true, "course-2"));
        click(home, R.id.tv_faq);
        FAQActivity faq = follow(home, FAQActivity.class);
        // The first row's answer starts hidden.
        View first = row(faq, R.id.rv_faq, 0);
        assertEquals("How do I change my course?", ((android.widget.TextView) first.findViewById(R.id.item_title)).getText().toString());
        assertEquals(View.GONE, first.findViewById(R.id.sub_item).getVisibility());
        first.performClick();
        idle();
        // The row is fetched again after the click before its answer is checked.
        View shown = row(faq, R.id.rv_faq, 0);
        assertEquals(View.VISIBLE, shown.findViewById(R.id.sub_item).getVisibility());
        assertEquals("Open Profile, tap the course and choose another one.",
                ((android.widget.TextView) shown.findViewById(R.id.item_sub_title)).getText().toString());
    }

    @Test
    public void aClosedScreenLeavesNoNetworkReceiverRegistered() {
        ActivityController<FAQActivity> faq = Robolectric.buildActivity(FAQActivity.class).setup();
        // After pause, stop and destroy, no NetworkStateReceiver may remain registered with the
        // application.
        faq.pause().stop().destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .noneMatch(registered -> registered.broadcastReceiver instanceof NetworkStateReceiver));
    }

    // ---- home ----

    @Test
    public void homeShowsStatsQuestionOfTheDayAndBlogs() {
        User u = seedUser(true, "course-1");
        // Two watched videos and one completed test seed the stats shown as "2" and "1".
        store().longs(u, Store.VIDEOS_WATCHED).put("vid-1", 60L);
        store().longs(u, Store.VIDEOS_WATCHED).put("vid-2", 60L);
        store().set(u, Store.TESTS_COMPLETED).add("test-1");
        HomeActivity home = loginToHome(u);
        assertEquals("2", text(home, R.id.tv_video_watched));
        assertEquals("1", text(home, R.id.tv_test_completed));
        assertTrue(text(home, R.id.tv_qbank_completed).startsWith("0/"));
        assertEquals(View.GONE, home.findViewById(R.id.tv_see_explanation).getVisibility());

        // ll_mcq2 is the wrong answer: it takes the wrong-answer border, ll_mcq1 takes the
        // right-answer border, and the explanation link appears.
        click(home, R.id.ll_mcq2);
        assertTrue(hasBackground(home.findViewById(R.id.ll_mcq2), R.drawable.ronded_border_wrong_answer));
        assertTrue(hasBackground(home.findViewById(R.id.ll_mcq1), R.drawable.ronded_border_right_answer));
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_see_explanation).getVisibility());
        // The answer reaches the store as "qod-1-a2" under "qod-1".
        waitFor(() -> "qod-1-a2".equals(store().strings(u, Store.ANSWERS).get("qod-1")));
        // A second tap after answering changes nothing: mcq2 keeps its wrong border.
        click(home, R.id.ll_mcq1);
        assertTrue(hasBackground(home.findViewById(R.id.ll_mcq2), R.drawable.ronded_border_wrong_answer));

        click(home, R.id.tv_see_explanation);
        Intent explanation = shadowOf(home).getNextStartedActivity();
        assertEquals(ShowSingleQuestionSolutionActivity.class.getName(), explanation.getComponent().getClassName());
        // The explanation screen gets the question in its "question" extra, and that text includes
        // the chosen answer id.
        assertTrue(explanation.getStringExtra("question").contains("qod-1-a2"));

        row(home, R.id.rv_blog, 0).performClick();
        BlogViewActivity blog = follow(home, BlogViewActivity.class);
        WebView web = blog.findViewById(R.id.webview);
        // The first blog row opens a web view on the blog's HTML under /files/.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/files/blog-1.html"));
    }

    @Test
    public void repliesThatReachTheHomePageAfterItHasGoneChangeNothing() {
        User u = seedUser(true, "course-1");
        HomeActivity home = loginToHome(u);
        // the session ends elsewhere, so both replies below are 401s
        store().revokeOthers(u, store().newToken(u));
        Fragment page = home.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        // Clicking and removing the page happen while the test holds the store's monitor, so
        // server code that locks the same store cannot answer until the page is gone.
        synchronized (store()) {
            click(home, R.id.ll_mcq2);
            home.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        }
        // Home data is set to null before a second HomeActivity is built and torn down under the
        // same lock.
        Chevalier.getInstance().setHomeDataResponse(null);
        synchronized (store()) {
            Robolectric.buildActivity(HomeActivity.class).setup().pause().stop().destroy();
        }
        // After the late 401 replies are let through, nothing starts and the login flag stays set:
        // a reply reaching a page that is gone must not sign the user out.
        takeRepliesUnderWay();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertTrue(Preferences.getInstance().getLoginStatus());
    }

    // ---- drawer: notifications, premium plans, terms ----

    @Test
    public void drawerOpensNotificationsPlansAndTerms() {
        User u = seedUser(true, "course-2");
        HomeActivity home = loginToHome(u);
        click(home, R.id.iv_notification);
        follow(home, NotificationActivity.class);

        click(home, R.id.tv_view_premium_plan);
        ViewPremiumPlanActivity plans = follow(home, ViewPremiumPlanActivity.class);
        // Row 1 is the paid six-month plan priced 4999.
        View paid = row(plans, R.id.rv_list, 1);
        assertEquals("Premium 6 months", ((android.widget.TextView) paid.findViewById(R.id.txt_plan_name)).getText().toString());
        assertEquals("4999", ((android.widget.TextView) paid.findViewById(R.id.txt_plan_price)).getText().toString());
        // Tapping an unpaid plan shows a payment dialog and leaves the user's plan at plan-1.
        paid.performClick();
        waitForDialog("Payment required: this plan is unpaid.");
        assertEquals("plan-1", u.planPublicId);

        click(home, R.id.tv_terms_conditions);
        TermConditionActivity terms = follow(home, TermConditionActivity.class);
        // The terms screen is checked only for its toolbar.
        assertNotNull(terms.findViewById(R.id.toolbar));
    }
}
