/*
 * Holds the home screen's JSON body as plain objects that Gson fills by key. Each field's
 * @SerializedName names the JSON key it is read from and written to, and the getters and setters
 * only pass references in and out. The top level carries progress counters, one QuestionOfTheDay
 * with its Answer list, and a Blog list. The nested classes form a tree of further shapes:
 * SuggestedVideo and SuggestedMcq point to Topic, SubjectPublicId, Faculty and Mcq, and Mcq points
 * to Qna. Nothing here validates or computes, so a key absent from the JSON leaves boxed fields
 * and lists null and primitive fields at zero.
 */
package com.zaldator.model_resposne;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Root type to hand to Gson for the whole body. A nested class is filled only when Gson reaches it
 * through a field of that type, starting here from questionOfTheDay and blog.
 */
public class HomeDataResponse {

    /**
     * Boxed Integer, so a missing or JSON-null videos_watched leaves null. Unboxing it into an
     * int, as in arithmetic, then throws NullPointerException.
     */
    @Expose
    @SerializedName("videos_watched")
    private Integer videosWatched;
    /**
     * qbank_total and qbank_completed arrive as separate counts, and nothing here relates them. A
     * caller showing a ratio must divide in floating point, so 30 completed of 120 total gives 30f
     * / 120 = 0.25 where int division would give 0. It must also guard a total of zero or null
     * first.
     */
    @Expose
    @SerializedName("qbank_total")
    private Integer qbankTotal;
    @Expose
    @SerializedName("qbank_completed")
    private Integer qbankCompleted;
    /**
     * Count kept exactly as sent; null when the key is absent, like the other boxed counters.
     */
    @Expose
    @SerializedName("test_completed")
    private Integer testCompleted;
    /**
     * A single nested object, not a list. It stays null when the key is absent or null, so callers
     * check it before reaching its question or answers.
     */
    @Expose
    @SerializedName("question_of_the_day")
    private QuestionOfTheDay questionOfTheDay;
    /**
     * Primitive float, unlike the boxed counters above. An absent overall_progress leaves 0.0,
     * which cannot be told apart from a real zero. No range or scale is applied, so whatever
     * number the server sends is passed through.
     */
    @Expose
    @SerializedName("overall_progress")
    private float overallProgress;
    /**
     * The = null initializer only restates the Java default. When the key holds an array, Gson
     * builds a list of Blog objects, and an empty JSON array gives an empty list rather than null.
     */
    @Expose
    @SerializedName("blog")
    private List<Blog> blog = null;



    /**
     * Returns the stored reference as is, so it may be null as noted at the field.
     */
    public Integer getVideosWatched() {
        return videosWatched;
    }

    public void setVideosWatched(Integer videosWatched) {
        this.videosWatched = videosWatched;
    }

    public Integer getQbankTotal() {
        return qbankTotal;
    }

    public void setQbankTotal(Integer qbankTotal) {
        this.qbankTotal = qbankTotal;
    }

    public Integer getQbankCompleted() {
        return qbankCompleted;
    }

    public void setQbankCompleted(Integer qbankCompleted) {
        this.qbankCompleted = qbankCompleted;
    }

    public Integer getTestCompleted() {
        return testCompleted;
    }

    public void setTestCompleted(Integer testCompleted) {
        this.testCompleted = testCompleted;
    }

    public QuestionOfTheDay getQuestionOfTheDay() {
        return questionOfTheDay;
    }

    public void setQuestionOfTheDay(QuestionOfTheDay questionOfTheDay) {
        this.questionOfTheDay = questionOfTheDay;
    }

    public float getOverallProgress() {
        return overallProgress;
    }

    public void setOverallProgress(float overallProgress) {
        this.overallProgress = overallProgress;
    }

    /**
     * Returns the same list instance the field holds, not a copy. Adding to or removing from it
     * changes this response for every other holder.
     */
    public List<Blog> getBlog() {
        return blog;
    }

    /**
     * Keeps the caller's list by reference, so later changes the caller makes to that list show
     * through getBlog.
     */
    public void setBlog(List<Blog> blog) {
        this.blog = blog;
    }



