/*
 * Loads and shows the comments of one video or of one T&D video, and posts new ones. The
 * `videoType` argument chooses which JSON model `onCreate` parses and which pair of `WebService`
 * calls is used; every later branch repeats the same `"video"` test. Page 1 is fetched once the
 * view exists. A `PaginationScrollListener` then asks for later pages, and it is gated by
 * `isLoading` and `isLastPage`, which the response callbacks set. Fetched and newly posted
 * comments all go into `getVideoCommentsList`, which is re-sorted newest first and shown through
 * one `VideoCommentsAdapter`, with an empty-state label when the list is empty.
 */
package com.zaldator.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldator.R;
import com.zaldator.adapter.VideoCommentsAdapter;
import com.zaldator.customview.CustomFontEditText;
import com.zaldator.customview.CustomFontTextView;
import com.zaldator.model_resposne.ErrorResponse;
import com.zaldator.model_resposne.SingleTDVideoResponse;
import com.zaldator.model_resposne.SingleVideoResponse;
import com.zaldator.model_resposne.VideoCommentsResponse;
import com.zaldator.utils.Constants;
import com.zaldator.utils.CustomDialog;
import com.zaldator.utils.KeyboardUtils;
import com.zaldator.utils.PaginationScrollListener;
import com.zaldator.utils.Preferences;
import com.zaldator.utils.ProgrssBarHandler;
import com.zaldator.webservices.WebService;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoCommentsFragment extends Fragment implements View.OnClickListener {

    /*
     * init
     * */
    private View view;
    private Context context;
    private ProgrssBarHandler progrssBarHandler;
    /**
     * Only one of these two is filled in `onCreate`: this one when `videoType` equals `"video"`
     * ignoring case, otherwise `singleTDVideoResponse`.
     */
    private SingleVideoResponse singleVideoResponse;
    private SingleTDVideoResponse singleTDVideoResponse;
    private String videoType;

    private CustomFontTextView tvNullComment;
    private CustomFontEditText etComment;
    private RecyclerView rvComments;
    private AppCompatImageView ivSend;
    private LinearLayoutManager linearLayoutManager;

    /**
     * The list handed to the adapter. It is replaced when page 1 arrives and appended to for later
     * pages and for new posts, and each change is followed by `notifyDataSetChanged` or by a new
     * adapter.
     */
    private List<VideoCommentsResponse.Datum> getVideoCommentsList;
    private List<VideoCommentsResponse.Datum> allVideoCommentsList;
    /**
     * Stays null until page 1 succeeds or a comment is posted. `setCommentDataInAdapter` checks
     * for null so it can create the adapter itself.
     */
    private VideoCommentsAdapter adapter;

    /*
     Pagination variables
     */
    private static final int PAGE_START = 1;
    /**
     * Set true by `loadMoreItems` before the delayed request so the scroll listener does not ask
     * again. It is cleared on a later page's success or failure.
     */
    private boolean isLoading = false;
    /**
     * Worked out in `setData` by comparing `currentPage` with `TOTAL_PAGES`. While it is true, the
     * scroll listener calls `noMoreItems` instead of `loadMoreItems`.
     */
    private boolean isLastPage = false;
    /**
     * Taken only from the page-1 response, because later responses never update it.
     */
    private int TOTAL_PAGES;
    /**
     * Page number of the last request. A success overwrites it with the page the server reports,
     * and `onPageLoadFailed` rolls it back when a later page fails.
     */
    private int currentPage = PAGE_START;

    public VideoCommentsFragment() {
        // Required empty public constructor
    }

    /**
     * Takes the video as a JSON string plus its type. The pair travels in the arguments bundle, so
     * `onCreate` can rebuild the model object.
     */
    public static VideoCommentsFragment newInstance(String videoData, String videoType) {
        VideoCommentsFragment fragment = new VideoCommentsFragment();
        Bundle args = new Bundle();
        args.putString("videoData", videoData);
        args.putString("videoType", videoType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both models and `videoType` stay null, and the `videoType` checks
        // later on would fail.
        if (getArguments() != null) {
            videoType = getArguments().getString("videoType");
            String strData = getArguments().getString("videoData");
            Gson gson = new Gson();
            if (videoType.equalsIgnoreCase("video")) {
                singleVideoResponse = gson.fromJson(strData, SingleVideoResponse.class);
            } else {
                singleTDVideoResponse = gson.fromJson(strData, SingleTDVideoResponse.class);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_video_comments, container, false);

        // `context` is already set here because `onAttach` runs before `onCreateView`.
        progrssBarHandler = new ProgrssBarHandler(context);

        findViewById(view);

        return view;
    }

    private void findViewById(View view) {
        tvNullComment = view.findViewById(R.id.et_comment_null);
        etComment = view.findViewById(R.id.et_comment);
        ivSend = view.findViewById(R.id.iv_send);
        rvComments = view.findViewById(R.id.rv_comments);
        // Vertical and not reversed, so index 0 of the newest-first list is shown at the top.
        linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        rvComments.setLayoutManager(linearLayoutManager);

        ivSend.setOnClickListener(VideoCommentsFragment.this);

        getVideoCommentsList = new ArrayList<>();
        allVideoCommentsList = new ArrayList<>();

        etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Loads only page 1 here. Later pages are asked for by the scroll listener below.
        if (Constants.IS_CONNECTING) {
            if (videoType.equalsIgnoreCase("video")) {
                getVideoComments(currentPage);
            } else {
                getTDVideoComments(currentPage);
            }
        } else {
            Toast.makeText(context, R.string.network_loss, Toast.LENGTH_SHORT).show();
        }

        // The listener calls `isLoading()` and `isLastPage()` to decide between `loadMoreItems`
        // and `noMoreItems`.
        rvComments.addOnScrollListener(new PaginationScrollListener(linearLayoutManager) {
            @Override
            protected void loadMoreItems() {
                // The flag is raised and the page advanced before the delay. A scroll during the
                // 1000 ms wait therefore sees loading in progress and does not queue another page.
                isLoading = true;
                currentPage += 1;

                // load the next page after a short delay
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The connection is checked again when the delayed request fires, not when
                        // the scroll happened.
                        if (Constants.IS_CONNECTING) {
                            if (videoType.equalsIgnoreCase("video")) { //for video
                                getVideoComments(currentPage);
                            } else {
                                getTDVideoComments(currentPage);
                            }
                        } else {
                            Toast.makeText(context, R.string.network_loss, Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 1000);
            }

            @Override
            protected void noMoreItems() {
                // The snackbar is attached to the activity's content view with a duration of 1000
                // ms.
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

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /*
     * API for video comments
     * */
    private void getTDVideoComments(int page) {
        // The blocking progress bar appears only while the list is still empty, which is the first
        // load. Later pages load behind the visible list.
        if (getVideoCommentsList.size() == 0)
            progrssBarHandler.show(context, R.color.colorPrimary);

        // Uses the stored `pref_token` and the public id of the T&D item. `page` is captured by
        // the callback, so the handlers below know which page this response belongs to.
        WebService.getInstance().getTDVideoCommentAPICall(Preferences.getInstance().getPrefValue("pref_token"), singleTDVideoResponse.getTAndD().getPublicId(), page).enqueue(new Callback<VideoCommentsResponse>() {
            @Override
            public void onResponse(Call<VideoCommentsResponse> call, Response<VideoCommentsResponse> response) {
                progrssBarHandler.hide();

                // A response counts as success only if it is successful, has a body and its code
                // equals `Constants.STATUS_CODE_200`. Anything else goes to the error branch.
                boolean isSuccess = (response.isSuccessful() && response.body() != null && response.code() == Constants.STATUS_CODE_200);
                if (isSuccess) {
                    // Assigns the field, not `page`. `setData` then compares this server-reported
                    // number with `TOTAL_PAGES`.
                    currentPage = response.body().getVideoComments().getPagination().getCurrentPage();
                    if (page == PAGE_START) {
                        TOTAL_PAGES = response.body().getVideoComments().getPagination().getTotalPages();
                    }

                    setData(response.body(), page);

                } else {
                    // The rollback runs before the error is reported, so the next scroll retries
                    // the same page.
                    onPageLoadFailed(page);
                    // 401 sends the user to the login screen and finishes the host activity. The
                    // activity calls are skipped if the fragment is already detached.
                    if (response.code() == 401) {
                        if (getActivity() != null) {
                            Constants.getInstance().gotoLoginScreen(context);
                            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            getActivity().finish();
                        }
                    } else {
                        String msg;
                        // `getString` below needs the fragment to be attached, so a detached
                        // fragment drops the error silently.
                        if (!isAdded()) return;
                        try {
                            if (response.errorBody() != null) {
                                Gson gson = new Gson();
                                // Reads the error body as `ErrorResponse` and shows only its first
                                // entry.
                                ErrorResponse errorResponse = gson.fromJson(Objects.requireNonNull(response.errorBody()).charStream()
                                        , ErrorResponse.class);
                                String[] errors = errorResponse.getErrors();
                                msg = errors[0];

                                if (context != null) {
                                    CustomDialog.getInstance().ErrorDialog(context, msg);
                                }
                            } else
                                CustomDialog.getInstance().ErrorDialog(context, getString(R.string.error_message500));
                        } catch (Exception e) {
                            // Any exception in parsing or indexing, such as an unreadable body or
                            // an empty errors array, falls back to the generic server-error
                            // dialog.
                            CustomDialog.getInstance().ErrorDialog(context, getString(R.string.error_message500));
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<VideoCommentsResponse> call, Throwable t) {
                progrssBarHandler.hide();
                // Network failures also roll back the page. No dialog is shown and the failure is
                // only logged.
                onPageLoadFailed(page);
                Log.e("Chevalier", " get t&d video comments failure " + t.getMessage());
            }
        });
    }

    /*
     * API for video comments
     * */
    private void getVideoComments(int page) {
        // Same flow as `getTDVideoComments`; only the endpoint and the id source,
        // `singleVideoResponse.getVideo()`, differ.
        if (getVideoCommentsList.size() == 0)
            progrssBarHandler.show(context, R.color.colorPrimary);

        // Regular-video endpoint. The success and error handling match the T&D version step for
        // step.
        WebService.getInstance().getVideoCommentAPICall(Preferences.getInstance().getPrefValue("pref_token"), singleVideoResponse.getVideo().getPublicId(), page).enqueue(new Callback<VideoCommentsResponse>() {
            @Override
            public void onResponse(Call<VideoCommentsResponse> call, Response<VideoCommentsResponse> response) {
                progrssBarHandler.hide();

                boolean isSuccess = (response.isSuccessful() && response.body() != null && response.code() == Constants.STATUS_CODE_200);
                if (isSuccess) {
                    currentPage = response.body().getVideoComments().getPagination().getCurrentPage();
                    if (page == PAGE_START) {
                        TOTAL_PAGES = response.body().getVideoComments().getPagination().getTotalPages();
                    }

                    setData(response.body(), page);

                } else {
                    onPageLoadFailed(page);
                    if (response.code() == 401) {
                        if (getActivity() != null) {
                            Constants.getInstance().gotoLoginScreen(context);
                            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            getActivity().finish();
                        }
                    } else {
                        String msg;
                        if (!isAdded()) return;
                        try {
                            if (response.errorBody() != null) {
                                Gson gson = new Gson();
                                ErrorResponse errorResponse = gson.fromJson(Objects.requireNonNull(response.errorBody()).charStream()
                                        , ErrorResponse.class);
                                String[] errors = errorResponse.getErrors();
                                msg = errors[0];

                                if (context != null) {
                                    CustomDialog.getInstance().ErrorDialog(context, msg);
                                }
                            } else
                                CustomDialog.getInstance().ErrorDialog(context, getString(R.string.error_message500));
                        } catch (Exception e) {
                            CustomDialog.getInstance().ErrorDialog(context, getString(R.string.error_message500));
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<VideoCommentsResponse> call, Throwable t) {
                progrssBarHandler.hide();
                onPageLoadFailed(page);
                Log.e("Chevalier", " get video comments failure " + t.getMessage());
            }
        });
    }

    /*
     * Let the scroll listener ask for a later page again after it failed to load
     * */
    private void onPageLoadFailed(int page) {
        // Page 1 is left alone, since its retry comes from reopening the screen and not from
        // scrolling. Example: if page 3 fails, `isLoading` becomes false and `currentPage` goes
        // back to 2, so the next `loadMoreItems` asks for page 3 again.
        if (page > PAGE_START) {
            isLoading = false;
            currentPage = page - 1;
        }
    }

    /*
     * Set video comments data
     * */
    private void setData(VideoCommentsResponse videoCommentsResponse, int currentPage) {
        // The parameter `currentPage` shadows the field here and holds the requested page. Page 1
        // replaces the whole list and builds a new adapter.
        if (currentPage == PAGE_START) {
            getVideoCommentsList = videoCommentsResponse.getVideoComments().getData();
            // Sorts descending by `createdAt`, so newer comments come first. If either timestamp
            // is 0 the pair counts as equal, so such items keep no defined place.
            Collections.sort(getVideoCommentsList, (datum, t1) -> {
                if (datum.getCreatedAt() != 0 && t1.getCreatedAt() != 0) {
                    return (t1.getCreatedAt().compareTo(datum.getCreatedAt()));
                }
                return 0;
            });
            adapter = new VideoCommentsAdapter(context, getVideoCommentsList);
            rvComments.setAdapter(adapter);
        } else {
            // Later pages clear the loading flag only here, on success. Page 1 never raised it.
            isLoading = false;
            // Appends, then re-sorts the whole list. Older pages' items can therefore land between
            // items already shown, wherever their timestamps fall.
            getVideoCommentsList.addAll(videoCommentsResponse.getVideoComments().getData());
            Collections.sort(getVideoCommentsList, (t, t1) -> {
                if (t.getCreatedAt() != 0 && t1.getCreatedAt() != 0) {
                    return (t1.getCreatedAt().compareTo(t.getCreatedAt()));
                }
                return 0;
            });
            adapter.notifyDataSetChanged();
        }

        // Uses `this.currentPage`, the server-reported page. Example: with `TOTAL_PAGES` = 3,
        // pages 1 and 2 leave `isLastPage` false, and page 3 sets it true. A total of 0 or 1 makes
        // page 1 the last.
        if (this.currentPage < TOTAL_PAGES) {
            isLastPage = false;
        } else {
            isLastPage = true;
        }

        // An empty result on page 1 shows the null-comment label. Any non-empty list hides it.
        if (getVideoCommentsList.size() == 0)
            tvNullComment.setVisibility(View.VISIBLE);
        else
            tvNullComment.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_send:
                // Validation runs after the keyboard is hidden, so the toast for empty input is
                // not covered by it.
                KeyboardUtils.hideKeyboard(getActivity());

                if (isValid()) {
                    if (videoType.equalsIgnoreCase("video")) {
                        addVideoComment();
                    } else {
                        addTDVideoComment();
                    }
                }
                // Clears the box even when validation fails or the request later fails.
                etComment.setText("");
                break;
        }
    }

    /*
     * API for video comments
     * */
    private void addTDVideoComment() {
        // Posts the current text for the T&D item. The success body is raw JSON, read by
        // `setCommentDataInAdapter` instead of being mapped by Retrofit.
        WebService.getInstance().addTDVideoCommentAPICall(Preferences.getInstance().getPrefValue("pref_token"), singleTDVideoResponse.getTAndD().getPublicId(), etComment.getText().toString()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {

                // Same success test as the list calls. The 401 and error-dialog handling below
                // also match them, but there is no page rollback here.
                boolean isSuccess = (response.isSuccessful() && response.body() != null && response.code() == Constants.STATUS_CODE_200);
                if (isSuccess) {
                    // handle success
                    setCommentDataInAdapter(response.body());
                } else {
                    if (response.code() == 401) {
                        if (getActivity() != null) {
                            Constants.getInstance().gotoLoginScreen(context);
                            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            getActivity().finish();
                        }
                    } else {
                        String msg;
                        if (!isAdded()) return;
                        try {
                            if (response.errorBody() != null) {
                                Gson gson = new Gson();
                                ErrorResponse errorResponse = gson.fromJson(Objects.requireNonNull(response.errorBody()).charStream()
                                        , ErrorResponse.class);
                                String[] errors = errorResponse.getErrors();
                                msg = errors[0];

                                if (context != null) {
                                    CustomDialog.getInstance().ErrorDialog(context, msg);
                                }
                            } else
                                CustomDialog.getInstance().ErrorDialog(context, getString(R.string.error_message500));
                        } catch (Exception e) {
                            CustomDialog.getInstance().ErrorDialog(context, getString(R.string.error_message500));
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure leaves the list unchanged and is only logged.
                Log.e("Chevalier", " add t&d video comments failure " + t.getMessage());
            }
        });
    }

    /*
     * API for video comments
     * */
    private void addVideoComment() {
        // Regular-video counterpart of `addTDVideoComment`. It differs only in the endpoint and in
        // taking the id from `singleVideoResponse`.
        WebService.getInstance().addVideoCommentAPICall(Preferences.getInstance().getPrefValue("pref_token"), singleVideoResponse.getVideo().getPublicId(), etComment.getText().toString()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {

                boolean isSuccess = (response.isSuccessful() && response.body() != null && response.code() == Constants.STATUS_CODE_200);
                if (isSuccess) {
                    // handle success
                    setCommentDataInAdapter(response.body());
                } else {
                    if (response.code() == 401) {
                        if (getActivity() != null) {
                            Constants.getInstance().gotoLoginScreen(context);
                            getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            getActivity().finish();
                        }
                    } else {
                        String msg;
                        if (!isAdded()) return;
                        try {
                            if (response.errorBody() != null) {
                                Gson gson = new Gson();
                                ErrorResponse errorResponse = gson.fromJson(Objects.requireNonNull(response.errorBody()).charStream()
                                        , ErrorResponse.class);
                                String[] errors = errorResponse.getErrors();
                                msg = errors[0];

                                if (context != null) {
                                    CustomDialog.getInstance().ErrorDialog(context, msg);
                                }
                            } else
                                CustomDialog.getInstance().ErrorDialog(context, getString(R.string.error_message500));
                        } catch (Exception e) {
                            CustomDialog.getInstance().ErrorDialog(context, getString(R.string.error_message500));
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // As with T&D posts, the list and the UI are left unchanged.
                Log.e("Chevalier", " add video comments failure " + t.getMessage());
            }
        });
    }

    /*
     * Add data in adapter
     * */
    private void setCommentDataInAdapter(ResponseBody responseBody) {
        // The empty-state label is hidden before parsing, so it stays hidden even if parsing
        // fails.
        tvNullComment.setVisibility(View.GONE);
        try {
            // `string()` reads the whole body. Each `getX` call throws `JSONException` if its key
            // is missing, which jumps to the catch without touching the list.
            JSONObject jsonObject = new JSONObject(responseBody.string());
            JSONObject comments = jsonObject.getJSONObject("video_comment");
            VideoCommentsResponse.Datum datum = new VideoCommentsResponse.Datum();
            datum.setPublicId(comments.getString("public_id"));
            datum.setVideoPublicId(comments.getString("video_public_id"));
            datum.setUserPublicId(comments.getString("user_public_id"));
            datum.setComment(comments.getString("comment"));
            // `created_at` is read as an int. That value decides where the new comment sorts,
            // usually at the top when it is the newest.
            datum.setCreatedAt(comments.getInt("created_at"));

            JSONObject user = comments.getJSONObject("user");
            VideoCommentsResponse.User myProfile = new VideoCommentsResponse.User();
            myProfile.setPublicId(user.getString("public_id"));
            myProfile.setUsername(user.getString("username"));
            myProfile.setProfileImage(user.getString("profile_image"));
            datum.setUser(myProfile);
            // The new comment is added only after every field parsed. It is then placed by the
            // same newest-first sort that `setData` uses.
            getVideoCommentsList.add(datum);

            // sort
            Collections.sort(getVideoCommentsList, (t, t1) -> {
                if (t.getCreatedAt() != 0 && t1.getCreatedAt() != 0) {
                    return (t1.getCreatedAt().compareTo(t.getCreatedAt()));
                }
                return 0;
            });

            // A comment can be posted before any page has loaded, for example after a page-1
            // failure, so the adapter may have to be created here.
            if (adapter == null) {
                adapter = new VideoCommentsAdapter(context, getVideoCommentsList);
                rvComments.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }

        } catch (JSONException | IOException e) {
            // Parse or read failures are only printed, and the user gets no message.
            e.printStackTrace();
        }
    }

    // validation
    private boolean isValid() {
        // Trims before checking, so input made only of whitespace counts as empty and is rejected
        // with a toast.
        String comment = etComment.getText().toString().trim();
        if (TextUtils.isEmpty(comment)) {
            Toast.makeText(context, "Please enter any query.", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
