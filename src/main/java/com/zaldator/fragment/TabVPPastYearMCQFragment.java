/*
 * Shows one tab of past-year MCQs, filtered by the tab name, in a paged vertical list. The "All"
 * tab fetches pages one at a time from the web service, keeps each raw page in order in
 * pastYearMCQResponseArrayList and hands that list to the Chevalier singleton. The other tabs
 * build their lists from those cached pages instead of calling the service. setData turns pages
 * into the filtered item list through setPastYearFilterData and binds it to the adapter, while the
 * scroll listener, loadData and onResume share the paging fields. Tapping an item opens a question
 * or analysis screen and records its position so the next rebuild scrolls back to it.
 */
package com.zaldator.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldator.Chevalier;
import com.zaldator.R;
import com.zaldator.activity.CompletedMCQAnalysisActivity;
import com.zaldator.activity.QuestionActivity;
import com.zaldator.adapter.PastMCQAdapter;
import com.zaldator.customview.CustomFontTextView;
import com.zaldator.interfaces.PastYearDataOnClickListener;
import com.zaldator.model_resposne.ErrorResponse;
import com.zaldator.model_resposne.PastYearMCQResponse;
import com.zaldator.utils.Constants;
import com.zaldator.utils.CustomDialog;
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

public class TabVPPastYearMCQFragment extends Fragment implements PastYearDataOnClickListener {

    private RecyclerView rvMCQ;
    private CustomFontTextView tvTabNull;
    private ProgrssBarHandler progrssBarHandler;
    private PastMCQAdapter adapter;
    private String selectedSubjectId;
    private String tabName;
    private Context context;
    private int tabPosition;


    /**
     * Filtered items shown by the adapter. The adapter is built on this same list, so appends need
     * only notifyDataSetChanged, but whenever the field is replaced by a new list a new adapter
     * must be set.
     */
    List<PastYearMCQResponse.Mcqs.Datum> arrayListRevison;

    private LinearLayoutManager linearLayoutManager;

    /**
     * Raw responses fetched by this fragment, one per page in request order, so page n sits at
     * index n-1; the "apicall" path of setData relies on that.
     */
    List<PastYearMCQResponse> pastYearMCQResponseArrayList;


    public TabVPPastYearMCQFragment() {
        // Required empty public constructor
    }

