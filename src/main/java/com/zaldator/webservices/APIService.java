/*
 * Declares the client's HTTP endpoints as a Retrofit interface: account login and registration,
 * course and plan selection, subject content (notes, videos, mnemonics, clinchers), three quiz
 * families (MCQs, question banks, tests), bookmarks, profile and settings. Retrofit builds the
 * implementation at runtime, resolves each relative path against its base URL and turns the
 * annotations into query strings, form bodies or multipart bodies. Every method returns an
 * unexecuted Call, which the caller runs once with execute() or enqueue(). Login, registration and
 * password-reset endpoints send no Authorization header; every other method takes the header value
 * from its caller, so the token is kept outside this interface.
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

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Methods returning ResponseBody hand back the raw, unparsed body, which the caller must read and
 * close itself. Methods returning a typed response rely on a converter registered on the Retrofit
 * instance to map the body into that class. The interface holds no state of its own.
 */
public interface APIService {

    /**
     * Email login sends email, password and device_token as a URL-encoded form body. It shares the
     * login path with LoginWithNumberAPI, so only the set of fields that arrive tells the two
     * requests apart.
     */
    @FormUrlEncoded
    @POST("login")
    Call<ResponseBody> LoginAPI(@Field("email") String email, @Field("password") String password, @Field("device_token") String device_token);

    /**
     * Phone-number login posts to the same path but sends phone_number and device_token instead of
     * email and password.
     */
    @FormUrlEncoded
    @POST("login")
    Call<ResponseBody> LoginWithNumberAPI(@Field("phone_number") String phone_number, @Field("device_token") String device_token);

    /**
     * Posts the same phone_number together with an otp to a separate path, with no Authorization
     * header.
     */
    @FormUrlEncoded
    @POST("login-otp")
    Call<ResponseBody> verifyLoginNumberAPI(@Field("phone_number") String phone_number, @Field("otp") String otp);


    /**
     * Registration posts six form fields. Retrofit leaves out any field whose value is null, so
     * passing null for fb_user_token makes that key absent from the body rather than empty.
     */
    @FormUrlEncoded
    @POST("register")
    Call<ResponseBody> RegisterAPI(@Field("username") String username, @Field("email") String email, @Field("password") String password,
                                   @Field("role") String role, @Field("fb_user_token") String fb_user_token, @Field("device_token") String device_token);

    /**
     * Carries no body, only the Authorization header. Retrofit omits a header whose value is null,
     * so a null token sends the request without the header instead of failing locally.
     */
    @POST("logout")
    Call<ResponseBody> logout(@Header("Authorization") String token);

    /**
     * The path must match the server route character for character, spelling included.
     */
    @POST("secound-device-logout")
    Call<ResponseBody> secondDeviceLogout(@Header("Authorization") String token);

    /**
     * GET course lists courses, while selectCourseAPI posts a course_public_id to the same path;
     * Retrofit keeps the two apart only by HTTP method.
     */
    @GET("course")
    Call<CoursesResponse> getAllCourseAPI(@Header("Authorization") String token);

    /**
     * GET plan lists plans; selectPlanAPI posts a plan_public_id to the same path.
     */
    @GET("plan")
    Call<PlanResponse> getAllPlanAPI(@Header("Authorization") String token);

    @FormUrlEncoded
    @POST("plan")
    Call<ResponseBody> selectPlanAPI(@Header("Authorization") String token, @Field("plan_public_id") String plan_public_id);

    @FormUrlEncoded
    @POST("course")
    Call<ResponseBody> selectCourseAPI(@Header("Authorization") String token, @Field("course_public_id") String course_public_id);

    /**
     * Fetches one course by id but parses the body into PlanResponse, the same type getPlanAPI
     * uses. The id is percent-encoded into the path, and a null id makes the request fail with
     * IllegalArgumentException instead of being sent.
     */
    @GET("course/{course_public_id}")
    Call<PlanResponse> getCourseAPI(@Header("Authorization") String token, @Path("course_public_id") String course_public_id);

