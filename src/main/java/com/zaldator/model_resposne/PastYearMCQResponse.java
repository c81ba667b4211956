/*
 * Holds the Gson-mapped body of a paged list of MCQ sets: one top-level "mcqs" object that carries
 * a Pagination block and a list of Datum entries, one per set. Gson fills the fields by reflection
 * from the @SerializedName keys, so Java names can differ from JSON keys, and no method here
 * checks or derives any value. Callers start at getMcqs(), then read its public pagination and
 * data fields, and read each Datum through its getters. A key missing from the JSON leaves its
 * field at the Java default: null for objects and boxed types, 0.0f for the two float fields.
 */
package com.zaldator.model_resposne;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PastYearMCQResponse {

    /**
     * Root of the mapped tree. It stays null when the response has no "mcqs" key, so callers of
     * getMcqs() must check it before reading pagination or data.
     */
    @SerializedName("mcqs")
    @Expose
    private Mcqs mcqs;

    public Mcqs getMcqs() {
        return mcqs;
    }

    public void setMcqs(Mcqs mcqs) {
        this.mcqs = mcqs;
    }

    /**
     * Wrapper for the "mcqs" object. Unlike Datum, its fields are public with no accessors, so
     * callers reach them directly.
     */
    public static class Mcqs {

        @SerializedName("pagination")
        @Expose
        public Pagination pagination;
        /**
         * Set to null rather than an empty list. If "data" is absent, the list stays null, so
         * iterate only after a null check; a JSON array fills it in response order.
         */
        @SerializedName("data")
        @Expose
        public List<Datum> data = null;

        /**
         * Paging numbers copied as sent. Nothing here relates them, so total_pages is not
         * recomputed from total and per_page, and each Integer is null when its key is absent.
         */
        public static class Pagination {

            @SerializedName("current_page")
            @Expose
            public Integer currentPage;
            @SerializedName("total_pages")
            @Expose
            public Integer totalPages;
            @SerializedName("count")
            @Expose
            public Integer count;
            @SerializedName("total")
            @Expose
            public Integer total;
            @SerializedName("per_page")
            @Expose
            public Integer perPage;

        }

        /**
         * One MCQ set with the user's progress counts, stored as received. No getter checks that
         * correct, incorrect, skipped and unattempted add up to number_of_question.
         */
        public static class Datum {

            @SerializedName("public_id")
            @Expose
            private String publicId;
            @SerializedName("course_public_id")
            @Expose
            private String coursePublicId;
            @SerializedName("topic_public_id")
            @Expose
            private String topicPublicId;
            @SerializedName("name")
            @Expose
            private String name;
            @SerializedName("type")
            @Expose
            private String type;
            /**
             * A primitive float, so a missing key leaves 0.0f and callers cannot tell an unrated
             * set from a rating of 0.
             */
            @SerializedName("rating")
            @Expose
            private float rating;
            @SerializedName("suggestion")
            @Expose
            private String suggestion;
            /**
             * Held as text rather than a Boolean, so callers must compare string values; nothing
             * here fixes which values occur.
             */
            @SerializedName("premium")
            @Expose
            private String premium;
            @SerializedName("repid_revision")
            @Expose
            private String repidRevision;
            /**
             * Kept as a raw string with no date parsing; the same holds for created_at.
             */
            @SerializedName("date")
            @Expose
            private String date;
            /**
             * The counts from here on are boxed Integers and are null when absent. Auto-unboxing
             * one in arithmetic, as in getCorrectAnswer() + 1, then throws NullPointerException.
             */
            @SerializedName("number_of_question")
            @Expose
            private Integer numberOfQuestion;
            @SerializedName("questions_complete")
            @Expose
            private Integer questionsComplete;
            @SerializedName("unattempted_question")
            @Expose
            private Integer unattemptedQuestion;
            @SerializedName("skip_mcq")
            @Expose
            private Integer skipMcq;
            @SerializedName("correct_answer")
            @Expose
            private Integer correctAnswer;
            @SerializedName("incorrect_answer")
            @Expose
            private Integer incorrectAnswer;
            /**
             * A boxed Boolean that is null when absent, so if (getMcqCompleted()) can throw;
             * Boolean.TRUE.equals(getMcqCompleted()) avoids that.
             */
            @SerializedName("mcq_completed")
            @Expose
            private Boolean mcqCompleted;
            /**
             * Mapped as an Integer, unlike the string date and created_at fields. The JSON value
             * must therefore be a whole number that fits in an int, or Gson fails the whole parse.
             */
            @SerializedName("mcq_completed_date")
            @Expose
            private Integer mcqCompletedDate;
            @SerializedName("time")
            @Expose
            private Integer time;
            /**
             * Also a primitive float, so an absent user_rating reads as 0.0f, just like rating.
             */
            @SerializedName("user_rating")
            @Expose
            private float userRating;
            @SerializedName("created_at")
            @Expose
            private String createdAt;
            /**
             * Null when the key is absent, so check it before unboxing it into an int position.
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

            public String getCoursePublicId() {
                return coursePublicId;
            }

            public void setCoursePublicId(String coursePublicId) {
                this.coursePublicId = coursePublicId;
            }

            public String getTopicPublicId() {
                return topicPublicId;
            }

            public void setTopicPublicId(String topicPublicId) {
                this.topicPublicId = topicPublicId;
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

            public String getSuggestion() {
                return suggestion;
            }

            public void setSuggestion(String suggestion) {
                this.suggestion = suggestion;
            }

            public String getPremium() {
                return premium;
            }

            public void setPremium(String premium) {
                this.premium = premium;
            }

            public String getRepidRevision() {
                return repidRevision;
            }

            public void setRepidRevision(String repidRevision) {
                this.repidRevision = repidRevision;
            }

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public Integer getNumberOfQuestion() {
                return numberOfQuestion;
            }

            public void setNumberOfQuestion(Integer numberOfQuestion) {
                this.numberOfQuestion = numberOfQuestion;
            }

            public Integer getQuestionsComplete() {
                return questionsComplete;
            }

            public void setQuestionsComplete(Integer questionsComplete) {
                this.questionsComplete = questionsComplete;
            }

            public Integer getUnattemptedQuestion() {
                return unattemptedQuestion;
            }

            public void setUnattemptedQuestion(Integer unattemptedQuestion) {
                this.unattemptedQuestion = unattemptedQuestion;
            }

            public Integer getSkipMcq() {
                return skipMcq;
            }

            public void setSkipMcq(Integer skipMcq) {
                this.skipMcq = skipMcq;
            }

            public Integer getCorrectAnswer() {
                return correctAnswer;
            }

            public void setCorrectAnswer(Integer correctAnswer) {
                this.correctAnswer = correctAnswer;
            }

            public Integer getIncorrectAnswer() {
                return incorrectAnswer;
            }

            public void setIncorrectAnswer(Integer incorrectAnswer) {
                this.incorrectAnswer = incorrectAnswer;
            }

            public Boolean getMcqCompleted() {
                return mcqCompleted;
            }

            public void setMcqCompleted(Boolean mcqCompleted) {
                this.mcqCompleted = mcqCompleted;
            }

            public Integer getTime() {
                return time;
            }

            public void setTime(Integer time) {
                this.time = time;
            }

            public float getUserRating() {
                return userRating;
            }

            public void setUserRating(float userRating) {
                this.userRating = userRating;
            }

            public String getCreatedAt() {
                return createdAt;
            }

            public void setCreatedAt(String createdAt) {
                this.createdAt = createdAt;
            }

            public Integer getPausedPosition() {
                return pausedPosition;
            }

            public void setPausedPosition(Integer pausedPosition) {
                this.pausedPosition = pausedPosition;
            }


            public Integer getMcqCompletedDate() {
                return mcqCompletedDate;
            }

            public void setMcqCompletedDate(Integer mcqCompletedDate) {
                this.mcqCompletedDate = mcqCompletedDate;
            }

        }

    }

}
