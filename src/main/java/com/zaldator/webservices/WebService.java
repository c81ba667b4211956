/*
 * Builds one Retrofit-backed HTTP client and exposes each server endpoint as a method that returns
 * an unexecuted Retrofit Call. The constructor assembles an OkHttp client with long timeouts and
 * two application interceptors, binds it to Retrofit with a Gson converter, and generates the
 * APIService implementation held in mApiService. Every wrapper then forwards its arguments to that
 * shared proxy. Most wrappers take the bare session token and prefix it with "Bearer ", while the
 * register, login, number-login, OTP-verify-login, forget-password and reset-password calls send
 * none. Typed Calls are decoded by Gson, ResponseBody Calls hand back the raw body, and the caller
 * must execute or enqueue each Call.
 */
package com.zaldator.webservices;

import com.zaldator.model_resposne.BookMarksResponse;
import com.zaldator.model_resposne.CourseSubjectResponse;
import com.zaldator.model_resposne.CoursesResponse;
import com.zaldator.model_resposne.DownloadVideoResponse;
import com.zaldator.model_resposne.FAQResponse;
import com.zaldator.model_resposne.FacultyListResponse;
import com.zaldator.model_resposne.FreeVideoResponse;
import com.zaldator.model_resposne.HomeDataResponse;
import com.zaldator.model_resposne.LearningBookmarksResponse;
import com.zaldator.model_resposne.MnemonicsResponse;
import com.zaldator.model_resposne.PastYearMCQResponse;
import com.zaldator.model_resposne.PlanResponse;
import com.zaldator.model_resposne.QuestionBankMcqResponse;
import com.zaldator.model_resposne.QuestionOfTheDayListResponse;
import com.zaldator.model_resposne.RevisionResposne;
import com.zaldator.model_resposne.SingleMCQQuestionResponse;
import com.zaldator.model_resposne.SingleMCQResponse;
import com.zaldator.model_resposne.SingleNoteResponse;
import com.zaldator.model_resposne.SingleQuestionBankMcqResponse;
import com.zaldator.model_resposne.SingleTDVideoResponse;
import com.zaldator.model_resposne.SingleTestQuestionResponse;
import com.zaldator.model_resposne.SingleTestResponse;
import com.zaldator.model_resposne.SingleTreasureResponse;
import com.zaldator.model_resposne.SingleVideoResponse;
import com.zaldator.model_resposne.StatisticsResponse;
import com.zaldator.model_resposne.SubjectDetailsResponse;
import com.zaldator.model_resposne.SubjectListResponse;
import com.zaldator.model_resposne.SubjectNotesDetailsResponse;
import com.zaldator.model_resposne.SubjectStrengthResponse;
import com.zaldator.model_resposne.TDVideoResponse;
import com.zaldator.model_resposne.TestBookmarkResponse;
import com.zaldator.model_resposne.TestResponse;
import com.zaldator.model_resposne.TreasureBookmarkResponse;
import com.zaldator.model_resposne.TreasureResponse;
import com.zaldator.model_resposne.VideoCommentsResponse;
import com.zaldator.model_resposne.VideoNotesResponse;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class WebService {

    /**
     * Assigned once in the constructor and never reassigned, so it is non-null for any constructed
     * instance; every wrapper below dereferences it.
     */
    private APIService mApiService;
    /**
     * Stays null until getInstance first runs; after that the same object, with its single OkHttp
     * client and proxy, is handed out on every call.
     */
    private static WebService INSTANCE;

    // The system property zaldator.baseUrl points the app at another server (e.g. the replacement in stubs/)
    private final String BASE_URL = System.getProperty("zaldator.baseUrl", "https://203.0.113.1/api/v1/");

    /**
     * Field initializers, including BASE_URL, run before this body, so the system property has
     * already been read when Retrofit receives the base URL below.
     */
    public WebService() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // Requests carry bearer tokens and passwords, so they are not logged
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        // Connect and read timeouts are five minutes each, so a stalled server can keep a call
        // pending that long before it fails with a timeout; the write timeout is left at the
        // builder default.
        OkHttpClient.Builder httpClent = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.MINUTES)
                .readTimeout(5, TimeUnit.MINUTES);
        // Application interceptors run in the order they are added, so this logger sees each
        // request before the Accept header is set; if its level were raised, logged requests would
        // not show that header.
        httpClent.interceptors().add(loggingInterceptor);
        // Ask the server for JSON responses on every request
        httpClent.interceptors().add(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // header() replaces any Accept value an endpoint declared rather than adding a
                // second one, and re-setting the same method and body leaves them unchanged, so
                // only this header differs from the incoming request.
                request = request.newBuilder()
                        .header("Accept", "application/json")
                        .method(request.method(), request.body())
                        .build();
                // Hands the rewritten request to the rest of the chain and returns the server's
                // response without altering it.
                return chain.proceed(request);
            }
        });
        // Built per WebService, so each instance gets its own connection pool and dispatcher;
        // sharing one instance through getInstance shares them too.
        OkHttpClient client = httpClent.build();

        // Retrofit rejects a base URL that does not end with a slash, so any value supplied
        // through the system property must keep the trailing slash; endpoint paths are resolved
        // relative to it. Gson decodes the typed responses, while Call<ResponseBody> results
        // bypass it through Retrofit's built-in handling.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();

        // Produces a dynamic proxy from the annotations on APIService; by default Retrofit checks
        // each endpoint declaration when that method is first invoked, not at this point.
        mApiService = retrofit.create(APIService.class);
    }

    /**
     * Lazily creates the instance on first use and returns it afterwards, so later callers reuse
     * the base URL read at that moment; changing the system property afterwards has no effect on
     * this object.
     */
    public static WebService getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new WebService();
        }
        return INSTANCE;
    }

    /**
     * Register api
     */
    public Call<ResponseBody> RegisterAPICall(String username, String email, String password, String role, String fbUserToken, String deviceToken) {
        // Sends no Authorization header, since no session token exists at registration; the six
        // strings are forwarded positionally, so swapping arguments at a call site sends the wrong
        // fields without any local error.
        return mApiService.RegisterAPI(username, email, password, role, fbUserToken, deviceToken);
    }

    /**
     * save mobile number api
     */
    public Call<ResponseBody> saveMobileNumberAPICall(String token, String mobileNumber) {
        // The caller passes the token bare and it is prefixed here; a null token becomes the
        // literal text "Bearer null" through Java string concatenation instead of failing locally.
        return mApiService.saveMobileNumber("Bearer " + token, mobileNumber);
    }

    /**
     * verify mobile number api
     */
    public Call<ResponseBody> verifyMobileNumberAPICall(String token, String otp) {
        // The OTP travels as a String, so leading zeros the user typed are kept as they are.
        return mApiService.verifyMobileNumber("Bearer " + token, otp);
    }

    /**
     * login  api
     */
    public Call<ResponseBody> LoginAPICall(String username, String password, String deviceType) {
        // Token-free like the registration call; the reply comes back as a raw body, so the caller
        // parses any token out of it itself.
        return mApiService.LoginAPI(username, password, deviceType);
    }

    /**
     * login with mobile number api
     */
    public Call<ResponseBody> LoginWithNumberAPICall(String number, String deviceType) {
        return mApiService.LoginWithNumberAPI(number, deviceType);
    }

    /**
     * verify login number api
     */
    public Call<ResponseBody> verifyLoginNumberAPICall(String number, String otp) {
        // Forwards the number together with the OTP and, like LoginWithNumberAPICall, attaches no
        // bearer token.
        return mApiService.verifyLoginNumberAPI(number, otp);
    }

    /**
     * get all courses api
     */
    public Call<CoursesResponse> getAllCoursesAPICall(String token) {
        // A Retrofit Call can be executed only once; to retry, call clone() on it or ask this
        // method for a fresh Call.
        return mApiService.getAllCourseAPI("Bearer " + token);
    }

    /**
     * select course api
     */
    public Call<ResponseBody> selectCoursesAPICall(String token, String courseId) {
        // Unlike the course list above, the result is the raw body rather than a decoded object.
        return mApiService.selectCourseAPI("Bearer " + token, courseId);
    }

    /**
     * FAQ  api
     */
    public Call<FAQResponse> getFAQ(String token, int page) {
        // page is forwarded unchanged; nothing here checks its range, so zero or negative values
        // reach the server as given.
        return mApiService.FAQAPI("Bearer " + token, page);
    }


    /**
     * get all plan api
     */
    public Call<PlanResponse> getAllPlanAPICall(String token) {
        return mApiService.getAllPlanAPI("Bearer " + token);
    }

    /**
     * select plan api
     */
    public Call<ResponseBody> selectPlanAPICall(String token, String planId) {
        return mApiService.selectPlanAPI("Bearer " + token, planId);
    }

    /**
     * get user profile api
     */
    public Call<ResponseBody> getUserProfileAPICall(String token, String userId) {
        return mApiService.getUserProfileAPI("Bearer " + token, userId);
    }

    /**
     * update user profile with image api
     */
    public Call<ResponseBody> updateUserProfileWithImageAPICall(String token, MultipartBody.Part profileImage, RequestBody username,
                                                                RequestBody email, RequestBody coursePublicId, RequestBody phoneNumber,
                                                                RequestBody method, RequestBody graduate, RequestBody state, RequestBody college,
                                                                RequestBody year, String userPublicId) {
        // The caller must already have wrapped each text field as a RequestBody and the image as a
        // MultipartBody.Part; only the token and userPublicId stay plain Strings.
        return mApiService.updateUserProfileWithImageAPI("Bearer " + token, profileImage, username, email, coursePublicId, phoneNumber, method, graduate, state, college, year, userPublicId);
    }

    /**
     * update user profile without image api
     */
    public Call<ResponseBody> updateUserProfileWithoutImageAPICall(final String token, final String profileImage, final String username, final String email,
                                                                   final String coursePublicId, final String phoneNumber, final String state, final String college,
                                                                   final String year, final String userPublicId) {
        // Fills the method slot with the fixed text PUT and the graduate slot with a constant,
        // where the image variant takes both from the caller; profileImage is a plain String here
        // rather than a multipart part.
        return mApiService.updateUserProfileAPIWithoutImage("Bearer " + token, profileImage, username, email, coursePublicId, phoneNumber, "PUT", "", state, college, year, userPublicId);
    }

    /**
     * get subjects notes api
     */
    public Call<SubjectNotesDetailsResponse> subjectNotesAPICall(String token, String subjectId, int page) {
        return mApiService.getSubjectNotesAPI("Bearer " + token, subjectId, page);
    }

    /**
     * get single notes api
     */
    public Call<SingleNoteResponse> singleNoteAPICall(String token, String noteId) {
        return mApiService.getSingleNoteAPI("Bearer " + token, noteId);
    }

    /**
     * get faculty list api
     */
    public Call<FacultyListResponse> getAllFacultyAPICall(String token, int page) {
        return mApiService.getAllFacultyAPI("Bearer " + token, page);
    }


    /**
     * add bookmark api
     */
    public Call<ResponseBody> addBookmarkAPICall(String token, String resourcePublicId, String resourceType) {
        // Sends both the resource id and its type, whereas deleteBookmarkAPICall below identifies
        // the bookmark by resourcePublicId alone.
        return mApiService.addBookmarkAPI("Bearer " + token, resourcePublicId, resourceType);
    }

    /**
     * delete bookmark api
     */
    public Call<ResponseBody> deleteBookmarkAPICall(String token, String resourcePublicId) {
        return mApiService.deleteBookmarkAPI("Bearer " + token, resourcePublicId);
    }

    /**
     * get bookmarks list api
     */
    public Call<ResponseBody> getBookmarksListAPICall(String token) {
        // Returns the raw body, unlike getBookmarks further down, which decodes into
        // BookMarksResponse.
        return mApiService.getBookmarksListAPI("Bearer " + token);
    }

    /**
     * get course subject list api
     */
    public Call<CourseSubjectResponse> getCourseSubjectListAPICall(String token, int page) {
        return mApiService.getCourseSubjectListAPI("Bearer " + token, page);
    }

    /**
     * get subject list api
     */
    public Call<SubjectListResponse> getSubjectListAPICall(String token, int page) {
        return mApiService.getSubjectListAPI("Bearer " + token, page);
    }

    /**
     * get subject details list api
     */
    public Call<SubjectDetailsResponse> getSubjectDetailsListAPICall(String token, String subjectId, int page) {
        return mApiService.getSubjectDetailsListAPI("Bearer " + token, subjectId, page);
    }

    /**
     * get home data api
     */
    public Call<HomeDataResponse> getHomeDataAPICall(String token) {
        return mApiService.getHomeListDataListAPI("Bearer " + token);
    }

    /**
     * complete MCQ api
     */
    public Call<ResponseBody> completeMCQAPICall(String token, String mcqId, long totalTime) {
        // totalTime is a long forwarded as given; this layer fixes no unit, so it carries whatever
        // the caller measured.
        return mApiService.completeMcQAPI("Bearer " + token, mcqId, totalTime);
    }

    /**
     * watch video api
     */
    public Call<ResponseBody> watchVideoAPICall(String token, String videoId, long seconds) {
        return mApiService.watchVideoAPI("Bearer " + token, videoId, seconds);
    }

    /**
     * save video api
     */
    public Call<ResponseBody> saveVideoAPICall(String token, String videoId) {
        return mApiService.saveVideoAPI("Bearer " + token, videoId);
    }

    /**
     * complete video api
     */
    public Call<ResponseBody> completeVideoAPICall(String token, String videoId) {
        return mApiService.completeVideoAPI("Bearer " + token, videoId);
    }

    /**
     * submit McQ answer api
     */
    public Call<ResponseBody> submitMCQAnswerAPICall(String token, String options) {
        // options is one pre-built String; any packing of several answers into it happens at the
        // call site.
        return mApiService.submitMCQAnswerAPI("Bearer " + token, options);
    }

    /**
     * mcq rate api
     */
    public Call<ResponseBody> mcqRatingAPICall(String token, String mcqId, float rating) {
        // The float rating is passed through without clamping, so out-of-range values reach the
        // server unchanged.
        return mApiService.mcqRatingAPI("Bearer " + token, mcqId, rating);
    }

    /**
     * MCQ pause api
     */
    public Call<ResponseBody> pauseMCQAPICall(String token, String mcqId, String mcqQuestionId, long answerTime) {
        // Argument order is mcqId, question id, then answerTime, which differs from
        // pauseTestAPICall, where the time comes first.
        return mApiService.pauseMCQAPI("Bearer " + token, mcqId, mcqQuestionId, answerTime);
    }

    /**
     * MCQ skip api
     */
    public Call<ResponseBody> skipMCQAPICall(String token, String mcqId) {
        return mApiService.skipMCQAPI("Bearer " + token, mcqId);
    }

    /**
     * logout api
     */
    public Call<ResponseBody> logout(String token) {
        // Only builds the request; the server-side session ends once the caller executes it, and
        // no locally held token is cleared here.
        return mApiService.logout("Bearer " + token);
    }

    /**
     * single MCQ api
     */
    public Call<SingleMCQResponse> getSingleMcqAPICall(String token, String mcqId) {
        return mApiService.getSingleMcqAPI("Bearer " + token, mcqId);
    }

    /**
     * single video api
     */
    public Call<SingleVideoResponse> getSingleVideoAPICall(String token, String videoId) {
        return mApiService.getSingleVideoAPI("Bearer " + token, videoId);
    }

    /**
     * Treasure All api
     */
    public Call<TreasureResponse> treasureAll(String token) {
        return mApiService.treasureAll("Bearer " + token);
    }

    /**
     * get single treasure api
     */
    public Call<SingleTreasureResponse> singleTreasureAPICall(String token, String treasureId) {
        // Returns SingleTreasureResponse, while treasureAll and treasureSubjectWise both decode
        // into the list-shaped TreasureResponse.
        return mApiService.getSingleTreasure("Bearer " + token, treasureId);
    }

    /**
     * Treasure Subject Wise api
     */
    public Call<TreasureResponse> treasureSubjectWise(String token, String id) {
        return mApiService.treasureSubjectWise("Bearer " + token, id);
    }

    /**
     * search api
     */
    public Call<ResponseBody> searchAPICall(String token, String query) {
        return mApiService.searchAPI("Bearer " + token, query);
    }

    /**
     * statistics api
     */
    public Call<StatisticsResponse> statisticsAPICall(String token) {
        return mApiService.statisticsAPI("Bearer " + token);
    }

    /**
     * contact us api
     */
    public Call<ResponseBody> contactUsAPICall(String token, String problemType, String message) {
        return mApiService.contactUSAPI("Bearer " + token, problemType, message);
    }

    /**
     * forget password api
     */
    public Call<ResponseBody> forgetPasswordAPICall(String email) {
        // Token-free, because it is used when the user cannot sign in; only the email is sent.
        return mApiService.forgetPasswordAPI(email);
    }

    /**
     * reset password api
     */
    public Call<ResponseBody> resetPasswordAPICall(String email, String newPassword, String confirmPassword, String otp) {
        // Both password fields are forwarded as given; nothing here checks that they match,
        // leaving that to the caller or the server.
        return mApiService.resetPasswordAPI(email, newPassword, confirmPassword, otp);
    }


    /**
     * OTP resend api
     */
    public Call<ResponseBody> otpResendAPICall(String token, String number) {
        // Unlike the token-free login OTP calls, resending an OTP here carries the bearer token
        // along with the number.
        return mApiService.otpResendAPI("Bearer " + token, number);
    }

    /**
     * revision api
     */
    public Call<RevisionResposne> revision(String token, int page) {
        // The response type is spelled RevisionResposne and must be used with that spelling.
        return mApiService.revision("Bearer " + token, page);
    }

    /**
     * Free Video api
     */
    public Call<FreeVideoResponse> freeVideo(String token, int page) {
        return mApiService.freeVideo("Bearer " + token, page);
    }

    /**
     * get download video api
     */
    public Call<DownloadVideoResponse> downloadVideoAPICall(String token) {
        return mApiService.downloadVideoAPI("Bearer " + token);
    }

    /**
     * video rating api
     */
    public Call<ResponseBody> videoRatingAPICall(String token, String videoId, float rating) {
        // Same shape as mcqRatingAPICall: the float rating is forwarded without range checks.
        return mApiService.videoRatingAPI("Bearer " + token, videoId, rating);
    }

    /**
     * get video notes api
     */
    public Call<VideoNotesResponse> videoNotesAPICall(String token, String videoId, int page) {
        return mApiService.getVideoNotesAPI("Bearer " + token, videoId, page);
    }

    /**
     * Test api
     */
    public Call<TestResponse> testAPICall(String token, int page) {
        return mApiService.testAPI("Bearer " + token, page);
    }

    /**
     * Single Test api
     */
    public Call<SingleTestResponse> singleTestAPICall(String token, String testId) {
        return mApiService.getSingleTestAPI("Bearer " + token, testId);
    }

    /**
     * submit test question answer api
     */
    public Call<ResponseBody> submitTestAnswerAPICall(String token, String options) {
        return mApiService.submitTestAnswerAPI("Bearer " + token, options);
    }

    /**
     * pause test question api
     */
    public Call<ResponseBody> pauseTestAPICall(String token, int time, String testPublicId, String testQuestionPublicId) {
        // time is an int here, while the MCQ and question bank pause calls take a long answerTime;
        // it is sent first, before the two ids.
        return mApiService.pauseTestAPI("Bearer " + token, time, testPublicId, testQuestionPublicId);
    }


    /**
     * test complete api
     */
    public Call<ResponseBody> testCompleteAPICall(String token, String testId, long seconds) {
        // seconds is a long, matching completeQuestionBankAPICall.
        return mApiService.testCompleteAPI("Bearer " + token, testId, seconds);
    }

    /**
     * test skip api
     */
    public Call<ResponseBody> skipTestAPICall(String token, String mcqId) {
        // The second parameter is named mcqId but is forwarded unchanged as the id for the test
        // skip endpoint.
        return mApiService.skipTestAPI("Bearer " + token, mcqId);
    }

    /**
     * get all bookmark  api
     */
    public Call<BookMarksResponse> getBookmarks(String token) {
        // Decodes all bookmarks into one BookMarksResponse; the three calls below narrow the
        // result by subjectPublicId and each use their own response type.
        return mApiService.bookmarks("Bearer " + token);
    }

    /**
     * get topic bookmarks api
     */
    public Call<LearningBookmarksResponse> topicBookmarks(String token, String subjectPublicId) {
        // subjectPublicId is forwarded unchanged; the result type is LearningBookmarksResponse.
        return mApiService.topicBookmarks("Bearer " + token, subjectPublicId);
    }

    /**
     * get test bookmarks api
     */
    public Call<TestBookmarkResponse> getTestBookmarks(String token, String subjectPublicId) {
        return mApiService.testBookmarks("Bearer " + token, subjectPublicId);
    }

    /**
     * get treasure  bookmarks api
     */
    public Call<TreasureBookmarkResponse> getTreasureBookmarks(String token, String subjectPublicId) {
        return mApiService.treasureBookmarks("Bearer " + token, subjectPublicId);
    }

    /**
     * get Mnemonics All api
     */
    public Call<MnemonicsResponse> mnemonicsAll(String token) {
        return mApiService.mnemonicsAll("Bearer " + token);
    }

    /**
     * get Mnemonics Subject Wise api
     */
    public Call<MnemonicsResponse> mnemonicsSubjectWise(String token, String id) {
        return mApiService.mnemonicsSubjectWise("Bearer " + token, id);
    }

    /**
     * get single mnemoncis api
     */
    public Call<MnemonicsResponse> singleMnemonics(String token, String mnemonicsId) {
        // Decodes into the same MnemonicsResponse type as the two list calls above, so callers
        // read a single entry from a list-shaped object.
        return mApiService.getSingleMnemonics("Bearer " + token, mnemonicsId);
    }

    /**
     * get single test question api
     */
    public Call<SingleTestQuestionResponse> getSingleTestQueAPI(String token, String testId) {
        // The argument is the test id, not a question id; the returned SingleTestQuestionResponse
        // is selected by the server from that id.
        return mApiService.singleTestQuestion("Bearer " + token, testId);
    }

    /**
     * get single mcq question api
     */
    public Call<SingleMCQQuestionResponse> getSingleMCQQueAPI(String token, String mcqId) {
        return mApiService.singleMCQQuestion("Bearer " + token, mcqId);
    }

    /**
     * TD Video api
     */
    public Call<TDVideoResponse> getTDVideo(String token, int current_page) {
        // current_page plays the same role as page in the other paged calls and is forwarded
        // unchanged.
        return mApiService.TDVideo("Bearer " + token, current_page);
    }

    /**
     * single TD Video api
     */
    public Call<SingleTDVideoResponse> getSingleTDVideoAPICall(String token, String videoId) {
        return mApiService.singleTDVideo("Bearer " + token, videoId);
    }

    /**
     * save TD video api
     */
    public Call<ResponseBody> saveTDVideoAPICall(String token, String videoId) {
        // The TD video calls below mirror the regular video calls one for one but reach separate
        // endpoints, so progress sent here is not reported through saveVideoAPICall or its
        // siblings.
        return mApiService.saveTDVideoAPI("Bearer " + token, videoId);
    }

    /**
     * complete TD video api
     */
    public Call<ResponseBody> completeTDVideoAPICall(String token, String videoId) {
        return mApiService.completeTDVideoAPI("Bearer " + token, videoId);
    }

    /**
     * watch TD video api
     */
    public Call<ResponseBody> watchTDVideoAPICall(String token, String videoId, long seconds) {
        // seconds is a long forwarded as given, the same as in watchVideoAPICall.
        return mApiService.watchTDVideoAPI("Bearer " + token, videoId, seconds);
    }

    /**
     * TD video rating api
     */
    public Call<ResponseBody> tdVideoRatingAPICall(String token, String videoId, float rating) {
        return mApiService.tdVideoRatingAPI("Bearer " + token, videoId, rating);
    }

    /**
     * Past year MCQ api
     */
    public Call<PastYearMCQResponse> pastYearMCQAPICall(String token, int page) {
        return mApiService.pastYearMCQAPI("Bearer " + token, page);
    }

    /**
     * Question Bank MCQ api
     */
    public Call<QuestionBankMcqResponse> questionBankMCQAPICall(String token, int page) {
        return mApiService.questionBankMCQAPI("Bearer " + token, page);
    }

    /**
     * get single question bank  api
     */
    public Call<SingleQuestionBankMcqResponse> getSingleQuestionBankMcqAPICall(String token, String id) {
        // The id selects one question bank; the result is decoded into
        // SingleQuestionBankMcqResponse.
        return mApiService.getSingleQuestionBankMcqAPI("Bearer " + token, id);
    }

    /**
     * complete question bank api
     */
    public Call<ResponseBody> completeQuestionBankAPICall(String token, String id, long seconds) {
        // seconds is a long, the same as in testCompleteAPICall.
        return mApiService.completeQuestionBankAPI("Bearer " + token, id, seconds);
    }

    /**
     * question bank pause api
     */
    public Call<ResponseBody> questionBankPauseMCQAPICall(String token, String questionBankId, String questionId, long answerTime) {
        // The forwarded method name starts with a capital Q, unlike the other question bank
        // methods.
        return mApiService.QuestionBankPauseMCQAPI("Bearer " + token, questionBankId, questionId, answerTime);
    }

    /**
     * question bank answer submit api
     */
    public Call<ResponseBody> submitQuestionBankAnswerAPICall(String token, String options) {
        // Like the MCQ and test submit calls, options is one pre-built String formed by the
        // caller.
        return mApiService.submitQuestionBankAnswerAPI("Bearer " + token, options);
    }

    /**
     * question bank skip api
     */
    public Call<ResponseBody> skipQuestionBankAPICall(String token, String id) {
        return mApiService.skipQuestionBankAPI("Bearer " + token, id);
    }

    /**
     * question bank rating api
     */
    public Call<ResponseBody> questionBankRatingAPICall(String token, String questionId, float rating) {
        return mApiService.questionBankRatingAPI("Bearer " + token, questionId, rating);
    }

    /**
     * setting api
     */
    public Call<ResponseBody> setting(String token, String setting, String value) {
        // A generic key and value pair; both are Strings, so callers must turn numbers or booleans
        // into text first.
        return mApiService.settings("Bearer " + token, setting, value);
    }

    /**
     * Subject Strength api
     */
    public Call<SubjectStrengthResponse> subjectStrengthAPICall(String token, int page) {
        return mApiService.getSubjectStrengthAPI("Bearer " + token, page);
    }

    /**
     * second device Logout  api
     */
    public Call<ResponseBody> secondDeviceLogoutAPICall(String token) {
        // Carries only the bearer token; any other device is picked out by the server from that
        // token.
        return mApiService.secondDeviceLogout("Bearer " + token);
    }

    /**
     * add video comment api
     */
    public Call<ResponseBody> addVideoCommentAPICall(String token, String videoId, String message) {
        return mApiService.addVideoComment("Bearer " + token, videoId, message);
    }

    /**
     * get video comment api
     */
    public Call<VideoCommentsResponse> getVideoCommentAPICall(String token, String videoId, int page) {
        // Shares VideoCommentsResponse with getTDVideoCommentAPICall, so one parser handles both
        // comment lists.
        return mApiService.getVideoComment("Bearer " + token, videoId, page);
    }

    /**
     * change password api
     */
    public Call<ResponseBody> changePasswordAPICall(String token, String oldPassword, String newPassword) {
        // Sends the old and new passwords with the bearer token; there is no confirm field here,
        // unlike resetPasswordAPICall.
        return mApiService.changePasswordAPI("Bearer " + token, oldPassword, newPassword);
    }

    /**
     * add TD video comment api
     */
    public Call<ResponseBody> addTDVideoCommentAPICall(String token, String videoId, String message) {
        return mApiService.addTDVideoComment("Bearer " + token, videoId, message);
    }

    /**
     * get TD video comment api
     */
    public Call<VideoCommentsResponse> getTDVideoCommentAPICall(String token, String videoId, int page) {
        // Paged like the regular video comments; page is forwarded unchanged.
        return mApiService.getTDVideoComment("Bearer " + token, videoId, page);
    }

    /**
     * get question of the day list api
     */
    public Call<QuestionOfTheDayListResponse> getQuestionOfTheDayListAPICall(String token, int pageCount) {
        // pageCount is forwarded unchanged as the page to fetch, in the same way as page in the
        // other paged calls.
        return mApiService.getQuestionOfTheDayList("Bearer " + token, pageCount);
    }
}