    @GET("plan/{plan_public_id}")
    Call<PlanResponse> getPlanAPI(@Header("Authorization") String token, @Path("plan_public_id") String plan_public_id);

    /**
     * Takes no parameters besides the header and maps the body into HomeDataResponse.
     */
    @GET("home")
    Call<HomeDataResponse> getHomeListDataListAPI(@Header("Authorization") String token);

    /**
     * Paged endpoints like this one append the int as a query, so page 3 requests
     * course-subjects?page=3. Because page is a primitive, the parameter is always sent.
     */
    @GET("course-subjects")
    Call<CourseSubjectResponse> getCourseSubjectListAPI(@Header("Authorization") String token, @Query("page") int page);

    /**
     * The search text goes into the path, not a query, so Retrofit percent-encodes it as a path
     * segment: 'heart valve' becomes search/heart%20valve. An empty string leaves the path ending
     * at search/.
     */
    @GET("search/{search_text}")
    Call<ResponseBody> searchAPI(@Header("Authorization") String token, @Path("search_text") String search_text);

    /**
     * Paged subject list, same page handling as the course-subjects call.
     */
    @GET("subjects")
    Call<SubjectListResponse> getSubjectListAPI(@Header("Authorization") String token, @Query("page") int page);

    /**
     * Combines a path id with a page query: id abc and page 2 request subject/abc?page=2.
     */
    @GET("subject/{subject_public_id}")
    Call<SubjectDetailsResponse> getSubjectDetailsListAPI(@Header("Authorization") String token,
                                                          @Path("subject_public_id") String subject_public_id,
                                                          @Query("page") int page);

    /**
     * The path is spelled as the server expects it.
     */
    @GET("facultys")
    Call<FacultyListResponse> getAllFacultyAPI(@Header("Authorization") String token, @Query("page") int page);

    /**
     * Paged notes for one subject; getSingleNoteAPI then fetches a single note by its own id.
     */
    @GET("notes/{subject_public_id}")
    Call<SubjectNotesDetailsResponse> getSubjectNotesAPI(@Header("Authorization") String token,
                                                         @Path("subject_public_id") String subject_public_id,
                                                         @Query("page") int page);

    @GET("note/{note_public_id}")
    Call<SingleNoteResponse> getSingleNoteAPI(@Header("Authorization") String token,
                                              @Path("note_public_id") String note_public_id);

    /**
     * Fetches one video by id into SingleVideoResponse.
     */
    @GET("video/{video_public_id}")
    Call<SingleVideoResponse> getSingleVideoAPI(@Header("Authorization") String token,
                                                @Path("video_public_id") String video_public_id);

    /**
     * Posts the video id as a form field to video-save; downloadVideoAPI reads the save-videos
     * path.
     */
    @FormUrlEncoded
    @POST("video-save")
    Call<ResponseBody> saveVideoAPI(@Header("Authorization") String token,
                                    @Field("video_public_id") String video_public_id);

    /**
     * The float rating is written with its Java string form, so 4.5f is sent as rating=4.5 and 4f
     * as rating=4.0.
     */
    @FormUrlEncoded
    @POST("video-rating")
    Call<ResponseBody> videoRatingAPI(@Header("Authorization") String token,
                                      @Field("video_public_id") String video_public_id,
                                      @Field("rating") float rating);

    /**
     * Posts one comment; getVideoComment reads comments back page by page from the same path with
     * the id in it.
     */
    @FormUrlEncoded
    @POST("video-comment")
    Call<ResponseBody> addVideoComment(@Header("Authorization") String token,
                                       @Field("video_public_id") String video_public_id,
                                       @Field("comment") String comment);

    /**
     * The id sits in the path and the page in the query, as in video-comment/v1?page=1.
     */
    @GET("video-comment/{video_public_id}")
    Call<VideoCommentsResponse> getVideoComment(@Header("Authorization") String token,
                                                @Path("video_public_id") String video_public_id,
                                                @Query("page") int page);

