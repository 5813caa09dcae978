package com.pelnolia.db;

import android.net.Uri;

/**
 * The school sessions the login hands on, kept by {@link SessionProvider}: columns "dbCon",
 * "CurrentSession" ("dd/MM/yyyy-dd/MM/yyyy") and "student_id".
 */
public class SessionContract {

    public static final String AUTHORITY = "com.pelnolia.session";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/session");
}
