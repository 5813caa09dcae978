/*
 * Reads and writes the app's settings in one private SharedPreferences store, which every call
 * reaches through the application context, so any Context finds the same values. The login fills
 * it with connection, school and user details that later screens read back. Most getters fall back
 * to "", -1 or false when a key was never written. Each write goes through apply(), so a read
 * right after a write sees the new value while the disk write happens later. clearAll wipes the
 * store but keeps a saved server address.
 */
package com.pelnolia.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelnolia.R;

/**
 * The app's settings: what the login hands on to every later call, and who is logged in.
 */
public class PrefsHelper {

    private static final String PREFS_NAME = "app_prefs";

    /**
     * Going through the application context makes the store the same whichever screen or service
     * asks.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static String getString(Context context, String key, String def) {
        return prefs(context).getString(key, def);
    }

    /**
     * apply() changes the in-memory copy at once and writes to disk in the background, so a failed
     * disk write is not reported to the caller.
     */
    private static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    private static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    private static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /** The server's address; a setting, pointed at this machine by default. */
    public static String getBaseUrl(Context context) {
        // Falls back to the base_url string resource while no address has been saved; clearAll
        // keeps a saved address.
        return getString(context, "BaseUrl", context.getString(R.string.base_url));
    }

    // kept from the login reply
    public static String getDbCon(Context context) {
        return getString(context, "DbCon", "");
    }

    public static void setDbCon(Context context, String dbCon) {
        putString(context, "DbCon", dbCon);
    }

    public static String getSchoolId(Context context) {
        return getString(context, "SchoolId", "");
    }

    public static void setSchoolId(Context context, String schoolId) {
        putString(context, "SchoolId", schoolId);
    }

    public static String getSchoolCode(Context context) {
        return getString(context, "SchoolCode", "");
    }

    public static void setSchoolCode(Context context, String schoolCode) {
        putString(context, "SchoolCode", schoolCode);
    }

    public static String getSchoolName(Context context) {
        return getString(context, "SchoolName", "");
    }

    public static void setSchoolName(Context context, String schoolName) {
        putString(context, "SchoolName", schoolName);
    }

    public static String getToken(Context context) {
        return getString(context, "UserToken", "");
    }

    public static void setUserToken(Context context, String token) {
        putString(context, "UserToken", token);
    }

    public static String getFcmToken(Context context) {
        return getString(context, "FcmToken", "");
    }

    // the user
    public static void setUserInfo(Context context, String userInfo) {
        putString(context, "UserInfo", userInfo);
    }

    public static void setRecordId(Context context, String recordId) {
        putString(context, "RecordId", recordId);
    }

    /** A teacher's own record id. */
    public static String getTeacherId(Context context) {
        // The teacher, student and parent ids all read the one RecordId key that setRecordId
        // writes, so they return the same value; -1 means nothing was stored.
        return getString(context, "RecordId", "-1");
    }

    /** A student's own record id. */
    public static String getStudentId(Context context) {
        return getString(context, "RecordId", "-1");
    }

    public static String getUserId(Context context) {
        return getString(context, "UserId", "");
    }

    public static boolean hasUserId(Context context) {
        // Tells whether a UserId was ever saved, which getUserId cannot show because it returns ""
        // both for a missing key and for a saved empty value.
        return prefs(context).contains("UserId");
    }

    public static void setUserId(Context context, String userId) {
        putString(context, "UserId", userId);
    }

    public static void setLoginUserId(Context context, String userId) {
        putString(context, "LoginUserId", userId);
    }

    public static int getUserType(Context context) {
        return prefs(context).getInt("UserType", -1);
    }

    public static void setUserType(Context context, int userType) {
        putInt(context, "UserType", userType);
    }

    public static int getDefaultUserType(Context context) {
        // Reads LoginUserType, the key setLoginUserType writes, which is separate from UserType,
        // so the two can hold different values.
        return prefs(context).getInt("LoginUserType", -1);
    }

    public static void setLoginUserType(Context context, int userType) {
        putInt(context, "LoginUserType", userType);
    }

    public static boolean isCoordinator(Context context) {
        return prefs(context).getBoolean("IsCord", false);
    }

    public static void setCoordinator(Context context, boolean coordinator) {
        putBoolean(context, "IsCord", coordinator);
    }

    public static boolean isLoggedIn(Context context) {
        // False until setLoggedIn(true); after clearAll the key is gone and this reads false
        // again.
        return prefs(context).getBoolean("LoggedIn", false);
    }

    public static void setLoggedIn(Context context, boolean loggedIn) {
        putBoolean(context, "LoggedIn", loggedIn);
    }

    public static boolean canApproveWork(Context context) {
        return prefs(context).getBoolean("CanApprove", false);
    }

