/*
 * Fetches one video's details by its public id and builds the screen from them: title, rating,
 * state icons, a two-tab pager fed with the whole response as JSON, and an ExoPlayer. The player's
 * life follows the activity: setData and onResume create it, and stopPlayer reports the position
 * in seconds and frees it on pause, back and opening notes. releasePlayer keeps playbackPosition
 * so that the next player seeks there. The video and downloadName fields are set only in setData,
 * and onClick ignores taps until then. Completion, rating, bookmark and download each go through
 * their own server call and update the local state only on a 200 with a body.
 */
package com.zaldator.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.zaldator.Chevalier;
import com.zaldator.R;
import com.zaldator.adapter.TabVPAdapterVideoDetails;
import com.zaldator.customview.CustomFontButton;
import com.zaldator.customview.CustomFontTextView;
import com.zaldator.fragment.VideoTranscriptFragment;
import com.zaldator.model.FreeVideoModelNew;
import com.zaldator.model.RevisionModelNew;
import com.zaldator.model_resposne.SingleVideoResponse;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Plays one video with its transcript and comments, and sends the user's progress on it: watch
 * position when the screen pauses, completion, rating, bookmark and download. The extras
 * "comeFrom" and "position" name the cached list row of the opening screen that is kept in step.
 */
public class VideoDetailActivity extends AppCompatActivity implements NetworkStateReceiver.NetworkStateReceiverListener, View.OnClickListener, VideoTranscriptFragment.VideoTranscriptOnListener {

