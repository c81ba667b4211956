/*
 * Holds a user profile as a tree Gson can read or write: a top-level message and phone-update
 * value, a User with identity strings and progress counters, and under User a Course and a Plan.
 * Each field maps to the snake_case JSON key in its @SerializedName, and every field carries
 * @Expose, so a Gson set to drop unexposed fields still keeps all of them. The nested classes are
 * static, so Gson can build them without an enclosing instance. Callers reach course or plan data
 * through getUser() and then getCourse() or getPlan(), and any step may return null.
 */
package com.zaldator.model_resposne;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Profile of a user with a course. Built by hand from the user replies and kept in the
 * preferences as Gson JSON (Preferences.setProfileObject); the server never sends it as is.
 */
public class ProfileResponse {

    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Boxed Integer, so a missing "phone_number_update" key yields null rather than 0; compare
     * with equals or null-check before unboxing.
     */
    @SerializedName("phone_number_update")
    @Expose
    private Integer phoneNumberUpdate;
    /**
     * Null when the JSON lacks a "user" object, so every User-level read must be guarded by a null
     * check on this field first.
     */
    @SerializedName("user")
    @Expose
    private User user;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Integer getPhoneNumberUpdate() {
        return phoneNumberUpdate;
    }

    public void setPhoneNumberUpdate(Integer phoneNumberUpdate) {
        this.phoneNumberUpdate = phoneNumberUpdate;
    }

    /**
     * Returns the stored User itself, so setters called on the result change this profile in
     * place.
     */
    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Mixes identity strings (email, phone, username, role, education fields) with numeric
     * progress counters and two nested objects. All numeric fields are boxed Integer: a JSON
     * number must be whole and fit in 32 bits, and any absent one reads back as null.
     */
    public static class User {

        /**
         * This counter and those below are stored values only; nothing in this class updates them
         * or derives one from another.
         */
        @SerializedName("dream_completed")
        @Expose
        private Integer dreamCompleted;
        @SerializedName("email")
        @Expose
        private String email;
        @SerializedName("facebook_id")
        @Expose
        private String facebookId;
        /**
         * Whole hours only: a JSON value such as 2.5 cannot be stored in this Integer field and
         * aborts parsing of the whole profile.
         */
        @SerializedName("hours_of_videos_watched")
        @Expose
        private Integer hoursOfVideosWatched;
        /**
         * Gson also accepts a quoted number such as "12" for these Integer fields, but text such
         * as "twelve" fails the parse.
         */
        @SerializedName("mcq_attempted")
        @Expose
        private Integer mcqAttempted;
        /**
         * A whole number with no unit fixed in this class; a fractional average cannot be stored
         * here and fails the parse.
         */
        @SerializedName("mcq_avg_time")
        @Expose
        private Integer mcqAvgTime;
        /**
         * Stored independently of mcqAttempted, with no check that correct plus incorrect matches
         * it, so a caller computing a ratio such as 8 correct of 10 attempted must guard against a
         * null or zero attempted count.
         */
        @SerializedName("mcq_correct")
        @Expose
        private Integer mcqCorrect;
        @SerializedName("mcq_incorrect")
        @Expose
        private Integer mcqIncorrect;
        @SerializedName("mock_test")
        @Expose
        private Integer mockTest;
        @SerializedName("tnd")
        @Expose
        private Integer tnd;
        @SerializedName("past_exam")
        @Expose
        private Integer pastExam;
        /**
         * Kept as a String, so leading zeros and a plus sign survive; a JSON number sent here is
         * read as its text.
         */
        @SerializedName("phone_number")
        @Expose
        private String phoneNumber;
        @SerializedName("profile_image")
        @Expose
        private String profileImage;
        @SerializedName("public_id")
        @Expose
        private String publicId;
        /**
         * Whole-number value as sent; nothing here checks the range, so values outside 0 to 100
         * pass through unchanged.
         */
        @SerializedName("overall_test_percentage")
        @Expose
        private Integer overallTestPercentage;
        /**
         * username, email and role are plain strings with no format or membership checks in this
         * class.
         */
        @SerializedName("username")
        @Expose
        private String username;
        @SerializedName("role")
        @Expose
        private String role;
        @SerializedName("videos_watched")
        @Expose
        private Integer videosWatched;
        @SerializedName("test_completed")
        @Expose
        private Integer testCompleted;
        @SerializedName("q_bank_completed")
        @Expose
        private Integer qBankCompleted;
        /**
         * Free text rather than a number, unlike the progress counters around it.
         */
        @SerializedName("overall_strength")
        @Expose
        private String overallStrength;
        @SerializedName("graduate")
        @Expose
        private String graduate;
        @SerializedName("college")
        @Expose
        private String college;
        @SerializedName("state")
        @Expose
        private String state;
        /**
         * Kept as text, so any label passes through; parse it before doing arithmetic.
         */
        @SerializedName("year")
        @Expose
        private String year;
        /**
         * Gson fills this from JSON true or false, turns a quoted value through
         * Boolean.parseBoolean so "yes" gives false, fails on a number, and leaves null when
         * absent.
         */
        @SerializedName("phone_number_verified_at")
        @Expose
        private Boolean phoneNumberVerifiedAt;
        /**
         * Course and plan are separate nested JSON objects; either may be null independently of
         * the other.
         */
        @SerializedName("course")
        @Expose
        private Course course;
        @SerializedName("plan")
        @Expose
        private Plan plan;

