/*
 * Shows the user's overall course progress, links to several study sections, and a paged list of
 * course subjects fetched from the web service. findViewById wires the toolbar, progress bar and
 * click handlers, then loads page 1 if Constants.IS_CONNECTING says the network is up. Further
 * pages come from a PaginationScrollListener on the RecyclerView: loadMoreItems advances
 * currentPage and, one second later, getSubjectList requests it. Its callback hands the body to
 * setSubjectData, which replaces or appends rows and sets isLastPage. The fields isLoading,
 * isLastPage, currentPage and TOTAL_PAGES carry the paging state between the scroll listener and
 * the request callbacks.
 */
package com.zaldator.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldator.Chevalier;
import com.zaldator.R;
import com.zaldator.adapter.PrepareAdapter;
import com.zaldator.customview.CustomFontTextView;
import com.zaldator.interfaces.PrepareSubjectOnClickListener;
import com.zaldator.model_resposne.CourseSubjectResponse;
import com.zaldator.model_resposne.ErrorResponse;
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

public class PrepareActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener, View.OnClickListener
        , PrepareSubjectOnClickListener {

    @BindView(R.id.rv_prepare)
    RecyclerView rvPrepare;
    @BindView(R.id.iv_search)
    AppCompatImageView ivSearch;
    @BindView(R.id.iv_download)
    AppCompatImageView ivDownload;
    @BindView(R.id.ll_past_year_msq)
    LinearLayout llPastYearMcq;
    @BindView(R.id.ll_custom_module)
    LinearLayout llCustomModule;
    @BindView(R.id.ll_td)
    LinearLayout llTd;
    @BindView(R.id.cv_rapid_revision)
    CardView cvRapidRevision;
    @BindView(R.id.cv_free_videos)
    CardView cvFreeVideos;

    @BindView(R.id.progress)
    ContentLoadingProgressBar progressBar;
    @BindView(R.id.tv_progress)
    CustomFontTextView tvProgressbar;

    private Context context;
    private Snackbar snackBar;
    private NetworkStateReceiver networkStateReceiver;
    private ProgrssBarHandler progrssBarHandler;
    private PrepareAdapter prepareAdapter;
    /**
     * Rows shown by the adapter; replaced when page 1 arrives, appended to for each later page.
     */
    private List<CourseSubjectResponse.Datum> prepareList;
    //page pagination
    private NestedScrollView nestedScrollView;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Pages are numbered from 1; a page-1 response builds the adapter and supplies the page total.
     */
    private static final int PAGE_START = 1;
    /**
     * Read by the scroll listener through isLoading(); while true it asks for no further page.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    /**
     * Total page count from the first page's response; stays 0 until then, and later responses
     * never update it.
     */
    private int TOTAL_PAGES;
    /**
     * The page last loaded or being requested; a successful response overwrites it with the
     * server's number.
     */
    private int currentPage = PAGE_START;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prepare);
        // Binding needs the inflated layout, and findViewById below uses the bound views, so this
        // order matters.
        ButterKnife.bind(this);
        context = this;

        // Created before findViewById, which may start the first request that shows this overlay.
        progrssBarHandler = new ProgrssBarHandler(this);
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        this.context.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        findViewById();
    }

    private void findViewById() {
        Toolbar mTopToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mTopToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        mTopToolbar.setNavigationOnClickListener(v -> onBackPressed());

        mTopToolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.back_arrow));
        mTopToolbar.getNavigationIcon().setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_ATOP);

        nestedScrollView = findViewById(R.id.nested_scrollview);
        // Starts the screen at the top of the scroll view.
        nestedScrollView.scrollTo(0, 0);

        prepareList = new ArrayList<>();

        linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        rvPrepare.setLayoutManager(linearLayoutManager);

        // Math.round gives a whole percentage for the bar and the label, e.g. an overall progress
        // of 42.5 becomes 43 and shows as "43% Completed".
        progressBar.setProgress(Math.round(Chevalier.getInstance().getHomeDataResponse().getOverallProgress()));
        String msg = Math.round(Chevalier.getInstance().getHomeDataResponse().getOverallProgress()) + "% Completed";
        tvProgressbar.setText(msg);

        ivSearch.setOnClickListener(this);
        ivDownload.setOnClickListener(this);
        llPastYearMcq.setOnClickListener(this);
        llTd.setOnClickListener(this);
        llCustomModule.setOnClickListener(this);
        cvRapidRevision.setOnClickListener(this);
        cvFreeVideos.setOnClickListener(this);

        // Only the first page is requested here, and only when the shared flag says the network is
        // up; otherwise a toast is shown and the list stays empty.
        if (Constants.IS_CONNECTING) {
            getSubjectList(currentPage);
        } else {
            Toast.makeText(context, R.string.network_loss, Toast.LENGTH_SHORT).show();
        }

        //set pagination
        rvPrepare.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // Set before the delayed request so the scroll listener does not ask for another
                // page meanwhile. It is cleared in setSubjectData when an appended page arrives, or
                // when the request fails.
                isLoading = true;
                // Advanced before the request. The response then overwrites it with the server's
                // current page; an error or failure steps it back.
                currentPage = currentPage + 1;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Reads currentPage when the Runnable runs, one second after
                        // loadMoreItems, not when it was posted.
                        getSubjectList(currentPage);
                    }
                }, 1000);

            }

            @Override
            protected void noMoreItems() {
                // The duration is given in milliseconds, so this message shows for one second.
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

    private void getSubjectList(final int page) {
        // The overlay shows for every page request, and each callback path hides it first.
        progrssBarHandler.show(context, R.color.colorSecondary);
        // Sends the saved token with the page number; the callback keeps this page value, which
        // later decides between replacing and appending.
        WebService.getInstance().getCourseSubjectListAPICall(Preferences.getInstance().getPrefValue(Objects.requireNonNull(Preferences.getInstance()).pref_token), page).enqueue(new Callback<CourseSubjectResponse>() {
            @Override
            public void onResponse(Call<CourseSubjectResponse> call, Response<CourseSubjectResponse> response) {
                progrssBarHandler.hide();
                if (response.isSuccessful() && response.body() != null && response.code() == Constants.STATUS_CODE_200) {
                    // Takes the server's page number as current, which may differ from the page
                    // requested.
                    currentPage = response.body().getSubjects().getPagination().getCurrentPage();

                    // Only the first page sets TOTAL_PAGES, so every later isLastPage check
                    // compares against that count.
                    if (page == PAGE_START) {
                        TOTAL_PAGES = response.body().getSubjects().getPagination().getTotalPages();
                    }
                    setSubjectData(response.body(), page);
                } else if (response.code() == 401) {
                    // A 401 response opens the login screen and finishes this activity.
                    Constants.getInstance().gotoLoginScreen(context);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    finish();
                } else {
                    isLoading = false;
                    // Steps back to the page before the failed one, never below 1: failing page 3
                    // leaves 2, failing page 1 leaves 1.
                    currentPage = Math.max(PAGE_START, page - 1);
                    try {
                        if (response.errorBody() != null) {
                            Gson gson = new Gson();
                            // Parses the error body as ErrorResponse and shows its first message;
                            // a parse error or an empty errors array throws and falls to the
                            // generic message in the catch.
                            String[] errors = gson.fromJson(Objects.requireNonNull(response.errorBody()).charStream(),
                                    ErrorResponse.class).getErrors();
                            if (context != null) {
                                CustomDialog.getInstance().ErrorDialog(context, errors[0]);
                            }
                        } else {
                            // With no error body, shows the generic server error text.
                            CustomDialog.getInstance().ErrorDialog(context, getString(R.string.error_message500));
                        }
                    } catch (Exception e) {
                        CustomDialog.getInstance().ErrorDialog(context, getString(R.string.error_message500));
                    }
                }
            }

            @Override
            public void onFailure(Call<CourseSubjectResponse> call, Throwable t) {
                progrssBarHandler.hide();
                isLoading = false;
                // Same rollback as the error branch, but no dialog is shown, only a log line.
                currentPage = Math.max(PAGE_START, page - 1);
                Log.e("Chevalier", "on faculty subjects Failure" + t.getMessage());
            }
        });
    }

    private void setSubjectData(CourseSubjectResponse body, int page) {
        // Page 1 replaces the list and builds a new adapter, so a fresh first load discards
        // earlier rows.
        if (page == PAGE_START) {
            prepareList = body.getSubjects().getData();
            prepareAdapter = new PrepareAdapter(context, prepareList, this);
            rvPrepare.setAdapter(prepareAdapter);
        } else {
            // Appended pages clear the flag that loadMoreItems set before requesting them.
            isLoading = false;
            // Adds the new rows to the list that was handed to the adapter, then redraws all rows.
            prepareList.addAll(body.getSubjects().getData());
            prepareAdapter.notifyDataSetChanged();
        }


        // With TOTAL_PAGES 3, pages 1 and 2 leave more to load and page 3 marks the last; if
        // TOTAL_PAGES is still 0, any page counts as the last.
        if (page < TOTAL_PAGES) {
            isLastPage = false;
        } else {
            isLastPage = true;
        }
    }

    @Override
    public void onClick(View v) {
        // Each handled id opens one section and slides it in from the right, the opposite of the
        // slide used on back.
        switch (v.getId()) {
            case R.id.ll_past_year_msq:
                startActivity(new Intent(context, PastYearMCQActivity.class));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.ll_td:
                startActivity(new Intent(context, TDVideoActivity.class));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.cv_rapid_revision:
                startActivity(new Intent(context, RevisionActivity.class));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.cv_free_videos:
                startActivity(new Intent(context, FreeVideoActivity.class));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.iv_search:
                startActivity(new Intent(context, SearchActivity.class));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.iv_download:
                startActivity(new Intent(context, DownloadVideoActivity.class));
                overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            default:
                break;
        }
    }

    @Override
    public void networkAvailable() {
        Constants.IS_CONNECTING = true;
        if (snackBar != null) {
            if (snackBar.isShown())
                snackBar.dismiss();
        }
    }

    @Override
    public void networkUnavailable() {
        Constants.IS_CONNECTING = false;
        // Each call builds a new indefinite snackbar; its Settings action starts system settings
        // with request code 0.
        snackBar = Snackbar.make(findViewById(android.R.id.content), R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE)
                .setAction("Settings", v -> startActivityForResult(new Intent(android.provider.Settings.ACTION_SETTINGS), 0));
        snackBar.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On return from settings, shows or hides the snackbar from the flag the receiver last
        // set.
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
        // Pairs with registerReceiver in onCreate; unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        this.context.unregisterReceiver(networkStateReceiver);
        super.onDestroy();
    }

    @Override
    public void prepareSubjectOnClick(CourseSubjectResponse.Datum body) {
        // Passes the tapped subject to PrepareDetailActivity as a JSON string under the key
        // "subjectItem", which that screen must read with the same key and parse back into a
        // Datum.
        Gson gson = new Gson();
        String data = gson.toJson(body);
        startActivity(new Intent(context, PrepareDetailActivity.class).putExtra("subjectItem", data));
    }
}
