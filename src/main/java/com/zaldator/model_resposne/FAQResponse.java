/*
 * Gson model of a paged FAQ list shaped {"faqs": {"pagination": {...}, "data": [{"question",
 * "answer"}]}}. The root holds a Faqs wrapper that pairs Pagination with Datum rows. Each Datum
 * carries a question, an answer and a flag that only the app sets, through setExpanded. Parsing
 * fills everything else once, and nothing is derived.
 */
package com.zaldator.model_resposne;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FAQResponse {

    /**
     * Null if the reply lacks "faqs"; check it before calling getFaqs().getData().
     */
    @SerializedName("faqs")
    @Expose
    private Faqs faqs;

    public Faqs getFaqs() {
        return faqs;
    }

    public void setFaqs(Faqs faqs) {
        this.faqs = faqs;
    }

    public static class Faqs {

        @SerializedName("pagination")
        @Expose
        private Pagination pagination;
        /**
         * Datum is FAQResponse.Datum; a missing "data" key leaves this null, not an empty list.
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
         * Same five keys and boxed Integers as the other Pagination classes, but its own type,
         * FAQResponse.Faqs.Pagination; a missing counter reads as null.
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
     * expanded is local list state only (transient, never read from or written to JSON).
     */
    public static class Datum {

        /**
         * Question and answer text are stored as sent, with no trimming or markup handling.
         */
        @SerializedName("question")
        @Expose
        private String question;
        @SerializedName("answer")
        @Expose
        private String answer;
        /**
         * A primitive boolean, so every freshly parsed Datum starts with false. A new parse builds
         * new Datum objects, so an earlier true is not carried over.
         */
        private transient boolean expanded;

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        /**
         * Returns whatever setExpanded last stored, or false if it was never called.
         */
        public boolean isExpanded() {
            return expanded;
        }

        public void setExpanded(boolean expanded) {
            this.expanded = expanded;
        }

    }

}
