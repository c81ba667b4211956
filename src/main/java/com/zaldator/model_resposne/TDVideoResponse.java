/*
 * Models a paged list under "free_t_and_ds", for Gson to fill by reflection. The path is response
 * → getFreeTAndDs() → getData(), and each Datum pairs a Subject with a "free_videos" list of
 * FreeTAndD_ entries. Pagination is nested inside FreeTAndDs, while Datum, Subject and FreeTAndD_
 * are outer-level static classes. Every property is a boxed or reference type, so keys missing
 * from the JSON read back as null.
 */
package com.zaldator.model_resposne;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TDVideoResponse {

    /**
     * Null if the JSON lacks "free_t_and_ds", in which case getFreeTAndDs().getData() throws.
     */
    @SerializedName("free_t_and_ds")
    @Expose
    private FreeTAndDs freeTAndDs;

    public FreeTAndDs getFreeTAndDs() {
        return freeTAndDs;
    }

    public void setFreeTAndDs(FreeTAndDs freeTAndDs) {
        this.freeTAndDs = freeTAndDs;
    }

    public static class FreeTAndDs {

        @SerializedName("pagination")
        @Expose
        private Pagination pagination;
        /**
         * Null when absent, empty for a JSON []; each element groups videos under one subject.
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
         * Stored as received; nothing checks currentPage against totalPages or count against the
         * list size.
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

    }

    /**
     * Pairs one subject with its video list; the two fields are filled independently from their
     * own keys.
     */
    public static class Datum {

        @SerializedName("subject")
        @Expose
        private Subject subject;
        /**
         * The Java name differs from the element type's name; the list is null when the key is
         * absent, empty for [], and returned by reference from the getter.
         */
        @SerializedName("free_videos")
        @Expose
        private List<FreeTAndD_> freeVideos = null;

        public Subject getSubject() {
            return subject;
        }

        public void setSubject(Subject subject) {
            this.subject = subject;
        }

        public List<FreeTAndD_> getFreeVideos() {
            return freeVideos;
        }

        public void setFreeVideos(List<FreeTAndD_> freeVideos) {
            this.freeVideos = freeVideos;
        }

    }

    /**
     * An id and name pair, a separate type from the same-shaped Subject classes elsewhere.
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
     * Shares publicId, name, rating, duration, videoWatched, videoCompleted and save with
     * SingleVideoResponse.Video. It adds type but lacks the url, bookmark, subject and transcript,
     * and is a separate type, so turning one into the other means copying fields.
     */
    public static class FreeTAndD_ {

        @SerializedName("public_id")
        @Expose
        private String publicId;
        @SerializedName("name")
        @Expose
        private String name;
        /**
         * Free text kept as sent, with no set of allowed values checked here.
         */
        @SerializedName("type")
        @Expose
        private String type;
        @SerializedName("rating")
        @Expose
        private Float rating;
        /**
         * Boxed Long, so a missing duration is null and must be checked before unboxing.
         */
        @SerializedName("duration")
        @Expose
        private Long duration;
        /**
         * Both flags are Boolean, not boolean, so an absent value is null rather than false.
         */
        @SerializedName("video_watched")
        @Expose
        private Boolean videoWatched;
        @SerializedName("video_completed")
        @Expose
        private Boolean videoCompleted;
        /**
         * A String, not a Boolean; Gson's String adapter also turns a JSON true/false or number
         * here into text.
         */
        @SerializedName("save")
        @Expose
        private String save;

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

    }

}
