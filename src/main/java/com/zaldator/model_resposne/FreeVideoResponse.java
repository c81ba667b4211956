/*
 * Gson model of free videos grouped by subject, shaped {"free_videos": {"pagination": {...},
 * "data": [{"subject": {...}, "free_video": [...]}]}}. The root holds FreeVideos, which pairs
 * Pagination with Datum groups. Each group has one Subject and a list of FreeVideo entries, so
 * reaching a video takes two indexes: group, then video. The innermost classes expose public
 * fields as well as getters, so callers can read or write either way with the same effect.
 */
package com.zaldator.model_resposne;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FreeVideoResponse {

    /**
     * Null when free_videos is missing; every deeper getter call then needs that check first.
     */
    @SerializedName("free_videos")
    @Expose
    private FreeVideos freeVideos;

    public FreeVideos getFreeVideos() {
        return freeVideos;
    }

    public void setFreeVideos(FreeVideos freeVideos) {
        this.freeVideos = freeVideos;
    }

    public static class FreeVideos {

        @SerializedName("pagination")
        @Expose
        private Pagination pagination;
        /**
         * Datum resolves to FreeVideos.Datum, the nested group class below, and stays null when
         * "data" is absent.
         */
        @SerializedName("data")
        @Expose
        private List<Datum> data = null;

        public Pagination getPagination() {
            return pagination;
        }

        public void setPagination(Pagination pagination) {
            this.pagination = pagination;
        }

        public List<Datum> getData() {
            return data;
        }

        public void setData(List<Datum> data) {
            this.data = data;
        }

        /**
         * Its own Pagination type, not shared with other responses; every counter is a boxed
         * Integer that is null when its key is missing.
         */
        public static class Pagination {

            @SerializedName("current_page")
            @Expose
            private Integer currentPage;
            @SerializedName("total_pages")
            @Expose
            private Integer totalPages;
            @SerializedName("count")
            @Expose
            private Integer count;
            @SerializedName("total")
            @Expose
            private Integer total;
            @SerializedName("per_page")
            @Expose
            private Integer perPage;

            public Integer getCurrentPage() {
                return currentPage;
            }

            public void setCurrentPage(Integer currentPage) {
                this.currentPage = currentPage;
            }

            public Integer getTotalPages() {
                return totalPages;
            }

            public void setTotalPages(Integer totalPages) {
                this.totalPages = totalPages;
            }

            public Integer getCount() {
                return count;
            }

            public void setCount(Integer count) {
                this.count = count;
            }

            public Integer getTotal() {
                return total;
            }

            public void setTotal(Integer total) {
                this.total = total;
            }

            public Integer getPerPage() {
                return perPage;
            }

            public void setPerPage(Integer perPage) {
                this.perPage = perPage;
            }

        }

        /**
         * A group holds one subject plus the videos listed with it. Example: two subjects with
         * three and two videos give data.size() of 2 and five FreeVideo objects in all.
         */
        public static class Datum {

            @SerializedName("subject")
            @Expose
            private Subject subject;
            /**
             * The key is singular, free_video, but holds a JSON array; a group without it gets
             * null rather than an empty list.
             */
            @SerializedName("free_video")
            @Expose
            private List<FreeVideo> freeVideo = null;

            public Subject getSubject() {
                return subject;
            }

            public void setSubject(Subject subject) {
                this.subject = subject;
            }

            public List<FreeVideo> getFreeVideo() {
                return freeVideo;
            }

            public void setFreeVideo(List<FreeVideo> freeVideo) {
                this.freeVideo = freeVideo;
            }

            public static class Subject {

                /**
                 * Public and also behind getters; writing the field directly has the same effect
                 * as calling the setter.
                 */
                @SerializedName("public_id")
                @Expose
                public String publicId;
                @SerializedName("name")
                @Expose
                public String name;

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
             * One playable entry inside a group. Unlike the paging counters, its numeric and flag
             * fields are primitives with default values.
             */
            public static class FreeVideo {

                @SerializedName("public_id")
                @Expose
                public String publicId;
                @SerializedName("name")
                @Expose
                public String name;
                /**
                 * Raw string kept as sent; any check on it is an exact string comparison made by
                 * the caller.
                 */
                @SerializedName("type")
                @Expose
                public String type;
                /**
                 * Primitive float, so a missing or JSON-null rating reads as 0.0 and cannot be
                 * told apart from a real zero.
                 */
                @SerializedName("rating")
                @Expose
                public float rating;
                /**
                 * Primitive long kept as sent, in whatever unit the server uses; a missing or null
                 * value gives 0.
                 */
                @SerializedName("duration")
                @Expose
                public long duration;
                /**
                 * Primitive booleans: absent or null keys read as false. The getters are named
                 * getVideoWatched and getVideoCompleted, not isX.
                 */
                @SerializedName("video_watched")
                @Expose
                public boolean videoWatched;
                @SerializedName("video_completed")
                @Expose
                public boolean videoCompleted;
                /**
                 * Null when the key is missing, as for the other String fields.
                 */
                @SerializedName("video_url")
                @Expose
                public String videoUrl;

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

                public float getRating() {
                    return rating;
                }

                public void setRating(float rating) {
                    this.rating = rating;
                }

                public long getDuration() {
                    return duration;
                }

                public void setDuration(long duration) {
                    this.duration = duration;
                }

                public boolean getVideoWatched() {
                    return videoWatched;
                }

                public void setVideoWatched(boolean videoWatched) {
                    this.videoWatched = videoWatched;
                }

                public boolean getVideoCompleted() {
                    return videoCompleted;
                }

                public void setVideoCompleted(boolean videoCompleted) {
                    this.videoCompleted = videoCompleted;
                }

                public String getVideoUrl() {
                    return videoUrl;
                }

                public void setVideoUrl(String videoUrl) {
                    this.videoUrl = videoUrl;
                }

            }

        }

    }

}
