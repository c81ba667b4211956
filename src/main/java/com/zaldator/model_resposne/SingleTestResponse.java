/*
 * Gson mapping for a JSON response that holds one test. The outer object carries that test under
 * the key tests, the test carries its questions in a list under mcq, and each question carries its
 * options in a list under qna. Gson fills each field from the JSON key named in its
 * @SerializedName. The getters and setters only read and write those fields, with no checks or
 * conversion. All three types are non-static inner classes, so creating one with new in Java code
 * takes an enclosing instance, as in response.new Tests().
 */
package com.zaldator.model_resposne;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Root object of the response. A missing or null tests key leaves tests null, so callers must
 * check getTests() for null before they reach the questions.
 */
public class SingleTestResponse {

    @SerializedName("tests")
    @Expose
    private Tests tests;

    public Tests getTests() {
        return tests;
    }

    /**
     * Stores the caller's Tests instance itself, and getTests then returns that same object.
     */
    public void setTests(Tests tests) {
        this.tests = tests;
    }

    /**
     * One answer option, as held in Mcq.qna. No field refers back to an Mcq object, so the option
     * and its question are tied only through the ids stored as strings.
     */
    public class Qna {

        @SerializedName("answer")
        @Expose
        private String answer;
        /**
         * Kept as text rather than Boolean, so a correctness check must compare strings. Gson's
         * String adapter turns a JSON true into "true" and a number 1 into "1", so the comparison
         * has to match whichever form the JSON carries.
         */
        @SerializedName("is_correct_answer")
        @Expose
        private String isCorrectAnswer;
        @SerializedName("public_id")
        @Expose
        private String publicId;
        /**
         * Ids are Strings, so match them with equals; == only tests whether two references point
         * at the same object.
         */
        @SerializedName("test_public_id")
        @Expose
        private String testPublicId;
        @SerializedName("test_question_public_id")
        @Expose
        private String testQuestionPublicId;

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

    /**
     * One question with its flags, its stored answer, its images and its list of options.
     */
    public class Mcq {

        @SerializedName("public_id")
        @Expose
        private String publicId;
        @SerializedName("test_public_id")
        @Expose
        private String testPublicId;
        @SerializedName("question")
        @Expose
        private String question;
        /**
         * The flags are boxed Booleans, so an absent key gives null. Code such as if
         * (mcq.getBookmark()) then throws NullPointerException when it unboxes the value.
         */
        @SerializedName("bookmark")
        @Expose
        private Boolean bookmark;
        @SerializedName("solution")
        @Expose
        private String solution;
        @SerializedName("paused_test")
        @Expose
        private Boolean pausedTest;
        @SerializedName("skip_test")
        @Expose
        private Boolean skipTest;
        /**
         * Null when user_answer is absent or null in the JSON. Compare it to a Qna answer with
         * equals, after a null check.
         */
        @SerializedName("user_answer")
        @Expose
        private String userAnswer;
        /**
         * Starts null and stays null when the qna key is absent or null, so a missing option list
         * differs from an empty one. Iterate only after a null check.
         */
        @SerializedName("qna")
        @Expose
        private List<Qna> qna = null;
        @SerializedName("question_image")
        @Expose
        private String questionImage;
        @SerializedName("solution_image")
        @Expose
        private String solutionImage;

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

        public Boolean getBookmark() {
            return bookmark;
        }

        public void setBookmark(Boolean bookmark) {
            this.bookmark = bookmark;
        }

        public String getSolution() {
            return solution;
        }

        public void setSolution(String solution) {
            this.solution = solution;
        }

        public Boolean getPausedTest() {
            return pausedTest;
        }

