package com.pelnolia.api;

import com.google.gson.JsonObject;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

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
    @POST("getFeeSchedules")
    Call<JsonObject> getFeeSchedules(@Header("Authorization") String token, @Body JsonObject body);

    @POST("getClassWiseFeesStatus")
    Call<JsonObject> getClassWiseFeesStatus(@Header("Authorization") String token, @Body JsonObject body);

    @POST("getClassFeePayment")
    Call<JsonObject> getClassFeePayment(@Header("Authorization") String token, @Body JsonObject body);

    @POST("getFeeDefaultersForClass")
    Call<JsonObject> getFeeDefaultersForClass(@Header("Authorization") String token, @Body JsonObject body);

    @POST("fetchDayBookReport")
    Call<JsonObject> fetchDayBookReport(@Header("Authorization") String token, @Body JsonObject body);

    @POST("getFeeDetails")
    Call<JsonObject> getFeeDetails(@Header("Authorization") String token, @Body JsonObject body);

    @POST("saveDirectPayment")
    Call<JsonObject> saveDirectPayment(@Header("Authorization") String token, @Body JsonObject body);

    @Multipart
    @POST("uploadFile")
    Call<String> uploadFile(@Part("AppId") RequestBody appId, @Part("SchoolCode") RequestBody schoolCode,
                            @Part("FileName") RequestBody fileName, @Part MultipartBody.Part file);

    // issue 8

    // issue 9

    // issue 10

    // issue 11

    // issue 12

    // issue 13
}
