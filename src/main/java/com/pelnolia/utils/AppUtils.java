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

    /** Shows the search icon at the start of a search field. */
    public static void setSearchIcon(android.widget.EditText editText, int drawableRes, Context context) {
        editText.setCompoundDrawablesWithIntrinsicBounds(getDrawable(context, drawableRes), null, null, null);
    }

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
