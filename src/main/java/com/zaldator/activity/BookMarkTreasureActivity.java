/*
 * Lists a subject's bookmarked treasures in a horizontal RecyclerView, with a seek bar that
 * scrolls the list. onCreate sets up a progress overlay and registers a connectivity receiver.
 * findViewById then reads the "publicId" and "subjectName" extras and, when
 * Constants.IS_CONNECTING is set, fetches the bookmarks with the stored "pref_token". The first
 * treasure in the response becomes allTreasureData and feeds the adapter. Tapping an item opens
 * BookMarkTreasureDetailsActivity with that whole treasure as JSON and expects an updated copy
 * back. Deleting calls the delete API and removes the row locally. The screen finishes once its
 * list is empty after a delete or after the detail screen returns.
 */
package com.zaldator.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldator.R;
import com.zaldator.adapter.BookmarkTreasuresAdapter;
import com.zaldator.interfaces.BookmarkTreasuresItemClick;
import com.zaldator.model_resposne.ErrorResponse;
import com.zaldator.model_resposne.TreasureBookmarkResponse;
import com.zaldator.utils.Constants;
import com.zaldator.utils.CustomDialog;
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

public class BookMarkTreasureActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener, BookmarkTreasuresItemClick {
    private Context context;
    private AppCompatTextView tvTreasure;
    /**
     * Replaced on each load and when the detail screen returns; deletes remove from it by adapter
     * position.
     */
    private List<TreasureBookmarkResponse.Bookmark> treasureBookmarkList;
    private RecyclerView rvTreasures;
    private BookmarkTreasuresAdapter treasuresAdapter;
    private AppCompatSeekBar seekBar;
    /**
     * Count shown in tvTreasure; decremented by each successful delete and reset from the list
     * size when the detail screen returns.
     */
    private int totalTresure;
    private Snackbar snackBar;//internet status bar
    private ProgrssBarHandler progrssBarHandler;
    private NetworkStateReceiver receiver;
    /**
     * Request code for the detail screen, distinct from 0, which onActivityResult treats as the
     * return from system Settings.
     */
    private final int REQUEST_TO_OPEN_DETAIL = 10;
    /**
     * The full first treasure of the last response; serialized whole for the detail screen and
     * replaced by the JSON that screen returns.
     */
    private TreasureBookmarkResponse.Treasure allTreasureData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_mark_treaure);
        context = BookMarkTreasureActivity.this;
        progrssBarHandler = new ProgrssBarHandler(this);
        receiver = new NetworkStateReceiver();
        receiver.addListener(this);
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        findViewById();
    }

    private void findViewById() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        toolbar.setNavigationIcon(ContextCompat.getDrawable(context, R.drawable.back_arrow));
        Objects.requireNonNull(toolbar.getNavigationIcon()).setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_ATOP);

        //subjectName toolbar
        AppCompatTextView tvSubjectTitle = findViewById(R.id.tv_toolbar_text);

        /* treasure layout*/
        tvTreasure = findViewById(R.id.tv_treasures);
        rvTreasures = findViewById(R.id.rv_treasures);
        seekBar = findViewById(R.id.seekbar);
        //set Layout Manager
        rvTreasures.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rvTreasures.setHasFixedSize(true);
        treasureBookmarkList = new ArrayList<>();
        String publickId = getIntent().getStringExtra("publicId");
        tvSubjectTitle.setText(getIntent().getStringExtra("subjectName"));


        // The fetch runs only when the shared flag says online; otherwise the list stays empty and
        // a toast is shown.
        if (Constants.IS_CONNECTING) {
            getTreasureBookmarkData(publickId);
        } else {
            Toast.makeText(context, R.string.network_loss, Toast.LENGTH_SHORT).show();
        }

    }

    //get Treasure Bookmark Data Api
    private void getTreasureBookmarkData(String publicId) {
        // The request carries the auth token read from Preferences and the subject's public ID;
        // enqueue runs it in the background and Retrofit delivers the callbacks on the main
        // thread.
        Call<TreasureBookmarkResponse> call = WebService.getInstance().getTreasureBookmarks(Preferences.getInstance().getPrefValue("pref_token"), publicId);
        call.enqueue(new Callback<TreasureBookmarkResponse>() {
            @Override
            public void onResponse(Call<TreasureBookmarkResponse> call, Response<TreasureBookmarkResponse> response) {
                // Success needs a 2xx response, a non-null body and a code equal to
                // Constants.STATUS_CODE_200.
                boolean isSuccess = response.isSuccessful() && response.body() != null && response.code() == Constants.STATUS_CODE_200;
                if (isSuccess) {
                    setAdapterData(response.body());
                } else {
                    // A 401 sends the user to the login screen with the forward slide and closes
                    // this screen.
                    if (response.code() == 401) {
                        Constants.getInstance().gotoLoginScreen(context);// redirect user to login screen.
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        finish();
                    } else {
                        try {
                            if (response.errorBody() != null) {
                                final Gson gson = new Gson();
                                // The error body is parsed as ErrorResponse and only its first
                                // message is shown; an unparsable body, null errors or an empty
                                // array throws inside the try and falls back to the generic
                                // error_message500 text.
                                final String[] strError = gson.fromJson(response.errorBody()
                                        .charStream(), ErrorResponse.class).getErrors();
                                if (context != null) {
                                    CustomDialog.getInstance().ErrorDialog(context, strError[0]);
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
            public void onFailure(Call<TreasureBookmarkResponse> call, Throwable t) {
                // A network failure is logged and the network-loss toast is shown.
                Log.e("Chevalier", "on get treasure bookmark Failure" + t.getMessage());
                Toast.makeText(context, R.string.network_loss, Toast.LENGTH_SHORT).show();
            }
        });
    }


    private void setAdapterData(TreasureBookmarkResponse treasureBookmarkResponse) {
        // Only the first treasure is used; its bookmark count sets both the label and the seek bar
        // range, e.g. 5 bookmarks give "Total Bookmarked Clinchers : 5" and progress from 0 to 5.
        totalTresure = treasureBookmarkResponse.getTreasures().get(0).getBookmark().size();
        tvTreasure.setText("Total Bookmarked Clinchers : " + totalTresure);
        allTreasureData = treasureBookmarkResponse.getTreasures().get(0);
        treasureBookmarkList = treasureBookmarkResponse.getTreasures().get(0).getBookmark();
        treasuresAdapter = new BookmarkTreasuresAdapter(context, treasureBookmarkList, this);
        rvTreasures.setAdapter(treasuresAdapter);
        seekBar.setMax(treasureBookmarkResponse.getTreasures().get(0).getBookmark().size());
        seekBar.setProgress(0);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each progress value is used directly as the adapter position to scroll to.
                rvTreasures.scrollToPosition(progress);
            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The reverse slide, opposite to the one used when a 401 leaves for login.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate.
        context.unregisterReceiver(receiver);
        super.onDestroy();
    }

    //<--------------------------Network Receiver Callback----------------------->/
    @Override
    public void networkAvailable() {
        // This static flag is read here before every fetch or delete.
        Constants.IS_CONNECTING = true;
        if (snackBar != null && snackBar.isShown()) {
            snackBar.dismiss();
        }
    }

    @Override
    public void networkUnavailable() {
        Constants.IS_CONNECTING = false;
        // The snackbar stays until dismissed; its Settings action uses request code 0 so
        // onActivityResult can check the flag again on return.
        snackBar = Snackbar.make(findViewById(android.R.id.content), R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE).setAction("Settings", view -> startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0));
        snackBar.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // snackBar was created in networkUnavailable before its action could start this request.
        if (requestCode == 0) {
            if (Constants.IS_CONNECTING) {
                snackBar.dismiss();
            } else {
                snackBar.show();
            }
        }
        // The detail screen returns the whole treasure under "treasureData". It replaces the local
        // copy, the adapter gets the new list and the count is recomputed from its size, e.g. 3
        // rows with 1 removed in detail gives 2. A returned empty list closes this screen too.
        if (requestCode == REQUEST_TO_OPEN_DETAIL) {
            if (resultCode == RESULT_OK) { // refresh the list after bookmarks were updated in the detail screen
                allTreasureData = new Gson().fromJson(data.getStringExtra("treasureData"), TreasureBookmarkResponse.Treasure.class);
                treasureBookmarkList = allTreasureData.getBookmark();
                treasuresAdapter.addUpdatedList(treasureBookmarkList);
                totalTresure = treasureBookmarkList.size();
                tvTreasure.setText("Total Bookmarked Clinchers : " + totalTresure);
                if (treasureBookmarkList.size() == 0) {
                    finish();
                }
            }
        }
    }

    @Override
    public void treasuresItemClick(int position) {
        // Clicks before the first load completes are ignored, because allTreasureData is still
        // null.
        if (allTreasureData != null) {
            String treasureData = new Gson().toJson(allTreasureData);
            Intent gotoBookMarkDeatils = new Intent(context, BookMarkTreasureDetailsActivity.class);
            // The full treasure JSON and the clicked position travel together under
            // "TreasuresResponse" and "position".
            gotoBookMarkDeatils.putExtra("TreasuresResponse", treasureData);
            gotoBookMarkDeatils.putExtra("position", position);
            startActivityForResult(gotoBookMarkDeatils, REQUEST_TO_OPEN_DETAIL);
        }
    }

    @Override
    public void deleteBookmarkOnClick(int position, TreasureBookmarkResponse.Datum data) {
        // The delete runs only when the shared flag says online; otherwise only the network-loss
        // toast appears.
        if (Constants.IS_CONNECTING) {
            deleteBookmarkApiCall(position, data);
        } else {
            Toast.makeText(context, R.string.network_loss, Toast.LENGTH_SHORT).show();
        }
    }

    //BookMark Delete Api Call
    private void deleteBookmarkApiCall(int position, TreasureBookmarkResponse.Datum data) {
        // The overlay shown here is hidden in both callbacks.
        progrssBarHandler.show(context, R.color.colorPrimary);
        // The server call is addressed by the bookmark's public ID, while position indexes the
        // local list.
        Call<ResponseBody> call = WebService.getInstance().deleteBookmarkAPICall(Preferences.getInstance().getPrefValue("pref_token"), data.getPublicId());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progrssBarHandler.hide();
                boolean isSuccess = response.isSuccessful() && response.body() != null && response.code() == Constants.STATUS_CODE_200;
                if (isSuccess) {
                    // On success the row is removed locally instead of reloading: count, list,
                    // label and seek bar range each shrink by one, e.g. 4 bookmarks become 3 with
                    // a maximum of 3. Deleting the last one finishes the screen.
                    totalTresure--;
                    treasureBookmarkList.remove(position);
                    treasuresAdapter.notifyDataSetChanged();
                    tvTreasure.setText("Total Bookmarked Clinchers : " + totalTresure);
                    seekBar.setMax(treasureBookmarkList.size());
                    if (treasureBookmarkList.size() == 0) {
                        finish();
                    }
                } else {
                    if (response.code() == 401) {
                        Constants.getInstance().gotoLoginScreen(context);// redirect user to login screen.
                        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                        finish();
                    } else {
                        try {
                            if (response.errorBody() != null) {
                                final Gson gson = new Gson();
                                final String[] strError = gson.fromJson(response.errorBody()
                                        .charStream(), ErrorResponse.class).getErrors();
                                if (context != null) {
                                    CustomDialog.getInstance().ErrorDialog(context, strError[0]);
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
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A failure only hides the overlay and logs; unlike a failed fetch, it shows the
                // user no message.
                progrssBarHandler.hide();
                Log.e("Chevalier", "on test bookmark delete Failure" + t.getMessage());
            }
        });

    }
}
