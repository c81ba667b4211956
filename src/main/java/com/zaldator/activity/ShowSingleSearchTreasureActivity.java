/*
 * Loads one treasure item from the server by the "publicId" intent extra and shows the
 * "subjectName" extra as the toolbar title. onCreate binds the views and registers a connectivity
 * receiver that reports back to this activity. It then sets up the toolbar and starts the request,
 * but only while the shared Constants.IS_CONNECTING flag is true. A successful response fills the
 * title and description and shows the media either as a zoomable image or inside a web view, while
 * a 401 sends the user to the login screen. The network callbacks keep that shared flag current
 * and show or hide an indefinite snackbar.
 */
package com.zaldator.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zaldator.R;
import com.zaldator.model_resposne.ErrorResponse;
import com.zaldator.model_resposne.SingleTreasureResponse;
import com.zaldator.utils.Constants;
import com.zaldator.utils.CustomDialog;
import com.zaldator.utils.NetworkStateReceiver;
import com.zaldator.utils.Preferences;
import com.zaldator.utils.ProgrssBarHandler;
import com.zaldator.webservices.WebService;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the receiver's listener so connectivity changes arrive through networkAvailable and
 * networkUnavailable.
 */
public class ShowSingleSearchTreasureActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener {
    private Context context;
    private ProgrssBarHandler progrssBarHandler;
    /**
     * Stays null until the first loss of network; networkUnavailable builds a new snackbar on each
     * loss.
     */
    private Snackbar snackBar;
    /**
     * Registered in onCreate and unregistered in onDestroy, so the two calls must stay paired.
     */
    private NetworkStateReceiver networkStateReceiver;
    /**
     * Bound fields are package-private so the binding class in the same package can assign them.
     */
    @BindView(R.id.tv_title)
    AppCompatTextView tvTitle;
    @BindView(R.id.tv_description)
    AppCompatTextView tvDescription;
    @BindView(R.id.tv_toolbar_text)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.iv_media_image)
    PhotoView ivMediaImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_single_search_treasure);
        context = this;
        // Must follow setContentView, because binding looks the views up in the window, and must
        // come before findViewById(), which writes to tvToolbarTitle.
        ButterKnife.bind(this);
        progrssBarHandler = new ProgrssBarHandler(context);
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        // The receiver reports each connectivity broadcast to this activity's listener methods.
        this.context.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        findViewById();
    }

    private void findViewById() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.back_arrow));
        // getNavigationIcon() cannot be null here because the icon was set on the line above;
        // SRC_ATOP tints it white.
        toolbar.getNavigationIcon().setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_ATOP);
        // A missing extra yields null, which is passed through to the request unchanged.
        String publicId = getIntent().getStringExtra("publicId");
        tvToolbarTitle.setText(getIntent().getStringExtra("subjectName"));
        // The request is made only once, here; networkAvailable does not retry it, so a start
        // without network leaves only the toast.
        if (Constants.IS_CONNECTING) {
            getSingleTreasureData(publicId);
        } else {
            Toast.makeText(context, R.string.network_loss, Toast.LENGTH_SHORT).show();
        }

    }

    /****************** Call getSingle treasure data api *****************/
    private void getSingleTreasureData(String publicId) {
        // Hidden again at the start of both onResponse and onFailure.
        progrssBarHandler.show(context, R.color.colorPrimary);
        Call<SingleTreasureResponse> treasureCall = WebService.getInstance().singleTreasureAPICall(Preferences.getInstance().getPrefValue(Preferences.getInstance().pref_token), publicId);
        treasureCall.enqueue(new Callback<SingleTreasureResponse>() {
            @Override
            public void onResponse(@NonNull Call<SingleTreasureResponse> call, @NonNull Response<SingleTreasureResponse> response) {
                progrssBarHandler.hide();
                // All three checks must pass: a 2xx status, a non-null body, and a code equal to
                // Constants.STATUS_CODE_200.
                boolean isSuccess = response.isSuccessful() && response.body() != null && response.code() == Constants.STATUS_CODE_200;
                if (isSuccess) {
                    setTreasureData(response.body());
                } else if (response.code() == 401) {
                    Constants.getInstance().gotoLoginScreen(context);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    finish();
                } else {
                    try {
                        if (response.errorBody() != null) {
                            Gson gson = new Gson();
                            // Only the first server message is shown; an empty array or malformed
                            // JSON throws and lands in the catch below.
                            String[] erroMessage = gson.fromJson(response.errorBody().charStream(), ErrorResponse.class).getErrors();
                            if (context != null) {
                                CustomDialog.getInstance().ErrorDialog(context, erroMessage[0]);
                            }
                        } else {
                            CustomDialog.getInstance().ErrorDialog(context, getString(R.string.error_message500));
                        }
                    } catch (Exception e) {
                        // Any parsing failure falls back to the generic server-error message.
                        CustomDialog.getInstance().ErrorDialog(context, getString(R.string.error_message500));
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<SingleTreasureResponse> call, @NonNull Throwable t) {
                progrssBarHandler.hide();
                Log.e("Chevalier", "on get single treasure  Failure" + t.getMessage());
                Toast.makeText(context, R.string.network_loss, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setTreasureData(SingleTreasureResponse body) {
        tvTitle.setText(body.getTreasure().getTitle());
        tvDescription.setText(body.getTreasure().getDescription());
        // contains() matches the substring anywhere in the URL, so any path holding "image" takes
        // the image branch and everything else goes to the web view.
        if (body.getTreasure().getMediaUrl().contains("image")) {
            ivMediaImage.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            // PhotoView lets the loaded image be pinch-zoomed.
            Glide.with(context).load(body.getTreasure().getMediaUrl()).into(ivMediaImage);
        } else {
            webView.setVisibility(View.VISIBLE);
            ivMediaImage.setVisibility(View.GONE);
            String url = null;
            try {
                // The media URL is encoded so it travels as one query parameter, e.g. "a b&c"
                // becomes "a+b%26c". Every Java runtime supports UTF-8.
                url = "https://docs.google.com/gview?embedded=true&url=" + URLEncoder.encode(body.getTreasure().getMediaUrl(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            webView.requestFocus();
            // Set before loadUrl so scripts on the viewer page can run.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(url);
        }
    }


    @Override
    protected void onDestroy() {
        // Unregisters the receiver added in onCreate before the activity is torn down.
        this.context.unregisterReceiver(networkStateReceiver);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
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
        // Indefinite length keeps the message up until networkAvailable dismisses it; the action
        // opens system settings with request code 0.
        snackBar = Snackbar.make(findViewById(android.R.id.content), R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE)
                .setAction("Settings", view -> startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0));
        snackBar.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 0 matches the settings launch in networkUnavailable, so on return the snackbar
        // follows the current value of the shared flag.
        if (requestCode == 0) {
            if (Constants.IS_CONNECTING)
                snackBar.dismiss();
            else
                snackBar.show();
        }
    }
}
