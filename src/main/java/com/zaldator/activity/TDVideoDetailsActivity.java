/*
 * Loads one T&D video by its "publicId" extra, then fills in the title, rating, completion and
 * download icons, the two-page tab pager and an ExoPlayer from the response. Anything that needs
 * the video (starting the player on resume, every click, the result on back) waits until setData
 * has stored tAndD, so a failed or skipped load leaves the screen inert. The player is rebuilt in
 * onResume and torn down by stopPlayer, which also reports the seconds watched. playbackPosition
 * carries the spot from one player to the next. isWatch, isComplete and isDownload start from the
 * server data and a local file check, and the watch, complete and save paths update them before
 * onBackPressed hands them back.
 */
package com.zaldator.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldator.R;
import com.zaldator.adapter.TabVPAdapterVideoDetails;
import com.zaldator.customview.CustomFontButton;
import com.zaldator.customview.CustomFontTextView;
import com.zaldator.fragment.VideoTranscriptFragment;
import com.zaldator.model_resposne.SingleTDVideoResponse;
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
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.util.Objects;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Plays one T&D video, the twin of VideoDetailActivity on the t-and-d calls and without a
 * bookmark. The list screen gets the row's "position" back with "isWatch", "isComplete" and
 * "isDownload".
 */
public class TDVideoDetailsActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener, View.OnClickListener, VideoTranscriptFragment.VideoTranscriptOnListener {

    @BindView(R.id.root)
    LinearLayout llRoot;
    @BindView(R.id.ll_complete)
    LinearLayout llCompleted;
    @BindView(R.id.ll_notes)
    LinearLayout llNotes;
    @BindView(R.id.player_view)
    PlayerView playerView;
    @BindView(R.id.video_view)
    FrameLayout videoLayout;
    @BindView(R.id.tv_video_name)
    CustomFontTextView tvVideoName;
    @BindView(R.id.tv_video_rate)
    CustomFontTextView tvVideoRate;
    @BindView(R.id.iv_download)
    AppCompatImageView ivVideoDownload;
    @BindView(R.id.iv_complete)
    AppCompatImageView ivComplete;
    @BindView(R.id.ll_rating)
    LinearLayout llRating;
    @BindView(R.id.rating)
    RatingBar ratingBar;
    @BindView(R.id.btn_rate)
    CustomFontButton btnRate;
    @BindView(R.id.btn_cancel)
    CustomFontButton btnCancel;
    @BindView(R.id.tv_feedback)
    CustomFontTextView tvFeedback;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;

