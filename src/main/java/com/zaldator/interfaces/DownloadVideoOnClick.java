/*
 * Callback receiving the URL of the video to download.
 */
package com.zaldator.interfaces;

public interface DownloadVideoOnClick {
    void downloadVideoClick(String videoUrl);
}
