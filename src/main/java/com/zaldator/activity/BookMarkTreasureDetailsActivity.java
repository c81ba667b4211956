/*
 * Shows the bookmarks of one treasure in a horizontal list that the user pages through with
 * previous and next arrows, and lets each bookmark be deleted on the server. The launching intent
 * carries the treasure as JSON and a start index. The activity parses the JSON with Gson, passes
 * the bookmark list to the adapter, and tracks the visible index in currentPosition, bounded by
 * totalSize. A connectivity receiver, registered in onCreate and unregistered in onDestroy, sets
 * the global Constants.IS_CONNECTING flag and shows or hides a snackbar. Deletes are sent only
 * while that flag is true. On back, the treasure object is serialised again and returned as the
 * activity result.
 */
package com.zaldator.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldator.R;
import com.zaldator.adapter.BookMarkTreasuresDetailAdapter;
import com.zaldator.interfaces.BookmarkTreasuresItemClick;
import com.zaldator.model_resposne.ErrorResponse;
import com.zaldator.model_resposne.TreasureBookmarkResponse;
import com.zaldator.utils.Constants;
import com.zaldator.utils.CustomDialog;
import com.zaldator.utils.CustomLinearLayoutManager;
import com.zaldator.utils.NetworkStateReceiver;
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

public class BookMarkTreasureDetailsActivity extends AppCompatActivity implements View.OnClickListener, NetworkStateReceiver.NetworkStateReceiverListener, BookmarkTreasuresItemClick {

