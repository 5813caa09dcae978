/*
 * Exercises the notice, homework, warning-card, comment, timetable and results screens against the
 * stub server. Before each scenario, a logged-in user is written straight into the app_prefs
 * preferences. Lists are forced through a fixed-size measure and layout so their rows exist and
 * can be read or clicked. Started screens are checked through intent extras, whose keys mostly
 * begin with the X prefix. Server rows are read and edited in place through row(). A test can
 * therefore change data between a screen's requests, then check what the screen shows or sends
 * back. Fragments are hosted either directly in a plain activity or by tag through
 * FragmentHolderActivity.
 */
package com.pelnolia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.pelnolia.Fragment.AdminContactFragment;
import com.pelnolia.Fragment.AllTeacherTimeTableFragment;
import com.pelnolia.Fragment.HomeworkNoticeFragment;
import com.pelnolia.Fragment.NewHomeworkFragment;
import com.pelnolia.Fragment.NewNoticeFragment;
import com.pelnolia.Fragment.NewWarningCardFragment;
import com.pelnolia.Fragment.PreviousWarningCardFragment;
import com.pelnolia.Fragment.PreviousWorkFragment;
import com.pelnolia.Fragment.StudentLeaveSummaryFragment;
import com.pelnolia.model.MenuOption;
import com.pelnolia.stub.StubServer;
import com.pelnolia.ui.AddTestActivity;
import com.pelnolia.ui.AllTeacherTimeTableActivity;
import com.pelnolia.ui.CommentActivity;
import com.pelnolia.ui.FragmentHolderActivity;
import com.pelnolia.ui.ImageSlideActivtiy;
import com.pelnolia.ui.NoticeTabActivity;
import com.pelnolia.ui.PerformanceTabActivity;
import com.pelnolia.ui.ReplyCommentActivity;
import com.pelnolia.ui.ViewDetailsActivity;
import com.pelnolia.ui.WarningCardDetailActivity;
import com.pelnolia.ui.widget.OptionsDialog;
import com.pelnolia.utils.AppUtils;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

public class NoticesTest extends AppTest {

    /**
     * Prefix of most intent and argument keys. extra_activity_from is used without it.
     */
    private static final String X = "PelnoLia.intent.extra.";

    /** Logged in as the given user type and user id. */
    private static void user(int type, String userId) {
        // commit() writes synchronously, so the next screen launched already reads this user.
        // DbCon, RecordId "1" and SchoolCode are the same for every call; only the type and id
        // change. The tests use type 1 with id 101, type 2 with parent 401, and type 3 with
        // teacher 102.
        context().getSharedPreferences("app_prefs", Context.MODE_PRIVATE).edit()
                .putString("DbCon", "gvs_2026").putInt("UserType", type).putString("UserId", userId)
                .putString("RecordId", "1").putString("SchoolCode", "GVS").commit();
    }

    private static RecyclerView list(Activity screen, int id) {
        RecyclerView list = screen.findViewById(id);
        // Without a layout pass a RecyclerView binds no rows, and findViewHolderForAdapterPosition
        // returns null. Each call repeats the pass so that rows added since the last call are
        // bound too.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list;
    }

    private static int rows(Activity screen) {
        // Counts the rows of recyclerPreviousWork, the list id shared by the notice, homework and
        // timetable screens here.
        return list(screen, R.id.recyclerPreviousWork).getAdapter().getItemCount();
    }

    /** The text of a list row's view. */
    private static String rowText(RecyclerView list, int position, int id) {
        // Fails with a NullPointerException if the row at that position is not laid out, for
        // example one below the 2000-pixel height.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private static Intent holder(String tag) {
        // FragmentHolderActivity chooses its fragment from frag_tag. Callers add that fragment's
        // other inputs as extras on the same intent.
        return new Intent(context(), FragmentHolderActivity.class).putExtra(X + "frag_tag", tag);
    }

    /** A fragment shown in a plain screen, as a caller would host it. */
    private static AppCompatActivity host(Fragment fragment, Bundle args) {
        AppCompatActivity screen = host();
        fragment.setArguments(args);
        // commitNow adds the fragment synchronously, so its views exist as soon as host returns.
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return screen;
    }

    private static Fragment shown(AppCompatActivity screen) {
        // FragmentHolderActivity places its fragment in contentFrame. Fragments added by host()
        // sit in android.R.id.content, so the tests reach them through getFragments() instead.
        return screen.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
    }

    private static CharSequence title(AppCompatActivity screen) {
        return screen.getSupportActionBar().getTitle();
    }

    @Test
    public void announcementsOfAClassShowPreviousNoticesOrBothTabs() {
        user(1, "101");
        Intent intent = new Intent(context(), NoticeTabActivity.class).putExtra(X + "CLASS_ID", 1)
                .putExtra(X + "TEACHER_CLASS_ID", 1).putExtra(X + "CLASS_NAME", "5-A");
        NoticeTabActivity screen = launch(NoticeTabActivity.class, intent);
        assertEquals("Announcements - 5-A", title(screen));
        // An admin (type 1) sees a single list with the tab strip hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.tab_layout).getVisibility());
        // Rows arrive asynchronously from the stub server, so the count is polled rather than read
        // once.
        waitFor(() -> rows(screen) == 2);
        assertEquals("Fee reminder", rowText(list(screen, R.id.recyclerPreviousWork), 0, R.id.txtTitle));

        // The same intent opened as teacher 102 (type 3) gets two tabs, with NewNoticeFragment as
        // the first fragment.
        user(3, "102");
        NoticeTabActivity teacher = launch(NoticeTabActivity.class, intent);
        assertEquals(2, ((TabLayout) teacher.findViewById(R.id.tab_layout)).getTabCount());
        assertEquals("NewNoticeFragment", teacher.getSupportFragmentManager().getFragments().get(0).getClass().getSimpleName());
    }

