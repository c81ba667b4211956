/*
 * Shows one tab of a paged revision list, where every tab filters the same server data by its
 * name. Only the "All" tab calls the revision web service. loadData fetches one page, appends the
 * response to revisionResposnesArrayList and stores that list in the Chevalier singleton, then
 * setData turns the responses into header and item rows through filterHeaderData. Other tabs
 * rebuild their rows in onResume from the responses held in Chevalier. The scroll listener, the
 * request callbacks and setData share currentPage, TOTAL_PAGES, isLoading and isLastPage to decide
 * when another page may be requested.
 */
package com.zaldator.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.zaldator.activity.VideoDetailActivity;
import com.zaldator.adapter.RevisionDetailsListAdapter;
import com.zaldator.customview.CustomFontTextView;
import com.zaldator.interfaces.RevisionDetailsOnClickListener;
import com.zaldator.model.RevisionModelNew;
import com.zaldator.model_resposne.ErrorResponse;
import com.zaldator.model_resposne.RevisionResposne;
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

public class TabVPRevisionFragment extends Fragment implements RevisionDetailsOnClickListener {

    private boolean flag = false;
    private int tabPosition;
    private String selectedSubjectId;
    /**
     * Chooses which rows filterHeaderData keeps ("All", "video", "mcq", "completed", "not
     * completed", "paused", "downloaded", compared ignoring case) and whether this tab fetches
     * pages itself, which only "All" does.
     */
    private String tabName;
    private Context context;
    private View view;
    private RecyclerView rvRevisionDetail;
    private ProgrssBarHandler progrssBarHandler;
    private Gson gson;
    /**
     * Rows given to the adapter: each subject header followed by its matching items. setData
     * replaces this list on page 1 or a full rebuild and appends to it for later pages, and it
     * pushes every change to Chevalier.
     */
    private List<RevisionModelNew> arrayListRevison;
    /**
     * Raw page responses in arrival order, so index pageNo - 1 is expected to hold page pageNo.
     * Once its size equals TOTAL_PAGES, every page has been fetched.
     */
    private List<RevisionResposne> revisionResposnesArrayList;
    private RevisionDetailsListAdapter adapter;
    private CustomFontTextView tvTabNull;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Read by the scroll listener to suppress a second load while one is pending. It is set in
     * loadMoreItems and cleared in setData for later pages, in onFailure, or in onResume.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    private final static int PAGE_START = 1;
    /**
     * Only the page 1 response sets this. onResume resets it to 1 while no rows are held.
     */
    private int TOTAL_PAGES;
    private int currentPage = PAGE_START;
    /**
     * Becomes true once every page is cached, after which neither scrolling nor onResume requests
     * more data.
     */
    private boolean isRepidVideoAllData = false;
    /**
     * Set on a row tap, so the next setData scrolls back to lastClickPosition and then clears it.
     */
    private boolean isClickVideoDetail;
    private int lastClickPosition;

    /**
     * Packs the tab position, tab name and subject id into the arguments bundle that onCreate
     * reads back, so the values survive the framework recreating the fragment through the empty
     * constructor.
     */
    public static TabVPRevisionFragment newInstance
            (int position, String tabName, String subjectId) {

        TabVPRevisionFragment fragment = new TabVPRevisionFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putString("tabName", tabName);
        args.putString("subjectId", subjectId);
        fragment.setArguments(args);
        return fragment;
    }

    public TabVPRevisionFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults and tabName stays null.
        if (getArguments() != null) {
            tabPosition = getArguments().getInt("position");
            selectedSubjectId = getArguments().getString("subjectId");
            tabName = getArguments().getString("tabName");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_tab_vp_revision, container, false);
        // context is already set here because onAttach runs before onCreateView.
        progrssBarHandler = new ProgrssBarHandler(context);
        findViewById(view);

