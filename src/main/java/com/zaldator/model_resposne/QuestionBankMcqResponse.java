/*
 * Maps a paged list of question banks grouped by subject: the top object holds QuestionBanks,
 * which pairs a Pagination block with a list of Datum, and each Datum holds one Subject plus the
 * QuestionBank_ entries under it. Reading a bank goes getQuestionBanks(), getData(), then
 * getQuestionBank() per subject, and each step can return null when its key is missing. Pagination
 * is nested inside QuestionBanks, while Datum, Subject and QuestionBank_ sit directly in the outer
 * class, which matters when naming them by qualified name.
 */
package com.zaldator.model_resposne;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuestionBankMcqResponse {

    /**
     * Null when the response has no "question_banks" object, so callers must check it before
     * reaching pagination or data.
     */
    @SerializedName("question_banks")
    @Expose
    private QuestionBanks questionBanks;

    public QuestionBanks getQuestionBanks() {
        return questionBanks;
    }

    public void setQuestionBanks(QuestionBanks questionBanks) {
        this.questionBanks = questionBanks;
    }

    public static class QuestionBanks {

        /**
         * Paging numbers are kept exactly as sent; nothing here checks that currentPage is at most
         * totalPages or that count is at most perPage.
         */
        @SerializedName("pagination")
        @Expose
        private Pagination pagination;
        /**
         * One Datum per subject on this page; the setter stores the caller's list, not a copy.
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
         * Separate from the Pagination type in QuestionOfTheDayListResponse even though the keys
         * match, so values cannot be passed between them without copying.
         */
        public static class Pagination {

            @SerializedName("current_page")
            @Expose
            private Integer currentPage;
            /**
             * All five values are boxed Integer and null when absent, so a loop comparing
             * currentPage with totalPages must null-check both before unboxing.
             */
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

        @SerializedName("subject")
        @Expose
        private Subject subject;
        /**
         * Null when the subject has no "question_bank" key, while an empty JSON array gives an
         * empty list instead.
         */
        @SerializedName("question_bank")
        @Expose
        private List<QuestionBank_> questionBank = null;

        public Subject getSubject() {
            return subject;
        }

        public void setSubject(Subject subject) {
            this.subject = subject;
        }

        public List<QuestionBank_> getQuestionBank() {
            return questionBank;
        }

        public void setQuestionBank(List<QuestionBank_> questionBank) {
            this.questionBank = questionBank;
        }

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
     * One bank's summary under a subject: rating is a Float, and the question count, completion
     * flag and paused position are boxed values that read null when absent.
     */
    public static class QuestionBank_ {

        @SerializedName("public_id")
        @Expose
        private String publicId;
        @SerializedName("name")
        @Expose
        private String name;
        /**
         * Float accepts both whole and fractional JSON numbers, for example 4 or 4.5.
         */
        @SerializedName("rating")
        @Expose
        private Float rating;
        @SerializedName("number_of_question")
        @Expose
        private Integer numberOfQuestion;
        @SerializedName("question_bank_completed")
        @Expose
        private Boolean questionBankCompleted;
        /**
         * Nothing here keeps this within numberOfQuestion, so a caller using it as an index must
         * bound it itself; position 30 in a 25-question bank passes through unchanged.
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

        public Float getRating() {
            return rating;
        }

        public void setRating(Float rating) {
            this.rating = rating;
        }

        public Integer getNumberOfQuestion() {
            return numberOfQuestion;
        }

        public void setNumberOfQuestion(Integer numberOfQuestion) {
            this.numberOfQuestion = numberOfQuestion;
        }

        public Boolean getQuestionBankCompleted() {
            return questionBankCompleted;
        }

        public void setQuestionBankCompleted(Boolean questionBankCompleted) {
            this.questionBankCompleted = questionBankCompleted;
        }

        public Integer getPausedPosition() {
            return pausedPosition;
        }

        public void setPausedPosition(Integer pausedPosition) {
            this.pausedPosition = pausedPosition;
        }

    }

}
