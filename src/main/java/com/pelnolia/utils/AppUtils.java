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
