package com.pelnolia.location;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The older background tracking service, which the trip screen only stops; in its plainest form.
 */
public class TrackingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
