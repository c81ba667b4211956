/*
 * Gson maps a paged test-list reply onto these holders. Pagination gives page numbers and counts,
 * and AllTest wraps a "data" array of Test groups, each a Date header plus its Question list.
 * Paging values and grouped tests come from separate subtrees, so a caller needs both
 * getPagination and getAllTest. Wrapper types (Integer, Long, Boolean) let missing keys stay null
 * instead of turning into zero or false. The types only hold values and never check them against
 * each other.
 */
package com.zaldator.model_resposne;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * JSON: {"pagination": {...}, "all_test": {"data": [{"date": {"date": "header text"},
 * "questions": [test, ...]}]}}. Pagination sits at the root, not inside "all_test".
 */
public class TestResponse {

    @SerializedName("pagination")
    @Expose
    private Pagination pagination;
    @SerializedName("all_test")
    @Expose
    private AllTest allTest;

    public Pagination getPagination() {
        return pagination;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }

    public AllTest getAllTest() {
        return allTest;
    }

    public void setAllTest(AllTest allTest) {
        this.allTest = allTest;
    }

    /**
     * The same five paging keys appear in VideoCommentsResponse and VideoNotesResponse, but each
     * is declared as its own class, so a change to one does not carry to the others.
     */
    public static class Pagination {

        /**
         * Integer rather than int, so a missing key reads as null; unboxing it into an int without
         * a check throws NullPointerException.
         */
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
     * data stays null when "all_test" has no "data" key, and allTest itself is null when
     * "all_test" is missing, so both levels need a null check before iterating.
     */
    public static class AllTest {

        @SerializedName("data")
        @Expose
        private List<Test> data = null;

        public List<Test> getData() {
            return data;
        }

        public void setData(List<Test> data) {
            this.data = data;
        }

    }

    /**
     * A group of tests under one header; its fields are public as well as exposed and the class
     * has no getters, so callers read date and questions directly.
     */
    public static class Test {

        @SerializedName("date")
        @Expose
        public Date date;
        @SerializedName("questions")
        @Expose
        public List<Question> questions = null;

        /**
         * Inside Test the simple name Date means this class, not java.util.Date, so code there
         * that needs the library type must use its full name; the header is kept as a String and
         * not parsed.
         */
        public static class Date {

            @SerializedName("date")
            @Expose
            private String date;

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

        }

    }

    public static class Question {

        @SerializedName("public_id")
        @Expose
        private String publicId;
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("type")
        @Expose
        private String type;
        @SerializedName("number_of_question")
        @Expose
        private Integer numberOfQuestion;
        /**
         * time is read straight from the JSON number into Long; a fractional value such as 1.5 in
         * the reply makes Gson fail with a parse exception.
         */
        @SerializedName("time")
        @Expose
        private Long time;
        @SerializedName("image")
        @Expose
        private String image;
        /**
         * testCompleted and pausedTest are Boolean objects with three states (true, false, or null
         * when the key is absent); a bare if on a null value throws NullPointerException.
         */
        @SerializedName("test_completed")
        @Expose
        private Boolean testCompleted;
        @SerializedName("paused_test")
        @Expose
        private Boolean pausedTest;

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

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public Integer getNumberOfQuestion() {
            return numberOfQuestion;
        }

        public void setNumberOfQuestion(Integer numberOfQuestion) {
            this.numberOfQuestion = numberOfQuestion;
        }

        public Long getTime() {
            return time;
        }

        public void setTime(Long time) {
            this.time = time;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public Boolean getTestCompleted() {
            return testCompleted;
        }

        public void setTestCompleted(Boolean testCompleted) {
            this.testCompleted = testCompleted;
        }

        public Boolean getPausedTest() {
            return pausedTest;
        }

        public void setPausedTest(Boolean pausedTest) {
            this.pausedTest = pausedTest;
        }

    }

}
