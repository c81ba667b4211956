/*
 * Shows a paged list of question-of-the-day items in a RecyclerView, fetching one page at a time
 * from the web service with the saved token. The first page is requested during setup when the
 * shared connectivity flag is on, and later pages are requested by the scroll listener after a
 * one-second delay. The paging state lives in currentPage, isLoading, isLastPage and TOTAL_PAGES.
 * The request callbacks and setData update that state, and the scroll listener reads it. A network
 * receiver registered in onCreate and unregistered in onDestroy flips Constants.IS_CONNECTING and
 * shows or hides a settings snackbar.
 */
package com.zaldator.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldator.R;
import com.zaldator.adapter.QuestionOfTheDayListAdapter;
import com.zaldator.model_resposne.ErrorResponse;
import com.zaldator.model_resposne.QuestionOfTheDayListResponse;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuestionOfTheDayListActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener {

    private Context context;
    private Snackbar snackBar;
    @BindView(R.id.rv_question_of_the_day)
    RecyclerView rvQuestionsList;
    private LinearLayoutManager linearLayoutManager;
    private ProgrssBarHandler progrssBarHandler;
    private static final int PAGE_START = 1;
    private boolean isLoading = false;
    private boolean isLastPage = false;
    /**
     * Total page count, read from the response only when the requested page was 1; it stays 0
     * until that response arrives.
     */
    private int TOTAL_PAGES;
    /**
     * Holds the page the server last reported, or the page being requested while a load is
     * pending.
     */
    private int currentPage = PAGE_START;
    private QuestionOfTheDayListAdapter adapter;
    /**
     * The list object handed to the adapter on page 1; later pages are appended to this same
     * object.
     */
    private List<QuestionOfTheDayListResponse.Datum> questionsList;
    private NetworkStateReceiver networkStateReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_of_the_day_list);
        ButterKnife.bind(this);
        context = this;
        progrssBarHandler = new ProgrssBarHandler(this);
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        // Registered here and unregistered in onDestroy, so the two calls must stay paired; its
        // callbacks land in networkAvailable and networkUnavailable.
        context.registerReceiver(networkStateReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        findViewById();
    }

    private void findViewById() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.back_arrow));
        toolbar.getNavigationIcon().setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_ATOP);

        linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        rvQuestionsList.setLayoutManager(linearLayoutManager);

        // IS_CONNECTING is a static flag shared across screens and set by the network callbacks;
        // when it is false, only a toast is shown and page 1 is not requested here.
        if (Constants.IS_CONNECTING){
            callQuestionOfTheDayAPI(currentPage);
        }else{
            Toast.makeText(context, R.string.network_loss, Toast.LENGTH_SHORT).show();
        }

        rvQuestionsList.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // The loading flag is set before the 1000 ms delay so the scroll listener does not
                // ask for the same page twice. It is reset in setData for pages above 1, or when the
                // request fails.
                isLoading = true;
                // The response later overwrites this with the page number the server reports; an
                // error or failure steps it back.
                currentPage = currentPage+1;

                // The delayed call reads the currentPage field when it runs, one second later, not
                // at the moment it is posted.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        callQuestionOfTheDayAPI(currentPage);
                    }
                }, 1000);
            }

            @Override
            protected void noMoreItems() {
                Snackbar.make(findViewById(android.R.id.content), R.string.no_load_more_data, 1000).show();
            }

            @Override
            public boolean isLastPage() {
                // These overrides expose the activity's paging flags to the scroll listener.
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoading;
            }
        });
    }

    /**
     * Inside the callbacks this parameter shadows the field: currentPage there is the page
     * requested, while QuestionOfTheDayListActivity.this.currentPage is the field.
     */
    private void callQuestionOfTheDayAPI(int currentPage) {
        progrssBarHandler.show(context, R.color.colorPrimary);

        WebService.getInstance().getQuestionOfTheDayListAPICall(Preferences.getInstance().getPrefValue("pref_token"), currentPage).enqueue(new Callback<QuestionOfTheDayListResponse>() {
            @Override
            public void onResponse(Call<QuestionOfTheDayListResponse> call, Response<QuestionOfTheDayListResponse> response) {

                progrssBarHandler.hide();

                // All three checks must pass; a null body, or a successful code that differs from
                // Constants.STATUS_CODE_200, goes to the error branch.
                if (response.isSuccessful() && response.body() != null && response.code() == Constants.STATUS_CODE_200) {

                    // The field takes the server's page number, which setData then compares with
                    // TOTAL_PAGES.
                    QuestionOfTheDayListActivity.this.currentPage = response.body().getQuestionOfTheDays().getPagination().getCurrentPage();
                    // This compares the requested page, so TOTAL_PAGES is taken only from the
                    // response to the page-1 request.
                    if (currentPage == PAGE_START){
                        TOTAL_PAGES = response.body().getQuestionOfTheDays().getPagination().getTotalPages();
                    }
                    setData(response.body(),currentPage);

                }else if (response.code() == 401){
                    // A 401 sends the user to the login screen and closes this activity; the
                    // paging flags are left as they are.
                    Constants.getInstance().gotoLoginScreen(context);
                    QuestionOfTheDayListActivity.this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    QuestionOfTheDayListActivity.this.finish();
                }else{
                    isLoading = false;
                    // Steps back one page but never below 1: a failed request for page 3 leaves
                    // the field at 2, so the next load asks for page 3 again, while a failed page
                    // 1 stays at 1.
                    QuestionOfTheDayListActivity.this.currentPage = Math.max(PAGE_START, currentPage - 1);
                    try {

                        if (response.errorBody() != null) {
                            Gson gson = new Gson();
                            // Shows the first string of the parsed errors array; an empty or null
                            // array, or an unparsable body, throws and is caught below, which
                            // gives the generic 500 message.
                            String[] errorRes = gson.fromJson(response.errorBody().charStream(), ErrorResponse.class).getErrors();
                            if (context != null)
                                CustomDialog.getInstance().ErrorDialog(context, errorRes[0]);
                        } else {
                            CustomDialog.getInstance().ErrorDialog(context, getString(R.string.error_message500));
                        }
                    } catch (Exception e) {
                        CustomDialog.getInstance().ErrorDialog(context, getString(R.string.error_message500));
                    }
                }

            }

            @Override
            public void onFailure(Call<QuestionOfTheDayListResponse> call, Throwable error) {
                Log.e("Chevalier", " get t&d video comments failure " + error.getMessage());
                progrssBarHandler.hide();
                // A transport failure shows no dialog; it only clears the loading flag and steps
                // the page back, as the error branch does.
                isLoading = false;
                QuestionOfTheDayListActivity.this.currentPage = Math.max(PAGE_START, currentPage - 1);
            }
        });
    }

    /**
     * The currentPage parameter is the page that was requested; this.currentPage is the page the
     * server reported.
     */
    private void setData(QuestionOfTheDayListResponse body, int currentPage) {
        if (currentPage == PAGE_START){
            // Page 1 replaces the list and creates a fresh adapter, so a later page-1 response
            // discards the items already shown.
            questionsList = body.getQuestionOfTheDays().getData();

            adapter = new QuestionOfTheDayListAdapter(context, questionsList);
            rvQuestionsList.setAdapter(adapter);

        }else{
            // Later pages append to the same list object given to the adapter and clear isLoading,
            // so the listener's isLoading check returns false again.
            isLoading = false;
            questionsList.addAll(body.getQuestionOfTheDays().getData());
            adapter.notifyDataSetChanged();
        }
        // Example: with TOTAL_PAGES 3, a reported page 2 keeps paging open and page 3 sets
        // isLastPage; if TOTAL_PAGES is still 0, any page sets it.
        if (this.currentPage < TOTAL_PAGES){
            isLastPage = false;
        }else{
            isLastPage = true;
        }
    }

    @Override
    public void networkAvailable() {
        Constants.IS_CONNECTING = true;
        if (null != snackBar) {
            if (snackBar.isShown()) {
                snackBar.dismiss();
            }
        }
    }

    @Override
    public void networkUnavailable() {
        Constants.IS_CONNECTING = false;
        // Each loss builds a new indefinite snackbar and keeps only the latest one in snackBar;
        // its Settings action opens system settings under request code 0.
        snackBar = Snackbar.make(findViewById(android.R.id.content), R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE)
                .setAction("Settings", view -> startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0));
        snackBar.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 0 is the return from the settings screen; the shared connectivity flag then decides
        // whether the snackbar is hidden or shown again.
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
        context.unregisterReceiver(networkStateReceiver);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applies a left-to-right slide when leaving; the toolbar's navigation button also routes
        // here.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
    }
}
