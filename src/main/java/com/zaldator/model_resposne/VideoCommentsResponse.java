/*
 * Gson maps a paged comment reply onto a root "video_comments" object holding Pagination and a
 * "data" array of Datum comments. Each comment has ids, text, a creation time and an embedded User
 * with name and image. Paging and comments sit side by side in VideoComments, so one
 * getVideoComments() call reaches both. The types hold values only and do not check them.
 */
package com.zaldator.model_resposne;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoCommentsResponse {

    /**
     * Null when the reply lacks "video_comments", and both getPagination and getData sit behind
     * it, so this needs checking first.
     */
    @SerializedName("video_comments")
    @Expose
    private VideoComments videoComments;

    public VideoComments getVideoComments() {
        return videoComments;
    }

    public void setVideoComments(VideoComments videoComments) {
        this.videoComments = videoComments;
    }

    public static class VideoComments {

        @SerializedName("pagination")
        @Expose
        private Pagination pagination;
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
         * Nested inside VideoComments, so its full type is
         * VideoCommentsResponse.VideoComments.Pagination. It is separate from the TestResponse and
         * VideoNotesResponse paging classes even though the keys match.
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

    public static class Datum {

        @SerializedName("public_id")
        @Expose
        private String publicId;
        /**
         * Ids are plain strings. userPublicId sits beside the embedded user object, which carries
         * its own public_id, and nothing here checks that the two agree.
         */
        @SerializedName("video_public_id")
        @Expose
        private String videoPublicId;
        @SerializedName("user_public_id")
        @Expose
        private String userPublicId;
        @SerializedName("comment")
        @Expose
        private String comment;
        /**
         * An Integer, so Gson rejects a value above 2147483647 or a non-numeric string with a
         * parse exception; the time unit is not stated in this class.
         */
        @SerializedName("created_at")
        @Expose
        private Integer createdAt;
        @SerializedName("user")
        @Expose
        private User user;

        public String getPublicId() {
            return publicId;
        }

        public void setPublicId(String publicId) {
            this.publicId = publicId;
        }

        public String getVideoPublicId() {
            return videoPublicId;
        }

        public void setVideoPublicId(String videoPublicId) {
            this.videoPublicId = videoPublicId;
        }

        public String getUserPublicId() {
            return userPublicId;
        }

        public void setUserPublicId(String userPublicId) {
            this.userPublicId = userPublicId;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public Integer getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(Integer createdAt) {
            this.createdAt = createdAt;
        }

        public User getUser() {
            return user;
        }

        public void setUser(User user) {
            this.user = user;
        }

    }

    /**
     * The commenter; it is null when "user" is missing, so reading a name or image needs a check
     * on getUser() first.
     */
    public static class User {

        @SerializedName("public_id")
        @Expose
        private String publicId;
        @SerializedName("username")
        @Expose
        private String username;
        @SerializedName("profile_image")
        @Expose
        private String profileImage;

        public String getPublicId() {
            return publicId;
        }

        public void setPublicId(String publicId) {
            this.publicId = publicId;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getProfileImage() {
            return profileImage;
        }

        public void setProfileImage(String profileImage) {
            this.profileImage = profileImage;
        }

    }

}
