/*
 * Stores location fixes in one SQLite table in "trip.db" and serves it as a content provider.
 * Every operation ignores the uri it is given and works on that single table. The static store
 * method builds a row of location text and time and inserts it through the content resolver, so
 * the row reaches this provider by CONTENT_URI. A reader queries the rows, oldest first by
 * default, and then deletes the ones it has handled by their _id.
 */
package com.pelnolia.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Keeps the bus trip's fixes that are not sent yet (location text, time in ms), until the trip
 * screen sends them with its next batch and deletes them.
 */
public class TripProvider extends ContentProvider {

    public static final Uri CONTENT_URI = Uri.parse("content://com.pelnolia.trip/locations");

    public static class Columns {
        public static final String LOCATION = "location";
        public static final String TIME = "time";
        /**
         * "_id" is in the projection so a reader can delete exactly the rows it read, by id.
         */
        public static final String[] PROJECTION = {LOCATION, TIME, "_id"};
    }

    private static final String TABLE = "locations";
    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), "trip.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // AUTOINCREMENT keeps ids growing and never reuses one, so a deleted row's id
                // cannot come back on a newer fix.
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + Columns.LOCATION + " TEXT, " + Columns.TIME + " INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // When no sort order is given, rows are ordered by TIME ascending, so the oldest fix comes
        // first.
        return helper.getReadableDatabase().query(TABLE, projection, selection, selectionArgs, null, null,
                sortOrder == null ? Columns.TIME : sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // SQLiteDatabase.insert returns -1 when the row cannot be stored; the uri below then ends
        // in "-1".
        long id = helper.getWritableDatabase().insert(TABLE, null, values);
        return Uri.withAppendedPath(CONTENT_URI, String.valueOf(id));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // A null selection deletes every row in the table.
        return helper.getWritableDatabase().delete(TABLE, selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().update(TABLE, values, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/vnd.com.pelnolia.location";
    }

    /** Stores one fix that could not be handed to the trip screen. */
    public static void store(Context context, String location, long time) {
        ContentValues values = new ContentValues();
        values.put(Columns.LOCATION, location);
        values.put(Columns.TIME, time);
        // The insert goes through the resolver, so a caller such as a service needs only a Context
        // and not this provider's instance.
        context.getContentResolver().insert(CONTENT_URI, values);
    }
}
