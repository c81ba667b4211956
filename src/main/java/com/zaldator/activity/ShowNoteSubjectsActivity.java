/*
 * Shows a paged list of note subjects fetched with Retrofit and appends more pages as the user
 * scrolls. onCreate registers a connectivity receiver, sets up the toolbar and RecyclerView, and
 * requests page 1. The scroll listener advances currentPage and calls getSubjectList. Its callback
 * either hands the page to setAdapterData, sends the user to login on 401, or rolls currentPage
 * back and shows an error. Page 1 must load first, because it creates the adapter and records
 * TOTAL_PAGES.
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

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldator.R;
import com.zaldator.adapter.NotesSubjectAdapter;
import com.zaldator.model_resposne.ErrorResponse;
import com.zaldator.model_resposne.SubjectListResponse;
import com.zaldator.utils.Constants;
import com.zaldator.utils.CustomDialog;
import com.zaldator.utils.NetworkStateReceiver;
import com.zaldator.utils.PaginationScrollListener;
import com.zaldator.utils.Preferences;
import com.zaldator.utils.ProgrssBarHandler;
import com.zaldator.webservices.WebService;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShowNoteSubjectsActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener{

    @BindView(R.id.rv_note_subject)
    RecyclerView rvNotesSubject;

    private Snackbar snackBar;
    /**
     * The scroll listener reads these two flags to decide whether to request another page.
     * isLoading is set when a load starts and cleared when a later page arrives or a request
     * fails.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    private static final int PAGE_START = 1;
    private int currentPage = PAGE_START;
    /**
     * Set only from the response to page 1, so it stays 0 until that page loads.
     */
    private int TOTAL_PAGES;
    private NotesSubjectAdapter adapter;
    private ProgrssBarHandler progrssBarHandler;
    private Context context;
    private NetworkStateReceiver networkStateReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_note_subjects);
        ButterKnife.bind(this);
        context = this;
        progrssBarHandler = new ProgrssBarHandler(this);
        networkStateReceiver=new NetworkStateReceiver();
        networkStateReceiver.addListener(this);

        // The receiver calls networkAvailable or networkUnavailable on connectivity changes and is
        // unregistered in onDestroy.
        this.context.registerReceiver(networkStateReceiver,new
                IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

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

        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL,false);
        rvNotesSubject.setLayoutManager(linearLayoutManager);
        rvNotesSubject.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // Setting isLoading before the delayed call stops the listener from asking again
                // while this page is pending. currentPage is advanced now and rolled back by
                // getSubjectList if the request fails.
                isLoading = true;
                currentPage += 1;

                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getSubjectList(currentPage);
                    }
                }, 1000);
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
        // Page 1 is requested only when Constants.IS_CONNECTING is set; otherwise only a toast
        // appears and nothing is fetched.
        if (Constants.IS_CONNECTING) {
            getSubjectList(currentPage);
        } else {
            Toast.makeText(context, R.string.network_loss, Toast.LENGTH_SHORT).show();
        }
    }

    private void getSubjectList(int page) {

        progrssBarHandler.show(context, R.color.colorPrimary);
        // Sends the stored token and the page number; the outcome arrives on the callbacks below.
        Call<SubjectListResponse> notesListResponseCall = WebService.getInstance().getSubjectListAPICall(Preferences.getInstance().getPrefValue(
                Preferences.getInstance().pref_token), page);

        notesListResponseCall.enqueue(new Callback<SubjectListResponse>() {
            @Override
            public void onResponse(Call<SubjectListResponse> call, Response<SubjectListResponse> response) {
                progrssBarHandler.hide();

                // Success needs a successful response with a body and a code equal to
                // Constants.STATUS_CODE_200.
                boolean isOk = (response.isSuccessful() && response.body() != null && response.code() == Constants.STATUS_CODE_200);

                if (isOk) {
                    // Takes the page number the server reports, which setAdapterData then compares
                    // with TOTAL_PAGES.
                    currentPage = response.body().getSubjects().getPagination().getCurrentPage();
                    if (page == PAGE_START) {
                        TOTAL_PAGES = response.body().getSubjects().getPagination().getTotalPages();
                    }

                    setAdapterData(response.body().getSubjects().getData(), page);
                } else if (response.code() == 401) {
                    Constants.getInstance().gotoLoginScreen(context);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    finish();
                } else {
                    isLoading = false;
                    // Rollback example: a failed request for page 3 resets currentPage to 2, so
                    // the next scroll asks for 3 again. For page 1 it stays 1.
                    currentPage = Math.max(PAGE_START, page - 1);
                    try {
                        if (response.errorBody() != null) {
                            Gson gson = new Gson();
                            // Parses the error body as ErrorResponse and shows its first message.
                            // Any exception while parsing or indexing falls back to the generic
                            // 500 message.
                            ErrorResponse errorResponse = gson.fromJson(Objects.requireNonNull(response.errorBody()).charStream(), ErrorResponse.class);
                            String[] error = errorResponse.getErrors();
                            if (context != null)
                                CustomDialog.getInstance().ErrorDialog(context, error[0]);
                        } else {
                            CustomDialog.getInstance().ErrorDialog(context, getString(R.string.error_message500));
                        }
                    } catch (Exception e) {
                        CustomDialog.getInstance().ErrorDialog(context, getString(R.string.error_message500));
                    }
                }
            }

            @Override
            public void onFailure(Call<SubjectListResponse> call, Throwable t) {
                progrssBarHandler.hide();
                isLoading = false;
                // Same rollback as the error branch, but a failure is only logged and no dialog is
                // shown.
                currentPage = Math.max(PAGE_START, page - 1);
                Log.e("Chevalier", " Treasure" + t.getMessage());
            }
        });
    }

    /**
     * The parameter shadows the field. The parameter decides whether to create the adapter or
     * append to it, while this.currentPage, the page the server reported, decides isLastPage. With
     * TOTAL_PAGES 3, a reported page of 2 leaves isLastPage false and page 3 sets it true.
     */
    private void setAdapterData(List<SubjectListResponse.Subjects.Datum> datumList,int currentPage) {
        if (currentPage == PAGE_START) {
            adapter=new NotesSubjectAdapter(context,datumList);
            rvNotesSubject.setAdapter(adapter);
        } else {
            // Only later pages clear isLoading here, since the listener never sets it for page 1.
            isLoading = false;
            adapter.updateList(datumList);
        }

        if (this.currentPage < TOTAL_PAGES) {
            isLastPage = false;

        } else {
            isLastPage = true;
        }
    }

    @Override
    public void networkAvailable() {
        // Updates the Constants.IS_CONNECTING flag that onCreate and onActivityResult check, and
        // hides the offline snackbar if it is showing.
        Constants.IS_CONNECTING = true;
        if (snackBar != null && snackBar.isShown()) {
            snackBar.dismiss();
        }
    }

    @Override
    public void networkUnavailable() {
        Constants.IS_CONNECTING = false;
        // The Settings action opens system settings with request code 0, which onActivityResult
        // handles.
        snackBar = Snackbar.make(findViewById(android.R.id.content), R.string.no_internet_connection,
                Snackbar.LENGTH_INDEFINITE).setAction("Settings", view ->
                startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0));
        snackBar.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 0 comes from the snackbar's Settings action, so snackBar exists here. On return it
        // is dismissed or shown again according to the connectivity flag.
        if (requestCode == 0) {
            if (Constants.IS_CONNECTING) {
                snackBar.dismiss();
            } else {
                snackBar.show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onDestroy() {
        // Removes the receiver registered in onCreate before the activity is torn down.
        this.context.unregisterReceiver(networkStateReceiver);
        super.onDestroy();
    }
}
