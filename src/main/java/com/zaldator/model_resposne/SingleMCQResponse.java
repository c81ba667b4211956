/*
 * Gson binds a single MCQ-set reply. The root's mcqs object wraps a data list of Datum entries,
 * and each Datum holds the set's progress counters and a list of Mcq questions. Each Mcq in turn
 * holds a list of Qna answer options. All nested classes are static, so Gson can create them
 * without an outer instance. The code only stores values: callers go through getMcqs().getData()
 * and then down to getMcq() and getQna(), null-checking each step, since absent keys leave those
 * fields null.
 */
package com.zaldator.model_resposne;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SingleMCQResponse {

    /**
     * Null when the reply lacks the mcqs key.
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

    public static class Mcqs {

        /**
         * Despite the single-set name, data is a list, so callers must pick the entry they need.
         * The list is null if data is missing.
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
        /**
         * time, mcqCompletedDate and the three counters are boxed. Each is null when absent, and
         * auto-unboxing it into long or int then throws NullPointerException.
         */
        @SerializedName("time")
        @Expose
        private Long time;
        @SerializedName("paused_position")
        @Expose
        private Integer pausedPosition;
        /**
         * Boxed Boolean with three states: null for a missing key, otherwise true or false.
         * Boolean.TRUE.equals(getMcqCompleted()) yields false for the null case without unboxing.
         */
        @SerializedName("mcq_completed")
        @Expose
        private Boolean mcqCompleted;
        @SerializedName("mcq_completed_date")
        @Expose
        private Long mcqCompletedDate;
        @SerializedName("correct_answer")
        @Expose
        private Integer correctAnswer;
        @SerializedName("incorrect_answer")
        @Expose
        private Integer incorrectAnswer;
        @SerializedName("skip_mcq")
        @Expose
        private Integer skipMcq;
        /**
         * Unlike the boxed fields around it, userRating is a primitive float, so a missing key
         * leaves 0.0f and no null reaches callers.
         */
        @SerializedName("user_rating")
        @Expose
        private float userRating;
        /**
         * Questions of this set, in the order the array had them. The list is null when the key is
         * absent.
         */
        @SerializedName("mcq")
        @Expose
        private List<Mcq> mcq = null;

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

        public Boolean getMcqCompleted() {
            return mcqCompleted;
        }

        public void setMcqCompleted(Boolean mcqCompleted) {
            this.mcqCompleted = mcqCompleted;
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

        public Integer getSkipMcq() {
            return skipMcq;
        }

        public void setSkipMcq(Integer skipMcq) {
            this.skipMcq = skipMcq;
        }

        public float getUserRating() {
            return userRating;
        }

        public void setUserRating(float userRating) {
            this.userRating = userRating;
        }

        public List<Mcq> getMcq() {
            return mcq;
        }

        public void setMcq(List<Mcq> mcq) {
            this.mcq = mcq;
        }

    }

    /**
     * One question. publicId and mcqPublicId come from separate keys, and this class does not
     * check mcqPublicId against the enclosing Datum's publicId.
     */
    public static class Mcq {

        @SerializedName("public_id")
        @Expose
        private String publicId;
        @SerializedName("mcq_public_id")
        @Expose
        private String mcqPublicId;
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
         * userAnswer is kept as the received text, and this class does no comparison against the
         * Qna options. skip and bookmark below are boxed, so null marks an absent key.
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
        @SerializedName("qna")
        @Expose
        private List<Qna> qna = null;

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

        public List<Qna> getQna() {
            return qna;
        }

        public void setQna(List<Qna> qna) {
            this.qna = qna;
        }

    }

    /**
     * One answer option. isCorrectAnswer is a String, not a boolean, so callers must compare its
     * text; it cannot be tested directly in a condition.
     */
    public static class Qna {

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
