package com.pelnolia.db;

import android.net.Uri;

/**
 * The school sessions the login hands on, kept by {@link SettingsProvider}: columns "dbCon",
 * "CurrentSession" ("dd/MM/yyyy-dd/MM/yyyy") and "student_id".
 */
public class SessionContract {

    public static final String AUTHORITY = DbContract.AUTHORITY;
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/session");
}
