/*
 * Declares the server endpoints as a Retrofit interface. Retrofit builds an implementation whose
 * methods each return an unexecuted Call<T>, and the caller must execute or enqueue it before the
 * body is converted into the model type. Every method sends an X-API-KEY header. Form-encoded
 * methods send their @Field pairs as the request body, and signup sends multipart parts. Paths are
 * relative and resolved against the Retrofit instance's base URL. The server sees only the
 * annotation strings, never the Java parameter names, and these often differ.
 */
package com.torlano.aim.Utils;

import com.torlano.aim.Models.AllRanklist_Model;
import com.torlano.aim.Models.AnalyseMarklist_Model;
import com.torlano.aim.Models.AnswerKey;
import com.torlano.aim.Models.BatchModel;
import com.torlano.aim.Models.BranchModel;
import com.torlano.aim.Models.CommonResponseModel;
import com.torlano.aim.Models.ExamBatchModel;
import com.torlano.aim.Models.ExamCodesModel;
import com.torlano.aim.Models.ExamNoModel;
import com.torlano.aim.Models.ExamSubjects_Model;
import com.torlano.aim.Models.LiveClassModel;
import com.torlano.aim.Models.LoginResponse_Model;
import com.torlano.aim.Models.Marklist_Item_Model;
import com.torlano.aim.Models.NotificationModel;
import com.torlano.aim.Models.PdfModel;
import com.torlano.aim.Models.QuizModel;
import com.torlano.aim.Models.Ranklist_Model;
import com.torlano.aim.Models.TestExamModel;
import com.torlano.aim.Models.TestQuestionpaperModel;
import com.torlano.aim.Models.TestRanklistModel;
import com.torlano.aim.Models.VideoListModel;
import com.google.gson.JsonObject;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface APIInterface {

    /**
     * Sends the credentials as form fields "username" and "password". The reply is parsed into
     * LoginResponse_Model.
     */
    @FormUrlEncoded
    @POST("User/login")
    Call<LoginResponse_Model> login(@Header("X-API-KEY") String apiKey, @Field("username") String username, @Field("password") String password);

    @FormUrlEncoded
    @POST("User/logout")
    Call<CommonResponseModel> logout(@Header("X-API-KEY") String apiKey, @Field("username") String username);

    @FormUrlEncoded
    @POST("User/get_user_active_status")
    Call<CommonResponseModel> CheckStatus(@Header("X-API-KEY") String apiKey, @Field("username") String username, @Field("password") String password);

    @FormUrlEncoded
    @POST("User/check_logout")
    Call<CommonResponseModel> isLoggedOut(@Header("X-API-KEY") String apiKey, @Field("username") String username, @Field("password") String password);

    @Multipart
    @POST("User/student_signup")
    Call<CommonResponseModel> signup(@Header("X-API-KEY") String apiKey, @Part("name") RequestBody userName, @Part("house_name") RequestBody houseName, @Part("place") RequestBody place,
                                     @Part("city") RequestBody city, @Part("center") RequestBody center, @Part("batch") RequestBody batch, @Part("dob") RequestBody dob,
                                     @Part("mobile") RequestBody mobile, @Part("password") RequestBody password, @Part MultipartBody.Part image);

    @GET("General/get_centers")
    Call<BranchModel> getAllBranches(@Header("X-API-KEY") String apiKey);

    @GET("General/get_batches_signup")
    Call<BatchModel> getAllBatches(@Header("X-API-KEY") String apiKey);

    /**
     * The examid argument travels under the key "exam_id".
     */
    @FormUrlEncoded
    @POST("General/get_batches")
    Call<BatchModel> getBatches(@Header("X-API-KEY") String apiKey, @Field("exam_id") String examid);

    /**
     * A POST with no fields, so the request carries only the API-key header and an empty body.
     */
    @POST("exam/get_exam_codes")
    Call<ExamCodesModel> getAllExamCodes(@Header("X-API-KEY") String apiKey);

    @GET("General/view_notifications")
    Call<NotificationModel> getAllNotifications(@Header("X-API-KEY") String apiKey);

    @FormUrlEncoded
    @POST("Exam/get_exam_numbers")
    Call<ExamNoModel> getExamNumber(@Header("X-API-KEY") String apiKey, @Field("exam_code") String examid);

    @FormUrlEncoded
    @POST("Exam/get_exam_subjects")
    Call<ExamSubjects_Model> getExamSubjects(@Header("X-API-KEY") String apiKey, @Field("exam_code") String code);

    @FormUrlEncoded
    @POST("Mark/check_mark_exist")
    Call<CommonResponseModel> checkMarksalreadyadded(@Header("X-API-KEY") String apiKey, @Field("student_id") String stdid, @Field("exam_id") String examid, @Field("exam_no") String examno);

    /**
     * The whole mark list goes as one string in the "marks" field. Its structure is whatever the
     * caller serialised.
     */
    @FormUrlEncoded
    @POST("Mark/add_marks")
    Call<CommonResponseModel> addMarks(@Header("X-API-KEY") String apiKey, @Field("student") String studentid, @Field("marks") String marklist);

    /**
     * The examno argument is sent as "exam_id", not "exam_no".
     */
    @FormUrlEncoded
    @POST("Mark/student_mark_list")
    Call<Marklist_Item_Model> getMarklist(@Header("X-API-KEY") String apiKey, @Field("student_id") String studentid, @Field("center_id") String centerid, @Field("exam_id") String examno);

    @FormUrlEncoded
    @POST("Mark/student_mark_analyze")
    Call<AnalyseMarklist_Model> getMarkAnalysis(@Header("X-API-KEY") String apiKey, @Field("student_id") String studentid, @Field("center_id") String centerid, @Field("exam_id") String examno,
                                                @Field("exam_no") String exammp);

    /**
     * Same key mapping as the analysis call, but the first value is a batch id instead of a
     * student id. The reply is a Ranklist_Model.
     */
    @FormUrlEncoded
    @POST("Mark/student_rank_list")
    Call<Ranklist_Model> getRanklist(@Header("X-API-KEY") String apiKey, @Field("batch_id") String batch, @Field("center_id") String centerid, @Field("exam_id") String examid,
                                     @Field("exam_no") String exammp);

    /**
     * The examid argument is sent as "exam_no", alongside "user_id".
     */
    @FormUrlEncoded
    @POST("Mark/all_rank_list")
    Call<AllRanklist_Model> getAllRanklist(@Header("X-API-KEY") String apiKey, @Field("exam_no") String examid, @Field("user_id") String userid);

    @FormUrlEncoded
    @POST("General/get_classroom_pdfs_new")
    Call<PdfModel> getPDFList(@Header("X-API-KEY") String apiKey, @Field("exam_id") String examid, @Field("batch") String batch);

    /**
     * The reply fills VideoListModel, whose list lives under the "videos" key.
     */
    @FormUrlEncoded
    @POST("General/get_classroom_videos_new")
    Call<VideoListModel> getVideoList(@Header("X-API-KEY") String apiKey, @Field("exam_id") String examid, @Field("batch") String batch);

    @GET("Test/get_exams")
    Call<TestExamModel> getExams(@Header("X-API-KEY") String apiKey);

    /**
     * The Test endpoints use the key "examid", with no underscore, unlike the "exam_id" used
     * elsewhere.
     */
    @FormUrlEncoded
    @POST("Test/get_mt_question_papers")
    Call<TestQuestionpaperModel> getQuestionpapers(@Header("X-API-KEY") String apiKey, @Field("examid") String examid, @Field("batch") String batch);

    @FormUrlEncoded
    @POST("Test/get_mock_test_rank_list")
    Call<TestRanklistModel> mock_test_rank_list(@Header("X-API-KEY") String apiKey, @Field("examid") String examid, @Field("qpid") String qpid);

    @FormUrlEncoded
    @POST("Test/pdf_mocktest_answerkey")
    Call<AnswerKey> pdf_mocktest_answerkey(@Header("X-API-KEY") String apiKey, @Field("examid") String examid, @Field("qpid") String qpid,
                                           @Field("userid") String userid);

    /**
     * The paper id passed as qpid matches the mqp_id values from getQuestionpapers.
     */
    @FormUrlEncoded
    @POST("Test/get_questions")
    Call<QuizModel> getQuestions(@Header("X-API-KEY") String apiKey, @Field("qpid") String qpid);

    @FormUrlEncoded
    @POST("Test/check_mock_test_result_new")
    Call<JsonObject> check_mock_test_result(@Header("X-API-KEY") String apiKey, @Field("examid") String examid, @Field("qpid") String qpid,
                                            @Field("userid") String userid, @Field("testresult") String data);

    @FormUrlEncoded
    @POST("Test/check_mock_test_result_exist")
    Call<CommonResponseModel> check_mock_test_result_exist(@Header("X-API-KEY") String apiKey, @Field("examid") String examid, @Field("qpid") String qpid,
                                                           @Field("userid") String userid);

    /**
     * Asks whether the mobile number is already registered, before signup.
     */
    @FormUrlEncoded
    @POST("User/check_user_exist")
    Call<CommonResponseModel> checkMobileExists(@Header("X-API-KEY") String apiKey, @Field("mobile") String mobileno);

    @FormUrlEncoded
    @POST("General/get_live_class_details")
    Call<LiveClassModel> getliveList(@Header("X-API-KEY") String apiKey, @Field("batch_id") String batch);

    @FormUrlEncoded
    @POST("User/get_exam_batch")
    Call<ExamBatchModel> getexambatch(@Header("X-API-KEY") String apiKey, @Field("batch") String batch);
}
