/*
 * Robolectric tests that drive the academic screens, dialogs and adapters against the server
 * fixture, then check what the screens show and the rows the fixture keeps in server.db. Most
 * tests first call teacher(), which writes a teacher's settings and a session row so the screens
 * can build requests without a login. One test goes through the real login and OTP screens
 * instead. Main-looper work is flushed with idle(), and waitFor holds a test until a condition
 * becomes true while replies arrive. ButterKnifeTestSupport.reset follows dialog and picker taps
 * so the next debounced click in the same test is handled.
 */
package com.pelnolia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelnolia.adapter.StudentPerformaceListAdapter;
import com.pelnolia.adapter.TestListDialogAdapter;
import com.pelnolia.db.SessionContract;
import com.pelnolia.dialog.SyllabuDialog;
import com.pelnolia.dialog.ValuePickerDialog;
import com.pelnolia.dialog.ViewMarksDialog;
import com.pelnolia.model.FilterItem;
import com.pelnolia.model.StudentPerformance;
import com.pelnolia.ui.AddStudentPerformanceActivity;
import com.pelnolia.ui.CopyHomeworkActivity;
import com.pelnolia.ui.CopySubjectSyllabusActivity;
import com.pelnolia.ui.ExportTestActivity;
import com.pelnolia.ui.ImportOnlineTestActivity;
import com.pelnolia.ui.StudentAcademicReportActivity;
import com.pelnolia.ui.TeacherAcademicReportActivity;
import com.pelnolia.ui.VerifyOtpActivity;
import com.pelnolia.utils.PrefsHelper;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import butterknife.internal.ButterKnifeTestSupport;

public class AcademicTest extends AppTest {

    /**
     * Every extra key the screens read starts with this prefix; intent() adds it to each short
     * name.
     */
    private static final String X = "PelnoLia.intent.extra.";

    /** A teacher (record 1) of the school, and the session the login hands on. */
    private static void teacher() {
        // These are the school and session values the screens put into their requests; the record
        // id of 1 is what getTeacherId will return.
        PrefsHelper.setDbCon(context(), "gvs_2026");
        PrefsHelper.setSchoolCode(context(), "GVS");
        PrefsHelper.setUserType(context(), 3);
        PrefsHelper.setRecordId(context(), "1");
        // The session row is inserted through SessionContract's content provider under the same
        // dbCon, so screens that look up the current session find one.
        ContentValues row = new ContentValues();
        row.put("dbCon", "gvs_2026");
        row.put("CurrentSession", "01/04/2026-31/03/2027");
        row.put("student_id", "1");
        context().getContentResolver().insert(SessionContract.CONTENT_URI, row);
    }

    /**
     * Extras come as name and value pairs. An Integer becomes an int extra and anything else is
     * cast to String, so an odd number of arguments or a value of another type throws. For
     * example, "SUBID", 1 becomes the int extra PelnoLia.intent.extra.SUBID = 1.
     */
    private static Intent intent(Class<?> screen, Object... extras) {
        Intent intent = new Intent(context(), screen);
        for (int i = 0; i < extras.length; i += 2)
            if (extras[i + 1] instanceof Integer)
                intent.putExtra(X + extras[i], (int) (Integer) extras[i + 1]);
            else
                intent.putExtra(X + extras[i], (String) extras[i + 1]);
        return intent;
    }

