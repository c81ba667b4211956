/*
 * Gson model of a signed-in user's data shaped {"token", "user": {...}}, where User carries
 * profile details, progress counters, a Plan and a FacultySubject. Because the object is stored as
 * Gson JSON and read back, each @SerializedName value is also the key in that stored copy.
 * Changing one makes previously saved data come back with that field null, or false for the
 * boolean. Every class only holds values; nothing is computed, validated or cross-checked between
 * counters.
 */
package com.zaldator.model_resposne;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Login data of a user without a course. Built by hand from the login reply and kept in the
 * preferences as Gson JSON (Preferences.setLoginObject); the server never sends it as is.
 */
public class LoginResponse {

    /**
     * Kept as an opaque String; null when the key is absent.
     */
    @SerializedName("token")
    @Expose
    private String token;
    /**
     * Null when there is no user object, so getUser().getX() needs a check first.
     */
    @SerializedName("user")
    @Expose
    private User user;

    public String getToken() {
        return token;
    }

    /**
     * Replaces the token in this object only; any stored copy changes only when the object is
     * serialized again.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public static class User {

        /**
         * course is a plain String, not a nested object; null when absent.
         */
        @SerializedName("course")
        @Expose
        private String course;
        /**
         * From here on, the progress counters are boxed Integers: each is null when its key is
         * missing, and unboxing that null into an int throws NullPointerException. Their ranges
         * are not checked here; for example, mcqCorrect plus mcqIncorrect is never compared with
         * mcqAttempted.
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
        @SerializedName("hours_of_videos_watched")
        @Expose
        private Integer hoursOfVideosWatched;
        @SerializedName("mcq_attempted")
        @Expose
        private Integer mcqAttempted;
        /**
         * mcqAvgTime is a boxed Integer whose unit is not fixed by this class.
         */
        @SerializedName("mcq_avg_time")
        @Expose
        private Integer mcqAvgTime;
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
         * Contact fields are Strings stored without format checks; phone_number stays a String, so
         * leading zeros or a plus sign survive.
         */
        @SerializedName("phone_number")
        @Expose
        private String phoneNumber;
        /**
         * Kept as the exact string sent; nothing here resolves or loads it.
         */
        @SerializedName("profile_image")
        @Expose
        private String profileImage;
        /**
         * The user's public_id, distinct from the public_id fields of Plan and FacultySubject,
         * which identify those objects.
         */
        @SerializedName("public_id")
        @Expose
        private String publicId;
        /**
         * Boxed Integer; nothing here bounds it to 0..100 or derives it from the test counters.
         */
        @SerializedName("overall_test_percentage")
        @Expose
        private Integer overallTestPercentage;
        @SerializedName("username")
        @Expose
        private String username;
        /**
         * role is a free String; any branching on it is an exact string comparison made by
         * callers.
         */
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
         * overallStrength is a String, not a number, so it cannot be summed or compared
         * numerically without parsing.
         */
        @SerializedName("overall_strength")
        @Expose
        private String overallStrength;
        /**
         * Academic details are four independent Strings, year included, so a year arrives as text
         * and is never parsed here.
         */
        @SerializedName("graduate")
        @Expose
        private String graduate;
        @SerializedName("college")
        @Expose
        private String college;
        @SerializedName("state")
        @Expose
        private String state;
        @SerializedName("year")
        @Expose
        private String year;
        /**
         * The only primitive in User: a missing or null key reads as false, so absent and
         * unverified look the same.
         */
        @SerializedName("phone_number_verified_at")
        @Expose
        private boolean phoneNumberVerifiedAt;
        /**
         * Null when the user has no plan object; check it before reading any Plan field.
         */
        @SerializedName("plan")
        @Expose
        private Plan plan;
        /**
         * Uses the FacultySubject class below, which adds course_public_id and differs from
         * FacultyListResponse.FacultySubject.
         */
        @SerializedName("faculty_subject")
        @Expose
        private FacultySubject facultySubject;

        public String getCourse() {
            return course;
        }

        public void setCourse(String course) {
            this.course = course;
        }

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

        /**
         * Gson fills qBankCompleted from q_bank_completed directly, not through this method, so
         * renaming the method does not affect parsing.
         */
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

        public boolean isPhoneNumberVerifiedAt() {
            return phoneNumberVerifiedAt;
        }

        public void setPhoneNumberVerifiedAt(boolean phoneNumberVerifiedAt) {
            this.phoneNumberVerifiedAt = phoneNumberVerifiedAt;
        }

        public Plan getPlan() {
            return plan;
        }

        /**
         * Replaces the whole Plan reference; null is accepted and leaves getPlan returning null.
         */
        public void setPlan(Plan plan) {
            this.plan = plan;
        }

        public FacultySubject getFacultySubject() {
            return facultySubject;
        }

        public void setFacultySubject(FacultySubject facultySubject) {
            this.facultySubject = facultySubject;
        }

    }

    /**
     * The plan's own public_id identifies the plan, separate from the user's public_id.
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
        /**
         * duration is a String while price is a boxed Float; neither is parsed or converted here,
         * and a missing price reads as null.
         */
        @SerializedName("duration")
        @Expose
        private String duration;
        /**
         * A Float holds a binary fraction, so a price such as 9.99 is kept as the nearest float,
         * not exactly.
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

    /**
     * This FacultySubject adds course_public_id, which links the subject to a course by id only;
     * nothing here loads that course.
     */
    public static class FacultySubject {

        @SerializedName("public_id")
        @Expose
        private String publicId;
        @SerializedName("name")
        @Expose
        private String name;
        /**
         * Null when the key is absent, which leaves the subject with no course link.
         */
        @SerializedName("course_public_id")
        @Expose
        private String coursePublicId;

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

        public String getCoursePublicId() {
            return coursePublicId;
        }

        public void setCoursePublicId(String coursePublicId) {
            this.coursePublicId = coursePublicId;
        }

    }

}