    /**
     * Packs position, tab name and subject id into the arguments bundle, which survives recreation
     * of the fragment; onCreate reads them back under the same keys.
     */
    public static TabVPPastYearMCQFragment newInstance(int position, String tabName,String subjectId) {
        TabVPPastYearMCQFragment fragment = new TabVPPastYearMCQFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putString("tabName", tabName);
        args.putString("subjectId", subjectId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tabPosition = getArguments().getInt("position");
            selectedSubjectId = getArguments().getString("subjectId");
            tabName = getArguments().getString("tabName");
        }
    }

    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_mcq_all, container, false);
        // context was stored in onAttach, which runs before onCreateView, so it is already set
        // here.
        progrssBarHandler = new ProgrssBarHandler(context);
        findViewById(view);
        return view;
    }

    /**
     * Binds the views and sets up the list, a fresh empty item list and page list, and the scroll
     * listener that drives paging. It runs on each onCreateView, so both lists restart empty when
     * the view is recreated.
     */
    private void findViewById(View view) {
        rvMCQ = view.findViewById(R.id.rv_mcq);
        tvTabNull = view.findViewById(R.id.tv_tab_null);
        linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        rvMCQ.setLayoutManager(linearLayoutManager);
        arrayListRevison = new ArrayList<>();

        pastYearMCQResponseArrayList = new ArrayList<>();

        rvMCQ.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // Marks a load in flight and advances the page before the delayed fetch; loadData
                // rolls currentPage back one page if the request fails, so the next scroll retries
                // the same page.
                isLoading = true;
                currentPage += 1;
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                       // Only the "All" tab fetches, and only until every page is held; with 3
                       // total pages, once 3 responses are cached nothing more is requested.
                       if (!isPastYearAllData) {
                           if (tabName.equalsIgnoreCase("All")) {
                               loadData(currentPage);
                           }
                       }
                    }
                }, 1000);
            }

            @Override
            protected void noMoreItems() {
                // Called by the scroll listener when it finds no more pages; shows a one-second
                // message over the activity content.
                Snackbar.make(getActivity().findViewById(android.R.id.content),R.string.no_load_more_data, 1000).show();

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

    @Override
    public void onResume() {
        super.onResume();
        Log.e("Chevalier","free video resume call");
        currentPage = PAGE_START;
        isLastPage = false;
        isLoading = false;
        TOTAL_PAGES = 1;
        // The paging state is reset above on every resume. A tab with no items yet fetches if it
        // is "All"; other tabs filter the pages the "All" tab has already cached. A tab that
        // already has items rebuilds from the cache, so changes made in the opened question
        // screens show up, and takes its paging state from the cached pages.
        if (arrayListRevison.size() == 0) {
            if (!isPastYearAllData) {
                if (tabName.equalsIgnoreCase("All")) {
                    loadData(currentPage);
                }else{
                    setData(Chevalier.getInstance().getPastYearAllData(),currentPage,"");
                }
            }
        } else {
            arrayListRevison.clear();
            List<PastYearMCQResponse> cachedResponses = Chevalier.getInstance().getPastYearAllData();
            // With 2 cached pages, currentPage becomes 2, so the next scroll load asks for page 3.
            currentPage = cachedResponses.size();
            TOTAL_PAGES = cachedResponses.get(0).getMcqs().pagination.totalPages;
            setData(cachedResponses, currentPage, "");
        }
    }

    /**
     * Paging state shared by the scroll listener, loadData and setData. currentPage counts from 1,
     * TOTAL_PAGES comes from the first page's pagination data, and isLastPage becomes true once
     * currentPage reaches TOTAL_PAGES.
     */
    private static final int PAGE_START = 1;
    private boolean isLoading = false;
    private boolean isLastPage = false;
    private int TOTAL_PAGES;
    private int currentPage = PAGE_START;

    /**
     * Set once the number of cached pages equals TOTAL_PAGES; after that, neither onResume nor
     * scrolling fetches.
     */
    private boolean isPastYearAllData = false;

    /**
     * Requests one page with the stored token and shows a progress bar until a callback runs.
     */
    private void loadData(int page) {
        progrssBarHandler.show(context, R.color.colorPrimary);
        WebService.getInstance().pastYearMCQAPICall(Preferences.getInstance().getPrefValue("pref_token"), page).enqueue(new Callback<PastYearMCQResponse>() {
            @Override
            public void onResponse(Call<PastYearMCQResponse> call, Response<PastYearMCQResponse> response) {
                progrssBarHandler.hide();
                boolean success = false;
                success = response.isSuccessful() && response.body() != null && response.code() == Constants.STATUS_CODE_200;
                if (success) {
                    // The page number comes from the server's pagination data, not from the
                    // requested page.
                    currentPage = response.body().getMcqs().pagination.currentPage;
                    // Only the first page sets the total, so a later page can't change when paging
                    // stops.
                    if (page == PAGE_START)
                        TOTAL_PAGES = response.body().getMcqs().pagination.totalPages;

                    // Appending keeps the list in page order as long as pages arrive one after
                    // another, which the index page-1 in setData depends on.
                    pastYearMCQResponseArrayList.add(response.body());
                    Chevalier.getInstance().setPastYearAllData(pastYearMCQResponseArrayList);
                    setData(pastYearMCQResponseArrayList, page,"apicall");
                    // With TOTAL_PAGES 3, after the third successful page the list holds 3
                    // responses and fetching stops.
                    if (pastYearMCQResponseArrayList.size() == TOTAL_PAGES) {
                        isPastYearAllData = true;
                    }
                } else if (response.code() == 401) {
                    if (getActivity() != null) {
                        Constants.getInstance().gotoLoginScreen(context);
                        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        getActivity().finish();
                    }
                } else {
                    isLoading = false;
                    // Rolls the page back so the next loadMoreItems, which adds one, asks for the
                    // same page again; page 3 failing leaves currentPage at 2, and page 1 failing
                    // stays at 1.
                    currentPage = Math.max(PAGE_START, page - 1);
                    // A fragment no longer attached can't reach its resources through getString,
                    // so no dialog is shown.
                    if (!isAdded()) return;
                    try {
                        if (response.errorBody() != null) {
                            Gson gson = new Gson();
                            ErrorResponse error = gson.fromJson(response.errorBody().charStream(), ErrorResponse.class);
                            // Shows the first server error message; if the body can't be parsed or
                            // holds no errors, the catch block shows the generic server error
                            // instead.
                            String errStr[] = error.getErrors();
                            if (context != null)
                                CustomDialog.getInstance().ErrorDialog(context, errStr[0]);
                        } else {
                            CustomDialog.getInstance().ErrorDialog(context, getString(R.string.error_message500));
                        }
                    } catch (Exception e) {
                        CustomDialog.getInstance().ErrorDialog(context, getString(R.string.error_message500));
                    }
                }
            }

            @Override
            public void onFailure(Call<PastYearMCQResponse> call, Throwable t) {
                progrssBarHandler.hide();
                isLoading = false;
                // Same rollback as for an error response, so a network failure can be retried by
                // scrolling.
                currentPage = Math.max(PAGE_START, page - 1);
                Log.e("Chevalier", "on subject details Failure" + t.getMessage());
                if (context != null)
                    CustomDialog.getInstance().ErrorDialog(context, getString(R.string.error_message500));
            }
        });
    }

    /**
     * Turns pages into the filtered list. With an empty From it rebuilds from every given page in
     * order, the first page making a new list and adapter and later ones appending; non-All tabs
     * and resumes fill the list this way. Any other From handles only the page just fetched, found
     * at index page-1, and updates isLastPage.
     */
    private void setData(List<PastYearMCQResponse> responseData, int page,String From) {
        if (TextUtils.isEmpty(From)) {
            for (int i = 0; i < responseData.size(); i++) {
                PastYearMCQResponse response = responseData.get(i);
                if (i == 0) {
                    arrayListRevison = setPastYearFilterData(response);
                    Chevalier.getInstance().setPastYearMCQResponse(arrayListRevison);
                    adapter = new PastMCQAdapter(context, arrayListRevison, tabName, this);
                    rvMCQ.setAdapter(adapter);
                } else {
                    arrayListRevison.addAll(setPastYearFilterData(response));
                    adapter.notifyDataSetChanged();
                    Chevalier.getInstance().setPastYearMCQResponse(arrayListRevison);
                }
            }
        } else {
            PastYearMCQResponse response = responseData.get(page-1);
            if (page == PAGE_START) {
                arrayListRevison = setPastYearFilterData(response);
                Chevalier.getInstance().setPastYearMCQResponse(arrayListRevison);
                adapter = new PastMCQAdapter(context, arrayListRevison, tabName, this);
                rvMCQ.setAdapter(adapter);
            } else {
                // Clears the in-flight flag set by loadMoreItems so the scroll listener may ask
                // for the next page.
                isLoading = false;
                arrayListRevison.addAll(setPastYearFilterData(response));
                adapter.notifyDataSetChanged();
                Chevalier.getInstance().setPastYearMCQResponse(arrayListRevison);
            }
            // currentPage 2 of 3 keeps paging open; 3 of 3 marks the last page.
            if (currentPage < TOTAL_PAGES) {
                isLastPage = false;
            } else {
                isLastPage = true;
            }
        }
        // After a rebuild that follows an item tap, returns the list to the tapped row; the flag
        // is cleared so later loads don't jump.
        if(isClickItem) {
            rvMCQ.getLayoutManager().scrollToPosition(lastClickPosition);
            isClickItem = false;
        }

        // Shows the empty-tab text when the filter left no items, such as a completed tab with
        // nothing completed yet.
        if (arrayListRevison.size() == 0) {
            tvTabNull.setVisibility(View.VISIBLE);
        } else {
            tvTabNull.setVisibility(View.GONE);
        }
    }

    private int lastClickPosition;
    private boolean isClickItem;
    /**
     * Returns a new list of this page's items that match the tab: completed, not completed, or
     * paused (a paused position other than -1), comparing names case-insensitively. Any other tab
     * name, such as "All", keeps every item.
     */
    public List<PastYearMCQResponse.Mcqs.Datum> setPastYearFilterData(PastYearMCQResponse response) {
        List<PastYearMCQResponse.Mcqs.Datum> datumList = new ArrayList<>();
        for (int i = 0; i < response.getMcqs().data.size(); i++) {
            if (tabName.equalsIgnoreCase("completed")) {
                if (response.getMcqs().data.get(i).getMcqCompleted()) {
                    datumList.add(response.getMcqs().data.get(i));
                }
            } else if (tabName.equalsIgnoreCase("not completed")) {
                if (!response.getMcqs().data.get(i).getMcqCompleted()) {
                    datumList.add(response.getMcqs().data.get(i));
                }
            } else if (tabName.equalsIgnoreCase("paused")) {
                if (response.getMcqs().data.get(i).getPausedPosition() != -1) {
                    datumList.add(response.getMcqs().data.get(i));
                }
            } else {
                datumList.add(response.getMcqs().data.get(i));
            }
        }
        return datumList;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The context is dropped here. Request callbacks that arrive later show no error once the
        // fragment has left.
        context = null;
    }

    @Override
    public void pastYearDataOnClick(PastYearMCQResponse.Mcqs.Datum datum, int position) {
        lastClickPosition = position;
        isClickItem = true;
        if (!datum.getMcqCompleted()) {
            Intent i = new Intent(context, QuestionActivity.class);
            i.putExtra("publicId", datum.getPublicId());
            i.putExtra("position", position);
            i.putExtra("comeFrom", "pastYear");
            context.startActivity(i);
        } else {
            Intent in = new Intent(context, CompletedMCQAnalysisActivity.class);
            in.putExtra("publicId", datum.getPublicId());
            context.startActivity(in);
        }
    }
}
