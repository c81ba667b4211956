/*
 * Maps the body of a single test-question response in the same shape as the MCQ variant: the
 * top-level "test-question-answer" object becomes a TestQuestionAnswer with question and solution
 * text, image references, the user's saved state and a list of Answer choices. Gson fills every
 * field from the @SerializedName keys, and nothing here validates or derives values. The keys
 * differ from the MCQ form (test_public_id, pause_test, skip_test), so the two classes cannot
 * parse each other's JSON.
 */
package com.zaldator.model_resposne;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SingleTestQuestionResponse {

    /**
     * A hyphenated key that no Java identifier can match, so the annotation alone binds it. The
     * field is null when the response lacks the key.
     */
    @SerializedName("test-question-answer")
    @Expose
    private TestQuestionAnswer testQuestionAnswer;

    public TestQuestionAnswer getTestQuestionAnswer() {
        return testQuestionAnswer;
    }

    public void setTestQuestionAnswer(TestQuestionAnswer testQuestionAnswer) {
        this.testQuestionAnswer = testQuestionAnswer;
    }

    public class TestQuestionAnswer {

        @SerializedName("public_id")
        @Expose
        private String publicId;
        @SerializedName("test_public_id")
        @Expose
        private String testPublicId;
        @SerializedName("question")
        @Expose
        private String question;
        @SerializedName("solution")
        @Expose
        private String solution;
        /**
         * question_image and solution_image are plain strings, kept apart from the text. Each
         * stays null when omitted, so callers check them before loading anything.
         */
        @SerializedName("question_image")
        @Expose
        private String questionImage;
        @SerializedName("solution_image")
        @Expose
        private String solutionImage;
        /**
         * bookmark, pause_test and skip_test are boxed Booleans and are null when absent. Unboxing
         * one in a condition then throws NullPointerException, so compare with Boolean.TRUE
         * instead.
         */
        @SerializedName("bookmark")
        @Expose
        private Boolean bookmark;
        @SerializedName("pause_test")
        @Expose
        private Boolean pauseTest;
        @SerializedName("skip_test")
        @Expose
        private Boolean skipTest;
        /**
         * Stored as sent. No code here ties it to an entry in answers; any matching against an
         * Answer's id or text happens in the callers.
         */
        @SerializedName("user_answer")
        @Expose
        private String userAnswer;
        @SerializedName("created_at")
        @Expose
        private String createdAt;
        /**
         * Null until Gson sees an "answers" array, which it fills in response order. Check it
         * before looping.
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

        public String getTestPublicId() {
            return testPublicId;
        }

        public void setTestPublicId(String testPublicId) {
            this.testPublicId = testPublicId;
        }

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public String getSolution() {
            return solution;
        }

        public void setSolution(String solution) {
            this.solution = solution;
        }

        public Boolean getBookmark() {
            return bookmark;
        }

        public void setBookmark(Boolean bookmark) {
            this.bookmark = bookmark;
        }

        public Boolean getPauseTest() {
            return pauseTest;
        }

        public void setPauseTest(Boolean pauseTest) {
            this.pauseTest = pauseTest;
        }

        public Boolean getSkipTest() {
            return skipTest;
        }

        public void setSkipTest(Boolean skipTest) {
            this.skipTest = skipTest;
        }

        public String getUserAnswer() {
            return userAnswer;
        }

        public void setUserAnswer(String userAnswer) {
            this.userAnswer = userAnswer;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public List<Answer> getAnswers() {
            return answers;
        }

        public void setAnswers(List<Answer> answers) {
            this.answers = answers;
        }

        public String getQuestionImage() {
            return questionImage;
        }

        public void setQuestionImage(String questionImage) {
            this.questionImage = questionImage;
        }

        public String getSolutionImage() {
            return solutionImage;
        }

        public void setSolutionImage(String solutionImage) {
            this.solutionImage = solutionImage;
        }

    }


    /**
     * One answer choice, carrying its own public_id, the test and test-question id strings sent
     * with it, the choice text and its correctness flag.
     */
    public class Answer {

        @SerializedName("public_id")
        @Expose
        private String publicId;
        @SerializedName("test_public_id")
        @Expose
        private String testPublicId;
        @SerializedName("test_question_public_id")
        @Expose
        private String testQuestionPublicId;
        @SerializedName("answer")
        @Expose
        private String answer;
        /**
         * Kept as text rather than a Boolean, so callers must compare strings. A JSON boolean here
         * arrives as "true" or "false" through Gson's string reading.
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

        public String getTestPublicId() {
            return testPublicId;
        }

        public void setTestPublicId(String testPublicId) {
            this.testPublicId = testPublicId;
        }

        public String getTestQuestionPublicId() {
            return testQuestionPublicId;
        }

        public void setTestQuestionPublicId(String testQuestionPublicId) {
            this.testQuestionPublicId = testQuestionPublicId;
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
