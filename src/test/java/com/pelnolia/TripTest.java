/*
 * Exercises the driver's trip screen, the location service it binds and the stub server's Trips
 * table. The tests start a trip, refuse a start, upload fixes, stop a trip, and use the attendance
 * and alarm buttons that need a trip id. openTrip grants or withholds location permission and
 * wires a real LocationUpdatesService to the screen's bind call. It then builds the screen for
 * route 4, Pick. fix feeds one simulated GPS location through the shadow LocationManager. The last
 * two tests check the audio-type dialog and the preview screen on their own.
 */
package com.pelnolia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelnolia.db.TripProvider;
import com.pelnolia.dialog.AudioTypeDialog;
import com.pelnolia.location.LocationUpdatesService;
import com.pelnolia.stub.StubServer;
import com.pelnolia.ui.DriverAttendanceActivity;
import com.pelnolia.ui.ImageFullViewActivity;
import com.pelnolia.ui.PreviewActivity;
import com.pelnolia.ui.RaiseAlarmActivity;
import com.pelnolia.ui.RecordActivityJobServiceNew;
import com.pelnolia.utils.AppUtils;
import com.pelnolia.utils.PrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class TripTest extends AppTest {

    /** LocalBroadcastManager is a static of the sandbox: drop the screens of earlier tests from it. */
    @Before
    public void forgetEarlierReceivers() throws Exception {
        // Clearing the static makes the next getInstance build a fresh manager. This test's
        // broadcasts then reach only receivers its own screens register.
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** The driver's trip screen for route 4, with the location service it binds. */
    private ActivityController<RecordActivityJobServiceNew> openTrip(boolean permitted) {
        Application app = (Application) context();
        PrefsHelper.setDbCon(app, "gvs_2026");
        PrefsHelper.setUserId(app, "301");
        // Without fine and background location, pressing Start shows the Location dialog checked
        // in startTripRefusals.
        if (permitted)
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        Intent bind = new Intent(app, LocationUpdatesService.class);
        // Robolectric creates the service, and its binder is registered for this intent so the
        // screen's bindService connects to this very instance.
        LocationUpdatesService service = Robolectric.setupService(LocationUpdatesService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), service.onBind(bind));
        // setup runs create, start and resume, so the screen is bound and showing when returned.
        return Robolectric.buildActivity(RecordActivityJobServiceNew.class, new Intent(app, RecordActivityJobServiceNew.class)
                .putExtra("PelnoLia.intent.extra.ROUTE_ID", 4).putExtra("PelnoLia.intent.extra.ROUTE_TYPE", "Pick")).setup();
    }

    private static String label(RecordActivityJobServiceNew screen) {
        return ((Button) screen.findViewById(R.id.btnStart)).getText().toString();
    }

    private static RecordActivityJobServiceNew start(ActivityController<RecordActivityJobServiceNew> trip) {
        click(trip.get(), R.id.btnStart);
        // The wait ends when the button reads Stop, which does not happen on a refused start.
        waitFor(() -> label(trip.get()).equals("Stop"));
        return trip.get();
    }

    private static JsonObject trip(int id) {
        return server.find("Trips", "Id", id);
    }

    /**
     * Each stored Location string is joined with a trailing semicolon, so two fixes give
     * "30.7,76.5;30.8,76.6;".
     */
    private static String locations(int id) {
        JsonArray rows = trip(id).getAsJsonArray("Locations");
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < rows.size(); i++)
            out.append(rows.get(i).getAsJsonObject().get("Location").getAsString()).append(';');
        return out.toString();
    }

    private static void fix(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        // Thirty seconds of main-looper time pass first. The fix is then stamped with the current
        // wall and elapsed times, so successive fixes carry later times.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) context().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        // Idling runs whatever listeners the simulated location reaches.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startTrip() {
        start(openTrip(true));
        int id = PrefsHelper.getTripId(context());
        assertEquals(4, trip(id).get("RouteId").getAsInt());
        assertEquals("301", trip(id).get("UserId").getAsString());
        assertEquals("Pick", trip(id).get("TripType").getAsString());
        assertTrue(trip(id).get("Running").getAsBoolean());

        // the phone lost the trip: the server hands the running one back
        PrefsHelper.clearTripData(context());
        start(openTrip(true));
        assertEquals("Another trip is already on.", ShadowToast.getTextOfLatestToast());
        assertEquals(id, PrefsHelper.getTripId(context()));
        assertEquals(1, server.table("Trips").size());
    }

    @Test
    public void startTripRefusals() {
        PrefsHelper.clearTripData(context());
        RecordActivityJobServiceNew screen = openTrip(false).get();
        click(screen, R.id.btnStart);
        assertEquals("Location", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        // With no active network, the start shows the no_network toast. The label stays Start and
        // Trips stays empty.
        shadowOf((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        screen = openTrip(true).get();
        click(screen, R.id.btnStart);
        assertEquals(context().getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        assertEquals("Start", label(screen));
        assertEquals(0, server.table("Trips").size());
    }

    @Test
    public void fixesReachTheServerUnderTheTrip() {
        ActivityController<RecordActivityJobServiceNew> trip = openTrip(true);
        start(trip);
        int id = PrefsHelper.getTripId(context());
        settle();   // the start's own upload, let it come first

        trip.pause();
        fix(30.7, 76.5);   // no screen listens: kept on the phone
        trip.resume();
        fix(30.8, 76.6);
        // the fix kept while paused goes out with the next one, in either order
        waitFor(() -> locations(id).length() == 20 && locations(id).contains("30.8,76.6;") && locations(id).contains("30.7,76.5;"));
        settle();   // the reply that deletes the sent fix
        // TripProvider holds the fixes kept on the phone, and after the reply it is expected
        // empty.
        android.database.Cursor kept = context().getContentResolver().query(TripProvider.CONTENT_URI, null, null, null, null);
        assertEquals(0, kept.getCount());
        kept.close();

        // a fix kept while an upload is on its way stays for the next one
        java.util.concurrent.CountDownLatch onTheWay = new java.util.concurrent.CountDownLatch(1);
        // The reply to saveLocations is held until the latch opens. The upload carrying 31.0,76.8
        // is still waiting while another fix is stored straight into TripProvider.
        server.on("saveLocations", r -> {
            onTheWay.await();
            return StubServer.ok("Saved.");
        });
        fix(31.0, 76.8);
        TripProvider.store(context(), "30.9,76.7", System.currentTimeMillis());
        onTheWay.countDown();
        settle();
        kept = context().getContentResolver().query(TripProvider.CONTENT_URI, null, null, null, null);
        // After the held reply lands, only the fix stored during the wait remains, giving one row.
        assertEquals(1, kept.getCount());
        kept.close();
    }

    @Test
    public void stopTrip() {
        RecordActivityJobServiceNew screen = start(openTrip(true));
        int id = PrefsHelper.getTripId(context());
        fix(30.7, 76.5);
        // The fix reaches the server as the trip's only location before Stop is pressed.
        waitFor(() -> locations(id).equals("30.7,76.5;"));

        click(screen, R.id.btnStart);
        assertEquals("Trip stop successfully.", awaitToast());
        assertFalse(trip(id).get("Running").getAsBoolean());
        // Stopping sends the last fix once more, so the same location is listed twice.
        assertEquals("30.7,76.5;30.7,76.5;", locations(id));
        // The stored trip id falls back to -1 and the screen finishes.
        assertEquals(-1, PrefsHelper.getTripId(context()));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void attendanceAndAlarmNeedATrip() {
        PrefsHelper.clearTripData(context());
        RecordActivityJobServiceNew screen = openTrip(true).get();
        click(screen, R.id.btnMarkAttendance);
        // With no trip id stored, attendance gives a toast and the alarm button starts nothing.
        assertEquals("Currently no active trip.", ShadowToast.getTextOfLatestToast());
        click(screen, R.id.btnRaiseAlarm);
        assertEquals(null, shadowOf(screen).getNextStartedActivity());

        // Only a stored id is set here, and the attendance screen receives that 7 as its ID extra.
        PrefsHelper.setTripId(context(), 7);
        screen = openTrip(true).get();
        click(screen, R.id.btnMarkAttendance);
        Intent attendance = awaitStarted(screen);
        assertEquals(DriverAttendanceActivity.class.getName(), attendance.getComponent().getClassName());
        assertEquals(7, attendance.getIntExtra("PelnoLia.intent.extra.ID", 0));
        click(screen, R.id.btnRaiseAlarm);
        assertEquals(RaiseAlarmActivity.class.getName(), awaitStarted(screen).getComponent().getClassName());
    }

    @Test
    public void audioTypeDialogReportsTheChoice() {
        AppCompatActivity activity = host();
        List<Integer> chosen = new ArrayList<>();
        // Each pass shows a new dialog and clicks one option. The file option reports 1 and the
        // record option 2, in loop order.
        for (int id : new int[]{R.id.txtChooseFile, R.id.txtRecordAudio}) {
            AudioTypeDialog dialog = new AudioTypeDialog(activity, chosen::add);
            dialog.show(activity.getSupportFragmentManager(), "audio");
            waitFor(() -> dialog.getView() != null);
            dialog.getView().findViewById(id).performClick();
            // A dismissed dialog may leave getDialog null or merely hidden, so either ends the
            // wait.
            waitFor(() -> dialog.getDialog() == null || !dialog.getDialog().isShowing());
            butterknife.internal.ButterKnifeTestSupport.reset();
        }
        assertEquals(List.of(1, 2), chosen);
    }

    @Test
    public void previewShowsTheItemAndHandsOnItsFiles() throws Exception {
        File pdf = new File(context().getCacheDir(), "plan.pdf");
        try (FileOutputStream out = new FileOutputStream(pdf)) {
            out.write("%PDF-1.4".getBytes());
        }
        // Two image URIs and one PDF path make three items in the file strip, images first.
        ArrayList<Uri> images = new ArrayList<>(List.of(Uri.parse("file:///sdcard/a.jpg"), Uri.parse("file:///sdcard/b.jpg")));
        PreviewActivity screen = launch(PreviewActivity.class, new Intent(context(), PreviewActivity.class)
                .putExtra("PelnoLia.intent.extra.CALL_FROM", "Work")
                .putExtra(AppUtils.EXTRA_TITLE, "Fractions")
                .putExtra("PelnoLia.intent.extra.DATE", "12/01/2026")
                .putExtra("PelnoLia.intent.extra.DESCRIPTION", "Do <b>page 4</b>")
                .putExtra("PelnoLia.intent.extra.SUBJECT", "Maths")
                .putParcelableArrayListExtra("PelnoLia.intent.extra.IMAGES", images)
                .putExtra(AppUtils.EXTRA_FILE_PATH, pdf.getPath()));

        assertEquals("Fractions", ((TextView) screen.findViewById(R.id.txt_title_detail)).getText().toString());
        assertEquals("12/01/2026", ((TextView) screen.findViewById(R.id.txt_time)).getText().toString());
        // For the Work caller the from-date field is hidden, and the description's HTML tags are
        // dropped from the shown text.
        assertEquals(View.GONE, screen.findViewById(R.id.txt_fromDate).getVisibility());
        assertEquals("Do page 4", ((TextView) screen.findViewById(R.id.txt_content)).getText().toString());
        assertEquals("Maths", ((TextView) screen.findViewById(R.id.txt_sub)).getText().toString());
        ViewGroup files = screen.findViewById(R.id.img_content);
        assertEquals(3, files.getChildCount());
        shadowOf(Looper.getMainLooper()).idle();
        // After layout every item's first child is 96 pixels wide, images and PDF alike.
        for (int i = 0; i < 3; i++)
            assertEquals(96, ((ViewGroup) files.getChildAt(i)).getChildAt(0).getWidth());

        ((ViewGroup) files.getChildAt(1)).getChildAt(0).performClick();
        // Clicking the second image opens the full-size viewer with that image's URI as a string.
        Intent viewer = awaitStarted(screen);
        assertEquals(ImageFullViewActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("file:///sdcard/b.jpg", viewer.getStringExtra(AppUtils.EXTRA_IMAGE_URL));

        ((ViewGroup) files.getChildAt(2)).getChildAt(0).performClick();
        // The PDF opens through a view intent whose data is a content URI under the
        // com.pelnolia.provider authority, not the cache path.
        Intent open = awaitStarted(screen);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
        assertEquals("com.pelnolia.provider", open.getData().getAuthority());
    }
}