        return view;
    }

    /**
     * Sets up the layout manager, the Gson instance, both lists and the pagination listener.
     * onResume reads arrayListRevison, so this has to run before onResume does, which it does
     * through onCreateView.
     */
    private void findViewById(View v) {

        rvRevisionDetail = v.findViewById(R.id.rv_revision_detail);
        tvTabNull = v.findViewById(R.id.tv_tab_null);

        linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        rvRevisionDetail.setLayoutManager(linearLayoutManager);

        gson = new Gson();
        arrayListRevison = new ArrayList<>();
        revisionResposnesArrayList = new ArrayList<>();

        //add listener
        rvRevisionDetail.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // Marked before the delayed request so further scroll events don't queue a second
                // load for the same page.
                isLoading = true;
                // Advances the page before the request, for example from 1 to 2, so loadData(2)
                // asks for the next page. onFailure rolls this step back if the request fails.
                currentPage += 1;

                // Waits 1000 ms on the main thread before requesting the page.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // When every page is already cached, no request is made.
                        if (!isRepidVideoAllData) {
                            // only the "All" tab pages through the server data
                            if (tabName.equalsIgnoreCase("All")) {
                                loadData(currentPage);
                            }

                        }
                    }
                }, 1000);
            }

            @Override
            protected void noMoreItems() {
                // Shown for 1000 ms when the listener reports that the last page has been reached.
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

    //revision data
    private void loadData(final int page) {
        // Fetches one page with the stored token. Only a response with code 200 and a body is
        // treated as data; a 401 sends the user to login, and other errors show a dialog.
        progrssBarHandler.show(context, R.color.colorPrimary);
        WebService.getInstance().revision(
                Preferences.getInstance().getPrefValue("pref_token"), page
        ).enqueue(new Callback<RevisionResposne>() {
            @Override
            public void onResponse(Call<RevisionResposne> call, Response<RevisionResposne> response) {
                progrssBarHandler.hide();
                // Success needs all three checks: a 2xx response, a non-null body, and exactly
                // status 200.
                boolean isValidationSuccess = response.isSuccessful() &&
                        response.body() != null && response.code() == Constants.STATUS_CODE_200;
                if (isValidationSuccess) {

                    // Only the first page is trusted for the page count, so later responses cannot
                    // change TOTAL_PAGES.
                    if (page == PAGE_START) {
                        TOTAL_PAGES = response.body().getRapidRevision().getPagination().getTotalPages();
                    }

                    // Takes the page number from the server, which keeps currentPage in line with
                    // the data that actually arrived.
                    currentPage = response.body().getRapidRevision().getPagination().getCurrentPage();
                    // Appends before caching, so other tabs reading Chevalier see every page
                    // fetched so far.
                    revisionResposnesArrayList.add(response.body());
                    Chevalier.getInstance().setRevisionResponse(revisionResposnesArrayList);
                    // The non-empty "apicall" source makes setData process only this page, reading
                    // list index page - 1.
                    setData(revisionResposnesArrayList, page, "apicall");

                    // For example, with TOTAL_PAGES = 3, the third stored response makes the size
                    // 3, so loading stops.
                    if (revisionResposnesArrayList.size() == TOTAL_PAGES) {
                        isRepidVideoAllData = true;
                    }

                } else {

                    // On 401, the user is sent to the login screen and the hosting activity is
                    // finished with a slide animation.
                    if (response.code() == 401) {

                        if (getActivity() != null) {
                            Constants.getInstance().gotoLoginScreen(context);
                            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            getActivity().finish();
                        }

                    } else {

                        // Stops here when the fragment is no longer attached, because getString
                        // below needs an attached fragment.
                        if (!isAdded()) return;
                        try {
                            if (response.errorBody() != null) {
                                Gson gson = new Gson();
                                ErrorResponse errorResponse = gson.fromJson(
                                        response.errorBody().charStream(),
                                        ErrorResponse.class
                                );
                                // Only the first error message is shown in the dialog.
                                String[] error = errorResponse.getErrors();
                                if (context != null) {
                                    CustomDialog.getInstance().ErrorDialog(context, error[0]);
                                }
                            } else {
                                CustomDialog.getInstance().ErrorDialog(
                                        context,
                                        getString(R.string.error_message500)
                                );
                            }

                        } catch (Exception e) {
                            CustomDialog.getInstance().ErrorDialog(
                                    context,
                                    getString(R.string.error_message500)
                            );
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<RevisionResposne> call, Throwable t) {
                progrssBarHandler.hide();
                isLoading = false;
                // Undoes the advance from loadMoreItems: if page 3 fails, currentPage returns to 2
                // and the next scroll asks for page 3 again. A failed first page leaves
                // currentPage at 1.
                if (page > PAGE_START) {
                    currentPage = page - 1;
                }
                Log.e("Chevalier", "on revision data Failure" + t.getMessage());
            }
        });
    }

    private void setData(List<RevisionResposne> list, int pageNo, String from) {
        // An empty from means rebuild every cached response: the first builds a new adapter and
        // each later one is appended. A non-empty from handles only the page just fetched.
        if (TextUtils.isEmpty(from)) {
            for (int i = 0; i < list.size(); i++) {
                RevisionResposne revisionResposne = list.get(i);
                if (i == 0) {

                    arrayListRevison = filterHeaderData(revisionResposne);
                    Chevalier.getInstance().setRevisionVideoNewResponse(arrayListRevison);

                    adapter = new RevisionDetailsListAdapter(context, arrayListRevison,
                            TabVPRevisionFragment.this);
                    rvRevisionDetail.setAdapter(adapter);
                } else {

                    arrayListRevison.addAll(filterHeaderData(revisionResposne));
                    adapter.notifyDataSetChanged();
                    Chevalier.getInstance().setRevisionVideoNewResponse(arrayListRevison);
                }
            }
        } else {
            // Assumes the responses were appended in page order; for example, page 2 is read from
            // index 1.
            RevisionResposne revisionResposne = list.get(pageNo - 1);
            if (pageNo == PAGE_START) {
                arrayListRevison = filterHeaderData(revisionResposne);
                Chevalier.getInstance().setRevisionVideoNewResponse(arrayListRevison);

                adapter = new RevisionDetailsListAdapter(context, arrayListRevison,
                        TabVPRevisionFragment.this);
                rvRevisionDetail.setAdapter(adapter);
            } else {

                // Loading is released only for pages after the first, letting the scroll listener
                // trigger the next page.
                isLoading = false;
                arrayListRevison.addAll(filterHeaderData(revisionResposne));
                adapter.notifyDataSetChanged();
                Chevalier.getInstance().setRevisionVideoNewResponse(arrayListRevison);
            }

            // For example, with currentPage 2 and TOTAL_PAGES 3, paging stays open; with 3 of 3 it
            // is marked as the last page.
            if (currentPage < TOTAL_PAGES) {
                isLastPage = false;
            } else {
                isLastPage = true;
            }

        }


        // Restores the row tapped before opening a detail screen, once the rows have been rebuilt
        // on return.
        if (isClickVideoDetail) {
            rvRevisionDetail.getLayoutManager().scrollToPosition(lastClickPosition);
            isClickVideoDetail = false;
        }

        // Shows the empty-state text when the filter left no rows, for example a "downloaded" tab
        // with nothing saved.
        if (arrayListRevison.size() == 0) {
            tvTabNull.setVisibility(View.VISIBLE);
        } else {
            tvTabNull.setVisibility(View.GONE);
        }
    }

    /**
     * Returns a new list built from one response. For each subject it adds a header row, then one
     * row per revision item that passes this tab's filter. The header is added only when the
     * subject has items, and it is removed again if none of them matched.
     */
    public List<RevisionModelNew> filterHeaderData(RevisionResposne resposne) {
        List<RevisionModelNew> revisionModelNewArrayList = new ArrayList<>();

        for (int i = 0; i < resposne.getRapidRevision().getData().size(); i++) {

            // Collects this subject's matched rows, so the header can be dropped when the list
            // stays empty.
            List<Object> objectList = new ArrayList<>();

            //subject set
            RevisionModelNew revisionModelNew = new RevisionModelNew();
            revisionModelNew.subject = resposne.getRapidRevision().getData().get(i).getSubject();

            // Subjects with no revision items get no header.
            if (resposne.getRapidRevision().getData().get(i).getRapidRevision().getRapidRevision().size() != 0) {
                revisionModelNewArrayList.add(revisionModelNew);
            }

            //rapid revision set
            for (int j = 0; j < resposne.getRapidRevision().getData().get(i).getRapidRevision().getRapidRevision().size(); j++) {

                RevisionModelNew revisionModelNew1 = new RevisionModelNew();

                if (tabName.equalsIgnoreCase("video")) {
                    if (resposne.getRapidRevision().getData().get(i).getRapidRevision().getRapidRevision().get(j).type.equalsIgnoreCase("video")) {
                        revisionModelNew1.setRapidRevision(resposne.getRapidRevision().getData().get(i).getRapidRevision().getRapidRevision().get(j));
                        revisionModelNewArrayList.add(revisionModelNew1);
                        objectList.add(revisionModelNew1);
                    }
                } else if (tabName.equalsIgnoreCase("mcq")) {

                    if (resposne.getRapidRevision().getData().get(i).getRapidRevision().getRapidRevision().get(j).type.equalsIgnoreCase("mcq")) {

                        revisionModelNew1.setRapidRevision(resposne.getRapidRevision().getData().get(i).getRapidRevision().getRapidRevision().get(j));
                        revisionModelNewArrayList.add(revisionModelNew1);
                        objectList.add(revisionModelNew1);
                    }

                } else if (tabName.equalsIgnoreCase("completed")) {

                    if (resposne.getRapidRevision().getData().get(i).getRapidRevision().getRapidRevision().get(j).type.equalsIgnoreCase("mcq")) {
                        if (resposne.getRapidRevision().getData().get(i).getRapidRevision().getRapidRevision().get(j).mcqCompleted) {

                            revisionModelNew1.setRapidRevision(resposne.getRapidRevision().getData().get(i).getRapidRevision().getRapidRevision().get(j));
                            revisionModelNewArrayList.add(revisionModelNew1);
                            objectList.add(revisionModelNew1);
                        }

                    } else {

                        if (resposne.getRapidRevision().getData().get(i).getRapidRevision().getRapidRevision().get(j).videoCompleted) {

                            revisionModelNew1.setRapidRevision(resposne.getRapidRevision().getData().get(i).getRapidRevision().getRapidRevision().get(j));
                            revisionModelNewArrayList.add(revisionModelNew1);
                            objectList.add(revisionModelNew1);
                        }
                    }
                } else if (tabName.equalsIgnoreCase("not completed")) {

                    if (resposne.getRapidRevision().getData().get(i).getRapidRevision().getRapidRevision().get(j).type.equalsIgnoreCase("mcq")) {
                        if (!resposne.getRapidRevision().getData().get(i).getRapidRevision().getRapidRevision().get(j).mcqCompleted) {

                            revisionModelNew1.setRapidRevision(resposne.getRapidRevision().getData().get(i).getRapidRevision().getRapidRevision().get(j));
                            revisionModelNewArrayList.add(revisionModelNew1);
                            objectList.add(revisionModelNew1);
                        }

                    } else {

                        if (!resposne.getRapidRevision().getData().get(i).getRapidRevision().getRapidRevision().get(j).videoCompleted) {

                            revisionModelNew1.setRapidRevision(resposne.getRapidRevision().getData().get(i).getRapidRevision().getRapidRevision().get(j));
                            revisionModelNewArrayList.add(revisionModelNew1);
                            objectList.add(revisionModelNew1);
                        }
                    }

                } else if (tabName.equalsIgnoreCase("paused")) {

                    if (resposne.getRapidRevision().getData().get(i).getRapidRevision().getRapidRevision().get(j).type.equalsIgnoreCase("mcq")) {

                        if (resposne.getRapidRevision().getData().get(i).getRapidRevision().getRapidRevision().get(j).getPausedPosition() != -1) {

                            revisionModelNew1.setRapidRevision(resposne.getRapidRevision().getData().get(i).getRapidRevision().getRapidRevision().get(j));
                            revisionModelNewArrayList.add(revisionModelNew1);
                            objectList.add(revisionModelNew1);
                        }

                    }
                } else if (tabName.equalsIgnoreCase("downloaded")) {

                    if (resposne.getRapidRevision().getData().get(i).getRapidRevision().getRapidRevision().get(j).type.equalsIgnoreCase("video")) {


                        String fileName = Constants.getInstance().getVideoNameFromUrl(
                                resposne.getRapidRevision().getData().get(i).getRapidRevision().getRapidRevision().get(j).getVideoUrl());

                        String videoName = resposne.getRapidRevision().getData().get(i).getSubject().getName() + "_" +
                                resposne.getRapidRevision().getData().get(i).getRapidRevision().getRapidRevision().get(j).getName() +
                                "_" + fileName;

                        boolean isVideoDownload = Constants.getInstance().findVideoDownloadOrNot(videoName);

                        if (isVideoDownload) {
                            revisionModelNew1.setRapidRevision(resposne.getRapidRevision().getData().get(i).getRapidRevision().getRapidRevision().get(j));
                            revisionModelNewArrayList.add(revisionModelNew1);
                            objectList.add(revisionModelNew1);
                        }
                    }
                } else if (tabName.equalsIgnoreCase("All")) {

                    revisionModelNew1.setRapidRevision(resposne.getRapidRevision().getData().get(i).getRapidRevision().getRapidRevision().get(j));
                    revisionModelNewArrayList.add(revisionModelNew1);
                    objectList.add(revisionModelNew1);
                }
            }

            // Drops the header added above because no item of this subject passed the filter.
            if (objectList.size() == 0) {
                revisionModelNewArrayList.remove(revisionModelNew);
            }
        }

        return revisionModelNewArrayList;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Paging state is reset while no rows are held; TOTAL_PAGES stays 1 until the page 1
        // response replaces it.
        if (arrayListRevison.size() == 0) {
            currentPage = PAGE_START;
            isLastPage = false;
            TOTAL_PAGES = 1;
        }
        // Cleared on every resume so paging can start again after returning to the screen.
        isLoading = false;

        // With no rows, the "All" tab fetches currentPage, which the reset above makes 1. Other
        // tabs rebuild from the responses that the "All" tab stored in Chevalier.
        if (arrayListRevison.size() == 0) {
            if (!isRepidVideoAllData) {
                Log.e("Chevalier", "free video resume call all data load false : " + isRepidVideoAllData);


                // Only the "All" tab talks to the server; the other tabs only reuse its data.
                if (tabName.equalsIgnoreCase("All")) {
                    loadData(currentPage);
                } else {
                    setData(Chevalier.getInstance().getRevisionResponse(), currentPage, "");
                }
            }
        } else {
            Log.e("Chevalier", "free video resume call all data load true : " + isRepidVideoAllData);
            // When rows exist, they are cleared and every stored response is rebuilt through the
            // empty source path, which recreates the adapter from the first response.
            arrayListRevison.clear();

            setData(Chevalier.getInstance().getRevisionResponse(), currentPage, "");
        }
    }

    /**
     * Holds the context only while attached; onDetach sets it back to null.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.context = null;
    }

    /**
     * Records the tapped position for scroll restoration, then opens a screen by item type. Videos
     * open VideoDetailActivity. MCQs that are not yet completed open QuestionActivity with the
     * position and the "revision" source. Completed MCQs open CompletedMCQAnalysisActivity with
     * only the public id.
     */
    @Override
    public void freeVideoOnClick(RevisionModelNew revisionModelNew, int position) {

        lastClickPosition = position;
        isClickVideoDetail = true;
        if (revisionModelNew.getRapidRevision().type.equalsIgnoreCase("video")) {
            Intent intent = new Intent(context, VideoDetailActivity.class);
            intent.putExtra("publicId", revisionModelNew.getRapidRevision().publicId);
            intent.putExtra("position", position);
            intent.putExtra("comeFrom", "revision");
            context.startActivity(intent);
        } else {

            if (!revisionModelNew.getRapidRevision().mcqCompleted) {
                Intent intent = new Intent(context, QuestionActivity.class);
                intent.putExtra("publicId", revisionModelNew.getRapidRevision().publicId);
                intent.putExtra("position", position);
                intent.putExtra("comeFrom", "revision");
                context.startActivity(intent);
            } else {

                Intent intent = new Intent(context, CompletedMCQAnalysisActivity.class);
                intent.putExtra("publicId", revisionModelNew.getRapidRevision().publicId);
                context.startActivity(intent);
            }
        }
    }
}
