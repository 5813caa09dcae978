package com.pelnolia.db;

import android.content.Context;

/**
 * Settings kept on the device beside the login's preferences.
 */
public class SettingsStore {

    private static final String PREFS_NAME = "settings_store";

    /** The database name stored under a connection key; the key itself when none is stored. */
    public String getDbName(Context context, String dbConKey) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(dbConKey, dbConKey);
    }

    /** A switch the school's settings turn on (false when not stored). */
    public boolean getBoolean(Context context, String key) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public void setBoolean(Context context, String key, boolean value) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