    /**
     * Reports watch progress; the long duration is sent in decimal, and the interface does not fix
     * its unit.
     */
    @FormUrlEncoded
    @POST("watch-video")
    Call<ResponseBody> watchVideoAPI(@Header("Authorization") String token,
                                     @Field("video_public_id") String video_public_id,
                                     @Field("duration") long duration);

    /**
     * Marks a video complete with only its id in the form body.
     */
    @FormUrlEncoded
    @POST("complete-video")
    Call<ResponseBody> completeVideoAPI(@Header("Authorization") String token,
                                        @Field("video_public_id") String video_public_id
                                        );

    /**
     * Paged notes attached to one video.
     */
    @GET("video-notes/{video_public_id}")
    Call<VideoNotesResponse> getVideoNotesAPI(@Header("Authorization") String token,
                                              @Path("video_public_id") String video_public_id,
                                              @Query("page") int page);

    /**
     * One endpoint bookmarks any resource, the kind being sent as the resource_type string beside
     * its id.
     */
    @FormUrlEncoded
    @POST("bookmark")
    Call<ResponseBody> addBookmarkAPI(@Header("Authorization") String token,
                                      @Field("resource_public_id") String resource_public_id,
                                      @Field("resource_type") String resource_type);

    /**
     * Paged list of questions of the day.
     */
    @GET("question-of-the-day")
    Call<QuestionOfTheDayListResponse> getQuestionOfTheDayList(@Header("Authorization") String token, @Query("page") int page);


    /**
     * All mnemonics; the subject-wise and single-item calls below map into the same
     * MnemonicsResponse type.
     */
    @GET("mnemonic")
    Call<MnemonicsResponse> mnemonicsAll(@Header("Authorization") String token);

    /**
     * Removes a bookmark with an HTTP DELETE keyed by the resource id alone; no resource_type is
     * sent.
     */
    @DELETE("bookmark/{resource_public_id}")
    Call<ResponseBody> deleteBookmarkAPI(@Header("Authorization") String token,
                                         @Path("resource_public_id") String resource_public_id);

    /**
     * Fetches one MCQ set by id.
     */
    @GET("mcq/{mcq_public_id}")
    Call<SingleMCQResponse> getSingleMcqAPI(@Header("Authorization") String token,
                                            @Path("mcq_public_id") String mcq_public_id);

    /**
     * The form key is the literal string mcq[0], so each call carries a single entry under that
     * key; Retrofit percent-encodes the brackets in the body.
     */
    @FormUrlEncoded
    @POST("submit-mcq-answer")
    Call<ResponseBody> submitMCQAnswerAPI(@Header("Authorization") String token,
                                          @Field("mcq[0]") String mcq_array);

    /**
     * Completion is a GET with the elapsed time as a query: id m1 and time 90 request
     * complete-mcq/m1?time=90.
     */
    @GET("complete-mcq/{mcq_public_id}")
    Call<ResponseBody> completeMcQAPI(@Header("Authorization") String token,
                                      @Path("mcq_public_id") String mcq_public_id,
                                      @Query("time") long time);

    /**
     * Same float handling as videoRatingAPI, keyed by mcq_public_id.
     */
    @FormUrlEncoded
    @POST("mcq-rating")
    Call<ResponseBody> mcqRatingAPI(@Header("Authorization") String token,
                                  @Field("mcq_public_id") String mcq_public_id,
                                  @Field("rating") float rating);



    /**
     * Mnemonics for one subject, id in the path.
     */
    @GET("subject-mnemonic/{subject_public_id}")
    Call<MnemonicsResponse> mnemonicsSubjectWise(@Header("Authorization") String token,
                                                 @Path("subject_public_id") String subject_public_id);

    @GET("mnemonic/{mnemonic_public_id}")
    Call<MnemonicsResponse> getSingleMnemonics(@Header("Authorization") String token,
                                                @Path("mnemonic_public_id") String mnemonic_public_id);

