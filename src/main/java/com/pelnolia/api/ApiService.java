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

    @POST("getStudentLibraryBooks")
    Call<JsonObject> getStudentLibraryBooks(@Header("Authorization") String token, @Body JsonObject body);

    @POST("getTeacherLibraryBooks")
    Call<JsonObject> getTeacherLibraryBooks(@Header("Authorization") String token, @Body JsonObject body);

    @POST("searchBooks")
    Call<JsonObject> searchBooks(@Header("Authorization") String token, @Body JsonObject body);

    @POST("deleteBook")
    Call<JsonObject> deleteBook(@Header("Authorization") String token, @Body JsonObject body);

    @POST("issueBook")
    Call<JsonObject> issueBook(@Header("Authorization") String token, @Body JsonObject body);

    @POST("returnBook")
    Call<JsonObject> returnBook(@Header("Authorization") String token, @Body JsonObject body);

    @POST("getBookHistory")
    Call<JsonObject> getBookHistory(@Header("Authorization") String token, @Body JsonObject body);

    @POST("getLibraryClasses")
    Call<JsonObject> getLibraryClasses(@Header("Authorization") String token, @Body JsonObject body);

    @POST("getIssuedBooks")
    Call<JsonObject> getIssuedBooks(@Header("Authorization") String token, @Body JsonObject body);

    // issue 4

    // issue 5

    // issue 6

    // issue 7

    // issue 8

    // issue 9

    // issue 10

    // issue 11

    // issue 12

    // issue 13
}
