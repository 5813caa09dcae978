/*
 * Robolectric tests cover the library screens: a borrower's issued books, the searchable and paged
 * catalogue, deleting, issuing and returning a book, one book's history, and the student library
 * card. signIn turns on real spinner selection through a system property, and realSpinnersOff
 * clears it after each test so the setting does not reach other tests. The helpers poll with
 * until, which runs 200 ms of main-looper time before each check, so snackbars expire and lists
 * lay out while a test waits. Results are checked against the server's Books and BookIssues
 * tables, read through book and issue.
 */
package com.pelnolia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelnolia.dialog.ReturnBookDialog;
import com.pelnolia.ui.BookHistoryActivity;
import com.pelnolia.ui.IssueBookActivity;
import com.pelnolia.ui.LibraryActivity;
import com.pelnolia.ui.SearchLibraryBookActivity;
import com.pelnolia.utils.PrefsHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import butterknife.internal.ButterKnifeTestSupport;

public class LibraryTest extends AppTest {

    /**
     * This prefix is joined to each intent extra key the screens are given, such as STUDENT_ID,
     * TEACHER_ID, ID and name.
     */
    private static final String X = "PelnoLia.intent.extra.";

    @Before
    public void signIn() {
        // spinners tell their listener of a new selection on layout, as on a device
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        PrefsHelper.setDbCon(context(), "gvs_2026");
        PrefsHelper.setUserType(context(), 1);
    }

    @After
    public void realSpinnersOff() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    // ---- helpers: the clock moves on while we wait, so snackbars time out and lists lay out ----

