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

    // issue 3

    /** Shows the search icon at the start of a search field. */
    public static void setSearchIcon(android.widget.EditText editText, int drawableRes, Context context) {
        editText.setCompoundDrawablesWithIntrinsicBounds(getDrawable(context, drawableRes), null, null, null);
    }

    // issue 4

    // issue 5
    /** Whether the date falls in the school's current session: 1 April to 31 March, around today. */
    public static boolean isDateInSession(java.util.Date date, Context context) {
        java.util.Calendar start = java.util.Calendar.getInstance();
        int year = start.get(java.util.Calendar.YEAR) - (start.get(java.util.Calendar.MONTH) < java.util.Calendar.APRIL ? 1 : 0);
        start.clear();
        start.set(year, java.util.Calendar.APRIL, 1);
        java.util.Calendar end = (java.util.Calendar) start.clone();
        end.add(java.util.Calendar.YEAR, 1);
        return date != null && !date.before(start.getTime()) && date.before(end.getTime());
    }

    /** Gives a date picker the app's colour. */
    public static void styleDatePicker(Context context, com.wdullaer.materialdatetimepicker.date.DatePickerDialog dialog) {
        dialog.setAccentColor(getColor(context, com.pelnolia.R.color.theme_primary));
    }

    // issue 6

    // issue 7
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

    // issue 8
    /** The id of a YouTube video link (watch?v=, youtu.be/, embed/, shorts/), or null. */
    public static String getYoutubeVideoId(String url) {
        if (url == null)
            return null;
        java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("^https?://(?:www\\.|m\\.)?(?:youtube\\.com/(?:watch\\?(?:.*&)?v=|embed/|shorts/)|youtu\\.be/)([A-Za-z0-9_-]{11})")
                .matcher(url.trim());
        return m.find() ? m.group(1) : null;
    }

    /** A copy, in the app's cache, of the file a picker handed over, under the file's own name. */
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
        }
        return file;
    }

    // issue 9

    public static final String KEY_FROM_NOTIFICATION = "PelnoLia.intent.extra.FROM_NOTIFICATION";
    public static final String KEY_TITLE = "PelnoLia.intent.extra.TITLE";
    public static final String EXTRA_TITLE = "PelnoLia.intent.extra.TITLE";
    public static final String EXTRA_FILE_PATH = "PelnoLia.intent.extra.FILE_PATH";
    public static final String EXTRA_IMAGE_URL = "PelnoLia.intent.extra.IMAGE_URL";

    /** A fix as the server keeps it: "latitude,longitude". */
    public static String locationToString(android.location.Location location) {
        return location.getLatitude() + "," + location.getLongitude();
    }

    // issue 10

    // issue 11

    // issue 12

    // issue 13
}
