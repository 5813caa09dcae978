/*
 * Declares, as a Retrofit interface, the requests the app sends to the school's server; ApiClient
 * builds its implementation against the base address held in settings. Each method is a POST to a
 * path relative to that address. Most send the caller's token in an Authorization header with a
 * JsonObject body and get the reply parsed by Gson into a JsonObject. The multipart uploads send
 * named text parts plus one file part and get the reply back as a raw String. Nothing is sent
 * until the returned Call is executed or enqueued, and a Call runs only once, so a retry needs
 * clone().
 */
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

    /**
     * With no leading slash the path is appended to the base address's own path; written as
     * "/login" it would replace that path. Retrofit leaves out the header when the token is null,
     * but throws if the body is null.
     */
    @POST("login")
    Call<JsonObject> login(@Header("Authorization") String token, @Body JsonObject body);

    @POST("verifyOtp")
    Call<JsonObject> verifyOtp(@Header("Authorization") String token, @Body JsonObject body);

    /**
     * A reply whose top-level JSON is an array or plain text cannot become a JsonObject; the
     * conversion fails and the caller's onFailure runs instead of onResponse.
     */
    @POST("getClasses")
    Call<JsonObject> getClasses(@Header("Authorization") String token, @Body JsonObject body);

    /**
     * A non-2xx reply is not converted: body() is null and the text is in errorBody(), so callers
     * check isSuccessful() before reading the JsonObject.
     */
    @POST("getStudents")
    Call<JsonObject> getStudents(@Header("Authorization") String token, @Body JsonObject body);

    @POST("getTeachers")
    Call<JsonObject> getTeachers(@Header("Authorization") String token, @Body JsonObject body);

    // library

    @POST("getStudentLibraryBooks")
    Call<JsonObject> getStudentLibraryBooks(@Header("Authorization") String token, @Body JsonObject body);

    /**
     * Same token-and-body shape as the student book list above; only the path differs.
     */
    @POST("getTeacherLibraryBooks")
    Call<JsonObject> getTeacherLibraryBooks(@Header("Authorization") String token, @Body JsonObject body);

    @POST("searchBooks")
    Call<JsonObject> searchBooks(@Header("Authorization") String token, @Body JsonObject body);

    /**
     * This call and the two below change state on the server; retrying one sends a second request.
     */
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

    /**
     * A different path from getIssuedItemList below, which is for inventory items, not books.
     */
    @POST("getIssuedBooks")
    Call<JsonObject> getIssuedBooks(@Header("Authorization") String token, @Body JsonObject body);

    // inventory
    @POST("fetchItems")
    Call<JsonObject> fetchItems(@Header("Authorization") String token, @Body JsonObject body);

    @POST("getIssuedItemList")
    Call<JsonObject> getIssuedItemList(@Header("Authorization") String token, @Body JsonObject body);

    /**
     * A separate path from fetchItems above; the two are not interchangeable.
     */
    @POST("getItems")
    Call<JsonObject> getItems(@Header("Authorization") String token, @Body JsonObject body);

    @POST("issueItemToStudent")
    Call<JsonObject> issueItemToStudent(@Header("Authorization") String token, @Body JsonObject body);

    /**
     * Sends no token. The text part goes under the name DbCon, while the file part gets its field
     * name and filename from the MultipartBody.Part the caller builds, which is why it has no name
     * here. The String reply comes back raw from the scalars converter.
     */
    @retrofit2.http.Multipart
    @POST("uploadFile")
    Call<String> uploadFile(@retrofit2.http.Part("DbCon") okhttp3.RequestBody dbPath, @retrofit2.http.Part okhttp3.MultipartBody.Part file);

    // health and infirmary
    @POST("getVisitLog")
    Call<JsonObject> getVisitLog(@Header("Authorization") String token, @Body JsonObject body);

    @POST("getHealthCardList")
    Call<JsonObject> getHealthCardList(@Header("Authorization") String token, @Body JsonObject body);

    @POST("getHealthCard")
    Call<JsonObject> getHealthCard(@Header("Authorization") String token, @Body JsonObject body);

    /**
     * Differs from getVisitLog above only by the final "s"; they are two separate paths.
     */
    @POST("getVisitLogs")
    Call<JsonObject> getVisitLogs(@Header("Authorization") String token, @Body JsonObject body);

    @POST("addDoctorVisit")
    Call<JsonObject> addDoctorVisit(@Header("Authorization") String token, @Body JsonObject body);

    /**
     * Saves the card on the server; getHealthCard above reads one back.
     */
    @POST("saveHealthCard")
    Call<JsonObject> saveHealthCard(@Header("Authorization") String token, @Body JsonObject body);

    // academic reports, performance, tests, syllabus

    @POST("getAllStudentsAcademicReport")
    Call<JsonObject> getAllStudentsAcademicReport(@Header("Authorization") String token, @Body JsonObject body);

    @POST("getStudentAcademicReport")
    Call<JsonObject> getStudentAcademicReport(@Header("Authorization") String token, @Body JsonObject body);

    /**
     * The report for a teacher, while getStudentReport below is the report for a student; both
     * take the same token and body.
     */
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

    /**
     * The detailed form of the class term-marks report on the line above.
     */
    @POST("getTermMarksOfClassDetailReport")
    Call<JsonObject> getTermMarksOfClassDetailReport(@Header("Authorization") String token, @Body JsonObject body);

    @POST("getTestTerms")
    Call<JsonObject> getTestTerms(@Header("Authorization") String token, @Body JsonObject body);

    /**
     * Even an export is answered as a JsonObject, so the reply must be a JSON object.
     */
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

    /**
     * A separate path from copySyllabus above; the two are not interchangeable.
     */
    @POST("copySubjectSyllabus")
    Call<JsonObject> copySubjectSyllabus(@Header("Authorization") String token, @Body JsonObject body);

    // fees
    @POST("getFeeSchedules")
    Call<JsonObject> getFeeSchedules(@Header("Authorization") String token, @Body JsonObject body);

    @POST("getClassWiseFeesStatus")
    Call<JsonObject> getClassWiseFeesStatus(@Header("Authorization") String token, @Body JsonObject body);

    @POST("getClassFeePayment")
    Call<JsonObject> getClassFeePayment(@Header("Authorization") String token, @Body JsonObject body);

    /**
     * The body picks the class; the reply lists that class's defaulters as a JsonObject.
     */
    @POST("getFeeDefaultersForClass")
    Call<JsonObject> getFeeDefaultersForClass(@Header("Authorization") String token, @Body JsonObject body);

    @POST("fetchDayBookReport")
    Call<JsonObject> fetchDayBookReport(@Header("Authorization") String token, @Body JsonObject body);

    @POST("getFeeDetails")
    Call<JsonObject> getFeeDetails(@Header("Authorization") String token, @Body JsonObject body);

    /**
     * Records a payment on the server; retrying the Call posts it again.
     */
    @POST("saveDirectPayment")
    Call<JsonObject> saveDirectPayment(@Header("Authorization") String token, @Body JsonObject body);

    /**
     * An overload of the upload above on the same path; Java tells the two apart by their
     * parameters (four here, two there). This one sends AppId, SchoolCode and FileName as text
     * parts in place of DbCon.
     */
    @Multipart
    @POST("uploadFile")
    Call<String> uploadFile(@Part("AppId") RequestBody appId, @Part("SchoolCode") RequestBody schoolCode,
                            @Part("FileName") RequestBody fileName, @Part MultipartBody.Part file);

    // events, sessions, videos, documents
    @POST("getStudentEvents")
    Call<JsonObject> getStudentEvents(@Header("Authorization") String token, @Body JsonObject body);

    /**
     * Feeds the session list that SessionListAdapter shows.
     */
    @POST("getAllSessions")
    Call<JsonObject> getAllSessions(@Header("Authorization") String token, @Body JsonObject body);

    @POST("getAttendedDetail")
    Call<JsonObject> getAttendedDetail(@Header("Authorization") String token, @Body JsonObject body);

    @POST("getFreeTeachers")
    Call<JsonObject> getFreeTeachers(@Header("Authorization") String token, @Body JsonObject body);

    /** The training videos: no token (CommonApiClient). */
    @POST("getVideos")
    Call<JsonObject> getVideos(@Body JsonObject body);

    @POST("getDocuments")
    Call<JsonObject> getDocuments(@Header("Authorization") String token, @Body JsonObject body);

    /**
     * The text parts sessionId and DbCon go out in that order, followed by the file; part names
     * are sent exactly as written, case included.
     */
    @retrofit2.http.Multipart
    @POST("uploadDocument")
    Call<String> uploadDocument(@retrofit2.http.Part("sessionId") okhttp3.RequestBody sessionId,
                                @retrofit2.http.Part("DbCon") okhttp3.RequestBody dbCon,
                                @retrofit2.http.Part okhttp3.MultipartBody.Part file);

    @POST("saveDocument")
    Call<JsonObject> saveDocument(@Header("Authorization") String token, @Body JsonObject body);

    /**
     * Deletes a saved document; saveDocument above records one.
     */
    @POST("deleteDocument")
    Call<JsonObject> deleteDocument(@Header("Authorization") String token, @Body JsonObject body);


    // bus trips

    @POST("startTrip")
    Call<JsonObject> startTrip(@Header("Authorization") String token, @Body JsonObject body);

    /**
     * Between startTrip and stopTrip, this sends the collected positions in a JSON body.
     */
    @POST("saveLocations")
    Call<JsonObject> saveLocations(@Header("Authorization") String token, @Body JsonObject body);

    @POST("stopTrip")
    Call<JsonObject> stopTrip(@Header("Authorization") String token, @Body JsonObject body);

    // homework not sent
    @POST("getNotSentClasses")
    Call<JsonObject> getNotSentClasses(@Header("Authorization") String token, @Body JsonObject body);


    // notices, homework, cards, comments, timetable, results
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

    /**
     * Next to getWarningCardsByTeacher and getWarningCardsByStudent, this is a third separate path
     * for card lists.
     */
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

    /**
     * This and updateNoticeSeen below send the same token and body, each on its own path.
     */
    @POST("updateWorkSeen")
    Call<JsonObject> updateWorkSeen(@Header("Authorization") String token, @Body JsonObject body);

    @POST("updateNoticeSeen")
    Call<JsonObject> updateNoticeSeen(@Header("Authorization") String token, @Body JsonObject body);

    @POST("updateWork")
    Call<JsonObject> updateWork(@Header("Authorization") String token, @Body JsonObject body);

    @POST("approveWork")
    Call<JsonObject> approveWork(@Header("Authorization") String token, @Body JsonObject body);

    /**
     * approveWork and rejectWork are separate paths, so the verdict lies in which method is
     * called, not in the body.
     */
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

    /**
     * Separate from deleteComment above, so a reply is deleted through its own path.
     */
    @POST("deleteSubComment")
    Call<JsonObject> deleteSubComment(@Header("Authorization") String token, @Body JsonObject body);

    @POST("getTimeTable")
    Call<JsonObject> getTimeTable(@Header("Authorization") String token, @Body JsonObject body);

    /**
     * A separate path from getTimeTable above.
     */
    @POST("getStudentTimeTable")
    Call<JsonObject> getStudentTimeTable(@Header("Authorization") String token, @Body JsonObject body);

    @POST("getClassList")
    Call<JsonObject> getClassList(@Header("Authorization") String token, @Body JsonObject body);

    @POST("getClassResults")
    Call<JsonObject> getClassResults(@Header("Authorization") String token, @Body JsonObject body);

    /**
     * The by-term form of getClassResults; getAllTestsByTerm below pairs with getAllTests in the
     * same way.
     */
    @POST("getClassResultsByTerm")
    Call<JsonObject> getClassResultsByTerm(@Header("Authorization") String token, @Body JsonObject body);

    @POST("getAllTests")
    Call<JsonObject> getAllTests(@Header("Authorization") String token, @Body JsonObject body);

    @POST("getAllTestsByTerm")
    Call<JsonObject> getAllTestsByTerm(@Header("Authorization") String token, @Body JsonObject body);

    /** The address of an audio attachment; asked without a token. */
    @POST("getAudioUrl")
    Call<JsonObject> getAudioUrl(@Body JsonObject body);

    // students and staff

    @POST("postBlockStudents")
    Call<JsonObject> postBlockStudents(@Header("Authorization") String token, @Body JsonObject body);

    /**
     * Changes state on the server, as does postBlockStudents above.
     */
    @POST("deleteStudents")
    Call<JsonObject> deleteStudents(@Header("Authorization") String token, @Body JsonObject body);

    /**
     * No token. Four text parts, DbCon, SchoolCode, Type and Id, go out before the file part, each
     * with the media type its RequestBody carries, and the reply is read as a raw String.
     */
    @retrofit2.http.Multipart
    @POST("uploadStaffImage")
    Call<String> uploadStaffImage(@retrofit2.http.Part("DbCon") okhttp3.RequestBody dbCon, @retrofit2.http.Part("SchoolCode") okhttp3.RequestBody schoolCode,
                                  @retrofit2.http.Part("Type") okhttp3.RequestBody type, @retrofit2.http.Part("Id") okhttp3.RequestBody id,
                                  @retrofit2.http.Part okhttp3.MultipartBody.Part file);

    @POST("addStaff")
    Call<JsonObject> addStaff(@Header("Authorization") String token, @Body JsonObject body);

    // student search, class and staff lists, timetable, notifications

    @POST("searchStudent")
    Call<JsonObject> searchStudent(@Header("Authorization") String token, @Body JsonObject body);

    @POST("getStudentList")
    Call<JsonObject> getStudentList(@Header("Authorization") String token, @Body JsonObject body);

    /**
     * fetchTeachers, fetchStaff and getTeachers near the top are three distinct paths.
     */
    @POST("fetchTeachers")
    Call<JsonObject> fetchTeachers(@Header("Authorization") String token, @Body JsonObject body);

    @POST("fetchStaff")
    Call<JsonObject> fetchStaff(@Header("Authorization") String token, @Body JsonObject body);

    @POST("getNotifications")
    Call<JsonObject> getNotifications(@Header("Authorization") String token, @Body JsonObject body);

    /**
     * Once this call succeeds, a caller can mark the item read and redraw its row with
     * NotificationAdapter.updateItem, which drops the bold title.
     */
    @POST("markNotificationRead")
    Call<JsonObject> markNotificationRead(@Header("Authorization") String token, @Body JsonObject body);
}
