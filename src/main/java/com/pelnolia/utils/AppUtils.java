package com.pelnolia.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Small helpers shared by the screens: intent keys, the token for the server, drawables, JSON.
 */
public class AppUtils {

    public static final String EXTRA_TEACHER_VERIFY = "PelnoLia.intent.extra.TEACHER_VERIFY";
    public static final String EXTRA_POSITION = "PelnoLia.intent.extra.POSITION";

    /** The token that every call to the server carries. */
    public static String getAuthToken(Context context) {
        return PrefsHelper.getToken(context);
    }

    /** A drawable or a colour resource as a drawable. */
    public static Drawable getDrawable(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static JsonObject parseJson(String json) {
        return JsonParser.parseString(json).getAsJsonObject();
    }

    public static JsonArray parseArray(String json) {
        return JsonParser.parseString(json).getAsJsonArray();
    }

    /** A caption as the screens show it. */
    public static String formatTitle(String title) {
        return title;
    }

    // issue 3

    // issue 4

    // issue 5

    // issue 6

    // issue 7

    // issue 8

    // issue 9

    // issue 10

    // issue 11
    public static final String BOOLEAN_EXTRA_KEY = "PelnoLia.intent.extra.ACTIVE_FLAG";
    public static final String EXTRA_REFRESH = "PelnoLia.intent.extra.REFRESH";
    public static final String EXTRA_ID = "PelnoLia.intent.extra.NOTICE_ID";
    public static final String EXTRA_TITLE = "PelnoLia.intent.extra.TITLE";
    public static final String EXTRA_CLASS_ID = "PelnoLia.intent.extra.CLASS_ID";
    public static final String EXTRA_ATTACHMENTS = "PelnoLia.intent.extra.ATTACHMENTS";
    public static final String EXTRA_FILES = "PelnoLia.intent.extra.FILES";
    public static final String EXTRA_ATTACHMENT_URL = "PelnoLia.intent.extra.ATTACHMENT_URL";
    public static final String EXTRA_ATTACHMENT_TYPE = "PelnoLia.intent.extra.ATTACHMENT_TYPE";
    public static final String EXTRA_PHOTO_PATH = "PelnoLia.intent.extra.PHOTO_PATH";
    public static final String EXTRA_CLASS_RESULTS = "PelnoLia.intent.extra.CLASS_RESULTS";
    public static final String DURATION = "PelnoLia.intent.extra.DURATION";
    public static final String WORK_TYPE_ID = "PelnoLia.intent.extra.WORK_TYPE_ID";
    public static final String COMMENT_COUNT = "PelnoLia.intent.extra.COMMENT_COUNT";
    public static final String SOLUTION_COUNT = "PelnoLia.intent.extra.SOLUTION_COUNT";
    public static final String SOLUTION_FILE_NAME = "PelnoLia.intent.extra.SOLUTION_FILE_NAME";
    public static final String RECIPIENT_INFO = "PelnoLia.intent.extra.RECIPIENT_INFO";
    public static final String STUDY_LINK = "PelnoLia.intent.extra.STUDY_LINK";
    public static final String VIDEO_ID = "PelnoLia.intent.extra.VIDEO_ID";
    public static final String DB_CON = "PelnoLia.intent.extra.DB_CON";

    /** The date picker in the app's colours. */
    public static void styleDatePicker(Context context, com.wdullaer.materialdatetimepicker.date.DatePickerDialog dialog) {
        dialog.setAccentColor(getColor(context, com.pelnolia.R.color.theme_primary));
    }

    /** Whether the date lies in the school's session (always, when the session's dates are not known). */
    public static boolean isDateInSession(java.util.Date date, Context context) {
        java.util.Date start = DateUtils.parseDate("MM/dd/yyyy", PrefsHelper.getSessionStart(context));
        java.util.Date end = DateUtils.parseDate("MM/dd/yyyy", PrefsHelper.getSessionEnd(context));
        return date != null && (start == null || !date.before(start)) && (end == null || !date.after(end));
    }

    // issue 12

    // issue 13
}
