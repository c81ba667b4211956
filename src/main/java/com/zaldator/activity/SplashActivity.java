/*
 * Routes the app at launch from stored login flags. A logged-in user with both the mobile-verified
 * and course-selected flags set gets home data fetched with the stored token; after a 3000 ms
 * delay the data goes onto the Chevalier singleton and HomeActivity opens. A logged-in user
 * missing either flag goes to LoginActivity in a fresh task, and a user who is not logged in
 * reaches LoginDashBoardActivity after a delay. The routing runs in onResume, so it is re-run each
 * time the screen returns to the foreground, and onPause cancels the pending not-logged-in
 * navigation.
 */
package com.zaldator.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zaldator.Chevalier;
import com.zaldator.R;
import com.zaldator.model_resposne.ErrorResponse;
import com.zaldator.model_resposne.HomeDataResponse;
import com.zaldator.utils.Constants;
import com.zaldator.utils.CustomDialog;
import com.zaldator.utils.Preferences;
import com.zaldator.webservices.WebService;
import com.google.gson.Gson;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity {
    /**
     * Holds this activity itself, set in onCreate, so the network callbacks below can build
     * intents and dialogs from it.
     */
    private Context context;
    /**
     * Only assigned in the not-logged-in branch; onPause checks it for null, so it stays null on
     * the logged-in paths.
     */
    private Handler splashHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        context = this;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because this runs on every resume and onPause removes the pending callback, leaving and
        // returning to the splash restarts the full 3000 ms wait.
        if (Preferences.getInstance().getLoginStatus()) {
            // Both flags must be true to load home data; if either is false, the user is sent back
            // into the login flow with comeFrom set to "splash".
            if (Preferences.getInstance().getPrefBoolean("pref_mobile_verify") && Preferences.getInstance().getPrefBoolean("pref_user_select_course")) {
                getHomeData();
            } else {
                Intent i = new Intent(context, LoginActivity.class).putExtra("comeFrom", "splash");
                i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // CLEAR_TASK only takes effect together with NEW_TASK; the pair empties the
                // existing task so Back from the login screen cannot return here.
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                finish();
            }
        } else {
            // When not logged in, the splash stays up for 3000 ms before the sign-in / sign-up choice opens.
            splashHandler = new Handler(Looper.myLooper());
            splashHandler.postDelayed(() -> {
                startActivity(new Intent(context, LoginDashBoardActivity.class));
                finish();
            }, 3000);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (splashHandler != null) {
            // A null token removes every pending callback and message on this handler, including
            // the delayed navigation posted in onResume.
            splashHandler.removeCallbacksAndMessages(null);
        }
    }

    private void getHomeData() {
        WebService.getInstance().getHomeDataAPICall(Preferences.getInstance().getPrefValue("pref_token")).enqueue(new Callback<HomeDataResponse>() {
            @Override
            public void onResponse(Call<HomeDataResponse> call, Response<HomeDataResponse> response) {
                // Success needs a 2xx response, a non-null body and a code equal to
                // Constants.STATUS_CODE_200; anything else falls through to the 401 or error
                // branches.
                boolean isSuccess = response.isSuccessful() && response.body() != null && response.code() == Constants.STATUS_CODE_200;
                if (isSuccess) {
                    goToHome(response.body());
                } else if (response.code() == 401) {
                    Constants.getInstance().gotoLoginScreen(context);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    finish();
                } else {
                    try {
                        if (response.errorBody() != null) {
                            // The error body is parsed as an ErrorResponse and its first error
                            // string is shown. A null or empty errors array throws, and the catch
                            // below then shows the generic server-error message.
                            ErrorResponse errorResponse = new Gson().fromJson(Objects.requireNonNull(response.errorBody()).charStream(), ErrorResponse.class);
                            String[] errorResponses = errorResponse.getErrors();
                            if (context != null) {
                                CustomDialog.getInstance().ErrorDialog(context, errorResponses[0]);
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
            public void onFailure(Call<HomeDataResponse> call, Throwable t) {
                Log.e("Chevalier", "on splash Failure " + t.getMessage());
                // Only failures whose message contains "Failed to connect" show a toast. Other
                // failures are logged only, and in every failure case the splash stays on screen
                // with no navigation.
                if (t.getMessage() != null && t.getMessage().contains("Failed to connect"))
                    Toast.makeText(SplashActivity.this, R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void goToHome(HomeDataResponse response) {
        Handler handler = new Handler(Looper.myLooper());
        // Home data is stored on Chevalier before HomeActivity starts, so it is in place when the
        // next screen opens. A successful launch therefore takes the network time plus 3000 ms.
        handler.postDelayed(() -> {
            Chevalier.getInstance().setHomeDataResponse(response);
            startActivity(new Intent(context, HomeActivity.class));
            finish();
        }, 3000);
    }
}
