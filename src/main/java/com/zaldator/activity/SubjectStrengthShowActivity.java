/*
 * Shows a paged list of subject strength entries from the web service, under a heading taken from
 * the "strength" intent extra. onCreate registers a connectivity receiver, which onDestroy removes
 * again. It then sets up the toolbar and list, asks for page 1 when Constants.IS_CONNECTING is
 * set, and attaches a scroll listener that requests each further page. Every response passes from
 * getSubjectstrengthApiCall to setData, which builds the adapter on page 1 and appends on later
 * pages. The scroll listener and the network callbacks share currentPage, isLoading, isLastPage
 * and TOTAL_PAGES, and TOTAL_PAGES comes only from page 1.
 */
package com.zaldator.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldator.R;
import com.zaldator.adapter.SubjectStrengthShowAdapter;
import com.zaldator.model_resposne.ErrorResponse;
import com.zaldator.model_resposne.SubjectStrengthResponse;
import com.zaldator.utils.Constants;
import com.zaldator.utils.CustomDialog;
import com.zaldator.utils.NetworkStateReceiver;
import com.zaldator.utils.PaginationScrollListener;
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

public class SubjectStrengthShowActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener {
    @BindView(R.id.rv_strength)
    RecyclerView rvStrength;
    @BindView(R.id.tv_strength)
    AppCompatTextView tvStrength;
    private SubjectStrengthShowAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    private ProgrssBarHandler progrssBarHandler;
    private Context context;
    private Snackbar snackBar;
    private NetworkStateReceiver networkStateReceiver;
    /**
     * Set true when the scroll listener asks for a further page, and cleared when that page is
     * appended or fails; the listener reads it through isLoading().
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    private int currentPage = PAGE_START;
    /**
     * Read from the page 1 response only; until then it is 0, and setData compares each later page
     * against it.
     */
    private int TOTAL_PAGES;
    /**
     * Page 1 replaces this list and hands it to the adapter; later pages are appended to it before
     * notifyDataSetChanged.
     */
    private List<SubjectStrengthResponse.Datum> subjectStrengthList;
    /**
     * The first page number: a request for it replaces the list, and stepping back after an error
     * never goes below it.
     */
    private static final int PAGE_START = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject_strength_show);
        // Binding has to run before findViewById(), which reads tvStrength and rvStrength.
        ButterKnife.bind(this);
        context=this;
        progrssBarHandler=new ProgrssBarHandler(this);
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        // The networkAvailable and networkUnavailable callbacks arrive through this receiver.
        this.context.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        findViewById();
    }

    /**
     * This private no-argument method only overloads Activity.findViewById(int), so the calls with
     * an id inside it still reach the framework lookup.
     */
    private void findViewById() {

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.back_arrow));
        // requireNonNull throws if the back arrow drawable could not be loaded; otherwise the icon
        // is tinted white.
        Objects.requireNonNull(toolbar.getNavigationIcon()).setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_ATOP);
        tvStrength.setText(getIntent().getStringExtra("strength"));
        linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        rvStrength.setLayoutManager(linearLayoutManager);

        subjectStrengthList=new ArrayList<>();
        // Without a connection only a toast appears, and networkAvailable in this class does not
        // request page 1 later.
        if(Constants.IS_CONNECTING) {
            getSubjectstrengthApiCall(currentPage);
        }else{
            Toast.makeText(context,R.string.network_loss,Toast.LENGTH_SHORT).show();
        }
        rvStrength.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // Set before the one second delay, so isLoading() already reports true while the
                // request is waiting.
                isLoading = true;
                // This is the requested page. The response overwrites it with the page number the
                // server reports; an error or failure steps it back.
                currentPage += 1;

                // load the next page after a short delay
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // currentPage is read when the runnable runs, one second after it was
                        // posted.
                        getSubjectstrengthApiCall(currentPage);
                    }
                }, 1000);
            }

            @Override
            protected void noMoreItems() {
                // Snackbar also accepts a duration in milliseconds, so this message shows for one
                // second.
                Snackbar.make(findViewById(android.R.id.content), R.string.no_load_more_data, 1000).show();
            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }
        });
    }

    /**
     * Fetches one page. The parameter page decides replace (page 1) or append. The field
     * currentPage drives the last-page check.
     */
    private void getSubjectstrengthApiCall(int page) {
        progrssBarHandler.show(context, R.color.colorPrimary);
        // The stored "pref_token" value and the page go to the service; enqueue runs the call in
        // the background, and Retrofit delivers both callbacks on the main thread.
        WebService.getInstance().subjectStrengthAPICall(Preferences.getInstance().getPrefValue("pref_token"), page).enqueue(new Callback<SubjectStrengthResponse>() {
            @Override
            public void onResponse(Call<SubjectStrengthResponse> call, Response<SubjectStrengthResponse> response) {
                progrssBarHandler.hide();

                // A response counts as success only with a 2xx status, a non-null body and a code
                // equal to Constants.STATUS_CODE_200.
                boolean isSuccess = response.isSuccessful() && response.body() != null && response.code() == Constants.STATUS_CODE_200;
                if (isSuccess) {
                    currentPage = response.body().getSubjectStrength().getPagination().getCurrentPage();
                    if (page == PAGE_START) {
                        TOTAL_PAGES = response.body().getSubjectStrength().getPagination().getTotalPages();
                    }
                    // The requested page, not the page the server reported, decides whether
                    // setData replaces or appends.
                    setData(response.body(),page);
                } else {
                    // On 401 the login screen opens and this activity finishes, so the paging
                    // fields are left as they are.
                    if (response.code() == 401) {
                        Constants.getInstance().gotoLoginScreen(context);
                        SubjectStrengthShowActivity.this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        finish();
                    }else {
                        isLoading = false;
                        // For example, a failed request for page 3 leaves currentPage at 2, so the
                        // next scroll asks for 3 again; for page 1, max(1, 0) keeps it at 1.
                        currentPage = Math.max(PAGE_START, page - 1);
                        try {
                            if (response.errorBody() != null) {
                                Gson gson = new Gson();
                                // If parsing throws, or the errors array is null or empty, the
                                // catch below shows the generic message instead.
                                ErrorResponse errorResponse = gson.fromJson(response.errorBody().charStream(), ErrorResponse.class);
                                String[] msg = errorResponse.getErrors();
                                if (context != null) {
                                    CustomDialog.getInstance().ErrorDialog(context, msg[0]);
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
            public void onFailure(Call<SubjectStrengthResponse> call, Throwable t) {
                progrssBarHandler.hide();
                isLoading = false;
                currentPage = Math.max(PAGE_START, page - 1);
                // A transport failure is only logged; no dialog is shown.
                Log.e("Chevalier"," get subject strength failure "+t.getMessage());

            }
        });
    }
    private void setData(SubjectStrengthResponse body, int page) {
        if (page == PAGE_START) {
            // Each page 1 response gets a new adapter built on its data list.
            subjectStrengthList = body.getSubjectStrength().getData();

            adapter = new SubjectStrengthShowAdapter(context, subjectStrengthList);
            rvStrength.setAdapter(adapter);

        } else {
            // Only later pages were started by loadMoreItems, so only they clear isLoading here.
            isLoading = false;
            subjectStrengthList.addAll(body.getSubjectStrength().getData());
            adapter.notifyDataSetChanged();
        }
        // With TOTAL_PAGES 3, page 2 leaves isLastPage false and page 3 sets it true; a response
        // with a single page sets it true at once.
        if (currentPage < TOTAL_PAGES) {
            isLastPage = false;

        } else {
            isLastPage = true;
        }

        }

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call in onCreate.
        context.unregisterReceiver(networkStateReceiver);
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
        // Constants.IS_CONNECTING is a shared flag that findViewById and onActivityResult read.
        Constants.IS_CONNECTING = true;
        if (snackBar != null && snackBar.isShown()) {
            snackBar.dismiss();
        }
    }

    @Override
    public void networkUnavailable() {

        Constants.IS_CONNECTING = false;
        // The indefinite snackbar stays until networkAvailable or onActivityResult dismisses it;
        // its action opens the system settings with request code 0.
        snackBar = Snackbar.make(findViewById(android.R.id.content), R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE)
                .setAction("Settings", view -> startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0));
        snackBar.show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 0 is the settings screen opened from the snackbar; on return, the shared
        // flag decides whether the snackbar is dismissed or shown again.
        if (requestCode == 0) {
            if (Constants.IS_CONNECTING) {
                snackBar.dismiss();
            } else {
                snackBar.show();
            }
        }

    }
}
