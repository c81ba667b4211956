/*
 * Holds the app's process-wide cache of parsed server responses and the list models built from
 * them in one Application subclass, so screens can pass data to each other by reading and writing
 * through getInstance(). onCreate fills every field with an empty list or a new response object
 * before any screen runs, so getters return non-null values unless a caller stores null through a
 * setter. Each setter keeps the exact reference it is given rather than a copy, so a caller that
 * later edits its list changes what every other reader sees. getInstance depends on onCreate
 * having stored the application in the static context first.
 */
package com.zaldator;

import android.app.Application;
import android.content.Context;

import com.zaldator.model.FreeVideoModelNew;
import com.zaldator.model.PastYearMCQModelNew;
import com.zaldator.model.QuestionBankMCQModelNew;
import com.zaldator.model.RevisionModelNew;
import com.zaldator.model.TDVideoModelNew;
import com.zaldator.model.TestModelNew;
import com.zaldator.model.TopicBookmarkNew;
import com.zaldator.model_resposne.CourseSubjectResponse;
import com.zaldator.model_resposne.FreeVideoResponse;
import com.zaldator.model_resposne.HomeDataResponse;
import com.zaldator.model_resposne.LearningBookmarksResponse;
import com.zaldator.model_resposne.PastYearMCQResponse;
import com.zaldator.model_resposne.QuestionBankMcqResponse;
import com.zaldator.model_resposne.RevisionResposne;
import com.zaldator.model_resposne.SubjectDetailsResponse;
import com.zaldator.model_resposne.TDVideoResponse;
import com.zaldator.model_resposne.TestResponse;

import java.util.ArrayList;
import java.util.List;

public class Chevalier extends Application {
    private HomeDataResponse homeDataResponse;
    private List<QuestionBankMcqResponse> questionBankMCQResponse;
    /**
     * Holds single Datum items taken from PastYearMCQResponse.Mcqs, unlike pastYearAllData below,
     * which keeps the whole enclosing responses.
     */
    private List<PastYearMCQResponse.Mcqs.Datum> pastYearMCQResponse;
    private List<PastYearMCQResponse> pastYearAllData;
    private List<FreeVideoResponse> freeVideoResponse;
    private List<CourseSubjectResponse.Datum> syllabusSubjectList;
    private List<FreeVideoModelNew> freeVideoModelNewList;
    private List<RevisionModelNew> revisionModelNewList;
    private List<SubjectDetailsResponse.Topic> subjectDetailsList;
    private List<TDVideoModelNew> tdVideoModelNewList;
    private List<RevisionResposne> revisionResponse;
    private SubjectDetailsResponse subjectDetailsResponse;
    private List<TestResponse> testResponse;
    private List<TestModelNew> testModelNewList;
    private TDVideoResponse tdVideoResponse;
    private LearningBookmarksResponse learningBookmarksResponse;
    private List<TopicBookmarkNew> topicBookmarkNewList;
    private List<PastYearMCQModelNew> pastYearMCQModelNewList;
    private List<QuestionBankMCQModelNew> questionBankMCQModelNewList;
    /**
     * Cached singleton, filled lazily from context on the first getInstance call after onCreate
     * has run.
     */
    public static Chevalier Instance;
    /**
     * Set to this application in onCreate and typed only as Context, which is why getInstance has
     * to cast it back.
     */
    public static Context context;
    /**
     * Before onCreate has stored context this returns null and leaves Instance null, so a later
     * call can still fill it; after that the same object is returned each time.
     */
    public static Chevalier getInstance() {
        if (Instance == null)
            Instance = (Chevalier) context;
        return Instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must happen before any getInstance call; the cast there succeeds because the stored
        // object is this Chevalier itself.
        context = this;
        // Each cache starts as an empty list or a fresh empty response object, so callers can
        // check sizes or iterate without null checks until a setter stores null.
        homeDataResponse = new HomeDataResponse();
        questionBankMCQResponse = new ArrayList<>();
        pastYearAllData = new ArrayList<>();
        pastYearMCQResponse = new ArrayList<>();
        freeVideoResponse = new ArrayList<>();
        revisionResponse = new ArrayList<>();
        subjectDetailsResponse = new SubjectDetailsResponse();
        tdVideoResponse = new TDVideoResponse();
        testResponse = new ArrayList<>();
        learningBookmarksResponse = new LearningBookmarksResponse();
        syllabusSubjectList = new ArrayList<>();
        freeVideoModelNewList=new ArrayList<>();
        revisionModelNewList=new ArrayList<>();
        subjectDetailsList=new ArrayList<>();
        pastYearMCQModelNewList=new ArrayList<>();
        questionBankMCQModelNewList=new ArrayList<>();
        tdVideoModelNewList=new ArrayList<>();
        testModelNewList=new ArrayList<>();
        topicBookmarkNewList=new ArrayList<>();
    }

    /**
     * Returns the shared object itself, so fields changed through it are seen by every other
     * screen that reads it.
     */
    public HomeDataResponse getHomeDataResponse() {
        return homeDataResponse;
    }

    public void setHomeDataResponse(HomeDataResponse dataResponse) {
        this.homeDataResponse = dataResponse;
    }

    public List<QuestionBankMcqResponse> getQuestionBankMCQResponse() {
        return questionBankMCQResponse;
    }