    private Context context;
    private NetworkStateReceiver networkStateReceiver;
    private ProgrssBarHandler progrssBarHandler;
    private Snackbar snackBar;
    private SimpleExoPlayer player;
    /**
     * Last position in milliseconds. releasePlayer saves it and initializePlayer seeks to it. It
     * stays 0 until a player has been released, so the first start plays from the beginning.
     */
    private long playbackPosition;
    private String videoPublicId;
    /**
     * Row index from the list screen, or -1 when the extra is missing. It is only echoed back in
     * the result.
     */
    private int position;
    private SingleTDVideoResponse.TAndD tAndD;
    /**
     * Name under which the local copy is looked up and saved. It is null until setData runs, which
     * is why every use sits behind the tAndD check.
     */
    private String downloadName;
    /**
     * Flags returned to the list screen. setData seeds the first two from the server, stopPlayer
     * sets isWatch, the complete call sets isComplete and saveTDVideoAPICall sets isDownload.
     */
    private boolean isWatch = false;
    private boolean isComplete = false;
    private boolean isDownload = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail);
        // Binding must happen before findViewById below, because it sets listeners on the bound
        // views.
        ButterKnife.bind(this);
        context = this;
        progrssBarHandler = new ProgrssBarHandler(this);
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        // Registered here and unregistered in onDestroy. The receiver calls networkAvailable and
        // networkUnavailable, which keep the shared Constants.IS_CONNECTING flag current.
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
        // The tint has to follow setNavigationIcon. requireNonNull throws if no icon was set.
        Objects.requireNonNull(toolbar.getNavigationIcon()).setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_ATOP);

        ivVideoDownload.setOnClickListener(this);
        tvFeedback.setOnClickListener(this);
        btnRate.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        llCompleted.setOnClickListener(this);
        llNotes.setOnClickListener(this);

        videoPublicId = getIntent().getStringExtra("publicId");
        position = getIntent().getIntExtra("position", -1);

        // Without a connection the details are never requested and tAndD stays null. The screen
        // then shows only its empty layout, and back returns no result.
        if (Constants.IS_CONNECTING) {
            getTDVideoDetailsAPICall();
        } else {
            Toast.makeText(context, R.string.network_loss, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the video with the stored token. A response counts only when it is successful, has a
     * body and carries STATUS_CODE_200. Other responses go to the error dialog, and a network
     * failure is only logged once the progress bar is hidden.
     */
    private void getTDVideoDetailsAPICall() {
        progrssBarHandler.show(context, R.color.colorPrimary);
        WebService.getInstance().getSingleTDVideoAPICall(Preferences.getInstance().getPrefValue("pref_token"), videoPublicId).enqueue(new Callback<SingleTDVideoResponse>() {
            @Override
            public void onResponse(Call<SingleTDVideoResponse> call, Response<SingleTDVideoResponse> response) {
                progrssBarHandler.hide();
                boolean isSuccess = response.isSuccessful() && response.body() != null && response.code() == Constants.STATUS_CODE_200;
                if (isSuccess) {
                    setData(response.body());
                } else {
                    CustomDialog.getInstance().ResponseErrorDialog(TDVideoDetailsActivity.this, response);
                }
            }

            @Override
            public void onFailure(Call<SingleTDVideoResponse> call, Throwable t) {
                progrssBarHandler.hide();
                Log.e("Chevalier", "on single t and d video Failure" + t.getMessage());
            }
        });
    }

    private void setData(SingleTDVideoResponse response) {
        tAndD = response.getTAndD();
        // The list row is overwritten with these flags on return, so they start from the server's.
        isWatch = tAndD.getVideoWatched();
        isComplete = tAndD.getVideoCompleted();
        tvVideoName.setText(tAndD.getName());
        tvVideoRate.setText(String.valueOf(tAndD.getRating()));
        // For example, subject "Math", name "Intro" and a URL whose file part getVideoNameFromUrl
        // returns as "clip.mp4" give "Math_Intro_clip.mp4". The same string is looked up for
        // isDownload and passed to the icons, the player and the download.
        downloadName = tAndD.getSubject().getName() + "_" + tAndD.getName() + "_" + Constants.getInstance().getVideoNameFromUrl(tAndD.getVideoUrl());
        isDownload = Constants.getInstance().findVideoDownloadOrNot(downloadName);
        VideoDetailActivity.setStateIcons(ivComplete, ivVideoDownload, isComplete, downloadName);

        // Any video type other than "video" makes the pages read the t_and_d JSON.
        VideoDetailActivity.setTabs(tabLayout, viewPager, new TabVPAdapterVideoDetails(getSupportFragmentManager(), 2, VideoDetailActivity.getTabs(), new Gson().toJson(response), "tAndD"));
        // The player is built last because initializePlayer reads both tAndD and downloadName,
        // which are set just above.
        initializePlayer();
    }

    /**
     * Builds a fresh player on every call. The URI comes from VideoDetailActivity.getVideoUri,
     * given both the URL and the download name. seekTo before prepare resumes at playbackPosition,
     * and setPlayWhenReady(true) starts playback as soon as the item is ready.
     */
    private void initializePlayer() {
        player = new SimpleExoPlayer.Builder(context).build();
        playerView.setPlayer(player);
        player.setMediaItem(MediaItem.fromUri(VideoDetailActivity.getVideoUri(tAndD.getVideoUrl(), downloadName)));
        player.seekTo(playbackPosition);
        player.setPlayWhenReady(true);
        player.prepare();
    }

    private void releasePlayer() {
        if (player != null) {
            // The position must be read before release. Nulling the field afterwards is what
            // stopPlayer, onResume and sendTranscriptTime test to know that no live player exists.
            playbackPosition = player.getCurrentPosition();
            player.release();
            player = null;
        }
    }

    /**
     * Sends the position reached and frees the player whenever the screen is left: pause, back
     * or the notes screen. onResume starts the player again.
     */
    private void stopPlayer() {
        if (player != null) {
            // Any visit that had a player counts as watched. Only whole seconds are sent, so 75400
            // ms goes out as 75. The position is read before releasePlayer nulls the player.
            isWatch = true;
            watchTDVideoAPICall(player.getCurrentPosition() / 1000);
            releasePlayer();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume the details are still loading, so tAndD is null and setData starts
        // the player instead. Later resumes rebuild the player that stopPlayer released in
        // onPause.
        if (tAndD != null && player == null) {
            initializePlayer();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // When back was pressed, onBackPressed has already stopped the player. This call then
        // finds it null and sends no second watch report.
        stopPlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.context.unregisterReceiver(networkStateReceiver);
        // This is usually a no-op, since onPause already released the player.
        releasePlayer();
    }

    /**
     * Returns the row's new state. Without loaded data nothing is returned, so the row keeps its
     * flags.
     */
    @Override
    public void onBackPressed() {
        // Stopping first sets isWatch before it is copied into the result.
        stopPlayer();
        if (tAndD != null) {
            Intent intent = new Intent();
            intent.putExtra("position", position);
            intent.putExtra("isWatch", isWatch);
            intent.putExtra("isComplete", isComplete);
            intent.putExtra("isDownload", isDownload);
            setResult(Activity.RESULT_OK, intent);
        }
        super.onBackPressed();
    }

    @Override
    public void sendTranscriptTime(long time) {
        if (player != null) {
            // The transcript gives seconds and ExoPlayer seeks in milliseconds, so 42 becomes
            // 42000. The call is ignored while no player exists, such as before the details have
            // loaded.
            player.seekTo(time * 1000);
        }
    }

    @Override
    public void onClick(View view) {
        // Every case below needs loaded data (tAndD or downloadName), so clicks before setData are
        // ignored.
        if (tAndD == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_complete:
                // isComplete blocks a second completion call once the server data or an earlier
                // success has set it.
                if (isComplete) {
                    Toast.makeText(context, "Video already completed.", Toast.LENGTH_SHORT).show();
                } else if (Constants.IS_CONNECTING) {
                    completeTDVideoAPICall();
                } else {
                    Toast.makeText(context, R.string.network_loss, Toast.LENGTH_SHORT).show();
                }
                break;

            // Only video notes exist; the T&D id is sent the same way.
            case R.id.ll_notes:
                // Reports the time watched and frees the player before the notes screen covers
                // this one. On return, onResume builds the player again at playbackPosition.
                stopPlayer();
                startActivity(new Intent(context, NotesActivity.class)
                        .putExtra("comeFrom", "video")
                        .putExtra("publicId", tAndD.getPublicId())
                        .putExtra("subject", tAndD.getName()));
                break;

            case R.id.iv_download:
                // The file is looked up again rather than read from isDownload, so a copy saved
                // since setData is also caught.
                if (Constants.getInstance().findVideoDownloadOrNot(downloadName)) {
                    Toast.makeText(context, "Video already downloaded.", Toast.LENGTH_SHORT).show();
                } else if (Constants.IS_CONNECTING) {
                    // saveTDVideoAPICall is handed to downloadVideo as its callback, and that
                    // callback is what sets isDownload.
                    VideoDetailActivity.downloadVideo(this, tAndD.getVideoUrl(), downloadName, this::saveTDVideoAPICall);
                } else {
                    Toast.makeText(context, R.string.network_loss, Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.tv_feedback:
                // Only reveals the rating panel. Nothing is sent until btn_rate is pressed.
                llRating.setVisibility(View.VISIBLE);
                break;

            case R.id.btn_cancel:
                llRating.setVisibility(View.GONE);
                break;

            case R.id.btn_rate:
                // A rating of 0 is rejected before any call is made.
                if (ratingBar.getRating() == 0.0f) {
                    Toast.makeText(context, "Please first give your rate.", Toast.LENGTH_SHORT).show();
                } else if (Constants.IS_CONNECTING) {
                    tdVideoRatingAPICall(ratingBar.getRating());
                } else {
                    Toast.makeText(context, R.string.network_loss, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reports the playback position in seconds for this video, with no progress bar. A 401 answer
     * opens the login screen and finishes this activity.
     */
    private void watchTDVideoAPICall(long seconds) {
        // Sent while the screen goes away, so errors are only logged.
        WebService.getInstance().watchTDVideoAPICall(Preferences.getInstance().getPrefValue("pref_token"), videoPublicId, seconds).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 401) {
                    Constants.getInstance().gotoLoginScreen(context);
                    finish();
                } else if (response.code() != 200) {
                    Log.e("Chevalier", "on watch t and d video error " + response.code());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("Chevalier", "on watch t and d video Failure" + t.getMessage());
            }
        });
    }

    /**
     * Marks the video completed on the server. Only a full success turns isComplete true and
     * redraws the icons, so after a failure the user can tap again.
     */
    private void completeTDVideoAPICall() {
        progrssBarHandler.show(context, R.color.colorPrimary);
        WebService.getInstance().completeTDVideoAPICall(Preferences.getInstance().getPrefValue("pref_token"), videoPublicId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progrssBarHandler.hide();
                boolean isSuccess = response.isSuccessful() && response.body() != null && response.code() == Constants.STATUS_CODE_200;
                if (isSuccess) {
                    isComplete = true;
                    VideoDetailActivity.setStateIcons(ivComplete, ivVideoDownload, true, downloadName);
                    Toast.makeText(context, "Video marked as completed.", Toast.LENGTH_SHORT).show();
                } else {
                    CustomDialog.getInstance().ResponseErrorDialog(TDVideoDetailsActivity.this, response);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progrssBarHandler.hide();
                Log.e("Chevalier", "on complete t and d video Failure" + t.getMessage());
            }
        });
    }

    /**
     * Sends the star value as a float, such as 3.5. On success both the panel and the feedback
     * link are hidden, so this screen offers no second rating.
     */
    private void tdVideoRatingAPICall(final float rating) {
        progrssBarHandler.show(context, R.color.colorPrimary);
        WebService.getInstance().tdVideoRatingAPICall(Preferences.getInstance().getPrefValue("pref_token"), videoPublicId, rating).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progrssBarHandler.hide();
                boolean isSuccess = response.isSuccessful() && response.body() != null && response.code() == Constants.STATUS_CODE_200;
                if (isSuccess) {
                    Toast.makeText(context, "Your rating is Saved.", Toast.LENGTH_SHORT).show();
                    llRating.setVisibility(View.GONE);
                    tvFeedback.setVisibility(View.GONE);
                } else {
                    CustomDialog.getInstance().ResponseErrorDialog(TDVideoDetailsActivity.this, response);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progrssBarHandler.hide();
                Log.e("Chevalier", "on t and d video rating Failure" + t.getMessage());
            }
        });
    }

    /**
     * Called back by downloadVideo. isDownload and the icons change before the server call, so the
     * screen shows the video as downloaded even if the save fails, which only brings up an error
     * dialog or a log line.
     */
    private void saveTDVideoAPICall() {
        isDownload = true;
        VideoDetailActivity.setStateIcons(ivComplete, ivVideoDownload, isComplete, downloadName);
        WebService.getInstance().saveTDVideoAPICall(Preferences.getInstance().getPrefValue("pref_token"), videoPublicId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                boolean isSuccess = response.isSuccessful() && response.body() != null && response.code() == Constants.STATUS_CODE_200;
                if (isSuccess) {
                    Toast.makeText(context, "Video downloaded.", Toast.LENGTH_SHORT).show();
                } else {
                    CustomDialog.getInstance().ResponseErrorDialog(TDVideoDetailsActivity.this, response);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("Chevalier", "on save t and d video Failure" + t.getMessage());
            }
        });
    }

    @Override
    public void networkAvailable() {
        Constants.IS_CONNECTING = true;
        if (snackBar != null && snackBar.isShown()) {
            snackBar.dismiss();
        }
    }

    @Override
    public void networkUnavailable() {
        Constants.IS_CONNECTING = false;
        snackBar = Snackbar.make(findViewById(android.R.id.content), R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE)
                .setAction("Settings", view -> startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0));
        snackBar.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 0 is the Settings screen opened from the snackbar. On return, the shared flag
        // decides whether the snackbar is dismissed or shown again.
        if (requestCode == 0) {
            if (Constants.IS_CONNECTING) {
                snackBar.dismiss();
            } else {
                snackBar.show();
            }
        }
    }
}
