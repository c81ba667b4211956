/*
 * Shows one subject tab's topics as a list that loads from the web service one page at a time.
 * onAttach stores the context that onCreateView and the requests use. Each onResume asks for the
 * first page, whose response replaces the list and the adapter. Scrolling asks for each later
 * page, which is appended to the same list. The isLoading, isLastPage, currentPage and TOTAL_PAGES
 * fields are shared between the scroll listener, loadData and setData; setData updates them after
 * each response, and a failed request undoes the page step.
 */
package com.zaldator.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldator.R;
import com.zaldator.activity.PrepareDetailActivity;
import com.zaldator.adapter.PrepareDetailsListAdapter;
import com.zaldator.customview.CustomFontTextView;
import com.zaldator.interfaces.PrePareDetailsItemClickListener;
import com.zaldator.model_resposne.ErrorResponse;
import com.zaldator.model_resposne.SubjectDetailsResponse;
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

/**
 * Also acts as the adapter's listener, so the adapter can tell it when the topic list is empty and
 * the empty-state text should be shown.
 */
public class TabViewPagerFragment extends Fragment implements PrePareDetailsItemClickListener {
    private static final String TAG = "TabViewPagerFragment";
    /**
     * Filled from the arguments in onCreate; tabName is passed to the adapter and
     * selectedSubjectId is sent with every page request.
     */
    private int tabPosition;
    private String tabName;
    private String selectedSubjectId;
    private View view;
    private RecyclerView rvSubjectDetails;
    private Context context;
    private PrepareDetailsListAdapter adapter;
    private Gson gson;
    // Pagination
    private LinearLayoutManager linearLayoutManager;
    /**
     * Both flags are read by the scroll listener through its isLoading and isLastPage overrides to
     * decide whether to call loadMoreItems.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    /**
     * TOTAL_PAGES stays 0 until a first-page response sets it; later pages never change it.
     */
    private int currentPage = PAGE_START, TOTAL_PAGES;
    private static final int PAGE_START = 1;
    /**
     * After page 1 this is the very list the adapter holds, so addAll on later pages plus
     * notifyDataSetChanged shows the new rows.
     */
    private List<SubjectDetailsResponse.Datum> subjectDetailsTopicAllData;


    private ProgrssBarHandler progrssBarHandler;
    private CustomFontTextView tvTabNull;

    /**
     * Puts the values in the argument Bundle, which the framework keeps when the fragment is
     * recreated; onCreate reads them back under the same keys.
     */
    public static TabViewPagerFragment newInstance(int position, String tabName, String subjectId) {
        TabViewPagerFragment tabViewPagerFragment = new TabViewPagerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putString("tabName", tabName);
        bundle.putString("subjectId", subjectId);
        tabViewPagerFragment.setArguments(bundle);
        return tabViewPagerFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults, so tabPosition is 0 and the subject id
        // and tab name are null.
        if (getArguments() != null) {
            tabPosition = getArguments().getInt("position");
            selectedSubjectId = getArguments().getString("subjectId");
            tabName = getArguments().getString("tabName");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_tab_vp, container, false);
        // context is already set here because onAttach runs before onCreateView.
        progrssBarHandler = new ProgrssBarHandler(context);
        findViewById(view);
        return view;
    }

