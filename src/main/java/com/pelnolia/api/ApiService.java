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

    // issue 13
}
