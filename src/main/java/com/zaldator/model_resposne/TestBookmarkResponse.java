/*
 * Gson maps a bookmarked-tests reply onto these nested holders. A root "tests" array holds Test
 * entries, and each pairs a Topic (ids and title) with a Bookmark wrapper. That wrapper's inner
 * "bookmark" array holds Bookmark_ records, and each record lists Datum items of question id and
 * text. Callers walk Test, then Bookmark, then Bookmark_, then Datum through the getters. Every
 * field carries @Expose, so the mapping is the same whether or not the Gson instance excludes
 * unexposed fields.
 */
package com.zaldator.model_resposne;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TestBookmarkResponse {

    /**
     * Stays null, not empty, when the reply has no "tests" key, because Gson only assigns keys it
     * finds; a caller that iterates must check for null first.
     */
    @SerializedName("tests")
    @Expose
    private List<Test> tests = null;

    public List<Test> getTests() {
        return tests;
    }

    public void setTests(List<Test> tests) {
        this.tests = tests;
    }

    /**
     * One bookmarked test: its topic and its bookmark wrapper, either of which is null when its
     * key is missing from the entry.
     */
    public static class Test {

        @SerializedName("topic")
        @Expose
        private Topic topic;
        @SerializedName("bookmark")
        @Expose
        private Bookmark bookmark;

        public Topic getTopic() {
            return topic;
        }

        public void setTopic(Topic topic) {
            this.topic = topic;
        }

        public Bookmark getBookmark() {
            return bookmark;
        }

        public void setBookmark(Bookmark bookmark) {
            this.bookmark = bookmark;
        }

    }

    public static class Topic {

        /**
         * Ids are kept exactly as the strings the reply sends; nothing here parses or checks them.
         */
        @SerializedName("public_id")
        @Expose
        private String publicId;
        @SerializedName("subject_public_id")
        @Expose
        private String subjectPublicId;
        @SerializedName("title")
        @Expose
        private String title;

        public String getPublicId() {
            return publicId;
        }

        public void setPublicId(String publicId) {
            this.publicId = publicId;
        }

        public String getSubjectPublicId() {
            return subjectPublicId;
        }

        public void setSubjectPublicId(String subjectPublicId) {
            this.subjectPublicId = subjectPublicId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

    }

    /**
     * Wraps a second "bookmark" key: {"bookmark": {"bookmark": [...]}}, as in LearningBookmarksResponse.
     */
    public static class Bookmark {

        @SerializedName("bookmark")
        @Expose
        private List<Bookmark_> bookmarks = null;

        public List<Bookmark_> getBookmarks() {
            return bookmarks;
        }

        public void setBookmarks(List<Bookmark_> bookmarks) {
            this.bookmarks = bookmarks;
        }

    }

    /**
     * Bookmark_ is the element type of the wrapper's list, distinct from the Bookmark wrapper
     * itself; each instance is one bookmarked resource with its type, id, status and question
     * list.
     */
    public static class Bookmark_ {

        @SerializedName("resource_type")
        @Expose
        private String resourceType;
        @SerializedName("resource_public_id")
        @Expose
        private String resourcePublicId;
        /**
         * status stays the raw string from the reply; no value is checked or mapped here.
         */
        @SerializedName("status")
        @Expose
        private String status;
        @SerializedName("data")
        @Expose
        private List<Datum> data = null;

        public String getResourceType() {
            return resourceType;
        }

        public void setResourceType(String resourceType) {
            this.resourceType = resourceType;
        }

        public String getResourcePublicId() {
            return resourcePublicId;
        }

        public void setResourcePublicId(String resourcePublicId) {
            this.resourcePublicId = resourcePublicId;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public List<Datum> getData() {
            return data;
        }

        public void setData(List<Datum> data) {
            this.data = data;
        }

    }

    /**
     * One question under a bookmarked resource: its public id and the question text as sent, both
     * null when absent.
     */
    public static class Datum {

        @SerializedName("public_id")
        @Expose
        private String publicId;
        @SerializedName("question")
        @Expose
        private String question;

        public String getPublicId() {
            return publicId;
        }

        public void setPublicId(String publicId) {
            this.publicId = publicId;
        }

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

    }

}
