package com.pelnolia.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date text in the patterns the server and the screens use.
 */
public class DateUtils {

    /** Reads {@code value} in {@code inPattern} and writes it in {@code outPattern}; "" when it can't be read. */
    public static String convertDate(String inPattern, String value, String outPattern) {
        Date date = parseDate(inPattern, value);
        return date == null ? "" : new SimpleDateFormat(outPattern, Locale.ENGLISH).format(date);
    }

    public static String formatDate(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(new Date(millis));
    }

    public static String getCurrentDate(String pattern) {
        return formatDate(pattern, System.currentTimeMillis());
    }

    /** The date, or null when the text is empty or not in the pattern. */
    public static Date parseDate(String pattern, String value) {
        if (value == null)
            return null;
        try {
            return new SimpleDateFormat(pattern, Locale.ENGLISH).parse(value);
        } catch (ParseException e) {
            return null;
        }
    }

    /** The current time in milliseconds, as text for file names. */
    public static String getTimestamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    /** The date in milliseconds, or 0 when the text is empty or not in the pattern. */
    public static long parseToMillis(String pattern, String value) {
        Date date = parseDate(pattern, value);
        return date == null ? 0 : date.getTime();
    }
}
