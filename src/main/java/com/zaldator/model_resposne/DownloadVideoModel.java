package com.zaldator.model_resposne;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One row of the saved-videos list: a title and the local file or remote URL to play.
 */
public class DownloadVideoModel {

    @SerializedName("video_title")
    @Expose
    private String videoTitle;
    @SerializedName("video_url")
    @Expose
    private String videoUrl;

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

}
