/*
 * Lists the premium plans fetched from the server and sends the chosen plan back to the server
 * when a row is tapped. The connectivity receiver registered in onCreate calls networkAvailable
 * and networkUnavailable, which set the static Constants.IS_CONNECTING flag. Both requests check
 * that flag first and skip the call with a toast when it is false. Each request uses the saved
 * token from Preferences, shows the progress overlay before enqueueing and hides it in both
 * callbacks. onDestroy unregisters the receiver that onCreate registered.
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldator.R;
import com.zaldator.adapter.PremiumPlanAdapter;
import com.zaldator.interfaces.PlanItemOnClick;
import com.zaldator.model_resposne.PlanResponse;
import com.zaldator.utils.Constants;
import com.zaldator.utils.CustomDialog;
import com.zaldator.utils.NetworkStateReceiver;
import com.zaldator.utils.Preferences;
import com.zaldator.utils.ProgrssBarHandler;
import com.zaldator.webservices.WebService;
import com.google.android.material.snackbar.Snackbar;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the plans. Tapping one asks the server for that plan; its refusal (e.g. an unpaid plan)
 * is shown in the error dialog.
 */
public class ViewPremiumPlanActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener, PlanItemOnClick {

    /**
     * Holds this activity itself, set in onCreate, and is used for toasts, colors, the adapter and
     * receiver registration.
     */
    private Context context;
    /**
     * Stays null until the network is first reported unavailable, so every use outside
     * networkUnavailable has to allow for null.
     */
    private Snackbar snackBar;
    private ProgrssBarHandler progrssBarHandler;
    private RecyclerView rvPlan;
    /**
     * Registered in onCreate and unregistered in onDestroy through the same context; a second
     * registration without the unregister would leak it.
     */
    private NetworkStateReceiver networkStateReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        context = this;
        progrssBarHandler = new ProgrssBarHandler(this);
        networkStateReceiver = new NetworkStateReceiver();
        // The listener is attached before registering, so any broadcast delivered at registration
        // already reaches networkAvailable or networkUnavailable.
        networkStateReceiver.addListener(this);
        this.context.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // Calls the private no-argument helper below, not the framework view lookup; it sets up
        // the toolbar and list and may start the plan request.
        findViewById();
    }

    private void findViewById() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // Routing the arrow through onBackPressed gives it the same slide animation and finish as
        // the system back key.
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.back_arrow));
        // getNavigationIcon cannot be null here because the previous line just set it; SRC_ATOP
        // tints the arrow white.
        toolbar.getNavigationIcon().setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_ATOP);
        ((AppCompatTextView) findViewById(R.id.tv_title)).setText("Premium plans");

        rvPlan = findViewById(R.id.rv_list);
        rvPlan.setLayoutManager(new LinearLayoutManager(context));
        // The list is requested only here, once per onCreate; networkAvailable dismisses the
        // snackbar but does not request the list again.
        if (Constants.IS_CONNECTING) {
            getAllPlanAPICall();
        } else {
            Toast.makeText(context, R.string.network_loss, Toast.LENGTH_SHORT).show();
        }
    }

    private void getAllPlanAPICall() {
        progrssBarHandler.show(context, R.color.colorPrimary);
        WebService.getInstance().getAllPlanAPICall(Preferences.getInstance().getPrefValue(Preferences.getInstance().pref_token))
                .enqueue(new Callback<PlanResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<PlanResponse> call, @NonNull Response<PlanResponse> response) {
                        progrssBarHandler.hide();
                        // The check needs a successful response, a non-null body and a code equal
                        // to Constants.STATUS_CODE_200. Any successful response with a different
                        // code therefore also goes to ResponseErrorDialog.
                        if (response.isSuccessful() && response.body() != null && response.code() == Constants.STATUS_CODE_200) {
                            // The adapter gets this activity as its PlanItemOnClick, which is how
                            // a row tap reaches planOnClick.
                            rvPlan.setAdapter(new PremiumPlanAdapter(context, response.body().getPlans(), ViewPremiumPlanActivity.this));
                        } else {
                            CustomDialog.getInstance().ResponseErrorDialog(ViewPremiumPlanActivity.this, response);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<PlanResponse> call, @NonNull Throwable t) {
                        // A transport failure only hides the overlay and logs it; the user gets no
                        // message and the list stays empty.
                        progrssBarHandler.hide();
                        Log.e("Chevalier", "on plan list Failure" + t.getMessage());
                    }
                });
    }

    @Override
    public void planOnClick(PlanResponse.Datum plan) {
        // The flag is checked before the overlay is shown, so returning early never leaves the
        // overlay on screen.
        if (!Constants.IS_CONNECTING) {
            Toast.makeText(context, R.string.network_loss, Toast.LENGTH_SHORT).show();
            return;
        }
        progrssBarHandler.show(context, R.color.colorPrimary);
        WebService.getInstance().selectPlanAPICall(Preferences.getInstance().getPrefValue(Preferences.getInstance().pref_token), plan.getPublicId())
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                        progrssBarHandler.hide();
                        if (response.isSuccessful() && response.body() != null && response.code() == Constants.STATUS_CODE_200) {
                            // The server's own confirmation is shown when it sends one.
                            String message = plan.getPlanName() + " plan selected.";
                            try {
                                // ResponseBody.string() consumes the stream, so the body can be
                                // read only once.
                                message = new JSONObject(response.body().string()).optString("message", message);
                            } catch (JSONException | IOException e) {
                                // On a read or parse failure, message keeps the fallback text set
                                // above.
                                e.printStackTrace();
                            }
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        } else {
                            CustomDialog.getInstance().ResponseErrorDialog(ViewPremiumPlanActivity.this, response);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                        progrssBarHandler.hide();
                        Log.e("Chevalier", "on select plan Failure" + t.getMessage());
                    }
                });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Replaces the default exit transition with the slide-left pair.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
    }

    @Override
    public void networkAvailable() {
        Constants.IS_CONNECTING = true;
        // Covers both a snackbar that was never created and one that is already dismissed.
        if (snackBar != null && snackBar.isShown()) {
            snackBar.dismiss();
        }
    }

    @Override
    public void networkUnavailable() {
        Constants.IS_CONNECTING = false;
        // A new indefinite snackbar is made on every loss report. Its Settings action uses request
        // code 0, which onActivityResult matches.
        snackBar = Snackbar.make(findViewById(android.R.id.content), R.string.no_internet_connection,
                Snackbar.LENGTH_INDEFINITE)
                .setAction("Settings", view -> startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0));
        snackBar.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the snackbar's Settings action starts request code 0 in this class, so snackBar is
        // set whenever this branch runs.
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
        // Unregisters before super.onDestroy, pairing with the registerReceiver call in onCreate.
        this.context.unregisterReceiver(networkStateReceiver);
        super.onDestroy();
    }
}
