/*
 * Shows mnemonics in a horizontally scrolling list with a seek bar to jump through it, plus a
 * bottom sheet of subjects that filters the list. On creation it registers for connectivity
 * changes and binds views. If the shared Constants.IS_CONNECTING flag is already set, it fetches
 * the first page of subjects and the unfiltered mnemonic list. Subject pages load one at a time as
 * the sheet's list scrolls; the network callbacks and the sheet's scroll listener share the
 * counters currentPage, TOTAL_PAGES, isLoading and isLastPage. Choosing a subject or "All"
 * refetches mnemonics and resets currentPage to the first page. Tapping a mnemonic opens the
 * detail screen with the whole list sent as JSON.
 */
package com.zaldator.activity;

import android.annotation.SuppressLint;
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

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldator.R;
import com.zaldator.adapter.MnemonicsAdapter;
import com.zaldator.adapter.TreasureCategoryAdapter;
import com.zaldator.customview.CustomFontTextView;
import com.zaldator.interfaces.MnemonicsItemClick;
import com.zaldator.interfaces.TreasureCategoryItemClick;
import com.zaldator.model_resposne.ErrorResponse;
import com.zaldator.model_resposne.MnemonicsResponse;
import com.zaldator.model_resposne.SubjectListResponse;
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

import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MnemonicsActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener, MnemonicsItemClick, TreasureCategoryItemClick {

    /**
     * Last mnemonic list received, or null until the first successful fetch. networkAvailable
     * checks it to decide whether to refetch, and mnemonicsItemClick sends all of it to the detail
     * screen.
     */
    private List<MnemonicsResponse.Mnemonic> mnemonicData;
    @BindView(R.id.rv_mnemonics)
    RecyclerView rvMnemonics;
    @BindView(R.id.tv_mnemonics)
    CustomFontTextView tvMnemonics;
    private Snackbar snackBar;
    @BindView(R.id.seekbar)
    AppCompatSeekBar seekBar;
    private MnemonicsAdapter mnemonicsAdapter;
    @BindView(R.id.tv_no_result_found)
    CustomFontTextView tvNoResultFound;
    @BindView(R.id.tv_type)
    CustomFontTextView tvType;
    @BindView(R.id.ll_type)
    LinearLayout llType;
    private BottomSheetDialog dialog;
    private RecyclerView recyclerView;
    private Context context;
    private ProgrssBarHandler progrssBarHandler;
    /**
     * Pages count from 1. currentPage returns to this value whenever a filter is chosen, and the
     * next bottom sheet then builds a new adapter from arrayListSubjectMnemonics.
     */
    private static final int PAGE_START = 1;
    /**
     * The scroll listener sets isLoading before a page request, and either callback clears it.
     * isLastPage is recomputed after each page arrives and each time the sheet opens.
     */
    private boolean isLoading = false, isLastPage = false;
    /**
     * Total subject pages, taken from the first page's pagination data; it stays 0 until that page
     * arrives.
     */
    private int TOTAL_PAGES;
    private int currentPage = PAGE_START;
    private TreasureCategoryAdapter treasureCategoryAdapter = null;
    /**
     * The first page of subjects, used to seed the category adapter. Later pages go to the
     * adapter's updateList and are not stored here.
     */
    private List<SubjectListResponse.Subjects.Datum> arrayListSubjectMnemonics;
    private NetworkStateReceiver networkStateReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mnemonics);
        context = this;
        progrssBarHandler = new ProgrssBarHandler(this);
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        // Registered on the activity context and unregistered in onDestroy. The receiver reports
        // changes through networkAvailable and networkUnavailable.
        this.context.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // Fills the @BindView fields. It must run before findViewById below, which uses
        // rvMnemonics and llType.
        ButterKnife.bind(this);
        findViewById();
    }

    /**
     * Sets up the toolbar with a white back arrow and gives the mnemonic list a horizontal layout.
     * It starts both fetches only when the shared connectivity flag is already true; otherwise
     * networkAvailable starts them when the flag first turns on.
     */
    private void findViewById() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.back_arrow));
        // The tint is applied after setNavigationIcon because setColorFilter acts on the drawable
        // already in place.
        toolbar.getNavigationIcon().setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_ATOP);
        rvMnemonics.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rvMnemonics.setHasFixedSize(true);

        if (Constants.IS_CONNECTING) {
            getCategrory(currentPage);
            callMnemonics("");
        }
        llType.setOnClickListener(view -> openCategoryDialog());
    }

    /**
     * Fetches one page of subjects with the stored token. The parameter shadows the field. Page 1
     * stores the list and the page count, while later pages go to the existing adapter. The field
     * then takes the page number the server reports. For example, with 3 total pages, a response
     * for page 3 sets isLastPage to true.
     */
    private void getCategrory(int currentPage) {
        WebService.getInstance().getSubjectListAPICall(Preferences.getInstance().getPrefValue("pref_token"), currentPage).enqueue(new Callback<SubjectListResponse>() {
            @Override
            public void onResponse(Call<SubjectListResponse> call, Response<SubjectListResponse> response) {
                progrssBarHandler.hide();
                isLoading = false;
                if (response.isSuccessful() && response.body() != null && response.code() == Constants.STATUS_CODE_200) {
                    MnemonicsActivity.this.currentPage = response.body().getSubjects().getPagination().getCurrentPage();
                    if (currentPage == PAGE_START) {
                        TOTAL_PAGES = response.body().getSubjects().getPagination().getTotalPages();
                        arrayListSubjectMnemonics = response.body().getSubjects().getData();
                    } else {
                        // Relies on treasureCategoryAdapter having been created by
                        // openCategoryDialog.
                        treasureCategoryAdapter.updateList(response.body().getSubjects().getData());
                    }
                    isLastPage = MnemonicsActivity.this.currentPage >= TOTAL_PAGES;
                } else {
                    // A 401 sends the user to the login screen and closes this one with a slide
                    // animation.
                    if (response.code() == 401) {
                        Constants.getInstance().gotoLoginScreen(context);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        finish();
                    } else {
                        try {
                            if (response.errorBody() != null) {
                                // Only the first message of the parsed ErrorResponse is shown. A
                                // parse failure, a null errors array or an empty one throws and
                                // falls through to the generic message in the catch.
                                String[] errors = new Gson().fromJson(Objects.requireNonNull(response.errorBody()).charStream(), ErrorResponse.class).getErrors();
                                if (context != null) {
                                    CustomDialog.getInstance().ErrorDialog(context, errors[0]);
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
            public void onFailure(Call<SubjectListResponse> call, Throwable t) {
                isLoading = false;
                // Sets the field to one below the requested page, so the next scroll to the end
                // requests that page again. A failed first page leaves the counter unchanged.
                if (currentPage > PAGE_START) {
                    MnemonicsActivity.this.currentPage = currentPage - 1;
                }
                Log.e("Chevalier", " Treasure" + t.getMessage());
                Snackbar.make(findViewById(android.R.id.content), R.string.error_message500, Snackbar.LENGTH_LONG).show();
            }
        });
    }

    /**
     * With an empty or null public_id it loads every mnemonic; otherwise it loads only those for
     * the subject with that public id. The progress bar shown here is hidden in both callbacks,
     * and a successful body replaces the list through setAdapter.
     */
    private void callMnemonics(String public_id) {
        progrssBarHandler.show(context, R.color.colorPrimary);
        Call<MnemonicsResponse> call = null;
        if (TextUtils.isEmpty(public_id)) {
            call = WebService.getInstance().mnemonicsAll(Preferences.getInstance().getPrefValue("pref_token"));
        } else {
            call = WebService.getInstance().mnemonicsSubjectWise(Preferences.getInstance().getPrefValue("pref_token"), public_id);
        }
        call.enqueue(new Callback<MnemonicsResponse>() {
            @Override
            public void onResponse(Call<MnemonicsResponse> call, Response<MnemonicsResponse> response) {
                progrssBarHandler.hide();
                if (response.isSuccessful() && response.body() != null && response.code() == Constants.STATUS_CODE_200) {
                    // The same success and error handling as the subject request; only the success
                    // branch differs.
                    setAdapter(response.body().getMnemonic());
                } else {
                    if (response.code() == 401) {
                        Constants.getInstance().gotoLoginScreen(context);
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        finish();
                    } else {
                        try {
                            if (response.errorBody() != null) {
                                String[] errors = new Gson().fromJson(Objects.requireNonNull(response.errorBody()).charStream(), ErrorResponse.class).getErrors();
                                if (context != null) {
                                    CustomDialog.getInstance().ErrorDialog(context, errors[0]);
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
            public void onFailure(Call<MnemonicsResponse> call, Throwable t) {
                progrssBarHandler.hide();
                Log.e("Chevalier", " Treasure" + t.getMessage());
            }
        });
    }

    /**
     * Replaces the adapter rather than updating it, so the list starts again at its first item,
     * and resets the seek bar to match. The bar's maximum equals the item count, so with 5 items
     * it runs from 0 to 5. Each progress value goes straight to scrollToPosition.
     */
    private void setAdapter(List<MnemonicsResponse.Mnemonic> mnemonic) {
        tvMnemonics.setText("Total Mnemonics : " + mnemonic.size());
        mnemonicData = mnemonic;
        // An empty list still gets an adapter; only the no-result label and the zero count change.
        if (mnemonic.size() == 0) {
            tvNoResultFound.setVisibility(View.VISIBLE);
        } else {
            tvNoResultFound.setVisibility(View.GONE);
        }
        mnemonicsAdapter = new MnemonicsAdapter(context, mnemonic, this);
        rvMnemonics.setAdapter(mnemonicsAdapter);
        seekBar.setMax(mnemonic.size());
        seekBar.setProgress(0);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                rvMnemonics.scrollToPosition(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Builds a new bottom sheet on each open and attaches a pagination listener to its subject
     * list. The sheet's RecyclerView is kept in a field, and the dialog is kept for the click
     * handlers that dismiss it.
     */
    private void openCategoryDialog() {
        @SuppressLint("InflateParams") View sheetView = getLayoutInflater().inflate(R.layout.bottom_sheet_treasures, null);
        dialog = new BottomSheetDialog(context);
        dialog.setContentView(sheetView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setDismissWithAnimation(true);
        LinearLayout ll_all = dialog.findViewById(R.id.ll_all);
        recyclerView = dialog.findViewById(R.id.rv_treasures_category);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.requestDisallowInterceptTouchEvent(true);
        recyclerView.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // Sets the loading flag and advances the counter at once, then requests that page
                // after one second on the main thread. The listener reads both flags back through
                // the overrides below.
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
        // At page 1 a new adapter wraps whatever arrayListSubjectMnemonics holds at that moment.
        // Otherwise the adapter kept from an earlier open is reattached, if one exists.
        if (currentPage == PAGE_START) {
            treasureCategoryAdapter = new TreasureCategoryAdapter(context, arrayListSubjectMnemonics, this);
            recyclerView.setAdapter(treasureCategoryAdapter);
        } else {
            // Clears isLoading so the new sheet's listener is allowed to request the next page.
            isLoading = false;
            if (treasureCategoryAdapter != null) {
                recyclerView.setAdapter(treasureCategoryAdapter);
            }
        }
        // For example, with currentPage 2 and TOTAL_PAGES 3 the sheet can still load more; at 3 of
        // 3 it reports the last page.
        if (currentPage < TOTAL_PAGES) {
            isLastPage = false;
        } else {
            isLastPage = true;
        }
        // Shows every mnemonic again and resets paging, so the next open rebuilds the subject
        // adapter from the first page.
        ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callMnemonics("");
                dialog.dismiss();
                tvType.setText("All");
                currentPage = PAGE_START;
            }
        });
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applies a reverse slide transition after the default back handling, then finishes
        // explicitly.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate on the same context.
        context.unregisterReceiver(networkStateReceiver);
        super.onDestroy();
    }

    @Override
    public void networkAvailable() {
        boolean wasConnecting = Constants.IS_CONNECTING;
        Constants.IS_CONNECTING = true;
        if (!wasConnecting) {
            if (arrayListSubjectMnemonics == null) {
                getCategrory(currentPage);
            }
            if (mnemonicData == null) {
                callMnemonics("");
            }
        }
        if (snackBar != null && snackBar.isShown()) {
            snackBar.dismiss();
        }
    }

    @Override
    public void networkUnavailable() {
        // Clears the shared flag and shows an indefinite snackbar. Its action opens system
        // settings with request code 0, which onActivityResult handles.
        Constants.IS_CONNECTING = false;
        snackBar = Snackbar.make(findViewById(android.R.id.content), R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE).setAction("Settings", view -> startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0));
        snackBar.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On return from settings, hides or shows the offline snackbar again according to the
        // shared flag.
        if (requestCode == 0) {
            if (Constants.IS_CONNECTING) {
                snackBar.dismiss();
            } else {
                snackBar.show();
            }
        }
    }

    @Override
    public void mnemonicsItemClick(int position) {
        // Sends the whole current list as JSON plus the tapped index, which the detail screen
        // decodes and scrolls to. Nothing happens before the first list has loaded.
        if (mnemonicData != null) {
            startActivity(new Intent(context, MnemonicsDetailsActivity.class).putExtra("MnemonicsResponse", new Gson().toJson(mnemonicData)).putExtra("position", position));
        }
    }

    @Override
    public void treasureCategoryItemClick(SubjectListResponse.Subjects.Datum subjects) {
        // Refetches mnemonics for the chosen subject, shows its name, closes the sheet and resets
        // paging, as the All option does.
        callMnemonics(subjects.getPublicId());
        tvType.setText(subjects.getName());
        dialog.dismiss();
        currentPage = PAGE_START;
    }
}
