/*
 * Shows a horizontally scrolled list of treasures from the server, either all of them or those of
 * one subject, with a seek bar that jumps through the list and a bottom sheet for picking the
 * subject. onCreate registers a connectivity receiver that sets the shared Constants.IS_CONNECTING
 * flag. findViewById then loads the first page of subjects and the treasures chosen by the
 * "comeFrom" extra. More subject pages load as the bottom sheet scrolls, with currentPage,
 * TOTAL_PAGES, isLoading and isLastPage shared between the scroll listener and the network
 * callback. Bookmark taps add or delete through the server, and the detail screen hands back an
 * updated list as JSON.
 */
package com.zaldator.activity;

import android.annotation.SuppressLint;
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
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldator.R;
import com.zaldator.adapter.TreasureCategoryAdapter;
import com.zaldator.adapter.TreasuresAdapter;
import com.zaldator.interfaces.TreasureCategoryItemClick;
import com.zaldator.interfaces.TreasuresItemClick;
import com.zaldator.model_resposne.ErrorResponse;
import com.zaldator.model_resposne.SubjectListResponse;
import com.zaldator.model_resposne.TreasureResponse;
import com.zaldator.utils.Constants;
import com.zaldator.utils.CustomDialog;
import com.zaldator.utils.NetworkStateReceiver;
import com.zaldator.utils.PaginationScrollListener;
import com.zaldator.utils.Preferences;
import com.zaldator.utils.ProgrssBarHandler;
import com.zaldator.webservices.WebService;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as its own listener for connectivity changes, subject-row taps, treasure-row taps and
 * bookmark taps.
 */
public class TreasuresActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener, TreasureCategoryItemClick, TreasuresItemClick {

