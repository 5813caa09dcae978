/*
 * Robolectric tests of the health screens: a student's infirmary visits and checkups in two tabs,
 * the checkup detail, the admin's daily infirmary log with its week strip and date picker, and the
 * forms that add a visit or fill a health card. Before each test logIn stores a database, a user
 * id and a session running 180 days either side of now, so dates near today fall inside it. Rows
 * are read by laying out the RecyclerView and joining every TextView with '|', and snackbar texts
 * are found the same way in the window's views. The settle helper advances the clock 300 ms per
 * wait step so snackbars show and time out.
 */
package com.pelnolia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.pelnolia.dialog.AddDoctorVistDialog;
import com.pelnolia.ui.AdminDocRoomVisitActivity;
import com.pelnolia.ui.HealthCheckupDetailActivity;
import com.pelnolia.ui.HealthInfoActivity;
import com.pelnolia.ui.IssueHealthCardActivity;
import com.pelnolia.utils.DateUtils;
import com.pelnolia.utils.PrefsHelper;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;

public class HealthTest extends AppTest {

    @Before
    public void logIn() {
        // a picked row reaches the listener once, on layout, as on a device (not also straight from
        // Robolectric's setSelection: two calls for one class, the later reply resetting the student)
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        PrefsHelper.setDbCon(context(), "gvs_2026");
        PrefsHelper.setUserId(context(), "101");
        // the school's session, as the login gives it: the year around today
        long day = 24L * 3600 * 1000, now = System.currentTimeMillis();
        // The two ends are formatted dd/MM/yyyy and joined with '-'; the log test leans on this,
        // since a date two years back falls outside the range.
        session(DateUtils.formatDate("dd/MM/yyyy", now - 180 * day) + "-" + DateUtils.formatDate("dd/MM/yyyy", now + 180 * day));
    }

    /** All the texts of a list's row, one after another. */
    private static String row(RecyclerView list, int position) {
        // measure(0, 0) passes unspecified specs, then a fixed 1000x4000 layout binds the children
        // so getChildAt can find them.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return texts(list.getChildAt(position));
    }

    /**
     * Walks depth first: a TextView gives its text plus '|', a group joins its children in order,
     * and any other view gives nothing; two text views reading A and B give "A|B|".
     */
    private static String texts(View view) {
        if (view instanceof TextView)
            return ((TextView) view).getText() + "|";
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                out.append(texts(((ViewGroup) view).getChildAt(i)));
        return out.toString();
    }

    /** Runs the clock on (snackbars, their timeouts) until the condition holds. */
    private static void settle(java.util.function.BooleanSupplier condition) {
        waitFor(() -> {
            // Each check first moves the main looper on 300 ms, so timed work such as a snackbar
            // showing or leaving makes progress between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            return condition.getAsBoolean();
        });
    }

    private static RecyclerView awaitRows(Activity screen, int id, int rows) {
        RecyclerView list = screen.findViewById(id);
        // Waits for an adapter with exactly the given number of items, not just any rows.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        return list;
    }

    private static HealthInfoActivity healthInfo(int studentId) {
        return launch(HealthInfoActivity.class, new Intent(context(), HealthInfoActivity.class)
                .putExtra("PelnoLia.intent.extra.STUDENT_ID", studentId));
    }