        public Integer getDreamCompleted() {
            return dreamCompleted;
        }

        public void setDreamCompleted(Integer dreamCompleted) {
            this.dreamCompleted = dreamCompleted;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getFacebookId() {
            return facebookId;
        }

        public void setFacebookId(String facebookId) {
            this.facebookId = facebookId;
        }

        public Integer getHoursOfVideosWatched() {
            return hoursOfVideosWatched;
        }

        public void setHoursOfVideosWatched(Integer hoursOfVideosWatched) {
            this.hoursOfVideosWatched = hoursOfVideosWatched;
        }

        public Integer getMcqAttempted() {
            return mcqAttempted;
        }

        public void setMcqAttempted(Integer mcqAttempted) {
            this.mcqAttempted = mcqAttempted;
        }

        public Integer getMcqAvgTime() {
            return mcqAvgTime;
        }

        public void setMcqAvgTime(Integer mcqAvgTime) {
            this.mcqAvgTime = mcqAvgTime;
        }

        public Integer getMcqCorrect() {
            return mcqCorrect;
        }

        public void setMcqCorrect(Integer mcqCorrect) {
            this.mcqCorrect = mcqCorrect;
        }

        public Integer getMcqIncorrect() {
            return mcqIncorrect;
        }

        public void setMcqIncorrect(Integer mcqIncorrect) {
            this.mcqIncorrect = mcqIncorrect;
        }

        public Integer getMockTest() {
            return mockTest;
        }

        public void setMockTest(Integer mockTest) {
            this.mockTest = mockTest;
        }

        public Integer getTnd() {
            return tnd;
        }

        public void setTnd(Integer tnd) {
            this.tnd = tnd;
        }

        public Integer getPastExam() {
            return pastExam;
        }

        public void setPastExam(Integer pastExam) {
            this.pastExam = pastExam;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public String getProfileImage() {
            return profileImage;
        }

        public void setProfileImage(String profileImage) {
            this.profileImage = profileImage;
        }

        public String getPublicId() {
            return publicId;
        }

        public void setPublicId(String publicId) {
            this.publicId = publicId;
        }

        public Integer getOverallTestPercentage() {
            return overallTestPercentage;
        }

        public void setOverallTestPercentage(Integer overallTestPercentage) {
            this.overallTestPercentage = overallTestPercentage;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public Integer getVideosWatched() {
            return videosWatched;
        }

        public void setVideosWatched(Integer videosWatched) {
            this.videosWatched = videosWatched;
        }

        public Integer getTestCompleted() {
            return testCompleted;
        }

        public void setTestCompleted(Integer testCompleted) {
            this.testCompleted = testCompleted;
        }

        public Integer getQBankCompleted() {
            return qBankCompleted;
        }

        public void setQBankCompleted(Integer qBankCompleted) {
            this.qBankCompleted = qBankCompleted;
        }

        public String getOverallStrength() {
            return overallStrength;
        }

        public void setOverallStrength(String overallStrength) {
            this.overallStrength = overallStrength;
        }

        public String getGraduate() {
            return graduate;
        }

        public void setGraduate(String graduate) {
            this.graduate = graduate;
        }

        public String getCollege() {
            return college;
        }

        public void setCollege(String college) {
            this.college = college;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public Boolean getPhoneNumberVerifiedAt() {
            return phoneNumberVerifiedAt;
        }

        public void setPhoneNumberVerifiedAt(Boolean phoneNumberVerifiedAt) {
            this.phoneNumberVerifiedAt = phoneNumberVerifiedAt;
        }

        public Course getCourse() {
            return course;
        }

        public void setCourse(Course course) {
            this.course = course;
        }

        /**
         * Returns null when the JSON had no "plan" object; check before reading price or duration.
         */
        public Plan getPlan() {
            return plan;
        }

        public void setPlan(Plan plan) {
            this.plan = plan;
        }

    }

    /**
     * Course entry nested under User; image holds whatever string the JSON gives, with no URL
     * check here.
     */
    public static class Course {

        @SerializedName("public_id")
        @Expose
        private String publicId;
        @SerializedName("course_name")
        @Expose
        private String courseName;
        @SerializedName("image")
        @Expose
        private String image;

        public String getPublicId() {
            return publicId;
        }

        public void setPublicId(String publicId) {
            this.publicId = publicId;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

    }

    /**
     * Same keys as PlanResponse.Datum but a separate type with a Float price, so a fractional
     * price such as 499.5 parses here; the two classes are not interchangeable, and converting one
     * to the other means copying field by field.
     */
    public static class Plan {

        @SerializedName("public_id")
        @Expose
        private String publicId;
        @SerializedName("plan_name")
        @Expose
        private String planName;
        @SerializedName("description")
        @Expose
        private String description;
        @SerializedName("duration")
        @Expose
        private String duration;
        /**
         * Stored as the nearest float, so 12345.67 is held as 12345.669921875; null when absent.
         */
        @SerializedName("price")
        @Expose
        private Float price;

        public String getPublicId() {
            return publicId;
        }

        public void setPublicId(String publicId) {
            this.publicId = publicId;
        }

        public String getPlanName() {
            return planName;
        }

        public void setPlanName(String planName) {
            this.planName = planName;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public Float getPrice() {
            return price;
        }

        public void setPrice(Float price) {
            this.price = price;
        }

    }

}
