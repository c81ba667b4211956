/*
 * Shows one tab of the free video list, filtered by the tab name passed to newInstance:
 * "completed", "not completed", "All" or "downloaded". Only the "All" tab requests pages from the
 * web service. Each page response is appended to a list stored in the Chevalier singleton, and the
 * other tabs rebuild their rows from that stored list. setData passes page responses through
 * filterHeaderData to build one flat row list of subject headers, each followed by its videos, and
 * binds it to the RecyclerView. Paging state (currentPage, TOTAL_PAGES, isLoading, isLastPage) is
 * shared by the scroll listener, the network callbacks and onResume, which resets it each time the
 * tab is shown.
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
import com.zaldator.activity.VideoDetailActivity;
import com.zaldator.adapter.FRVideoDetailsListAdapter;
import com.zaldator.customview.CustomFontTextView;
import com.zaldator.interfaces.FreeVideoOnClickListener;
import com.zaldator.model.FreeVideoModelNew;
import com.zaldator.model_resposne.ErrorResponse;
import com.zaldator.model_resposne.FreeVideoResponse;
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

public class TabVPFVideoFragment extends Fragment implements View.OnClickListener, FreeVideoOnClickListener {

    private int tabPosition;
    // A flag indicating if data is being loaded
    private boolean isLoading = false;
    // If current fetched page return last page then set true
    private boolean isLastPage = false;
    /**
     * Set in onAttach and cleared in onDetach; the network callbacks check it for null because a
     * response may arrive after the fragment is detached.
     */
    private Context context;
    /**
     * Page most recently requested or loaded. loadMoreItems raises it before the request, and the
     * error paths roll it back to page - 1.
     */
    private int currentPage = PAGE_START;
    private String selectedSubjectId;
    private CustomFontTextView tvTabNull;
    /**
     * Flat rows shown by the adapter: header entries carry only a subject, and video entries carry
     * a single free video. The adapter is built on this list, so each append is followed by
     * notifyDataSetChanged.
     */
    private List<FreeVideoModelNew> arrayListRevison;
    private FRVideoDetailsListAdapter adapter;
    private Gson gson;
    /**
     * Row position of the last tapped video. Together with isClickVideoDetail, it lets setData
     * scroll back to that row the next time the list is rebuilt.
     */
    private int lastClickPosition = 0;
    private boolean isClickVideoDetail;
    private RecyclerView rvFreeVideoDetail;
    private String tabName;
    private LinearLayoutManager linearLayoutManager;
    private ProgrssBarHandler progrssBarHandler;
    /**
     * Raw page responses in load order, with page 1 at index 0; setData relies on this ordering to
     * pick a page by its number.
     */
    private List<FreeVideoResponse> freeVideoResponseArrayList;
    private View view;
    /**
     * Total page count as reported with page 1; onResume sets it to 1 until that page arrives.
     */
    private int TOTAL_PAGES;
    /**
     * Becomes true once the number of stored pages equals TOTAL_PAGES, after which no more pages
     * are requested.
     */
    private boolean isFreeVideoAllData = false;
    private static final int PAGE_START = 1;

    public TabVPFVideoFragment() {
        // Required empty public constructor
    }

    /**
     * Arguments go into a Bundle so they survive fragment re-creation; onCreate reads them back
     * under the same keys.
     */
    public static TabVPFVideoFragment newInstance(int page, String title, String id) {
        TabVPFVideoFragment fragmentFirst = new TabVPFVideoFragment();
        Bundle args = new Bundle();
        args.putInt("position", page);
        args.putString("tabName", title);
        args.putString("subjectId", id);
        fragmentFirst.setArguments(args);
        return fragmentFirst;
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_tab_vp_freevideo, container, false);
        // context is already set here because onAttach runs before onCreateView.
        this.progrssBarHandler = new ProgrssBarHandler(context);

        findViewById(view);
        return view;
    }

    /**
     * Wires the views, creates the empty row and response lists, and attaches the paging scroll
     * listener. It must run before onResume, which reads arrayListRevison.
     */
    private void findViewById(View view) {

        rvFreeVideoDetail = view.findViewById(R.id.rv_free_video_detail);
        tvTabNull = view.findViewById(R.id.tv_tab_null);

        linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        rvFreeVideoDetail.setLayoutManager(linearLayoutManager);

        gson = new Gson();
        arrayListRevison = new ArrayList<>();
        freeVideoResponseArrayList = new ArrayList<>();

        rvFreeVideoDetail.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {

            @Override
            protected void loadMoreItems() {
                // Marking loading first keeps the listener from firing again while the delayed
                // request is pending.
                isLoading = true;
                currentPage += 1;
                // short delay before requesting the next page
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    // Only the "All" tab fetches pages. On the other tabs currentPage is still
                    // raised, but nothing is requested.
                    if (!isFreeVideoAllData && tabName.equalsIgnoreCase("All")) {
                        loadData(currentPage);
                    }
                }, 1000);
            }

            @Override
            protected void noMoreItems() {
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

    /**
     * Requests one page using the stored token. On success the page is appended and shown. On a
     * 401 the user is sent to the login screen and the host activity is finished. On any other
     * error or failure, isLoading is cleared and currentPage is rolled back so the same page is
     * requested on the next scroll.
     */
    private void loadData(int page) {
        this.progrssBarHandler.show(context, R.color.colorPrimary);

        WebService.getInstance().freeVideo(Preferences.getInstance().getPrefValue("pref_token"), page).enqueue(new Callback<FreeVideoResponse>() {
            @Override
            public void onResponse(Call<FreeVideoResponse> call, Response<FreeVideoResponse> response) {
                progrssBarHandler.hide();
                // A response counts only if it is successful, has a body, and its status matches
                // Constants.STATUS_CODE_200.
                boolean result = response.isSuccessful() && response.body() != null && response.code() == Constants.STATUS_CODE_200;

                if (result) {
                    // The server's page number replaces the local counter.
                    currentPage = response.body().getFreeVideos().getPagination().getCurrentPage();
                    // Only page 1 sets TOTAL_PAGES, so later pages cannot change the total.
                    if (page == PAGE_START) {
                        TOTAL_PAGES = response.body().getFreeVideos().getPagination().getTotalPages();

                    }
                    // Appended in arrival order, so with pages 1 and 2 loaded, page 2 sits at
                    // index 1, which is where setData reads it as page - 1.
                    freeVideoResponseArrayList.add(response.body());
                    Chevalier.getInstance().setFreeVideoResponse(freeVideoResponseArrayList);

                    setData(freeVideoResponseArrayList, page, "apicall");
                    // Example: with TOTAL_PAGES 3, the third stored response sets the flag, which
                    // stops both loadMoreItems and onResume from requesting more.
                    if (freeVideoResponseArrayList.size() == TOTAL_PAGES) {
                        isFreeVideoAllData = true;
                    }
                } else if (response.code() == 401) {
                    if (getActivity() != null) {
                        Constants.getInstance().gotoLoginScreen(context);
                        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        getActivity().finish();
                    }
                } else {
                    isLoading = false;
                    // Rolling back means a failed page 3 leaves currentPage at 2, so the next
                    // loadMoreItems asks for page 3 again.
                    currentPage = page - 1;
                    try {
                        if (response.errorBody() != null) {
                            Gson gson = new Gson();
                            // Only the first error string is shown; a body that cannot be parsed
                            // falls to the catch and shows the generic message.
                            ErrorResponse errorModel = gson.fromJson(response.errorBody().charStream(), ErrorResponse.class);
                            String[] errorMessage = errorModel.getErrors();
                            if (context != null)
                                CustomDialog.getInstance().ErrorDialog(context, errorMessage[0]);
                        } else if (context != null) {
                            CustomDialog.getInstance().ErrorDialog(context, getString(R.string.error_message500));
                        }
                    } catch (Exception e) {
                        if (context != null)
                            CustomDialog.getInstance().ErrorDialog(context, getString(R.string.error_message500));
                    }
                }
            }

            @Override
            public void onFailure(Call<FreeVideoResponse> call, Throwable t) {
                progrssBarHandler.hide();
                Log.e("Chevalier", "on subject details Failure" + t.getMessage());
                isLoading = false;
                currentPage = page - 1;
                if (context != null)
                    CustomDialog.getInstance().ErrorDialog(context, getString(R.string.error_message500));
            }
        });

    }

    /**
     * Runs in two modes chosen by from. An empty from rebuilds the rows from every response in the
     * list, as when onResume restores from the cache. Any other value adds just the page numbered
     * currentPage, as after a network load. Page 1, or the first response, replaces the rows and
     * creates a new adapter; later ones are appended. The currentPage parameter shadows the field.
     */
    private void setData(List<FreeVideoResponse> responses, int currentPage, String from) {
        if (TextUtils.isEmpty(from)) {
            for (int i = 0; i < responses.size(); i++) {
                FreeVideoResponse data = responses.get(i);
                if (i == 0) {
                    arrayListRevison = filterHeaderData(data);
                    Chevalier.getInstance().setFreeVideoNewResponse(arrayListRevison);
                    Log.e("Chevalier", "free videos data list size " + " is :" + " " + data.getFreeVideos().getData().size() + " and list size is" + " " + " : " + i);

                    adapter = new FRVideoDetailsListAdapter(context, arrayListRevison, TabVPFVideoFragment.this);
                    Log.e("Chevalier", "size of arrayalist is" + " : " + arrayListRevison.size());
                    rvFreeVideoDetail.setAdapter(adapter);
                } else {
                    Log.e("Chevalier", "free videos data list size " + " is :" + " " + data.getFreeVideos().getData().size() + " and list size is" + " : " + i);
                    arrayListRevison.addAll(filterHeaderData(data));
                    adapter.notifyDataSetChanged();
                    Log.e("Chevalier", "size of arrayalist is" + " : " + arrayListRevison.size());
                    Chevalier.getInstance().setFreeVideoNewResponse(arrayListRevison);
                }
            }
        } else {
            FreeVideoResponse freeVideoResponse;
            // The page number maps to its index in the response list, with page 1 at index 0.
            freeVideoResponse = responses.get(currentPage - 1);

            if (currentPage == PAGE_START) {

                arrayListRevison = filterHeaderData(freeVideoResponse);

                Chevalier.getInstance().setFreeVideoNewResponse(arrayListRevison);
                Log.e("Chevalier", "free videos data list size " + " is :" + " " + freeVideoResponse.getFreeVideos().getData().size() + " and page is" + " : " + currentPage);

                adapter = new FRVideoDetailsListAdapter(context, arrayListRevison, TabVPFVideoFragment.this);
                rvFreeVideoDetail.setAdapter(adapter);
            } else {
                // Loading ends here for pages after the first, which lets the scroll listener ask
                // for the next one.
                isLoading = false;
                Log.e("Chevalier", "free videos data list size " + " is :" + " " + freeVideoResponse.getFreeVideos().getData().size() + " and page is" + " : " + currentPage);

                arrayListRevison.addAll(filterHeaderData(freeVideoResponse));
                adapter.notifyDataSetChanged();
                Chevalier.getInstance().setFreeVideoNewResponse(arrayListRevison);
            }

            // Example: with TOTAL_PAGES 3, page 2 leaves paging open, while page 3 marks the last
            // page so the listener stops requesting. Only this mode updates isLastPage.
            if (currentPage < TOTAL_PAGES)

                isLastPage = false;
            else {
                isLastPage = true;
            }
        }
        // Restores the scroll position after returning from the video detail screen; the flag is
        // cleared so later loads do not jump.
        if (isClickVideoDetail) {
            rvFreeVideoDetail.getLayoutManager().scrollToPosition(lastClickPosition);
            isClickVideoDetail = false;
        }

        // The empty-tab message shows whenever the filter leaves no rows, headers included.
        if (arrayListRevison.size() == 0)
            tvTabNull.setVisibility(View.VISIBLE);
        else
            tvTabNull.setVisibility(View.GONE);
    }

    /**
     * For each subject in a page, adds a header row followed by the videos that pass the tab's
     * filter, and drops the header when none pass. Example: a subject with three videos, one of
     * them completed, gives a header plus one row on "completed", a header plus two rows on "not
     * completed", and a header plus three rows on "All". A subject with no videos adds nothing.
     * The result is a new list on each call.
     */
    private List<FreeVideoModelNew> filterHeaderData(FreeVideoResponse data) {
        List<FreeVideoModelNew> arrayListRevison = new ArrayList<>();
        for (int i = 0; i < data.getFreeVideos().getData().size(); i++) {
            // Collects this subject's kept videos only to decide whether its header stays.
            List<FreeVideoModelNew> arrayLToCheck = new ArrayList<>();

            FreeVideoModelNew freeVideoModelNew = new FreeVideoModelNew();
            freeVideoModelNew.subject = data.getFreeVideos().getData().get(i).getSubject();

            if (data.getFreeVideos().getData().get(i).getFreeVideo().size() != 0)
                arrayListRevison.add(freeVideoModelNew);

            for (int j = 0; j < data.getFreeVideos().getData().get(i).getFreeVideo().size(); j++) {

                FreeVideoModelNew freeVideoModelNew1 = new FreeVideoModelNew();
                if (tabName.equalsIgnoreCase("completed")) {
                    if (data.getFreeVideos().getData().get(i).getFreeVideo().get(j).videoCompleted) {
                        freeVideoModelNew1.setFreeVideo_s(data.getFreeVideos().getData().get(i).getFreeVideo().get(j));
                        arrayListRevison.add(freeVideoModelNew1);
                        arrayLToCheck.add(freeVideoModelNew1);
                    }
                } else if (tabName.equalsIgnoreCase("not completed")) {
                    if (!data.getFreeVideos().getData().get(i).getFreeVideo().get(j).videoCompleted) {
                        freeVideoModelNew1.setFreeVideo_s(data.getFreeVideos().getData().get(i).getFreeVideo().get(j));
                        arrayListRevison.add(freeVideoModelNew1);
                        arrayLToCheck.add(freeVideoModelNew1);
                    }
                } else if (tabName.equalsIgnoreCase("All")) {
                    freeVideoModelNew1.setFreeVideo_s(data.getFreeVideos().getData().get(i).getFreeVideo().get(j));
                    arrayListRevison.add(freeVideoModelNew1);
                    arrayLToCheck.add(freeVideoModelNew1);
                } else if (tabName.equalsIgnoreCase("downloaded")) {
                    // A video counts as downloaded when a stored file is found under the name
                    // built from the subject name, the video name and the file name taken from the
                    // URL, joined with underscores.
                    String fileName = Constants.getInstance().getVideoNameFromUrl(data.getFreeVideos().getData().get(i).getFreeVideo().get(j).getVideoUrl());
                    String videoName = data.getFreeVideos().getData().get(i).getSubject().name + "_" + data.getFreeVideos().getData().get(i).getFreeVideo().get(j).getName() + "_" + fileName;
                    if (Constants.getInstance().findVideoDownloadOrNot(videoName)) {
                        freeVideoModelNew1.setFreeVideo_s(data.getFreeVideos().getData().get(i).getFreeVideo().get(j));
                        arrayListRevison.add(freeVideoModelNew1);
                        arrayLToCheck.add(freeVideoModelNew1);
                    }
                } else {
                    // Any other tab name keeps no videos, so the subject's header is removed.
                    if (arrayLToCheck.size() == 0) {
                        arrayListRevison.remove(freeVideoModelNew);
                    }
                }
            }
            if (arrayLToCheck.size() == 0) {
                arrayListRevison.remove(freeVideoModelNew);
            }
        }
        return arrayListRevison;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("Chevalier", "free video resume call" + isFreeVideoAllData);
        // Paging state is reset on every resume and restored from the cache when rows already
        // exist. TOTAL_PAGES starts at 1 until page 1 reports the real total.
        currentPage = PAGE_START;
        isLastPage = false;
        isLoading = false;
        TOTAL_PAGES = 1;

        // An empty row list means the tab is being shown for the first time. On "All" this loads
        // page 1 from the server; other tabs filter the responses already stored in Chevalier.
        // Once the all-data flag is set, nothing is loaded here.
        if (arrayListRevison.size() == 0) {
            if (!isFreeVideoAllData) {
                if (tabName.equalsIgnoreCase("All")) {
                    loadData(currentPage);
                } else {
                    setData(Chevalier.getInstance().getFreeVideoResponse(), currentPage, "");
                }
            }
        } else {
            // When rows already exist, they are rebuilt from the cache, so the filters are applied
            // again, for example to files downloaded since the tab was last shown.
            arrayListRevison.clear();
            List<FreeVideoResponse> cachedResponses = Chevalier.getInstance().getFreeVideoResponse();
            // Paging resumes after the cached pages: with two pages cached, currentPage becomes 2
            // and the next scroll asks for page 3.
            currentPage = cachedResponses.size();
            TOTAL_PAGES = cachedResponses.get(0).getFreeVideos().getPagination().getTotalPages();
            setData(cachedResponses, currentPage, "");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that callbacks arriving after detach skip the dialogs guarded by context
        // checks.
        context = null;
    }

    @Override
    public void onClick(View v) {

    }


    /**
     * Saves the tapped position so the list can scroll back after the detail screen. It then opens
     * VideoDetailActivity with the video's public id, the position and the source tag "freeVideo".
     */
    @Override
    public void freeVideoOnClick(FreeVideoModelNew freeVideoModelNew, int position) {
        lastClickPosition = position;
        isClickVideoDetail = true;
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.putExtra("publicId", freeVideoModelNew.getFreeVideo_s().publicId);
        intent.putExtra("position", position);
        intent.putExtra("comeFrom", "freeVideo");
        context.startActivity(intent);
    }
}
