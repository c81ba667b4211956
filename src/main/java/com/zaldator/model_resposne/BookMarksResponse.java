/*
 * Gson model of a bookmark summary shaped {"data": {"learning": [...], "tests": [...],
 * "treasures": [...]}}, where every list element is a Category holding a bookmark count and a
 * Subject. Parsing walks data into Data, then each array into Category objects, then each subject
 * object into Subject. Nothing is computed here: each class only holds what Gson sets in its
 * fields, and getters return the same references, so a caller that changes a returned list changes
 * this object.
 */
package com.zaldator.model_resposne;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BookMarksResponse {

    /**
     * Null when the reply has no "data" key, so callers must check it before reading any list.
     */
    @SerializedName("data")
    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {

        /**
         * The three keys share one Category shape; a missing key leaves its list null rather than
         * empty.
         */
        @SerializedName("learning")
        @Expose
        private List<Category> learning = null;
        @SerializedName("tests")
        @Expose
        private List<Category> tests = null;
        @SerializedName("treasures")
        @Expose
        private List<Category> treasures = null;

        public List<Category> getLearning() {
            return learning;
        }

        public void setLearning(List<Category> learning) {
            this.learning = learning;
        }

        public List<Category> getTests() {
            return tests;
        }

        public void setTests(List<Category> tests) {
            this.tests = tests;
        }

        public List<Category> getTreasures() {
            return treasures;
        }

        public void setTreasures(List<Category> treasures) {
            this.treasures = treasures;
        }

    }

    /**
     * Bookmark count of one subject in one category.
     */
    public static class Category {

        /**
         * Boxed, so a missing count stays null, and unboxing it to int throws
         * NullPointerException.
         */
        @SerializedName("bookmark_count")
        @Expose
        private Integer bookmarkCount;
        @SerializedName("subject")
        @Expose
        private Subject subject;

        public Integer getBookmarkCount() {
            return bookmarkCount;
        }

        public void setBookmarkCount(Integer bookmarkCount) {
            this.bookmarkCount = bookmarkCount;
        }

        public Subject getSubject() {
            return subject;
        }

        public void setSubject(Subject subject) {
            this.subject = subject;
        }

    }

    public static class Subject {

        @SerializedName("public_id")
        @Expose
        private String publicId;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("image")
        @Expose
        private String image;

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

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

    }

}