        public void setPausedTest(Boolean pausedTest) {
            this.pausedTest = pausedTest;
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

        /**
         * Returns the held list itself, not a copy, so changes made through it show in this Mcq.
         * setQna likewise stores the caller's list by reference.
         */
        public List<Qna> getQna() {
            return qna;
        }

        public void setQna(List<Qna> qna) {
            this.qna = qna;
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
     * Header, counters and question list for one test. Counters are boxed Integers, so a missing
     * key yields null. The long and float fields instead keep 0, because Gson leaves a primitive
     * at its default when the key is absent or null.
     */
    public class Tests {

        @SerializedName("public_id")
        @Expose
        private String publicId;
        @SerializedName("course_public_id")
        @Expose
        private String coursePublicId;
        @SerializedName("subject_public_id")
        @Expose
        private String subjectPublicId;
        @SerializedName("title")
        @Expose
        private String title;
        /**
         * Primitive long: with no time key the value is 0, which looks the same as a real zero.
         */
        @SerializedName("time")
        @Expose
        private long time;
        @SerializedName("date")
        @Expose
        private String date;
        @SerializedName("type")
        @Expose
        private String type;
        @SerializedName("image")
        @Expose
        private String image;
        @SerializedName("topic_public_id")
        @Expose
        private String topicPublicId;
        /**
         * Primitive float: a JSON rating of 4.5 becomes 4.5f, while an absent or null rating
         * becomes 0.0f rather than null.
         */
        @SerializedName("rating")
        @Expose
        private float rating;
        /**
         * Typed Object, so Gson picks the Java type from the JSON value. A string gives String, a
         * number gives Double (12 arrives as 12.0), true or false gives Boolean, an object gives a
         * LinkedTreeMap and an array gives an ArrayList. Check with instanceof before casting.
         */
        @SerializedName("video_url")
        @Expose
        private Object videoUrl;
        /**
         * Text, not Boolean: a JSON true is stored as "true", so any premium check compares
         * strings.
         */
        @SerializedName("premium")
        @Expose
        private String premium;
        /**
         * Boxed Integer, so unboxing it into an int, for example as a loop bound, throws
         * NullPointerException when the key was missing.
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
        @SerializedName("correct_answer")
        @Expose
        private Integer correctAnswer;
        @SerializedName("incorrect_answer")
        @Expose
        private Integer incorrectAnswer;
        @SerializedName("test_completed")
        @Expose
        private Boolean testCompleted;
        @SerializedName("created_at")
        @Expose
        private String createdAt;
        @SerializedName("total_marks")
        @Expose
        private Integer totalMarks;
        @SerializedName("obtain_marks")
        @Expose
        private Integer obtainMarks;
        /**
         * Can be null. When used as an index into mcq, it must be checked against mcq.size(),
         * because nothing in this class bounds it.
         */
        @SerializedName("skip_position")
        @Expose
        private Integer skipPosition;

        @SerializedName("paused_position")
        @Expose
        private Integer pausedPosition;
        /**
         * Null rather than empty when the mcq key is absent, so check before calling size() or
         * iterating.
         */
        @SerializedName("mcq")
        @Expose
        private List<Mcq> mcq = null;
        /**
         * Primitive long, so an absent key reads as 0 and not null. A fractional JSON value such
         * as 1.5 makes Gson fail with JsonSyntaxException.
         */
        @SerializedName("test_completed_date")
        @Expose
        private long testCompletedDate;

        @SerializedName("user_spend_times")
        @Expose
        private long userSpendTimes;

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

        public String getSubjectPublicId() {
            return subjectPublicId;
        }

        public void setSubjectPublicId(String subjectPublicId) {
            this.subjectPublicId = subjectPublicId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getTopicPublicId() {
            return topicPublicId;
        }

        public void setTopicPublicId(String topicPublicId) {
            this.topicPublicId = topicPublicId;
        }

        public float getRating() {
            return rating;
        }

        public void setRating(float rating) {
            this.rating = rating;
        }

        public Object getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(Object videoUrl) {
            this.videoUrl = videoUrl;
        }

        public String getPremium() {
            return premium;
        }

        public void setPremium(String premium) {
            this.premium = premium;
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

        public Boolean getTestCompleted() {
            return testCompleted;
        }

        public void setTestCompleted(Boolean testCompleted) {
            this.testCompleted = testCompleted;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public Integer getTotalMarks() {
            return totalMarks;
        }

        public void setTotalMarks(Integer totalMarks) {
            this.totalMarks = totalMarks;
        }

        public Integer getSkipPosition() {
            return skipPosition;
        }

        public void setSkipPosition(Integer skipPosition) {
            this.skipPosition = skipPosition;
        }

        public Integer getPausedPosition() {
            return pausedPosition;
        }

        public void setPausedPosition(Integer pausedPosition) {
            this.pausedPosition = pausedPosition;
        }

        /**
         * Returns the stored list itself, so edits made through it change this Tests object's
         * questions. setMcq stores the caller's list without copying it.
         */
        public List<Mcq> getMcq() {
            return mcq;
        }

        public void setMcq(List<Mcq> mcq) {
            this.mcq = mcq;
        }

        public long getTestCompletedDate() {
            return testCompletedDate;
        }

        public void setTestCompletedDate(long testCompletedDate) {
            this.testCompletedDate = testCompletedDate;
        }

        /**
         * Backed by obtainMarks, which is declared beside totalMarks. The order of fields and
         * accessors has no effect on how Gson maps keys.
         */
        public Integer getObtainMarks() {
            return obtainMarks;
        }

        public void setObtainMarks(Integer obtainMarks) {
            this.obtainMarks = obtainMarks;
        }

        /**
         * Returns 0 when user_spend_times was absent, not null, since the field is a primitive
         * long.
         */
        public long getUserSpendTimes() {
            return userSpendTimes;
        }

        public void setUserSpendTimes(long userSpendTimes) {
            this.userSpendTimes = userSpendTimes;
        }
    }
}
