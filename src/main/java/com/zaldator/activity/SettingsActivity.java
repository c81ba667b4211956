/*
 * Runs the settings screen. It shows the stored theme and font labels, saving default labels when
 * none are stored, and saves each new choice made in the popup menus or with the timer switch. It
 * also offers logout and second-device logout, each behind a confirmation dialog and sent as an
 * asynchronous Retrofit call with the stored token. A connectivity receiver, registered in
 * onCreate and unregistered in onDestroy, sets the static Constants.IS_CONNECTING flag that both
 * dialogs check before calling the server. While offline, an indefinite snackbar links to the
 * system settings. ButterKnife binding must run before findViewById(), because that method uses
 * the bound fields.
 */
package com.zaldator.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldator.R;
import com.zaldator.model_resposne.ErrorResponse;
import com.zaldator.utils.Constants;
import com.zaldator.utils.CustomDialog;
import com.zaldator.utils.NetworkStateReceiver;
import com.zaldator.utils.Preferences;
import com.zaldator.utils.ProgrssBarHandler;
import com.zaldator.webservices.WebService;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own click listener for ten settings views and its own listener for network
 * changes, so both roles share the fields below.
 */
public class SettingsActivity extends AppCompatActivity implements View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener {

    @BindView(R.id.switch_language)
    Switch swLanguage;
    @BindView(R.id.switch_timer)
    Switch swTimer;
    @BindView(R.id.switch_notification)
    Switch swNotification;
    @BindView(R.id.txt_language)
    AppCompatTextView txtLanguage;
    @BindView(R.id.txt_theme)
    AppCompatTextView txtTheme;
    @BindView(R.id.txt_font)
    AppCompatTextView txtFont;
    @BindView(R.id.iv_theme)
    AppCompatImageView ivTheme;
    @BindView(R.id.iv_font)
    AppCompatImageView ivFont;
    @BindView(R.id.ll_language)
    LinearLayout llLanguage;
    @BindView(R.id.ll_font_qbank_test)
    LinearLayout llFontQbankTest;
    @BindView(R.id.ll_theme_qbank_test)
    LinearLayout llThemeQbankTest;
    @BindView(R.id.ll_enable_timer)
    LinearLayout llEnableTimer;
    @BindView(R.id.ll_notification)
    LinearLayout llNotification;
    @BindView(R.id.ll_change_password)
    LinearLayout llChangePassword;
    @BindView(R.id.ll_subscribe_youtube)
    LinearLayout llSubscribeYoutube;
    @BindView(R.id.ll_follow_instagram)
    LinearLayout llFollowInstagram;
    @BindView(R.id.ll_like_facebook)
    LinearLayout llLikeFacebook;
    /**
     * Holds this activity and is used as the context for popups, dialogs, intents, toasts and
     * receiver registration and unregistration.
     */
    private Context context;
    /**
     * Shown before each API call and hidden in both onResponse and onFailure, so every finished
     * call removes it.
     */
    private ProgrssBarHandler progrssBarHandler;
    @BindView(R.id.ll_logout)
    LinearLayout llLogout;
    @BindView(R.id.ll_logout_from_second_device)
    LinearLayout llLogoutFromSecondDevice;
    /**
     * The same instance must be passed to unregisterReceiver in onDestroy, so it is kept in a
     * field and not made locally.
     */
    private NetworkStateReceiver networkStateReceiver;


    /*--------------------------------------------------------------------------------------
     * Method Name : onCreate
     * Description : initialize class objects.
     *------------------------------------------------------------------------------------*/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // Fills the @BindView fields. findViewById() below reads them, so calling it before this
        // line would hit null views.
        ButterKnife.bind(this);

        context = this;
        progrssBarHandler = new ProgrssBarHandler(this);

