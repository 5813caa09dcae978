package com.pelnolia.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;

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

    // library

    /** Shows the search icon at the start of a search field. */
    public static void setSearchIcon(android.widget.EditText editText, int drawableRes, Context context) {
        editText.setCompoundDrawablesWithIntrinsicBounds(getDrawable(context, drawableRes), null, null, null);
    }

    // fees
    public static final String EXTRA_STUDENT_CODE = "PelnoLia.intent.extra.STUDENT_CODE";
    public static final String EXTRA_SCHOOL_CODE = "PelnoLia.intent.extra.SCHOOL_CODE";
    public static final String EXTRA_SESSION_CODE = "PelnoLia.intent.extra.SESSION_CODE";
    public static final String EXTRA_IMAGE = "PelnoLia.intent.extra.IMAGE";

    /** Opens a file on the server (a report PDF) in the app that views it. */
    public static void openUrl(String url, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof android.app.Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // events, sessions, videos, documents
    /** The id of a YouTube video link (watch?v=, youtu.be/, embed/, shorts/), or null. */
    public static String getYoutubeVideoId(String url) {
        if (url == null)
            return null;
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("^https?://(?:www\\.|m\\.)?(?:youtube\\.com/(?:watch\\?(?:.*&)?v=|embed/|shorts/)|youtu\\.be/)([A-Za-z0-9_-]{11})")
                .matcher(url.trim());
        return m.find() ? m.group(1) : null;
    }

    /**
     * A copy, in the app's cache, of the file a picker handed over, under the file's own name, or
     * null when it could not be copied whole.
     */
    public static java.io.File getFileFromUri(android.net.Uri uri, Context context) {
        String name = uri.getLastPathSegment();
        try (android.database.Cursor cursor = context.getContentResolver().query(uri,
                new String[]{android.provider.OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null)
                name = cursor.getString(0);
        }
        java.io.File file = new java.io.File(context.getCacheDir(), new java.io.File(name).getName());
        try (java.io.InputStream in = context.getContentResolver().openInputStream(uri);
             java.io.OutputStream out = new java.io.FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; )
                out.write(buffer, 0, n);
        } catch (java.io.IOException e) {
            e.printStackTrace();
            file.delete();
            return null;
        }
        return file;
    }

    // bus trips

    public static final String KEY_FROM_NOTIFICATION = "PelnoLia.intent.extra.FROM_NOTIFICATION";
    public static final String EXTRA_TITLE = "PelnoLia.intent.extra.TITLE";
    public static final String EXTRA_FILE_PATH = "PelnoLia.intent.extra.FILE_PATH";
    public static final String EXTRA_IMAGE_URL = "PelnoLia.intent.extra.IMAGE_URL";

    /** A fix as the server keeps it: "latitude,longitude". */
    public static String locationToString(android.location.Location location) {
        return location.getLatitude() + "," + location.getLongitude();
    }

    // notices, homework, cards, comments, timetable, results
    public static final String BOOLEAN_EXTRA_KEY = "PelnoLia.intent.extra.ACTIVE_FLAG";
    public static final String EXTRA_REFRESH = "PelnoLia.intent.extra.REFRESH";
    public static final String EXTRA_ID = "PelnoLia.intent.extra.NOTICE_ID";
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
        // "dd/MM/yyyy-dd/MM/yyyy", kept from the login by the session provider
        String[] range = {"", ""};
        try (android.database.Cursor cursor = context.getContentResolver().query(com.pelnolia.db.SessionContract.CONTENT_URI,
                new String[]{"CurrentSession"}, "dbCon =? ", new String[]{PrefsHelper.getDbCon(context)}, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0).contains("-"))
                range = cursor.getString(0).split("-");
        }
        java.util.Date start = DateUtils.parseDate("dd/MM/yyyy", range[0]);
        java.util.Date end = DateUtils.parseDate("dd/MM/yyyy", range[1]);
        return date != null && (start == null || !date.before(start)) && (end == null || !date.after(end));
    }

    // student search, class and staff lists, timetable, notifications
    public static final String NOTIFICATION_SOURCE = "Notification";
    public static final String NOTIFICATION_TYPE = "PelnoLia.intent.extra.NOTIFICATION_TYPE";
    public static final String ID = "PelnoLia.intent.extra.ID";
    public static final String EXTRA_SECTION = "PelnoLia.intent.extra.SECTION";
    public static final String STUDENT_ID = "PelnoLia.intent.extra.STUDENT_ID";

    /** Opens the dialler with the number. */
    public static void dialNumber(android.app.Activity activity, String number) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }

    /** Opens a new mail to the address. */
    public static void openEmail(android.app.Activity activity, String email) {
        activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email)));
    }
}
