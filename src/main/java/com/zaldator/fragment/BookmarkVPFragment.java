/*
 * Shows one tab of bookmarked subjects. The tab's position and name travel through the argument
 * bundle, and the view is inflated with a vertical list. Each time the fragment resumes, it
 * fetches all bookmarks from the web service and keeps only the section that matches the tab name.
 * Subjects with a non-zero bookmark count become BookmarksNew items for the adapter, and an
 * empty-state text appears when none remain. A tap comes back through bookmarkSubjectOnClick,
 * which picks the detail screen by tab position, so position and name must agree for the list and
 * the target screen to match.
 */
package com.zaldator.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldator.R;
import com.zaldator.activity.BookMarkLearningActivity;
import com.zaldator.activity.BookMarkTreasureActivity;
import com.zaldator.activity.TestBookmarkDataActivity;
import com.zaldator.adapter.BookmarkSubjectAdapter;
import com.zaldator.customview.CustomFontTextView;
import com.zaldator.interfaces.BookmarkSubjectClickListener;
import com.zaldator.model_resposne.BookMarksResponse;
import com.zaldator.model_resposne.BookmarksNew;
import com.zaldator.model_resposne.ErrorResponse;
import com.zaldator.utils.Constants;
import com.zaldator.utils.CustomDialog;
import com.zaldator.utils.Preferences;
import com.zaldator.utils.ProgrssBarHandler;
import com.zaldator.webservices.WebService;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Objects;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BookmarkVPFragment extends Fragment implements BookmarkSubjectClickListener {
    // region Member Variables
    private Context context;
    /**
     * Tab index that chooses the screen opened on click: 0 opens learning, 1 opens test, and any
     * other value opens treasure.
     */
    private int tabPosition;
    /**
     * Tab label, compared case-insensitively with "Learning", "test" and "clinchers" to pick which
     * bookmark section is listed.
     */
    private String tabName;
    private View view;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private CustomFontTextView tvBookmarkNull;
    private ProgrssBarHandler progrssBarHandler;
    private BookmarkSubjectAdapter adapter;
    // endregion

    public BookmarkVPFragment() {
        // Required empty public constructor
    }

    /**
     * fragment using this method to create a newInstance
     * of bookmark.
     *
     * @param position - tab position.
     * @param tabName  - tabName.
     * @return BookmarkVPFragment.
     */
    public static BookmarkVPFragment newInstance(int position, String tabName) {
        // The values go in the arguments bundle rather than in fields, so the framework can
        // restore them when it recreates the fragment through the empty constructor.
        BookmarkVPFragment fragment = new BookmarkVPFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putString("name", tabName);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent if the fragment was built with the plain constructor; tabPosition
        // then stays 0 and tabName stays null.
        if (getArguments() != null) {
            tabPosition = getArguments().getInt("position");
            tabName = getArguments().getString("name");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_blookmark_vp, container, false);
        // context is already set here because onAttach runs before onCreateView.
        progrssBarHandler = new ProgrssBarHandler(context);
        findViewById(view);
        return view;
    }

    /**
     * Looks up the list and empty-state views and gives the list a vertical LinearLayoutManager;
     * the adapter is attached later, in setData.
     */
    private void findViewById(View view) {
        recyclerView = view.findViewById(R.id.rv_bookmark);
        tvBookmarkNull = view.findViewById(R.id.tv_bookmark_null);
        linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * Fetches bookmarks with the token stored under "pref_token" and shows the progress bar until
     * a callback hides it. Success fills the list, 401 sends the user to login, other codes show a
     * server or generic error, and a network failure is only logged.
     */
    private void loaddata() {
        progrssBarHandler.show(context, R.color.colorPrimary);
        WebService.getInstance().getBookmarks(Preferences.getInstance().getPrefValue("pref_token")).enqueue(new Callback<BookMarksResponse>() {
            @Override
            public void onResponse(Call<BookMarksResponse> call, Response<BookMarksResponse> response) {
                progrssBarHandler.hide();
                // A response counts as success only when Retrofit reports a 2xx, a body was
                // parsed, and the code equals Constants.STATUS_CODE_200.
                boolean status = response.isSuccessful() && response.body() != null && response.code() == Constants.STATUS_CODE_200;
                if (status) {
                    setData(response.body().getData());
                } else if (response.code() == 401) {
                    // A 401 means the stored token was rejected, so the login screen opens and the
                    // host activity finishes with a slide transition.
                    Constants.getInstance().gotoLoginScreen(context);
                    if (getActivity() != null) {
                        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        getActivity().finish();
                    }
                } else {
                    // Returns early when the fragment is detached, since getString below needs an
                    // attached fragment.
                    if (!isAdded()) return;
                    try {
                        if (response.errorBody() != null) {
                            Gson gson = new Gson();
                            ResponseBody body = response.errorBody();
                            // The error body is parsed as an ErrorResponse and only the first
                            // entry of its errors array is shown; for example, errors ["Invalid"]
                            // gives a dialog reading "Invalid".
                            ErrorResponse message = gson.fromJson(Objects.requireNonNull(body).charStream(), ErrorResponse.class);
                            String[] errorList = message.getErrors();
                            if (context != null)
                                CustomDialog.getInstance().ErrorDialog(context, errorList[0]);
                        } else {
                            CustomDialog.getInstance().ErrorDialog(context, getString(R.string.error_message500));
                        }
                    } catch (Exception e) {
                        CustomDialog.getInstance().ErrorDialog(context, getString(R.string.error_message500));
                    }
                }
            }

            @Override
            public void onFailure(Call<BookMarksResponse> call, Throwable t) {
                progrssBarHandler.hide();
                Log.e("Chevalier", "on subject details Failure" + t.getMessage());
            }
        });
    }

    /**
     * Builds the display list from the section chosen by tabName, dropping subjects whose bookmark
     * count is zero, then installs a fresh adapter and toggles the empty text. For example,
     * learning counts [3, 0, 5] give a two-item list, and all zeros show the empty text.
     */
    private void setData(BookMarksResponse.Data data) {
        ArrayList<BookmarksNew> arrayList = new ArrayList<>();
        if (tabName.equalsIgnoreCase("Learning")) {
            for (int i = 0; i < data.getLearning().size(); i++) {
                BookmarksNew bookmarksNew = new BookmarksNew();
                // Zero-count subjects are skipped so that only subjects still holding bookmarks
                // appear.
                if (data.getLearning().get(i).getBookmarkCount() != 0) {
                    bookmarksNew.bookmarkCount = data.getLearning().get(i).getBookmarkCount();
                    BookmarksNew.Subject subject = new BookmarksNew.Subject();
                    subject.publicId = data.getLearning().get(i).getSubject().getPublicId();
                    subject.name = data.getLearning().get(i).getSubject().getName();
                    subject.image = data.getLearning().get(i).getSubject().getImage();
                    bookmarksNew.subject = subject;
                    arrayList.add(bookmarksNew);
                }
            }

            // Each load creates a new adapter that replaces the previous one, so reloading on
            // resume does not duplicate rows.
            adapter = new BookmarkSubjectAdapter(context, arrayList, this);
            recyclerView.setAdapter(adapter);
        }
        if (tabName.equalsIgnoreCase("test")) {
            for (int i = 0; i < data.getTests().size(); i++) {
                BookmarksNew bookmarksNew = new BookmarksNew();
                if (data.getTests().get(i).getBookmarkCount() != 0) {
                    bookmarksNew.bookmarkCount = data.getTests().get(i).getBookmarkCount();
                    BookmarksNew.Subject subject = new BookmarksNew.Subject();
                    subject.publicId = data.getTests().get(i).getSubject().getPublicId();
                    subject.name = data.getTests().get(i).getSubject().getName();
                    subject.image = data.getTests().get(i).getSubject().getImage();
                    bookmarksNew.subject = subject;
                    arrayList.add(bookmarksNew);
                }
            }
            adapter = new BookmarkSubjectAdapter(context, arrayList, this);
            recyclerView.setAdapter(adapter);
        }
        if (tabName.equalsIgnoreCase("clinchers")) {
            for (int i = 0; i < data.getTreasures().size(); i++) {
                BookmarksNew bookmarksNew = new BookmarksNew();
                if (data.getTreasures().get(i).getBookmarkCount() != 0) {
                    bookmarksNew.bookmarkCount = data.getTreasures().get(i).getBookmarkCount();
                    BookmarksNew.Subject subject = new BookmarksNew.Subject();
                    subject.publicId = data.getTreasures().get(i).getSubject().getPublicId();
                    subject.name = data.getTreasures().get(i).getSubject().getName();
                    subject.image = data.getTreasures().get(i).getSubject().getImage();
                    bookmarksNew.subject = subject;
                    arrayList.add(bookmarksNew);
                }
            }
            adapter = new BookmarkSubjectAdapter(context, arrayList, this);
            recyclerView.setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
        // An empty list shows the empty-state text; otherwise the text is hidden so it does not
        // sit over the rows.
        if (arrayList.size() == 0) {
            tvBookmarkNull.setVisibility(View.VISIBLE);
        } else {
            tvBookmarkNull.setVisibility(View.GONE);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Loading on every resume rather than once in onCreate makes the list reflect changes made
        // while another screen was in front.
        loaddata();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps the host context for the view setup, progress bar, dialogs and intents used later.
        this.context = context;
    }

    /**
     * Picks the detail activity by tabPosition, not tabName, and passes the subject's name and
     * publicId as the "subjectName" and "publicId" extras.
     */
    @Override
    public void bookmarkSubjectOnClick(BookmarksNew bookmarksNew) {
        if (tabPosition == 0) {
            startActivity(new Intent(context, BookMarkLearningActivity.class).putExtra("subjectName", bookmarksNew.subject.name).putExtra("publicId", bookmarksNew.subject.publicId));

        } else if (tabPosition == 1) {
            startActivity(new Intent(context, TestBookmarkDataActivity.class).putExtra("subjectName", bookmarksNew.subject.name).putExtra("publicId", bookmarksNew.subject.publicId));
        } else {
            startActivity(new Intent(context, BookMarkTreasureActivity.class).putExtra("subjectName", bookmarksNew.subject.name).putExtra("publicId", bookmarksNew.subject.publicId));
        }
    }

}
