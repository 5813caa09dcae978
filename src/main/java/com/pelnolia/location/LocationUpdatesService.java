package com.pelnolia.location;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.pelnolia.db.TripProvider;
import com.pelnolia.utils.AppUtils;

/**
 * The bus trip's location service. The trip screen binds it; startTracking keeps it started and
 * takes fixes from the system's LocationManager. Each fix goes to the screen by a local broadcast
 * (action "com.pelnolia.broadcast", extra "com.pelnolia.location"); when no screen listens, the
 * fix is kept in TripProvider until the screen sends it.
 */
public class LocationUpdatesService extends Service implements LocationListener {

    public static final String ACTION_BROADCAST = "com.pelnolia.broadcast";
    public static final String EXTRA_LOCATION = "com.pelnolia.location";

    private final IBinder binder = new LocalBinder();
    private LocationManager locationManager;

    public class LocalBinder extends Binder {
        public LocationUpdatesService getService() {
            return LocationUpdatesService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public void startTracking() {
        startService(new Intent(getApplicationContext(), LocationUpdatesService.class));
        try {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER})
                if (locationManager.isProviderEnabled(provider))
                    locationManager.requestLocationUpdates(provider, 10_000, 10, this, Looper.getMainLooper());
        } catch (SecurityException e) {
            stopSelf();
        }
    }

    public void stopTracking() {
        locationManager.removeUpdates(this);
        stopSelf();
    }

    @Override
    public void onLocationChanged(Location location) {
        Intent intent = new Intent(ACTION_BROADCAST).putExtra(EXTRA_LOCATION, location);
        if (!LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent))
            TripProvider.store(this, AppUtils.locationToString(location), location.getTime());
    }

    @Override
    public void onDestroy() {
        locationManager.removeUpdates(this);
        super.onDestroy();
    }
}