    public static void setCanApprove(Context context, boolean canApprove) {
        putBoolean(context, "CanApprove", canApprove);
    }

    public static String getUserName(Context context) {
        return getString(context, "UserName", "");
    }

    public static void setUserName(Context context, String name) {
        putString(context, "UserName", name);
    }

    public static void setProfilePic(Context context, String pic) {
        putString(context, "ProfilePic", pic);
    }

    public static void setVehicleId(Context context, String vehicleId) {
        putString(context, "VehicleId", vehicleId);
    }

    public static int getTripId(Context context) {
        // -1 while no trip is stored, including after clearTripData removes the key.
        return prefs(context).getInt("TripId", -1);
    }

    public static void setTripId(Context context, int tripId) {
        putInt(context, "TripId", tripId);
    }

    /** The students (wards) that come with the user's login, as a JSON array. */
    public static String getStudentsJson(Context context) {
        // Returns the JSON text exactly as setStudentsInfo stored it, and "" rather than an empty
        // array when nothing was stored.
        return getString(context, "StudentsInfo", "");
    }

    public static void setStudentsInfo(Context context, String studentsInfo) {
        putString(context, "StudentsInfo", studentsInfo);
    }

    public static boolean hasWardList(Context context) {
        return prefs(context).getBoolean("HasStudents", false);
    }

    public static void setHasStudents(Context context, boolean hasStudents) {
        putBoolean(context, "HasStudents", hasStudents);
    }

    public static void clearAll(Context context) {
        // The saved address is read before the wipe so it can be written back; null means none was
        // saved, and getBaseUrl then keeps using the resource default.
        String baseUrl = prefs(context).getString("BaseUrl", null);
        // clear() and the putString that follows are two apply() calls made in order, so in memory
        // the store lacks BaseUrl only between them.
        prefs(context).edit().clear().apply();
        if (baseUrl != null)
            putString(context, "BaseUrl", baseUrl);
    }

    // academic reports, performance, tests, syllabus
    /** The code of the ward a parent has chosen, as the ward list names it ("Code"). */
    public static String getStudentCode(Context context) {
        return getString(context, "StudentCode", "");
    }

    // fees
    /** A parent's own record id. */
    public static String getParentId(Context context) {
        return getString(context, "RecordId", "-1");
    }

    /** The app's id, sent with uploads. */
    public static String getAppId(Context context) {
        // Not read from the store: it is the package name of the running app, so clearAll never
        // affects it.
        return context.getPackageName();
    }

    // events, sessions, videos, documents
    /** The school session the uploads are filed under. */
    public static String getSessionId(Context context) {
        return getString(context, "SessionId", "");
    }

    public static void setSessionId(Context context, String sessionId) {
        putString(context, "SessionId", sessionId);
    }

    // bus trips

    public static void setTripRunning(Context context, boolean running) {
        putBoolean(context, "TripRunning", running);
    }

    public static void clearRouteData(Context context) {
        // Removing the keys, rather than writing default values, makes later reads return each
        // getter's fallback.
        prefs(context).edit().remove("RouteId").remove("RouteType").apply();
    }

    /** Forgets the trip: no trip id (-1) and not running. */
    public static void clearTripData(Context context) {
        // After this getTripId returns -1 and TripRunning reads as never set.
        prefs(context).edit().remove("TripId").remove("TripRunning").apply();
    }

    // notices, homework, cards, comments, timetable, results
    /** The entity (school, class...) and its id that the login gives for notices and works. */
    public static String getEntity(Context context) {
        return getString(context, "Entity", "");
    }

    public static String getEntityId(Context context) {
        return getString(context, "EntityId", "");
    }

    public static String getNoticeEntityId(Context context) {
        return getString(context, "NoticeEntityId", "");
    }

    /** A parent's own id as the comment calls send it. */
    public static String getAdminId(Context context) {
        return getString(context, "AdminId", "");
    }

    public static boolean isLeaveEnabled(Context context) {
        return prefs(context).getBoolean("IsLeaveEnabled", false);
    }

    public static void setLeaveEnabled(Context context, boolean enabled) {
        putBoolean(context, "IsLeaveEnabled", enabled);
    }

    /** Whether the school takes students' leave applications. */
    public static boolean isStudentLeaveEnabled(Context context) {
        return prefs(context).getBoolean("IsStudentLeaveEnabled", false);
    }

    public static void setStudentLeaveEnabled(Context context, boolean enabled) {
        putBoolean(context, "IsStudentLeaveEnabled", enabled);
    }


    // students and staff

    /** 1 when the school lets a staff photo be set from the phone (the default). */
    public static int getImageEditFlag(Context context) {
        // The default of 1 applies while the key has never been written, including after clearAll.
        return prefs(context).getInt("ImageEditFlag", 1);
    }

}