    private Context context;
    private ProgrssBarHandler progrssBarHandler;
    private Snackbar snackBar;
    private PlayerView playerView;
    private CustomFontTextView tvVideoName, tvVideoRate, tvFeedback;
    private AppCompatImageView ivVideoDownload, ivComplete, ivBookmark;
    private LinearLayout llRating;
    private RatingBar ratingBar;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Null whenever no player is live; onResume and stopPlayer rely on that to decide whether to
     * build or report.
     */
    private SimpleExoPlayer player;
    /**
     * Milliseconds reached when the player was last released, so it continues from there.
     */
    private long playbackPosition;
    /**
     * Taken from the "publicId" extra; every server call sends it, and updateVideoStatus matches
     * cached rows against it.
     */
    private String videoPublicId;
    private String comeFrom;
    /**
     * -1 when the extra is absent, which the range check in updateVideoStatus rejects.
     */
    private int position;
    /**
     * Null until the first successful details call; onClick and onResume test it so that nothing
     * acts before data exists.
     */
    private SingleVideoResponse.Video video;
    /**
     * Name of the downloaded file under Downloads/Chevalier, without ".mp4"; the DOWNLOADED tabs
     * look for the same name.
     */
    private String downloadName;
    private NetworkStateReceiver networkStateReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail);
        context = this;
        progrssBarHandler = new ProgrssBarHandler(this);
        networkStateReceiver = new NetworkStateReceiver();
        networkStateReceiver.addListener(this);
        // The receiver's callbacks set Constants.IS_CONNECTING, which the details load and the
        // click handlers read; it is unregistered in onDestroy.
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
        Objects.requireNonNull(toolbar.getNavigationIcon()).setColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_ATOP);

        playerView = findViewById(R.id.player_view);
        tvVideoName = findViewById(R.id.tv_video_name);
        tvVideoRate = findViewById(R.id.tv_video_rate);
        tvFeedback = findViewById(R.id.tv_feedback);
        ivVideoDownload = findViewById(R.id.iv_download);
        ivComplete = findViewById(R.id.iv_complete);
        ivBookmark = findViewById(R.id.iv_bookmark);
        llRating = findViewById(R.id.ll_rating);
        ratingBar = findViewById(R.id.rating);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.viewpager);
        CustomFontButton btnRate = findViewById(R.id.btn_rate);
        CustomFontButton btnCancel = findViewById(R.id.btn_cancel);
        LinearLayout llCompleted = findViewById(R.id.ll_complete);
        LinearLayout llNotes = findViewById(R.id.ll_notes);

        ivBookmark.setVisibility(View.VISIBLE);
        ivBookmark.setOnClickListener(this);
        ivVideoDownload.setOnClickListener(this);
        tvFeedback.setOnClickListener(this);
        btnRate.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        llCompleted.setOnClickListener(this);
        llNotes.setOnClickListener(this);

        videoPublicId = getIntent().getStringExtra("publicId");
        position = getIntent().getIntExtra("position", -1);
        comeFrom = getIntent().getStringExtra("comeFrom");

        // Without a connection the details are never requested, so video stays null, taps are
        // ignored and no player is created, even on later resumes.
        if (Constants.IS_CONNECTING) {
            getVideoDetailsAPICall();
        } else {
            Toast.makeText(context, R.string.network_loss, Toast.LENGTH_SHORT).show();
        }
    }

    private void getVideoDetailsAPICall() {
        progrssBarHandler.show(context, R.color.colorPrimary);
        WebService.getInstance().getSingleVideoAPICall(Preferences.getInstance().getPrefValue("pref_token"), videoPublicId).enqueue(new Callback<SingleVideoResponse>() {
            @Override
            public void onResponse(Call<SingleVideoResponse> call, Response<SingleVideoResponse> response) {
                progrssBarHandler.hide();
                // isSuccessful accepts any 2xx, but only exactly 200 with a body is treated as
                // success here, as in every call in this class.
                boolean isSuccess = response.isSuccessful() && response.body() != null && response.code() == Constants.STATUS_CODE_200;
                if (isSuccess) {
                    setData(response.body());
                } else {
                    CustomDialog.getInstance().ResponseErrorDialog(VideoDetailActivity.this, response);
                }
            }

            @Override
            public void onFailure(Call<SingleVideoResponse> call, Throwable t) {
                progrssBarHandler.hide();
                Log.e("Chevalier", "on single video Failure" + t.getMessage());
                Toast.makeText(context, R.string.network_loss, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void setData(SingleVideoResponse response) {
        video = response.getVideo();
        tvVideoName.setText(video.getName());
        tvVideoRate.setText(String.valueOf(video.getRating()));
        // The name joins subject, video name and the name taken from the URL with underscores; for
        // example, subject Physics, video Motion and a URL name abc give Physics_Motion_abc,
        // stored as Physics_Motion_abc.mp4.
        downloadName = video.getSubject().getName() + "_" + video.getName() + "_" + Constants.getInstance().getVideoNameFromUrl(video.getVideoUrl());
        // downloadName must be set before this call, since the download icon's colour is decided
        // by looking for that file.
        setStateIcons(ivComplete, ivVideoDownload, video.getVideoCompleted(), downloadName);
        ivBookmark.setImageResource(video.getBookmark() ? R.drawable.bookmarks_fill : R.drawable.bookmark);

        // The adapter gets a page count of 2 to match getTabs, the tab titles, and the response
        // re-serialised with Gson so the fragments get it as one string, plus the type "video".
        setTabs(tabLayout, viewPager, new TabVPAdapterVideoDetails(getSupportFragmentManager(), 2, getTabs(), new Gson().toJson(response), "video"));
        // The player is built last because getVideoUri needs downloadName, which was set just
        // above.
        initializePlayer();
    }

    /**
     * The completed and downloaded icons are green when done and grey otherwise.
     */
    static void setStateIcons(AppCompatImageView ivComplete, AppCompatImageView ivDownload, boolean isComplete, String downloadName) {
        // The context comes from the view itself, so this static helper needs no activity.
        Context context = ivComplete.getContext();
        ivComplete.setColorFilter(ContextCompat.getColor(context, isComplete ? R.color.green : R.color.gray_setting));
        // The download state is read from disk on each call, so calling this again after a
        // download turns the icon green.
        ivDownload.setColorFilter(ContextCompat.getColor(context, Constants.getInstance().findVideoDownloadOrNot(downloadName) ? R.color.green : R.color.gray_setting));
    }

    /**
     * Builds a new list on each call, in the order Transcript then Comments, which is also the
     * pager's page order.
     */
    static ArrayList<String> getTabs() {
        ArrayList<String> tabs = new ArrayList<>();
        tabs.add("Transcript");
        tabs.add("Comments");
        return tabs;
    }

    /**
     * Adds one tab per title, then links both directions: swiping the pager selects the tab, and
     * selecting a tab moves the pager.
     */
    static void setTabs(TabLayout tabLayout, ViewPager viewPager, TabVPAdapterVideoDetails adapter) {
        List<String> tabs = getTabs();
        for (int i = 0; i < tabs.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(tabs.get(i)));
        }
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }

    /**
     * The downloaded file is played when it exists, otherwise the server's URL.
     */
    static Uri getVideoUri(String videoUrl, String downloadName) {
        // Checking the file first lets a downloaded video play offline; when the file is missing,
        // the server URL is parsed and streamed.
        File file = getDownloadFile(downloadName);
        return file.exists() ? Uri.fromFile(file) : Uri.parse(videoUrl);
    }

    static File getDownloadFile(String downloadName) {
        // For example, downloadName Physics_Motion_abc resolves to Physics_Motion_abc.mp4 in the
        // Chevalier folder of the public Downloads directory.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) +
                "/Chevalier/" + downloadName + ".mp4");
    }

    /**
     * Copies the video into Downloads/Chevalier on a background thread, through a ".part" file so
     * an unfinished copy is never taken for a download. onDownloaded runs on the main thread.
     */
    static void downloadVideo(Activity activity, String videoUrl, String downloadName, Runnable onDownloaded) {
        // The toast runs on the calling thread, so this must be called from the main thread.
        Toast.makeText(activity, "Downloading video.", Toast.LENGTH_SHORT).show();
        new Thread(() -> {
            File file = getDownloadFile(downloadName);
            // The bytes go to a sibling file ending in ".part", so getDownloadFile and the
            // download check never see a half-written video.
            File partFile = new File(file.getPath() + ".part");
            // This stays false on every failure path: a non-2xx response, a missing body, an
            // IOException, an IllegalArgumentException from a bad URL, or a failed rename.
            boolean isDownloaded = false;
            try {
                Objects.requireNonNull(file.getParentFile()).mkdirs();
                Request request = new Request.Builder().url(videoUrl).build();
                // The call runs synchronously on this background thread; try-with-resources closes
                // the response whether or not copying succeeds.
                try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
                    if (response.isSuccessful() && response.body() != null) {
                        try (InputStream inputStream = Objects.requireNonNull(response.body()).byteStream();
                             OutputStream outputStream = new FileOutputStream(partFile)) {
                            // Copies in 8 KB chunks until read returns -1 at end of stream,
                            // writing only the bytes actually read each time.
                            byte[] buffer = new byte[8192];
                            int read;
                            while ((read = inputStream.read(buffer)) != -1) {
                                outputStream.write(buffer, 0, read);
                            }
                        }
                        // The rename happens after the inner try has closed both streams, so the
                        // finished file is complete before it takes the final name.
                        isDownloaded = partFile.renameTo(file);
                    }
                }
            } catch (IOException | IllegalArgumentException e) {
                Log.e("Chevalier", "on video download Failure" + e.getMessage());
            }
            // Copied into a final local so the main-thread lambda can capture it.
            final boolean isSuccess = isDownloaded;
            // The result is handed back to the main thread because the toast and the onDownloaded
            // callback touch the UI.
            activity.runOnUiThread(() -> {
                if (isSuccess) {
                    onDownloaded.run();
                } else {
                    Toast.makeText(activity, "Video download failed.", Toast.LENGTH_SHORT).show();
                }
            });
        }).start();
    }

    /**
     * playbackPosition is 0 for the first player and the saved position after a release, so seekTo
     * before prepare resumes there; playback starts on its own once prepared.
     */
    private void initializePlayer() {
        player = new SimpleExoPlayer.Builder(context).build();
        playerView.setPlayer(player);
        player.setMediaItem(MediaItem.fromUri(getVideoUri(video.getVideoUrl(), downloadName)));
        player.seekTo(playbackPosition);
        player.setPlayWhenReady(true);
        player.prepare();
    }

    private void releasePlayer() {
        if (player != null) {
            // The position is read before release, because the released player can no longer
            // report it.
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
            // The player reports milliseconds and the server is sent whole seconds; for example,
            // 95500 ms is sent as 95.
            watchVideoAPICall(player.getCurrentPosition() / 1000);
            releasePlayer();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Before the details arrive, video is null and nothing happens, since setData builds the
        // first player; after a pause, player is null again and a new one is built.
        if (video != null && player == null) {
            initializePlayer();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each pause reports the position and frees the player, which onResume rebuilds.
        stopPlayer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.context.unregisterReceiver(networkStateReceiver);
        // Usually a no-op, because onPause has already released the player and set it to null.
        releasePlayer();
    }

    @Override
    public void onBackPressed() {
        // Once back has stopped the player, the onPause that follows finds player null, so the
        // position is not sent twice.
        stopPlayer();
        super.onBackPressed();
    }

    @Override
    public void sendTranscriptTime(long time) {
        if (player != null) {
            // The transcript gives seconds while the player seeks in milliseconds; for example, 42
            // becomes 42000.
            player.seekTo(time * 1000);
        }
    }

    @Override
    public void onClick(View view) {
        // Taps that arrive before the details load are ignored, since every branch below relies on
        // video.
        if (video == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_complete:
                // The local completed flag is checked first, so a second tap sends no request.
                if (video.getVideoCompleted()) {
                    Toast.makeText(context, "Video already completed.", Toast.LENGTH_SHORT).show();
                } else if (Constants.IS_CONNECTING) {
                    completeVideoAPICall();
                } else {
                    Toast.makeText(context, R.string.network_loss, Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.ll_notes:
                // Stopping first sends the position and frees the player; on return, onResume
                // rebuilds it at playbackPosition.
                stopPlayer();
                startActivity(new Intent(context, NotesActivity.class)
                        .putExtra("comeFrom", "video")
                        .putExtra("publicId", video.getPublicId())
                        .putExtra("subject", video.getName()));
                break;

            case R.id.iv_bookmark:
                if (!Constants.IS_CONNECTING) {
                    Toast.makeText(context, R.string.network_loss, Toast.LENGTH_SHORT).show();
                } else if (video.getBookmark()) {
                    deleteBookmarkAPICall();
                } else {
                    addBookmarkAPICall();
                }
                break;

            case R.id.iv_download:
                // The check uses the file on disk, so a finished download is never fetched again.
                if (Constants.getInstance().findVideoDownloadOrNot(downloadName)) {
                    Toast.makeText(context, "Video already downloaded.", Toast.LENGTH_SHORT).show();
                } else if (Constants.IS_CONNECTING) {
                    // saveVideoAPICall is passed as the callback, so the server is told only after
                    // the file has its final name.
                    downloadVideo(this, video.getVideoUrl(), downloadName, this::saveVideoAPICall);
                } else {
                    Toast.makeText(context, R.string.network_loss, Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.tv_feedback:
                llRating.setVisibility(View.VISIBLE);
                break;

            case R.id.btn_cancel:
                llRating.setVisibility(View.GONE);
                break;

            case R.id.btn_rate:
                // A rating of 0 means nothing was picked, so nothing is sent.
                if (ratingBar.getRating() == 0.0f) {
                    Toast.makeText(context, "Please first give your rate.", Toast.LENGTH_SHORT).show();
                } else if (Constants.IS_CONNECTING) {
                    videoRatingAPICall(ratingBar.getRating());
                } else {
                    Toast.makeText(context, R.string.network_loss, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Marks the opening screen's cached row, found by "comeFrom" and "position", as watched or
     * completed. The row must hold this video; "prepare" and the other screens reload theirs.
     */
    private void updateVideoStatus(boolean isComplete) {
        // Nothing changes unless the list exists, position lies in range and the row holds this
        // video; for example, position 3 in a three-row list is skipped. videoCompleted is only
        // ever set to true here, never cleared.
        if ("freeVideo".equalsIgnoreCase(comeFrom)) {
            List<FreeVideoModelNew> list = Chevalier.getInstance().getFreeVideoNewResponse();
            if (list != null && position >= 0 && position < list.size() && videoPublicId.equals(list.get(position).getFreeVideo_s().publicId)) {
                list.get(position).getFreeVideo_s().videoWatched = true;
                if (isComplete) {
                    list.get(position).getFreeVideo_s().videoCompleted = true;
                }
            }
        } else if ("revision".equalsIgnoreCase(comeFrom)) {
            List<RevisionModelNew> list = Chevalier.getInstance().getRevisionVideoNewResponse();
            if (list != null && position >= 0 && position < list.size() && videoPublicId.equals(list.get(position).getRapidRevision().publicId)) {
                list.get(position).getRapidRevision().videoWatched = true;
                if (isComplete) {
                    list.get(position).getRapidRevision().videoCompleted = true;
                }
            }
        }
    }

    private void watchVideoAPICall(long seconds) {
        // Sent while the screen goes away, so the row is marked now and errors are only logged.
        updateVideoStatus(false);
        WebService.getInstance().watchVideoAPICall(Preferences.getInstance().getPrefValue("pref_token"), videoPublicId, seconds).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A 401 sends the user to the login screen and closes this one; other non-200
                // codes are only logged, with no dialog.
                if (response.code() == 401) {
                    Constants.getInstance().gotoLoginScreen(context);
                    finish();
                } else if (response.code() != 200) {
                    Log.e("Chevalier", "on watch video error " + response.code());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("Chevalier", "on watch video Failure" + t.getMessage());
            }
        });
    }

    /**
     * On success it updates the local flag, the icons and the cached row, so the completed icon
     * turns green and a second tap is refused locally.
     */
    private void completeVideoAPICall() {
        progrssBarHandler.show(context, R.color.colorPrimary);
        WebService.getInstance().completeVideoAPICall(Preferences.getInstance().getPrefValue("pref_token"), videoPublicId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progrssBarHandler.hide();
                boolean isSuccess = response.isSuccessful() && response.body() != null && response.code() == Constants.STATUS_CODE_200;
                if (isSuccess) {
                    // The flag is set before the icons are redrawn so that both agree, and before
                    // updateVideoStatus marks the row as completed.
                    video.setVideoCompleted(true);
                    setStateIcons(ivComplete, ivVideoDownload, true, downloadName);
                    updateVideoStatus(true);
                    Toast.makeText(context, "Video marked as completed.", Toast.LENGTH_SHORT).show();
                } else {
                    CustomDialog.getInstance().ResponseErrorDialog(VideoDetailActivity.this, response);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progrssBarHandler.hide();
                Log.e("Chevalier", "on complete video Failure" + t.getMessage());
            }
        });
    }

    /**
     * On success both the rating panel and the feedback link are hidden, so no second rating can
     * be given from this screen.
     */
    private void videoRatingAPICall(final float rating) {
        progrssBarHandler.show(context, R.color.colorPrimary);
        WebService.getInstance().videoRatingAPICall(Preferences.getInstance().getPrefValue("pref_token"), videoPublicId, rating).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progrssBarHandler.hide();
                boolean isSuccess = response.isSuccessful() && response.body() != null && response.code() == Constants.STATUS_CODE_200;
                if (isSuccess) {
                    Toast.makeText(context, "Your rating is Saved.", Toast.LENGTH_SHORT).show();
                    llRating.setVisibility(View.GONE);
                    tvFeedback.setVisibility(View.GONE);
                } else {
                    CustomDialog.getInstance().ResponseErrorDialog(VideoDetailActivity.this, response);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progrssBarHandler.hide();
                Log.e("Chevalier", "on video rating Failure" + t.getMessage());
            }
        });
    }

    /**
     * Sends the type "video" with the id; the filled icon and the local flag change only after a
     * 200.
     */
    private void addBookmarkAPICall() {
        progrssBarHandler.show(context, R.color.colorPrimary);
        WebService.getInstance().addBookmarkAPICall(Preferences.getInstance().getPrefValue("pref_token"), videoPublicId, "video").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progrssBarHandler.hide();
                boolean isSuccess = response.isSuccessful() && response.body() != null && response.code() == Constants.STATUS_CODE_200;
                if (isSuccess) {
                    Toast.makeText(context, "Bookmarked", Toast.LENGTH_SHORT).show();
                    video.setBookmark(true);
                    ivBookmark.setImageResource(R.drawable.bookmarks_fill);
                } else {
                    CustomDialog.getInstance().ResponseErrorDialog(VideoDetailActivity.this, response);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progrssBarHandler.hide();
                Log.e("Chevalier", "on video add bookmark Failure" + t.getMessage());
            }
        });
    }

    /**
     * The mirror of the add call: only a 200 clears the local flag and restores the empty icon.
     */
    private void deleteBookmarkAPICall() {
        progrssBarHandler.show(context, R.color.colorPrimary);
        WebService.getInstance().deleteBookmarkAPICall(Preferences.getInstance().getPrefValue("pref_token"), videoPublicId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progrssBarHandler.hide();
                boolean isSuccess = response.isSuccessful() && response.body() != null && response.code() == Constants.STATUS_CODE_200;
                if (isSuccess) {
                    Toast.makeText(context, "UnBookmarked", Toast.LENGTH_SHORT).show();
                    video.setBookmark(false);
                    ivBookmark.setImageResource(R.drawable.bookmark);
                } else {
                    CustomDialog.getInstance().ResponseErrorDialog(VideoDetailActivity.this, response);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progrssBarHandler.hide();
                Log.e("Chevalier", "on video bookmark delete Failure" + t.getMessage());
            }
        });
    }

    /**
     * Tells the server the video is saved, once the file is in Downloads/Chevalier.
     */
    private void saveVideoAPICall() {
        // The icons are redrawn before the request because the file is already in place, so a
        // failed server call does not turn the download icon grey again.
        setStateIcons(ivComplete, ivVideoDownload, video.getVideoCompleted(), downloadName);
        WebService.getInstance().saveVideoAPICall(Preferences.getInstance().getPrefValue("pref_token"), videoPublicId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                boolean isSuccess = response.isSuccessful() && response.body() != null && response.code() == Constants.STATUS_CODE_200;
                if (isSuccess) {
                    Toast.makeText(context, "Video downloaded.", Toast.LENGTH_SHORT).show();
                } else {
                    CustomDialog.getInstance().ResponseErrorDialog(VideoDetailActivity.this, response);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("Chevalier", "on save video Failure" + t.getMessage());
            }
        });
    }

    @Override
    public void networkAvailable() {
        // Sets the flag that the details load and every click handler read.
        Constants.IS_CONNECTING = true;
        if (snackBar != null && snackBar.isShown()) {
            snackBar.dismiss();
        }
    }

    @Override
    public void networkUnavailable() {
        // Shows an indefinite snackbar whose Settings action starts the system settings with
        // request code 0, which onActivityResult matches.
        Constants.IS_CONNECTING = false;
        snackBar = Snackbar.make(findViewById(android.R.id.content), R.string.no_internet_connection, Snackbar.LENGTH_INDEFINITE)
                .setAction("Settings", view -> startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0));
        snackBar.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On returning from settings the flag is read again to hide the snackbar or show it once
        // more.
        if (requestCode == 0) {
            if (Constants.IS_CONNECTING) {
                snackBar.dismiss();
            } else {
                snackBar.show();
            }
        }
    }
}