    /**
     * Fetches one question and its answer by question id.
     */
    @GET("mcq-question-answer/{mcq_question_public_id}")
    Call<SingleMCQQuestionResponse> singleMCQQuestion(@Header("Authorization") String token,
                                                @Path("mcq_question_public_id") String mcq_question_public_id);

    /**
     * Pause sends the set id, the current question id and the time so far as three form fields.
     */
    @FormUrlEncoded
    @POST("pause-mcq")
    Call<ResponseBody> pauseMCQAPI(@Header("Authorization") String token,
                                   @Field("mcq_public_id") String mcq_public_id,
                                   @Field("mcq_question_public_id") String mcq_question_public_id,
                                   @Field("time") long time);


    /**
     * Skip sends only the question id, not the set id.
     */
    @FormUrlEncoded
    @POST("skip-mcq")
    Call<ResponseBody> skipMCQAPI(@Header("Authorization") String token,
                                   @Field("mcq_question_public_id") String mcq_question_public_id);

    /**
     * Paged per-subject strength data; the path is spelled as the server expects it.
     */
    @GET("subject-strengeth")
    Call<SubjectStrengthResponse> getSubjectStrengthAPI(@Header("Authorization") String token, @Query("page") int page);

    /**
     * Paged FAQ list.
     */
    @GET("faq")
    Call<FAQResponse> FAQAPI(@Header("Authorization") String token, @Query("page") int page);

    /**
     * Reads a profile as a raw body; the two update methods below use the same path with POST.
     */
    @GET("user/{user_public_id}")
    Call<ResponseBody> getUserProfileAPI(@Header("Authorization") String token,
                                         @Path("user_public_id") String user_public_id);

    /**
     * Statistics for the caller identified by the header.
     */
    @GET("statistics")
    Call<StatisticsResponse> statisticsAPI(@Header("Authorization") String token);

    /**
     * Profile update without a new picture: every field, profile_image and _method included, is
     * sent as a URL-encoded text value, and the user id is substituted into the path. Null
     * arguments leave their keys out of the body.
     */
    @FormUrlEncoded
    @POST("user/{user_public_id}")
    Call<ResponseBody> updateUserProfileAPIWithoutImage(@Header("Authorization") String token,
                                                        @Field("profile_image") String profile_image,
                                                        @Field("username") String username,
                                                        @Field("email") String email,
                                                        @Field("course_public_id") String course_public_id,
                                                        @Field("phone_number") String phone_number,
                                                        @Field("_method") String _method,
                                                        @Field("graduate") String graduate,
                                                        @Field("state") String state,
                                                        @Field("college") String college,
                                                        @Field("year") String year,
                                                        @Path("user_public_id") String user_public_id);


    /**
     * Same path and fields, but as a multipart body so an image file can go along. The image
     * parameter has no name in its Part annotation, so the caller must build the
     * MultipartBody.Part with its own form name and filename; each RequestBody part is named by
     * its annotation and carries the media type the caller gave it.
     */
    @Multipart
    @POST("user/{user_public_id}")
    Call<ResponseBody> updateUserProfileWithImageAPI(@Header("Authorization") String token,
                                                     @Part MultipartBody.Part profile_image,
                                                     @Part(value = "username") RequestBody username,
                                                     @Part(value = "email") RequestBody email,
                                                     @Part(value = "course_public_id") RequestBody course_public_id,
                                                     @Part(value = "phone_number") RequestBody phone_number,
                                                     @Part(value = "_method") RequestBody _method,
                                                     @Part(value = "graduate") RequestBody graduate,
                                                     @Part(value = "state") RequestBody state,
                                                     @Part(value = "college") RequestBody college,
                                                     @Part(value = "year") RequestBody year,
                                                     @Path("user_public_id") String user_public_id);

    /**
     * Sends the current password and the new one as two form fields.
     */
    @FormUrlEncoded
    @POST("change-password")
    Call<ResponseBody> changePasswordAPI(@Header("Authorization") String token,
                                     @Field("password") String password,
                                     @Field("new_password") String new_password);

