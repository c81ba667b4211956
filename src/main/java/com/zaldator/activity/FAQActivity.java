/*
 * Shows a paged list of FAQ entries fetched from the server and warns the user when connectivity
 * drops. onCreate registers a connectivity receiver and calls the no-argument findViewById, which
 * sets up the toolbar and list, requests page 1, and adds a scroll listener that requests the next
 * page at the bottom. callFAQAPI sends each request with the stored token and passes a successful
 * page to setFAQAdapter. The fields currentPage, isLoading and totalData gate paging, and the
 * shared Constants.IS_CONNECTING flag is written by the network callbacks and read before the
 * first fetch.
 */
package com.zaldator.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldator.R;
import com.zaldator.adapter.FAQAdapter;
import com.zaldator.model_resposne.ErrorResponse;
import com.zaldator.model_resposne.FAQResponse;
import com.zaldator.utils.Constants;
import com.zaldator.utils.CustomDialog;
import com.zaldator.utils.NetworkStateReceiver;
import com.zaldator.utils.Preferences;
import com.zaldator.utils.ProgrssBarHandler;
import com.zaldator.webservices.WebService;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FAQActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener {

    /**
     * Set to this activity in onCreate and used for toasts, dialogs and registering the receiver.
     */
    private Context context;
    @BindView(R.id.rv_faq)
    RecyclerView rvFaq;
    @BindView(R.id.nested_scrollview)
    NestedScrollView nestedScrollView;
    /**
     * Items loaded so far; its size is compared with totalData to decide whether another page
     * exists.
     */
    private List<FAQResponse.Datum> arrayList;
    private FAQAdapter faqAdapter;
    /**
     * Last page loaded successfully; it only moves forward on success, so a failed request leaves
     * the same next page to be asked for on the next bottom scroll.
     */
    private int currentPage = 1;
    /**
     * True while a request is in flight, so repeated scroll events at the bottom do not send
     * duplicate requests.
     */
    private boolean isLoading;
    private NetworkStateReceiver networkStateReceiver;
    /**
     * Total item count from page 1's pagination; it stays 0 until page 1 succeeds, so the size
     * check never allows a next-page request before then.
     */
    private int totalData;
    private Snackbar snackBar;
    private ProgrssBarHandler progrssBarHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_f_a_q);
        ButterKnife.bind(this);
        context = this;
        progrssBarHandler = new ProgrssBarHandler(this);
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        // Paired with unregisterReceiver in onDestroy; the listener added above receives
        // networkAvailable and networkUnavailable.
        context.registerReceiver(networkStateReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        // Must run after ButterKnife.bind, because it uses rvFaq and nestedScrollView.
        findViewById();
    }

    /**
     * A no-argument private overload; calls inside it that pass an id still reach the framework's
     * findViewById(int).
     */
    private void findViewById() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        // Set the navigation icon
        toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.back_arrow));
        // The icon was set on the previous line, so getNavigationIcon is not null here.
        toolbar.getNavigationIcon().setColorFilter(ContextCompat.getColor(context, R.color.colorAccent), PorterDuff.Mode.SRC_ATOP);

        ((SimpleItemAnimator) Objects.requireNonNull(rvFaq.getItemAnimator())).setSupportsChangeAnimations(false);
        rvFaq.setLayoutManager(new LinearLayoutManager(context));
        rvFaq = findViewById(R.id.rv_faq);
        arrayList = new ArrayList<>();
        // Page 1 is fetched only if the shared flag says connected; networkAvailable does not
        // fetch, so an offline start leaves the list empty.
        if (Constants.IS_CONNECTING) {
            callFAQAPI(currentPage);
        } else {
            Toast.makeText(context, R.string.network_loss, Toast.LENGTH_SHORT).show();
        }
        // Load the next page once the list is scrolled to the bottom
        nestedScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // Fires only at the exact bottom: with a 2400px child and a 1600px viewport, scrollY
            // must equal 800.
            if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                // Example: 10 items loaded of 25 and nothing in flight, so page currentPage + 1 is
                // requested.
                if (!isLoading && arrayList.size() < totalData) {
                    callFAQAPI(currentPage + 1);
                }
            }
        });
    }

    private void callFAQAPI(final int mCurrentPage) {
        progrssBarHandler.show(context, R.color.colorPrimary);
        isLoading = true;
        // The request is asynchronous, and Retrofit on Android runs these callbacks on the main
        // thread, so they can touch views directly.
        WebService.getInstance().getFAQ(Preferences.getInstance().getPrefValue("pref_token"), mCurrentPage).enqueue(new Callback<FAQResponse>() {
            @Override
            public void onResponse(@NonNull Call<FAQResponse> call, @NonNull Response<FAQResponse> response) {
                progrssBarHandler.hide();
                isLoading = false;

                // Success needs a 2xx response, a non-null body and a code equal to
                // Constants.STATUS_CODE_200.
                if (response.isSuccessful() && response.body() != null && response.code() == Constants.STATUS_CODE_200) {
                    setFAQAdapter(response.body(), mCurrentPage);
                    currentPage = mCurrentPage;
                    if (mCurrentPage == 1) {
                        // The total is read only from page 1 and kept for the later pages.
                        totalData = response.body().getFaqs().getPagination().getTotal();
                    }

                } else if (response.code() == 401) {
                    // A 401 sends the user to the login screen and closes this screen.
                    Constants.getInstance().gotoLoginScreen(context);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    finish();
                } else {
                    // The error body is parsed as an ErrorResponse and its first message is shown;
                    // any exception, such as malformed JSON or an empty errors array, falls back
                    // to the generic message.
                    try {
                        String[] error;
                        if (response.errorBody() != null) {
                            Gson gson = new Gson();
                            ErrorResponse errorResponse = gson.fromJson(response.errorBody().charStream(), ErrorResponse.class);
                            error = errorResponse.getErrors();
                            if (context != null) {
                                CustomDialog.getInstance().ErrorDialog(context, error[0]);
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
            public void onFailure(@NonNull Call<FAQResponse> call, @NonNull Throwable t) {
                progrssBarHandler.hide();
                isLoading = false;
                // A transport failure is only logged; clearing isLoading lets a later bottom
                // scroll try again.
                Log.e("Chevalier", "on faq data Failure" + t.getMessage());
            }
        });
    }

    private void ShowError(String message) {
        CustomDialog.getInstance().ErrorDialog(context, message);
    }

    private void setFAQAdapter(FAQResponse faqResponse, int mCurrentPage) {
        // Page 1 replaces the list and builds a new adapter; later pages are appended and the
        // existing adapter is told the data changed.
        if (mCurrentPage == 1) {
            arrayList = faqResponse.getFaqs().getData();
            faqAdapter = new FAQAdapter(context, faqResponse.getFaqs().getData());
            rvFaq.setAdapter(faqAdapter);
        } else {
            arrayList.addAll(faqResponse.getFaqs().getData());
            faqAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver registered in onCreate before the activity is torn down.
        context.unregisterReceiver(networkStateReceiver);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Sets the reverse slide for the exit; finish follows the default back handling.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
    }

    @Override
    public void networkAvailable() {

        // Updates the shared flag read by this and other screens, and hides the offline snackbar
        // if it is showing.
        Constants.IS_CONNECTING = true;
        if (snackBar != null && snackBar.isShown()) {
            snackBar.dismiss();
        }
    }

    @Override
    public void networkUnavailable() {
        Constants.IS_CONNECTING = false;
        // The indefinite snackbar stays until dismissed; its action opens system settings with
        // request code 0, handled in onActivityResult.
        snackBar = Snackbar.make(findViewById(android.R.id.content), R.string.no_internet_connection,
                Snackbar.LENGTH_INDEFINITE).setAction("Settings", v -> startActivityForResult(new Intent(
                Settings.ACTION_SETTINGS), 0)); // Specify which settings screen needs to open in intent
        snackBar.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 only comes from the snackbar action, so snackBar is set here, and it is
        // shown or hidden from the current flag.
        if (requestCode == 0) { // request code passed at startActivityForResult method.
            if (Constants.IS_CONNECTING) {
                snackBar.dismiss();
            } else {
                snackBar.show();
            }
        }
    }
}
