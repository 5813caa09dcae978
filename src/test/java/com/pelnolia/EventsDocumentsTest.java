package com.pelnolia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelnolia.adapter.AttendanceDetailAdapter;
import com.pelnolia.adapter.SubstitutionAdapter;
import com.pelnolia.model.AttendanceDetail;
import com.pelnolia.model.SubstitutionRecord;
import com.pelnolia.ui.AdmissionQueriesListActivity;
import com.pelnolia.ui.CtetTrainingVideos;
import com.pelnolia.ui.DocumentUploadActivity;
import com.pelnolia.ui.FreeTeachersActivity;
import com.pelnolia.ui.ImageSlideActivtiy;
import com.pelnolia.ui.ScheduleAttendedDetailActivity;
import com.pelnolia.ui.StudentEventsActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class EventsDocumentsTest extends AppTest {

    /**
     * Every key given to start gets this prefix, so "STUDENT_ID" is put as X + "STUDENT_ID".
     */
    private static final String X = "PelnoLia.intent.extra.";

    @Before
    public void loggedIn() {
        // Runs after AppTest.startServer, so these keys join its BaseUrl. The DbCon value is the
        // one that later appears in the document folder URL.
        context().getSharedPreferences("app_prefs", 0).edit().putString("DbCon", "gvs_2026")
                .putString("UserToken", "t").putInt("UserType", 1).putString("UserId", "101").commit();
    }

    /** Logged in as the parent (user type 2) of student 1. */
    private static void parent() {
        loggedInAs("sunita");
    }

    /**
     * Extras come as alternating key and value. An Integer is put as an int and any other value is
     * cast to String, so a value of another type throws ClassCastException and an odd count throws
     * at extras[i + 1]. For example, "STUDENT_ID", 1, "name", "Ravi" puts the int 1 and the string
     * "Ravi".
     */
    private static <T extends Activity> T start(Class<T> type, Object... extras) {
        Intent intent = new Intent(context(), type);
        for (int i = 0; i < extras.length; i += 2)
            if (extras[i + 1] instanceof Integer)
                intent.putExtra(X + extras[i], (int) (Integer) extras[i + 1]);
            else
                intent.putExtra(X + extras[i], (String) extras[i + 1]);
        return launch(type, intent);
    }

    private static RecyclerView list(Activity a, int id) {
        // The generic findViewById infers RecyclerView from the return type, so an id of another
        // kind of view fails with ClassCastException.
        return a.findViewById(id);
    }

    /** Waits for the list to hold that many rows. */
    private static RecyclerView rows(RecyclerView list, int count) {
        // The adapter may be set only once the reply arrives, hence the null check before the
        // count.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        // Forces a measure and layout pass now so that the rows within this size have bound view
        // holders; without it, findViewHolderForAdapterPosition can return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private static String text(RecyclerView list, int position, int id) {
        // Throws NullPointerException for a row that was not laid out, so call it only after rows.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private static JsonArray table(String name) {
        // Tests change these rows before opening a screen, so the screen's request sees the
        // changed data.
        return server.db.getAsJsonArray(name);
    }

    @Test
    public void studentEventsAreListedOrNoneFound() {
        StudentEventsActivity screen = start(StudentEventsActivity.class, "STUDENT_ID", 1, "name", "Ravi");
        RecyclerView list = rows(list(screen, R.id.recyclerSearchStudent), 2);
        // The title is built from the name extra.
        assertEquals("Ravi Events", screen.getSupportActionBar().getTitle());
        assertEquals("Science Fair", text(list, 0, R.id.txt_title));
        assertEquals("Model of a water filter", text(list, 0, R.id.txt_detail));
        assertEquals("Position: First", text(list, 0, R.id.txt_position));
        assertEquals("From Date: Jan 05, 2026", text(list, 0, R.id.txt_fromdate));
        assertEquals("To Date: Jan 06, 2026", text(list, 0, R.id.txt_todate));

        // Clears the earlier toasts so awaitToast waits for one raised by the second screen.
        ShadowToast.reset();
        StudentEventsActivity none = start(StudentEventsActivity.class, "STUDENT_ID", 4);
        assertEquals("No record found.", awaitToast());
        assertEquals(View.VISIBLE, none.findViewById(R.id.relative_no_record).getVisibility());
    }

    @Test
    public void sessionsListShowsTheFirstTwentyOrTheEmptyText() {
        for (int i = 4; i <= 25; i++) {
            JsonObject s = new JsonObject();
            s.addProperty("Id", i);
            s.addProperty("Name", "S" + i);
            table("Sessions").add(s);
        }
        AdmissionQueriesListActivity screen = launch(AdmissionQueriesListActivity.class, new Intent(context(), AdmissionQueriesListActivity.class));
        RecyclerView list = rows(list(screen, R.id.recyclerAdmissionForm), 20);
        assertEquals("2024-25", text(list, 0, R.id.txtTitle));
        assertEquals("Apr 01 2024 - Mar 31 2025", text(list, 0, R.id.txtSubtitle));

        // JsonObject.add replaces the existing Sessions member, so the next screen receives an
        // empty table.
        server.db.add("Sessions", new JsonArray());
        AdmissionQueriesListActivity empty = launch(AdmissionQueriesListActivity.class, new Intent(context(), AdmissionQueriesListActivity.class));
        waitFor(() -> empty.findViewById(R.id.txtEmpty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list(empty, R.id.recyclerAdmissionForm).getVisibility());
    }

    @Test
    public void attendedDetailShowsOneJoinedRowPerTime() {
        ScheduleAttendedDetailActivity screen = start(ScheduleAttendedDetailActivity.class, "ID", 5, "STUDENT_ID", 1);
        LinearLayout detail = screen.findViewById(R.id.layoutDetail);
        waitFor(() -> detail.getChildCount() == 2);
        assertEquals("Joined at : Jan 05 2026 9:30AM", ((TextView) detail.getChildAt(0).findViewById(R.id.txtName)).getText().toString());
        assertEquals("Joined at : Jan 05 2026 10:05AM", ((TextView) detail.getChildAt(1).findViewById(R.id.txtName)).getText().toString());
    }

    @Test
    public void freeTeachersOfTodayThenOfAnotherDay() {
        List<String> days = Arrays.asList(context().getResources().getStringArray(R.array.Days_array));
        // Formats with Locale.ENGLISH so today's weekday name matches the English names in the
        // array whatever the device locale.
        int today = days.indexOf(new SimpleDateFormat("EEEE", Locale.ENGLISH).format(new Date()));
        // Meena teaches today only
        JsonObject lesson = new JsonObject();
        lesson.addProperty("TeacherId", 1);
        lesson.addProperty("Day", days.get(today));
        JsonArray timetable = new JsonArray();
        timetable.add(lesson);
        // Replaces the whole TimeTable with this one lesson, so teacher 1 is busy only today.
        server.db.add("TimeTable", timetable);

        FreeTeachersActivity screen = launch(FreeTeachersActivity.class, new Intent(context(), FreeTeachersActivity.class));
        Spinner days2 = screen.findViewById(R.id.spinDays);
        // The screen opens with today's day selected.
        assertEquals(today, days2.getSelectedItemPosition());
        RecyclerView list = rows(list(screen, R.id.recyclerFreeTeachers), 1);
        assertEquals("Rahul Das", text(list, 0, R.id.txtTitle));

        // The modulo wraps the last day of the array to the first; for example, 6 becomes 0.
        days2.setSelection((today + 1) % 7);
        // On another day teacher 1 has no lesson, so both teachers are free.
        rows(list, 2);
    }

    @Test
    public void trainingVideosListFilterAndOpen() {
        CtetTrainingVideos screen = launch(CtetTrainingVideos.class, new Intent(context(), CtetTrainingVideos.class));
        RecyclerView list = rows(list(screen, R.id.recyclerPreviousWork), 3);
        EditText search = screen.findViewById(R.id.edtSearch);
        // The match ignores case, since "child" finds a title spelled "Child".
        search.setText("child");
        rows(list, 1);
        assertEquals("CTET Child Development", text(list, 0, R.id.txtTitle));
        // Clearing the search brings back all three rows.
        search.setText("");
        rows(list, 3);

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // getNextStartedActivity also removes the intent, so the assertNull below sees only what
        // the third click started.
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://www.youtube.com/watch?v=dQw4w9WgXcQ", open.getDataString());

        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        // The third row's link is rejected: a toast and no started activity.
        assertEquals("Invalid YouTube URL", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void documentsListedAndOpened() {
        JsonObject jpg = new JsonObject();
        jpg.addProperty("DocumentId", 2);
        jpg.addProperty("StudentId", 1);
        jpg.addProperty("Type", "jpg");
        jpg.addProperty("FileType", "jpg");
        jpg.addProperty("FileName", "photo.jpg");
        table("Documents").add(jpg);

        DocumentUploadActivity screen = start(DocumentUploadActivity.class, "STUDENT_ID", 1);
        // With user type 1 from loggedIn the upload action is hidden, while the parent test below
        // finds it visible.
        assertEquals(View.GONE, screen.findViewById(R.id.txtUploadDocument).getVisibility());
        RecyclerView list = rows(list(screen, R.id.recyclerDocuments), 2);
        // The screen builds file links from the base URL, "ParentDocument/" and the DbCon set in
        // loggedIn.
        String folder = server.baseUrl() + "ParentDocument/gvs_2026/";

        // A pdf row opens its URL with ACTION_VIEW.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent pdf = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pdf.getAction());
        assertEquals(folder + "birth_certificate.pdf", pdf.getDataString());

        // An image row opens the slide screen with a one-item list of its URL.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent image = shadowOf(screen).getNextStartedActivity();
        assertEquals(ImageSlideActivtiy.class.getName(), image.getComponent().getClassName());
        assertEquals(Arrays.asList(folder + "photo.jpg"), image.getStringArrayListExtra(X + "IMAGES"));
    }

    /** Answers the photo picker's address with the path of the file it names. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Registered in parentUploadsAPdfAndAnImage under the authority "media.test".
         */
        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] columns, String s, String[] a, String o) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.MediaColumns.DATA});
            cursor.addRow(new Object[]{uri.getPath()});
            return cursor;
        }

        /**
         * The upload only queries, so the remaining operations answer nothing.
         */
        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues v) {
            return null;
        }

        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    /** Chooses Image or PDF on the upload sheet and hands the picker's answer back. */
    private static void pick(DocumentUploadActivity screen, int choice, File file) {
        // Opens the upload sheet; the dialog is then the latest one shown.
        click(screen, R.id.txtUploadDocument);
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(choice).performClick();
        // Idling lets the chosen option start the picker before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The image choice gets a content URI under the test provider, so the screen must resolve
        // its path through a query. The PDF choice gets a plain file URI.
        Uri uri = choice == R.id.txtPlay ? Uri.parse("content://media.test" + file.getPath()) : Uri.fromFile(file);
        // Delivers RESULT_OK with the URI as data, as the picker would on a selection.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
    }

    private static void awaitDocuments(RecyclerView list, int count) {
        waitFor(() -> {
            // Advances the main looper's clock a second each round, so work posted with a delay
            // also runs before the count is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return list.getAdapter().getItemCount() == count;
        });
    }

    @Test
    public void parentUploadsAPdfAndAnImage() throws Exception {
        parent();
        // Makes "media.test" URIs resolvable for the image pick.
        Robolectric.buildContentProvider(MediaProvider.class).create("media.test");
        // Granted before the screen opens, so a permission check finds it already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES);
        DocumentUploadActivity screen = launch(DocumentUploadActivity.class, new Intent(context(), DocumentUploadActivity.class));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txtUploadDocument).getVisibility());
        RecyclerView list = list(screen, R.id.recyclerDocuments);
        // The parent starts with one document.
        rows(list, 1);

        File pdf = File.createTempFile("report", ".pdf");
        Files.write(pdf.toPath(), "%PDF-1.4 marks".getBytes());
        // the upload names the session the login kept, as the server asks
        pick(screen, R.id.txtDownload, pdf);
        awaitDocuments(list, 2);
        // The new row is appended after the existing one, at index 1.
        JsonObject saved = table("Documents").get(1).getAsJsonObject();
        assertEquals("pdf", saved.get("Type").getAsString());
        String name = saved.get("FileName").getAsString();
        // The stored name ends with the uploaded file's name but may carry more before it, so only
        // the ending is checked.
        assertTrue(name.endsWith(pdf.getName()));
        // The exact bytes written to the temp file arrive at the server under this path.
        assertEquals("%PDF-1.4 marks", new String(server.files.get("ParentDocument/401/" + name)));

        File jpg = File.createTempFile("photo", ".jpg");
        Files.write(jpg.toPath(), new byte[]{1, 2, 3});
        // The image goes through the content URI and the provider.
        pick(screen, R.id.txtPlay, jpg);
        awaitDocuments(list, 3);
        assertEquals("jpg", table("Documents").get(2).getAsJsonObject().get("Type").getAsString());
    }

    @Test
    public void parentDeletesADocument() {
        parent();
        DocumentUploadActivity screen = launch(DocumentUploadActivity.class, new Intent(context(), DocumentUploadActivity.class));
        RecyclerView list = rows(list(screen, R.id.recyclerDocuments), 1);
        // The delete icon within the row, not the row itself, asks for confirmation.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgDelete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Document deleted successfully.", awaitToast());
        // After a confirmed delete the list empties and so does the server's table.
        rows(list, 0);
        assertEquals(0, table("Documents").size());
    }

    /** A plain screen holding a list, as a caller of the adapters would. */
    private static RecyclerView host(RecyclerView.Adapter<?> adapter) {
        // AppTest's themed plain screen, so the inflated rows get the app's styles.
        AppCompatActivity activity = host();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        // The count is already known here; rows is used for its layout pass so that view holders
        // exist.
        return rows(list, adapter.getItemCount());
    }

    private static <T> List<T> parse(String json, TypeToken<List<T>> type) {
        // The TypeToken keeps the element type, so Gson builds model objects rather than generic
        // maps.
        return new Gson().fromJson(json, type.getType());
    }

    @Test
    public void attendanceDetailAdapterShowsARowPerStudent() {
        // A local array lets the lambda record what it receives, since captured locals must stay
        // effectively final.
        Object[] tapped = new Object[2];
        AttendanceDetailAdapter adapter = new AttendanceDetailAdapter((v, item, index) -> {
            tapped[0] = item;
            tapped[1] = index;
        });
        adapter.addDetails(parse("[{\"StudentName\":\"Ravi Kumar\",\"Schedules\":3,\"Videos\":2,\"Works\":1},"
                + "{\"StudentName\":\"Anita Sharma\",\"Schedules\":0,\"Videos\":4,\"Works\":2}]", new TypeToken<List<AttendanceDetail>>() {}));
        RecyclerView list = host(adapter);
        assertEquals("Anita Sharma", text(list, 1, R.id.txtStudentName));
        assertEquals("Schedules: 3", text(list, 0, R.id.txtSchedule));
        assertEquals("Videos: 4", text(list, 1, R.id.txtVideos));
        assertEquals("Works: 2", text(list, 1, R.id.txtWork));
        // A tap passes the item and its adapter position, here 1.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("Anita Sharma", ((AttendanceDetail) tapped[0]).getStudentName());
        assertEquals(1, tapped[1]);
    }

    @Test
    public void substitutionAdapterShowsThePeriod() {
        SubstitutionRecord[] tapped = new SubstitutionRecord[1];
        // This adapter's listener takes the view and the item only.
        SubstitutionAdapter adapter = new SubstitutionAdapter((v, item) -> tapped[0] = item);
        adapter.addItems(parse("[{\"ClassName\":\"5-A\",\"Period\":\"3\",\"DayName\":\"Monday\","
                + "\"SubjectTeacherName\":\"Meena Iyer\",\"AssignedTeacherName\":\"Rahul Das\"}]", new TypeToken<List<SubstitutionRecord>>() {}));
        RecyclerView list = host(adapter);
        assertEquals("Class Name: 5-A", text(list, 0, R.id.txtClassName));
        assertEquals("Period: 3", text(list, 0, R.id.txtPeriod));
        assertEquals("Day: Monday", text(list, 0, R.id.txtDayName));
        assertEquals("Subject Teacher: Meena Iyer", text(list, 0, R.id.txtSubjectTeacherName));
        assertEquals("Assigned Teacher: Rahul Das", text(list, 0, R.id.txtAssignedTeacherName));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertNotNull(tapped[0]);
        // Clearing the items leaves the adapter reporting zero rows.
        adapter.clearItems();
        assertEquals(0, adapter.getItemCount());
    }
}
