/*
 * Runs the driver's trip screen: it starts a bus trip on the server, streams location fixes to it
 * while the trip runs, and stops the trip. Start goes through permission checks, a GPS/network
 * provider check and startTripOnServer, which stores the server trip ID in PrefsHelper and calls
 * startTracking on the bound LocationUpdatesService. While the screen is resumed, each location
 * broadcast is passed to uploadLocations. uploadLocations adds every row stored in TripProvider,
 * posts the batch, and deletes the rows it sent on success. Stop first uploads through
 * syncLocations(true), then stopTripOnServer clears the stored trip state and finishes. The stored
 * trip ID (-1 for none), the Start/Stop button label and the service reference (held only between
 * onStart and onStop) are the state that all these paths share.
 */
package com.pelnolia.ui;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.pelnolia.db.TripProvider;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.pelnolia.R;
import com.pelnolia.location.LocationUpdatesService;

import com.pelnolia.location.TrackingService;

import com.pelnolia.model.LocationRecord;

import com.pelnolia.utils.AppUtils;
import com.pelnolia.utils.DateUtils;
import com.pelnolia.utils.LoadingDialog;
import com.pelnolia.utils.PrefsHelper;
import com.pelnolia.utils.TripTracker;

import java.util.ArrayList;

import com.pelnolia.ui.BaseActivity;

import com.pelnolia.utils.NetworkUtils;

import com.pelnolia.api.ApiClient;

/**
 * The Start button's label is the trip state that onClick branches on. onCreate and onResume set
 * it from the stored trip ID, and each successful start or stop reply sets it again.
 */
public class RecordActivityJobServiceNew extends BaseActivity {

    private static final String TAG = RecordActivityJobServiceNew.class.getSimpleName();

    @BindView(R.id.btnStart)
    Button mBtnStart;
    @BindView(R.id.toolbar)
    Toolbar mActionBarToolbar;
    @BindView(R.id.btnPick)
    Button mBtnPick;
    @BindView(R.id.btnDrop)
    Button mBtnDrop;
    @BindView(R.id.btnRaiseAlarm)
    Button mBtnRaiseAlarm;
    @BindView(R.id.btnMarkAttendance)
    Button mBtnMarkAttendance;

