/*
 * Shows a list of treasure records, passed in as JSON, in a horizontal RecyclerView. The user
 * steps through it with previous/next buttons and toggles each record's bookmark through the web
 * service. The list arrives in the "TreasuresResponse" and "position" extras and is parsed into
 * allTreasureData, which the adapter and both bookmark callbacks share. On back press the possibly
 * changed list is returned as JSON under "treasureData". A connectivity receiver, registered in
 * onCreate and unregistered in onDestroy, sets the static Constants.IS_CONNECTING flag and shows
 * or hides a snackbar, and bookmark requests are sent only while that flag is true.
 */
package com.zaldator.activity;

import static android.provider.Settings.ACTION_SETTINGS;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldator.R;
import com.zaldator.adapter.TreasuresDetailAdapter;
import com.zaldator.interfaces.TreasureDetailsClickListener;
import com.zaldator.model_resposne.ErrorResponse;
import com.zaldator.model_resposne.TreasureResponse;
import com.zaldator.utils.Constants;
import com.zaldator.utils.CustomDialog;
import com.zaldator.utils.CustomLinearLayoutManager;
import com.zaldator.utils.NetworkStateReceiver;
import com.zaldator.utils.Preferences;
import com.zaldator.utils.ProgrssBarHandler;
import com.zaldator.webservices.WebService;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TreasuresDetailActivity extends AppCompatActivity implements
        View.OnClickListener, TreasureDetailsClickListener, NetworkStateReceiver.NetworkStateReceiverListener {

    private Snackbar snackBar;

    /**
     * currentPosition is the index last scrolled to by the arrow buttons and is kept between 0 and
     * totalSize - 1; it changes only in onCreate's setup and the two step methods.
     */
    private int currentPosition, totalSize;
    private Gson gson = new Gson();

    private Context context;
    private RecyclerView rvTreasuresDetail;
    private AppCompatImageView ivPrevious, ivNext;

    private TreasuresDetailAdapter treasuresAdapter;
    private List<TreasureResponse.Treasure> allTreasureData;

    private ProgrssBarHandler progrssBarHandler;

    /**
     * A TypeToken is needed because Gson cannot recover the element type from a raw List; the same
     * type parses the incoming extra and serializes the returned result, so both use one format.
     */
    Type listType = new TypeToken<List<TreasureResponse.Treasure>>() {
    }.getType();
    private NetworkStateReceiver networkStateReceiver;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_treasures_detail);

        context = TreasuresDetailActivity.this;
        progrssBarHandler = new ProgrssBarHandler(this);
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        // The listener is added before registering so the first connectivity broadcast already
        // reaches networkAvailable or networkUnavailable.
        this.context.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        allTreasureData = new ArrayList<>();
        findViewById();

    }

    private void findViewById() {

        rvTreasuresDetail = findViewById(R.id.rv_treasures_detail);
        rvTreasuresDetail.setLayoutManager(new CustomLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        rvTreasuresDetail.setHasFixedSize(true);

        // A missing "position" extra defaults to the first item.
        String json = getIntent().getStringExtra("TreasuresResponse");
        int position = getIntent().getIntExtra("position", 0);
        allTreasureData = gson.fromJson(json, listType);

        treasuresAdapter = new TreasuresDetailAdapter(context, allTreasureData, this);
        rvTreasuresDetail.setAdapter(treasuresAdapter);
        // currentPosition is seeded with the same index, so the arrows step from the item that was
        // opened rather than from the start.
        rvTreasuresDetail.scrollToPosition(position);
        currentPosition = position;
        totalSize = allTreasureData.size();

        ivPrevious = findViewById(R.id.iv_prev);
        ivNext = findViewById(R.id.iv_next);
        ivPrevious.setOnClickListener(this);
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

    /**
     * Stops at index 0, so pressing previous on the first item does nothing.
     */
    private void decrementAdapterPosition() {
        if (currentPosition == 0) {
            return;
        } else {
            rvTreasuresDetail.scrollToPosition(currentPosition - 1);
            currentPosition--;
        }
    }

    private void incrementAdapterPosition() {
        // With 5 items and currentPosition 3, next scrolls to 4; pressing it again returns early
        // because 4 == 5 - 1.
        if (currentPosition == totalSize - 1) {
            return;
        } else {
            rvTreasuresDetail.scrollToPosition(currentPosition + 1);
            currentPosition++;
        }
    }

    @Override
    public void addBookmarkOnClick(int position, TreasureResponse.Treasure treasure) {
        // While the flag is false, no request is made and only a toast is shown.
        if (Constants.IS_CONNECTING) {
            // The treasure's current bookmark state decides the action, so the same click adds a
            // bookmark or removes it.
            if (!treasure.getBookmark()) {
                treasureBookmarkAPICall(position, treasure);
            } else {
                deleteBookmarkApiCall(position, treasure);
            }
        } else {
            Toast.makeText(context, R.string.network_loss, Toast.LENGTH_SHORT).show();
        }
    }

    private void treasureBookmarkAPICall(int position, TreasureResponse.Treasure treasure) {
        // The progress bar is hidden in both onResponse and onFailure, so every outcome of the
        // call clears it.
        progrssBarHandler.show(context, R.color.colorPrimary);
        WebService webService = WebService.getInstance();
        Preferences preferences = Preferences.getInstance();
        Objects.requireNonNull(Preferences.getInstance());
        // The request is authorised with the token stored under "pref_token" and identifies the
        // record by its public id.
        webService.addBookmarkAPICall(preferences.getPrefValue("pref_token"),
                treasure.getPublicId(), "clinchers").enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                progrssBarHandler.hide();
                // Success needs a 2xx response, a non-null body and a code equal to
                // Constants.STATUS_CODE_200; anything else falls through to the 401 or error
                // branches.
                boolean isResult = response.isSuccessful() && response.body() != null
                        && response.code() == Constants.STATUS_CODE_200;
                if (isResult) {
                    Toast.makeText(context, "Bookmarked", Toast.LENGTH_SHORT).show();
                    // Changing the shared list, not just the adapter row, lets the new state
                    // travel back to the caller through onBackPressed.
                    allTreasureData.get(position).setBookmark(true);
                    treasuresAdapter.notifyDataSetChanged();
                } else if (response.code() == 401) {
                    Constants.getInstance().gotoLoginScreen(context);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    finish();
                } else {
                    try {
                        if (response.errorBody() != null) {
                            // Only the first server error message is shown; an unparsable body or
                            // an empty errors array throws and lands in the catch, which shows the
                            // generic server-error message.
                            String error = gson.fromJson(Objects.requireNonNull(
                                    response.errorBody()).charStream(), ErrorResponse.class).getErrors()[0];
                            if (context != null)
                                CustomDialog.getInstance().ErrorDialog(context, error);

                        } else
                            CustomDialog.getInstance().ErrorDialog(context, getString(R.string.error_message500));

                    } catch (Exception e) {
                        CustomDialog.getInstance().ErrorDialog(context, getString(R.string.error_message500));
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                progrssBarHandler.hide();
                // A transport failure is only logged, so the user sees the progress bar disappear
                // with no message.
                Log.e("Chevalier", "on treasure add bookmark Failure" + t.getMessage());
            }
        });
    }

    private void deleteBookmarkApiCall(int position, TreasureResponse.Treasure treasure) {
        progrssBarHandler.show(context, R.color.colorPrimary);
        WebService webService = WebService.getInstance();
        Preferences preferences = Preferences.getInstance();
        Objects.requireNonNull(Preferences.getInstance());
        webService.deleteBookmarkAPICall(preferences.getPrefValue("pref_token"),
                treasure.getPublicId()).enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                progrssBarHandler.hide();
                boolean isResult = response.isSuccessful() && response.body() != null
                        && response.code() == Constants.STATUS_CODE_200;
                if (isResult) {
                    // This mirrors the add path: the shared list is updated first, so the change
                    // appears in the returned JSON.
                    allTreasureData.get(position).setBookmark(false);
                    treasuresAdapter.notifyDataSetChanged();
                    Toast.makeText(context, "UnBookmarked", Toast.LENGTH_SHORT).show();
                } else if (response.code() == 401) {
                    Constants.getInstance().gotoLoginScreen(context);
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                    finish();
                } else {
                    try {
                        if (response.errorBody() != null) {
                            String error = gson.fromJson(Objects.requireNonNull(
                                    response.errorBody()).charStream(), ErrorResponse.class).getErrors()[0];
                            if (context != null)
                                CustomDialog.getInstance().ErrorDialog(context, error);

                        } else
                            CustomDialog.getInstance().ErrorDialog(context, getString(R.string.error_message500));

                    } catch (Exception e) {
                        CustomDialog.getInstance().ErrorDialog(context, getString(R.string.error_message500));
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                progrssBarHandler.hide();
                Log.e("Chevalier", "on test bookmark delete Failure" + t.getMessage());
            }
        });
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // The list is serialized with the same listType used for parsing, so the caller can decode
        // it the same way.
        intent.putExtra("treasureData", gson.toJson(allTreasureData, listType));
        setResult(RESULT_OK, intent);
        finish();
        super.onBackPressed();
    }

    @Override
    public void networkAvailable() {
        // The flag is static, so the new connectivity state is visible to any code that reads
        // Constants.IS_CONNECTING, not only this screen.
        Constants.IS_CONNECTING = true;
        if (snackBar != null && snackBar.isShown()) {
            snackBar.dismiss();
        }
    }

    @Override
    public void networkUnavailable() {
        Constants.IS_CONNECTING = false;
        // The snackbar stays until dismissed, and its action opens system settings with request
        // code 0, which onActivityResult handles.
        snackBar = Snackbar.make(findViewById(android.R.id.content), R.string.no_internet_connection,
                Snackbar.LENGTH_INDEFINITE).setAction("Settings", v ->
                startActivityForResult(new Intent(ACTION_SETTINGS), 0));
        snackBar.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the return from the system settings screen opened by the snackbar
        if (requestCode == 0) {
            // snackBar is set here, because request code 0 is started from the snackbar action,
            // which runs only after snackBar was assigned.
            if (Constants.IS_CONNECTING)
                snackBar.dismiss();
            else snackBar.show();

        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering balances the registration in onCreate, so the receiver does not outlive
        // the activity.
        this.context.unregisterReceiver(networkStateReceiver);
        super.onDestroy();
    }
}