    private Context context;
    /**
     * rvTreasures is the main treasure list; recyclerView is the subject list inside the bottom
     * sheet and is replaced each time the sheet opens.
     */
    private RecyclerView rvTreasures, recyclerView;
    private AppCompatTextView tvTreasure, tvNoResultFound, tvType;
    private AppCompatImageView ivDownArrow;
    private LinearLayout llType;
    /**
     * Same list object as the adapter receives in setAdapter; the bookmark callbacks index into it
     * by the tapped position.
     */
    private List<TreasureResponse.Treasure> treasureList;
    private ProgrssBarHandler progrssBarHandler;
    private String comeFrom, subjectPublicId;
    private Snackbar snackBar;
    /**
     * Copy of the loaded treasures that is serialized for the detail screen, then replaced by the
     * list that screen returns.
     */
    private ArrayList<TreasureResponse.Treasure> allTreasureData;
    private BottomSheetDialog dialog;
    /**
     * Holds only the page-one subjects; later pages go straight into treasureCategoryAdapter.
     */
    private List<SubjectListResponse.Subjects.Datum> arrayListSubjectTreasuer;
    /**
     * Set while a subject page is in flight, so the scroll listener does not request another.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    /**
     * currentPage is the subject page last requested or reported by the server; TOTAL_PAGES stays
     * 0 until a page-one response sets it.
     */
    private int currentPage = PAGE_START, TOTAL_PAGES;
    private TreasuresAdapter treasuresAdapter;
    /**
     * Created when the bottom sheet opens with currentPage at PAGE_START; getCategrory appends
     * later pages to it.
     */
    private TreasureCategoryAdapter treasureCategoryAdapter = null;
    private AppCompatSeekBar seekBar;
    /* request code for result of TreasuresDetailActivity */
    private static int REQUEST_TO_OPEN_DETAIL = 10;
    /**
     * Base page number for the subject pagination; the comparisons below treat pages after it as
     * appended pages.
     */
    private static final int PAGE_START = 1;
    private NetworkStateReceiver networkStateReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_treasures);
        // Assigned first because the receiver registration and every later call use it.
        context = this;
        progrssBarHandler = new ProgrssBarHandler(this);
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        // Registered here and unregistered in onDestroy, so the two must stay paired; the receiver
        // reports through networkAvailable and networkUnavailable.
        this.context.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // Created before any response arrives, because setAdapter clears it.
        allTreasureData = new ArrayList<>();
        findViewById();
    }

    /**
     * Sets up the toolbar, looks up the views and starts the first loads.
     */
    private void findViewById() {

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        // The navigation arrow goes through onBackPressed, so it gets the same exit animation as
        // the back key.
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.back_arrow));
        // Tints the icon white, so it must follow setNavigationIcon.
        toolbar.getNavigationIcon().setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_ATOP);
        tvTreasure = findViewById(R.id.tv_treasures);
        tvNoResultFound = findViewById(R.id.tv_no_result_found);
        rvTreasures = findViewById(R.id.rv_treasures);
        ivDownArrow = findViewById(R.id.iv_down_arrow);
        tvType = findViewById(R.id.tv_type);
        llType = findViewById(R.id.ll_type);
        seekBar = findViewById(R.id.seekbar);
        // One horizontal row; the seek bar progress maps directly to an item position in it.
        rvTreasures.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rvTreasures.setHasFixedSize(true);
        treasureList = new ArrayList<>();
        // The value "home" loads every treasure; any other value reads the publicId and subject
        // extras and loads that subject only.
        comeFrom = getIntent().getStringExtra("comeFrom");
        // When offline at this point, neither list is requested here, and networkAvailable does
        // not repeat these calls.
        if (Constants.IS_CONNECTING) {
            // Loads page one of the subjects in the background, so the bottom sheet has data when
            // it opens.
            getCategrory(currentPage);
            if (comeFrom.equals("home")) {
                callTreasure("");
            } else {
                subjectPublicId = getIntent().getStringExtra("publicId");
                tvType.setText(getIntent().getStringExtra("subject"));
                callTreasure(subjectPublicId);
            }
        }
        llType.setOnClickListener(view -> openCategoryDialog());
    }

    /**
     * Fetches one page of subjects. The parameter currentPage shadows the field, so inside the
     * callbacks the bare name is the requested page and TreasuresActivity.this.currentPage is the
     * field.
     */
    private void getCategrory(int currentPage) {
        WebService.getInstance().getSubjectListAPICall(Preferences.getInstance().getPrefValue("pref_token"), currentPage).enqueue(new Callback<SubjectListResponse>() {
            @Override
            public void onResponse(@NonNull Call<SubjectListResponse> call, @NonNull Response<SubjectListResponse> response) {
                progrssBarHandler.hide();
                // Cleared before the status is checked, so the scroll listener can ask again even
                // after an error response.
                isLoading = false;
                if (response.isSuccessful() && response.body() != null && response.code() == Constants.STATUS_CODE_200) {
                    // The field takes the page the server reports, not the page that was asked
                    // for.
                    TreasuresActivity.this.currentPage = response.body().getSubjects().getPagination().getCurrentPage();
                    // Page one replaces the stored subject list and sets TOTAL_PAGES; later pages
                    // are appended through the adapter.
                    if (currentPage == PAGE_START) {
                        TOTAL_PAGES = response.body().getSubjects().getPagination().getTotalPages();
                        arrayListSubjectTreasuer = response.body().getSubjects().getData();
                    } else {
                        treasureCategoryAdapter.updateList(response.body().getSubjects().getData());
                    }
                    // For example, page 2 of 3 leaves isLastPage false, and page 3 of 3 sets it
                    // true, which stops loadMoreItems.
                    isLastPage = TreasuresActivity.this.currentPage >= TOTAL_PAGES;
                /* for token expire */
                } else if (response.code() == 401) {
                    Constants.getInstance().gotoLoginScreen(TreasuresActivity.this.context);
                    // The forward slide fits the move to the login screen, and finishing removes
                    // this screen from the back stack.
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    TreasuresActivity.this.finish();
                } else {
                    try {
                        if (response.errorBody() != null) {
                            Gson gson = new Gson();
                            // Shows the first server error message; a null parse result or an
                            // empty errors array throws into the catch below, which shows the
                            // generic message instead.
                            ErrorResponse errorResponse = gson.fromJson(Objects.requireNonNull(response.errorBody()).charStream(), ErrorResponse.class);
                            String[] error = errorResponse.getErrors();
                            if (TreasuresActivity.this.context != null) {
                                CustomDialog.getInstance().ErrorDialog(TreasuresActivity.this.context, error[0]);
                            }
                        } else {
                            CustomDialog.getInstance().ErrorDialog(TreasuresActivity.this.context, getString(R.string.error_message500));
                        }
                    } catch (Exception e) {
                        CustomDialog.getInstance().ErrorDialog(TreasuresActivity.this.context, getString(R.string.error_message500));
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<SubjectListResponse> call, @NonNull Throwable t) {
                // A network failure for subjects is logged and shown; the page can be requested again.
                isLoading = false;
                // Rolls the field back one page so the listener's next increment asks for the
                // failed page again; a failed page 3 leaves currentPage at 2.
                if (currentPage > PAGE_START) {
                    TreasuresActivity.this.currentPage = currentPage - 1;
                }
                Log.e("Chevalier", " Treasure" + t.getMessage());
                Snackbar.make(findViewById(android.R.id.content), R.string.error_message500, Snackbar.LENGTH_LONG).show();
            }
        });
    }


    /*
     * api call for get Treasures
     */
    private void callTreasure(String subjectPublic) {
        // Shown here and hidden in both callbacks below.
        progrssBarHandler.show(context, R.color.colorPrimary);
        Call<TreasureResponse> call;
        // A null or empty id selects every treasure; anything else filters by that subject.
        if (TextUtils.isEmpty(subjectPublic)) {
            call = WebService.getInstance().treasureAll(Preferences.getInstance().getPrefValue("pref_token"));
        } else {
            call = WebService.getInstance().treasureSubjectWise(Preferences.getInstance().getPrefValue("pref_token"), subjectPublic);
        }
        call.enqueue(new Callback<TreasureResponse>() {
            @Override
            public void onResponse(@NonNull Call<TreasureResponse> call, @NonNull Response<TreasureResponse> response) {
                progrssBarHandler.hide();
                if (response.isSuccessful() && response.body() != null && response.code() == Constants.STATUS_CODE_200) {
                    // Only this success path replaces the list; errors leave the previous
                    // treasures on screen.
                    setAdapter(response.body().getTreasure());
                    /* for token expire */
                } else if (response.code() == 401) {
                    Constants.getInstance().gotoLoginScreen(TreasuresActivity.this.context);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    TreasuresActivity.this.finish();
                } else {
                    try {
                        if (response.errorBody() != null) {
                            Gson gson = new Gson();
                            ErrorResponse errorResponse = gson.fromJson(Objects.requireNonNull(response.errorBody()).charStream(), ErrorResponse.class);
                            String[] error = errorResponse.getErrors();
                            if (TreasuresActivity.this.context != null) {
                                CustomDialog.getInstance().ErrorDialog(TreasuresActivity.this.context, error[0]);
                            }
                        } else {
                            CustomDialog.getInstance().ErrorDialog(TreasuresActivity.this.context, getString(R.string.error_message500));
                        }
                    } catch (Exception e) {
                        CustomDialog.getInstance().ErrorDialog(TreasuresActivity.this.context, getString(R.string.error_message500));
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<TreasureResponse> call, @NonNull Throwable t) {
                // Failure only hides the progress bar and logs; the old list stays and no message
                // is shown.
                progrssBarHandler.hide();
                Log.e("Chevalier", " Treasure" + t.getMessage());
            }
        });

    }

    // set adapter to treasures adapter
    private void setAdapter(List<TreasureResponse.Treasure> treasure) {
        // Replaces rather than appends: allTreasureData is cleared and refilled, while
        // treasureList and a new adapter both take the response list itself.
        allTreasureData.clear();
        /* set Text On Text View */
        tvTreasure.setText("Total Clinchers : " + treasure.size());
        /* add all treasure data */
        allTreasureData.addAll(treasure);
        treasureList = treasure;
        treasuresAdapter = new TreasuresAdapter(context, treasure, this);
        rvTreasures.setAdapter(treasuresAdapter);

        // Max equals the item count, and progress is reset to 0 for every new list, so the bar
        // starts at the first item.
        seekBar.setMax(treasureList.size());
        seekBar.setProgress(0);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Works one way only: scrolling the list by hand does not move the seek bar.
                rvTreasures.scrollToPosition(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }

        });
        /* to Display No Result Found Text View */
        if (treasureList.size() == 0) {
            tvNoResultFound.setVisibility(View.VISIBLE);
        } else {
            tvNoResultFound.setVisibility(View.GONE);
        }

    }

    /*
     * open bottom sheet dialog for choosing a treasure category
     * */
    private void openCategoryDialog() {
        // Inflated with no parent because the bottom sheet supplies the container.
        @SuppressLint("InflateParams") View v = getLayoutInflater().inflate(R.layout.bottom_sheet_treasures, null);
        dialog = new BottomSheetDialog(context);
        dialog.setContentView(v);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setDismissWithAnimation(true);
        LinearLayout llAll = dialog.findViewById(R.id.ll_all);
        // The sheet is rebuilt on every opening, so the RecyclerView and its scroll listener are
        // new, while the adapter may be reused.
        recyclerView = dialog.findViewById(R.id.rv_treasures_category);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.requestDisallowInterceptTouchEvent(true);

        recyclerView.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // Marks loading and advances the page at once, so the listener does not fire again
                // during the one-second delay before the request.
                isLoading = true;
                currentPage += 1;
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getCategrory(currentPage);
                    }
                }, 1000);
            }

            @Override
            protected void noMoreItems() {
                // The Snackbar length here is a duration of 1000 milliseconds.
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
        // At PAGE_START a new adapter wraps arrayListSubjectTreasuer, which is still null if the
        // first subject call has not returned; past page one the earlier adapter, with its
        // appended pages, is reused.
        if (currentPage == PAGE_START) {
            treasureCategoryAdapter = new TreasureCategoryAdapter(context, arrayListSubjectTreasuer, this);
            recyclerView.setAdapter(treasureCategoryAdapter);
        } else {
            isLoading = false;
            if (treasureCategoryAdapter != null) {
                recyclerView.setAdapter(treasureCategoryAdapter);
            }
        }

        // With TOTAL_PAGES still 0, page 1 is not below it, so isLastPage becomes true and no
        // further pages load until page one has arrived.
        if (currentPage < TOTAL_PAGES) {
            isLastPage = false;
        } else {
            isLastPage = true;
        }

        // Reloads every treasure; resetting currentPage means the next opening of the sheet builds
        // a fresh adapter from arrayListSubjectTreasuer.
        llAll.setOnClickListener(view -> {
            callTreasure("");
            dialog.dismiss();
            tvType.setText("All");
            currentPage = PAGE_START;
        });
        dialog.show();

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The reverse slide pairs with the forward slide used when screens open.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
    }

    @Override
    public void networkAvailable() {
        // This shared static flag gates the first loads, the bookmark taps and the snackbar
        // handling in onActivityResult.
        Constants.IS_CONNECTING = true;
        if (snackBar != null && snackBar.isShown()) {
            snackBar.dismiss();
        }
    }

    @Override
    public void networkUnavailable() {
        Constants.IS_CONNECTING = false;
        // An indefinite snackbar stays until networkAvailable dismisses it; its action opens
        // system settings with request code 0, handled in onActivityResult.
        snackBar = Snackbar.make(findViewById(android.R.id.content), R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE).
                setAction("Settings", view -> startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0));
        snackBar.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from settings hides or shows the snackbar again according to the flag.
        if (requestCode == 0) {
            if (Constants.IS_CONNECTING) {
                snackBar.dismiss();
            } else {
                snackBar.show();
            }
        }
        // The detail screen returns the whole list as JSON under "treasureData"; both lists and
        // the adapter take the parsed list, so bookmark positions stay aligned with it.
        if (requestCode == REQUEST_TO_OPEN_DETAIL && resultCode == Activity.RESULT_OK) {
            Gson gson = new Gson();
            Type type = new TypeToken<List<TreasureResponse.Treasure>>() {
            }.getType();
            String treasureData = data.getStringExtra("treasureData");
            ArrayList<TreasureResponse.Treasure> treasureArrayList = gson.fromJson(treasureData, type);
            allTreasureData = treasureArrayList;
            treasureList = treasureArrayList;
            treasuresAdapter.addUpdatedList(treasureArrayList);
        }
    }

    @Override
    public void treasureCategoryItemClick(SubjectListResponse.Subjects.Datum datum) {
        callTreasure(datum.getPublicId());
        tvType.setText(datum.getName());
        dialog.dismiss();
        currentPage = PAGE_START;
    }

    @Override
    public void treasuresItemClick(int position) {
        // Sends the whole list as JSON with the tapped index, so the detail screen can move
        // through every treasure and hand the list back.
        Gson gson = new Gson();
        Type type = new TypeToken<List<TreasureResponse.Treasure>>() {
        }.getType();
        String json = gson.toJson(allTreasureData, type);
        startActivityForResult(new Intent(context, TreasuresDetailActivity.class).putExtra("TreasuresResponse", json).putExtra("position", position), REQUEST_TO_OPEN_DETAIL);
    }

    @Override
    public void addBookmarkOnClick(int position, TreasureResponse.Treasure treasure) {
        // The treasure's current bookmark flag decides between adding and deleting; offline taps
        // only show a toast.
        if (Constants.IS_CONNECTING) {
            if (!treasure.getBookmark()) {
                treasureBookmarkAPICall(position, treasure);
            } else {
                deleteBookmarkApiCall(position, treasure);
            }
        } else {
            Toast.makeText(context, R.string.network_loss, Toast.LENGTH_SHORT).show();
        }
    }

    /*
     * api call for add clinchers bookmark
     * */
    private void treasureBookmarkAPICall(int position, TreasureResponse.Treasure treasure) {
        progrssBarHandler.show(context, R.color.colorPrimary);
        WebService.getInstance().addBookmarkAPICall(Preferences.getInstance().getPrefValue("pref_token"), treasure.getPublicId(), "clinchers").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                progrssBarHandler.hide();
                if (response.isSuccessful() && response.body() != null && response.code() == Constants.STATUS_CODE_200) {
                    /* for success bookmark */
                    Toast.makeText(context, "Bookmarked", Toast.LENGTH_SHORT).show();
                    // Changes the flag in place on the list shared with the adapter, then redraws
                    // every row.
                    treasureList.get(position).setBookmark(true);
                    treasuresAdapter.notifyDataSetChanged();
                    /*for token expire */
                } else if (response.code() == 401) {
                    Constants.getInstance().gotoLoginScreen(TreasuresActivity.this.context);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    TreasuresActivity.this.finish();
                } else {
                    try {
                        if (response.errorBody() != null) {
                            Gson gson = new Gson();
                            ErrorResponse errorResponse = gson.fromJson(Objects.requireNonNull(response.errorBody()).charStream(), ErrorResponse.class);
                            String[] error = errorResponse.getErrors();
                            if (TreasuresActivity.this.context != null) {
                                CustomDialog.getInstance().ErrorDialog(TreasuresActivity.this.context, error[0]);
                            }
                        } else {
                            CustomDialog.getInstance().ErrorDialog(TreasuresActivity.this.context, getString(R.string.error_message500));
                        }
                    } catch (Exception e) {
                        CustomDialog.getInstance().ErrorDialog(TreasuresActivity.this.context, getString(R.string.error_message500));
                    }

                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                progrssBarHandler.hide();
                // A failed request leaves the bookmark flag unchanged.
                Log.e("Chevalier", "on tresure add bookmark Failure" + t.getMessage());
            }
        });
    }

    /*
     * api call for clinchers delete Bookmark
     * */
    private void deleteBookmarkApiCall(int position, TreasureResponse.Treasure treasure) {
        progrssBarHandler.show(context, R.color.colorPrimary);
        WebService.getInstance().deleteBookmarkAPICall(Preferences.getInstance().getPrefValue("pref_token"), treasure.getPublicId()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                progrssBarHandler.hide();
                if (response.isSuccessful() && response.body() != null && response.code() == Constants.STATUS_CODE_200) {
                    /* for success */
                    treasureList.get(position).setBookmark(false);
                    treasuresAdapter.notifyDataSetChanged();
                    Toast.makeText(context, "UnBookmarked", Toast.LENGTH_SHORT).show();
                    /*for token expire */
                } else if (response.code() == 401) {
                    Constants.getInstance().gotoLoginScreen(TreasuresActivity.this.context);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    TreasuresActivity.this.finish();
                } else {
                    try {
                        if (response.errorBody() != null) {
                            Gson gson = new Gson();
                            ErrorResponse errorResponse = gson.fromJson(Objects.requireNonNull(response.errorBody()).charStream(), ErrorResponse.class);
                            String[] error = errorResponse.getErrors();
                            if (TreasuresActivity.this.context != null) {
                                CustomDialog.getInstance().ErrorDialog(TreasuresActivity.this.context, error[0]);
                            }
                        } else {
                            CustomDialog.getInstance().ErrorDialog(TreasuresActivity.this.context, getString(R.string.error_message500));
                        }
                    } catch (Exception e) {
                        CustomDialog.getInstance().ErrorDialog(TreasuresActivity.this.context, getString(R.string.error_message500));
                    }

                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                progrssBarHandler.hide();
                Log.e("Chevalier", "on test bookmark delete Failure" + t.getMessage());
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate; it runs before super.onDestroy while the
        // context is still valid.
        this.context.unregisterReceiver(networkStateReceiver);
        super.onDestroy();
    }
}
