/*
 * Gson binds a single-video reply. The root holds one TAndD under t_and_d, which carries the
 * video's link, rating, duration, watch flags, a Subject and a list of VideoTranscript entries.
 * Every field is boxed or a reference, so any absent key reads as null. Callers must therefore
 * null-check before unboxing rating, duration or the flags.
 */
package com.zaldator.model_resposne;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SingleTDVideoResponse {

    /**
     * Gson binds through this field and its t_and_d annotation, not through the getTAndD and
     * setTAndD methods below.
     */
    @SerializedName("t_and_d")
    @Expose
    private TAndD tAndD;

    public TAndD getTAndD() {
        return tAndD;
    }

    public void setTAndD(TAndD tAndD) {
        this.tAndD = tAndD;
    }

    public static class TAndD {

        @SerializedName("public_id")
        @Expose
        private String publicId;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("video_url")
        @Expose
        private String videoUrl;
        /**
         * Boxed Float and Long, unlike the primitive rating and duration in RevisionResposne
         * items, so here a missing value is null instead of 0.
         */
        @SerializedName("rating")
        @Expose
        private Float rating;
        @SerializedName("duration")
        @Expose
        private Long duration;
        @SerializedName("video_watched")
        @Expose
        private Boolean videoWatched;
        @SerializedName("video_completed")
        @Expose
        private Boolean videoCompleted;
        /**
         * save is held as text, while bookmark beside it is a Boolean, so callers compare save's
         * string value.
         */
        @SerializedName("save")
        @Expose
        private String save;
        @SerializedName("bookmark")
        @Expose
        private Boolean bookmark;
        @SerializedName("subject")
        @Expose
        private Subject subject;
        /**
         * Transcript entries in array order, or null when the key is absent.
         */
        @SerializedName("video_transcript")
        @Expose
        private List<VideoTranscript> videoTranscript = null;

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

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public Float getRating() {
            return rating;
        }

        public void setRating(Float rating) {
            this.rating = rating;
        }

        public Long getDuration() {
            return duration;
        }

        public void setDuration(Long duration) {
            this.duration = duration;
        }

        public Boolean getVideoWatched() {
            return videoWatched;
        }

        public void setVideoWatched(Boolean videoWatched) {
            this.videoWatched = videoWatched;
        }

        public Boolean getVideoCompleted() {
            return videoCompleted;
        }

        public void setVideoCompleted(Boolean videoCompleted) {
            this.videoCompleted = videoCompleted;
        }

        public String getSave() {
            return save;
        }

        public void setSave(String save) {
            this.save = save;
        }

        public Boolean getBookmark() {
            return bookmark;
        }

        public void setBookmark(Boolean bookmark) {
            this.bookmark = bookmark;
        }

        public Subject getSubject() {
            return subject;
        }

        public void setSubject(Subject subject) {
            this.subject = subject;
        }

        public List<VideoTranscript> getVideoTranscript() {
            return videoTranscript;
        }

        public void setVideoTranscript(List<VideoTranscript> videoTranscript) {
            this.videoTranscript = videoTranscript;
        }

    }

    /**
     * Holds only an id and a name. It is a separate class from the Subject in RevisionResposne,
     * though the JSON keys match.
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

    /**
     * One transcript entry. videoPublicId is bound as its own key and is not checked against the
     * enclosing TAndD's publicId. videoDuration is a boxed Long, null when absent.
     */
    public static class VideoTranscript {

        @SerializedName("public_id")
        @Expose
        private String publicId;
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("video_duration")
        @Expose
        private Long videoDuration;
        @SerializedName("video_public_id")
        @Expose
        private String videoPublicId;

        public String getPublicId() {
            return publicId;
        }

        public void setPublicId(String publicId) {
            this.publicId = publicId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public Long getVideoDuration() {
            return videoDuration;
        }

        public void setVideoDuration(Long videoDuration) {
            this.videoDuration = videoDuration;
        }

        public String getVideoPublicId() {
            return videoPublicId;
        }

        public void setVideoPublicId(String videoPublicId) {
            this.videoPublicId = videoPublicId;
        }

    }

}
