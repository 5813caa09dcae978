/*
 * Robolectric tests that drive the fee screens against the fake server the base class exposes as
 * server. They cover report dialogs whose picks open a PDF link the server then serves, the fee
 * receipt and its amount dialog leading to the payment screen, and a direct payment saved with an
 * image chosen through a content provider. They also try the transfer adapters and the filter
 * dialog on their own. Before each test JUnit runs loggedIn to store a school login, and helpers
 * idle the main looper after clicks so posted work has run before the assertions.
 */
package com.pelnolia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelnolia.adapter.MyDirectTransferAdapter;
import com.pelnolia.adapter.StudentOnlineTransactionAdapter;
import com.pelnolia.dialog.AmountDialog;
import com.pelnolia.dialog.DirectTransferFilterDialog;
import com.pelnolia.model.DirectTransfer;
import com.pelnolia.model.OnlineTransaction;
import com.pelnolia.ui.AddDirectPaymentActivity;
import com.pelnolia.ui.DayBookReportActivity;
import com.pelnolia.ui.FeePaymentNextActivity;
import com.pelnolia.ui.ImageSlideActivtiy;
import com.pelnolia.ui.PayUMoneyActivity;
import com.pelnolia.ui.ReportsListingActivity;
import com.pelnolia.utils.AppUtils;
import com.pelnolia.utils.PrefsHelper;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FeesTest extends AppTest {

    /**
     * Prefix of the intent extra keys the screens read and write; for example, X + "amount" is the
     * key the receipt and payment intents use for the amount.
     */
    private static final String X = "PelnoLia.intent.extra.";

    /**
     * Runs before every test so each screen finds a database connection, school code, name, id and
     * user type 1 already stored, as after a login; tests needing another role overwrite these, as
     * the direct payment test does with user type 2 and record id 2.
     */
    @Before
    public void loggedIn() {
        PrefsHelper.setDbCon(context(), "gvs_2026");
        PrefsHelper.setSchoolCode(context(), "GVS");
        PrefsHelper.setSchoolName(context(), "Green Valley School");
        PrefsHelper.setSchoolId(context(), "1");
        PrefsHelper.setUserType(context(), 1);
    }

    // ---- reports ----

    /** Opens a report entry's dialog and waits for its class list (and schedules, if it has them). */
    private static DialogFragment reportDialog(ReportsListingActivity screen, int entry) {
        click(screen, entry);
        // The fragment alone is not enough to go on: the class spinner has no adapter until its
        // list is loaded, so the wait covers both.
        waitFor(() -> !screen.getSupportFragmentManager().getFragments().isEmpty()
                && spinner(screen, R.id.spnClass).getAdapter() != null);
        // The dialog is taken as the first fragment, which holds only while the listing screen
        // shows no other fragment.
        return (DialogFragment) screen.getSupportFragmentManager().getFragments().get(0);
    }

    private static Spinner spinner(Activity screen, int id) {
        // Looks in the first fragment's view rather than the activity, because the spinners sit in
        // the dialog fragment's layout; this throws if no fragment is shown yet.
        Fragment f = ((AppCompatActivity) screen).getSupportFragmentManager().getFragments().get(0);
        return f.getView().findViewById(id);
    }

    private static void pick(Spinner spinner, int position) {
        spinner.setSelection(position);
        // Calls the selection listener directly after setSelection so the dialog reacts at once
        // without a layout pass, passing the position as the id too and a null view.
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, position, position);
    }

    private static void press(DialogFragment dialog, int id) {
        dialog.getView().findViewById(id).performClick();
        // Drains the main looper after the click so toasts and started intents it caused are in
        // place for the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The report the screen opened, as the server serves it. */
    private static String openedReport(Activity screen) {
        Intent view = awaitStarted(screen);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Removes the server's base URL from the opened link to get the stored path,
        // ReportPDF/GVS/ followed by the file name, whose bytes are then read from server.files as
        // UTF-8 text so rows can be searched.
        String path = view.getDataString().substring(server.baseUrl().length());
        assertTrue(path, path.startsWith("ReportPDF/GVS/"));
        return new String(server.files.get(path), StandardCharsets.UTF_8);
    }

    @Test
    public void classWiseFeeStatusNeedsAClassAndOpensTheReport() {
        ReportsListingActivity screen = launch(ReportsListingActivity.class, new Intent(context(), ReportsListingActivity.class));
        DialogFragment dialog = reportDialog(screen, R.id.txtClassWiseFeeStatus);
        Spinner classes = spinner(screen, R.id.spnClass);
        // Four entries, a header at index 0 and three classes, so picks start at index 1.
        assertEquals(4, classes.getAdapter().getCount());
        // Without a schedule step this report keeps the fee-schedule row hidden, unlike the
        // defaulter report, which waits for a schedule spinner.
        assertEquals(View.GONE, dialog.getView().findViewById(R.id.layoutFeeSchedule).getVisibility());

        // Saving before a class is picked must only toast, not open a report.
        press(dialog, R.id.btnSave);
        assertEquals("Please select class.", ShadowToast.getTextOfLatestToast());

        // Index 1 is the first real class; the report lists that class's pupils per schedule with
        // fee, paid and pending, and leaves out pupils of other classes.
        pick(classes, 1);
        press(dialog, R.id.btnSave);
        String report = openedReport(screen);
        assertTrue(report, report.contains("Ravi Kumar | Term 1 | fee 1500.0 | paid 1500.0 | pending 0.0"));
        assertTrue(report, report.contains("Anita Sharma | Term 2 | fee 1400.0 | paid 0.0 | pending 1400.0"));
        assertFalse(report, report.contains("Kabir Singh"));
    }

    @Test
    public void aTeachersReportsListTheClassesTheTeacherTeaches() {
        loggedInAs("rahul");
        ReportsListingActivity screen = launch(ReportsListingActivity.class, new Intent(context(), ReportsListingActivity.class));
        DialogFragment dialog = reportDialog(screen, R.id.txtClassWiseFeeStatus);
        Spinner classes = spinner(screen, R.id.spnClass);
        // A teacher login narrows the spinner to a header plus the two classes that teacher
        // teaches, so index 2 is the second of them.
        assertEquals(3, classes.getAdapter().getCount());
        assertEquals("5-A", classes.getAdapter().getItem(1).toString());
        assertEquals("6-A", classes.getAdapter().getItem(2).toString());
        pick(classes, 2);
        press(dialog, R.id.btnSave);
        String report = openedReport(screen);
        assertTrue(report, report.contains("Zoya Khan | Term 1 | fee 1500.0"));
        assertFalse(report, report.contains("Ravi Kumar"));
    }

    @Test
    public void classFeePaymentReportListsTheClassReceipts() {
        ReportsListingActivity screen = launch(ReportsListingActivity.class, new Intent(context(), ReportsListingActivity.class));
        DialogFragment dialog = reportDialog(screen, R.id.txtScheduleWiseFeePaymentDate);
        // Index 2 is the second class, so only that class's receipts appear in the report.
        pick(spinner(screen, R.id.spnClass), 2);
        press(dialog, R.id.btnSave);
        String report = openedReport(screen);
        assertTrue(report, report.contains("Receipt 503 | Kabir Singh | Term 1 | 04/12/2026 | 1500.0"));
        assertFalse(report, report.contains("Receipt 501"));
    }

    @Test
    public void feeDefaultersOfAllClassesForOneSchedule() {
        ReportsListingActivity screen = launch(ReportsListingActivity.class, new Intent(context(), ReportsListingActivity.class));
        DialogFragment dialog = reportDialog(screen, R.id.txtDefaulterListClassWise);
        // This report needs a schedule rather than a class, and the schedule spinner fills in on
        // its own, so it gets its own wait after the dialog wait.
        waitFor(() -> spinner(screen, R.id.spnSchedule).getAdapter() != null);
        // Three entries, a header and two schedules; index 1 is the first schedule.
        assertEquals(3, spinner(screen, R.id.spnSchedule).getAdapter().getCount());
        pick(spinner(screen, R.id.spnSchedule), 1);
        press(dialog, R.id.btnSave);
        String report = openedReport(screen);
        // Only pupils with an amount pending on the picked schedule are listed, across all
        // classes, so a fully paid pupil and the other schedule's rows are absent.
        assertTrue(report, report.contains("Anita Sharma | 5-A | Term 1 | pending 500.0"));
        assertTrue(report, report.contains("Zoya Khan | 6-A | Term 1 | pending 1500.0"));
        assertFalse(report, report.contains("Ravi Kumar"));
        assertFalse(report, report.contains("Term 2"));
    }

    /** Picks a date in the screen's date picker, as the user does. */
    private static void pickDate(AppCompatActivity screen, int field, int year, int month, int day) {
        click(screen, field);
        // The click opens the picker fragment under the tag date_dialog; selecting the day and
        // notifying the listener stand in for the user's tap, and dismissing plus idling lets the
        // screen update its field.
        DatePickerDialog picker = (DatePickerDialog) screen.getSupportFragmentManager().findFragmentByTag("date_dialog");
        // The month counts from zero, so month 3 is April, as the day book test reads back from
        // the field.
        picker.onDayOfMonthSelected(year, month, day);
        picker.notifyOnDateListener();
        picker.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dayBookReportForADate() {
        DayBookReportActivity screen = launch(DayBookReportActivity.class, new Intent(context(), DayBookReportActivity.class));
        // With no date chosen the done button only toasts and opens nothing.
        click(screen, R.id.done);
        assertEquals("Please select valid from date.", ShadowToast.getTextOfLatestToast());

        pickDate(screen, R.id.textFromDate, 2026, 3, 10);
        assertEquals("Apr 10, 2026", ((TextView) screen.findViewById(R.id.textFromDate)).getText().toString());
        // The day book holds only the chosen day's receipts, so receipt 503, dated another day, is
        // missing.
        click(screen, R.id.done);
        String report = openedReport(screen);
        assertTrue(report, report.contains("Receipt 501 | Ravi Kumar | Term 1 | 04/10/2026 | 1500.0"));
        assertTrue(report, report.contains("Receipt 502 | Anita Sharma"));
        assertFalse(report, report.contains("Receipt 503"));
    }

    // ---- fee receipt and online payment ----

    private static Intent receipt(String id) {
        // Builds the intent the receipt screen reads: receipt id, total 1500 with 1000 already
        // paid, payment status 0, and the student, school and session codes; only the id changes
        // between tests.
        return new Intent(context(), FeePaymentNextActivity.class)
                .putExtra(X + "recipet", id).putExtra(X + "amount", "1500").putExtra(X + "amount_paid", "1000")
                .putExtra(X + "name", "Anita Sharma").putExtra(X + "payment_status", 0)
                .putExtra(AppUtils.EXTRA_STUDENT_CODE, "A1002").putExtra(AppUtils.EXTRA_SCHOOL_CODE, "GVS")
                .putExtra(AppUtils.EXTRA_SESSION_CODE, "2026-27");
    }

    private static String row(ViewGroup rows, int i) {
        // Reads a detail row as name=amount from its two text views so a whole row compares as one
        // string.
        View row = rows.getChildAt(i);
        return ((TextView) row.findViewById(R.id.txtName)).getText() + "=" + ((TextView) row.findViewById(R.id.txtAmount)).getText();
    }

    @Test
    public void feeReceiptShowsItsHeadsWithPaidAndPending() {
        FeePaymentNextActivity screen = launch(FeePaymentNextActivity.class, receipt("502"));
        ViewGroup rows = screen.findViewById(R.id.layoutDetail);
        // Waits for four rows, the two fee heads and then paid and pending: heads 1200 + 300 make
        // the 1500 total, and 1500 - 1000 paid leaves 500 pending.
        waitFor(() -> rows.getChildCount() == 4);
        assertEquals(Arrays.asList("Tuition Fee=1200.0", "Transport Fee=300.0", "Paid Amount=1000.0", "Pending Amount=500.0"),
                Arrays.asList(row(rows, 0), row(rows, 1), row(rows, 2), row(rows, 3)));
        assertEquals("₹ 1500.0", ((TextView) screen.findViewById(R.id.txtTotalAmount)).getText().toString());
        assertEquals("Anita Sharma", ((TextView) screen.findViewById(R.id.txtName)).getText().toString());
        // Under the default login the pay button stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.btnPayment).getVisibility());

        // An unknown receipt id yields a toast instead of rows.
        launch(FeePaymentNextActivity.class, receipt("999"));
        assertEquals("No fee receipt found.", awaitToast());
    }

    @Test
    public void payOnlineGoesToThePaymentScreenWhichAnswersUnpaid() {
        // The school record on the fake server decides whether online payment is offered; each
        // change is followed by a fresh loggedInAs, and the screen launched next shows or hides
        // the pay button to match.
        server.db.getAsJsonObject("School").addProperty("IsFeeOnlinePayment", false);
        loggedInAs("sunita");
        assertEquals(View.GONE, launch(FeePaymentNextActivity.class, receipt("502")).findViewById(R.id.btnPayment).getVisibility());

        server.db.getAsJsonObject("School").addProperty("IsFeeOnlinePayment", true);
        loggedInAs("sunita");
        FeePaymentNextActivity screen = launch(FeePaymentNextActivity.class, receipt("502"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btnPayment).getVisibility());
        click(screen, R.id.btnPayment);
        // The amount dialog is found under the empty tag; its field is prefilled with the pending
        // amount, 1500 - 1000 = 500.
        AlertDialog amount = (AlertDialog) ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("")).getDialog();
        EditText edit = amount.findViewById(android.R.id.edit);
        assertEquals("500.0", edit.getText().toString());
        // A partial 300 is entered; the payment intent must carry it as a double, together with
        // the receipt id and the student code.
        edit.setText("300");
        amount.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent pay = awaitStarted(screen);
        assertEquals(PayUMoneyActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(300.0, pay.getDoubleExtra(X + "amount", 0), 0);
        assertEquals("502", pay.getStringExtra(X + "recipet"));
        assertEquals("A1002", pay.getStringExtra(AppUtils.EXTRA_STUDENT_CODE));

        // Built with that intent, the payment screen ends at once with RESULT_CANCELED and a
        // toast, and the receipt's paid amount and the receipt count on the server stay as they
        // were.
        PayUMoneyActivity payment = Robolectric.buildActivity(PayUMoneyActivity.class, pay).setup().get();
        assertTrue(payment.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(payment).getResultCode());
        assertEquals("Payment not completed.", ShadowToast.getTextOfLatestToast());
        assertEquals(1000, server.find("FeeReceipts", "Id", 502).get("AmountPaid").getAsInt());
        assertEquals(4, server.table("FeeReceipts").size());
        assertFalse(keptOnRebuild(new AmountDialog(screen, 500.0, a -> { })));
    }

    // ---- direct transfer ----

    /** The system photo picker's answer: a content URI whose DATA column names the file. */
    public static class PickedImages extends ContentProvider {
        /**
         * Set by the test before the provider is registered; query reads its path, so it must not
         * be null by the time the screen queries.
         */
        static File file;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // One _data column with one row holding the file's absolute path, whatever URI,
            // projection or selection is asked for.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            cursor.addRow(new Object[]{file.getAbsolutePath()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI reports the PNG type, matching the file the test writes.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Nothing can be written: insert returns null, and delete and update report zero rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static String saveToast(Activity screen) {
        // Clears earlier toasts first, so a null result means the click raised none rather than
        // returning an older message.
        ShadowToast.reset();
        click(screen, R.id.btnSave);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void directPaymentIsSavedWithItsProofImage() throws Exception {
        // User type 2 with record id 2 gives a student login, and the saved payment's StudentId is
        // expected to be 2.
        PrefsHelper.setUserType(context(), 2);
        PrefsHelper.setRecordId(context(), "2");
        AddDirectPaymentActivity screen = launch(AddDirectPaymentActivity.class, new Intent(context(), AddDirectPaymentActivity.class));
        // The screen shows a dialog while it loads; clicks wait until that dialog is no longer
        // showing.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Each saveToast call checks the next missing field in turn: schedules, payment date,
        // amount.
        assertEquals("Please select atleast one fee schedule.", saveToast(screen));

        click(screen, R.id.txtFeeSchedule);
        waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("") != null);
        AlertDialog schedules = (AlertDialog) ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("")).getDialog();
        assertEquals(2, schedules.getListView().getCount());
        // Both schedules are ticked by position before confirming; the field then joins their
        // names with a comma, and the payment stores their ids as [1,2].
        schedules.getListView().performItemClick(null, 0, 0);
        schedules.getListView().performItemClick(null, 1, 1);
        schedules.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Term 1, Term 2", ((TextView) screen.findViewById(R.id.txtFeeSchedule)).getText().toString());
        assertEquals("Please select the date of payment.", saveToast(screen));

        // Month 3 and day 15 become the stored date in month/day/year form with a midnight time.
        pickDate(screen, R.id.txtDop, 2026, 3, 15);
        assertEquals("Please enter the paid amount.", saveToast(screen));
        ((EditText) screen.findViewById(R.id.edtAmount)).setText("900");
        ((EditText) screen.findViewById(R.id.edtRemarks)).setText("NEFT ref 42");

        // A real 4x4 PNG is written so the uploaded bytes can be compared byte for byte with what
        // the server keeps.
        File image = File.createTempFile("proof", ".png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PickedImages.file = image;
        // The provider answers the URI's authority so the screen can find the file path in the
        // _data column, while the shadow resolver hands out the file's bytes when the same URI is
        // opened.
        Robolectric.setupContentProvider(PickedImages.class, "picked.images");
        Uri uri = Uri.parse("content://picked.images/1");
        shadowOf(context().getContentResolver()).registerInputStream(uri, new FileInputStream(image));
        // The images permission is granted before the click so that the click starts the picker
        // intent awaitStarted waits for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        click(screen, R.id.txtUploadDocument);
        Intent picker = awaitStarted(screen);
        // Delivers the picked URI as the picker's result; one image view must then appear in the
        // image row.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
        assertEquals(1, ((ViewGroup) screen.findViewById(R.id.llImage)).getChildCount());

        click(screen, R.id.btnSave);
        // The save runs in the background, so the test waits until the server table holds one
        // record.
        waitFor(() -> server.table("DirectPayments").size() == 1);
        JsonObject saved = server.table("DirectPayments").get(0).getAsJsonObject();
        assertEquals(2, saved.get("StudentId").getAsInt());
        assertEquals(900.0, saved.get("PaymentAmount").getAsDouble(), 0);
        assertEquals("04/15/2026 12:00:00 AM", saved.get("PaymentDate").getAsString());
        assertEquals("[1,2]", saved.get("FeeScheduleIds").toString());
        assertEquals("NEFT ref 42", saved.get("Remarks").getAsString());
        String doc = saved.get("DirectTransferDoc").getAsString();
        // The stored name starts with DirectTransfer_ and the record id 2, and the file saved
        // under DirectTransferDoc/GVS/ has the same bytes as the picked image.
        assertTrue(doc, doc.startsWith("DirectTransfer_2_"));
        assertTrue(Arrays.equals(Files.readAllBytes(image.toPath()), server.files.get("DirectTransferDoc/GVS/" + doc)));

        waitFor(() -> {
            // Each wait step moves the clock on 500 ms so delayed work after saving can run until
            // the screen finishes with RESULT_OK.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return screen.isFinishing();
        });
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    // ---- pieces a caller uses ----

    private static View rowOf(AppCompatActivity host, RecyclerView.Adapter<?> adapter, int i) {
        // Hosts the adapter in a real RecyclerView as the activity's content and forces an exact
        // 1080x4000 measure and layout so rows are bound and readable without drawing; i indexes
        // only the laid-out children.
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(adapter);
        host.setContentView(list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.getChildAt(i);
    }

    @Test
    public void directTransferRowsOpenTheirAttachment() {
        AppCompatActivity host = host();
        List<Object[]> clicks = new ArrayList<>();
        // The listener records the item and position of each tap.
        MyDirectTransferAdapter adapter = new MyDirectTransferAdapter((v, t, p) -> clicks.add(new Object[]{t, p}));
        // The transfer is parsed from JSON using the same field names the server sends.
        DirectTransfer transfer = new Gson().fromJson("{\"StudentName\":\"Anita Sharma\",\"AdmNo\":\"A1002\",\"PaymentAmount\":900.0,"
                + "\"PaymentDate\":\"04/15/2026 12:00:00 AM\",\"Remarks\":\"\",\"ApprovalStatus\":\"Pending\",\"FeeSchedule\":\"Term 1\","
                + "\"DirectTransferDoc\":\"proof.jpg\"}", DirectTransfer.class);
        adapter.addTransfers(Arrays.asList(transfer));
        View row = rowOf(host, adapter, 0);
        assertEquals("Student Name: Anita Sharma", text(row, R.id.txtStudentName));
        assertEquals("Payment Date: Apr 15, 2026", text(row, R.id.txtPaymentDate));
        // Empty remarks and an absent class name hide their rows.
        assertEquals(View.GONE, row.findViewById(R.id.txtRemarks).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.txtClassName).getVisibility());

        row.performClick();
        assertEquals(transfer, clicks.get(0)[0]);
        // Tapping the attachment starts the image viewer with one full URL, server base plus
        // DirectTransferDoc/GVS/ plus the document name, at position 0.
        row.findViewById(R.id.txtAttachment).performClick();
        Intent viewer = shadowOf(host).getNextStartedActivity();
        assertEquals(ImageSlideActivtiy.class.getName(), viewer.getComponent().getClassName());
        assertEquals(Arrays.asList(server.baseUrl() + "DirectTransferDoc/GVS/proof.jpg"), viewer.getStringArrayListExtra(X + "IMAGES"));
        assertEquals(0, viewer.getIntExtra(AppUtils.EXTRA_POSITION, -1));
    }

    @Test
    public void directTransferFilterReportsTheTappedChoice() {
        AppCompatActivity host = host();
        // The four choices in order; tapping index i must report i - 1, so all gives -1, pending
        // 0, approved 1 and rejected 2.
        int[] ids = {R.id.txt_all, R.id.txt_pending, R.id.txt_approved, R.id.txt_rejected};
        for (int i = 0; i < ids.length; i++) {
            int[] picked = {-9};
            // A fresh dialog each round, opened with current filter 0, which marks pending with a
            // ColorDrawable background and leaves all without one.
            DirectTransferFilterDialog dialog = new DirectTransferFilterDialog(host, 0, f -> picked[0] = f);
            dialog.show(host.getSupportFragmentManager(), "");
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(dialog.getView().findViewById(R.id.txt_pending).getBackground() instanceof ColorDrawable);
            assertFalse(dialog.getView().findViewById(R.id.txt_all).getBackground() instanceof ColorDrawable);
            // The dialog is kept before the tap because the tapped choice must also dismiss it.
            Dialog shown = dialog.getDialog();
            dialog.getView().findViewById(ids[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i - 1, picked[0]);
            assertFalse(shown.isShowing());
        }
        assertFalse(keptOnRebuild(new DirectTransferFilterDialog(host, 0, f -> { })));
    }

    @Test
    public void onlineTransactionsOfferReverifyOnlyWhenUnsettled() {
        AppCompatActivity host = host();
        List<Object[]> clicks = new ArrayList<>();
        // The listener records the tapped view's id, the item and the position.
        StudentOnlineTransactionAdapter adapter = new StudentOnlineTransactionAdapter((v, t, p) -> clicks.add(new Object[]{v.getId(), t, p}));
        Gson gson = new Gson();
        // The first transaction has no settlement date and no success flag; the second has both.
        OnlineTransaction open = gson.fromJson("{\"Amount\":\"300\",\"TransactionId\":\"T1\",\"InitiatedAt\":\"03/15/2026 14:05:00\",\"Status\":\"Bad Request\"}", OnlineTransaction.class);
        OnlineTransaction settled = gson.fromJson("{\"Amount\":\"500\",\"TransactionId\":\"T2\",\"InitiatedAt\":\"03/15/2026 09:00:00\","
                + "\"SettlementDate\":\"03/16/2026 10:00:00\",\"Status\":\"Success\",\"IsSuccessful\":true}", OnlineTransaction.class);
        adapter.addItems(Arrays.asList(open, settled));
        View first = rowOf(host, adapter, 0);
        View second = ((ViewGroup) first.getParent()).getChildAt(1);
        // Times show month, day, year and a 12-hour clock, so 14:05 becomes 02:05PM.
        assertEquals("Initiated At: Mar 15 2026 02:05PM", text(first, R.id.txtInitiatedAt));
        assertEquals("Successful: No", text(first, R.id.txtIsSuccessfull));
        // Reverify shows only on the unsettled row; the settled row hides it and shows its
        // settlement date instead.
        assertEquals(View.VISIBLE, first.findViewById(R.id.txtReverify).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.txtSettlementDate).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.txtReverify).getVisibility());
        assertEquals("Settlement Date: Mar 16 2026 10:00AM", text(second, R.id.txtSettlementDate));

        // A reverify tap reaches the listener with the view id, the item and position 0, and
        // starts no activity by itself.
        first.findViewById(R.id.txtReverify).performClick();
        assertEquals(R.id.txtReverify, clicks.get(0)[0]);
        assertEquals(open, clicks.get(0)[1]);
        assertEquals(0, clicks.get(0)[2]);
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