    /**
     * Posts a problem type and message, both free strings.
     */
    @FormUrlEncoded
    @POST("contact-us")
    Call<ResponseBody> contactUSAPI(@Header("Authorization") String token,
                                    @Field("problem_type") String problem_type,
                                    @Field("message") String message);

    /**
     * Sends no Authorization header and identifies the account by email alone, as resetPasswordAPI
     * does.
     */
    @FormUrlEncoded
    @POST("forget-password")
    Call<ResponseBody> forgetPasswordAPI(@Field("email") String email);

    /**
     * Carries the email, both password entries and the otp; nothing here compares new_password
     * with confirm_password.
     */
    @FormUrlEncoded
    @POST("reset-password")
    Call<ResponseBody> resetPasswordAPI(@Field("email") String email,
                                     @Field("new_password") String new_password,
                                     @Field("confirm_password") String confirm_password,
                                     @Field("otp") String otp);

    /**
     * Posts a phone number for the signed-in user; verifyMobileNumber then posts an otp to a
     * separate path.
     */
    @FormUrlEncoded
    @POST("save-mobile-number")
    Call<ResponseBody> saveMobileNumber(@Header("Authorization") String token,
                                        @Field("phone_number") String phone_number);

    /**
     * The type value is a free string chosen by the caller; its accepted values are not defined
     * here.
     */
    @FormUrlEncoded
    @POST("resend-otp")
    Call<ResponseBody> otpResendAPI(@Header("Authorization") String token,
                                           @Field("type") String type);

    /**
     * Sends only the otp; the number it belongs to is not part of this request.
     */
    @FormUrlEncoded
    @POST("verify-mobile-number")
    Call<ResponseBody> verifyMobileNumber(@Header("Authorization") String token,
                                    @Field("otp") String otp);

    /**
     * Paged list of past-year MCQs.
     */
    @GET("past-year-mcq")
    Call<PastYearMCQResponse> pastYearMCQAPI(@Header("Authorization") String token, @Query("page") int page);

    /**
     * Paged list of question banks, a quiz family parallel to the MCQ endpoints.
     */
    @GET("question-bank")
    Call<QuestionBankMcqResponse> questionBankMCQAPI(@Header("Authorization") String token, @Query("page") int page);

    /**
     * Fetches one question bank by id.
     */
    @GET("question-bank/{question_bank_public_id}")
    Call<SingleQuestionBankMcqResponse> getSingleQuestionBankMcqAPI(@Header("Authorization") String token,
                                            @Path("question_bank_public_id") String question_bank_public_id);

    /**
     * Same shape as completeMcQAPI: a GET with the time as a query parameter.
     */
    @GET("complete-question-bank/{question_bank_public_id}")
    Call<ResponseBody> completeQuestionBankAPI(@Header("Authorization") String token,
                                      @Path("question_bank_public_id") String question_bank_public_id,
                                      @Query("time") long time);

    /**
     * Float rating keyed by question_bank_public_id.
     */
    @FormUrlEncoded
    @POST("question-bank-rating")
    Call<ResponseBody> questionBankRatingAPI(@Header("Authorization") String token,
                                    @Field("question_bank_public_id") String question_bank_public_id,
                                    @Field("rating") float rating);

    /**
     * Literal key question_bank[0], so one entry goes per call, as with the MCQ submit.
     */
    @FormUrlEncoded
    @POST("submit-question-bank-answer")
    Call<ResponseBody> submitQuestionBankAnswerAPI(@Header("Authorization") String token,
                                          @Field("question_bank[0]") String question_bank_array);

    /**
     * Skip sends only the question id.
     */
    @FormUrlEncoded
    @POST("question-bank-skip")
    Call<ResponseBody> skipQuestionBankAPI(@Header("Authorization") String token,
                                 @Field("question_bank_question_public_id") String question_bank_question_public_id);

