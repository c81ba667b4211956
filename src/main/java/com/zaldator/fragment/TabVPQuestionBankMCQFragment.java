/*
 * Lists question banks grouped under subject header rows, filtered by the tab name: "completed",
 * "not completed" and "paused" keep matching banks, and any other name keeps all. Only the "All"
 * tab calls the web service, page by page. Each page response is appended to
 * questionBankMcqResponsesList and published to the Chevalier singleton, and the other tabs
 * rebuild their rows from what Chevalier returns. setData turns responses into flat rows through
 * questionBankMCQFilterData and installs or refreshes the adapter, while a
 * PaginationScrollListener drives loadData for later pages. onResume resets paging and rebuilds
 * the list, and a row click opens an activity and records the position so the rebuilt list scrolls
 * back to it.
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
import com.zaldator.activity.CompletedQuestionBankAnalysisActivity;
import com.zaldator.activity.QuestionBankQuestionsActivity;
import com.zaldator.adapter.QuestionBankMCQAdapter;
import com.zaldator.customview.CustomFontTextView;
import com.zaldator.interfaces.QuestionBankItemClick;
import com.zaldator.model.MCQModel;
import com.zaldator.model.QuestionBankMCQModelNew;
import com.zaldator.model_resposne.ErrorResponse;
import com.zaldator.model_resposne.QuestionBankMcqResponse;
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
 * Subject wise MCQ screen
 */
public class TabVPQuestionBankMCQFragment extends Fragment implements QuestionBankItemClick {
    /**
     * Set in onAttach and cleared in onDestroy; the layout manager, progress bar, dialogs and
     * started activities all use it.
     */
    private Context context;
    private View view;
    private int tabPosition;
    private String selectedSubjectId;
    /**
     * Chooses the filter in questionBankMCQFilterData and decides whether this tab pages through
     * the API; compared case-insensitively, so a null tab name throws at the first comparison.
     */
    private String tabName;
    /**
     * Adapter position of the last clicked row, scrolled back to by setData after the next
     * rebuild.
     */
    private int lastClickPosition;

    // view variable
    private CustomFontTextView tvTabNull;

    private RecyclerView rvMCQ;

    private LinearLayoutManager linearLayoutManager;

    // pagination variable
    private boolean isLoading = false;
    private boolean isLastPage = false;
    /**
     * Page count read from the first page's pagination, set back to 1 on each resume.
     */
    private int TOTAL_PAGES;
    /**
     * One-based number of the page last requested; it is advanced before a request and stepped
     * back by resetFailedLoad when the request fails.
     */
    private int currentPage = PAGE_START;
    private static final int PAGE_START = 1;


    // Process bar hadle variable
    private ProgrssBarHandler progrssBarHandler;

    private ArrayList<MCQModel> arrayListPastMcq;

    private com.zaldator.adapter.QuestionBankMCQAdapter adapter;
    /**
     * Flat rows, each subject header followed by its banks; after the adapter is built it holds
     * this same list, so later pages are added in place and then notifyDataSetChanged is called.
     */
    private List<QuestionBankMCQModelNew> arrayListRevison;

    /**
     * Set by a row click and consumed once by setData to restore the scroll position.
     */
    private boolean isClickQuestionBankDetail;
    /**
     * Becomes true once the number of fetched pages equals TOTAL_PAGES, and then stops any further
     * page loads.
     */
    private boolean isQuestionBankAllData = false;
    /**
     * One response per fetched page in request order, so page n sits at index n - 1, which setData
     * relies on.
     */
    private List<QuestionBankMcqResponse> questionBankMcqResponsesList;

    /**
     * The argument keys here must match those read back in onCreate.
     */
    public static TabVPQuestionBankMCQFragment newInstance(int page, String tabName, String subjectId) {
        TabVPQuestionBankMCQFragment fragment = new TabVPQuestionBankMCQFragment();
        Bundle args = new Bundle();
        args.putInt("position", page);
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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_mcq_all, container, false);
        // The context is already set here because onAttach runs before onCreateView.
        progrssBarHandler = new ProgrssBarHandler(context);

