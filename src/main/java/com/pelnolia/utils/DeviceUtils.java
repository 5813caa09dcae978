package com.pelnolia.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The id this installation sends to the server as DeviceId.
 */
public class DeviceUtils {

    private static DeviceUtils instance;

    public static synchronized DeviceUtils getInstance() {
        if (instance == null)
            instance = new DeviceUtils();
        return instance;
    }

    /** Made once and kept apart from the login's settings, so a restart or a logout keeps it. */
    public String getDeviceId(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("device", Context.MODE_PRIVATE);
        if (!prefs.contains("DeviceId"))
            prefs.edit().putString("DeviceId", UUID.randomUUID().toString()).apply();
        return prefs.getString("DeviceId", null);
    }
}