    @Test
    public void noticesSentListOpenAndEmpty() throws Exception {
        user(1, "101");
        FragmentHolderActivity screen = launch(FragmentHolderActivity.class, holder("PreviousNoticeFragment").putExtra(X + "PARENT_ID", "401"));
        assertEquals("Notice", title(screen).toString());
        waitFor(() -> rows(screen) == 2);
        RecyclerView rows = list(screen, R.id.recyclerPreviousWork);
        assertEquals("Fee reminder", rowText(rows, 0, R.id.txtTitle));
        // The row at position 1 is notice Id 1, so the details intent carries WORK_ID 1 and that
        // notice's formatted date.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(ViewDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("NOTICE", open.getStringExtra(X + "TYPE"));
        assertEquals(1, open.getIntExtra(X + "WORK_ID", 0));
        assertEquals("Mar 02, 2026", open.getStringExtra(X + "DATE"));
        ViewDetailsActivity details = launch(ViewDetailsActivity.class, open);
        // The date line is visible only when a DATE extra is given. The dateless case follows
        // below.
        assertTrue(details.findViewById(R.id.txtTime).isShown());
        assertEquals("Mar 02, 2026", text(details, R.id.txtTime));
        // back from a notice, the parent's notices come again; one with no date still opens
        row("Notices", 1).remove("Date");
        // Notice 1 loses its date and notice 3 gets user 101 before the result callback. After the
        // reload triggered by request code 102 with RESULT_OK, the list still shows 2 rows, and
        // notice 1 opens with a null DATE extra.
        row("Notices", 3).addProperty("UserId", "101");
        shown(screen).onActivityResult(102, Activity.RESULT_OK, null);
        settle();
        assertEquals(2, rows(screen));
        list(screen, R.id.recyclerPreviousWork).findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(null, shadowOf(screen).getNextStartedActivity().getStringExtra(X + "DATE"));
        // Puts notice 3's owner back so the counts below are not affected.
        row("Notices", 3).addProperty("UserId", "102");

        // Adds 22 copies of notice 2 with Ids 10 to 31. The first page then stops at 20 rows, and
        // a later page raises the count to 24.
        for (int i = 0; i < 22; i++) {
            JsonObject more = row("Notices", 2).deepCopy();
            more.addProperty("Id", 10 + i);
            server.db.getAsJsonArray("Notices").add(more);
        }
        NoticeTabActivity own = launch(NoticeTabActivity.class, new Intent(context(), NoticeTabActivity.class).putExtra(X + "CLASS_ID", 1)
                .putExtra("extra_activity_from", "AdminTeacherNotice").putExtra(X + "USer_TEACHER_ID", "101").putExtra(X + "TEACHER_ID", "1"));
        waitFor(() -> rows(own) == 20);
        // a refused page comes on a later scroll
        refuseOnce("getTeacherNotices");
        // The failure was set up to happen once. Scrolling to the last loaded row asks for the
        // next page, and the refused page shows a toast while the count stays at 20.
        list(own, R.id.recyclerPreviousWork).scrollToPosition(19);
        assertEquals("Try again later.", awaitToast());
        assertEquals(20, rows(own));
        // Scrolling up and back down produces a new scroll at the end of the list, which asks for
        // the page again. This time it succeeds.
        list(own, R.id.recyclerPreviousWork).scrollToPosition(0);
        list(own, R.id.recyclerPreviousWork).scrollToPosition(19);
        waitFor(() -> rows(own) == 24);
        // Menu item id 2 opens the new-notice form with TEACHER_ID "1", taken from this screen's
        // intent.
        own.getSupportFragmentManager().getFragments().get(0).onOptionsItemSelected(new RoboMenuItem(2));
        Intent add = shadowOf(own).getNextStartedActivity();
        assertEquals(NewNoticeFragment.TAG, add.getStringExtra(X + "frag_tag"));
        assertEquals("1", add.getStringExtra(X + "TEACHER_ID"));

        // so does the parent's page asked for offline
        FragmentHolderActivity parent = launch(FragmentHolderActivity.class, holder("PreviousNoticeFragment").putExtra(X + "PARENT_ID", "401"));
        // The parent's list is paged too: 20 rows first, 24 after a further page.
        waitFor(() -> rows(parent) == 20);
        ConnectivityManager connectivity = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        ShadowConnectivityManager network = shadowOf(connectivity);
        // A null active network makes the app see itself as offline. The online info saved above
        // is put back afterwards.
        network.setActiveNetworkInfo(null);
        list(parent, R.id.recyclerPreviousWork).scrollToPosition(19);
        // While offline the count stays at 20, and the no-network toast is read at once without
        // waiting.
        assertEquals(20, rows(parent));
        assertEquals(context().getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
        network.setActiveNetworkInfo(online);
        // As before, scrolling up and down again triggers the page load now that the network is
        // back.
        list(parent, R.id.recyclerPreviousWork).scrollToPosition(0);
        list(parent, R.id.recyclerPreviousWork).scrollToPosition(19);
        waitFor(() -> rows(parent) == 24);

        // Teacher id 999 has no notices, so the empty panel and its text appear instead of rows.
        user(3, "999");
        FragmentHolderActivity empty = launch(FragmentHolderActivity.class, holder("PreviousNoticeFragment"));
        waitFor(() -> empty.findViewById(R.id.relative_no_record).getVisibility() == View.VISIBLE);
        assertEquals("Notice not found.", ((TextView) empty.findViewById(R.id.empty_text)).getText().toString());
    }

    @Test
    public void studentsHomeworkAndNoticesOpenTheItem() {
        user(2, "401");
        Bundle args = new Bundle();
        // With extra_activity_from "Homework", the fragment lists student 1's works. Row 0 is a
        // Test whose DATE extra keeps the server's raw date form.
        args.putString("extra_activity_from", "Homework");
        args.putString(X + "CALL_FROM", "ALL");
        args.putInt(X + "STUDENT_ID", 1);
        AppCompatActivity screen = host(new HomeworkNoticeFragment(), args);
        waitFor(() -> rows(screen) == 2);
        RecyclerView rows = list(screen, R.id.recyclerPreviousWork);
        assertEquals("Unit test 1", rowText(rows, 0, R.id.txtText));
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals("Test", open.getStringExtra(X + "TYPE"));
        assertEquals("Mar 05 2026 10:00AM", open.getStringExtra(X + "DATE"));
        assertEquals(2, open.getIntExtra(X + "WORK_ID", 0));

        // The same bundle, switched to "Notice", lists notices instead. The row at position 1
        // opens notice Id 1.
        args.putString("extra_activity_from", "Notice");
        AppCompatActivity notices = host(new HomeworkNoticeFragment(), args);
        waitFor(() -> rows(notices) == 2);
        list(notices, R.id.recyclerPreviousWork).findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(1, shadowOf(notices).getNextStartedActivity().getIntExtra(X + "WORK_ID", 0));
    }

    @Test
    public void teachersClassHomeworkAndStudentsPendingHomework() {
        user(1, "101");
        Bundle args = new Bundle();
        args.putInt(X + "TEACHER_CLASS_ID", 1);
        args.putString(X + "CLASS_NAME", "5-A");
        // A teacher-class homework list for class 1. Position 1 is work Id 1, opened with
        // CALL_FROM set to the fragment's own name.
        AppCompatActivity screen = host(new PreviousWorkFragment(), args);
        waitFor(() -> rows(screen) == 2);
        list(screen, R.id.recyclerPreviousWork).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals("PreviousWorkFragment", open.getStringExtra(X + "CALL_FROM"));
        assertEquals(1, open.getIntExtra(X + "WORK_ID", 0));
        // Menu item id 2 opens the new-homework form through the holder's tag.
        screen.getSupportFragmentManager().getFragments().get(0).onOptionsItemSelected(new RoboMenuItem(2));
        assertEquals(NewHomeworkFragment.TAG, shadowOf(screen).getNextStartedActivity().getStringExtra(X + "frag_tag"));

        // A student's pending homework, opened from the admin's student list, shows the student's
        // name in the title and a single row.
        FragmentHolderActivity pending = launch(FragmentHolderActivity.class, holder(PreviousWorkFragment.TAG)
                .putExtra(X + "STUDENT_ID", 1).putExtra(X + "name", "Ravi").putExtra("extra_activity_from", "Admin Student List"));
        assertEquals("Homework - Ravi", title(pending));
        waitFor(() -> rows(pending) == 1);
        assertEquals("Fractions", rowText(list(pending, R.id.recyclerPreviousWork), 0, R.id.txtText));
        // Visibility is checked after settling, so it reflects the list's state once all pending
        // work has run.
        settle();
        assertEquals(View.VISIBLE, list(pending, R.id.recyclerPreviousWork).getVisibility());
    }

    @Test
    public void solutionOpensFromTheTeachersWorkList() {
        // Logging in through the real flow lets the prefs be the ones the app itself writes,
        // rather than those set by user().
        loggedInAs("meena");
        Bundle args = new Bundle();
        args.putInt(X + "TEACHER_CLASS_ID", 1);
        AppCompatActivity works = host(new PreviousWorkFragment(), args);
        waitFor(() -> rows(works) == 2);
        list(works, R.id.recyclerPreviousWork).findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent open = shadowOf(works).getNextStartedActivity();
        ViewDetailsActivity screen = launch(ViewDetailsActivity.class, open);
        assertEquals("Click here to download solution", text(screen, R.id.textDownload));
        // The PDF viewer is registered before the tap so that the started ACTION_VIEW intent
        // resolves. The returned intent supplies the URI to compare against.
        Intent solution = viewerFor("fractions-solution.pdf");
        click(screen, R.id.textDownload);
        assertEquals(solution.getData(), awaitStarted(screen).getData());
        assertEquals("File Downloaded", ShadowToast.getTextOfLatestToast());
        // A new details screen for the same work now offers to view the solution rather than
        // download it.
        assertEquals("Click here to view solution", text(launch(ViewDetailsActivity.class, open), R.id.textDownload));
    }

    @Test
    public void warningCardsOpenAndIssue() {
        user(1, "101");
        FragmentHolderActivity screen = launch(FragmentHolderActivity.class, holder(PreviousWarningCardFragment.TAG)
                .putExtra(X + "CALL_FROM", "Student").putExtra(X + "card_type", "W").putExtra(X + "STUDENT_ID", "1"));
        assertEquals("Warning Cards", title(screen));
        waitFor(() -> rows(screen) == 1);
        list(screen, R.id.recyclerPreviousWork).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(WarningCardDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("W", open.getStringExtra(X + "card_type"));
        // Menu item id 1 opens the form for issuing a new card.
        shown(screen).onOptionsItemSelected(new RoboMenuItem(1));
        assertEquals(NewWarningCardFragment.TAG, shadowOf(screen).getNextStartedActivity().getStringExtra(X + "frag_tag"));

        // Teacher 1's appreciation cards are empty, so the empty panel shows "No card issued.".
        FragmentHolderActivity teacher = launch(FragmentHolderActivity.class, holder(PreviousWarningCardFragment.TAG)
                .putExtra(X + "CALL_FROM", "Teacher").putExtra(X + "card_type", "A").putExtra(X + "TEACHER_ID", "1"));
        assertEquals("Appreciation Cards", title(teacher));
        waitFor(() -> teacher.findViewById(R.id.relative_no_record).getVisibility() == View.VISIBLE);
        assertEquals("No card issued.", ((TextView) teacher.findViewById(R.id.empty_text)).getText().toString());
    }

    @Test
    public void holderShowsEachTagsFragmentAndTitle() {
        user(1, "101");
        // Each case is: the holder intent, the fragment class expected in contentFrame, and the
        // expected title. For example, CLASS_NAME "5-A" gives "Work - 5-A" for the homework form.
        Object[][] cases = {
                {holder("StudentLeaveFragment"), StudentLeaveSummaryFragment.class, "Student Leaves"},
                {holder("AdminNoteFragment"), AdminContactFragment.class, "Admin Note"},
                {holder(NewHomeworkFragment.TAG).putExtra(X + "CLASS_NAME", "5-A"), NewHomeworkFragment.class, "Work - 5-A"},
                {holder(NewNoticeFragment.TAG).putExtra(X + "CLASS_NAME", "5-A"), NewNoticeFragment.class, "Notice - 5-A"},
                {holder(AllTeacherTimeTableFragment.TAG).putExtra(X + "CLASS_ID", "1"), AllTeacherTimeTableFragment.class, "Timetable"}};
        for (Object[] c : cases) {
            FragmentHolderActivity screen = launch(FragmentHolderActivity.class, (Intent) c[0]);
            assertEquals(c[1], shown(screen).getClass());
            assertEquals(c[2], title(screen).toString());
        }
    }

    private static JsonObject row(String table, int id) {
        // Returns the stub server's row in place, so edits here reach the server's data and the
        // screens' writes show up here. After a delete it comes back null.
        return server.find(table, "Id", id);
    }

    private static Intent details(String callFrom, int workId) {
        // A details intent as a list would send it: work id, CALL_FROM, type Homework, the
        // description "Exercise 4.1" and is_delete true. Callers override TYPE or add
        // APPROVAL_STATUS.
        return new Intent(context(), ViewDetailsActivity.class).putExtra(X + "CALL_FROM", callFrom).putExtra(X + "WORK_ID", workId)
                .putExtra(X + "TYPE", "Homework").putExtra(X + "DESCRIPTION", "Exercise 4.1").putExtra(X + "is_delete", true);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void detailsFromListsAndByIdAreMarkedSeen() {
        user(2, "401");
        // The parent opening notice 1 shows its description from the intent and marks the notice
        // as seen.
        ViewDetailsActivity notice = launch(ViewDetailsActivity.class, details("PreviousNoticeFragment", 1).putExtra(X + "TYPE", "NOTICE"));
        assertEquals("Announcements", title(notice).toString());
        assertEquals("Exercise 4.1", text(notice, R.id.txtContent));
        waitFor(() -> row("Notices", 1).getAsJsonArray("SeenBy").size() == 1);

        ViewDetailsActivity work = launch(ViewDetailsActivity.class, new Intent(context(), ViewDetailsActivity.class)
                .putExtra(X + "ID", 1).putExtra(X + "CALL_FROM", "Work"));
        waitFor(() -> "Fractions".equals(text(work, R.id.txtTitleDetail)));
        assertEquals("Maths", text(work, R.id.txtSubject));
        assertEquals("Meena Iyer", text(work, R.id.txtTeacher));
        waitFor(() -> row("Works", 1).getAsJsonArray("SeenBy").size() == 1);
        // The seen entry is the string "1", which is the RecordId written by user(), not the user
        // id 401.
        assertEquals("\"1\"", row("Works", 1).getAsJsonArray("SeenBy").get(0).toString());

        // With only an ID and no CALL_FROM, the screen loads the item itself and lists its
        // recipients in sendToLayout.
        ViewDetailsActivity byId = launch(ViewDetailsActivity.class, new Intent(context(), ViewDetailsActivity.class).putExtra(X + "ID", 3));
        waitFor(() -> "Bring your models.".equals(text(byId, R.id.edtContent)));
        assertEquals("Mar 05, 2026", text(byId, R.id.txtCreatedDate));
        assertEquals("Sent to Class", text(byId, R.id.sendTo));
        View recipient = ((ViewGroup) byId.findViewById(R.id.sendToLayout)).getChildAt(0).findViewById(R.id.txt_titile);
        assertTrue(recipient.isShown());
        assertEquals("5-B", ((TextView) recipient).getText().toString());
    }

    @Test
    public void updateApproveRejectAndDeleteReachTheServer() {
        user(3, "102");
        // With approval status 0, teacher 102 sees "Update". Saving the edited text finishes the
        // screen with RESULT_OK and changes the server's description.
        ViewDetailsActivity edit = launch(ViewDetailsActivity.class, details("PreviousWorkFragment", 1).putExtra(X + "APPROVAL_STATUS", 0));
        assertEquals("Update", text(edit, R.id.btnSave));
        ((TextView) edit.findViewById(R.id.edtContent)).setText("Exercise 4.2");
        click(edit, R.id.btnSave);
        waitFor(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals("Exercise 4.2", row("Works", 1).get("Description").getAsString());

        // Opened from Admin, btnSave approves the work (ApprovalStatus 1) and btnCancel rejects it
        // (ApprovalStatus 2).
        ViewDetailsActivity approve = launch(ViewDetailsActivity.class, details("Admin", 3));
        ShadowToast.reset();
        click(approve, R.id.btnSave);
        assertEquals("Work approved successfully", awaitToast());
        assertEquals(1, row("Works", 3).get("ApprovalStatus").getAsInt());
        ShadowToast.reset();
        click(launch(ViewDetailsActivity.class, details("Admin", 1)), R.id.btnCancel);
        assertEquals("Work rejected successfully", awaitToast());
        assertEquals(2, row("Works", 1).get("ApprovalStatus").getAsInt());

        Bundle args = new Bundle();
        args.putInt(X + "TEACHER_CLASS_ID", 1);
        // The list is hosted before the delete so the refresh afterwards can be checked.
        AppCompatActivity list = host(new PreviousWorkFragment(), args);
        waitFor(() -> rows(list) == 2);
        ViewDetailsActivity delete = launch(ViewDetailsActivity.class, details("PreviousWorkFragment", 2).putExtra(X + "APPROVAL_STATUS", 1));
        // Menu item id 1 asks to delete, and the positive button of the confirmation carries it
        // out.
        shadowOf(delete).clickMenuItem(1);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(delete::isFinishing);
        assertEquals(null, row("Works", 2));
        // Request code 101 with RESULT_OK makes the list reload, which takes it from 2 rows to 1.
        list.getSupportFragmentManager().getFragments().get(0).onActivityResult(101, Activity.RESULT_OK, null);
        waitFor(() -> rows(list) == 1);
    }

    private static View attachment(Activity screen, int index) {
        // Each child of linearImage is a container; its first child is the tappable attachment
        // view.
        return ((ViewGroup) ((ViewGroup) screen.findViewById(R.id.linearImage)).getChildAt(index)).getChildAt(0);
    }

    /** A viewer that opens the downloaded PDF of that name; gives the intent it answers. */
    private static Intent viewerFor(String fileName) {
        // Registers a placeholder viewer activity for ACTION_VIEW on that PDF's content URI under
        // school_docs, so a started intent for it resolves.
        ResolveInfo viewer = new ResolveInfo();
        viewer.activityInfo = new ActivityInfo();
        viewer.activityInfo.packageName = "viewer";
        viewer.activityInfo.name = "Viewer";
        Intent pdf = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("content://com.pelnolia.provider/school_docs/" + fileName), "application/pdf");
        shadowOf(context().getPackageManager()).addResolveInfoForIntent(pdf, viewer);
        return pdf;
    }

    private static void tapAttachment(Activity screen, int index) {
        attachment(screen, index).performClick();
    }

    @Test
    public void attachmentsImagePdfAudioAndCopy() throws Exception {
        user(3, "102");
        // Work 1 has three attachments: index 0 is a PDF, index 1 an image and index 2 an audio
        // file.
        viewerFor("fractions.pdf");
        ViewDetailsActivity screen = launch(ViewDetailsActivity.class, new Intent(context(), ViewDetailsActivity.class)
                .putExtra(X + "ID", 1).putExtra(X + "CALL_FROM", "Work"));
        waitFor(() -> ((ViewGroup) screen.findViewById(R.id.linearImage)).getChildCount() == 3);
        assertEquals("Click here to download solution", text(screen, R.id.textDownload));

        tapAttachment(screen, 1);
        Intent image = shadowOf(screen).getNextStartedActivity();
        assertEquals(ImageSlideActivtiy.class.getName(), image.getComponent().getClassName());
        // The image opens the slide viewer with its full server URL, at position 0 of the image
        // list.
        assertEquals(server.baseUrl() + "WorkImages/GVS/page1.png", image.getStringArrayListExtra(X + "IMAGES").get(0));
        assertEquals(0, image.getIntExtra(X + "POSITION", -1));

        // The PDF is downloaded into SchoolDocs on external storage, then opened with type
        // application/pdf. The file's contents are checked below.
        tapAttachment(screen, 0);
        assertEquals("application/pdf", awaitStarted(screen).getType());
        assertEquals("File Downloaded", ShadowToast.getTextOfLatestToast());
        File file = new File(Environment.getExternalStorageDirectory(), "SchoolDocs/fractions.pdf");
        assertTrue(new String(Files.readAllBytes(file.toPath())).contains("Fractions: fractions.pdf"));

        Intent solution = viewerFor("fractions-solution.pdf");
        click(screen, R.id.textDownload);
        assertEquals(solution.getData(), awaitStarted(screen).getData());
        file = new File(Environment.getExternalStorageDirectory(), "SchoolDocs/fractions-solution.pdf");
        assertTrue(new String(Files.readAllBytes(file.toPath())).contains("Fractions: solution"));

        tapAttachment(screen, 2);
        Intent audio = awaitStarted(screen);
        assertEquals("audio/*", audio.getType());
        assertEquals(server.baseUrl() + "WorkImages/GVS/reading.m4a", audio.getData().toString());

        // a notice with a PDF and two photos: each shows at its size, a photo opens the viewer
        JsonObject photo = new JsonObject();
        // Appends a png to notice 1's attachments.
        photo.addProperty("Path", "track.png");
        photo.addProperty("Type", "png");
        row("Notices", 1).getAsJsonArray("Attachments").add(photo);
        ViewDetailsActivity photos = launch(ViewDetailsActivity.class, new Intent(context(), ViewDetailsActivity.class).putExtra(X + "ID", 1));
        waitFor(() -> ((ViewGroup) photos.findViewById(R.id.linearImage)).getChildCount() == 3);
        // Idling the main looper lets the attachment views be laid out before their widths are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 3; i++)
            assertEquals(96, attachment(photos, i).getWidth());
        // Only the photos enter the image list. The attachment at index 2 is therefore image 1:
        // its URL is element 1 and POSITION is 1.
        tapAttachment(photos, 2);
        Intent slides = shadowOf(photos).getNextStartedActivity();
        assertEquals(server.baseUrl() + "NoticeImages/GVS/track.png", slides.getStringArrayListExtra(X + "IMAGES").get(1));
        assertEquals(1, slides.getIntExtra(X + "POSITION", -1));

        ViewDetailsActivity notice = launch(ViewDetailsActivity.class, details("PreviousNoticeFragment", 1));
        // The copy icon puts the description from the intent on the clipboard.
        click(notice, R.id.img_copy);
        assertEquals("Text copied.", ShadowToast.getTextOfLatestToast());
        assertEquals("Exercise 4.1", ((ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString());
    }

    private static void yes() {
        // Confirms the latest alert dialog through its positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void commentsEnableListPostDeleteAndReply() {
        user(3, "102");
        ViewDetailsActivity work = launch(ViewDetailsActivity.class, details("PreviousWorkFragment", 1).putExtra(X + "APPROVAL_STATUS", 1));
        // Menu item id 2 first asks to enable comments. Once they are enabled, the same item opens
        // the comment screen instead.
        shadowOf(work).clickMenuItem(2);
        yes();
        assertEquals("Comment enable for this homework successfully.", awaitToast());
        assertTrue(row("Works", 1).get("EnableComment").getAsBoolean());
        shadowOf(work).clickMenuItem(2);
        Intent open = shadowOf(work).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), open.getComponent().getClassName());

        // WORK_ID is switched to 2, whose comment list starts with a single comment.
        CommentActivity screen = launch(CommentActivity.class, open.putExtra(X + "WORK_ID", 2));
        waitFor(() -> list(screen, R.id.message_htm_list).getAdapter().getItemCount() == 1);
        ShadowToast.reset();
        // An empty comment is refused at once with a toast.
        click(screen, R.id.imgAddComment);
        assertEquals("Please enter the comment.", ShadowToast.getTextOfLatestToast());
        ((TextView) screen.findViewById(R.id.edtComment)).setText("Which pages?");
        click(screen, R.id.imgAddComment);
        waitFor(() -> list(screen, R.id.message_htm_list).getAdapter().getItemCount() == 2);
        assertEquals("Which pages?", row("Comments", 2).get("CommentText").getAsString());

        // Comment 1 at position 0 has a reply. Its reply link opens ReplyCommentActivity with the
        // comment's id as the string "1".
        View first = list(screen, R.id.message_htm_list).findViewHolderForAdapterPosition(0).itemView;
        first.findViewById(R.id.textReplyComment).performClick();
        Intent reply = shadowOf(screen).getNextStartedActivity();
        assertEquals(ReplyCommentActivity.class.getName(), reply.getComponent().getClassName());
        assertEquals("1", reply.getStringExtra(X + "ID"));
        // Deleting the reply empties comment 1's Replies after the confirmation.
        first.findViewById(R.id.textDeleteCommentRep).performClick();
        yes();
        waitFor(() -> row("Comments", 1).getAsJsonArray("Replies").size() == 0);
        // The comment posted above sits at position 1. Deleting it removes comment 2 from the
        // server.
        list(screen, R.id.message_htm_list).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.textDeleteComment).performClick();
        yes();
        waitFor(() -> row("Comments", 2) == null);
        assertEquals("Comment deleted successfully.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noticeCommentsShowOrTheEmptyText() {
        user(3, "102");
        // Notice 1 starts with no comments, so the empty text shows in place of the list.
        CommentActivity screen = launch(CommentActivity.class, new Intent(context(), CommentActivity.class)
                .putExtra(X + "CALL_FROM", "PreviousNoticeFragment").putExtra(X + "WORK_ID", 1));
        waitFor(() -> screen.findViewById(R.id.txtEmpty).isShown());
        assertEquals("Comments not found.", text(screen, R.id.txtEmpty));
        RecyclerView comments = screen.findViewById(R.id.message_htm_list);
        for (String comment : new String[]{"Which ground?", "At what time?"}) {
            // before is captured on each pass, so the wait expects exactly one more row per
            // comment posted.
            int before = comments.getAdapter().getItemCount();
            ((TextView) screen.findViewById(R.id.edtComment)).setText(comment);
            click(screen, R.id.imgAddComment);
            waitFor(() -> comments.getAdapter().getItemCount() == before + 1);
        }
        // Once rows exist, the list shows and the empty text hides.
        assertTrue(comments.isShown());
        assertEquals("At what time?", rowText(list(screen, R.id.message_htm_list), 1, R.id.txtText));
        assertFalse(screen.findViewById(R.id.txtEmpty).isShown());
    }

    /** Picks an entry of the dialog showing now (an item list). */
    private static void pick(int position) {
        ListView items = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Uses the child view at that position, so only entries the dialog has laid out can be
        // picked.
        items.performItemClick(items.getChildAt(position), position, position);
    }

    @Test
    public void classTimetableByDayDateAndClassAndLessonScreens() {
        user(1, "101");
        FragmentHolderActivity screen = launch(FragmentHolderActivity.class, holder(AllTeacherTimeTableFragment.TAG).putExtra(X + "CLASS_ID", "1"));
        AllTeacherTimeTableFragment fragment = (AllTeacherTimeTableFragment) shown(screen);
        // The week list has 7 day rows. The loop below clicks the row whose day reads "Mon".
        waitFor(() -> list(screen, R.id.recyclerTime).getAdapter() != null && list(screen, R.id.recyclerTime).getAdapter().getItemCount() == 7);
        RecyclerView week = list(screen, R.id.recyclerTime);
        for (int i = 0; i < 7; i++)
            if ("Mon".equals(rowText(week, i, R.id.txtDay))) {
                week.findViewHolderForAdapterPosition(i).itemView.performClick();
                break;
            }
        RecyclerView lessons = list(screen, R.id.recyclerPreviousWork);
        assertEquals(2, lessons.getAdapter().getItemCount());
        assertEquals("09:00 AM-09:45 AM", rowText(lessons, 0, R.id.txtTime));
        assertEquals("Science - 5-A", rowText(lessons, 1, R.id.txtSubject));

        // The category icon of lesson 0 opens an item list. Entry 2 opens teacher 102's notices in
        // AdminTeacherNotice mode.
        lessons.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_category).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pick(2);
        Intent notice = shadowOf(screen).getNextStartedActivity();
        assertEquals(NoticeTabActivity.class.getName(), notice.getComponent().getClassName());
        assertEquals("AdminTeacherNotice", notice.getStringExtra("extra_activity_from"));
        assertEquals("102", notice.getStringExtra(X + "USer_TEACHER_ID"));
        // The row's popup menu item id 1 opens the same notice screen.
        lessons.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_dot).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(1, 0);
        assertEquals("AdminTeacherNotice", shadowOf(screen).getNextStartedActivity().getStringExtra("extra_activity_from"));

        click(screen, R.id.date);
        assertTrue(screen.getSupportFragmentManager().findFragmentByTag("Datepickerdialog") != null);
        // The month is zero-based, so 2026, 2, 10 is shown as "Mar 10, 2026", and that day's first
        // lesson is English.
        fragment.onDateSet(null, 2026, 2, 10);
        assertEquals("Mar 10, 2026", text(screen, R.id.date));
        assertEquals("English - 5-A", rowText(list(screen, R.id.recyclerPreviousWork), 0, R.id.txtSubject));
        // the class picked again keeps the day picked
        click(screen, R.id.fab);
        pick(0);
        settle();
        assertEquals("5-A", title(screen).toString());
        assertEquals("Mar 10, 2026", text(screen, R.id.date));
        assertEquals("English - 5-A", rowText(list(screen, R.id.recyclerPreviousWork), 0, R.id.txtSubject));
        // The session now starts on 01/04/2026, so 11 March 2026 falls before it and is refused
        // with a toast.
        session("01/04/2026-31/03/2027");
        fragment.onDateSet(null, 2026, 2, 11);
        assertEquals("Time table is not available for this session.", ShadowToast.getTextOfLatestToast());

        click(screen, R.id.fab);
        // Entry 1 is class 5-B. Its id 2 is kept in the static selectedClassId, and the class has
        // no lessons to show.
        pick(1);
        assertEquals("5-B", title(screen).toString());
        assertEquals(2, AllTeacherTimeTableActivity.selectedClassId);
        waitFor(() -> screen.findViewById(android.R.id.empty).getVisibility() == View.VISIBLE);
        // a class whose timetable comes back as null shows no lessons of the class before
        click(screen, R.id.fab);
        // 5-A is picked first so that its lessons are on screen before the next switch.
        pick(0);
        waitFor(() -> list(screen, R.id.recyclerPreviousWork).isShown());
        // From here on, getStudentTimeTable answers with a null TimeTableData. Switching to 5-B
        // must hide the list rather than leave 5-A's lessons showing.
        server.on("getStudentTimeTable", r -> {
            JsonObject none = StubServer.ok("Success");
            none.add("TimeTableData", JsonNull.INSTANCE);
            return none;
        });
        click(screen, R.id.fab);
        pick(1);
        waitFor(() -> screen.findViewById(android.R.id.empty).isShown());
        assertFalse(list(screen, R.id.recyclerPreviousWork).isShown());

        // Last, the same screen is left before its getStudentTimeTable reply arrives.
        leaveBeforeReply("getStudentTimeTable", FragmentHolderActivity.class, holder(AllTeacherTimeTableFragment.TAG).putExtra(X + "CLASS_ID", "1"));
    }

    private static String results(PerformanceTabActivity screen) {
        ViewPager pager = screen.findViewById(R.id.pager);
        // Returns null until the pager has an adapter. After that it expects two pages and reads
        // page 0's CLASS_RESULTS JSON string.
        if (pager.getAdapter() == null)
            return null;
        assertEquals(2, pager.getAdapter().getCount());
        return ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(0).getArguments().getString("PelnoLia.intent.extra.CLASS_RESULTS");
    }

    @Test
    public void classResultsAndAStudentsTests() {
        user(1, "101");
        // An admin opening a subject's class results sees two results. Menu item id 1 opens
        // AddTestActivity for class "1".
        Intent intent = new Intent(context(), PerformanceTabActivity.class).putExtra("extra_activity_from", "TestAdmin")
                .putExtra(X + "CLASS_ID", "1").putExtra(X + "SUBID", "1").putExtra(X + "SUBJECT", "Maths");
        PerformanceTabActivity screen = launch(PerformanceTabActivity.class, intent);
        assertEquals("Maths", title(screen).toString());
        waitFor(() -> results(screen) != null);
        assertEquals(2, AppUtils.parseArray(results(screen)).size());
        shadowOf(screen).clickMenuItem(1);
        Intent add = shadowOf(screen).getNextStartedActivity();
        assertEquals(AddTestActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("1", add.getStringExtra(X + "CLASS_ID"));

        user(2, "401");
        // putExtra changes the same intent, so the parent's screen keeps the class and subject and
        // adds the Term type. Its first result has 66 marks.
        PerformanceTabActivity parent = launch(PerformanceTabActivity.class, intent.putExtra("extra_activity_from", "ParentPerformance").putExtra(X + "TYPE", "Term"));
        waitFor(() -> results(parent) != null);
        assertEquals(66, AppUtils.parseArray(results(parent)).get(0).getAsJsonObject().get("Marks").getAsInt());
    }

    /** The captions of the legend showing now. */
    private static String legend() {
        // Idles first so the dialog is showing before its list is read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView items = ShadowDialog.getLatestDialog().findViewById(android.R.id.list);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < items.getAdapter().getCount(); i++)
            text.append(((MenuOption) items.getAdapter().getItem(i)).getTitle()).append(';');
        return text.toString();
    }

    @Test
    public void legendsListTheEntriesTheScreensGive() {
        user(1, "101");
        Bundle args = new Bundle();
        args.putInt(X + "TEACHER_CLASS_ID", 1);
        AppCompatActivity works = host(new PreviousWorkFragment(), args);
        // Menu item id 1 opens the legend on each screen. Each screen supplies its own set of
        // entries.
        works.getSupportFragmentManager().getFragments().get(0).onOptionsItemSelected(new RoboMenuItem(1));
        assertEquals("Homework;Test;Assignment;Save to Calender;Pending for approval;Approved;Not Approved;", legend());

        FragmentHolderActivity timetable = launch(FragmentHolderActivity.class, holder(AllTeacherTimeTableFragment.TAG).putExtra(X + "CLASS_ID", "1"));
        shown(timetable).onOptionsItemSelected(new RoboMenuItem(1));
        assertEquals("Syllbus;Work;", legend());

        user(2, "401");
        // The parent's notice list has a single legend entry.
        FragmentHolderActivity notices = launch(FragmentHolderActivity.class, holder("PreviousNoticeFragment").putExtra(X + "PARENT_ID", "1"));
        shown(notices).onOptionsItemSelected(new RoboMenuItem(1));
        assertEquals("Save to Calender;", legend());
        assertFalse(keptOnRebuild(new OptionsDialog(notices, new ArrayList<>())));
    }
}
