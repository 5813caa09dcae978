package com.pelnolia.api;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Every call the app makes to the school's server: one POST each, at the call's name.
 */
public interface ApiService {

    @POST("login")
    Call<JsonObject> login(@Header("Authorization") String token, @Body JsonObject body);

    @POST("verifyOtp")
    Call<JsonObject> verifyOtp(@Header("Authorization") String token, @Body JsonObject body);

    @POST("getClasses")
    Call<JsonObject> getClasses(@Header("Authorization") String token, @Body JsonObject body);

    @POST("getStudents")
    Call<JsonObject> getStudents(@Header("Authorization") String token, @Body JsonObject body);

    @POST("getTeachers")
    Call<JsonObject> getTeachers(@Header("Authorization") String token, @Body JsonObject body);

    // issue 3

    // issue 4

    // issue 5

    // issue 6

    // issue 7

    // issue 8

    // issue 9

    // issue 10

    // issue 11
    @POST("getUserNotices")
    Call<JsonObject> getUserNotices(@Header("Authorization") String token, @Body JsonObject body);

    @POST("getTeacherNotices")
    Call<JsonObject> getTeacherNotices(@Header("Authorization") String token, @Body JsonObject body);

    @POST("getParentNotices")
    Call<JsonObject> getParentNotices(@Header("Authorization") String token, @Body JsonObject body);

    @POST("getPreviousNotices")
    Call<JsonObject> getPreviousNotices(@Header("Authorization") String token, @Body JsonObject body);

    @POST("getPreviousWorks")
    Call<JsonObject> getPreviousWorks(@Header("Authorization") String token, @Body JsonObject body);

    @POST("getStudentDayReport")
    Call<JsonObject> getStudentDayReport(@Header("Authorization") String token, @Body JsonObject body);

    @POST("getWarningCardsByTeacher")
    Call<JsonObject> getWarningCardsByTeacher(@Header("Authorization") String token, @Body JsonObject body);

    @POST("getIssuedWarningCards")
    Call<JsonObject> getIssuedWarningCards(@Header("Authorization") String token, @Body JsonObject body);

    @POST("getWarningCardsByStudent")
    Call<JsonObject> getWarningCardsByStudent(@Header("Authorization") String token, @Body JsonObject body);

    @POST("getWarningCards")
    Call<JsonObject> getWarningCards(@Header("Authorization") String token, @Body JsonObject body);

    @POST("getWorkDetails")
    Call<JsonObject> getWorkDetails(@Header("Authorization") String token, @Body JsonObject body);

    @POST("getNoticeDetails")
    Call<JsonObject> getNoticeDetails(@Header("Authorization") String token, @Body JsonObject body);

    @POST("updateWorkSeen")
    Call<JsonObject> updateWorkSeen(@Header("Authorization") String token, @Body JsonObject body);

    @POST("updateNoticeSeen")
    Call<JsonObject> updateNoticeSeen(@Header("Authorization") String token, @Body JsonObject body);

    @POST("updateWork")
    Call<JsonObject> updateWork(@Header("Authorization") String token, @Body JsonObject body);

    @POST("approveWork")
    Call<JsonObject> approveWork(@Header("Authorization") String token, @Body JsonObject body);

    @POST("rejectWork")
    Call<JsonObject> rejectWork(@Header("Authorization") String token, @Body JsonObject body);

    @POST("deleteWork")
    Call<JsonObject> deleteWork(@Header("Authorization") String token, @Body JsonObject body);

    @POST("deleteNotice")
    Call<JsonObject> deleteNotice(@Header("Authorization") String token, @Body JsonObject body);

    @POST("enableComment")
    Call<JsonObject> enableComment(@Header("Authorization") String token, @Body JsonObject body);

    @POST("getComments")
    Call<JsonObject> getComments(@Header("Authorization") String token, @Body JsonObject body);

    @POST("addComment")
    Call<JsonObject> addComment(@Header("Authorization") String token, @Body JsonObject body);

    @POST("deleteComment")
    Call<JsonObject> deleteComment(@Header("Authorization") String token, @Body JsonObject body);

    @POST("deleteSubComment")
    Call<JsonObject> deleteSubComment(@Header("Authorization") String token, @Body JsonObject body);

    @POST("getTimeTable")
    Call<JsonObject> getTimeTable(@Header("Authorization") String token, @Body JsonObject body);

    @POST("getStudentTimeTable")
    Call<JsonObject> getStudentTimeTable(@Header("Authorization") String token, @Body JsonObject body);

    @POST("getClassList")
    Call<JsonObject> getClassList(@Header("Authorization") String token, @Body JsonObject body);

    @POST("getClassResults")
    Call<JsonObject> getClassResults(@Header("Authorization") String token, @Body JsonObject body);

    @POST("getClassResultsByTerm")
    Call<JsonObject> getClassResultsByTerm(@Header("Authorization") String token, @Body JsonObject body);

    @POST("getAllTests")
    Call<JsonObject> getAllTests(@Header("Authorization") String token, @Body JsonObject body);

    @POST("getAllTestsByTerm")
    Call<JsonObject> getAllTestsByTerm(@Header("Authorization") String token, @Body JsonObject body);

    /** The address of an audio attachment; asked without a token. */
    @POST("getAudioUrl")
    Call<JsonObject> getAudioUrl(@Body JsonObject body);

    // issue 12

    // issue 13
}