    /**
     * Declared static, so it can be built on its own without an enclosing HomeDataResponse. It
     * joins one question's text and images with the user's state and the answer options in
     * answers.
     */
    public static class QuestionOfTheDay {

        /**
         * public_id identifies this entry itself, while mcq_public_id refers to an MCQ. Each
         * Answer in answers also has a field read from a key named mcq_public_id.
         */
        @Expose
        @SerializedName("public_id")
        private String publicId;
        @Expose
        @SerializedName("mcq_public_id")
        private String mcqPublicId;
        @Expose
        @SerializedName("question")
        private String question;
        /**
         * A plain string with no check on its form. A caller that loads it as an image must handle
         * null when the key is absent.
         */
        @Expose
        @SerializedName("question_image")
        private String questionImage;
        /**
         * An Integer rather than a date type. The raw number is kept and no unit or epoch is
         * applied here. created_at below is also an Integer, whereas created_at in SuggestedVideo
         * and SuggestedMcq is a String, so the same key parses to different types depending on the
         * class.
         */
        @Expose
        @SerializedName("question_of_the_day_date")
        private Integer questionOfTheDayDate;
        @Expose
        @SerializedName("solution")
        private String solution;
        @Expose
        @SerializedName("solution_image")
        private String solutionImage;
        /**
         * The Boolean wrapper has three states: true, false, and null when absent. Writing if
         * (getQuestionsComplete()) unboxes and throws NullPointerException on null, while
         * Boolean.TRUE.equals(getQuestionsComplete()) treats null as false.
         */
        @Expose
        @SerializedName("questions_complete")
        private Boolean questionsComplete;
        /**
         * Stored as a String and not linked to any Answer object here. Matching it against answers
         * is left to callers.
         */
        @Expose
        @SerializedName("user_answer")
        private String userAnswer;
        @Expose
        @SerializedName("created_at")
        private Integer createdAt;
        /**
         * Options for this question, parsed as the static Answer type below, in the order of the
         * JSON array.
         */
        @Expose
        @SerializedName("answers")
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

        /**
         * Returns the raw Integer; turning it into a date, and handling null, are up to the
         * caller.
         */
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

        /**
         * Returns the wrapper, not a primitive, so the null case at the field carries through to
         * callers.
         */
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

        public Integer getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(Integer createdAt) {
            this.createdAt = createdAt;
        }

    }

    /**
     * One option of the question of the day, static like QuestionOfTheDay. It has the same five
     * keys as Qna, and Answer_ adds a solution key.
     */
    public static class Answer {

        @Expose
        @SerializedName("public_id")
        private String publicId;
        @Expose
        @SerializedName("mcq_public_id")
        private String mcqPublicId;
        @Expose
        @SerializedName("mcq_question_public_id")
        private String mcqQuestionPublicId;
        @Expose
        @SerializedName("answer")
        private String answer;
        /**
         * Read into a String, not a Boolean. Gson's String handling stores a JSON true or false as
         * its text and a JSON number as its digits. Callers therefore compare text rather than
         * test truth.
         */
        @Expose
        @SerializedName("is_correct_answer")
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

    /**
     * A non-static inner class, so by the language each instance is bound to an enclosing
     * HomeDataResponse. Java code outside the class must create one as response.new Blog(). Its
     * two strings come from the image and url keys.
     */
    public class Blog {

        @Expose
        @SerializedName("image")
        private String image;
        /**
         * Kept as an unparsed string. Opening it or checking its form happens in whatever code
         * uses it.
         */
        @Expose
        @SerializedName("url")
        private String url;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

    }
    /**
     * The element type of SuggestedVideo.faculty. Each entry carries its own ids, name and image,
     * and subject_public_id ties it to a subject by a bare id string only.
     */
    public class Faculty {

        @Expose
        @SerializedName("public_id")
        private String publicId;
        @Expose
        @SerializedName("subject_public_id")
        private String subjectPublicId;
        @Expose
        @SerializedName("name")
        private String name;
        @Expose
        @SerializedName("image")
        private String image;

        public String getSubjectPublicId() {
            return subjectPublicId;
        }

        public void setSubjectPublicId(String subjectPublicId) {
            this.subjectPublicId = subjectPublicId;
        }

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

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

    }

