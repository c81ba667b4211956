/*
 * Shows one note fetched by its public id. onCreate registers a connectivity receiver and calls
 * findViewById, which sets up the toolbar, reads the "publicId" extra and, only when
 * Constants.IS_CONNECTING is true, starts getNotesDetailsList. A successful reply flows into
 * setData, which fills the text views and the image, and loads the PDF into the WebView through an
 * embedded viewer page when a path exists. A 401 reply sends the user to login and closes this
 * screen, and other error replies show a dialog. The receiver callbacks write the shared
 * IS_CONNECTING flag and show or hide a settings snackbar, and onDestroy unregisters the receiver
 * that onCreate registered.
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
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zaldator.R;
import com.zaldator.customview.CustomFontTextView;
import com.zaldator.model_resposne.ErrorResponse;
import com.zaldator.model_resposne.SingleNoteResponse;
import com.zaldator.utils.Constants;
import com.zaldator.utils.CustomDialog;
import com.zaldator.utils.NetworkStateReceiver;
import com.zaldator.utils.Preferences;
import com.zaldator.utils.ProgrssBarHandler;
import com.zaldator.webservices.WebService;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NoteDetailsActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener {

    @BindView(R.id.tv_toolbar_text)
    CustomFontTextView tvToolbarText;
    @BindView(R.id.tv_short_description)
    CustomFontTextView tvNoteShortDescription;
    @BindView(R.id.tv_full_description)
    CustomFontTextView tvNoteFullDescription;
    @BindView(R.id.note_webview)
    WebView webView;
    @BindView(R.id.iv_icon)
    AppCompatImageView ivIcon;

    /**
     * Set to this activity in onCreate, before findViewById or any callback reads it.
     */
    private Context context;
    /**
     * Created only in networkUnavailable; networkAvailable and onActivityResult act on the most
     * recent one.
     */
    private Snackbar snackBar;
    /**
     * Taken from the "publicId" intent extra and sent as the note id in the request.
     */
    private String notePublicId;
    private ProgrssBarHandler progrssBarHandler;
    private NetworkStateReceiver networkStateReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_details);
        ButterKnife.bind(this);
        context = this;
        progrssBarHandler = new ProgrssBarHandler(this);
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        // Registered here and unregistered in onDestroy; the two calls must stay paired, because
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        context.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // Takes no arguments, unlike the framework method of the same name; it configures the
        // toolbar and starts the first load.
        findViewById();
    }

    private void findViewById() {
        //Set actionbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // The toolbar's back arrow behaves the same as the system back button.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.back_arrow));
        // The icon is set on the line above, so getNavigationIcon is not null here; SRC_ATOP tints
        // it white.
        toolbar.getNavigationIcon().setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_ATOP);

        notePublicId = getIntent().getStringExtra("publicId");

        // IS_CONNECTING is a static flag kept up to date by the receiver callbacks. When it is
        // false, no request is sent and only a toast is shown.
        if (Constants.IS_CONNECTING) {
            getNotesDetailsList();
        } else
            Toast.makeText(context, R.string.network_loss, Toast.LENGTH_SHORT).show();

    }

    /**
     * This method gets the details of a single note
     */
    private void getNotesDetailsList() {
        // Show loader
        progrssBarHandler.show(context, R.color.colorPrimary);
        // Sends the stored "pref_token" preference together with the note id.
        Call<SingleNoteResponse> call = WebService.getInstance().singleNoteAPICall(Preferences.getInstance().getPrefValue("pref_token"), notePublicId);
        call.enqueue(new Callback<SingleNoteResponse>() {
            @Override
            public void onResponse(Call<SingleNoteResponse> call, Response<SingleNoteResponse> response) {
                // The loader is hidden before the branches, so every outcome leaves it closed,
                // including the login redirect.
                progrssBarHandler.hide();
                // Success needs a 2xx status, a non-null body and a code equal to
                // Constants.STATUS_CODE_200. Any other successful reply reaches the last branch,
                // where Retrofit gives no errorBody, so the generic message is shown.
                if (response.isSuccessful() && response.body() != null && response.code() == Constants.STATUS_CODE_200) {
                    setData(response.body());
                } else if (response.code() == 401) {
                    // On HTTP 401 (unauthorized), the helper opens the login screen, and this
                    // screen slides out and finishes.
                    Constants.getInstance().gotoLoginScreen(context);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    finish();
                } else {
                    try {
                        if (response.errorBody() != null) {
                            Gson gson = new Gson();
                            // Only the first entry of the parsed errors array is shown. An
                            // unparsable body, or a null or empty array, throws, and the catch
                            // below shows the generic message instead.
                            ErrorResponse errorResponse = gson.fromJson(response.errorBody().charStream(), ErrorResponse.class);
                            String[] errorMessage = errorResponse.getErrors();
                            if (context != null) {
                                CustomDialog.getInstance().ErrorDialog(context, errorMessage[0]);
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
            public void onFailure(Call<SingleNoteResponse> call, Throwable t) {
                progrssBarHandler.hide();
                // A transport failure only hides the loader and logs; the user sees no message.
                Log.e("Chevalier", "on  note details Failure" + t.getMessage());
            }

        });
    }

    /**
     * This method sets the notes details to the views.
     */
    private void setData(SingleNoteResponse response) {
        // Every displayed field comes from the single note object in the response.
        tvToolbarText.setText(response.getNote().getName());
        tvNoteShortDescription.setText(response.getNote().getShortDescription());
        tvNoteFullDescription.setText(response.getNote().getNote());
        // Glide loads the image URL asynchronously and ties the request to this activity's
        // lifecycle.
        Glide.with(context).load(response.getNote().getImage()).into(ivIcon);

        String pdfUrl = response.getNote().getPdfPath();
        String url = null;
        // A null or empty PDF path hides the WebView; otherwise the PDF is shown inside it.
        if (TextUtils.isEmpty(pdfUrl)) {
            webView.setVisibility(View.GONE);
        } else {
            try {
                // The PDF address is percent-encoded so its own reserved characters stay inside
                // the viewer's url parameter; for example, a=1&b=2 becomes a%3D1%26b%3D2.
                url = "https://docs.google.com/gview?embedded=true&url=" + URLEncoder.encode(pdfUrl, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            //Set the PDF file to the WebView
            webView.requestFocus();
            // JavaScript is enabled for the viewer page. Pinch zoom is allowed while the on-screen
            // zoom buttons stay hidden.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setBuiltInZoomControls(true);
            webView.getSettings().setDisplayZoomControls(false);
            webView.setNestedScrollingEnabled(true);
            webView.loadUrl(url);

            webView.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    // Keeps the parent from intercepting the touch stream, so scrolls and pinches
                    // inside the WebView reach it. Returning false still lets the WebView handle
                    // the event itself.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    return false;
                }
            });

        }


    }

    /**
     * This is listener methods of receiver it's call when network is available.
     */
    @Override
    public void networkAvailable() {
        // This is the same static flag that findViewById checks before loading, and NotesActivity
        // reads it too.
        Constants.IS_CONNECTING = true;
        if (snackBar != null) {
            if (snackBar.isShown()) {
                snackBar.dismiss();
            }
        }
    }

    /**
     * This is listener methods of receiver it's call when network is unavailable.
     */
    @Override
    public void networkUnavailable() {
        Constants.IS_CONNECTING = false;
        // Each loss creates a new indefinite snackbar and replaces the stored reference. Its
        // action opens system settings with request code 0, which onActivityResult matches.
        snackBar = Snackbar.make(findViewById(android.R.id.content), R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE)
                .setAction("Settings", view -> startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0));
        snackBar.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On return from settings, the flag, which the receiver may have changed in the meantime,
        // decides whether the snackbar is dismissed or shown again.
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
        // Unregisters before super.onDestroy, mirroring the registration in onCreate.
        context.unregisterReceiver(networkStateReceiver);
        super.onDestroy();
    }
}
