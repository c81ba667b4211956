/*
 * Loads the user's saved videos in one request, turns each into a title and a playable URI, and
 * shows them in a list whose adapter is given this activity as its click handler. A click opens a
 * dialog that holds its own player, released when the dialog closes. The connectivity receiver and
 * snackbar follow a flag-and-Settings pattern: registered in onCreate, unregistered in onDestroy,
 * with request code 0 tying the Settings action to onActivityResult. There is no paging; the whole
 * list comes from a single call.
 */
package com.zaldator.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldator.R;
import com.zaldator.adapter.DownloadVideoAdapter;
import com.zaldator.interfaces.DownloadVideoOnClick;
import com.zaldator.model_resposne.DownloadVideoModel;
import com.zaldator.model_resposne.DownloadVideoResponse;
import com.zaldator.utils.Constants;
import com.zaldator.utils.CustomDialog;
import com.zaldator.utils.NetworkStateReceiver;
import com.zaldator.utils.Preferences;
import com.zaldator.utils.ProgrssBarHandler;
import com.zaldator.webservices.WebService;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The user's saved videos. A row plays its file from Downloads/Chevalier when it was downloaded
 * there, else the server's URL, in a player dialog.
 */
public class DownloadVideoActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener, DownloadVideoOnClick {

    private Context context;
    private Snackbar snackBar;
    private ProgrssBarHandler progrssBarHandler;
    private RecyclerView rvDownloadVideo;
    private NetworkStateReceiver networkStateReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        context = this;
        progrssBarHandler = new ProgrssBarHandler(this);
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        this.context.registerReceiver(networkStateReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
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
        toolbar.getNavigationIcon().setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_ATOP);
        ((AppCompatTextView) findViewById(R.id.tv_title)).setText("Saved videos");

        rvDownloadVideo = findViewById(R.id.rv_list);
        rvDownloadVideo.setLayoutManager(new LinearLayoutManager(context));
        // The fetch runs only here, while the screen is built; if offline then, a toast is shown
        // and the list stays empty, since networkAvailable does not retry it.
        if (Constants.IS_CONNECTING) {
            downloadVideoAPICall();
        } else {
            Toast.makeText(context, R.string.network_loss, Toast.LENGTH_SHORT).show();
        }
    }

    private void downloadVideoAPICall() {
        progrssBarHandler.show(context, R.color.colorPrimary);
        WebService.getInstance().downloadVideoAPICall(Preferences.getInstance().getPrefValue(Preferences.getInstance().pref_token))
                .enqueue(new Callback<DownloadVideoResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<DownloadVideoResponse> call, @NonNull Response<DownloadVideoResponse> response) {
                        progrssBarHandler.hide();
                        // On success a fresh adapter is set with the built rows; on an error
                        // response a dialog reports it and the list is left as it was.
                        if (response.isSuccessful() && response.body() != null && response.code() == Constants.STATUS_CODE_200) {
                            setData(response.body().getSaveVideos());
                        } else {
                            CustomDialog.getInstance().ResponseErrorDialog(DownloadVideoActivity.this, response);
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<DownloadVideoResponse> call, @NonNull Throwable t) {
                        progrssBarHandler.hide();
                        // A failure only hides the progress and logs; nothing is shown to the user
                        // and no retry is scheduled.
                        Log.e("Chevalier", "on saved videos Failure" + t.getMessage());
                    }
                });
    }

    /**
     * The file name is the one the video screens download to: subject_name_file.
     */
    private void setData(List<DownloadVideoResponse.SaveVideo> saveVideos) {
        // Rows are built fresh on each call and a new adapter replaces any previous one; an empty
        // saveVideos gives an empty list.
        List<DownloadVideoModel> list = new ArrayList<>();
        for (DownloadVideoResponse.SaveVideo saveVideo : saveVideos) {
            // Example: with subject Physics, video name Optics, and getVideoNameFromUrl returning
            // lesson1.mp4 for the URL, the name is Physics_Optics_lesson1.mp4. Characters in the
            // names pass through unchanged.
            String downloadName = saveVideo.getSubject().getName() + "_" + saveVideo.getName() + "_" + Constants.getInstance().getVideoNameFromUrl(saveVideo.getVideoUrl());
            DownloadVideoModel model = new DownloadVideoModel();
            model.setVideoTitle(saveVideo.getName());
            // The chosen URI is stored as a string; downloadVideoClick takes a string and parses
            // it back with MediaItem.fromUri.
            model.setVideoUrl(VideoDetailActivity.getVideoUri(saveVideo.getVideoUrl(), downloadName).toString());
            list.add(model);
        }
        rvDownloadVideo.setAdapter(new DownloadVideoAdapter(context, list, this));
    }

    @Override
    public void downloadVideoClick(String videoUrl) {
        // Each click builds its own player and view, and the dismiss listener releases that
        // player, so its lifetime is tied to its dialog.
        SimpleExoPlayer player = new SimpleExoPlayer.Builder(context).build();
        PlayerView playerView = new PlayerView(context);
        playerView.setPlayer(player);
        Dialog dialog = new Dialog(context);
        dialog.setContentView(playerView);
        dialog.setOnDismissListener(d -> player.release());
        // The media is set, play-when-ready is turned on, and prepare starts loading, so playback
        // begins once enough is buffered, without a tap.
        player.setMediaItem(MediaItem.fromUri(videoUrl));
        player.setPlayWhenReady(true);
        player.prepare();
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        finish();
    }

    @Override
    public void networkAvailable() {
        // Because the flag is static, this also decides whether screens opened later fetch data at
        // start.
        Constants.IS_CONNECTING = true;
        if (snackBar != null && snackBar.isShown()) {
            snackBar.dismiss();
        }
    }

    @Override
    public void networkUnavailable() {
        Constants.IS_CONNECTING = false;
        // A new indefinite snackbar is built on each loss; its Settings action starts system
        // settings with request code 0, which onActivityResult matches.
        snackBar = Snackbar.make(findViewById(android.R.id.content), R.string.no_internet_connection,
                Snackbar.LENGTH_INDEFINITE)
                .setAction("Settings", view -> startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0));
        snackBar.show();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate; unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        this.context.unregisterReceiver(networkStateReceiver);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On return from Settings, the snackbar is hidden or shown again according to the flag as
        // the receiver last set it.
        if (requestCode == 0) {
            if (Constants.IS_CONNECTING) {
                snackBar.dismiss();
            } else {
                snackBar.show();
            }
        }
    }
}