    private void findViewById(View view) {
        rvSubjectDetails = view.findViewById(R.id.rv_subject_detail);
        tvTabNull = view.findViewById(R.id.tv_tab_null);
        // The same layout manager instance is handed to the scroll listener below.
        linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        rvSubjectDetails.setLayoutManager(linearLayoutManager);
        gson = new Gson();

        // Starts empty so that loadData shows the progress bar for the first request.
        subjectDetailsTopicAllData = new ArrayList<>();

        rvSubjectDetails.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // Set before the one-second delay so the scroll listener does not ask for the same
                // page again while the request is pending. It is cleared in setData for pages after
                // the first, and when the request fails.
                isLoading = true;
                //Increment page index to load the next one
                currentPage += 1;

                // The no-argument Handler posts to the looper of the thread that handles the
                // scroll callback. After one second it loads whatever currentPage holds at that
                // time.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //calling the loadData method to fetch more data
                        loadData(currentPage);
                    }
                }, 1000);
            }

            @Override
            protected void noMoreItems() {
                // Shown for 1000 ms over the host activity's content view.
                Snackbar.make(getActivity().findViewById(android.R.id.content), R.string.no_load_more_data, 1000).show();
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

    private void loadData(int page) {
        //@page -> page number to load the next data
        if (subjectDetailsTopicAllData.size() == 0) {
            progrssBarHandler.show(context, R.color.colorPrimary);
        }
        WebService.getInstance().getSubjectDetailsListAPICall(Preferences.getInstance().getPrefValue("pref_token"),
                selectedSubjectId, page)
                .enqueue(new Callback<SubjectDetailsResponse>() {
                    @Override
                    public void onResponse(Call<SubjectDetailsResponse> call, Response<SubjectDetailsResponse> response) {
                        Log.e(TAG, "selectedSubjectId : " + selectedSubjectId + " page : " + page);
                        progrssBarHandler.hide();
                        if (response.isSuccessful() && response.body() != null && response.code() == Constants.STATUS_CODE_200) {
                            // The page number comes from the server's pagination rather than the
                            // local counter, and setData compares it with TOTAL_PAGES.
                            currentPage = response.body().getTopics().getPagination().getCurrentPage();
                            // TOTAL_PAGES is read only from a first-page response.
                            if (page == PAGE_START) {
                                TOTAL_PAGES = response.body().getTopics().getPagination().getTotalPages();
                            }
                            setData(response.body(), page);
                        } else if (response.code() == 401) {
                            if (getActivity() != null) {
                                Constants.getInstance().gotoLoginScreen(context);
                                getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                                getActivity().finish();
                            }
                        } else {
                            isLoading = false;
                            // Undoes the step made in loadMoreItems so the next scroll asks for
                            // the same page again. For example, a failed page 3 leaves currentPage
                            // at 2, and a failed page 1 stays at 1 because of the max.
                            currentPage = Math.max(PAGE_START, page - 1);
                            // getString needs the fragment to be attached, so nothing is shown
                            // once it has been removed.
                            if (!isAdded()) return;
                            try {
                                if (response.errorBody() != null) {
                                    Gson gson = new Gson();
                                    // Reads the server's error JSON and shows its first message.
                                    // An empty errors array or a body that does not parse throws,
                                    // and the catch below shows the generic message instead.
                                    ErrorResponse errorResponse = gson.fromJson(response.errorBody().charStream(), ErrorResponse.class);
                                    String[] errors = errorResponse.getErrors();
                                    if (context != null){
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

                    @Override
                    public void onFailure(Call<SubjectDetailsResponse> call, Throwable t) {
                        progrssBarHandler.hide();
                        isLoading = false;
                        currentPage = Math.max(PAGE_START, page - 1);
                        Log.e("Chevalier", "on subject details Failure" + t.getMessage());
                    }
                });
    }

    /**
     * Puts one page of topics into the list, writes the subject totals into the activity header,
     * and updates isLastPage.
     */
    private void setData(SubjectDetailsResponse body, int page) {
        // first page replaces any previously loaded topics
        if (subjectDetailsTopicAllData.size() != 0 && page == PAGE_START)
            subjectDetailsTopicAllData.clear();


        SubjectDetailsResponse subjectDetailsResponse = body;
        // For example, counts of 12, 30 and 5 give "12 Videos. 30 QBank. 5 Clinchers".
        String sTotal = subjectDetailsResponse.getVideo() + " Videos. " +
                subjectDetailsResponse.getMcq() + " QBank. " +
                subjectDetailsResponse.getTreasure() + " Clinchers";

        // tvTotal is a static field on PrepareDetailActivity, so this sets the header of that
        // activity's view.
        PrepareDetailActivity.tvTotal.setText(sTotal);

        if (page == PAGE_START) {
            subjectDetailsTopicAllData = subjectDetailsResponse.getTopics().getData();
            // A new adapter is made for each first page, with this fragment as its listener for
            // the empty-list callback.
            adapter = new PrepareDetailsListAdapter(context, subjectDetailsTopicAllData, tabName,this);
            rvSubjectDetails.setAdapter(adapter);
        } else {
            isLoading = false;
            subjectDetailsTopicAllData.addAll(subjectDetailsResponse.getTopics().getData());
            adapter.notifyDataSetChanged();
        }
        // For example, with currentPage 3 and TOTAL_PAGES 3, isLastPage becomes true and the
        // scroll listener stops asking for more pages.
        if (currentPage < TOTAL_PAGES) {
            isLastPage = false;
        } else {
            isLastPage = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from the first page, whose result replaces the list, so topics already shown
        // are not appended a second time.
        loadData(PAGE_START);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for building views and dialogs, and used by loadData's callbacks.
        this.context = context;
    }

    @Override
    public void onNullSubjectDetailsList(boolean isNullsubjectDetailsTopicAllData) {
        // true shows the empty-state text and false hides it again.
        if (isNullsubjectDetailsTopicAllData) {
            tvTabNull.setVisibility(View.VISIBLE);
        } else {
            tvTabNull.setVisibility(View.GONE);
        }
    }
}
