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

    @POST("startTrip")
    Call<JsonObject> startTrip(@Header("Authorization") String token, @Body JsonObject body);

    @POST("saveLocations")
    Call<JsonObject> saveLocations(@Header("Authorization") String token, @Body JsonObject body);

    @POST("stopTrip")
    Call<JsonObject> stopTrip(@Header("Authorization") String token, @Body JsonObject body);

    // issue 10

    // issue 11

    // issue 12

    @POST("postBlockStudents")
    Call<JsonObject> postBlockStudents(@Header("Authorization") String token, @Body JsonObject body);

    @POST("deleteStudents")
    Call<JsonObject> deleteStudents(@Header("Authorization") String token, @Body JsonObject body);

    @retrofit2.http.Multipart
    @POST("uploadStaffImage")
    Call<String> uploadStaffImage(@retrofit2.http.Part("DbCon") okhttp3.RequestBody dbCon, @retrofit2.http.Part("SchoolCode") okhttp3.RequestBody schoolCode,
                                  @retrofit2.http.Part("Type") okhttp3.RequestBody type, @retrofit2.http.Part("Id") okhttp3.RequestBody id,
                                  @retrofit2.http.Part okhttp3.MultipartBody.Part file);

    @POST("addStaff")
    Call<JsonObject> addStaff(@Header("Authorization") String token, @Body JsonObject body);

    // issue 13
}
