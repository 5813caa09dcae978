package com.pelnolia.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * The app's settings provider, behind {@link DbContract#CONTENT_URI} (one row of settings per school
 * database) and {@link SessionContract#CONTENT_URI} (one session per school database and user
 * record); the last segment of the uri names the table.
 */
public class SettingsProvider extends ContentProvider {

    private SQLiteOpenHelper helper;

    private static String table(Uri uri) {
        String table = uri.getLastPathSegment();
        if (!"settings".equals(table) && !"session".equals(table))
            throw new IllegalArgumentException("Unknown uri " + uri);
        return table;
    }

    @Override
    public boolean onCreate() {
        Context context = getContext();
        helper = new SQLiteOpenHelper(context, "settings.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE settings (dbCon TEXT PRIMARY KEY, IsFeeOnlinePayment INTEGER DEFAULT 0)");
                db.execSQL("CREATE TABLE session (dbCon TEXT, CurrentSession TEXT, student_id TEXT, PRIMARY KEY (dbCon, student_id))");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return helper.getReadableDatabase().query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    /** Stores the row of a dbCon (and record), replacing the one it had. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        helper.getWritableDatabase().insertWithOnConflict(table(uri), null, values, SQLiteDatabase.CONFLICT_REPLACE);
        return uri;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
