/*
 * Shows free videos grouped by subject, page by page: each subject becomes a header row followed
 * by one row per video in a single flat list. currentPage, isLoading, isLastPage and TOTAL_PAGES
 * are shared between the scroll listener and the Retrofit callbacks. Page 1 is also fetched when
 * connectivity returns before any adapter exists. Tapping a video opens TDVideoDetailsActivity for
 * a result, and the watched, completed and downloaded flags it returns are written into
 * tdArrayLists and into the list held by the Chevalier singleton.
 */
package com.zaldator.activity;

import android.app.Activity;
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
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldator.Chevalier;
import com.zaldator.R;
import com.zaldator.adapter.TDAdapter;
import com.zaldator.customview.CustomFontTextView;
import com.zaldator.interfaces.TDVideoOnClickListener;
import com.zaldator.model.TDVideoModelNew;
import com.zaldator.model_resposne.ErrorResponse;
import com.zaldator.model_resposne.TDVideoResponse;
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

public class TDVideoActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener, TDVideoOnClickListener {
    @BindView(R.id.rv_td)
    RecyclerView rvTD;
    private ProgrssBarHandler progrssBarHandler;
    @BindView(R.id.tv_tab_null)
    CustomFontTextView tvTabNull;
    private Context context;
    private Snackbar snackBar;
    /**
     * Request code for the details screen; 0 is used for the settings screen opened from the
     * snackbar.
     */
    private int REQUEST_TO_VIDEO_OPEN = 1;
    private boolean isLoading = false;
    private boolean isLastPage = false;
    private int currentPage = PAGE_START;
    /**
     * Set only from the page 1 response and compared against currentPage in setAdapter.
     */
    private int TOTAL_PAGES;
    private static final int PAGE_START = 1;
    /**
     * Flat list that mixes subject header entries, which have only subject set, with video entries
     * that carry a free video; onActivityResult indexes it by the position the adapter reported.
     */
    private List<TDVideoModelNew> tdArrayLists;
    private TDAdapter tdAdapter;
    private NetworkStateReceiver networkStateReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_t_d);
        // Binding must come before findViewById(), which uses rvTD.
        ButterKnife.bind(this);
        context = this;
        progrssBarHandler = new ProgrssBarHandler(this);
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        this.context.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        findViewById();

    }

    @Override
    protected void onDestroy() {
        this.context.unregisterReceiver(networkStateReceiver);
        super.onDestroy();
    }

    /**
     * Private no-argument overload, so the calls with an id inside it still reach
     * Activity.findViewById(int).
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
        Objects.requireNonNull(toolbar.getNavigationIcon()).setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_ATOP);
        // The first page loads here when the shared flag reports a connection, otherwise once
        // networkAvailable is reported. Unlike the strength screen, no message is shown otherwise.
        if (Constants.IS_CONNECTING) {

            getTandDVideoAPI(currentPage);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvTD.setLayoutManager(linearLayoutManager);
        // Asks the RecyclerView's parents not to intercept its touch events.
        rvTD.requestDisallowInterceptTouchEvent(true);
        rvTD.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // Set before the one second delay, so isLoading() reports true while the request
                // waits.
                isLoading = true;
                currentPage += 1;
                // load the next page after a short delay
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getTandDVideoAPI(currentPage);
                    }
                }, 1000);
            }

            @Override
            protected void noMoreItems() {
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

    private void getTandDVideoAPI(int page) {
        progrssBarHandler.show(context, R.color.colorPrimary);
        WebService.getInstance().getTDVideo(Preferences.getInstance().getPrefValue("pref_token"), page).enqueue(new Callback<TDVideoResponse>() {
            @Override
            public void onResponse(Call<TDVideoResponse> call, Response<TDVideoResponse> response) {
                progrssBarHandler.hide();
                boolean isSuccess = response.isSuccessful() && response.body() != null && response.code() == Constants.STATUS_CODE_200;
                if (isSuccess) {
                    // The page number the server reports replaces currentPage, and setAdapter uses
                    // it to decide between replacing and appending.
                    currentPage = response.body().getFreeTAndDs().getPagination().getCurrentPage();
                    if (page == PAGE_START) {
                        TOTAL_PAGES = response.body().getFreeTAndDs().getPagination().getTotalPages();
                    }
                    setAdapter(response.body());

                } else {
                    // isLoading is cleared and currentPage is stepped back before the 401 check,
                    // so every non-success response resets the paging state; a failed page 2
                    // leaves currentPage at 1.
                    isLoading = false;
                    currentPage = Math.max(PAGE_START, page - 1);
                    if (response.code() == 401) {
                        Constants.getInstance().gotoLoginScreen(context);
                        TDVideoActivity.this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        finish();
                    } else {
                        try {
                            if (response.errorBody() != null) {
                                Gson gson = new Gson();
                                // If parsing throws, or the errors array is null or empty, the
                                // catch shows the generic message instead.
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
            public void onFailure(Call<TDVideoResponse> call, Throwable t) {
                progrssBarHandler.hide();
                isLoading = false;
                currentPage = Math.max(PAGE_START, page - 1);
                // A transport failure is only logged, with no dialog.
                Log.e("Chevalier", "on t and d  video Failure" + t.getMessage());
            }
        });
    }

    /**
     * Builds a flat list from this response only. tdArrayLists is replaced on every call, and
     * after a later page it is pointed back at the whole list.
     */
    private void setAdapter(TDVideoResponse response) {
        tdArrayLists = new ArrayList<>();
        if (response.getFreeTAndDs() != null) {
            for (int i = 0; i < response.getFreeTAndDs().getData().size(); i++) {
                List<TDVideoModelNew> childList = new ArrayList<>();
                // Header entry holding only the subject name.
                TDVideoModelNew tdVideoModelNew = new TDVideoModelNew();
                tdVideoModelNew.subject = response.getFreeTAndDs().getData().get(i).getSubject();

                // A subject's header is added only when it has at least one video, so a subject
                // with no videos adds no rows.
                if (response.getFreeTAndDs().getData().get(i).getFreeVideos().size() != 0) {
                    tdArrayLists.add(tdVideoModelNew);
                }
                // Example: Math with two videos and Art with none yield three rows, the Math
                // header followed by its two videos.
                for (int j = 0; j < response.getFreeTAndDs().getData().get(i).getFreeVideos().size(); j++) {
                    TDVideoModelNew tdVideoModelNewVideo = new TDVideoModelNew();

                    tdVideoModelNewVideo.setFreeVideo_s(response.getFreeTAndDs().getData().get(i).getFreeVideos().get(j));
                    tdArrayLists.add(tdVideoModelNewVideo);
                    childList.add(tdVideoModelNewVideo);
                }
                if (childList.size() == 0) {
                    tdArrayLists.remove(tdVideoModelNew);
                }
            }
            // Shown when this response produced no rows, which also covers a later page that comes
            // back empty.
            if (tdArrayLists.size() == 0) {
                tvTabNull.setVisibility(View.VISIBLE);
            }
        }
        // On page 1 the list is stored in the Chevalier singleton and given to a new adapter.
        if (currentPage == PAGE_START) {
            Chevalier.getInstance().setTdVideoModelNewList(tdArrayLists);
            tdAdapter = new TDAdapter(context, tdArrayLists, this);
            rvTD.setAdapter(tdAdapter);

        } else {
            // Only later pages come from loadMoreItems, so only they clear isLoading here.
            isLoading = false;
            if (tdAdapter != null) {
                // Only this page's rows are passed; TDAdapter appends them to the page 1 list, which
                // the singleton also holds. tdArrayLists then points at that whole list, so
                // onActivityResult's positions match the rows shown.
                tdAdapter.updateList(tdArrayLists);
                tdArrayLists = Chevalier.getInstance().getTdVideoModelNewList();
            }
        }
        // With TOTAL_PAGES 4, pages 1 to 3 leave isLastPage false and page 4 sets it true.
        if (currentPage < TOTAL_PAGES) {
            isLastPage = false;

        } else {
            isLastPage = true;
        }

    }

    @Override
    public void networkAvailable() {
        // The old flag is kept so that page 1 is fetched only on a change from disconnected to
        // connected, and only while no adapter exists.
        boolean wasConnected = Constants.IS_CONNECTING;
        Constants.IS_CONNECTING = true;
        // Starting offline skips the fetch in findViewById; when the connection returns,
        // wasConnected is false and tdAdapter is null, so currentPage, still 1, is requested.
        if (!wasConnected && tdAdapter == null) {
            getTandDVideoAPI(currentPage);
        }
        if (snackBar != null && snackBar.isShown()) {
            snackBar.dismiss();
        }
    }

    @Override
    public void networkUnavailable() {

        Constants.IS_CONNECTING = false;
        // The snackbar stays until networkAvailable or onActivityResult dismisses it; its action
        // opens the system settings with request code 0.
        snackBar = Snackbar.make(findViewById(android.R.id.content), R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE)
                .setAction("Settings", view -> startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0));
        snackBar.show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 0) {
            if (Constants.IS_CONNECTING) {
                snackBar.dismiss();
            } else {
                snackBar.show();
            }
        }
        if (requestCode == REQUEST_TO_VIDEO_OPEN) {
            if (resultCode == Activity.RESULT_OK) {
                // The position is the one tdVideoOnClick sent to the details screen; -1 is the
                // default when the extra is absent.
                int position = data.getIntExtra("position", -1);

                boolean isWatch = data.getBooleanExtra("isWatch", false);
                boolean iscomplete = data.getBooleanExtra("isComplete", false);
                boolean isDownload = data.getBooleanExtra("isDownload", false);

                // The same position is applied to tdArrayLists and to the singleton's list, so
                // both hold the returned watched and completed state.
                tdArrayLists.get(position).getFreeVideo_s().setVideoWatched(isWatch);
                tdArrayLists.get(position).getFreeVideo_s().setVideoCompleted(iscomplete);
                if (isDownload) {
                    // A download marks the video as saved with "1" in both lists.
                    tdArrayLists.get(position).getFreeVideo_s().setSave("1");
                    Chevalier.getInstance().getTdVideoModelNewList().get(position).getFreeVideo_s().setSave("1");
                }
                Chevalier.getInstance().getTdVideoModelNewList().get(position).getFreeVideo_s().setVideoWatched(isWatch);
                Chevalier.getInstance().getTdVideoModelNewList().get(position).getFreeVideo_s().setVideoCompleted(iscomplete);
                // Redraws all rows so the new flags appear.
                tdAdapter.notifyDataSetChanged();
            }
        }


    }

    @Override
    public void tdVideoOnClick(TDVideoModelNew tdVideoModelNew, int position) {
        // The video's publicId and the row position go to the details screen, and onActivityResult
        // reads a "position" extra from the result to find the row.
        Intent intent = new Intent(context, TDVideoDetailsActivity.class);
        intent.putExtra("publicId", tdVideoModelNew.getFreeVideo_s().getPublicId());
        intent.putExtra("position", position);
        startActivityForResult(intent, REQUEST_TO_VIDEO_OPEN);
    }
}