    /**
     * Stores the caller's list as is; later additions or removals by the caller show through the
     * matching getter.
     */
    public void setQuestionBankMCQResponse(List<QuestionBankMcqResponse> questionBankMCQResponse) {
        this.questionBankMCQResponse = questionBankMCQResponse;
    }
    public List<QuestionBankMCQModelNew> getQuestionBankMCQModelNewList() {
        return questionBankMCQModelNewList;
    }

    public void setQuestionBankMCQModelNewList(List<QuestionBankMCQModelNew> questionBankMCQModelNewList) {
        this.questionBankMCQModelNewList = questionBankMCQModelNewList;
    }

    public List<PastYearMCQResponse.Mcqs.Datum> getPastYearMCQResponse() {
        return pastYearMCQResponse;
    }

    public void setPastYearMCQResponse(List<PastYearMCQResponse.Mcqs.Datum> pastYearMCQResponse) {
        this.pastYearMCQResponse = pastYearMCQResponse;
    }

    public List<FreeVideoResponse> getFreeVideoResponse() {
        return freeVideoResponse;
    }

    public void setFreeVideoResponse(List<FreeVideoResponse> freeVideoResponse) {
        this.freeVideoResponse = freeVideoResponse;
    }
    /**
     * Reads freeVideoModelNewList; the getter and setter names end in NewResponse rather than
     * matching the field name.
     */
    public List<FreeVideoModelNew> getFreeVideoNewResponse() {
        return freeVideoModelNewList;
    }

    public void setFreeVideoNewResponse(List<FreeVideoModelNew> freeVideoModelNewList) {
        this.freeVideoModelNewList = freeVideoModelNewList;
    }

    public List<SubjectDetailsResponse.Topic> getSubjectDetailsListResponse() {
        return subjectDetailsList;
    }

    /**
     * Writes subjectDetailsList, the field read by getSubjectDetailsListResponse; the two method
     * names differ in their endings, so search for both when renaming.
     */
    public void setSubjectDetailsListRespons(List<SubjectDetailsResponse.Topic> subjectDetailsList) {
        this.subjectDetailsList = subjectDetailsList;
    }

    /**
     * Backed by revisionModelNewList, which is kept apart from revisionResponse, the list of raw
     * revision responses.
     */
    public List<RevisionModelNew> getRevisionVideoNewResponse() {
        return revisionModelNewList;
    }

    public void setRevisionVideoNewResponse(List<RevisionModelNew> revisionModelNewList) {
        this.revisionModelNewList = revisionModelNewList;
    }

    public List<RevisionResposne> getRevisionResponse() {
        return revisionResponse;
    }

    public void setRevisionResponse(List<RevisionResposne> revisionResponse) {
        this.revisionResponse = revisionResponse;
    }

    public SubjectDetailsResponse getSubjectDetailsResponse() {
        return subjectDetailsResponse;
    }

    /**
     * Replaces the whole response object only; subjectDetailsList is a separate field and is not
     * refreshed from it here.
     */
    public void setSubjectDetailsResponse(SubjectDetailsResponse subjectDetailsResponse) {
        this.subjectDetailsResponse = subjectDetailsResponse;
    }

    public List<TestResponse> getTestResponse() {
        return testResponse;
    }

    public void setTestResponse(List<TestResponse> testResponse) {
        this.testResponse = testResponse;
    }

    public TDVideoResponse getTdVideoResponse() {
        return tdVideoResponse;
    }

    public void setTdVideoResponse(TDVideoResponse tdVideoResponse) {
        this.tdVideoResponse = tdVideoResponse;
    }
    public List<TDVideoModelNew> getTdVideoModelNewList() {
        return tdVideoModelNewList;
    }

    public void setTdVideoModelNewList(List<TDVideoModelNew> tdVideoModelNewList) {
        this.tdVideoModelNewList = tdVideoModelNewList;
    }

    /**
     * Holds only CourseSubjectResponse.Datum items, not the full course response they came from.
     */
    public List<CourseSubjectResponse.Datum> getSyllabusSubjectList() {
        return syllabusSubjectList;
    }

    public void setSyllabusSubjectList(List<CourseSubjectResponse.Datum> syllabusSubjectList) {
        this.syllabusSubjectList = syllabusSubjectList;
    }
    public List<TestModelNew> getTestModelNewList() {
        return testModelNewList;
    }

    public void setTestModelNewList(List<TestModelNew> testModelNewList) {
        this.testModelNewList = testModelNewList;
    }


    public LearningBookmarksResponse getLearningBookmarksResponse() {
        return learningBookmarksResponse;
    }

    public void setLearningBookmarksResponse(LearningBookmarksResponse learningBookmarksResponse) {
        this.learningBookmarksResponse = learningBookmarksResponse;
    }
    public List<TopicBookmarkNew> getTopicBookmarkNewList() {
        return topicBookmarkNewList;
    }

    public void setTopicBookmarkNewList(List<TopicBookmarkNew> topicBookmarkNewList) {
        this.topicBookmarkNewList = topicBookmarkNewList;
    }

    public List<PastYearMCQResponse> getPastYearAllData() {
        return pastYearAllData;
    }

    /**
     * Leaves pastYearMCQResponse untouched, so callers that want the whole responses and their
     * single items to match must set both fields.
     */
    public void setPastYearAllData(List<PastYearMCQResponse> pastYearAllData) {
        this.pastYearAllData = pastYearAllData;
    }
}
