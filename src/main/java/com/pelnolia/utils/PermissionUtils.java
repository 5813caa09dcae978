/*
 * Holds the permission groups the screens request and answers three questions about a group. It
 * tells whether every permission is already held, whether the system wants an explanation shown
 * for any of them, and whether a finished request granted all of them.
 */
package com.pelnolia.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * The runtime permissions the screens ask for, and checks of them.
 */
public class PermissionUtils {

    public static final String[] CALL_PERMISSIONS = {Manifest.permission.CALL_PHONE};
    public static final String[] CONTACT_PERMISSIONS = {Manifest.permission.READ_CONTACTS};

    public static boolean hasPermissions(Context context, String[] permissions) {
        // An empty array passes, since no permission in it is missing.
        for (String permission : permissions)
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
                return false;
        return true;
    }

    public static boolean shouldShowRationale(Activity activity, String[] permissions) {
        for (String permission : permissions)
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission))
                return true;
        return false;
    }

    /** Whether every permission of a request was granted. */
    public static boolean isGranted(int[] grantResults) {
        // An empty result array counts as refused, so a request that came back with no answers is
        // never read as granted.
        if (grantResults.length == 0)
            return false;
        for (int result : grantResults)
            if (result != PackageManager.PERMISSION_GRANTED)
                return false;
        return true;
    }
}
