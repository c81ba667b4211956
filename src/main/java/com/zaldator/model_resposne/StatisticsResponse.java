/*
 * Gson mapping for one flat JSON object of counts and summary values, each field filled from the
 * key in its @SerializedName. The accessors only read and write the fields. A missing key leaves
 * an Integer field null, while hoursOfVideosWatched, a primitive long, reads 0 instead.
 */
package com.zaldator.model_resposne;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Every count is a boxed Integer except hoursOfVideosWatched. Unboxing a count, as in int n =
 * stats.getMcqCorrect(), throws NullPointerException when its key was absent.
 */
public class StatisticsResponse {

    @SerializedName("videos_watched")
    @Expose
    private Integer videosWatched;
    @SerializedName("mcq_correct")
    @Expose
    private Integer mcqCorrect;
    @SerializedName("mcq_incorrect")
    @Expose
    private Integer mcqIncorrect;
    @SerializedName("mcq_avg_time")
    @Expose
    private Integer mcqAvgTime;
    /**
     * Held as a String, so a value such as "75.5" must be parsed, for example with
     * Float.parseFloat, before any arithmetic. Parsing throws on null or non-numeric text.
     */
    @SerializedName("overall_test_percentage")
    @Expose
    private String overallTestPercentage;
    @SerializedName("overall_strength")
    @Expose
    private String overallStrength;
    @SerializedName("test_completed")
    @Expose
    private Integer testCompleted;
    @SerializedName("qbank_total")
    @Expose
    private Integer qbankTotal;
    @SerializedName("qbank_completed")
    @Expose
    private Integer qbankCompleted;
    /**
     * Primitive long: an absent or null key leaves 0. A fractional JSON number such as 1.5 makes
     * Gson's long reading fail with JsonSyntaxException. The Integer fields fail the same way on
     * fractional values.
     */
    @SerializedName("hours_of_videos_watched")
    @Expose
    private long hoursOfVideosWatched;
    @SerializedName("mcq_attempted")
    @Expose
    private Integer mcqAttempted;
    @SerializedName("mock_test")
    @Expose
    private Integer mockTest;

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

    /**
     * Declared after the qbank accessors. A field's position has no effect on which key Gson maps
     * to it.
     */
    @SerializedName("tnd")
    @Expose
    private Integer tnd;
    @SerializedName("past_exam")
    @Expose
    private Integer pastExam;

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
     * Cannot return null. It returns 0 both when the value was zero and when the key was missing.
     */
    public long getHoursOfVideosWatched() {
        return hoursOfVideosWatched;
    }

    public void setHoursOfVideosWatched(long hoursOfVideosWatched) {
        this.hoursOfVideosWatched = hoursOfVideosWatched;
    }

    public Integer getMcqAttempted() {
        return mcqAttempted;
    }

    public void setMcqAttempted(Integer mcqAttempted) {
        this.mcqAttempted = mcqAttempted;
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

    public Integer getMcqAvgTime() {
        return mcqAvgTime;
    }

    public void setMcqAvgTime(Integer mcqAvgTime) {
        this.mcqAvgTime = mcqAvgTime;
    }

    public String getOverallTestPercentage() {
        return overallTestPercentage;
    }

    public void setOverallTestPercentage(String overallTestPercentage) {
        this.overallTestPercentage = overallTestPercentage;
    }

    public String getOverallStrength() {
        return overallStrength;
    }

    public void setOverallStrength(String overallStrength) {
        this.overallStrength = overallStrength;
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

}