    /**
     * Same three values as pauseMCQAPI, under question-bank field names.
     */
    @FormUrlEncoded
    @POST("question-bank-pause")
    Call<ResponseBody> QuestionBankPauseMCQAPI(@Header("Authorization") String token,
                                               @Field("question_bank_public_id") String question_bank_public_id,
                                               @Field("question_bank_question_public_id") String question_bank_question_public_id,
                                               @Field("time") long time);


    /**
     * Both settings go in one form body under the keys key[Speed] and key[Theme]; a null argument
     * drops its key, so one setting can be sent alone.
     */
    @FormUrlEncoded
    @POST("setting")
    Call<ResponseBody> settings(@Header("Authorization") String token,
                                @Field("key[Speed]") String Speed,
                                @Field("key[Theme]") String Theme);

    /**
     * Paged list of tests, the third quiz family.
     */
    @GET("all-test")
    Call<TestResponse> testAPI(@Header("Authorization") String token, @Query("page") int page);

    /**
     * Fetches one test by id.
     */
    @GET("test/{test_public_id}")
    Call<SingleTestResponse> getSingleTestAPI(@Header("Authorization") String token,
                                            @Path("test_public_id") String test_public_id);

    /**
     * Fetches one test question and its answer.
     */
    @GET("test-question-answer/{test_question_public_id}")
    Call<SingleTestQuestionResponse> singleTestQuestion(@Header("Authorization") String token,
                                                @Path("test_question_public_id") String test_question_public_id);

    /**
     * Unlike the MCQ and question-bank submits, the key names a nested slot, test[0][answer], so
     * the string is sent as the answer of the first entry only.
     */
    @FormUrlEncoded
    @POST("submit-test-answer")
    Call<ResponseBody> submitTestAnswerAPI(@Header("Authorization") String token,
                                          @Field("test[0][answer]") String answer_array);

    /**
     * A GET with the time as a query, matching the other completion calls.
     */
    @GET("complete-test/{test_public_id}")
    Call<ResponseBody> testCompleteAPI(@Header("Authorization") String token,
                                      @Path("test_public_id") String test_public_id,
                                      @Query("time") long time);

    /**
     * Here time is an int, while the other pause endpoints take a long; fields appear in the body
     * in parameter order, time first.
     */
    @FormUrlEncoded
    @POST("pause-test")
    Call<ResponseBody> pauseTestAPI(@Header("Authorization") String token,
                                   @Field("time") int time,
                                   @Field("test_public_id") String test_public_id,
                                   @Field("test_question_public_id") String test_question_public_id);

    /**
     * Skip sends only the test question id.
     */
    @FormUrlEncoded
    @POST("skip-test")
    Call<ResponseBody> skipTestAPI(@Header("Authorization") String token,
                                   @Field("test_question_public_id") String test_question_public_id);

    /**
     * Paged free T-and-D videos; the T-and-D calls below mirror the regular video endpoints on
     * separate paths.
     */
    @GET("free-t-and-d")
    Call<TDVideoResponse> TDVideo(@Header("Authorization") String token, @Query("page") int page);

    /**
     * Paged free videos.
     */
    @GET("free-video")
    Call<FreeVideoResponse> freeVideo(@Header("Authorization") String token,
                                      @Query("page") int page);

    /**
     * The placeholder name contains hyphens, which Retrofit accepts; the Path annotation must
     * repeat it exactly, or Retrofit rejects the method when it first parses it.
     */
    @GET("t-and-d/{t-and-d_public_id}")
    Call<SingleTDVideoResponse> singleTDVideo(@Header("Authorization") String token,
                                            @Path("t-and-d_public_id") String t_and_d_public_id);

    /**
     * Maps into the same VideoCommentsResponse type as the regular video comments.
     */
    @GET("t-and-d-comment/{video_public_id}")
    Call<VideoCommentsResponse> getTDVideoComment(@Header("Authorization") String token,
                                                @Path("video_public_id") String video_public_id,
                                                @Query("page") int page);

