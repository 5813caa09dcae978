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

    @POST("getAllStudentsAcademicReport")
    Call<JsonObject> getAllStudentsAcademicReport(@Header("Authorization") String token, @Body JsonObject body);

    @POST("getStudentAcademicReport")
    Call<JsonObject> getStudentAcademicReport(@Header("Authorization") String token, @Body JsonObject body);

    @POST("getTeacherReport")
    Call<JsonObject> getTeacherReport(@Header("Authorization") String token, @Body JsonObject body);

    @POST("getStudentReport")
    Call<JsonObject> getStudentReport(@Header("Authorization") String token, @Body JsonObject body);

    @POST("getPerformanceCriteria")
    Call<JsonObject> getPerformanceCriteria(@Header("Authorization") String token, @Body JsonObject body);

    @POST("addStudentPerformance")
    Call<JsonObject> addStudentPerformance(@Header("Authorization") String token, @Body JsonObject body);

    @POST("getTermMarksOfClassReport")
    Call<JsonObject> getTermMarksOfClassReport(@Header("Authorization") String token, @Body JsonObject body);

    @POST("getTermMarksOfClassDetailReport")
    Call<JsonObject> getTermMarksOfClassDetailReport(@Header("Authorization") String token, @Body JsonObject body);

    @POST("getTestTerms")
    Call<JsonObject> getTestTerms(@Header("Authorization") String token, @Body JsonObject body);

    @POST("exportTest")
    Call<JsonObject> exportTest(@Header("Authorization") String token, @Body JsonObject body);

    @POST("getPreviousTests")
    Call<JsonObject> getPreviousTests(@Header("Authorization") String token, @Body JsonObject body);

    @POST("getClassSectionSubjects")
    Call<JsonObject> getClassSectionSubjects(@Header("Authorization") String token, @Body JsonObject body);

    @POST("copySyllabus")
    Call<JsonObject> copySyllabus(@Header("Authorization") String token, @Body JsonObject body);

    @POST("copyHomework")
    Call<JsonObject> copyHomework(@Header("Authorization") String token, @Body JsonObject body);

    @POST("copySubjectSyllabus")
    Call<JsonObject> copySubjectSyllabus(@Header("Authorization") String token, @Body JsonObject body);

    // issue 7

    // issue 8

    // issue 9

    // issue 10

    // issue 11

    // issue 12

    // issue 13
}