    /**
     * The element type for the topic lists in both SuggestedVideo and SuggestedMcq, so changing
     * its keys changes how both parse. Here subject_public_id is a single string, not a
     * SubjectPublicId object.
     */
    public class Topic {

        @Expose
        @SerializedName("public_id")
        private String publicId;
        @Expose
        @SerializedName("subject_public_id")
        private String subjectPublicId;
        @Expose
        @SerializedName("title")
        private String title;

        public String getPublicId() {
            return publicId;
        }

        public void setPublicId(String publicId) {
            this.publicId = publicId;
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

    }
    /**
     * One video entry. Its nested lists topic, subject_public_id and faculty reuse the Topic,
     * SubjectPublicId and Faculty shapes from this class, so changing one of those shapes affects
     * every class that lists it.
     */
    public class SuggestedVideo {

        @Expose
        @SerializedName("public_id")
        private String publicId;
        @Expose
        @SerializedName("name")
        private String name;
        /**
         * Primitive long, so an absent key gives 0, and no unit is applied here. A fractional JSON
         * number such as 12.5 cannot be read into a long and fails the whole parse with
         * JsonSyntaxException.
         */
        @Expose
        @SerializedName("duration")
        private long duration;
        /**
         * Primitive float, 0.0 when absent, so a missing rating and a rating of zero look the
         * same.
         */
        @Expose
        @SerializedName("rating")
        private float rating;
        @Expose
        @SerializedName("suggestion")
        private String suggestion;
        /**
         * premium, save and downlod are Strings, not Booleans, so their meaning rests on the text
         * the server sends. Gson stores a JSON true under any of them as the text true.
         */
        @Expose
        @SerializedName("premium")
        private String premium;
        @Expose
        @SerializedName("type")
        private String type;
        /**
         * Typed Object, so Gson picks the Java type from the JSON value. A string gives String, a
         * number gives Double, true or false gives Boolean, an object gives a map and an array
         * gives a list. Callers must check with instanceof before casting. In SuggestedMcq the
         * same key is read as a plain String.
         */
        @Expose
        @SerializedName("repid_revision")
        private Object repidRevision;
        @Expose
        @SerializedName("bookmark")
        private Boolean bookmark;
        @Expose
        @SerializedName("video_watched")
        private Boolean videoWatched;
        /**
         * The JSON key video_completed maps to the field videoComplete. Renaming the field is
         * harmless, but changing the annotation changes which key is read. Like bookmark and
         * videoWatched above, it is null when the key is absent.
         */
        @Expose
        @SerializedName("video_completed")
        private Boolean videoComplete;
        @Expose
        @SerializedName("save")
        private String save;
        @Expose
        @SerializedName("video_url")
        private String videoUrl;
        /**
         * The key and field are both spelled downlod. The annotation must match the server's key
         * character for character, or the field stays null.
         */
        @Expose
        @SerializedName("downlod")
        private String downlod;
        @Expose
        @SerializedName("topic")
        private List<Topic> topic = null;
        @Expose
        @SerializedName("created_at")
        private String createdAt;
        /**
         * Here subject_public_id is an array of SubjectPublicId objects, each with its own
         * public_id, course_public_id and name. In Topic and Faculty the same key is a single
         * string.
         */
        @Expose
        @SerializedName("subject_public_id")
        private List<SubjectPublicId> subjectPublicId = null;
        @Expose
        @SerializedName("faculty")
        private List<Faculty> faculty = null;

        public String getDownlod() {
            return downlod;
        }

        public void setDownlod(String downlod) {
            this.downlod = downlod;
        }

        /**
         * Returns the raw Object; see the field for which Java type each JSON form produces.
         */
        public Object getRepidRevision() {
            return repidRevision;
        }

        public void setRepidRevision(Object repidRevision) {
            this.repidRevision = repidRevision;
        }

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

        public Boolean getBookmark() {
            return bookmark;
        }

        public void setBookmark(Boolean bookmark) {
            this.bookmark = bookmark;
        }

        public Boolean getVideoWatched() {
            return videoWatched;
        }

        public void setVideoWatched(Boolean videoWatched) {
            this.videoWatched = videoWatched;
        }

        public Boolean getVideoComplete() {
            return videoComplete;
        }

