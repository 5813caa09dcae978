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
    /** Gives a date picker the app's colour. */
    public static void styleDatePicker(Context context, com.wdullaer.materialdatetimepicker.date.DatePickerDialog dialog) {
        dialog.setAccentColor(getColor(context, com.pelnolia.R.color.theme_primary));
    }

    /** Opens a file on the server (a report PDF) in the app that views it. */
    public static void openUrl(String url, Context context) {
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url));
        if (!(context instanceof android.app.Activity))
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // issue 7

    // issue 8

    // issue 9

    // issue 10

    // issue 11

    // issue 12

    // issue 13
}
