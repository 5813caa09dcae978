/*
 * Drives the student list, staff entry and outpass-code dialog against AppTest's stub server. Each
 * test checks both what the screens show and the rows the server's tables end up with. Every test
 * starts from the logged-in preferences written in the @Before method. Helpers open class 5-A,
 * read the visible names, tick a row and read a snackbar. The tests then press menu and dialog
 * buttons in the order a user would, waiting on the list or the server between steps.
 */
package com.pelnolia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelnolia.dialog.VerifyOutpassOtpDialog;
import com.pelnolia.ui.AddStaffActivity;
import com.pelnolia.ui.ClassStudentListActivity;
import com.pelnolia.ui.EditStudentActivity;
import com.pelnolia.utils.DateUtils;
import com.pelnolia.utils.PrefsHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class StudentsStaffTest extends AppTest {

    @Before
    public void loggedIn() {
        // These preferences stand for a logged-in session. The school code GVS reappears below as
        // the photo folder on the server.
        PrefsHelper.setDbCon(context(), "gvs_2026");
        PrefsHelper.setSchoolId(context(), "1");
        PrefsHelper.setSchoolCode(context(), "GVS");
    }

    /** The class list with class 5-A (id 1) picked. */
    private ClassStudentListActivity classFiveA() {
        ClassStudentListActivity screen = launch(ClassStudentListActivity.class, new Intent(context(), ClassStudentListActivity.class));
        Spinner classes = screen.findViewById(R.id.spnClass);
        // The spinner's adapter arrives asynchronously, so the test waits for it before counting
        // the four entries.
        waitFor(() -> classes.getAdapter() != null);
        assertEquals(4, classes.getAdapter().getCount());
        // Index 1 is class 5-A, and the list then fills with its two students, Ravi Kumar and
        // Anita Sharma.
        classes.setSelection(1);
        waitFor(() -> rows(screen).size() == 2);
        settle();
        return screen;
    }

    /** The names the student list shows. */
    private static List<String> rows(Activity screen) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = screen.findViewById(R.id.recyclerPreviousWork);
        // A RecyclerView makes row views only when laid out, so it is measured and laid out at a
        // fixed 1000 by 2000 pixels. Without this, getChildCount stays at zero, and only rows
        // fitting that area are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.txtName)).getText().toString());
        return names;
    }

    private static void tick(Activity screen, int row) {
        // Calling rows first lays the list out, so the child at the given index exists before its
        // checkbox is clicked.
        rows(screen);
        ((RecyclerView) screen.findViewById(R.id.recyclerPreviousWork)).getChildAt(row).findViewById(R.id.chkSelect).performClick();
    }

    /** The text of the snackbar shown under this root, once it shows. */
    private static String snackbar(View root) {
        waitFor(() -> root.findViewById(R.id.snackbar_text) != null);
        String text = ((TextView) root.findViewById(R.id.snackbar_text)).getText().toString();
        // Five seconds pass so this snackbar times out and leaves the view tree. The next call
        // then waits for a new snackbar instead of reading this text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return text;
    }

    private static boolean hasStudent(String table, int id) {
        // Scans the whole server table on each call. Inside waitFor it therefore sees rows the app
        // writes in between.
        for (JsonElement e : server.table(table))
            if (e.getAsJsonObject().get("Id").getAsInt() == id)
                return true;
        return false;
    }

    @Test
    public void classStudentsAndNameFilter() {
        ClassStudentListActivity screen = classFiveA();
        assertEquals(List.of("Ravi Kumar", "Anita Sharma"), rows(screen));

        EditText search = screen.findViewById(R.id.edtSearch);
        // The filter ignores case: ANI keeps only Anita Sharma, and clearing the text brings both
        // rows back.
        search.setText("ANI");
        assertEquals(List.of("Anita Sharma"), rows(screen));
        search.setText("");
        assertEquals(2, rows(screen).size());

        click(screen, R.id.fabMenuAdd);
        Intent add = awaitStarted(screen);
        assertEquals(EditStudentActivity.class.getName(), add.getComponent().getClassName());
        // The add screen is told which class to add to, and 1 is class 5-A's id.
        assertEquals(1, add.getIntExtra("PelnoLia.intent.extra.CLASS_ID", 0));
    }

    @Test
    public void blockSelectedStudents() {
        ClassStudentListActivity screen = classFiveA();
        click(screen, R.id.fabMenuBlock);
        // With nothing ticked, the block button shows a snackbar instead of a dialog.
        assertEquals("Please select at least one student from the student list.", snackbar(screen.getWindow().getDecorView()));

        tick(screen, 0);
        click(screen, R.id.fabMenuBlock);
        // The confirm dialog is looked up by the tag it was shown with. Its title counts the
        // ticked rows, here one.
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("");
        View root = dialog.getDialog().getWindow().getDecorView();
        assertEquals("Are you sure you want to block 1 student ?", ((TextView) root.findViewById(R.id.txt_title)).getText().toString());
        root.findViewById(R.id.btnSave).performClick();
        // Saving with no block type picked is refused, and student 1 stays in Students.
        assertEquals("Please select Block Type.", snackbar(root));
        assertTrue(hasStudent("Students", 1));

        ((Spinner) root.findViewById(R.id.spnBlockType)).setSelection(1);
        butterknife.internal.ButterKnifeTestSupport.reset();
        root.findViewById(R.id.btnSave).performClick();
        // With the second block-type entry picked, the save moves student 1 into BlockedStudents
        // with type Fee Due. The list then drops Ravi Kumar and the dialog closes.
        waitFor(() -> hasStudent("BlockedStudents", 1));
        assertEquals("Fee Due", server.find("BlockedStudents", "Id", 1).get("BlockType").getAsString());
        assertEquals("Selected students blocked successfully.", snackbar(root));
        waitFor(() -> rows(screen).equals(List.of("Anita Sharma")));
        assertFalse(dialog.isAdded());
    }

    @Test
    public void deleteSelectedStudents() {
        ClassStudentListActivity screen = classFiveA();
        tick(screen, 1);
        ((Spinner) screen.findViewById(R.id.spnClass)).setSelection(0);
        // Switching to the first spinner entry loses the tick made on row 1, so delete finds
        // nothing selected.
        settle();
        click(screen, R.id.fabMenuDelete);
        assertEquals("Please select at least one student from the student list.", snackbar(screen.getWindow().getDecorView()));

        ((Spinner) screen.findViewById(R.id.spnClass)).setSelection(1);
        // Back on class 5-A the list reloads. Row 1, Anita Sharma with id 2, is then ticked and
        // the delete confirmed in the alert.
        waitFor(() -> rows(screen).size() == 2);
        settle();
        tick(screen, 1);
        click(screen, R.id.fabMenuDelete);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> rows(screen).equals(List.of("Ravi Kumar")));
        assertFalse(hasStudent("Students", 2));
        assertTrue(hasStudent("Students", 1));
    }

    @Test
    public void addStaffMember() throws Exception {
        Application app = (Application) context();
        // The permission is granted before launch, and the photo click below is expected to start
        // an activity for a result.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        AddStaffActivity screen = launch(AddStaffActivity.class, new Intent(app, AddStaffActivity.class));
        Spinner classes = screen.findViewById(R.id.spnClassName);
        waitFor(() -> classes.getAdapter() != null);

        // Validation runs in order: an empty name is reported first, then a missing contact
        // number, each as a snackbar.
        click(screen, R.id.btnSave);
        assertEquals("Please enter name.", snackbar(screen.getWindow().getDecorView()));
        ((EditText) screen.findViewById(R.id.edtName)).setText("Neha Rao");
        click(screen, R.id.btnSave);
        assertEquals("Enter contact number.", snackbar(screen.getWindow().getDecorView()));
        ((EditText) screen.findViewById(R.id.edtContactNumber)).setText("9700000009");
        // Entry 2 of the class spinner is expected back as ClassId 2.
        classes.setSelection(2);

        click(screen, R.id.txtDob);
        DialogFragment picker = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("date_dialog");
        // Confirming the picker untouched is expected to set today's date, which the DOB check
        // compares in MM/dd/yyyy form.
        picker.getDialog().findViewById(R.id.mdtp_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // the photo, through the system photo picker
        File photo = new File(app.getCacheDir(), "neha.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        // The picked image is served twice. As a stream its content URI yields three bytes. A
        // query on the same URI returns a cursor whose only string is the cache file's path, with
        // any column name mapping to index 0.
        Uri uri = Uri.parse("content://photos.test/images/7");
        shadowOf(app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        shadowOf(app.getContentResolver()).setCursor(uri, new BaseCursor() {
            boolean first = true;

            @Override
            public boolean moveToFirst() {
                return first;
            }

            @Override
            public int getColumnIndexOrThrow(String column) {
                return 0;
            }

            @Override
            public String getString(int column) {
                return photo.getPath();
            }

            @Override
            public void close() {
            }
        });
        click(screen, R.id.imageStaff);
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The picker's result comes back to the screen as if the user chose the registered URI.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));

        click(screen, R.id.btnSave);
        // Once the server accepts the save, the screen finishes with RESULT_OK and the new teacher
        // gets id 3.
        waitFor(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        JsonObject staff = server.find("Teachers", "Id", 3);
        assertEquals("Neha Rao", staff.get("Name").getAsString());
        assertEquals("9700000009", staff.get("Mobile").getAsString());
        assertEquals(2, staff.get("ClassId").getAsInt());
        assertEquals(DateUtils.getCurrentDate("MM/dd/yyyy"), staff.get("DOB").getAsString());
        // No join date was picked, so the server row holds JSON null.
        assertTrue(staff.get("DOJ").isJsonNull());
        assertFalse(staff.get("IsNT").getAsBoolean());
        // Img names the uploaded file inside the GVS folder, and its length of 3 matches the bytes
        // written above.
        assertEquals(3, server.files.get("Pics/GVS/" + staff.get("Img").getAsString()).length);
    }

    @Test
    public void outpassCodeCheck() {
        AppCompatActivity activity = host();
        List<String> reported = new ArrayList<>();

        // The dialog gets the expected code 4321 and a callback that collects each reported code.
        VerifyOutpassOtpDialog dialog = new VerifyOutpassOtpDialog(activity, "4321", reported::add);
        dialog.show(activity.getSupportFragmentManager(), "otp");
        waitFor(() -> dialog.getView() != null);
        ((EditText) dialog.getView().findViewById(R.id.et_otp)).setText("1234");
        dialog.getView().findViewById(R.id.btnSubmit).performClick();
        // A wrong code gives a toast, keeps the dialog showing and reports nothing.
        assertEquals("Please enter valid OTP.", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.getDialog().isShowing());
        butterknife.internal.ButterKnifeTestSupport.reset();
        ((EditText) dialog.getView().findViewById(R.id.et_otp)).setText("4321");
        dialog.getView().findViewById(R.id.btnSubmit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());

        VerifyOutpassOtpDialog cancelled = new VerifyOutpassOtpDialog(activity, "4321", reported::add);
        cancelled.show(activity.getSupportFragmentManager(), "otp");
        waitFor(() -> cancelled.getView() != null);
        butterknife.internal.ButterKnifeTestSupport.reset();
        cancelled.getView().findViewById(R.id.btnCancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only two reports arrive: the matching code from the first dialog and an empty entry from
        // the cancel.
        assertEquals(List.of("4321", ""), reported);
        assertFalse(cancelled.isAdded());
        assertFalse(keptOnRebuild(new VerifyOutpassOtpDialog(activity, "4321", reported::add)));
    }
}
