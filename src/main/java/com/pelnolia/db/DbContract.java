package com.pelnolia.db;

import android.net.Uri;

/**
 * The app's settings per school database (dbCon), kept by {@link SettingsProvider}: columns
 * "dbCon" and "IsFeeOnlinePayment" (1 when fees can be paid online).
 */
public class DbContract {

    public static final String AUTHORITY = "com.pelnolia.settings";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/settings");
}
