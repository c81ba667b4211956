/*
 * Maps the body of a single-question response: the top-level "mcq-question-answer" object becomes
 * a McqQuestionAnswer, which holds the question and solution text, image references, the user's
 * saved state and a list of Answer choices. Gson fills every field from the @SerializedName keys;
 * the classes only store and return values. Callers go from getMcqQuestionAnswer() to getAnswers()
 * and read each choice's text and correctness flag.
 */
package com.zaldator.model_resposne;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SingleMCQQuestionResponse {


    /**
     * The key contains hyphens, which a Java field name cannot, so this annotation is the only
     * link between the JSON and the field. The field is null when the key is absent.
     */
    @SerializedName("mcq-question-answer")
    @Expose
    private McqQuestionAnswer mcqQuestionAnswer;

    public McqQuestionAnswer getMcqQuestionAnswer() {
        return mcqQuestionAnswer;
    }

    public void setMcqQuestionAnswer(McqQuestionAnswer mcqQuestionAnswer) {
        this.mcqQuestionAnswer = mcqQuestionAnswer;
    }

    public class McqQuestionAnswer {

        @SerializedName("public_id")
        @Expose
        private String publicId;
        @SerializedName("mcq_public_id")
        @Expose
        private String mcqPublicId;
        @SerializedName("question")
        @Expose
        private String question;
        @SerializedName("solution")
        @Expose
        private String solution;
        /**
         * question_image and solution_image are separate string keys from the text fields. Each is
         * null when the JSON omits it, so check it before loading an image.
         */
        @SerializedName("question_image")
        @Expose
        private String questionImage;
        @SerializedName("solution_image")
        @Expose
        private String solutionImage;
        /**
         * bookmark, pause_mcq and skip_mcq are boxed Booleans and are null when absent. Test them
         * with Boolean.TRUE.equals(getBookmark()) rather than unboxing them directly.
         */
        @SerializedName("bookmark")
        @Expose
        private Boolean bookmark;
        @SerializedName("pause_mcq")
        @Expose
        private Boolean pauseMcq;
        @SerializedName("skip_mcq")
        @Expose
        private Boolean skipMcq;
        /**
         * Free text. Nothing in these classes links it to a particular Answer, so matching it
         * against an Answer's publicId or answer text is left to callers.
         */
        @SerializedName("user_answer")
        @Expose
        private String userAnswer;
        @SerializedName("created_at")
        @Expose
        private String createdAt;
        /**
         * Starts as null, not empty. A JSON array fills it in response order, while a missing key
         * leaves it null, so guard before iterating.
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

        public Boolean getPauseMcq() {
            return pauseMcq;
        }

        public void setPauseMcq(Boolean pauseMcq) {
            this.pauseMcq = pauseMcq;
        }

        public Boolean getSkipMcq() {
            return skipMcq;
        }

        public void setSkipMcq(Boolean skipMcq) {
            this.skipMcq = skipMcq;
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
     * One answer choice: its own public_id, the two parent id strings sent with it, the choice
     * text and a correctness flag.
     */
    public class Answer {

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
         * Held as a String, not a Boolean, so callers compare text. Gson's string reading turns a
         * JSON true into the text "true".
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
