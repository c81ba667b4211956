/*
 * Shows learning bookmarks as a list of topic header rows and bookmark rows, filtered by the tab
 * the fragment was created for. Tab 0 fetches the bookmarks from the server using the stored token
 * and publicID. It flattens them in setTopicBookmarks and publishes the result to the shared
 * Chevalier list, and the other tabs build their rows from that shared list in setAdapterData.
 * Deleting a row calls the delete endpoint, then removes the item from this fragment's list and
 * from the shared one. Both requests answer a 401 by opening the login screen and finishing the
 * activity, and show other errors in a dialog.
 */
package com.zaldator.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldator.Chevalier;
import com.zaldator.R;
import com.zaldator.activity.BookMarkLearningActivity;
import com.zaldator.adapter.BookMarkLearningAdapter;
import com.zaldator.interfaces.BookmarkDeleteClickListener;
import com.zaldator.model.TestModel;
import com.zaldator.model.TopicBookmarkNew;
import com.zaldator.model_resposne.ErrorResponse;
import com.zaldator.model_resposne.LearningBookmarksResponse;
import com.zaldator.utils.Constants;
import com.zaldator.utils.CustomDialog;
import com.zaldator.utils.Preferences;
import com.zaldator.utils.ProgrssBarHandler;
import com.zaldator.webservices.WebService;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BookMarkLearningFragment extends Fragment implements
        BookmarkDeleteClickListener {

    private View view;
    /**
     * Selects the filter. 0 shows all bookmarks and is the only tab that calls the server, 1 keeps
     * resourceType "video" and 2 keeps "mcq".
     */
    private int tabPosition;

    /**
     * Set in onAttach and used for the progress handler, the layout manager, the dialogs and the
     * toasts.
     */
    private Context context;

    private BookMarkLearningAdapter adapter;

    private RecyclerView recyclerView;

    private ProgrssBarHandler progrssBarHandler;

    private ArrayList<TestModel> arrayListTest;

    /**
     * The rows behind the current adapter, rebuilt on every load or filter. The positions the
     * adapter passes on delete index into this list.
     */
    private List<TopicBookmarkNew> arraylist;
    private String publicID;

    public BookMarkLearningFragment() {
        // Required empty public constructor
    }

    /**
     * The values go into the arguments Bundle, which the framework keeps when it re-creates the
     * fragment; onCreate reads the same keys back.
     */
    public static BookMarkLearningFragment newInstance(int tabPosition, String publicID) {
        BookMarkLearningFragment fragment = new BookMarkLearningFragment();
        Bundle args = new Bundle();
        args.putInt("position", tabPosition);
        args.putString("publicID", publicID);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, tabPosition stays 0 and publicID stays null, so the fragment acts as
        // the all-bookmarks tab.
        if (getArguments() != null) {
            tabPosition = getArguments().getInt("position");
            publicID = getArguments().getString("publicID");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_book_mark_learning, container, false);
        // Relies on context, which onAttach sets before the lifecycle reaches onCreateView.
        progrssBarHandler = new ProgrssBarHandler(context);
        findViewById(view);

        return view;
    }

    private void findViewById(View view) {
        recyclerView = view.findViewById(R.id.rv_bookmark_subject);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so tab 0 refetches each time it comes back. Tabs 1 and 2 only
        // re-filter what tab 0 last stored in the shared list, so they depend on tab 0 having
        // loaded first.
        if (tabPosition == 0) {
            loadData();
        } else {
            setAdapterData(Chevalier.getInstance().getTopicBookmarkNewList());
        }
    }

    private void loadData() {
        arrayListTest = new ArrayList<>();
        // Both onResponse and onFailure hide the spinner, so every finished request clears it.
        progrssBarHandler.show(context, R.color.colorPrimary);

        WebService.getInstance().topicBookmarks(
                Preferences.getInstance().getPrefValue("pref_token"), publicID)
                .enqueue(new Callback<LearningBookmarksResponse>() {
                    @Override
                    public void onResponse(Call<LearningBookmarksResponse> call,
                                           Response<LearningBookmarksResponse> resp) {
                        progrssBarHandler.hide();
                        // Success needs a 2xx response, a parsed body and a code equal to
                        // Constants.STATUS_CODE_200; anything else goes to the error branch.
                        boolean isSuccess = resp.isSuccessful() && resp.body() != null && resp.code() == Constants.STATUS_CODE_200;
                        if (isSuccess) {
                            setTopicBookmarks(resp.body());
                        } else if (isAdded()) {
                            // Errors are shown only while the fragment is on screen.
                            // 401 means the token was rejected: go to login and close the host
                            // activity.
                            if (resp.code() == 401) {
                                if (getActivity() != null) {
                                    Constants.getInstance().gotoLoginScreen(context);
                                    getActivity().overridePendingTransition(
                                            R.anim.slide_in_right, R.anim.slide_out_left);
                                    getActivity().finish();
                                }
                            } else {
                                try {
                                    if (resp.errorBody() != null) {
                                        // The error body is parsed as ErrorResponse and its first
                                        // message is shown. A malformed body, a null result or an
                                        // empty errors array throws and lands in the catch, which
                                        // shows the generic error_message500 text instead.
                                        Gson gson = new Gson();
                                        ErrorResponse error = gson.fromJson(resp.errorBody().charStream(),
                                                ErrorResponse.class);

                                        String[] errors = error.getErrors();
                                        if (context != null) {
                                            CustomDialog.getInstance().ErrorDialog(context, errors[0]);
                                        }
                                    } else {
                                        CustomDialog.getInstance().ErrorDialog(
                                                context, getString(R.string.error_message500));
                                    }
                                } catch (Exception e) {
                                    CustomDialog.getInstance().ErrorDialog(
                                            context, getString(R.string.error_message500));
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<LearningBookmarksResponse> call,
                                          Throwable t) {
                        // Network failures are only logged, so no dialog appears and the list
                        // keeps what it showed before.
                        progrssBarHandler.hide();
                        Log.e("Chevalier", "on get topic bookmark Failure" + t.getMessage());
                    }
                });
    }

    /**
     * Flattens the response into one list in which each topic is a header row followed by its
     * bookmark rows. For example, topic A with two bookmarks and topic B with none give [A, a1,
     * a2]. B never gets a header because its bookmark list is empty.
     */
    private void setTopicBookmarks(LearningBookmarksResponse response) {
        arraylist = new ArrayList<TopicBookmarkNew>();

        for (int i = 0; i < response.learning.size(); i++) {
            List<TopicBookmarkNew> tempList = new ArrayList<>();
            TopicBookmarkNew topicBookmarkNew = new TopicBookmarkNew();
            topicBookmarkNew.topic = response.learning.get(i).topic;
            // The header goes in before its bookmarks so it sits above them. It is taken out again
            // below if no bookmark passed the tab filter.
            if (response.learning.get(i).bookmark.getBookmarks().size() > 0) {
                arraylist.add(topicBookmarkNew);
            }
            if (response.learning.get(i).bookmark.getBookmarks().size() > 0) {
                for (int k = 0; k < response.learning.get(i).bookmark.getBookmarks().size(); k++) {
                    TopicBookmarkNew bookmarkNew = new TopicBookmarkNew();

                    // Tab 0 takes every bookmark whatever its resourceType.
                    if (tabPosition == 0) {
                        bookmarkNew.setBookmark(response.learning.get(i).bookmark.getBookmarks().get(k));
                        arraylist.add(bookmarkNew);
                        tempList.add(bookmarkNew);

                    }

                    if (tabPosition == 1 && response.learning.get(i).bookmark.getBookmarks().get(k).resourceType.equalsIgnoreCase("video")) {
                        bookmarkNew.setBookmark(response.learning.get(i).bookmark.getBookmarks().get(k));
                        arraylist.add(bookmarkNew);
                        tempList.add(bookmarkNew);
                    }
                    if (tabPosition == 2 && response.learning.get(i).bookmark.getBookmarks().get(k).resourceType.equalsIgnoreCase("mcq")) {
                        bookmarkNew.setBookmark(response.learning.get(i).bookmark.getBookmarks().get(k));
                        arraylist.add(bookmarkNew);
                        tempList.add(bookmarkNew);
                    }
                }
            }
            // Drop the topic header when none of its bookmarks match this tab
            if (tempList.size() == 0) {
                arraylist.remove(topicBookmarkNew);
            }
        }

        // Publishing the list lets tabs 1 and 2 filter it in setAdapterData without another
        // request.
        Chevalier.getInstance().setTopicBookmarkNewList(arraylist);
        adapter = new BookMarkLearningAdapter(context, arraylist, this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Builds this tab's rows from the shared list. Tab 0 copies it whole, tab 1 keeps entries
     * whose bookmark resourceType equals "video" ignoring case, and tab 2 keeps "mcq". Entries
     * with a null resourceType are left out. For example, [v1 video, m1 mcq, v2 VIDEO] gives [v1,
     * v2] on tab 1.
     */
    public void setAdapterData(List<TopicBookmarkNew> arraylistBookMarkList) {
        arraylist = new ArrayList<TopicBookmarkNew>();

        if (tabPosition == 0) {
            arraylist.addAll(arraylistBookMarkList);
        }
        if (tabPosition == 1) {
            for (int i = 0; i < arraylistBookMarkList.size(); i++) {
                if (arraylistBookMarkList.get(i).bookmark.resourceType != null) {
                    if (arraylistBookMarkList.get(i).bookmark.resourceType.equalsIgnoreCase("video")) {
                        arraylist.add(arraylistBookMarkList.get(i));
                    }
                }
            }
        }
        if (tabPosition == 2) {
            for (int i = 0; i < arraylistBookMarkList.size(); i++) {
                if (arraylistBookMarkList.get(i).bookmark.resourceType != null) {
                    if (arraylistBookMarkList.get(i).bookmark.resourceType.equalsIgnoreCase("mcq")) {
                        arraylist.add(arraylistBookMarkList.get(i));
                    }
                }
            }
        }

        // Only tab 0 writes back, so a filtered subset never replaces the full shared list.
        if (tabPosition == 0) {
            Chevalier.getInstance().setTopicBookmarkNewList(arraylist);
        }
        adapter = new BookMarkLearningAdapter(context, arraylist, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void bookmarkDeleteOnClick(String resourcePublicId, int postion) {
        deleteBookmarkApiCall(resourcePublicId, postion);


    }

    private void deleteBookmarkApiCall(String resourceId, int position) {

        progrssBarHandler.show(context, R.color.colorPrimary);

        WebService.getInstance().deleteBookmarkAPICall(Preferences
                        .getInstance().getPrefValue("pref_token"),
                resourceId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progrssBarHandler.hide();
                boolean isSuccess = response.isSuccessful() && response.body() != null && response.code() == Constants.STATUS_CODE_200;
                if (isSuccess) {

                    // The row leaves this tab's list by index. The shared list is searched by
                    // resourcePublicId instead, because a filtered tab's indexes don't match it.
                    // Only the first match is removed, and entries with an empty id are skipped.
                    arraylist.remove(position);
                    for (int i = 0; i < Chevalier.getInstance().getTopicBookmarkNewList().size(); i++) {
                        if (!TextUtils.isEmpty(Chevalier.getInstance()
                                .getTopicBookmarkNewList().get(i).getBookmark().resourcePublicId))
                            if (Chevalier.getInstance().getTopicBookmarkNewList().get(i)
                                    .getBookmark().resourcePublicId.equals(resourceId)) {
                                Chevalier.getInstance().getTopicBookmarkNewList().remove(i);
                                break;
                            }
                    }
                    // The adapter was built on arraylist, so a full redraw picks up the removal.
                    adapter.notifyDataSetChanged();

                    if (BookMarkLearningFragment.this.tabPosition == 0) {
                        // Reselects this fragment's own tab in the activity's static tab layout
                        // after the removal.
                        BookMarkLearningActivity.tabLayout.getTabAt(tabPosition).select();
                    } else if (tabPosition == 1) {
                        BookMarkLearningActivity.tabLayout.getTabAt(tabPosition).select();
                    } else {
                        BookMarkLearningActivity.tabLayout.getTabAt(tabPosition).select();
                    }
                    Toast.makeText(context, "UnBookmarked", Toast.LENGTH_SHORT).show();
                } else if (isAdded()) {
                    // As in loadData, a 401 opens the login screen and finishes the host activity,
                    // and other errors show the server's first message or the generic text.
                    if (response.code() == 401) {
                        if (getActivity() != null) {
                            Constants.getInstance().gotoLoginScreen(context);
                            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            getActivity().finish();
                        }
                    } else {
                        try {
                            if (response.errorBody() != null) {
                                Gson gson = new Gson();
                                ErrorResponse error = gson.fromJson(response.errorBody().charStream(),
                                        ErrorResponse.class);

                                String[] errors = error.getErrors();
                                if (context != null)
                                    CustomDialog.getInstance().ErrorDialog(context, errors[0]);
                            } else {
                                CustomDialog.getInstance().ErrorDialog(context,
                                        getString(R.string.error_message500));
                            }
                        } catch (Exception e) {
                            CustomDialog.getInstance().ErrorDialog(context, getString(R.string.error_message500));
                        }
                    }
                }


            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Only logged; the row stays in the list because nothing was removed.
                progrssBarHandler.hide();
                Log.e("Chevalier", "on bookmark mcq delete Failure" + t.getMessage());
            }
        });
    }
}
