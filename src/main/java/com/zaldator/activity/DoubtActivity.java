/*
 * Shows faculties in a list that grows by one server page each time the scroll listener asks for
 * more. It tracks the page number, the total page count and two flags so that a page is fetched
 * once and a failed fetch rolls the page back. A connectivity receiver, registered in onCreate and
 * released in onDestroy, flips the shared Constants.IS_CONNECTING flag and shows or hides an
 * indefinite snackbar whose Settings action comes back through onActivityResult. The first page is
 * requested only if that flag is set when the screen opens.
 */
package com.zaldator.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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
import com.zaldator.adapter.DoubtAdapter;
import com.zaldator.model_resposne.FacultyListResponse;
import com.zaldator.utils.Constants;
import com.zaldator.utils.CustomDialog;
import com.zaldator.utils.NetworkStateReceiver;
import com.zaldator.utils.PaginationScrollListener;
import com.zaldator.utils.Preferences;
import com.zaldator.utils.ProgrssBarHandler;
import com.zaldator.webservices.WebService;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Faculties to raise a doubt with, loaded a page at a time as the list is scrolled.
 */
public class DoubtActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener {

    private Context context;
    private Snackbar snackBar;
    private ProgrssBarHandler progrssBarHandler;
    private RecyclerView rvFaculty;
    private DoubtAdapter adapter;
    /**
     * Handed to the adapter at construction; each loaded page is appended here and the adapter
     * refreshed, so rows accumulate across pages.
     */
    private ArrayList<FacultyListResponse.SubjectFaculty> facultyList = new ArrayList<>();
    private boolean isLoading = false;
    private boolean isLastPage = false;
    /**
     * currentPage starts at 1 for the first request; TOTAL_PAGES stays 0 until the first
     * successful response sets it.
     */
    private int currentPage = 1, TOTAL_PAGES;
    private NetworkStateReceiver networkStateReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        context = this;
        progrssBarHandler = new ProgrssBarHandler(this);
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        // Registered here and unregistered in onDestroy; the two calls must stay paired, since
        // unregistering a receiver that was never registered throws IllegalArgumentException.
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
        toolbar.getNavigationIcon().setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_ATOP);
        ((AppCompatTextView) findViewById(R.id.tv_title)).setText("Doubts");

        rvFaculty = findViewById(R.id.rv_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        rvFaculty.setLayoutManager(linearLayoutManager);
        adapter = new DoubtAdapter(context, facultyList);
        rvFaculty.setAdapter(adapter);
        rvFaculty.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // The flag is raised before the delayed request so that isLoading() below reports
                // a load in progress during the one-second wait and the network call.
                isLoading = true;
                // The page number is advanced before the call, e.g. after page 1 this requests
                // page 2; if the call fails the callbacks move it back to page - 1.
                currentPage += 1;
                new Handler(Looper.getMainLooper()).postDelayed(() -> getAllFacultyAPICall(currentPage), 1000);
            }

            @Override
            protected void noMoreItems() {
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
        // IS_CONNECTING is a static flag written by every screen's receiver callbacks, so it
        // reflects the last connectivity change seen by any of them.
        if (Constants.IS_CONNECTING) {
            getAllFacultyAPICall(currentPage);
        } else {
            Toast.makeText(context, R.string.network_loss, Toast.LENGTH_SHORT).show();
        }
    }

    private void getAllFacultyAPICall(int page) {
        progrssBarHandler.show(context, R.color.colorPrimary);
        WebService.getInstance().getAllFacultyAPICall(Preferences.getInstance().getPrefValue(Preferences.getInstance().pref_token), page)
                .enqueue(new Callback<FacultyListResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<FacultyListResponse> call, @NonNull Response<FacultyListResponse> response) {
                        progrssBarHandler.hide();
                        // Success needs a 2xx status, a body, and a code equal to STATUS_CODE_200;
                        // anything else falls to the error branch.
                        if (response.isSuccessful() && response.body() != null && response.code() == Constants.STATUS_CODE_200) {
                            // The server's page numbers replace the local ones. Example: current 2
                            // of total 3 leaves isLastPage false; current 3 of 3 sets it true, so
                            // no further pages are asked for.
                            currentPage = response.body().getSubjectFaculty().getPagination().getCurrentPage();
                            TOTAL_PAGES = response.body().getSubjectFaculty().getPagination().getTotalPages();
                            isLoading = false;
                            isLastPage = currentPage >= TOTAL_PAGES;
                            facultyList.addAll(response.body().getSubjectFaculty().getData());
                            adapter.notifyDataSetChanged();
                        } else {
                            isLoading = false;
                            // Rolling back to page - 1 means the next loadMoreItems increments to
                            // the same page again: a failed page 3 leaves currentPage at 2 and the
                            // retry asks for 3.
                            currentPage = page - 1;
                            CustomDialog.getInstance().ResponseErrorDialog(DoubtActivity.this, response);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<FacultyListResponse> call, @NonNull Throwable t) {
                        progrssBarHandler.hide();
                        isLoading = false;
                        // As in the error branch, the list stays unchanged, the flag is cleared
                        // and the page rolled back; unlike that branch, no dialog is shown, only a
                        // log line.
                        currentPage = page - 1;
                        Log.e("Chevalier", "on faculty list Failure" + t.getMessage());
                    }
                });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Sets the slide animation for the closing transition; finish() then ends the activity in
        // case super has not already done so.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
    }

    @Override
    protected void onDestroy() {
        this.context.unregisterReceiver(networkStateReceiver);
        super.onDestroy();
    }

    @Override
    public void networkAvailable() {
        // Because the flag is static, this also decides whether screens opened later fetch data at
        // start.
        Constants.IS_CONNECTING = true;
        if (snackBar != null && snackBar.isShown()) {
            snackBar.dismiss();
        }
    }

    @Override
    public void networkUnavailable() {
        Constants.IS_CONNECTING = false;
        // A new indefinite snackbar is built on each loss; its Settings action starts system
        // settings with request code 0, which onActivityResult matches.
        snackBar = Snackbar.make(findViewById(android.R.id.content), R.string.no_internet_connection,
                Snackbar.LENGTH_INDEFINITE)
                .setAction("Settings", view -> startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0));
        snackBar.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On return from Settings, the snackbar is hidden or shown again according to the flag as
        // the receiver last set it.
        if (requestCode == 0) {
            if (Constants.IS_CONNECTING) {
                snackBar.dismiss();
            } else {
                snackBar.show();
            }
        }
    }
}