    /**
     * Rebuilt as a new list every time syncLocations or the handler uses it, so it never holds
     * more than one record.
     */
    private ArrayList<LocationRecord> locationRecords;
    private LoadingDialog loadingDialog;
    /**
     * Created in onCreate and set to null in onDestroy; it only acts on messages whose what equals
     * its MSG_GPS constant.
     */
    private LocationHandler handler;
    private String tripType;
    /**
     * routeId and tripType come from the launching intent and are sent only in the startTrip
     * request. The two request codes tell onRequestPermissionsResult whether a reply is for fine
     * or background location.
     */
    private int routeId,fineLocationRequestCode=1,backgroundLocationRequestCode=2;
    /**
     * When true, Start calls startTripOnServer directly, skipping the permission, GPS and network
     * checks and the loading dialog. Stop calls stopTripOnServer without uploading pending
     * locations first.
     */
    private boolean fromNotification = false;
    /**
     * Replaced with a new instance on every button click; syncLocations reads its location and
     * then stops it, and stopTripOnServer stops whichever instance this field holds.
     */
    TripTracker tripTracker;
    /**
     * Stays null until serviceConnection reports a connection; the start and stop replies call
     * startTracking and stopTracking on it.
     */
    private LocationUpdatesService locationService = null;
    private boolean serviceBound = false;
    /**
     * Registered only between onResume and onPause, so broadcast fixes are uploaded from here only
     * while the screen is in the foreground.
     */
    private LocationReceiver locationReceiver;
    /**
     * Overwritten on every broadcast, including with null when the intent carries no location.
     */
    Location lastLocation;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record;
    }

    //Runtime Permission:
    private void showLocationPermissionDialog(){
        // The rationale flag is true after an earlier denial that did not block future prompts.
        // Only that branch offers a negative button, and the button just closes the dialog without
        // asking again.
        boolean shouldshowrationale = ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.ACCESS_FINE_LOCATION);
        if(shouldshowrationale){
            new AlertDialog.Builder(this)
                    .setTitle("Location")
                    .setMessage("Campus Tracker collects Location data to show the school bus tracking to the admin and to the parents even when the app is in background or closed or not in use.")
                    .setPositiveButton("Allow", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(RecordActivityJobServiceNew.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, fineLocationRequestCode);
                        }
                    }).setNegativeButton("Denied", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            })
                    .create().show();
        }else {
            new AlertDialog.Builder(this)
                    .setTitle("Location")
                    .setMessage("Campus Tracker collects Location data to show the school bus tracking to the admin and to the parents even when the app is in background or closed or not in use.")
                    .setPositiveButton("Enable", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(RecordActivityJobServiceNew.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, fineLocationRequestCode);
                        }
                    }).create().show();
        }
    }
    private void showBackgroundPermissionDialog(){

        // On the rationale branch the user is first told to pick the always-allow option.
        // Otherwise the system prompt opens at once. Either way the reply arrives under
        // backgroundLocationRequestCode.
        boolean shouldshowrationale = ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.ACCESS_BACKGROUND_LOCATION);

        if(shouldshowrationale){
            new AlertDialog.Builder(this)
                    .setTitle("Permission Needed!")
                    .setMessage("Background Location Permission Needed!, tap \"Allow all time in the next screen\"")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(
                                    RecordActivityJobServiceNew.this,
                                    new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION},backgroundLocationRequestCode);
                        }
                    })
                    .setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .create().show();
        }else {
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION},backgroundLocationRequestCode);
        }

    }

    private void checkGpsAndStartTrip(){
        // Either the GPS or the network provider is enough to go on. An exception from
        // isProviderEnabled is swallowed and leaves the flag false, so an error counts as a
        // disabled provider.
        LocationManager lm = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        boolean network_enabled = false;
        try {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch(Exception ex) {}

        try {
            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch(Exception ex) {}

        // With both providers off, the dialog only opens the location settings screen. No trip is
        // started, so the user must tap Start again after coming back.
        if(!gps_enabled && !network_enabled) {
            // notify user
            new AlertDialog.Builder(this)
                    .setTitle("Turn on location/GPS")
                    .setMessage("Your location/GPS setting must be turned on for Campus Tracker driver tracking to work. Please turn on loction/GPS in the phone settings")
                    .setPositiveButton("Go to settings", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                        }
                    })
                    .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .show();
        }
        else {
            // The loading dialog shown here is dismissed by startTripOnServer's callbacks, whether
            // the call fails or gets a reply.
            if (NetworkUtils.isNetworkAvailable(RecordActivityJobServiceNew.this)) {
                loadingDialog.show();
                startTripOnServer();
            } else {
                Toast.makeText(RecordActivityJobServiceNew.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void checkPermissionsAndStart(){
        // Fine location must be granted first. On Android 10 (Q) and later, background location is
        // checked next, and the trip starts only when both are granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED){
           if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
               if (ContextCompat.checkSelfPermission(this,Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED){
                    checkGpsAndStartTrip();
               }else {
                    showBackgroundPermissionDialog();
               }
           } else {
                checkGpsAndStartTrip();
           }
        }else {
            // The user's choice comes back in onRequestPermissionsResult under
            // fineLocationRequestCode.
            showLocationPermissionDialog();
        }
    }

    @OnClick({R.id.btnStart, R.id.btnPick, R.id.btnDrop, R.id.btnRaiseAlarm, R.id.btnMarkAttendance})
    public void onClick(View view) {
        // A new tracker is made on every click, including for the attendance and alarm buttons,
        // and it replaces the previous instance.
        tripTracker = new TripTracker(this);
        switch (view.getId()) {
            case R.id.btnStart:
                // The label is compared without regard to case; any other label, in practice
                // "Stop", is treated as a running trip.
                if (mBtnStart.getText().toString().equalsIgnoreCase("Start")) {
                    if (fromNotification) {
                        startTripOnServer();
                    } else {
                        checkPermissionsAndStart();
                    }
                } else {
                    if (fromNotification) {
                        stopTripOnServer();
                    } else {
                        if (NetworkUtils.isNetworkAvailable(RecordActivityJobServiceNew.this)) {
                            loadingDialog.show();
                            // syncLocations(true) uploads the tracker's last fix plus the stored
                            // rows. stopTripOnServer runs only after that upload succeeds, so a
                            // failed upload leaves the trip running on the server.
                            syncLocations(true);
                        } else
                            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.btnMarkAttendance:
                // Attendance and alarm are allowed only while a trip is active, judged by the
                // Start button's label rather than by the stored trip ID.
                if (mBtnStart.getText().toString().equalsIgnoreCase("Start"))
                    Toast.makeText(this, "Currently no active trip.", Toast.LENGTH_SHORT).show();
                else
                    startActivity(new Intent(RecordActivityJobServiceNew.this, DriverAttendanceActivity.class).putExtra("PelnoLia.intent.extra.ID", PrefsHelper.getTripId(RecordActivityJobServiceNew.this)));
                break;
            case R.id.btnRaiseAlarm:
                if (mBtnStart.getText().toString().equalsIgnoreCase("Start"))
                    Toast.makeText(this, "Currently no active trip.", Toast.LENGTH_SHORT).show();
                else
                    startActivity(new Intent(RecordActivityJobServiceNew.this, RaiseAlarmActivity.class));
                break;
        }
    }
    /**
     * Changes only the background colours; the buttons stay clickable, and onClick's label check
     * is what blocks them when no trip is running.
     */
    private void setActionButtonsActive(boolean isActive){
        if(isActive){
            mBtnMarkAttendance.setBackgroundColor(AppUtils.getColor(this, R.color.theme_primary));
            mBtnRaiseAlarm.setBackgroundColor(AppUtils.getColor(this, R.color.theme_primary));

        }
        else{
            mBtnMarkAttendance.setBackgroundColor(AppUtils.getColor(this, R.color.text_grey));
            mBtnRaiseAlarm.setBackgroundColor(AppUtils.getColor(this, R.color.text_grey));
        }
    }
    private void startTripOnServer() {

        // Route and trip type come from the intent, user ID and DbCon come from PrefsHelper, and
        // the auth token is passed as a separate argument.
        JsonObject paramObject = new JsonObject();
        paramObject.addProperty("RouteId", routeId);
        paramObject.addProperty("UserId", PrefsHelper.getUserId(this));
        paramObject.addProperty("TripType", tripType);
        paramObject.addProperty("DbCon", PrefsHelper.getDbCon(this));

        Call<JsonObject> responseCall = ApiClient.getInstance(this).getApiService()
                .startTrip(AppUtils.getAuthToken(this), paramObject);

        // Retrofit's enqueue runs the call in the background and delivers callbacks on the Android
        // main thread, so the callbacks change views directly.
        responseCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(RecordActivityJobServiceNew.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();

                if (loadingDialog != null)
                    loadingDialog.dismiss(RecordActivityJobServiceNew.this);
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The body's Status and Message fields decide the outcome, and ID carries the
                // server's trip ID in both the success case and the already-running case.
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        // On success the trip is marked running, the label becomes Stop, the
                        // server ID is stored and the service starts tracking.
                        // syncLocations(false) then flushes any stored rows without stopping the
                        // trip.
                        PrefsHelper.setTripRunning(RecordActivityJobServiceNew.this, true);
                        mBtnStart.setText("Stop");
                        setActionButtonsActive(true);
                        int id = response.body().get("ID").getAsInt();

                        //get the trip id
                        PrefsHelper.setTripId(RecordActivityJobServiceNew.this, id);
                        //Start BackgroundLocation service
                        locationService.startTracking();
                        if (!fromNotification)
                            syncLocations(false);
                    } else if (response.body().get("Message").getAsString().contains("Another trip is already on.")) {
                        Toast.makeText(RecordActivityJobServiceNew.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                        int id = response.body().get("ID").getAsInt();
                        //get the trip id
                        PrefsHelper.setTripId(RecordActivityJobServiceNew.this, id);
                        mBtnStart.setText("Stop");
                        //Start BackgroundLocation service
                        locationService.startTracking();
                        setActionButtonsActive(true);

                    } else
                        Toast.makeText(RecordActivityJobServiceNew.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();

                } else
                    Toast.makeText(RecordActivityJobServiceNew.this, response.message(), Toast.LENGTH_SHORT).show();

                // Runs after every reply branch, just as in onFailure, so the dialog is closed
                // once the call finishes.
                if (loadingDialog != null)
                    loadingDialog.dismiss(RecordActivityJobServiceNew.this);
            }
        });
    }

    private void stopTripOnServer() {
        JsonObject paramObject = new JsonObject();
        // Uses the trip ID stored by startTripOnServer; DbCon accompanies every request this class
        // sends.
        paramObject.addProperty("TripId", PrefsHelper.getTripId(this));
        paramObject.addProperty("DbCon", PrefsHelper.getDbCon(this));

        Call<JsonObject> responseCall = ApiClient.getInstance(this).getApiService()
                .stopTrip(AppUtils.getAuthToken(this), paramObject);

        responseCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(RecordActivityJobServiceNew.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();

                if (loadingDialog != null)
                    loadingDialog.dismiss(RecordActivityJobServiceNew.this);
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // Teardown order: stop tracking, grey and hide buttons, clear route data,
                    // reset the trip ID to 0, clear the running flag, stop the tracker, stop the
                    // service, clear trip data, and finally close the screen.
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {
                        mBtnStart.setText("Start");
                        //Stop location update service

                        locationService.stopTracking();
                        setActionButtonsActive(false);
                        mBtnStart.setVisibility(View.GONE);

                        PrefsHelper.clearRouteData(RecordActivityJobServiceNew.this);
                        PrefsHelper.setTripId(RecordActivityJobServiceNew.this, 0);

                        PrefsHelper.setTripRunning(RecordActivityJobServiceNew.this, false);

                        if (tripTracker != null)
                            tripTracker.stop();

                        // stopService ends the started state of LocationUpdatesService; the
                        // binding this activity holds is released in onStop as the finishing
                        // screen stops.
                        Intent service = new Intent(RecordActivityJobServiceNew.this, LocationUpdatesService.class);
                        stopService(service);
                        PrefsHelper.clearTripData(RecordActivityJobServiceNew.this);
                        Toast.makeText(RecordActivityJobServiceNew.this, "Trip stop successfully.", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(RecordActivityJobServiceNew.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                    }
                } else
                    Toast.makeText(RecordActivityJobServiceNew.this, response.message(), Toast.LENGTH_SHORT).show();

                if (loadingDialog != null)
                    loadingDialog.dismiss(RecordActivityJobServiceNew.this);
            }
        });
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Fills the @BindView fields and wires the @OnClick handler. It must run before any of
        // those view fields are used below.
        ButterKnife.bind(this);
        locationReceiver = new LocationReceiver();

        if (mActionBarToolbar != null) {
            setSupportActionBar(mActionBarToolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            mActionBarToolbar.setNavigationIcon(getResources().getDrawable(R.drawable.ic_up));
        }

        // With no ROUTE_ID extra, getInt leaves routeId at 0, tripType stays null and
        // fromNotification stays false.
        handler = new LocationHandler();
        loadingDialog = new LoadingDialog(this, "Please wait...");

        if (getIntent().getExtras() != null) {
            routeId = getIntent().getExtras().getInt("PelnoLia.intent.extra.ROUTE_ID");
            tripType = getIntent().getExtras().getString("PelnoLia.intent.extra.ROUTE_TYPE");
            fromNotification = getIntent().getExtras().getBoolean(AppUtils.KEY_FROM_NOTIFICATION);

            getSupportActionBar().setTitle(getIntent().getExtras().getString(AppUtils.EXTRA_TITLE));
        }

        // -1 in PrefsHelper means no trip. Any other ID restores the Stop state, brightens the
        // action buttons and hides pick and drop.
        if (PrefsHelper.getTripId(this) == -1) {
            mBtnStart.setText("Start");
            setActionButtonsActive(false);
        }
        else {
            setActionButtonsActive(true);
            mBtnStart.setText("Stop");
            mBtnStart.setVisibility(View.VISIBLE);

            mBtnPick.setVisibility(View.GONE);
            mBtnDrop.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The loading dialog is dismissed here so its window does not outlive the destroyed
        // activity.
        handler = null;

        if (loadingDialog != null)
            if (loadingDialog.isShowing())
                loadingDialog.dismiss();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * For example, latitude 30.7 and longitude 76.5 become "30.7,76.5"; a null location gives an
     * empty string.
     */
    public String formatLocation(Location location) {
        if (location != null) {
            return location.getLatitude() + "," + location.getLongitude();
        }
        return "";
    }

    @SuppressLint("HandlerLeak")
    class LocationHandler extends Handler {
        final int MSG_GPS = 9999;

        @Override
        public void handleMessage(Message msg) {
            Log.i(TAG, "handleMessage..." + msg.toString());
            super.handleMessage(msg);
            if (msg.what == MSG_GPS) {
                Location location = (Location) msg.obj;
                // Builds a one-record list. The array handed to uploadLocations starts empty, so
                // the request carries only the rows read from TripProvider.
                locationRecords = new ArrayList<>();
                locationRecords.add(new LocationRecord(formatLocation(location), DateUtils.getCurrentDate("MM/dd/yyyy HH:mm:ss")));

                JsonArray coordinates = new JsonArray();
                LocationRecord lr = locationRecords.get(0); //as onle one entry will b here

                // A stored trip ID above 0 means a trip is active. Otherwise TrackingService is
                // stopped instead of uploading.
                if (PrefsHelper.getTripId(RecordActivityJobServiceNew.this) > 0) {
                    if (NetworkUtils.isNetworkAvailable(RecordActivityJobServiceNew.this)) {
                        uploadLocations(false, coordinates);
                    }
                } else {
                    Intent intent = new Intent(RecordActivityJobServiceNew.this, TrackingService.class);
                    stopService(intent);
                }
            }
        }
    }

    /**
     * isSync is true only on the Stop path, where a successful upload goes on to stop the trip on
     * the server.
     */
    private void syncLocations(boolean isSync) {
        locationRecords = new ArrayList<>();
        // Adds at most one live fix, stamped with the current time rather than the fix's own time.
        if (tripTracker.hasLocation() && tripTracker.getLocation() != null) {
            locationRecords.add(new LocationRecord(formatLocation(tripTracker.getLocation()), DateUtils.getCurrentDate("MM/dd/yyyy HH:mm:ss")));
        }
        // The tracker is stopped before the upload whatever isSync is, so an upload that later
        // fails does not restart it.
        tripTracker.stop();

        JsonArray coordinates = new JsonArray();
        int size = locationRecords.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                LocationRecord locationRecord = locationRecords.get(i);
                JsonObject record = new JsonObject();
                record.addProperty("Location", locationRecord.getLocation());
                record.addProperty("LocTime", locationRecord.getTime());

                coordinates.add(record);
            }
        }

        // Called even with an empty array, because uploadLocations adds the stored rows.
        uploadLocations(isSync, coordinates);
    }

    /**
     * Posts {"Locations":[...],"TripId":...,"DbCon":...}. For example, one live fix plus two
     * stored rows gives a Locations array of three records, the live one first.
     */
    private void uploadLocations(boolean isSync, JsonArray coordinates){
        Cursor cursor = null;
        long lastId = -1;

        // Append the locations stored locally by the provider
        try {
            // With no selection, every stored row comes back. Column 0 is the location text,
            // column 1 is a time in milliseconds, formatted the same way as live fixes, and
            // column 2 the row id, so that only the rows sent here are deleted later.
            cursor = getContentResolver().query(TripProvider.CONTENT_URI,TripProvider.Columns.PROJECTION,null,null,null);

            while (cursor.moveToNext()){
                JsonObject record = new JsonObject();
                record.addProperty("Location",cursor.getString(0));
                record.addProperty("LocTime",DateUtils.formatDate("MM/dd/yyyy HH:mm:ss",cursor.getLong(1)));
                coordinates.add(record);
                lastId = Math.max(lastId, cursor.getLong(2));
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if (cursor !=null)
                cursor.close();
        }

        String[] sent = {String.valueOf(lastId)};
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("Locations",coordinates);
        jsonObject.addProperty("TripId",PrefsHelper.getTripId(this));
        jsonObject.addProperty("DbCon",PrefsHelper.getDbCon(this));

        Call<JsonObject> responseCall = ApiClient.getInstance(this).getApiService().saveLocations(AppUtils.getAuthToken(this),jsonObject);
        responseCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Toast.makeText(RecordActivityJobServiceNew.this, getString(R.string.not_responding), Toast.LENGTH_SHORT).show();

                if (loadingDialog != null)
                    loadingDialog.dismiss(RecordActivityJobServiceNew.this);
            }

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().get("Status").getAsString().equalsIgnoreCase("Success")) {

                        if (isSync){
                            // Sent rows are deleted only after a Success status, so a failed
                            // upload keeps them for the next batch, and rows stored meanwhile stay.
                            // Only the Stop path then calls stopTripOnServer.
                            getContentResolver().delete(TripProvider.CONTENT_URI,"_id <= ?",sent);
                            stopTripOnServer();
                        }
                        else getContentResolver().delete(TripProvider.CONTENT_URI,"_id <= ?",sent);
                    }
                    else
                        Toast.makeText(RecordActivityJobServiceNew.this, response.body().get("Message").getAsString(), Toast.LENGTH_SHORT).show();
                }
                else
                    Toast.makeText(RecordActivityJobServiceNew.this, response.message(), Toast.LENGTH_SHORT).show();

                // Closes the dialog shown before syncLocations. The stopTripOnServer call chained
                // above runs without the dialog showing again.
                if (loadingDialog != null)
                    loadingDialog.dismiss(RecordActivityJobServiceNew.this);
            }

        });
    }

    @Override
    protected void onResume() {
        Log.e(TAG, "onResume!");
        super.onResume();
        // Pairs with the unregister in onPause; the receiver only gets broadcasts sent locally
        // with this action.
        LocalBroadcastManager.getInstance(RecordActivityJobServiceNew.this).registerReceiver(locationReceiver,new IntentFilter("com.pelnolia.broadcast"));
        invalidateOptionsMenu();
        // The label is refreshed from the stored trip ID on every resume, since the trip may have
        // changed while the screen was away.
        if (PrefsHelper.getTripId(this) == -1)
            mBtnStart.setText("Start");
        else
            mBtnStart.setText("Stop");
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(RecordActivityJobServiceNew.this).unregisterReceiver(locationReceiver);

        Log.e(TAG, "onPause!");
        super.onPause();
    }

    @Override
    protected void onStart() {
        // Binding is asynchronous, and BIND_AUTO_CREATE creates the service if needed.
        // locationService stays null until onServiceConnected runs.
        super.onStart();
        // Bind to the location updates service.
        bindService(new Intent(this, LocationUpdatesService.class), serviceConnection,
                Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onStop() {
        Log.e(TAG, "onStop!");
        // Unbind from the location updates service.
        if (serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
        }
        super.onStop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        boolean status = false;
        // After fine location is granted on Android 10 and later, the trip starts if background
        // location is already allowed. Otherwise the background request follows.
        if (requestCode == fineLocationRequestCode) {
            
            status = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;

            if (status) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                       status = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                        if (status){
                            checkGpsAndStartTrip();
                        }
                    }else {
                        showBackgroundPermissionDialog();
                    }
                }
            }

        }

        else if (requestCode == backgroundLocationRequestCode){
            // A background grant leads straight to the provider check and the trip start; a denial
            // leaves the screen idle.
            status = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (status){
                checkGpsAndStartTrip();
            }
        }
    }
    private class LocationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The same extra is read twice: once into the local used for the upload and once into
            // the lastLocation field.
            Location location = intent.getParcelableExtra("com.pelnolia.location");
            lastLocation = intent.getParcelableExtra("com.pelnolia.location");

            if (location != null) {
                Log.d(TAG, " " + AppUtils.locationToString(location)+"ForGround");

                // Each broadcast fix is sent at once as a one-record batch. uploadLocations adds
                // the stored rows to it and deletes those on success.
                JsonArray coordinates = new JsonArray();
                JsonObject record = new JsonObject();
                record.addProperty("Location", AppUtils.locationToString(location));
                record.addProperty("LocTime", DateUtils.getCurrentDate("MM/dd/yyyy HH:mm:ss"));
                coordinates.add(record);
                uploadLocations(false,coordinates);
            }
        }
    }

    // Monitors the state of the connection to the service.
    private final ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast holds only because LocationUpdatesService returns its LocalBinder within
            // the same process.
            LocationUpdatesService.LocalBinder binder = (LocationUpdatesService.LocalBinder) service;
            locationService = binder.getService();

            serviceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Android calls this when the service is lost unexpectedly, not on unbindService, so
            // onStop clears serviceBound itself.
            locationService = null;
            serviceBound = false;
        }
    };
}
