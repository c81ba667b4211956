/*
 * Maps a paged list of daily questions: the top object holds QuestionOfTheDays, which pairs a
 * Pagination block with a list of Datum, and each Datum is one question with its text, optional
 * images, solution, the user's stored answer and a list of Answer options. Callers walk
 * getQuestionOfTheDays(), getData(), then getAnswers(), null-checking each level, since a missing
 * key leaves the field null. Gson binds every field by the key in its @SerializedName, and the
 * nested classes are static so Gson can create them on their own.
 */
package com.zaldator.model_resposne;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuestionOfTheDayListResponse {

    /**
     * Null when the JSON lacks "question_of_the_days"; callers check it before reading pagination
     * or data.
     */
    @SerializedName("question_of_the_days")
    @Expose
    private QuestionOfTheDays questionOfTheDays;

    public QuestionOfTheDays getQuestionOfTheDays() {
        return questionOfTheDays;
    }

    public void setQuestionOfTheDays(QuestionOfTheDays questionOfTheDays) {
        this.questionOfTheDays = questionOfTheDays;
    }

    public static class QuestionOfTheDays {

        @SerializedName("pagination")
        @Expose
        private Pagination pagination;
        /**
         * One Datum per question on this page; the getter returns the stored list, so changes to
         * it alter this response.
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
         * Same keys as the Pagination in QuestionBankMcqResponse but a distinct type, nested in
         * QuestionOfTheDays rather than the outer class.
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

            /**
             * Boxed; unboxing a null current page throws NullPointerException, so check it before
             * comparing with getTotalPages().
             */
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
     * One question with its options nested inside; questionsComplete and userAnswer hold the
     * user's earlier progress exactly as sent.
     */
    public static class Datum {

        @SerializedName("public_id")
        @Expose
        private String publicId;
        /**
         * A second identifier kept beside publicId; each Answer carries an mcqPublicId of its own,
         * and no code here checks that the two agree.
         */
        @SerializedName("mcq_public_id")
        @Expose
        private String mcqPublicId;
        @SerializedName("question")
        @Expose
        private String question;
        /**
         * questionImage and solutionImage are plain strings that are null when absent; nothing
         * here tells an empty string from a missing image.
         */
        @SerializedName("question_image")
        @Expose
        private String questionImage;
        /**
         * Integer, so the JSON value must be a whole number no larger than 2147483647; a bigger or
         * fractional number fails the whole parse rather than being truncated.
         */
        @SerializedName("question_of_the_day_date")
        @Expose
        private Integer questionOfTheDayDate;
        @SerializedName("solution")
        @Expose
        private String solution;
        @SerializedName("solution_image")
        @Expose
        private String solutionImage;
        /**
         * Boxed Boolean that is null when absent, so test it with Boolean.TRUE.equals(...) rather
         * than unboxing.
         */
        @SerializedName("questions_complete")
        @Expose
        private Boolean questionsComplete;
        /**
         * Text as sent; matching it against an Answer needs a string comparison, since no link
         * between them is built here.
         */
        @SerializedName("user_answer")
        @Expose
        private String userAnswer;
        /**
         * Same Integer rule as questionOfTheDayDate: whole numbers up to 2147483647 only.
         */
        @SerializedName("created_at")
        @Expose
        private Integer createdAt;
        /**
         * Null when the key is missing and empty for an empty array; the order follows the JSON
         * array.
         */
        @SerializedName("answers")
        @Expose
        private List<Answer> answers = null;

        public String getPublicId() {
            return publicId;
        }

        public void setPublicId(String publicId) {
            this.publicId = publicId;
        }

        public String getMcqPublicId() {
            return mcqPublicId;
        }

        public void setMcqPublicId(String mcqPublicId) {
            this.mcqPublicId = mcqPublicId;
        }

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public String getQuestionImage() {
            return questionImage;
        }

        public void setQuestionImage(String questionImage) {
            this.questionImage = questionImage;
        }

        public Integer getQuestionOfTheDayDate() {
            return questionOfTheDayDate;
        }

        public void setQuestionOfTheDayDate(Integer questionOfTheDayDate) {
            this.questionOfTheDayDate = questionOfTheDayDate;
        }

        public String getSolution() {
            return solution;
        }

        public void setSolution(String solution) {
            this.solution = solution;
        }

        public String getSolutionImage() {
            return solutionImage;
        }

        public void setSolutionImage(String solutionImage) {
            this.solutionImage = solutionImage;
        }

        public Boolean getQuestionsComplete() {
            return questionsComplete;
        }

        public void setQuestionsComplete(Boolean questionsComplete) {
            this.questionsComplete = questionsComplete;
        }

        public String getUserAnswer() {
            return userAnswer;
        }

        public void setUserAnswer(String userAnswer) {
            this.userAnswer = userAnswer;
        }

        public Integer getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(Integer createdAt) {
            this.createdAt = createdAt;
        }

        public List<Answer> getAnswers() {
            return answers;
        }

        public void setAnswers(List<Answer> answers) {
            this.answers = answers;
        }

    }

    /**
     * One option of a question, carrying three identifiers, the option text and a correctness
     * marker, all as strings.
     */
    public static class Answer {

        @SerializedName("public_id")
        @Expose
        private String publicId;
        @SerializedName("mcq_public_id")
        @Expose
        private String mcqPublicId;
        @SerializedName("mcq_question_public_id")
        @Expose
        private String mcqQuestionPublicId;
        @SerializedName("answer")
        @Expose
        private String answer;
        /**
         * A String, not a Boolean: Gson turns JSON true into "true" and a number such as 1 into
         * "1", so callers compare text, for example "1".equals(getIsCorrectAnswer()), and a JSON
         * true will not match "1".
         */
        @SerializedName("is_correct_answer")
        @Expose
        private String isCorrectAnswer;

        public String getPublicId() {
            return publicId;
        }

        public void setPublicId(String publicId) {
            this.publicId = publicId;
        }

        public String getMcqPublicId() {
            return mcqPublicId;
        }

        public void setMcqPublicId(String mcqPublicId) {
            this.mcqPublicId = mcqPublicId;
        }

        public String getMcqQuestionPublicId() {
            return mcqQuestionPublicId;
        }

        public void setMcqQuestionPublicId(String mcqQuestionPublicId) {
            this.mcqQuestionPublicId = mcqQuestionPublicId;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public String getIsCorrectAnswer() {
            return isCorrectAnswer;
        }

        public void setIsCorrectAnswer(String isCorrectAnswer) {
            this.isCorrectAnswer = isCorrectAnswer;
        }

    }

}