        findViewById(view);
        return view;
    }

    // **************************** View id Declaration **************************//
    private void findViewById(View view) {
        rvMCQ = view.findViewById(R.id.rv_mcq);
        tvTabNull = view.findViewById(R.id.tv_tab_null);
        linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        rvMCQ.setLayoutManager(linearLayoutManager);
        // Both lists are created here, so onResume depends on onCreateView having run before it
        // reads arrayListRevison.
        arrayListRevison = new ArrayList<>();
        questionBankMcqResponsesList = new ArrayList<>();


        rvMCQ.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // The flag and page number advance before the delayed request so loadData receives
                // the new page; a failed request undoes both in resetFailedLoad.
                isLoading = true;
                currentPage = currentPage + 1;
                // The request is posted to the main looper one second later.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // only the "All" tab pages through the API
                        if (!isQuestionBankAllData) {
                            if (tabName.equalsIgnoreCase("All")) {
                                loadData(currentPage);
                            }
                        }
                    }
                }, 1000);

            }

            @Override
            protected void noMoreItems() {
                Snackbar.make(getActivity().findViewById(android.R.id.content),
                        R.string.no_load_more_data, 1000).show();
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
    // **************************** Function to load data **************************//

    private void loadData(final int page) {
        progrssBarHandler.show(context, R.color.colorPrimary);
        WebService.getInstance().questionBankMCQAPICall(Preferences.getInstance().getPrefValue("pref_token"), page).enqueue(new Callback<QuestionBankMcqResponse>() {
            @Override
            public void onResponse(Call<QuestionBankMcqResponse> call, Response<QuestionBankMcqResponse> response) {
                progrssBarHandler.hide();
                // Success needs a successful response, a non-null body and a code equal to
                // Constants.STATUS_CODE_200; anything else goes through the error path.
                boolean isSuccess = (response.isSuccessful() && response.body() != null && (response.code() == Constants.STATUS_CODE_200));
                if (isSuccess) {
                    // The page number is taken from the server's pagination, not from the local
                    // count.
                    currentPage = response.body().getQuestionBanks().getPagination().getCurrentPage();
                    if (page == PAGE_START) {
                        // Only page 1 sets the total, so later pages cannot change it.
                        TOTAL_PAGES = response.body().getQuestionBanks().getPagination().getTotalPages();
                    }
                    questionBankMcqResponsesList.add(response.body());
                    // The whole accumulated list is published so the filtered tabs can rebuild
                    // from it.
                    Chevalier.getInstance().setQuestionBankMCQResponse(questionBankMcqResponsesList);
                    setData(questionBankMcqResponsesList, "apiCall", page);

                    // With TOTAL_PAGES of 3, the third stored response makes the size 3 and sets
                    // the flag, after which the scroll callback no longer requests pages.
                    if (questionBankMcqResponsesList.size() == TOTAL_PAGES) {
                        isQuestionBankAllData = true;
                    }


                } else {
                    // Paging is rolled back before the error is shown so the next scroll retries
                    // the same page.
                    resetFailedLoad(page);
                    // A 401 sends the user to the login screen and finishes the host activity.
                    if (response.code() == 401) {
                        if (getActivity() != null) {
                            Constants.getInstance().gotoLoginScreen(context);
                            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            getActivity().finish();
                        }
                    } else {
                        // getString needs the fragment to be attached, so a detached fragment
                        // shows nothing.
                        if (!isAdded()) return;
                        try {
                            if (response.errorBody() != null) {
                                // Shows the first message in the error body; a parse failure, null
                                // array or empty array throws and lands in the catch, which shows
                                // the generic server error.
                                String[] messagePop = new Gson().fromJson(response.errorBody().charStream(), ErrorResponse.class).getErrors();
                                if (context != null) {
                                    CustomDialog.getInstance().ErrorDialog(context, messagePop[0]);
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
            public void onFailure(Call<QuestionBankMcqResponse> call, Throwable t) {
                progrssBarHandler.hide();
                resetFailedLoad(page);
                Log.e("Chevalier", "on question bank data Failure" + t.getMessage());
            }
        });
    }

    /**
     * Clears the loading flag and steps the page back by one, for example from a failed page 3 to
     * 2; a failed page 1 leaves currentPage as it is.
     */
    private void resetFailedLoad(int page) {
        isLoading = false;
        if (page > PAGE_START) {
            currentPage = page - 1;
        }
    }

    /**
     * An empty fromWhichMethod rebuilds from every cached page, while any other value uses only
     * the page given; the currentPage parameter hides the field, which is reached through
     * this.currentPage.
     */
    private void setData(List<QuestionBankMcqResponse> questionBankMcqResponses, String fromWhichMethod, int currentPage) {
        if (TextUtils.isEmpty(fromWhichMethod)) {

            for (int k = 0; k < questionBankMcqResponses.size(); k++) {
                QuestionBankMcqResponse questionBankMcqResponse = questionBankMcqResponses.get(k);
                // The first page builds a new row list and adapter, and each later page appends to
                // that same list so the adapter sees it.
                if (k == 0) {
                    arrayListRevison = questionBankMCQFilterData(questionBankMcqResponse);
                    Chevalier.getInstance().setQuestionBankMCQModelNewList(arrayListRevison);
                    adapter = new QuestionBankMCQAdapter(context, arrayListRevison, tabName, TabVPQuestionBankMCQFragment.this);
                    rvMCQ.setAdapter(adapter);
                } else {
                    arrayListRevison.addAll(questionBankMCQFilterData(questionBankMcqResponse));
                    adapter.notifyDataSetChanged();
                    Chevalier.getInstance().setQuestionBankMCQModelNewList(arrayListRevison);
                }

            }

        } else {
            // Picks the response for the given page, for example index 1 for page 2.
            QuestionBankMcqResponse questionBankMcqResponse = questionBankMcqResponses.get(currentPage - 1);
            if (currentPage == PAGE_START) {
                arrayListRevison = questionBankMCQFilterData(questionBankMcqResponse);
                Chevalier.getInstance().setQuestionBankMCQModelNewList(arrayListRevison);
                adapter = new QuestionBankMCQAdapter(context, arrayListRevison, tabName, TabVPQuestionBankMCQFragment.this);
                rvMCQ.setAdapter(adapter);
            } else {
                // Only appended pages clear the flag here, since page 1 is requested from
                // onResume, where it is already false.
                isLoading = false;
                arrayListRevison.addAll(questionBankMCQFilterData(questionBankMcqResponse));
                adapter.notifyDataSetChanged();
                Chevalier.getInstance().setQuestionBankMCQModelNewList(arrayListRevison);
            }
            // Compares the field, not the parameter; for page 2 of 3 more pages remain, and page 3
            // of 3 marks the last one.
            if (this.currentPage < TOTAL_PAGES) {
                isLastPage = false;
            } else {
                isLastPage = true;
            }

        }

        // Scrolls back to the clicked row once, then clears the flag so later rebuilds keep their
        // own position.
        if (isClickQuestionBankDetail) {
            rvMCQ.getLayoutManager().scrollToPosition(lastClickPosition);
            isClickQuestionBankDetail = false;
        }


        // The empty-state label shows whenever no rows survive the filter.
        if (arrayListRevison.size() == 0) {
            tvTabNull.setVisibility(View.VISIBLE);
        } else {
            tvTabNull.setVisibility(View.GONE);
        }

    }

    /**
     * For each subject a header row is added if it has any banks, then each bank the tab accepts
     * follows it. For example, a subject with three incomplete banks on the "completed" tab gets
     * its header added and then removed, leaving no rows.
     */
    public List<QuestionBankMCQModelNew> questionBankMCQFilterData(QuestionBankMcqResponse mcq) {
        List<QuestionBankMCQModelNew> response = new ArrayList<>();

        for (int i = 0; i < mcq.getQuestionBanks().getData().size(); i++) {
            List<QuestionBankMCQModelNew> questionBanklist = new ArrayList<>();
            // subject header row, dropped again if no question bank of it matches the tab
            QuestionBankMCQModelNew questionBankMCQModelNew = new QuestionBankMCQModelNew();
            questionBankMCQModelNew.subject = mcq.getQuestionBanks().getData().get(i).getSubject();
            if ((mcq.getQuestionBanks().getData().get(i).getQuestionBank().size() != 0)) {
                response.add(questionBankMCQModelNew);
            }

            for (int j = 0; j < mcq.getQuestionBanks().getData().get(i).getQuestionBank().size(); j++) {
                QuestionBankMCQModelNew questionBankMCQModelNew1 = new QuestionBankMCQModelNew();

                // The "paused" tab keeps banks whose paused position is not -1.
                if (tabName.equalsIgnoreCase("completed")) {
                    if (mcq.getQuestionBanks().getData().get(i).getQuestionBank().get(j).getQuestionBankCompleted()) {
                        questionBankMCQModelNew1.setQuestionBankList(mcq.getQuestionBanks().getData().get(i).getQuestionBank().get(j));
                        response.add(questionBankMCQModelNew1);
                        questionBanklist.add(questionBankMCQModelNew1);
                    }
                } else if (tabName.equalsIgnoreCase("not completed")) {
                    if (!mcq.getQuestionBanks().getData().get(i).getQuestionBank().get(j).getQuestionBankCompleted()) {
                        questionBankMCQModelNew1.setQuestionBankList(mcq.getQuestionBanks().getData().get(i).getQuestionBank().get(j));
                        response.add(questionBankMCQModelNew1);
                        questionBanklist.add(questionBankMCQModelNew1);
                    }
                } else if (tabName.equalsIgnoreCase("paused")) {
                    if (mcq.getQuestionBanks().getData().get(i).getQuestionBank().get(j).getPausedPosition() != -1) {
                        questionBankMCQModelNew1.setQuestionBankList(mcq.getQuestionBanks().getData().get(i).getQuestionBank().get(j));
                        response.add(questionBankMCQModelNew1);
                        questionBanklist.add(questionBankMCQModelNew1);
                    }
                } else {
                    // Any other tab name, including "All", keeps every bank.
                    questionBankMCQModelNew1.setQuestionBankList(mcq.getQuestionBanks().getData().get(i).getQuestionBank().get(j));
                    response.add(questionBankMCQModelNew1);
                    questionBanklist.add(questionBankMCQModelNew1);
                }

            }

            // A header whose banks were all filtered out is removed again so no empty subject is
            // shown.
            if (questionBanklist.size() == 0) {
                response.remove(questionBankMCQModelNew);
            }

        }

        return response;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Responses that arrive after this see a null context, which the 401 and dialog paths
        // check before use.
        context = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("Chevalier", "free video resume call");
        // Pagination state is reset on every resume, and restored from the cache below when the
        // list is rebuilt from it.
        currentPage = PAGE_START;
        isLastPage = false;
        isLoading = false;
        // A total of 1 holds until a page 1 response or the cached pages supply the real total.
        TOTAL_PAGES = 1;

        // An empty list makes the "All" tab fetch page 1 unless every page is already held, while
        // other tabs build from Chevalier's cached responses.
        if (arrayListRevison.size() == 0) {
            if (!isQuestionBankAllData) {
                if (tabName.equalsIgnoreCase("All")) {
                    loadData(currentPage);
                } else {
                    setData(Chevalier.getInstance().getQuestionBankMCQResponse(), "", currentPage);
                }
            }


        } else {
            // The shared row list is emptied before setData rebuilds it from every cached page.
            arrayListRevison.clear();
            setData(Chevalier.getInstance().getQuestionBankMCQResponse(), "", currentPage);
            if (tabName.equalsIgnoreCase("All") && !questionBankMcqResponsesList.isEmpty()) {
                // Paging is restored from the pages held, for example 2 of 3 gives currentPage 2
                // and isLastPage false, so scrolling fetches page 3.
                currentPage = questionBankMcqResponsesList.size();
                TOTAL_PAGES = questionBankMcqResponsesList.get(0).getQuestionBanks().getPagination().getTotalPages();
                isLastPage = currentPage >= TOTAL_PAGES;
            }
        }
    }

    @Override
    public void questionBankOnClick(QuestionBankMCQModelNew questionBankMCQModelNew, int position) {

        // Recorded before leaving so the rebuilt list can scroll back on return.
        lastClickPosition = position;
        isClickQuestionBankDetail = true;

        // An incomplete bank opens its questions with the public id and row position, and a
        // completed one opens its analysis with only the public id.
        if (!questionBankMCQModelNew.getQuestionBankList().getQuestionBankCompleted()) {
            Intent intent = new Intent(context, QuestionBankQuestionsActivity.class);
            intent.putExtra("publicId", questionBankMCQModelNew.getQuestionBankList().getPublicId());
            intent.putExtra("position", position);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, CompletedQuestionBankAnalysisActivity.class);
            intent.putExtra("publicId", questionBankMCQModelNew.getQuestionBankList().getPublicId());
            context.startActivity(intent);
        }
    }
}