        // The receiver reports connectivity changes back through networkAvailable() and
        // networkUnavailable() on this activity.
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        context.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // Named like the framework method but takes no arguments, so it is a separate overload
        // that sets up the toolbar, labels and listeners.
        findViewById();
    }

    /*--------------------------------------------------------------------------------------
     * Method Name : findViewById
     * Description : Initialize all xml variables used in this activity
     *------------------------------------------------------------------------------------*/

    private void findViewById() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Set as the support action bar first, so the getSupportActionBar() calls below apply to
        // this toolbar.
        setSupportActionBar(toolbar);
        //toolbar fancy stuff.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.back_arrow));
        // Uses the navigation icon set on the line before, so the icon must be set before it is
        // tinted.
        toolbar.getNavigationIcon().setColorFilter(ContextCompat.getColor(context,
                R.color.colorSecondary), PorterDuff.Mode.SRC_ATOP);


        // TextUtils.isEmpty treats both null and empty as unset. In that case the label shows
        // "normal" and that visible text is saved, so the stored theme is display text, the same
        // form the theme popup saves.
        if (TextUtils.isEmpty(Preferences.getInstance().getPrefValue(Preferences.getInstance().PREF_THEME))) {
            txtTheme.setText(R.string.normal);
            Preferences.getInstance().SavePrefValue(Preferences.getInstance().PREF_THEME, txtTheme.getText().toString());
        } else {
            txtTheme.setText(Preferences.getInstance().getPrefValue(Preferences.getInstance().PREF_THEME));
        }

        // Same default step for the font: the "medium" label text is shown and saved when nothing
        // is stored.
        if (TextUtils.isEmpty(Preferences.getInstance().getPrefValue(Preferences.getInstance().PREF_FONT))) {
            txtFont.setText(R.string.medium);
            Preferences.getInstance().SavePrefValue(Preferences.getInstance().PREF_FONT, txtFont.getText().toString());
        } else {
            txtFont.setText(Preferences.getInstance().getPrefValue(Preferences.getInstance().PREF_FONT));
        }

        // The text and the icon for theme and for font all route here. onClick groups their ids,
        // so either one opens the same popup.
        txtTheme.setOnClickListener(this);
        txtFont.setOnClickListener(this);
        ivFont.setOnClickListener(this);
        ivTheme.setOnClickListener(this);
        llLogout.setOnClickListener(this);
        llLogoutFromSecondDevice.setOnClickListener(this);
        llFollowInstagram.setOnClickListener(this);
        llSubscribeYoutube.setOnClickListener(this);
        llLikeFacebook.setOnClickListener(this);
        llChangePassword.setOnClickListener(this);


        // The stored timer state is applied before the listener is attached, so this initial
        // setChecked does not trigger a save.
        swTimer.setChecked(Preferences.getInstance().getPrefTimer(Preferences.getInstance().PREF_TIMER));

        swLanguage.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

            }
        });

        swTimer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Each toggle is saved at once under PREF_TIMER, and the next onCreate reads that
                // value back into the switch.
                Preferences.getInstance().SavePrefTimer(Preferences.getInstance().PREF_TIMER, b);
            }
        });

        swNotification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The slide animation is set after the back navigation so it plays for this closing
        // transition.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
    }

    @Override
    public void onClick(View view) {
        // Each of the ten views registered in findViewById() has a case here, so the default
        // branch is reached only if another view is given this listener.
        switch (view.getId()) {
            case R.id.iv_font:
            case R.id.txt_font:
                // The popup is anchored to whichever view was tapped. The chosen item's title
                // becomes both the label text and the stored PREF_FONT value.
                PopupMenu font_popup = new PopupMenu(context, view);
                font_popup.getMenuInflater().inflate(R.menu.popup_font, font_popup.getMenu());
                font_popup.setOnMenuItemClickListener(item -> {
                    txtFont.setText(item.getTitle().toString());
                    Preferences.getInstance().SavePrefValue(Preferences.getInstance().PREF_FONT, item.getTitle().toString());
                    return true;
                });

                font_popup.show();
                break;
            case R.id.iv_theme:
            case R.id.txt_theme:
                // Works like the font popup, but stores the chosen title under PREF_THEME.
                PopupMenu theme_popup = new PopupMenu(context, view);
                theme_popup.getMenuInflater().inflate(R.menu.popup_theme, theme_popup.getMenu());
                theme_popup.setOnMenuItemClickListener(item -> {
                    txtTheme.setText(item.getTitle().toString());
                    Preferences.getInstance().SavePrefValue(Preferences.getInstance().PREF_THEME, item.getTitle().toString());
                    return true;
                });

                theme_popup.show();
                break;
            case R.id.ll_change_password:
                startActivity(new Intent(context, ChangePasswordActivity.class));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.ll_like_facebook:
                break;
            case R.id.ll_follow_instagram:
                break;
            case R.id.ll_subscribe_youtube:
                break;
            case R.id.ll_logout:
                    showLogOutAlertDialog();
                break;
            case R.id.ll_logout_from_second_device:
                 showDevicelogOutDialog();
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + view.getId());
        }
    }

    /**
     * The dialog is not cancelable, so the user must choose No or Yes. Yes checks the shared
     * connectivity flag before calling the API.
     */
    private void showDevicelogOutDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setMessage("Are you sure want to logout from second device?");
        alertDialogBuilder.setCancelable(false);

        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The flag holds only the last receiver callback. When it is false, the user sees
                // a toast and no request is sent.
                if (Constants.IS_CONNECTING) {
                    //call second device logout API.
                    callSecondDeviceLogout();
                } else {
                    Toast.makeText(context, R.string.network_loss, Toast.LENGTH_SHORT).show();
                }
            }
        });

        // getButton returns the buttons only after the dialog is shown, so both are tinted after
        // show().
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
        Button no = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        Button yes = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);

        no.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        yes.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
    }

    /**
     * Same dialog flow as the second-device dialog, but Yes leads to a full logout.
     */
    private void showLogOutAlertDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setMessage("Are you sure want to logout?");
        alertDialogBuilder.setCancelable(false);

        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (Constants.IS_CONNECTING) {
                    //call logout API.
                    callLogout();
                } else {
                    Toast.makeText(context, R.string.network_loss, Toast.LENGTH_SHORT).show();
                }
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
        Button no = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        Button yes = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);

        no.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        yes.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
    }

    /*--------------------------------------------------------------------------------------
     * Method Name : callLogout
     * Description : user logout.
     *------------------------------------------------------------------------------------*/

    private void callLogout() {
        // The call is asynchronous. On Android, Retrofit runs the callbacks on the main thread, so
        // they can touch views and start activities.
        progrssBarHandler.show(context, R.color.colorPrimary);

        Call<ResponseBody> logoutAPICall = WebService.getInstance().logout(Preferences.getInstance().getPrefValue(Preferences.getInstance().PREF_TOKEN));
        logoutAPICall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                progrssBarHandler.hide();

                // Success needs a 2xx response, a non-null body and a code equal to
                // STATUS_CODE_200. Any other result goes to the 401 or error branches.
                boolean isSuccess = response.isSuccessful() && response.body() != null && response.code() == Constants.STATUS_CODE_200;

                if (isSuccess) {
                    // All preferences, including the token, are cleared before the login screen
                    // opens. CLEAR_TASK with NEW_TASK then empties the back stack, so Back cannot
                    // return to this screen.
                    Preferences.getInstance().ClearPrefsValue();
                    Intent loginIntent = new Intent(context, LoginActivity.class);
                    loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    loginIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(loginIntent);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    finish();
                } else if (response.code() == 401) {
                    Constants.getInstance().gotoLoginScreen(context);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    finish();
                } else {
                    // The error body is parsed as ErrorResponse and its first error is shown. Any
                    // exception falls back to the generic message; for example, a body with an
                    // empty errors array throws an out-of-bounds error on errors[0] and shows
                    // error_message500.
                    try {
                        String[] errors;
                        if (response.errorBody() != null) {
                            Gson gson = new Gson();
                            ErrorResponse errorResponse = gson.fromJson(response.errorBody().charStream(), ErrorResponse.class);
                            errors = errorResponse.getErrors();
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
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                // On a transport failure the progress bar is hidden and the message is logged. The
                // user gets no dialog or toast.
                progrssBarHandler.hide();
                Log.e("Chevalier", " logout Failure" + t.getMessage());
            }
        });
    }

    /**
     * Sends the same stored token to a different endpoint. On success it only shows a toast: this
     * device stays logged in and its preferences are left as they are.
     */
    private void callSecondDeviceLogout() {
        progrssBarHandler.show(context, R.color.colorPrimary);

        Call<ResponseBody> logoutAPICall = WebService.getInstance().secondDeviceLogoutAPICall(Preferences.getInstance().getPrefValue(Preferences.getInstance().PREF_TOKEN));
        logoutAPICall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                progrssBarHandler.hide();

                // Uses the same success test as callLogout. There is no separate 401 branch here,
                // so a 401 goes through the error-body parsing below.
                boolean isSuccess = response.isSuccessful() && response.body() != null && response.code() == Constants.STATUS_CODE_200;

                if (isSuccess) {
                    Toast.makeText(SettingsActivity.this, "logout successfully from second device.", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        String[] errors;
                        if (response.errorBody() != null) {
                            Gson gson = new Gson();
                            ErrorResponse errorResponse = gson.fromJson(response.errorBody().charStream(), ErrorResponse.class);
                            errors = errorResponse.getErrors();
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
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                progrssBarHandler.hide();
                Log.e("Chevalier", " second device logout Failure" + t.getMessage());
            }
        });
    }

    /*--------------------------------------------------------------------------------------
     * Method Name : networkAvailable
     * Description : This method method will call when network is available.
     *------------------------------------------------------------------------------------*/

    private Snackbar snackBar;

    @Override
    public void networkAvailable() {
        // Updates the static flag that the logout dialogs read. Any open snackbar is dismissed
        // because the screen is back online.
        Constants.IS_CONNECTING = true;
        if (snackBar != null && snackBar.isShown()) {
            snackBar.dismiss();
        }
    }

    /*--------------------------------------------------------------------------------------
     * Method Name : networkUnavailable
     * Description : This method will call in case of network failure.
     *------------------------------------------------------------------------------------*/

    @Override
    public void networkUnavailable() {
        // Each offline callback builds a new indefinite snackbar. The field keeps only the newest
        // one, which stays up until dismissed.
        Constants.IS_CONNECTING = false;
        snackBar = Snackbar
                .make(findViewById(android.R.id.content), R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE)
                .setAction("Settings", view -> {
                    // Request code 0 is the value onActivityResult checks when the user comes back
                    // from the system settings.
                    startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
                });

        snackBar.show();
    }

    /*--------------------------------------------------------------------------------------
      * Method Name : onActivityResult
      * Description : will be called as soon as the user returns from the Setting activity
      *------------------------------------------------------------------------------------*/

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On return, the current flag decides the result: the snackbar is dismissed if connected,
        // and shown again if still offline.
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
        // Unregistered before super.onDestroy(), using the same instance registered in onCreate.
        context.unregisterReceiver(networkStateReceiver);
        super.onDestroy();
    }
}
