/*
 * Models a subject summary for Gson: three counts plus a paged "topics" block. The data path is
 * response → getTopics() → getData(), then each Datum's getTopic() list → Topic fields. Pagination
 * sits inside Topics, while Datum and Topic are declared at the outer level but reached only
 * through Topics. Topic carries both video progress fields and question fields next to a string
 * type. Nothing here links any field to a type value, so any of them may be null.
 */
package com.zaldator.model_resposne;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubjectDetailsResponse {

    /**
     * The video, mcq and treasure counts are boxed Integers, so a missing key leaves null, and
     * unboxing it for display or arithmetic throws.
     */
    @SerializedName("video")
    @Expose
    private Integer video;
    @SerializedName("mcq")
    @Expose
    private Integer mcq;
    @SerializedName("treasure")
    @Expose
    private Integer treasure;
    /**
     * Holds the page metadata and the grouped topic list; null if the "topics" key is absent.
     */
    @SerializedName("topics")
    @Expose
    private Topics topics;

    public Integer getVideo() {
        return video;
    }

    public void setVideo(Integer video) {
        this.video = video;
    }

    public Integer getMcq() {
        return mcq;
    }

    public void setMcq(Integer mcq) {
        this.mcq = mcq;
    }

    public Integer getTreasure() {
        return treasure;
    }

    public void setTreasure(Integer treasure) {
        this.treasure = treasure;
    }

    public Topics getTopics() {
        return topics;
    }

    public void setTopics(Topics topics) {
        this.topics = topics;
    }

    public static class Topics {

        /**
         * A Pagination type private to Topics, distinct from the identical classes in other
         * response models.
         */
        @SerializedName("pagination")
        @Expose
        private Pagination pagination;
        /**
         * Null when the key is missing, empty for a JSON []; each element is a titled group of
         * topics.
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
         * Values are stored as sent, and nothing derives or checks one from another. For example,
         * total 45 with perPage 20 is not checked against totalPages 3, and count is not compared
         * with data.size().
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
     * One titled group of topics; declared outside Topics, so it is referred to as
     * SubjectDetailsResponse.Datum.
     */
    public static class Datum {

        @SerializedName("title")
        @Expose
        private String title;
        /**
         * The JSON key is singular but holds an array; a missing key leaves null, and [] gives an
         * empty list.
         */
        @SerializedName("topic")
        @Expose
        private List<Topic> topic = null;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<Topic> getTopic() {
            return topic;
        }

        public void setTopic(List<Topic> topic) {
            this.topic = topic;
        }

    }

    /**
     * One entry in a group, holding fields for both videos and question sets; type is kept as free
     * text with no validation.
     */
    public static class Topic {

        @SerializedName("public_id")
        @Expose
        private String publicId;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("type")
        @Expose
        private String type;
        @SerializedName("rating")
        @Expose
        private Float rating;
        @SerializedName("duration")
        @Expose
        private Long duration;
        /**
         * Boxed count of questions, null when the server omits it for an entry.
         */
        @SerializedName("number_of_question")
        @Expose
        private Integer numberOfQuestion;
        @SerializedName("video_completed")
        @Expose
        private Boolean videoCompleted;
        @SerializedName("video_watched")
        @Expose
        private Boolean videoWatched;
        /**
         * Boolean, not boolean, so an absent flag is null rather than false and must be checked
         * before use in a condition.
         */
        @SerializedName("mcq_completed")
        @Expose
        private Boolean mcqCompleted;
        /**
         * Integer while duration is Long, so comparing or subtracting them widens to long; null
         * when absent.
         */
        @SerializedName("paused_position")
        @Expose
        private Integer pausedPosition;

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

        public Integer getNumberOfQuestion() {
            return numberOfQuestion;
        }

        public void setNumberOfQuestion(Integer numberOfQuestion) {
            this.numberOfQuestion = numberOfQuestion;
        }

        public Boolean getVideoCompleted() {
            return videoCompleted;
        }

        public void setVideoCompleted(Boolean videoCompleted) {
            this.videoCompleted = videoCompleted;
        }

        public Boolean getVideoWatched() {
            return videoWatched;
        }

        public void setVideoWatched(Boolean videoWatched) {
            this.videoWatched = videoWatched;
        }

        public Boolean getMcqCompleted() {
            return mcqCompleted;
        }

        public void setMcqCompleted(Boolean mcqCompleted) {
            this.mcqCompleted = mcqCompleted;
        }

        public Integer getPausedPosition() {
            return pausedPosition;
        }

        public void setPausedPosition(Integer pausedPosition) {
            this.pausedPosition = pausedPosition;
        }

    }

}
