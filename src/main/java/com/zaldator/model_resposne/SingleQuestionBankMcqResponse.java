/*
 * Gson binds a single question-bank reply. The question_bank object wraps a data list of Datum
 * entries, and each Datum carries progress counters and a list of QuestionBankQuestion items. Each
 * question holds a list of QuestionBankAnswer options. The layout mirrors SingleMCQResponse, but
 * the completion flag, skip count and nested lists use question_bank key names, so JSON of one
 * shape does not fill the other's fields. Callers walk getQuestionBank().getData() downward and
 * null-check each level.
 */
package com.zaldator.model_resposne;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SingleQuestionBankMcqResponse {

    /**
     * Null if the reply has no question_bank key.
     */
    @SerializedName("question_bank")
    @Expose
    private QuestionBank questionBank;

    public QuestionBank getQuestionBank() {
        return questionBank;
    }

    public void setQuestionBank(QuestionBank questionBank) {
        this.questionBank = questionBank;
    }

    public static class QuestionBank {

        /**
         * A list even for a single bank. It is null when data is absent, so check it before
         * calling get(0).
         */
        @SerializedName("data")
        @Expose
        private List<Datum> data = null;

        public List<Datum> getData() {
            return data;
        }

        public void setData(List<Datum> data) {
            this.data = data;
        }

    }

    public static class Datum {

        @SerializedName("public_id")
        @Expose
        private String publicId;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("time")
        @Expose
        private Long time;
        @SerializedName("paused_position")
        @Expose
        private Integer pausedPosition;
        /**
         * The completion key is question_bank_completed, while the date key below stays
         * mcq_completed_date. Each field binds only to its exact key, so a reply using other names
         * leaves that field null.
         */
        @SerializedName("question_bank_completed")
        @Expose
        private Boolean questionBankCompleted;
        @SerializedName("mcq_completed_date")
        @Expose
        private Long mcqCompletedDate;
        @SerializedName("correct_answer")
        @Expose
        private Integer correctAnswer;
        @SerializedName("incorrect_answer")
        @Expose
        private Integer incorrectAnswer;
        /**
         * The skip count comes from skip_question_bank. Like the other counters it is a boxed
         * Integer, so unboxing a missing value throws NullPointerException.
         */
        @SerializedName("skip_question_bank")
        @Expose
        private Integer skipQuestionBank;
        /**
         * A primitive float, so it defaults to 0.0f when absent and getUserRating() never returns
         * null.
         */
        @SerializedName("user_rating")
        @Expose
        private float userRating;
        /**
         * Questions of the bank in array order, or null when the key is absent.
         */
        @SerializedName("question_bank_questions")
        @Expose
        private List<QuestionBankQuestion> questionBankQuestions = null;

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

        public Long getTime() {
            return time;
        }

        public void setTime(Long time) {
            this.time = time;
        }

        public Integer getPausedPosition() {
            return pausedPosition;
        }

        public void setPausedPosition(Integer pausedPosition) {
            this.pausedPosition = pausedPosition;
        }

        public Boolean getQuestionBankCompleted() {
            return questionBankCompleted;
        }

        public void setQuestionBankCompleted(Boolean questionBankCompleted) {
            this.questionBankCompleted = questionBankCompleted;
        }

        public Long getMcqCompletedDate() {
            return mcqCompletedDate;
        }

        public void setMcqCompletedDate(Long mcqCompletedDate) {
            this.mcqCompletedDate = mcqCompletedDate;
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

        public Integer getSkipQuestionBank() {
            return skipQuestionBank;
        }

        public void setSkipQuestionBank(Integer skipQuestionBank) {
            this.skipQuestionBank = skipQuestionBank;
        }

        public float getUserRating() {
            return userRating;
        }

        public void setUserRating(float userRating) {
            this.userRating = userRating;
        }

        public List<QuestionBankQuestion> getQuestionBankQuestions() {
            return questionBankQuestions;
        }

        public void setQuestionBankQuestions(List<QuestionBankQuestion> questionBankQuestions) {
            this.questionBankQuestions = questionBankQuestions;
        }

    }

    /**
     * One question. questionBankPublicId is bound separately from publicId, and nothing here
     * checks it against the enclosing Datum.
     */
    public static class QuestionBankQuestion {

        @SerializedName("public_id")
        @Expose
        private String publicId;
        @SerializedName("question_bank_public_id")
        @Expose
        private String questionBankPublicId;
        @SerializedName("question")
        @Expose
        private String question;
        @SerializedName("question_image")
        @Expose
        private String questionImage;
        @SerializedName("solution")
        @Expose
        private String solution;
        @SerializedName("solution_image")
        @Expose
        private String solutionImage;
        /**
         * userAnswer is stored as raw text. skip and bookmark below are boxed Boolean, so null
         * marks an absent key.
         */
        @SerializedName("user_answer")
        @Expose
        private String userAnswer;
        @SerializedName("skip")
        @Expose
        private Boolean skip;
        @SerializedName("bookmark")
        @Expose
        private Boolean bookmark;
        @SerializedName("question_bank_answers")
        @Expose
        private List<QuestionBankAnswer> questionBankAnswers = null;

        public String getPublicId() {
            return publicId;
        }

        public void setPublicId(String publicId) {
            this.publicId = publicId;
        }

        public String getQuestionBankPublicId() {
            return questionBankPublicId;
        }

        public void setQuestionBankPublicId(String questionBankPublicId) {
            this.questionBankPublicId = questionBankPublicId;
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

        public String getUserAnswer() {
            return userAnswer;
        }

        public void setUserAnswer(String userAnswer) {
            this.userAnswer = userAnswer;
        }

        public Boolean getSkip() {
            return skip;
        }

        public void setSkip(Boolean skip) {
            this.skip = skip;
        }

        public Boolean getBookmark() {
            return bookmark;
        }

        public void setBookmark(Boolean bookmark) {
            this.bookmark = bookmark;
        }

        public List<QuestionBankAnswer> getQuestionBankAnswers() {
            return questionBankAnswers;
        }

        public void setQuestionBankAnswers(List<QuestionBankAnswer> questionBankAnswers) {
            this.questionBankAnswers = questionBankAnswers;
        }

    }

    /**
     * One answer option. isCorrectAnswer arrives as a String, so callers compare its text rather
     * than testing it as a boolean.
     */
    public static class QuestionBankAnswer {

        @SerializedName("public_id")
        @Expose
        private String publicId;
        @SerializedName("answer")
        @Expose
        private String answer;
        @SerializedName("is_correct_answer")
        @Expose
        private String isCorrectAnswer;

        public String getPublicId() {
            return publicId;
        }

        public void setPublicId(String publicId) {
            this.publicId = publicId;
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