    /** The row a list shows at a position. */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int position) {
        // Creates and binds a fresh holder for the position instead of reading the list's
        // children, so it works on a list that was never laid out; the returned view is not
        // attached to the list.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String snackbar(Activity activity) {
        // Pending main-looper work runs first so a snackbar the screen posted is already in the
        // view tree; null means no snackbar text view was found.
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    private static void awaitSnackbar(Activity activity, String message) {
        waitFor(() -> message.equals(snackbar(activity)));
    }

    private static <T extends Fragment> T fragment(AppCompatActivity activity, String tag) {
        // Fragment transactions commit through the main looper, so it is idled before the lookup.
        // An unknown tag gives null, and the unchecked cast means a wrong type fails only where
        // the caller uses the result.
        shadowOf(Looper.getMainLooper()).idle();
        @SuppressWarnings("unchecked") T found = (T) activity.getSupportFragmentManager().findFragmentByTag(tag);
        return found;
    }

    /** Picks a date in the picker the screen showed under the tag. */
    private static void pickDate(AppCompatActivity activity, String tag, int year, int month, int day) {
        // Calls the picker's date listener directly instead of tapping its calendar; the month is
        // zero-based, so 7 shows on screen as Aug.
        DatePickerDialog picker = fragment(activity, tag);
        picker.getOnDateSetListener().onDateSet(picker, year, month, day);
        // Without this reset, the debounce left by the tap that opened the picker would swallow
        // the next click in the test.
        ButterKnifeTestSupport.reset();
    }

    private static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        // The spinner's selection listener runs only once the looper is idled, so screens react to
        // the new choice after this line.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Counts rows in a server table whose key holds the given int; a row without that key makes
     * get() return null and the call throws.
     */
    private static int count(String table, String key, int value) {
        int n = 0;
        for (JsonElement e : server.db.getAsJsonArray(table))
            if (e.getAsJsonObject().get(key).getAsInt() == value)
                n++;
        return n;
    }

    /**
     * The detail text expected for the first student at the session's start; the trailing newline
     * is part of the text.
     */
    private static final String RAVI = "Homework Submitted = 1/1\nAssignment Submitted = 1/1\nTest Submitted = 1/1\nOnline Class = 0/1\nOnline Test = 0/1\n";

    @Test
    public void classReportStartsAtTheSessionTheLoginGaveAndReloadsForPickedDates() {
        // Logs in through the real login and OTP screens, so the session comes from the login
        // reply rather than from teacher().
        LoginActivity login = launch(LoginActivity.class, new Intent(context(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.edtUserName)).setText("meena");
        click(login, R.id.btnLogin);
        Intent verify = awaitStarted(login);
        String flag = com.pelnolia.utils.AppUtils.parseJson(verify.getStringExtra(X + "JSON")).get("Flag").getAsString();
        VerifyOtpActivity otp = launch(VerifyOtpActivity.class, verify);
        ((EditText) otp.findViewById(R.id.et_otp)).setText(flag.substring(4, flag.length() - 2));
        click(otp, R.id.verify_otp_btn);
        awaitStarted(otp);

        StudentAcademicReportActivity screen = launch(StudentAcademicReportActivity.class,
                intent(StudentAcademicReportActivity.class, "CLASS_ID", 1, "SUBID", 1, "STUDENT_ID", -1));
        RecyclerView list = screen.findViewById(R.id.recyclerReportData);
        // The from date starts on the first day of the session the login gave.
        assertEquals("Apr 01, 2026", text(screen.getWindow().getDecorView(), R.id.txtFromDate));
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Ravi Kumar", text(row(list, 0), R.id.txtStudentName));
        assertEquals(RAVI, text(row(list, 0), R.id.txtDetail));
        assertEquals("Homework Submitted = 1/1\nAssignment Submitted = 0/1\nTest Submitted = 0/1\nOnline Class = 1/1\nOnline Test = 0/1\n",
                text(row(list, 1), R.id.txtDetail));

        click(screen, R.id.txtFromDate);
        pickDate(screen, "date_dialog", 2026, 7, 1);
        assertEquals("Aug 01, 2026", text(screen.getWindow().getDecorView(), R.id.txtFromDate));
        // Picking a date alone does not reload; the report is fetched again on this tap. Because
        // the row count stays at 2, the wait also checks the new detail text.
        click(screen, R.id.txtGetReport);
        waitFor(() -> list.getAdapter().getItemCount() == 2
                && text(row(list, 0), R.id.txtDetail).startsWith("Homework Submitted = 0/0"));
        assertEquals("Homework Submitted = 0/0\nAssignment Submitted = 0/0\nTest Submitted = 0/0\nOnline Class = 0/1\nOnline Test = 0/1\n",
                text(row(list, 0), R.id.txtDetail));
    }

    @Test
    public void oneStudentsReportIsOneRow() {
        teacher();
        StudentAcademicReportActivity screen = launch(StudentAcademicReportActivity.class,
                intent(StudentAcademicReportActivity.class, "CLASS_ID", 1, "SUBID", 1, "STUDENT_ID", 1));
        RecyclerView list = screen.findViewById(R.id.recyclerReportData);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // With a STUDENT_ID other than -1 the screen lists one row and hides the name field.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.txtStudentName).getVisibility());
        assertEquals(RAVI, text(row(list, 0), R.id.txtDetail));
    }

    @Test
    public void teacherReportHasARowPerClass() {
        teacher();
        TeacherAcademicReportActivity screen = launch(TeacherAcademicReportActivity.class,
                intent(TeacherAcademicReportActivity.class, "TEACHER_ID", 1, "name", "Meena Iyer"));
        LinearLayout rows = screen.findViewById(R.id.layoutMain);
        waitFor(() -> rows.getChildCount() == 2);
        // The title is the name extra followed by " Report".
        assertEquals("Meena Iyer Report", screen.getSupportActionBar().getTitle().toString());
        assertEquals("5-A", text(rows.getChildAt(0), R.id.txtClassName));
        assertEquals("Total Work = 1\nTotal Assignment = 1\nTotal Test = 1\nTotal Schedule = 1\nTotalOnlineTest = 1\n",
                text(rows.getChildAt(0), R.id.txtDetail));
        assertEquals("5-B", text(rows.getChildAt(1), R.id.txtClassName));
    }

    @Test
    public void studentReportHasARowPerSubject() {
        teacher();
        TeacherAcademicReportActivity screen = launch(TeacherAcademicReportActivity.class,
                intent(TeacherAcademicReportActivity.class, "TEACHER_ID", 1, "CLASS_ID", 1, "CALL_FROM", "Student"));
        LinearLayout rows = screen.findViewById(R.id.layoutMain);
        waitFor(() -> rows.getChildCount() == 2);
        assertEquals("Maths", text(rows.getChildAt(0), R.id.txtClassName));
        assertEquals("Work = 1/1\nAssignment = 1/1\nTest = 1/1\nOnline test = 0/1\nSchedule = 0/1\n", text(rows.getChildAt(0), R.id.txtDetail));
        assertEquals("Science", text(rows.getChildAt(1), R.id.txtClassName));
    }

    @Test
    public void performanceIsRecordedAfterDateAndRemarks() {
        teacher();
        AddStudentPerformanceActivity screen = launch(AddStudentPerformanceActivity.class,
                intent(AddStudentPerformanceActivity.class, "STUDENT_ID", 2));
        Spinner criteria = screen.findViewById(R.id.spinPerformanceCriteria);
        waitFor(() -> criteria.getAdapter() != null && criteria.getAdapter().getCount() == 2);

        // Submitting with no date is refused first; once a date is set, the refusal moves on to
        // the missing remarks.
        click(screen, R.id.btnSubmit);
        assertEquals("Please select date.", snackbar(screen));
        click(screen, R.id.txtDate);
        pickDate(screen, "date_dialog", 2026, 9, 5);
        assertEquals("Oct 05, 2026", text(screen.getWindow().getDecorView(), R.id.txtDate));
        click(screen, R.id.btnSubmit);
        awaitSnackbar(screen, "Please input remarks.");

        // Criteria position 1 is saved as PerformanceCriteriaId 2.
        select(criteria, 1);
        ((EditText) screen.findViewById(R.id.edtRemark)).setText("Helps others");
        click(screen, R.id.btnSubmit);
        awaitSnackbar(screen, "Performance added successfully.");
        JsonObject saved = server.db.getAsJsonArray("StudentPerformances").get(0).getAsJsonObject();
        assertEquals(2, saved.get("StudentId").getAsInt());
        assertEquals(2, saved.get("PerformanceCriteriaId").getAsInt());
        assertEquals("Helps others", saved.get("Remarks").getAsString());
        // The server gets the date month first, with the picker's zero-based month plus one, so
        // month index 9 is sent as 10.
        assertTrue(saved.get("PerformanceDate").getAsString().startsWith("10/05/2026"));
    }

    @Test
    public void termMarksReportFileIsOpened() {
        teacher();
        AppCompatActivity host = host();
        // A one-element array lets the lambda record the result; -1 means the callback never ran.
        int[] result = {-1};
        ViewMarksDialog dialog = new ViewMarksDialog(host, 1, 1, r -> result[0] = r);
        dialog.show(host.getSupportFragmentManager(), "");
        shadowOf(Looper.getMainLooper()).idle();
        View view = dialog.getView();

        // Report type 1 asks for the detailed term-marks PDF. The screen opens its server URL with
        // ACTION_VIEW, and the file's text is read back from server.files.
        select(view.findViewById(R.id.spnReportType), 1);
        view.findViewById(R.id.btnSave).performClick();
        Intent open = awaitStarted(host);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(server.baseUrl() + "ReportPDF/GVS/TermMarksDetail_1_1.pdf", open.getDataString());
        String file = new String(server.files.get("ReportPDF/GVS/TermMarksDetail_1_1.pdf"));
        assertTrue(file, file.contains("Ravi Kumar; Maths 78; Science 84; total 162; Punctuality A"));

        ButterKnifeTestSupport.reset();
        // Type 0 with trait position 1 gives the summary PDF under a different file name.
        select(view.findViewById(R.id.spnReportType), 0);
        select(view.findViewById(R.id.spnPersonalityTrait), 1);
        view.findViewById(R.id.btnSave).performClick();
        assertEquals(server.baseUrl() + "ReportPDF/GVS/TermMarks_1_1.pdf", awaitStarted(host).getDataString());
        assertTrue(new String(server.files.get("ReportPDF/GVS/TermMarks_1_1.pdf")).contains("Ravi Kumar; total 162\n"));

        ButterKnifeTestSupport.reset();
        // Cancel hands 0 to the callback.
        view.findViewById(R.id.btnCancel).performClick();
        assertEquals(0, result[0]);
        // A freshly built dialog must answer false to keptOnRebuild.
        assertFalse(keptOnRebuild(new ViewMarksDialog(host, 1, 1, r -> { })));
    }

    @Test
    public void termMarksOfAClassWithoutMarksAreRefused() {
        teacher();
        AppCompatActivity host = host();
        // Class 3 has no marks on the server, so Save ends in a refusal toast.
        ViewMarksDialog dialog = new ViewMarksDialog(host, 3, 1, r -> { });
        dialog.show(host.getSupportFragmentManager(), "");
        shadowOf(Looper.getMainLooper()).idle();
        dialog.getView().findViewById(R.id.btnSave).performClick();
        assertEquals("No marks found for this class and term.", awaitToast());
    }

    @Test
    public void testIsExportedAsNewOrToAPreviousTest() {
        teacher();
        ExportTestActivity screen = launch(ExportTestActivity.class,
                intent(ExportTestActivity.class, "SUBID", 1, "CLASS_ID", 1, "ID", 5));
        Spinner terms = screen.findViewById(R.id.spinTerms);
        // The terms spinner fills from the server with five entries before the form is checked.
        waitFor(() -> terms.getAdapter() != null && terms.getAdapter().getCount() == 5);
        EditText name = screen.findViewById(R.id.edtTestName);

        click(screen, R.id.btnSave);
        assertEquals("Please choose test type.", ShadowToast.getTextOfLatestToast());
        name.setText("");
        click(screen, R.id.btnSave);
        assertEquals("Please enter test name.", ShadowToast.getTextOfLatestToast());
        // Term position 3 shows the sub-term spinner, and while that is unset Save asks for the
        // test type again.
        select(terms, 3);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.spinSubTerms).getVisibility());
        name.setText("");
        click(screen, R.id.btnSave);
        assertEquals("Please choose test type.", ShadowToast.getTextOfLatestToast());

        select(screen.findViewById(R.id.spinSubTerms), 1);
        // Save asks whether to add to a previous test. The negative button creates a new test,
        // stored as the second ExportedTests row with record ids [5] from the ID extra.
        click(screen, R.id.btnSave);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        awaitSnackbar(screen, "Test added successfully..");
        JsonObject added = server.db.getAsJsonArray("ExportedTests").get(1).getAsJsonObject();
        assertEquals("Unit Test 1", added.get("TestName").getAsString());
        assertEquals("[5]", added.get("RecordIds").toString());

        // The positive button opens a picker of previous tests instead; tapping one appends record
        // 5 to that test, giving [3,5].
        click(screen, R.id.btnSave);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The picker is found by its type among the screen's fragments rather than by a tag.
        ValuePickerDialog picker = (ValuePickerDialog) screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ValuePickerDialog).findFirst().get();
        RecyclerView tests = (RecyclerView) picker.getView();
        waitFor(() -> tests.getAdapter().getItemCount() == 2);
        View first = row(tests, 0);
        assertEquals("Term 1-Unit Test 1", text(first, R.id.txtTitle));
        first.performClick();
        waitFor(() -> server.db.getAsJsonArray("ExportedTests").get(0).getAsJsonObject().get("RecordIds").toString().equals("[3,5]"));
    }

    @Test
    public void syllabusIsCopiedToTickedSections() {
        teacher();
        CopySubjectSyllabusActivity screen = launch(CopySubjectSyllabusActivity.class,
                intent(CopySubjectSyllabusActivity.class, "CLASS_ID", 1, "SUBID", 1));
        RecyclerView list = screen.findViewById(R.id.recyclerPreviousWork);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Copy Syllabus", text(screen.getWindow().getDecorView(), R.id.btnSave));
        // Saving with no section ticked is refused with a toast.
        click(screen, R.id.btnSave);
        assertEquals("Please select atleast one section.", ShadowToast.getTextOfLatestToast());

        View section = row(list, 0);
        assertEquals("5-B", text(section, R.id.checkBox));
        // Ticking the one listed section and saving copies the syllabus into class 2, which then
        // has two syllabus rows.
        section.findViewById(R.id.checkBox).performClick();
        click(screen, R.id.btnSave);
        awaitSnackbar(screen, "Syllabus copied successfully.");
        assertEquals(2, count("Syllabus", "ClassId", 2));
    }

    @Test
    public void homeworkIsCopiedToTickedSections() {
        teacher();
        CopySubjectSyllabusActivity screen = launch(CopySubjectSyllabusActivity.class,
                intent(CopySubjectSyllabusActivity.class, "CLASS_ID", 1, "SUBID", 1, "WORK_ID", 2, "CALL_FROM", "Work"));
        RecyclerView list = screen.findViewById(R.id.recyclerPreviousWork);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Copy Homework", text(screen.getWindow().getDecorView(), R.id.btnSave));
        // Here the row itself is tapped rather than its checkbox.
        row(list, 0).performClick();
        click(screen, R.id.btnSave);
        awaitSnackbar(screen, "Homework copied successfully.");
        assertEquals(2, count("AcademicWorks", "ClassId", 2));

        // The second screen is checked by its snackbar and by there being two Syllabus rows for
        // class 2.
        CopyHomeworkActivity copy = launch(CopyHomeworkActivity.class,
                intent(CopyHomeworkActivity.class, "TEACHER_ID", 1, "CLASS_ID", 1, "SUBID", 1));
        RecyclerView sections = copy.findViewById(R.id.recyclerPreviousWork);
        waitFor(() -> sections.getAdapter().getItemCount() == 1);
        row(sections, 0).performClick();
        click(copy, R.id.btnSave);
        awaitSnackbar(copy, "Syllabus copied successfully.");
        assertEquals(2, count("Syllabus", "ClassId", 2));
    }

    @Test
    public void onlineTestImportFormPicksADateAndCancels() {
        // Runs without teacher(), because picking a date and cancelling needs no stored login.
        ImportOnlineTestActivity screen = launch(ImportOnlineTestActivity.class, intent(ImportOnlineTestActivity.class));
        click(screen, R.id.txtDate);
        // This screen tags its picker "Datepickerdialog", not "date_dialog".
        pickDate(screen, "Datepickerdialog", 2026, 10, 20);
        assertEquals("Nov 20, 2026", text(screen.getWindow().getDecorView(), R.id.txtDate));
        click(screen, R.id.btnCancel);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void syllabusDialogReportsTheOptionAndCloses() {
        AppCompatActivity host = host();
        List<Integer> options = new ArrayList<>();
        // The dialog is shown once for each option; each tap must close it and pass the option to
        // the callback, with add giving 1 and copy giving 2.
        for (int id : new int[]{R.id.txtAddSyllabus, R.id.txtCopySyllabus}) {
            SyllabuDialog dialog = new SyllabuDialog(host, options::add);
            dialog.show(host.getSupportFragmentManager(), "syllabus");
            shadowOf(Looper.getMainLooper()).idle();
            dialog.getView().findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ButterKnifeTestSupport.reset();
            // A dialog that is null or no longer showing both count as closed.
            assertTrue(dialog.getDialog() == null || !dialog.getDialog().isShowing());
        }
        assertEquals(Arrays.asList(1, 2), options);
    }

    @Test
    public void performanceListShowsARowPerRecord() {
        AppCompatActivity host = host();
        // The adapter is driven outside any screen with one record built by Gson. Each field gets
        // a label, and the issue date is rewritten from the month-first form to the month-name
        // form.
        StudentPerformaceListAdapter adapter = new StudentPerformaceListAdapter((v, item, position) -> { });
        adapter.addItems(Collections.singletonList(new Gson().fromJson("{\"StudentName\":\"Anita Sharma\",\"ClassName\":\"5-A\","
                + "\"PerformanceType\":\"Sports\",\"IssueDate\":\"10/05/2026 10:00:00 AM\",\"Remarks\":\"Helps others\"}", StudentPerformance.class)));
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(host));
        list.setAdapter(adapter);
        View row = row(list, 0);
        assertEquals("Name: Anita Sharma", text(row, R.id.txt_student_name));
        assertEquals("Class: 5-A", text(row, R.id.txt_class_name));
        assertEquals("Performance: Sports", text(row, R.id.txt_performance_type));
        assertEquals("Issue date: Oct 05, 2026", text(row, R.id.txt_issue_date));
        assertEquals("Remarks: Helps others", text(row, R.id.txt_remarks));
    }

    @Test
    public void testListRowReportsItsItem() {
        AppCompatActivity host = host();
        TestListDialogAdapter adapter = new TestListDialogAdapter(host);
        // FilterItem is built from JSON so that its Id and Title are set the way the server would
        // send them.
        adapter.setList(Arrays.asList(new Gson().fromJson("{\"Id\":4,\"Title\":\"Unit Test 1\"}", FilterItem.class)));
        List<FilterItem> tapped = new ArrayList<>();
        adapter.setOnItemClickListener((v, item) -> tapped.add(item));
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(host));
        list.setAdapter(adapter);
        View row = row(list, 0);
        assertEquals("Unit Test 1", text(row, R.id.txtTitle));
        // A tap on the row passes the item itself to the listener.
        row.performClick();
        assertEquals(4, tapped.get(0).getId());
    }
}
