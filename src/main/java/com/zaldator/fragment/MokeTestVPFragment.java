/*
 * Shows one tab of a paged test list and opens the right screen when a test row is tapped. The
 * "All" tab fetches pages from WebService, appends each reply to testResponseList and stores that
 * list in the Chevalier singleton; other tabs build their rows from the responses held there.
 * setData flattens responses into date header rows followed by test rows, which filterHeaderData
 * selects by tab name. currentPage, TOTAL_PAGES, isLoading and isLastPage are shared between the
 * scroll listener, the network callback and onResume, which resets them on every resume.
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
import com.zaldator.activity.TestAnalysisActivity;
import com.zaldator.activity.TestInstructionActivity;
import com.zaldator.adapter.TestAdapter;
import com.zaldator.customview.CustomFontTextView;
import com.zaldator.interfaces.TestDataOnClickListener;
import com.zaldator.model.TestModelNew;
import com.zaldator.model_resposne.ErrorResponse;
import com.zaldator.model_resposne.TestResponse;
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
import java.util.Objects;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MokeTestVPFragment extends Fragment implements TestDataOnClickListener {

    private Context context;
    private View view;
    /**
     * lastClickPosition is the adapter position of the last tapped row, saved so setData can
     * scroll back to it once the list is rebuilt.
     */
    private int tabPosition, lastClickPosition;
    private String tabName;
    private RecyclerView recyclerView;
    private CustomFontTextView tvDataNull;
    private LinearLayoutManager linearLayoutManager;
    private TestAdapter testAdapter;
    private List<TestModelNew> arrayListTest;
    /**
     * Holds one response per loaded page, in the order the replies arrived, so index i is expected
     * to hold page i + 1.
     */
    private List<TestResponse> testResponseList;
    private ProgrssBarHandler progrssBarHandler;
    private static final int PAGE_START = 1;
    private boolean isLoading = false,isTestClick;
    private boolean isLastPage = false;
    private int TOTAL_PAGES;
    private int currentPage = PAGE_START;
    /**
     * Becomes true once the number of stored page replies equals TOTAL_PAGES; from then on neither
     * scrolling nor onResume requests more pages.
     */
    private boolean isTestAllData = false;

    /**
     * The tab position and name travel in the arguments bundle under "position" and "name", which
     * onCreate reads back; tabName decides both whether pages are fetched and how rows are
     * filtered.
     */
    public static MokeTestVPFragment newInstance(int position, String tabName) {
        MokeTestVPFragment mokeTestVPFragment = new MokeTestVPFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putString("name", tabName);
        mokeTestVPFragment.setArguments(bundle);
        return mokeTestVPFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tabPosition = getArguments().getInt("position");
            tabName = getArguments().getString("name");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_mock_test_vp, container, false);
        // context is already set here because onAttach runs before onCreateView in the fragment
        // lifecycle.
        progrssBarHandler = new ProgrssBarHandler(context);
        findViewById(view);
        return view;
    }

    private void findViewById(View view) {
        tvDataNull = view.findViewById(R.id.tv_tab_null);
        recyclerView = view.findViewById(R.id.rv_test);
        linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        arrayListTest = new ArrayList<>();
        testResponseList = new ArrayList<>();
        recyclerView.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // The page counter moves forward before the delayed request; if the request fails,
                // loadData steps it back so the next scroll asks for the same page again.
                isLoading = true;
                currentPage += 1;
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    // The request is only sent for the "All" tab while pages remain; a one-second
                    // delay separates the scroll event from the call.
                    if (!isTestAllData && tabName.equalsIgnoreCase("All")) {
                        loadData(currentPage);
                    }
                }, 1000);
            }

            @Override
            protected void noMoreItems() {
                Snackbar.make(getActivity().findViewById(android.R.id.content), R.string.no_load_more_data, 1000).show();
            }


            // Both flag getters let PaginationScrollListener read this fragment's paging state.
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

    private void loadData(int currentPage) {
        // The spinner appears only when the list has no rows yet, so later pages load without
        // blocking the screen.
        if (arrayListTest.size() == 0)
            progrssBarHandler.show(context, R.color.colorPrimary);
        WebService.getInstance().testAPICall(Preferences.getInstance().getPrefValue("pref_token"), currentPage).enqueue(new Callback<TestResponse>() {
            @Override
            public void onResponse(Call<TestResponse> call, Response<TestResponse> response) {
                progrssBarHandler.hide();
                // Success requires a 2xx reply, a non-null body and a code equal to
                // Constants.STATUS_CODE_200.
                boolean isSuccess = (response.isSuccessful() && response.body() != null && response.code() == Constants.STATUS_CODE_200);
                if (isSuccess) {
                    // Inside this callback the plain name currentPage is the loadData parameter,
                    // the page that was requested, while the qualified name sets the field to the
                    // page the server reports.
                    MokeTestVPFragment.this.currentPage = response.body().getPagination().getCurrentPage();
                    // The total page count is taken only from the page 1 reply; onResume sets it
                    // to 1 before that reply arrives.
                    if (currentPage == PAGE_START)
                        TOTAL_PAGES = response.body().getPagination().getTotalPages();
                    testResponseList.add(response.body());
                    Chevalier.getInstance().setTestResponse(testResponseList);
                    setData(testResponseList, currentPage, "apicall");
                    // For example, with 3 total pages the third stored reply makes the list size 3
                    // and sets the flag.
                    if (testResponseList.size() == TOTAL_PAGES)
                        isTestAllData = true;
                } else if (response.code() == 401) {
                    // A 401 reply sends the user to the login screen and closes the host activity;
                    // the null check skips this when the fragment has already been detached.
                    if (getActivity() != null) {
                        Constants.getInstance().gotoLoginScreen(context);
                        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        getActivity().finish();
                    }
                } else {
                    isLoading = false;
                    // Rolls the field back to one less than the requested page, never below 1; for
                    // example, a failed request for page 3 leaves 2.
                    MokeTestVPFragment.this.currentPage = Math.max(PAGE_START, currentPage - 1);
                    // getString needs an attached fragment, so error dialogs are skipped once the
                    // fragment is detached.
                    if (!isAdded()) return;
                    try {
                        if (response.errorBody() != null) {
                            // Parses the error body into ErrorResponse and shows only its first
                            // message; a parse failure or an empty errors array drops into the
                            // catch and shows the generic server error text instead.
                            ErrorResponse error = new Gson().fromJson(Objects.requireNonNull(response.errorBody()).charStream(), ErrorResponse.class);
                            String[] errors = error.getErrors();
                            if (context != null)
                                CustomDialog.getInstance().ErrorDialog(context, errors[0]);
                        } else {
                            CustomDialog.getInstance().ErrorDialog(context, getString(R.string.error_message500));
                        }
                    } catch (Exception e) {
                        CustomDialog.getInstance().ErrorDialog(context, getString(R.string.error_message500));
                    }
                }
            }

            @Override
            public void onFailure(Call<TestResponse> call, Throwable t) {
                progrssBarHandler.hide();
                isLoading = false;
                MokeTestVPFragment.this.currentPage = Math.max(PAGE_START, currentPage - 1);
                Log.e("Chevalier", "on subject details Failure" + t.getMessage());
            }
        });
    }

    /**
     * With an empty apiCall every stored response is replayed, the first one replacing the adapter
     * and the rest appended. With a non-empty apiCall only the response at index currentPage - 1
     * is used; page 1 replaces the adapter and later pages are appended. The Chevalier copy of the
     * rows is updated on every pass.
     */
    private void setData(List<TestResponse> testResponseList, int currentPage, String apiCall) {
        if (TextUtils.isEmpty(apiCall)) {
            for (int i = 0; i < testResponseList.size(); i++) {
                TestResponse testResponseModels = testResponseList.get(i);
                if (i == 0) {
                    arrayListTest = filterHeaderData(testResponseModels);
                    Chevalier.getInstance().setTestModelNewList(arrayListTest);
                    testAdapter = new TestAdapter(context, arrayListTest, this);
                    recyclerView.setAdapter(testAdapter);
                } else {
                    arrayListTest.addAll(filterHeaderData(testResponseModels));
                    testAdapter.notifyDataSetChanged();
                    Chevalier.getInstance().setTestModelNewList(arrayListTest);
                }
            }
        } else {
            // Relies on stored replies being in page order; after pages 1 and 2, currentPage 2
            // reads index 1.
            TestResponse testResponseModels = testResponseList.get(currentPage - 1);
            if (currentPage == PAGE_START) {
                arrayListTest = filterHeaderData(testResponseModels);
                Chevalier.getInstance().setTestModelNewList(arrayListTest);
                testAdapter = new TestAdapter(context, arrayListTest, this);
                recyclerView.setAdapter(testAdapter);
            } else {
                isLoading = false;
                arrayListTest.addAll(filterHeaderData(testResponseModels));
                testAdapter.notifyDataSetChanged();
                Chevalier.getInstance().setTestModelNewList(arrayListTest);
            }
            // Only the network path updates isLastPage; for example, field page 2 of 5 leaves it
            // false, and page 5 of 5 sets it true.
            if (this.currentPage < TOTAL_PAGES)
                isLastPage = false;
            else
                isLastPage = true;
        }

        // After returning from a tapped test, onResume rebuilds the rows and this restores the
        // scroll position once.
        if (isTestClick) {
            recyclerView.getLayoutManager().scrollToPosition(lastClickPosition);
            isTestClick = false;
        }
        // The empty-state text shows whenever filtering leaves no rows at all.
        if (arrayListTest.size() == 0) {
            tvDataNull.setVisibility(View.VISIBLE);
        } else {
            tvDataNull.setVisibility(View.GONE);
        }
    }

    /**
     * Each date group yields a header row that carries only the date, followed by one row per
     * question that matches the tab. "NEET", "pg", "fmge" and "past year mcq" keep questions whose
     * type matches case-insensitively; any other tab name, including "All", keeps every question.
     */
    private List<TestModelNew> filterHeaderData(TestResponse testResponseModels) {
        List<TestModelNew> arrayListTest = new ArrayList<>();
        for (int j = 0; j < testResponseModels.getAllTest().getData().size(); j++) {
            List<TestModelNew> testLists = new ArrayList<>();
            TestModelNew headerModel = new TestModelNew();
            headerModel.date = testResponseModels.getAllTest().getData().get(j).date;
            if (testResponseModels.getAllTest().getData().get(j).questions.size() != 0)
                arrayListTest.add(headerModel);
            for (int k = 0; k < testResponseModels.getAllTest().getData().get(j).questions.size(); k++) {
                TestModelNew testModelNew = new TestModelNew();
                if (tabName.equalsIgnoreCase("NEET")) {
                    if (testResponseModels.getAllTest().getData().get(j).questions.get(k).getType().equalsIgnoreCase("NEET")) {
                        testModelNew.setTestList(testResponseModels.getAllTest().getData().get(j).questions.get(k));
                        arrayListTest.add(testModelNew);
                        testLists.add(testModelNew);
                    }
                } else if (tabName.equalsIgnoreCase("pg")) {
                    if (testResponseModels.getAllTest().getData().get(j).questions.get(k).getType().equalsIgnoreCase("pg")) {
                        testModelNew.setTestList(testResponseModels.getAllTest().getData().get(j).questions.get(k));
                        arrayListTest.add(testModelNew);
                        testLists.add(testModelNew);
                    }
                } else if (tabName.equalsIgnoreCase("fmge")) {
                    if (testResponseModels.getAllTest().getData().get(j).questions.get(k).getType().equalsIgnoreCase("fmge")) {
                        testModelNew.setTestList(testResponseModels.getAllTest().getData().get(j).questions.get(k));
                        arrayListTest.add(testModelNew);
                        testLists.add(testModelNew);
                    }
                } else if (tabName.equalsIgnoreCase("past year mcq")) {
                    if (testResponseModels.getAllTest().getData().get(j).questions.get(k).getType().equalsIgnoreCase("past year mcq")) {
                        testModelNew.setTestList(testResponseModels.getAllTest().getData().get(j).questions.get(k));
                        arrayListTest.add(testModelNew);
                        testLists.add(testModelNew);
                    }
                } else {
                    testModelNew.setTestList(testResponseModels.getAllTest().getData().get(j).questions.get(k));
                    arrayListTest.add(testModelNew);
                    testLists.add(testModelNew);
                }
            }
            // A header was added before filtering, so it is removed again when no question
            // matched. For example, a group of 3 NEET questions on the "pg" tab yields no rows.
            if (testLists.size() == 0)
                arrayListTest.remove(headerModel);
        }

        return arrayListTest;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paging state is reset on every resume and restored from the cache when rows already
        // exist; TOTAL_PAGES becomes 1 until a page 1 reply sets it.
        currentPage = PAGE_START;
        isLastPage = false;
        isLoading = false;
        TOTAL_PAGES = 1;
        // An empty list on the "All" tab triggers the first fetch, while other tabs render
        // whatever responses Chevalier already holds.
        if (arrayListTest.size() == 0) {
            if (!isTestAllData) {
                if (tabName.equalsIgnoreCase("All")) {
                    loadData(currentPage);
                } else {
                    setData(Chevalier.getInstance().getTestResponse(), currentPage, "");
                }
            }
        } else {
            arrayListTest.clear();
            List<TestResponse> cachedResponses = Chevalier.getInstance().getTestResponse();
            // When rows already exist, the list is rebuilt from the cache, and the page counter
            // becomes the number of cached pages. For example, 2 cached pages of 5 resume at page
            // 2 with TOTAL_PAGES 5, and isLastPage stays false from the reset above.
            currentPage = cachedResponses.size();
            TOTAL_PAGES = cachedResponses.get(0).getPagination().getTotalPages();
            setData(cachedResponses, currentPage, "");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This context is used for the progress bar, the layout manager, the adapter, error
        // dialogs and starting activities.
        this.context = context;
    }

    @Override
    public void testOnClick(TestModelNew testModelNew, int position) {
        lastClickPosition = position;
        isTestClick = true;
        // An unfinished test with questions opens the instruction screen with its public id,
        // paused flag and position. A finished test opens the analysis screen with its public id.
        // An unfinished test with zero questions opens nothing.
        if (!testModelNew.testList.getTestCompleted()) {
            if (testModelNew.testList.getNumberOfQuestion() != 0) {
                Intent intent = new Intent(context, TestInstructionActivity.class);
                intent.putExtra("publicId", testModelNew.testList.getPublicId());
                intent.putExtra("isPaused", testModelNew.testList.getPausedTest());
                intent.putExtra("position", position);
                context.startActivity(intent);
            }
        } else {
            Intent intent = new Intent(context, TestAnalysisActivity.class);
            intent.putExtra("publicId", testModelNew.testList.getPublicId());
            context.startActivity(intent);
        }
    }
}
