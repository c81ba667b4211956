/*
 * Lists notes in a paged RecyclerView for either a video or a subject, chosen by the "comeFrom"
 * extra. findViewById stores the "publicId" extra in one of two id fields, then loads page 1
 * through getVideoNotesApiCall or getAllNotesAPICall. Each successful reply sets currentPage from
 * the server, and on page 1 also sets TOTAL_PAGES. setVideoNotesData or setNotesData then either
 * installs a new adapter or appends rows to the existing list. A PaginationScrollListener requests
 * later pages using the isLoading and isLastPage fields. The connectivity callbacks share the
 * Constants.IS_CONNECTING flag and a settings snackbar, and the receiver registered in onCreate is
 * unregistered in onDestroy.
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
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldator.R;
import com.zaldator.adapter.NotesAdapter;
import com.zaldator.adapter.VideoNotesAdapter;
import com.zaldator.customview.CustomFontTextView;
import com.zaldator.model_resposne.ErrorResponse;
import com.zaldator.model_resposne.SubjectNotesDetailsResponse;
import com.zaldator.model_resposne.VideoNotesResponse;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotesActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener {


    @BindView(R.id.tv_toolbar_text)
    CustomFontTextView tvToolbarText;
    @BindView(R.id.tv_null)
    CustomFontTextView tvNull;
    @BindView(R.id.rv_notes)
    RecyclerView rvNotes;
    private Context context;
    private Snackbar snackBar;
    private NotesAdapter notesAdapter;
    private String subjectPublicId = null;
    private String videoPublicId = null;
    /**
     * Backing list of NotesAdapter. Page 1 replaces it with the response's list, and later pages
     * append to that same object, which the adapter also holds, so notifyDataSetChanged shows the
     * new rows.
     */
    private List<SubjectNotesDetailsResponse.Datum> allNotesList;
    /**
     * Backing list of VideoNotesAdapter, handled with the same replace-then-append rule as
     * allNotesList.
     */
    private List<VideoNotesResponse.Datum> videoNotesList;
    private VideoNotesAdapter videoNotesAdapter;
    private ProgrssBarHandler progrssBarHandler;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Server pages are numbered from 1, and this value alone marks the first page in both setters.
     */
    private static final int PAGE_START = 1;
    /**
     * True from the moment a further page is requested until that request's callback runs. While
     * it is true, the scroll listener reports loading through isLoading.
     */
    private boolean isLoading = false;
    /**
     * Recomputed after every loaded page by comparing currentPage with TOTAL_PAGES.
     */
    private boolean isLastPage = false;
    /**
     * Read only from the page 1 reply; later pages keep that total.
     */
    private int TOTAL_PAGES;
    /**
     * Incremented by loadMoreItems before each further request, then overwritten with the server's
     * current page by each successful reply.
     */
    private int currentPage = PAGE_START;
    private NetworkStateReceiver networkStateReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notes);
        ButterKnife.bind(this);
        context = this;
        progrssBarHandler = new ProgrssBarHandler(this);
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        context.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // Named like the framework method but takes no arguments; it sets up the toolbar, the list
        // and the first load.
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
        toolbar.setNavigationOnClickListener(v -> onBackPressed());

        toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.back_arrow));
        toolbar.getNavigationIcon().setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_ATOP);

        allNotesList = new ArrayList<>();
        videoNotesList = new ArrayList<>();
        final String comeFrom = getIntent().getStringExtra("comeFrom");
        String subjectName = getIntent().getStringExtra("subject");
        tvToolbarText.setText(subjectName);
        // The "comeFrom" extra must be present, since equals is called on it. The value "video"
        // routes publicId into videoPublicId; anything else routes it into subjectPublicId.
        if (comeFrom.equals("video")) {
            subjectPublicId = null;
            videoPublicId = getIntent().getStringExtra("publicId");
        } else {
            subjectPublicId = getIntent().getStringExtra("publicId");
            videoPublicId = null;
        }

        linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        // A vertical, non-reversed layout manager, which is also handed to the pagination listener
        // below.
        rvNotes.setLayoutManager(linearLayoutManager);

        // Without a connection, only a toast is shown, but the scroll listener is still attached.
        if (Constants.IS_CONNECTING) {
            if (comeFrom.equalsIgnoreCase("video")) {
                getVideoNotesApiCall(currentPage);
            } else
                getAllNotesAPICall(currentPage);
        } else
            Toast.makeText(context, R.string.network_loss, Toast.LENGTH_SHORT).show();

        // The four overrides supply the pagination listener's actions for more items and for the
        // end of the list, and its checks for the last page and for loading, all backed by this
        // activity's fields.
        rvNotes.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // isLoading is set before the delayed request so the scroll listener does not ask
                // for the same page again. It is cleared when the request for that page completes
                // or fails.
                isLoading = true;
                // For example, after page 1 has loaded currentPage is 1, so this step makes the
                // delayed call request page 2.
                currentPage += 1;

                // Load the next page after a short delay
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on the main thread after 1000 ms and reads currentPage at that
                        // moment.
                        if (comeFrom.equalsIgnoreCase("video")) {
                            getVideoNotesApiCall(currentPage);
                        } else
                            getAllNotesAPICall(currentPage);
                    }
                }, 1000);
            }

            @Override
            protected void noMoreItems() {
                // The 1000 passed to Snackbar.make is a custom duration in milliseconds.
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
     * This method gets the video notes list
     */
    private void getVideoNotesApiCall(final int page) {
        // Sends the stored token, the video's public id and the page number.
        Call<VideoNotesResponse> call = WebService.getInstance().videoNotesAPICall(Preferences.getInstance().getPrefValue("pref_token"), videoPublicId, page);
        call.enqueue(new Callback<VideoNotesResponse>() {
            @Override
            public void onResponse(Call<VideoNotesResponse> call, Response<VideoNotesResponse> response) {
                progrssBarHandler.hide();
                // Cleared on every reply, success or error, so further pages can be requested
                // again.
                isLoading = false;
                if (response.isSuccessful() && response.body() != null && response.code() == Constants.STATUS_CODE_200) {

                    // Follows the server's page number instead of the requested one, so the next
                    // loadMoreItems continues from whatever page the server reported.
                    currentPage = response.body().getVideos().getPagination().getCurrentPage();
                    // The total is taken only from page 1; for example, a total of 3 leaves
                    // isLastPage false after pages 1 and 2 and sets it true after page 3.
                    if (page == PAGE_START)
                        TOTAL_PAGES = response.body().getVideos().getPagination().getTotalPages();
                    setVideoNotesData(response.body(), page);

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
                            ErrorResponse errorResponse = gson.fromJson(response.errorBody().charStream(), ErrorResponse.class);
                            // Only the first parsed error is shown. Any parse failure, or a null
                            // or empty array, falls into the catch, which shows the generic
                            // message.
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
            public void onFailure(Call<VideoNotesResponse> call, Throwable t) {
                progrssBarHandler.hide();
                // A failure clears isLoading and logs, with no message shown to the user.
                isLoading = false;
                Log.e("Chevalier", "on get video notes Failure" + t.getMessage());
            }

        });
    }

    /**
     * This method sets the video notes data to the list.
     */
    private void setVideoNotesData(VideoNotesResponse response, int page) {
        // Page 1 installs a fresh list and adapter, which discards any rows already shown. Later
        // pages append to the list the adapter already holds.
        if (page == PAGE_START) {
            videoNotesList = response.getVideos().getData();
            videoNotesAdapter = new VideoNotesAdapter(context, videoNotesList);
            rvNotes.setAdapter(videoNotesAdapter);
        } else {
            isLoading = false;
            videoNotesList.addAll(response.getVideos().getData());
            videoNotesAdapter.notifyDataSetChanged();
        }
        // For example, currentPage 2 with TOTAL_PAGES 3 gives false, and currentPage 3 gives true;
        // a total of 0 also gives true.
        if (currentPage < TOTAL_PAGES) {
            isLastPage = false;
        } else
            isLastPage = true;

        // The empty-state text appears only when the list holds no rows after this page.
        if (videoNotesList.size() == 0) {
            tvNull.setVisibility(View.VISIBLE);
        } else
            tvNull.setVisibility(View.GONE);
    }

    /**
     * This method get all notes List
     */
    private void getAllNotesAPICall(final int page) {
        // Show loader
        progrssBarHandler.show(context, R.color.colorPrimary);
        // Sends the stored token, the subject's public id and the page number; the loader shown
        // above is hidden in both callbacks.
        Call<SubjectNotesDetailsResponse> call = WebService.getInstance().subjectNotesAPICall(Preferences.getInstance().getPrefValue("pref_token"), subjectPublicId, page);
        call.enqueue(new Callback<SubjectNotesDetailsResponse>() {
            @Override
            public void onResponse(Call<SubjectNotesDetailsResponse> call, Response<SubjectNotesDetailsResponse> response) {
                progrssBarHandler.hide();
                isLoading = false;
                if (response.isSuccessful() && response.body() != null && response.code() == Constants.STATUS_CODE_200) {

                    // Same paging update as the video call: server page number, and the total only
                    // on page 1.
                    currentPage = response.body().getNote().getPagination().getCurrentPage();
                    if (page == PAGE_START)
                        TOTAL_PAGES = response.body().getNote().getPagination().getTotalPages();
                    setNotesData(response.body(), page);

                } else if (response.code() == 401) {
                    // On HTTP 401 (unauthorized), the user goes to the login screen and this
                    // screen finishes.
                    Constants.getInstance().gotoLoginScreen(context);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    finish();
                } else {
                    try {
                        if (response.errorBody() != null) {
                            Gson gson = new Gson();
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
            public void onFailure(Call<SubjectNotesDetailsResponse> call, Throwable t) {
                progrssBarHandler.hide();
                // A failure clears isLoading and logs, with no message shown to the user.
                isLoading = false;
                Log.e("Chevalier", "on get notes Failure" + t.getMessage());
            }

        });
    }

    /**
     * This method sets the all notes data to the list.
     */
    private void setNotesData(SubjectNotesDetailsResponse response, int page) {
        // Follows the same replace-or-append and last-page rules as setVideoNotesData, applied to
        // subject notes.
        if (page == PAGE_START) {
            allNotesList = response.getNote().getData();
            notesAdapter = new NotesAdapter(context, allNotesList);
            rvNotes.setAdapter(notesAdapter);
        } else {
            isLoading = false;
            allNotesList.addAll(response.getNote().getData());
            notesAdapter.notifyDataSetChanged();
        }
        if (currentPage < TOTAL_PAGES) {
            isLastPage = false;
        } else
            isLastPage = true;

        if (allNotesList.size() == 0) {
            tvNull.setVisibility(View.VISIBLE);
        } else
            tvNull.setVisibility(View.GONE);
    }

    /**
     * This is listener methods of receiver it's call when network is available.
     */
    @Override
    public void networkAvailable() {
        // Also read by findViewById before the first load.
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
        // Each loss replaces the stored snackbar with a new indefinite one; its Settings action
        // uses request code 0, which onActivityResult matches.
        snackBar = Snackbar.make(findViewById(android.R.id.content), R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE)
                .setAction("Settings", view -> startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0));
        snackBar.show();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, mirroring the registration in onCreate.
        context.unregisterReceiver(networkStateReceiver);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On return from settings, the current flag decides whether the snackbar is dismissed or
        // shown again.
        if (requestCode == 0) {
            if (Constants.IS_CONNECTING) {
                snackBar.dismiss();
            } else {
                snackBar.show();
            }
        }
    }
}