        public void setVideoComplete(Boolean videoComplete) {
            this.videoComplete = videoComplete;
        }

        public String getSave() {
            return save;
        }

        public void setSave(String save) {
            this.save = save;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        /**
         * Returns the list itself, so edits through it change this object's topic list.
         */
        public List<Topic> getTopic() {
            return topic;
        }

        public void setTopic(List<Topic> topic) {
            this.topic = topic;
        }

        public List<SubjectPublicId> getSubjectPublicId() {
            return subjectPublicId;
        }

        public void setSubjectPublicId(List<SubjectPublicId> subjectPublicId) {
            this.subjectPublicId = subjectPublicId;
        }

        public List<Faculty> getFaculty() {
            return faculty;
        }

        public void setFaculty(List<Faculty> faculty) {
            this.faculty = faculty;
        }

        public long getDuration() {
            return duration;
        }

        public void setDuration(long duration) {
            this.duration = duration;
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

        public String getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

    }

    /**
     * Sums up one MCQ set, with counts of questions and results plus the questions themselves in
     * mcq. The counts are stored as sent and never recomputed from the list. For example,
     * number_of_question 10 with 6 correct, 2 incorrect and 2 unattempted stays as given even if
     * mcq holds a different number of items.
     */
    public class SuggestedMcq {

        @Expose
        @SerializedName("public_id")
        private String publicId;
        @Expose
        @SerializedName("course_public_id")
        private String coursePublicId;
        @Expose
        @SerializedName("topic_public_id")
        private String topicPublicId;
        /**
         * An array of SubjectPublicId objects, the same shape as SuggestedVideo.subjectPublicId.
         */
        @Expose
        @SerializedName("subject_public_id")
        private List<SubjectPublicId> subjectPublicId = null;
        /**
         * List<Object>, unlike SuggestedVideo.faculty. Each element stays whatever Gson makes of
         * the raw JSON, a map for a JSON object, so it is not a Faculty and a cast to Faculty
         * throws ClassCastException.
         */
        @Expose
        @SerializedName("faculty")
        private List<Object> faculty = null;
        @Expose
        @SerializedName("name")
        private String name;
        @Expose
        @SerializedName("type")
        private String type;
        @Expose
        @SerializedName("topic")
        private List<Topic> topic = null;
        @Expose
        @SerializedName("rating")
        private float rating;
        @Expose
        @SerializedName("suggestion")
        private String suggestion;
        @Expose
        @SerializedName("premium")
        private String premium;
        /**
         * A plain String here. A JSON object or array under this key fails the parse with
         * JsonSyntaxException, whereas SuggestedVideo accepts any form through its Object field.
         */
        @Expose
        @SerializedName("repid_revision")
        private String repidRevision;
        @Expose
        @SerializedName("date")
        private String date;
        /**
         * Boxed counts, each null when its key is absent, so summing them needs null checks first.
         */
        @Expose
        @SerializedName("number_of_question")
        private Integer numberOfQuestion;
        /**
         * An Integer count here but a Boolean in QuestionOfTheDay; the same key name carries a
         * different type in each class.
         */
        @Expose
        @SerializedName("questions_complete")
        private Integer questionsComplete;
        @Expose
        @SerializedName("unattempted_question")
        private Integer unattemptedQuestion;
        @Expose
        @SerializedName("correct_answer")
        private Integer correctAnswer;
        @Expose
        @SerializedName("incorrect_answer")
        private Integer incorrectAnswer;
        /**
         * Three-state Boolean; null when absent, so test it with Boolean.TRUE.equals rather than
         * by unboxing.
         */
        @Expose
        @SerializedName("mcq_completed")
        private Boolean mcqCompleted;
        @Expose
        @SerializedName("created_at")
        private String createdAt;
        /**
         * The questions of this set as Mcq objects, in JSON array order; null when the key is
         * absent.
         */
        @Expose
        @SerializedName("mcq")
        private List<Mcq> mcq = null;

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

        public List<SubjectPublicId> getSubjectPublicId() {
            return subjectPublicId;
        }

        public void setSubjectPublicId(List<SubjectPublicId> subjectPublicId) {
            this.subjectPublicId = subjectPublicId;
        }

        public List<Object> getFaculty() {
            return faculty;
        }

        public void setFaculty(List<Object> faculty) {
            this.faculty = faculty;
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

        public List<Topic> getTopic() {
            return topic;
        }

        public void setTopic(List<Topic> topic) {
            this.topic = topic;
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

        public String getCreatedAt() {
            return createdAt;
        }

        public void setCreatedAt(String createdAt) {
            this.createdAt = createdAt;
        }

        /**
         * Returns the stored list directly, not a copy.
         */
        public List<Mcq> getMcq() {
            return mcq;
        }

        public void setMcq(List<Mcq> mcq) {
            this.mcq = mcq;
        }

    }

    /**
     * One question inside SuggestedMcq.mcq, with its options in qna. bookmark and pausedMCq are
     * three-state Booleans, null when absent.
     */
    public class Mcq {

        @Expose
        @SerializedName("public_id")
        private String publicId;
        @Expose
        @SerializedName("mcq_public_id")
        private String mcqPublicId;
        @Expose
        @SerializedName("question")
        private String question;
        @Expose
        @SerializedName("solution")
        private String solution;
        @Expose
        @SerializedName("solution_image")
        private String solutionImage;
        @Expose
        @SerializedName("bookmark")
        private Boolean bookmark;
        @Expose
        @SerializedName("user_answer")
        private String userAnswer;
        /**
         * The JSON key paused_mcq maps to the mixed-case field pausedMCq, and getPausedMCq and
         * setPausedMCq keep that spelling.
         */
        @Expose
        @SerializedName("paused_mcq")
        private Boolean pausedMCq;
        /**
         * The options for this question, parsed as Qna objects in array order.
         */
        @Expose
        @SerializedName("qna")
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

        public Boolean getBookmark() {
            return bookmark;
        }

        public void setBookmark(Boolean bookmark) {
            this.bookmark = bookmark;
        }

        public String getUserAnswer() {
            return userAnswer;
        }

        public void setUserAnswer(String userAnswer) {
            this.userAnswer = userAnswer;
        }

        public Boolean getPausedMCq() {
            return pausedMCq;
        }

        public void setPausedMCq(Boolean pausedMCq) {
            this.pausedMCq = pausedMCq;
        }

        public List<Qna> getQna() {
            return qna;
        }

        public void setQna(List<Qna> qna) {
            this.qna = qna;
        }

    }

    /**
     * The same five keys and String types as Answer, but a separate non-static inner class. In
     * Java the two are not interchangeable even though their JSON shapes match.
     */
    public class Qna {

        @Expose
        @SerializedName("public_id")
        private String publicId;
        @Expose
        @SerializedName("mcq_public_id")
        private String mcqPublicId;
        @Expose
        @SerializedName("mcq_question_public_id")
        private String mcqQuestionPublicId;
        @Expose
        @SerializedName("answer")
        private String answer;
        /**
         * Text, as in Answer.isCorrectAnswer, so callers compare strings rather than test truth.
         */
        @Expose
        @SerializedName("is_correct_answer")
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

    /**
     * Adds a per-option solution string to the Answer key set; all six fields are Strings.
     */
    public class Answer_ {

        @Expose
        @SerializedName("public_id")
        private String publicId;
        @Expose
        @SerializedName("mcq_public_id")
        private String mcqPublicId;
        @Expose
        @SerializedName("mcq_question_public_id")
        private String mcqQuestionPublicId;
        @Expose
        @SerializedName("answer")
        private String answer;
        @Expose
        @SerializedName("is_correct_answer")
        private String isCorrectAnswer;
        /**
         * A per-option solution held as text, separate from the solution on a question.
         */
        @Expose
        @SerializedName("solution")
        private String solution;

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

        public String getSolution() {
            return solution;
        }

        public void setSolution(String solution) {
            this.solution = solution;
        }

    }

    /**
     * Holds a subject's public_id, course_public_id and name. It is the element type of the
     * subject_public_id arrays in SuggestedVideo and SuggestedMcq.
     */
    public class SubjectPublicId {

        @Expose
        @SerializedName("public_id")
        private String publicId;
        @Expose
        @SerializedName("course_public_id")
        private String coursePublicId;
        @Expose
        @SerializedName("name")
        private String name;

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

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

    }


}
