/*
 * Gson binds a paged rapid-revision listing into nested static classes. The top object holds one
 * RapidRevision: its Pagination describes the page, and its data list holds one Datum per subject
 * group. Each Datum pairs a Subject with a RapidRevision_ wrapper, and that wrapper's list holds
 * the RapidRevision__ entries carrying per-item progress and video details. Nothing here computes
 * values. Callers walk the tree from getRapidRevision() downward and must null-check each level,
 * because a missing JSON key leaves the matching reference field null.
 */
package com.zaldator.model_resposne;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * JSON: {"rapid_revision": {"pagination": {...}, "data": [{"subject": {...},
 * "rapid_revision": {"rapid_revision": [item, ...]}}]}}. The item flags are read as public fields.
 */
public class RevisionResposne {

    /**
     * Root of the tree, bound only from the exact key rapid_revision. It stays null when the reply
     * lacks that key, so getRapidRevision() can return null.
     */
    @SerializedName("rapid_revision")
    @Expose
    private RapidRevision rapidRevision;

    /**
     * Returns the bound object itself, not a copy, so changes made through it are seen by every
     * holder of this response.
     */
    public RapidRevision getRapidRevision() {
        return rapidRevision;
    }

    public void setRapidRevision(RapidRevision rapidRevision) {
        this.rapidRevision = rapidRevision;
    }

    /**
     * One page of the listing. The key rapid_revision appears again two levels down, where it
     * binds to RapidRevision_ rather than to this class.
     */
    public static class RapidRevision {

        @SerializedName("pagination")
        @Expose
        private Pagination pagination;
        /**
         * The null initializer only restates the default. When data is absent the list stays null,
         * so loops over getData() need a null check first.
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
         * Paging counters copied straight from the reply, boxed so that a missing key reads as
         * null rather than 0. Nothing here checks that currentPage lies within totalPages or that
         * count is at most perPage.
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
         * One subject group: subject names the group, and rapidRevision holds that group's items.
         */
        public static class Datum {

            @SerializedName("subject")
            @Expose
            private Subject subject;
            /**
             * Bound from the inner rapid_revision key. Its value is an object that wraps the item
             * array, which is why the type is RapidRevision_ and not a list.
             */
            @SerializedName("rapid_revision")
            @Expose
            private RapidRevision_ rapidRevision;

            public Subject getSubject() {
                return subject;
            }

            public void setSubject(Subject subject) {
                this.subject = subject;
            }

            public RapidRevision_ getRapidRevision() {
                return rapidRevision;
            }

            public void setRapidRevision(RapidRevision_ rapidRevision) {
                this.rapidRevision = rapidRevision;
            }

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
             * Wrapper needed because the reply nests the item array under yet another
             * rapid_revision key. Its list is null when that key is absent.
             */
            public static class RapidRevision_ {

                @SerializedName("rapid_revision")
                @Expose
                private List<RapidRevision__> rapidRevision = null;

                public List<RapidRevision__> getRapidRevision() {
                    return rapidRevision;
                }

                public void setRapidRevision(List<RapidRevision__> rapidRevision) {
                    this.rapidRevision = rapidRevision;
                }

            }

            /**
             * One revision item. Setters and direct writes to the public fields change the same
             * storage, so either route leaves the item in the same state.
             */
            public static class RapidRevision__ {

                @SerializedName("public_id")
                @Expose
                public String publicId;
                @SerializedName("name")
                @Expose
                public String name;
                @SerializedName("type")
                @Expose
                public String type;
                /**
                 * rating, duration and the three completion and watch flags are primitives. When
                 * their keys are absent they keep 0.0f, 0L and false, so a missing flag cannot be
                 * told apart from an explicit false.
                 */
                @SerializedName("rating")
                @Expose
                public float rating;
                @SerializedName("duration")
                @Expose
                public long duration;
                /**
                 * numberOfQuestion and pausedPosition are boxed Integer, so unlike the primitives
                 * around them they are null when absent, and unboxing them then throws
                 * NullPointerException.
                 */
                @SerializedName("number_of_question")
                @Expose
                public Integer numberOfQuestion;
                @SerializedName("mcq_completed")
                @Expose
                public boolean mcqCompleted;
                @SerializedName("video_completed")
                @Expose
                public boolean videoCompleted;
                @SerializedName("video_watched")
                @Expose
                public boolean videoWatched;
                @SerializedName("paused_position")
                @Expose
                public Integer pausedPosition;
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

                public Integer getNumberOfQuestion() {
                    return numberOfQuestion;
                }

                public void setNumberOfQuestion(Integer numberOfQuestion) {
                    this.numberOfQuestion = numberOfQuestion;
                }

                public boolean getMcqCompleted() {
                    return mcqCompleted;
                }

                public void setMcqCompleted(boolean mcqCompleted) {
                    this.mcqCompleted = mcqCompleted;
                }

                public boolean getVideoCompleted() {
                    return videoCompleted;
                }

                public void setVideoCompleted(boolean videoCompleted) {
                    this.videoCompleted = videoCompleted;
                }

                public boolean getVideoWatched() {
                    return videoWatched;
                }

                public void setVideoWatched(boolean videoWatched) {
                    this.videoWatched = videoWatched;
                }

                public Integer getPausedPosition() {
                    return pausedPosition;
                }

                public void setPausedPosition(Integer pausedPosition) {
                    this.pausedPosition = pausedPosition;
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