    private static void until(BooleanSupplier condition) {
        // The condition handed to waitFor advances the clock itself, so each poll moves time
        // forward by 200 ms before checking.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return condition.getAsBoolean();
        });
    }

    private static RecyclerView list(Activity a, int id, int rows) {
        RecyclerView list = a.findViewById(id);
        // The wait is for an exact count, so a list that has not finished loading or paging does
        // not pass.
        until(() -> list.getAdapter().getItemCount() == rows);
        return list;
    }

    /** The row's view once laid out: a reply that reloads the list takes its rows away until the next layout. */
    private static View row(RecyclerView list, int position) {
        // Scrolling first gets the position laid out even past the screen's height. Laying out row
        // 19 of a 20-row page also pulls in the next catalogue page.
        list.scrollToPosition(position);
        until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void tap(View parent, int id) {
        parent.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ButterKnifeTestSupport.reset();
    }

    /**
     * Any TextView counts, not only a snackbar's, so the same words in a row or field would also
     * satisfy it.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
            return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (shows(((ViewGroup) view).getChildAt(i), text))
                    return true;
        return false;
    }

    private static void awaitSnackbar(Activity a, String text) {
        until(() -> shows(a.getWindow().getDecorView(), text));
    }

    private static void select(Activity a, int spinnerId, int itemsLoaded, int position) {
        Spinner spinner = a.findViewById(spinnerId);
        // The wait needs exactly itemsLoaded entries, so the selection is made on the loaded list
        // and not on an empty or earlier one.
        until(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() == itemsLoaded);
        spinner.setSelection(position);
        // One 200 ms step with an always-true condition lets the real spinner lay out and report
        // the new selection.
        until(() -> true);
        settle();
    }

    private static SearchLibraryBookActivity catalogue() {
        SearchLibraryBookActivity search = launch(SearchLibraryBookActivity.class, new Intent(context(), SearchLibraryBookActivity.class));
        // The catalogue's first page holds 20 books.
        list(search, R.id.recyclerLibraryData, 20);
        return search;
    }

    private static JsonObject book(int id) {
        // This returns null when no row has that id, which is what the delete test expects for the
        // removed book.
        return server.find("Books", "Id", id);
    }

    private static JsonObject issue(int id) {
        return server.find("BookIssues", "Id", id);
    }

    private static void returnWithRemarks(FragmentActivity host, String remarks) {
        // The first fragment is taken to be the return dialog once any fragment is attached.
        until(() -> !host.getSupportFragmentManager().getFragments().isEmpty());
        ReturnBookDialog dialog = (ReturnBookDialog) host.getSupportFragmentManager().getFragments().get(0);
        ((EditText) dialog.getView().findViewById(R.id.edtRemark)).setText(remarks);
        tap(dialog.getView(), R.id.btnSave);
    }

    // ---- J1 ----

    @Test
    public void borrowedBooksOfAStudentOrATeacher() {
        // The student id selects the borrower, and the name extra goes into the action bar title.
        LibraryActivity student = launch(LibraryActivity.class, new Intent(context(), LibraryActivity.class)
                .putExtra(X + "STUDENT_ID", 1).putExtra(X + "name", "Ravi Kumar"));
        RecyclerView books = list(student, R.id.recyclerLibraryData, 2);
        assertEquals("Library - Ravi Kumar", student.getSupportActionBar().getTitle());
        assertEquals("Book Name - Panchatantra Tales", text(row(books, 0), R.id.txt_book_name));
        assertEquals("Date of return - 11/16/2026 09:30:00 AM", text(row(books, 0), R.id.txt_date_of_return));
        // The second book has no return date, so that line is hidden rather than shown empty.
        assertEquals(View.GONE, row(books, 1).findViewById(R.id.txt_date_of_return).getVisibility());

        LibraryActivity teacher = launch(LibraryActivity.class, new Intent(context(), LibraryActivity.class).putExtra(X + "TEACHER_ID", 1));
        assertEquals("Book Code - LB-003", text(row(list(teacher, R.id.recyclerLibraryData, 1), 0), R.id.txt_book_code));

        // Student 4 has no issued books, so the no-record panel shows.
        LibraryActivity none = launch(LibraryActivity.class, new Intent(context(), LibraryActivity.class).putExtra(X + "STUDENT_ID", 4));
        until(() -> none.findViewById(R.id.relative_no_record).getVisibility() == View.VISIBLE);

        // Menu item id 2 opens the catalogue search screen.
        shadowOf(none).clickMenuItem(2);
        assertEquals(SearchLibraryBookActivity.class.getName(), awaitStarted(none).getComponent().getClassName());
    }

    // ---- J2 ----

    @Test
    public void catalogueIsSearchedAndPaged() {
        SearchLibraryBookActivity search = catalogue();
        RecyclerView books = search.findViewById(R.id.recyclerLibraryData);
        // Row 0 is issued to a student and row 2 to a teacher, while row 3 is free and so offers
        // Issue.
        assertEquals("Status - Not available", text(row(books, 0), R.id.txt_is_available));
        assertEquals("Issued To - Kabir Singh", text(row(books, 0), R.id.txt_student_name));
        assertEquals("Issued To - Meena Iyer", text(row(books, 2), R.id.txt_student_name));
        assertEquals("Status - Available", text(row(books, 3), R.id.txt_is_available));
        assertEquals("Issue", text(row(books, 3), R.id.txtIssue));

        // Laying out row 19 loads the second page, and the catalogue holds 23 books in all.
        row(books, 19);
        list(search, R.id.recyclerLibraryData, 23);
        assertEquals("Book Name - The Little Prince", text(row(books, 22), R.id.txt_book_name));

        EditText word = search.findViewById(R.id.edtSearch);
        word.setText("tales");
        // The search runs on the IME search action and not while typing; "tales" matches 4 books.
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("Book Name - Tales from Shakespeare", text(row(list(search, R.id.recyclerLibraryData, 4), 2), R.id.txt_book_name));

        word.setText("nothing like it");
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A search with no match shows the no-record panel.
        until(() -> search.findViewById(R.id.relative_no_record).getVisibility() == View.VISIBLE);
    }

    // ---- J3 ----

    @Test
    public void deletedBookLeavesTheCatalogue() {
        SearchLibraryBookActivity search = catalogue();
        RecyclerView books = search.findViewById(R.id.recyclerLibraryData);
        tap(row(books, 3), R.id.imgDelete);
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Are you sure you want to delete this book?", shadowOf(confirm).getMessage().toString());
        // Only the positive button sends the delete; the snackbar and the shorter list follow the
        // server's reply.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        awaitSnackbar(search, "Book deleted successfully.");
        // After the reload there are 19 rows, the next book moves up to row 3, and book 4 is gone
        // from the server.
        list(search, R.id.recyclerLibraryData, 19);
        assertEquals("Book Name - Grimm's Fairy Tales", text(row(books, 3), R.id.txt_book_name));
        assertEquals(null, book(4));
    }

    // ---- J4 ----

    @Test
    public void bookIsIssuedToAStudent() {
        SearchLibraryBookActivity search = catalogue();
        RecyclerView books = search.findViewById(R.id.recyclerLibraryData);
        tap(row(books, 3), R.id.txtIssue);
        Intent issueIntent = shadowOf(search).getNextStartedActivityForResult().intent;
        // Row 3 is book 4, and its id goes to the issue screen as the ID extra.
        assertEquals(4, issueIntent.getIntExtra(X + "ID", -1));
        IssueBookActivity issue = launch(IssueBookActivity.class, issueIntent);
        assertEquals("Book Code - LB-004", text(issue.getWindow().getDecorView(), R.id.txtBookCode));

        // The class spinner has 4 entries, and position 0 fails validation as no class.
        select(issue, R.id.spnClassName, 4, 0);
        click(issue, R.id.btnSubmit);
        awaitSnackbar(issue, "Please select class");
        select(issue, R.id.spnClassName, 4, 1);
        // Choosing class 1 loads 3 student entries, and position 0 again fails validation.
        select(issue, R.id.spnStudentName, 3, 0);
        click(issue, R.id.btnSubmit);
        awaitSnackbar(issue, "Please select student");
        select(issue, R.id.spnStudentName, 3, 2);
        click(issue, R.id.btnSubmit);

        awaitSnackbar(issue, "Book Issued successfully.");
        until(issue::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(issue).getResultCode());
        assertTrue(book(4).get("IsIssued").getAsBoolean());
        // The new issue gets id 5, and student position 2 stores student id 2.
        assertEquals(2, issue(5).get("StudentId").getAsInt());

        // Handing RESULT_OK back makes the catalogue reload its first 20 rows with the new
        // borrower.
        shadowOf(search).receiveResult(issueIntent, Activity.RESULT_OK, null);
        list(search, R.id.recyclerLibraryData, 20);
        assertEquals("Issued To - Anita Sharma", text(row(books, 3), R.id.txt_student_name));
    }

    @Test
    public void bookIsIssuedToATeacher() {
        // The extras give id, code and name directly, so this screen opens without the catalogue.
        IssueBookActivity issue = launch(IssueBookActivity.class, new Intent(context(), IssueBookActivity.class)
                .putExtra(X + "ID", 5).putExtra(X + "SUBID", "LB-005").putExtra(X + "name", "Grimm's Fairy Tales"));
        // Position 1 of the type spinner switches to teachers, whose spinner then loads 3 entries.
        select(issue, R.id.spnType, 2, 1);
        select(issue, R.id.spnTeacherName, 3, 0);
        assertEquals("Please select", ((com.pelnolia.model.Teacher) ((Spinner) issue.findViewById(R.id.spnTeacherName)).getSelectedItem()).getName());
        click(issue, R.id.btnSubmit);
        awaitSnackbar(issue, "Please select teacher");
        select(issue, R.id.spnTeacherName, 3, 2);
        click(issue, R.id.btnSubmit);

        until(issue::isFinishing);
        assertEquals(2, issue(5).get("TeacherId").getAsInt());
        // A teacher issue stores StudentId as -1.
        assertEquals(-1, issue(5).get("StudentId").getAsInt());
    }

    // ---- J5 ----

    @Test
    public void returnedBookIsAvailableAgain() {
        SearchLibraryBookActivity search = catalogue();
        RecyclerView books = search.findViewById(R.id.recyclerLibraryData);
        // Row 1 is already issued, so its action reads Return and opens the return dialog instead
        // of the issue screen.
        assertEquals("Return", text(row(books, 1), R.id.txtIssue));
        tap(row(books, 1), R.id.txtIssue);
        returnWithRemarks(search, "Cover torn");

        // This polls the server table rather than the screen, because the dialog's save finishes
        // after the tap returns.
        until(() -> !book(2).get("IsIssued").getAsBoolean());
        assertFalse(issue(2).get("ReturnDate").getAsString().isEmpty());
        assertEquals("Cover torn", issue(2).get("Remarks").getAsString());
        list(search, R.id.recyclerLibraryData, 20);
        // The text is polled, because a reply that reloads the list can replace its rows after the
        // count already reads 20.
        until(() -> "Status - Available".equals(text(row(books, 1), R.id.txt_is_available)));
    }

    // ---- J6 ----

    @Test
    public void historyOfOneBook() {
        SearchLibraryBookActivity search = catalogue();
        // txtHistory on the first book starts the history screen, whose intent is launched by hand
        // next.
        tap(row(search.findViewById(R.id.recyclerLibraryData), 0), R.id.txtHistory);
        BookHistoryActivity history = launch(BookHistoryActivity.class, awaitStarted(search));
        RecyclerView rows = list(history, R.id.recyclerBookHistory, 2);
        assertEquals("Book History", history.getSupportActionBar().getTitle());
        assertEquals("Student name - Ravi Kumar", text(row(rows, 0), R.id.txt_student_name));
        assertEquals("Date of return - 11/16/2026 09:30:00 AM", text(row(rows, 0), R.id.txt_date_of_return));
        assertEquals("Student name - Kabir Singh", text(row(rows, 1), R.id.txt_student_name));
        assertEquals(View.GONE, row(rows, 1).findViewById(R.id.txtReturn).getVisibility());

        // extra_activity_from picks the screen's mode: Book History here, and Student Library Card
        // in the next test.
        BookHistoryActivity teacher = launch(BookHistoryActivity.class, new Intent(context(), BookHistoryActivity.class)
                .putExtra(X + "ID", 3).putExtra("extra_activity_from", "Book History"));
        assertEquals("Teacher name - Meena Iyer", text(row(list(teacher, R.id.recyclerBookHistory, 1), 0), R.id.txt_student_name));
    }

    // ---- J7 ----

    @Test
    public void libraryCardByAdmissionNoOrClass() {
        BookHistoryActivity card = launch(BookHistoryActivity.class, new Intent(context(), BookHistoryActivity.class)
                .putExtra("extra_activity_from", "Student Library Card"));
        select(card, R.id.spnClassName, 4, 0);
        EditText admNo = card.findViewById(R.id.edtSearch);
        admNo.setText("A1001");
        // The admission number search runs on the IME search action, with class position 0 chosen.
        admNo.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView rows = list(card, R.id.recyclerBookHistory, 2);
        assertEquals(View.GONE, row(rows, 0).findViewById(R.id.txtReturn).getVisibility());
        assertEquals("Book Name - Wings of Fire", text(row(rows, 1), R.id.txt_book_name));

        tap(row(rows, 1), R.id.txtReturn);
        until(() -> !card.getSupportFragmentManager().getFragments().isEmpty());
        // The dialog shows the code of the book on the tapped row.
        assertEquals("Book Code - LB-002", text(card.getSupportFragmentManager().getFragments().get(0).getView(), R.id.txtBookCode));
        // Empty remarks are accepted, and the return goes through.
        returnWithRemarks(card, "");
        until(() -> !issue(2).get("ReturnDate").getAsString().isEmpty());
        assertFalse(book(2).get("IsIssued").getAsBoolean());
        // The count is 2 both before and after the return, so the wait also needs Return to be
        // hidden on the returned row.
        until(() -> rows.getAdapter().getItemCount() == 2 && row(rows, 1).findViewById(R.id.txtReturn).getVisibility() == View.GONE);

        // Class position 2 lists the one issue of a student in that class.
        select(card, R.id.spnClassName, 4, 2);
        assertEquals("Student name - Kabir Singh", text(row(list(card, R.id.recyclerBookHistory, 1), 0), R.id.txt_student_name));
        int open = 0;
        // Issues with an empty ReturnDate are still open, and two are expected after this return.
        for (JsonElement e : server.table("BookIssues"))
            open += e.getAsJsonObject().get("ReturnDate").getAsString().isEmpty() ? 1 : 0;
        assertEquals(2, open);
    }
}
