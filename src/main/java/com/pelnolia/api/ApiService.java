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
    @POST("getVisitLog")
    Call<JsonObject> getVisitLog(@Header("Authorization") String token, @Body JsonObject body);

    @POST("getHealthCardList")
    Call<JsonObject> getHealthCardList(@Header("Authorization") String token, @Body JsonObject body);

    @POST("getHealthCard")
    Call<JsonObject> getHealthCard(@Header("Authorization") String token, @Body JsonObject body);

    @POST("getVisitLogs")
    Call<JsonObject> getVisitLogs(@Header("Authorization") String token, @Body JsonObject body);

    @POST("addDoctorVisit")
    Call<JsonObject> addDoctorVisit(@Header("Authorization") String token, @Body JsonObject body);

    @POST("saveHealthCard")
    Call<JsonObject> saveHealthCard(@Header("Authorization") String token, @Body JsonObject body);

    // issue 6

    // issue 7

    // issue 8

    // issue 9

    // issue 10

    // issue 11

    // issue 12

    // issue 13
}