    /**
     * Uses the same field names as watchVideoAPI, so the two differ only by path.
     */
    @FormUrlEncoded
    @POST("watch-t-and-d")
    Call<ResponseBody> watchTDVideoAPI(@Header("Authorization") String token,
                                     @Field("video_public_id") String video_public_id,
                                     @Field("duration") long duration);

    /**
     * Completion by video id, as in completeVideoAPI.
     */
    @FormUrlEncoded
    @POST("complete-t-and-d")
    Call<ResponseBody> completeTDVideoAPI(@Header("Authorization") String token,
                                        @Field("video_public_id") String video_public_id
    );

    /**
     * Saves a T-and-D video by id.
     */
    @FormUrlEncoded
    @POST("t-and-d-save")
    Call<ResponseBody> saveTDVideoAPI(@Header("Authorization") String token,
                                      @Field("video_public_id") String video_public_id);

    /**
     * Float rating, same encoding as the other rating calls.
     */
    @FormUrlEncoded
    @POST("t-and-d-rating")
    Call<ResponseBody> tdVideoRatingAPI(@Header("Authorization") String token,
                                        @Field("video_public_id") String video_public_id,
                                        @Field("rating") float rating);

    /**
     * Posts one comment for a T-and-D video.
     */
    @FormUrlEncoded
    @POST("t-and-d-comment")
    Call<ResponseBody> addTDVideoComment(@Header("Authorization") String token,
                                       @Field("video_public_id") String video_public_id,
                                       @Field("comment") String comment);

    /**
     * Reads the save-videos path with no paging.
     */
    @GET("save-videos")
    Call<DownloadVideoResponse> downloadVideoAPI(@Header("Authorization") String token);

    /**
     * Lists clinchers into TreasureResponse; the subject-wise call below uses the plural clinchers
     * path.
     */
    @GET("clincher")
    Call<TreasureResponse> treasureAll(@Header("Authorization") String token);

    /**
     * Fetches one clincher by id into SingleTreasureResponse.
     */
    @GET("clincher/{treasure_public_id}")
    Call<SingleTreasureResponse> getSingleTreasure(@Header("Authorization") String token,
                                            @Path("treasure_public_id") String treasure_public_id);

    /**
     * Clinchers for one subject, same response type as the full list.
     */
    @GET("clinchers/{subject_public_id}")
    Call<TreasureResponse> treasureSubjectWise(@Header("Authorization") String token,
                                               @Path("subject_public_id") String subject_public_id);

    /**
     * Bookmarks of one kind for one subject; the next two calls follow the same per-subject
     * pattern for tests and topics.
     */
    @GET("treasure-bookmark/{subject_public_id}")
    Call<TreasureBookmarkResponse> treasureBookmarks(@Header("Authorization") String token,
                                         @Path("subject_public_id") String subject_public_id);
    /**
     * Test bookmarks for one subject.
     */
    @GET("test-bookmark/{subject_public_id}")
    Call<TestBookmarkResponse> testBookmarks(@Header("Authorization") String token,
                                         @Path("subject_public_id") String subject_public_id);

    /**
     * Topic bookmarks for one subject, mapped into LearningBookmarksResponse.
     */
    @GET("topic-bookmark/{subject_public_id}")
    Call<LearningBookmarksResponse> topicBookmarks(@Header("Authorization") String token,
                                             @Path("subject_public_id") String subject_public_id);

    /**
     * This and getBookmarksListAPI both GET bookmark with the same header; this one parses into
     * BookMarksResponse.
     */
    @GET("bookmark")
    Call<BookMarksResponse> bookmarks(@Header("Authorization") String token);

    /**
     * Paged rapid-revision list.
     */
    @GET("rapid-revision")
    Call<RevisionResposne> revision(@Header("Authorization") String token, @Query("page") int page);

    /**
     * Returns the raw bookmark body, leaving parsing and closing to the caller.
     */
    @GET("bookmark")
    Call<ResponseBody> getBookmarksListAPI(@Header("Authorization") String token);
}