    private Context context;
    /**
     * Bookmark count, used as the upper bound for the next arrow; it is recomputed after every
     * successful delete.
     */
    private int totalSize;
    private Snackbar snackBar;
    private List<TreasureBookmarkResponse.Bookmark> treasureBookmarkList;
    private RecyclerView rvTreasuresDetail;
    private BookMarkTreasuresDetailAdapter treasuresAdapter;
    /**
     * Index the list was last scrolled to; only the arrow handlers, the initial setup and the
     * delete callback change it.
     */
    private int currentPosition;
    private Gson gson;
    private TreasureBookmarkResponse.Treasure allTreasureData;
    private ProgrssBarHandler progrssBarHandler;
    private NetworkStateReceiver networkStateReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_mark_treasure_details);
        context = this;
        progrssBarHandler = new ProgrssBarHandler(this);
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        // Connectivity broadcasts drive networkAvailable and networkUnavailable; the receiver must
        // be unregistered in onDestroy or it outlives the activity.
        this.context.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        findViewById();
    }

    @Override
    protected void onDestroy() {
        // Matches the registerReceiver call in onCreate.
        this.context.unregisterReceiver(networkStateReceiver);
        super.onDestroy();
    }

    private void findViewById() {
        gson = new Gson();
        rvTreasuresDetail = findViewById(R.id.rv_treasures_detail);
        // Horizontal, non-reversed layout, so index 0 is the leftmost bookmark and the arrows move
        // one index at a time.
        rvTreasuresDetail.setLayoutManager(new CustomLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rvTreasuresDetail.setHasFixedSize(true);
        treasureBookmarkList = new ArrayList<>();
        // The caller must supply this extra; Gson's fromJson returns null for null input, and
        // getBookmark would then throw NullPointerException.
        String treasuresResponse = getIntent().getStringExtra("TreasuresResponse");
        // Defaults to 0, the first bookmark, when the caller sends no position; the value is not
        // range-checked here.
        int position = getIntent().getIntExtra("position", 0);
        allTreasureData = gson.fromJson(treasuresResponse, TreasureBookmarkResponse.Treasure.class);
        treasureBookmarkList = allTreasureData.getBookmark();
        treasuresAdapter = new BookMarkTreasuresDetailAdapter(context, treasureBookmarkList, this);
        rvTreasuresDetail.setAdapter(treasuresAdapter);
        rvTreasuresDetail.scrollToPosition(position);
        // Must match the scroll target so the first arrow press moves relative to the item
        // actually shown.
        currentPosition = position;

        // With 5 bookmarks totalSize is 5, so the last reachable index is 4.
        totalSize = allTreasureData.getBookmark().size();

        AppCompatImageView ivPrev = findViewById(R.id.iv_prev);
        AppCompatImageView ivNext = findViewById(R.id.iv_next);
        ivPrev.setOnClickListener(this);
        ivNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_prev:
                decrementAdapterPosition();
                break;
            case R.id.iv_next:
                incrementAdapterPosition();
                break;
        }

    }

    private void decrementAdapterPosition() {
        // At index 0 the press is ignored, so the index never goes negative.
        if (currentPosition != 0) {
            rvTreasuresDetail.scrollToPosition(currentPosition - 1);
            currentPosition = currentPosition - 1;
        }
    }

    private void incrementAdapterPosition() {
        // With totalSize 5 and currentPosition 4 the press is ignored; at 3 it scrolls to 4.
        if (currentPosition != totalSize - 1) {
            rvTreasuresDetail.scrollToPosition(currentPosition + 1);
            currentPosition = currentPosition + 1;
        }

    }


    @Override
    public void onBackPressed() {
        // Hand the (possibly modified) treasure data back to the caller
        Intent intent = new Intent();
        // The whole treasure goes back under "treasureData" so the caller can rebuild its own copy
        // from the JSON.
        intent.putExtra("treasureData", gson.toJson(allTreasureData));
        setResult(RESULT_OK, intent);
        finish();
        super.onBackPressed();
    }

    @Override
    public void networkAvailable() {
        // The flag is a static shared by every activity, so the latest broadcast wins app-wide.
        Constants.IS_CONNECTING = true;
        if (snackBar != null) {
            if (snackBar.isShown())
                snackBar.dismiss();
        }
    }

    @Override
    public void networkUnavailable() {
        Constants.IS_CONNECTING = false;
        // A new snackbar is built on each loss; its Settings action uses request code 0, which
        // onActivityResult checks.
        snackBar = Snackbar.make(findViewById(android.R.id.content), R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE)
                .setAction("Settings", view -> startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0));
        snackBar.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 0 means the user returned from system settings; the shared flag decides whether the
        // snackbar stays.
        if (requestCode == 0) {
            if (Constants.IS_CONNECTING) {
                snackBar.dismiss();
            } else {
                snackBar.show();
            }
        }
    }

    @Override
    public void treasuresItemClick(int position) {

    }

    @Override
    public void deleteBookmarkOnClick(int position, TreasureBookmarkResponse.Datum bookmark) {
        // Offline clicks only show a toast; no request is queued for later.
        if (Constants.IS_CONNECTING) {
            deleteBookmarkApiCall(position, bookmark);
        } else {
            Toast.makeText(context, R.string.network_loss, Toast.LENGTH_SHORT).show();
        }
    }

    private void deleteBookmarkApiCall(int position, TreasureBookmarkResponse.Datum bookmark) {
        // The progress bar is hidden in both onResponse and onFailure, so it never stays up after
        // the call ends.
        progrssBarHandler.show(context, R.color.colorPrimary);
        // Authenticates with the token stored under "pref_token" and identifies the bookmark by
        // its public id.
        WebService.getInstance().deleteBookmarkAPICall(Preferences.getInstance().
                getPrefValue("pref_token"), bookmark.getPublicId()).
                enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {

                        progrssBarHandler.hide();
                        // Success needs a 2xx status, a non-null body and a code equal to
                        // STATUS_CODE_200; anything else falls through to the 401 or error
                        // branches.
                        boolean ISSUCCES = response.isSuccessful() && response.body() != null && response.code() == Constants.STATUS_CODE_200;
                        if (ISSUCCES) {
                            // The position comes from the adapter click, so removing it shifts
                            // every later bookmark down by one.
                            treasureBookmarkList.remove(position);
                            treasuresAdapter.notifyItemRemoved(position);
                            totalSize = treasureBookmarkList.size();
                            // Keeps currentPosition on a valid item. With 5 items and
                            // currentPosition 3: deleting index 1 gives 2, the same bookmark now
                            // one slot earlier. Deleting index 3 keeps 3, which now holds the next
                            // bookmark. With currentPosition 4, deleting index 4 leaves totalSize
                            // 4, so it drops to 3.
                            if (position < currentPosition || currentPosition >= totalSize) {
                                currentPosition = Math.max(currentPosition - 1, 0);
                            }

                            // When the last bookmark is gone, leaving returns the emptied treasure
                            // to the caller.
                            if(treasureBookmarkList.size() == 0){
                                onBackPressed();
                            }
                        } else if (response.code() == 401) {
                            // A 401 sends the user to login and closes this screen.
                            Constants.getInstance().gotoLoginScreen(context);
                            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                            finish();
                        } else {
                            try {
                                if (response.errorBody() != null) {
                                    // Shows the first server message. An empty or null errors
                                    // array throws, and the catch then shows the generic 500
                                    // message instead.
                                    ErrorResponse errorResponse = gson.fromJson(Objects.requireNonNull(response.errorBody()).charStream(), ErrorResponse.class);
                                    String[] errorMsg = errorResponse.getErrors();
                                    if (context != null) {
                                        CustomDialog.getInstance().ErrorDialog(context, errorMsg[0]);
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
                    public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                        // Transport failures show the same generic message as unparseable error
                        // bodies.
                        progrssBarHandler.hide();
                        // Transport failures are logged and reported to the user.
                        Log.e("Chevalier", "on test bookmark delete Failure" + t.getMessage());
                        CustomDialog.getInstance().ErrorDialog(context, getString(R.string.error_message500));
                    }
                });
    }

}
