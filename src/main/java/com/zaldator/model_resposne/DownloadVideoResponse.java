/*
 * Gson model of the saved-video list: the root holds a list of SaveVideo rows, and each row has a
 * nested Subject that carries only an id and a name. Values are stored as parsed and returned by
 * reference; no field is checked or converted.
 */
package com.zaldator.model_resposne;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Saved videos and T&D videos of the user (GET save-videos):
 * {"save_videos": [{"public_id", "name", "type" ("video" | "t_and_d"), "video_url", "subject": {"public_id", "name"}}]}.
 */
public class DownloadVideoResponse {

    /**
     * Null rather than empty when save_videos is absent, so a caller iterating it needs a null
     * check.
     */
    @SerializedName("save_videos")
    @Expose
    private List<SaveVideo> saveVideos = null;

    public List<SaveVideo> getSaveVideos() {
        return saveVideos;
    }

    public void setSaveVideos(List<SaveVideo> saveVideos) {
        this.saveVideos = saveVideos;
    }

    public static class SaveVideo {

        @SerializedName("public_id")
        @Expose
        private String publicId;
        @SerializedName("name")
        @Expose
        private String name;
        /**
         * Kept as a raw String, so any test for a kind of video is an exact, case-sensitive string
         * comparison done by the caller.
         */
        @SerializedName("type")
        @Expose
        private String type;
        @SerializedName("video_url")
        @Expose
        private String videoUrl;
        /**
         * Null when the row has no subject object.
         */
        @SerializedName("subject")
        @Expose
        private Subject subject;

        public String getPublicId() {
            return publicId;
        }

        public void setPublicId(String publicId) {
            this.publicId = publicId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public Subject getSubject() {
            return subject;
        }

        public void setSubject(Subject subject) {
            this.subject = subject;
        }

    }

    /**
     * DownloadVideoResponse.Subject has no image field, unlike BookMarksResponse.Subject, so the
     * two cannot stand in for each other.
     */
    public static class Subject {

        @SerializedName("public_id")
        @Expose
        private String publicId;
        @SerializedName("name")
        @Expose
        private String name;

        public String getPublicId() {
            return publicId;
        }

        public void setPublicId(String publicId) {
            this.publicId = publicId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

    }

}