    private static HealthInfoActivity checkups(int studentId) {
        HealthInfoActivity screen = healthInfo(studentId);
        ((TabLayout) screen.findViewById(R.id.tab_layout)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static void pick(Spinner spinner, int position) {
        // Waits until the adapter holds an item at that position before selecting it.
        waitFor(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() > position);
        spinner.setSelection(position);
        // a frame goes by: the spinner lays out and tells its listener, as it would on a device
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        settle();
    }

    /**
     * Runs the clock on until the student spinner lists the class's students (all for -1) under its
     * header: a list that comes back after a student was picked replaces it and resets the choice.
     */
    private static void awaitStudents(Spinner students, int classId) {
        // Counts the server's students of the class, or all of them for -1, and expects one more
        // spinner item for the header; a class with two students needs a count of 3.
        long count = server.table("Students").asList().stream()
                .filter(e -> classId == -1 || e.getAsJsonObject().get("ClassId").getAsInt() == classId).count();
        settle(() -> students.getAdapter() != null && students.getAdapter().getCount() == count + 1);
    }

    private static JsonObject last(String table) {
        // The most recently added record of the table, where a save appends.
        return server.table(table).get(server.table(table).size() - 1).getAsJsonObject();
    }

    private static String day(String pattern, Calendar calendar) {
        // English month names keep expected texts matching the screen, for example MMM dd, yyyy.
        return new SimpleDateFormat(pattern, Locale.ENGLISH).format(calendar.getTime());
    }

    @Test
    public void studentsInfirmaryVisits() {
        HealthInfoActivity screen = healthInfo(1);
        String first = row(awaitRows(screen, R.id.recyclerPreviousWork, 2), 0);
        // A visit row carries date, doctor, reason and treatment, each text followed by '|'.
        assertEquals("Date of Visit : Jul 14 2026 10:30AM|Dr Name: Asha Verma|Reason: Fever|Treatment: Paracetamol, rest|", first);

        // A student with no visits gets the empty-state layout instead of rows.
        screen = healthInfo(2);
        View none = screen.findViewById(R.id.relative_no_record);
        waitFor(() -> none.getVisibility() == View.VISIBLE);
        assertEquals("Record not found.", ((TextView) screen.findViewById(R.id.empty_text)).getText().toString());
    }

    @Test
    public void studentsHealthCheckupsOpenTheirDetail() {
        HealthInfoActivity screen = checkups(1);
        RecyclerView list = awaitRows(screen, R.id.recyclerPreviousWork, 1);
        // Only the start is compared, as the row holds more texts after the height.
        assertTrue(row(list, 0).startsWith("Date of checkup : Aug 10 2026 11:00AM|Weight: 29 kg|Height: 132 cm|"));

        list.getChildAt(0).performClick();
        Intent detail = awaitStarted(screen);
        assertEquals(HealthCheckupDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the checkup's id in the ID extra.
        assertEquals(1, detail.getIntExtra("PelnoLia.intent.extra.ID", -1));
    }

    @Test
    public void checkupDetailShowsTheSavedFindings() {
        // An extra respiratory note is put on card 1 on the server, and the detail screen then
        // ticks the Other box.
        server.find("HealthCards", "Id", 1).addProperty("Respi_Other", "Dry cough");
        HealthCheckupDetailActivity screen = launch(HealthCheckupDetailActivity.class,
                new Intent(context(), HealthCheckupDetailActivity.class).putExtra("PelnoLia.intent.extra.ID", 1));
        CheckBox cavity = screen.findViewById(R.id.chkCavity);
        // Waits on one box the loaded card ticks, then checks the rest, including a box left
        // unticked.
        waitFor(cavity::isChecked);
        assertTrue(((CheckBox) screen.findViewById(R.id.chkPlaque)).isChecked());
        assertTrue(((CheckBox) screen.findViewById(R.id.chkTonsils)).isChecked());
        assertFalse(((CheckBox) screen.findViewById(R.id.chkBrokenTeeth)).isChecked());
        assertEquals("Brush twice a day", ((TextView) screen.findViewById(R.id.txtOtherFindings)).getText().toString());
        assertEquals("6/9", ((TextView) screen.findViewById(R.id.txtLeftEyeVision)).getText().toString());
        assertEquals("Wax", ((TextView) screen.findViewById(R.id.txtInternalEar)).getText().toString());
        assertTrue(((CheckBox) screen.findViewById(R.id.chkOther)).isChecked());
    }

    @Test
    public void infirmaryLogOfADay() {
        Calendar weekStart = Calendar.getInstance();
        weekStart.set(Calendar.DAY_OF_WEEK, weekStart.getFirstDayOfWeek());
        // weekStart is the first day of the current week under the default locale; the third visit
        // is moved to 09:15 on that day and the second to 08:00 today, so the log has rows on both
        // days.
        server.table("DoctorVisits").get(2).getAsJsonObject().addProperty("DateOfVisit", day("MM/dd/yyyy", weekStart) + " 09:15:00");
        Calendar today = Calendar.getInstance();
        server.table("DoctorVisits").get(1).getAsJsonObject().addProperty("DateOfVisit", day("MM/dd/yyyy", today) + " 08:00:00");

        AdminDocRoomVisitActivity screen = launch(AdminDocRoomVisitActivity.class, new Intent(context(), AdminDocRoomVisitActivity.class));
        // The strip holds seven days; laying it out once binds its rows before the first one is
        // tapped.
        RecyclerView strip = awaitRows(screen, R.id.recyclerTime, 7);
        row(strip, 0);
        strip.getChildAt(0).performClick();
        RecyclerView log = screen.findViewById(R.id.recyclerClasses);
        waitFor(() -> log.getAdapter().getItemCount() > 0);
        assertEquals(day("MMM dd, yyyy", weekStart), ((TextView) screen.findViewById(R.id.date)).getText().toString());
        String first = row(log, 0);
        // A log row starts with the date, two spaces and the 12-hour time.
        assertTrue(first, first.startsWith(day("MMM dd, yyyy", weekStart) + "  09:15AM|Kabir Singh|5-B|Headache|Asha Verma|"));
        log.getChildAt(0).findViewById(R.id.txtContactNo).performClick();

        click(screen, R.id.date);
        DatePickerDialog picker = (DatePickerDialog) screen.getSupportFragmentManager().findFragmentByTag("date_dialog");
        // A date two years back lies outside the session stored in logIn, so only a toast follows;
        // picking today then reloads the log with today's visit.
        picker.getOnDateSetListener().onDateSet(picker, Calendar.getInstance().get(Calendar.YEAR) - 2, 0, 10);
        assertEquals("Time table is not available for this session.", ShadowToast.getTextOfLatestToast());
        picker.getOnDateSetListener().onDateSet(picker, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        waitFor(() -> log.getAdapter().getItemCount() > 0 && row(log, 0).contains("|Ravi Kumar|5-A|Knee scrape|"));
    }

    @Test
    public void recordAnInfirmaryVisit() {
        AdminDocRoomVisitActivity screen = launch(AdminDocRoomVisitActivity.class, new Intent(context(), AdminDocRoomVisitActivity.class));
        click(screen, R.id.fab_menu);
        click(screen, R.id.layoutAddDocVist);
        AddDoctorVistDialog dialog = (AddDoctorVistDialog) screen.getSupportFragmentManager().findFragmentByTag("");
        View form = dialog.getView();
        Spinner classes = form.findViewById(R.id.spnClass), students = form.findViewById(R.id.spnStudent);
        // Before any class is picked every student is listed, hence -1.
        awaitStudents(students, -1);
        // Each round fills one more field and expects the next refusal: class, student, reason,
        // and in the last round the prescription is still empty.
        String[] refusals = {"Please select class.", "Please select student.", "Please enter reason.", "Please enter perscription."};
        for (int i = 0; i < refusals.length; i++) {
            if (i == 1) {
                // Picking a class reloads its students; that reply is awaited before a student is
                // picked, because a late list would reset the choice.
                pick(classes, 1);
                awaitStudents(students, 1);
            }
            if (i == 2)
                pick(students, 1);
            if (i == 3)
                ((EditText) form.findViewById(R.id.edtReason)).setText("Nosebleed");
            ShadowToast.reset();
            form.findViewById(R.id.btnSave).performClick();
            assertEquals(refusals[i], awaitToast());
            butterknife.internal.ButterKnifeTestSupport.reset();
        }
        ((EditText) form.findViewById(R.id.edtPrescription)).setText("Ice pack");
        form.findViewById(R.id.btnSave).performClick();
        // The success message is sought in the dialog's own window, and the dialog must then be
        // removed.
        settle(() -> texts(dialog.getDialog().getWindow().getDecorView()).contains("School Infirmary added successfully."));
        settle(() -> !dialog.isAdded());

        // The new visit is the last DoctorVisits record, and class 1's first student has id 1.
        JsonObject saved = last("DoctorVisits");
        assertEquals(1, saved.get("StudentId").getAsInt());
        assertEquals("Ice pack", saved.get("Prescription").getAsString());
        RecyclerView log = screen.findViewById(R.id.recyclerClasses);
        waitFor(() -> log.getAdapter().getItemCount() == 1);
        assertTrue(row(log, 0).contains("|Ravi Kumar|5-A|Nosebleed|Asha Verma|"));
        // The student's own visit list grows from two to three, with the new visit last.
        assertTrue(row(awaitRows(healthInfo(1), R.id.recyclerPreviousWork, 3), 2).contains("Reason: Nosebleed|Treatment: Ice pack|"));
        assertFalse(keptOnRebuild(new AddDoctorVistDialog(screen, r -> { })));
    }

    @Test
    public void fillAHealthCard() {
        AdminDocRoomVisitActivity log = launch(AdminDocRoomVisitActivity.class, new Intent(context(), AdminDocRoomVisitActivity.class));
        click(log, R.id.fab_menu);
        click(log, R.id.layoutAddHealthCard);
        // The add-card menu entry starts the card screen, and that intent is launched as the next
        // screen.
        Intent next = awaitStarted(log);
        assertEquals(IssueHealthCardActivity.class.getName(), next.getComponent().getClassName());

        IssueHealthCardActivity screen = launch(IssueHealthCardActivity.class, next);
        View page = screen.getWindow().getDecorView();
        // An empty form is refused with a snackbar.
        click(screen, R.id.btnSave);
        settle(() -> texts(page).contains("Please fill/select atleast one value."));
        // gone before the next one, so that the save's snackbar is not queued behind it
        settle(() -> !texts(page).contains("Please fill/select atleast one value."));
        ((EditText) screen.findViewById(R.id.edtHeight)).setText("120");
        ((EditText) screen.findViewById(R.id.edtWeight)).setText("24");
        ((EditText) screen.findViewById(R.id.edtHair)).setText("Dry");
        ((CheckBox) screen.findViewById(R.id.chkCavity)).setChecked(true);
        Spinner students = screen.findViewById(R.id.spnStudent);
        awaitStudents(students, -1);
        pick(screen.findViewById(R.id.spnClass), 1);
        awaitStudents(students, 1);
        // Index 2 is the second student of class 1, saved with StudentId 2.
        pick(students, 2);
        click(screen, R.id.btnSave);
        settle(() -> texts(page).contains("Health card saved successfully."));
        assertEquals(2, last("HealthCards").get("StudentId").getAsInt());

        // That student's checkups tab now lists the new card with the weight and height entered.
        HealthInfoActivity info = checkups(2);
        RecyclerView list = awaitRows(info, R.id.recyclerPreviousWork, 1);
        assertTrue(row(list, 0).contains("|Weight: 24 kg|Height: 120 cm|"));
        list.getChildAt(0).performClick();
        HealthCheckupDetailActivity detail = launch(HealthCheckupDetailActivity.class, awaitStarted(info));
        CheckBox cavity = detail.findViewById(R.id.chkCavity);
        waitFor(cavity::isChecked);
        assertFalse(((CheckBox) detail.findViewById(R.id.chkPlaque)).isChecked());

        // one field of a section is enough, and the vision goes with the card
        settle(() -> !texts(page).contains("Health card saved successfully."));
        ((EditText) screen.findViewById(R.id.edtWeight)).setText("");
        ((EditText) screen.findViewById(R.id.edtHair)).setText("");
        ((CheckBox) screen.findViewById(R.id.chkCavity)).setChecked(false);
        ((EditText) screen.findViewById(R.id.edtVision)).setText("Normal");
        // A second save with only the vision filled is accepted and adds a third card.
        click(screen, R.id.btnSave);
        settle(() -> texts(page).contains("Health card saved successfully."));
        assertEquals(3, server.table("HealthCards").size());
        assertEquals("Normal", last("HealthCards").get("Eye_Vision").getAsString());
    }
}
