/*
 * Drives the student search, a class's student list, the staff list, the timetable and the
 * notification screens under Robolectric, against the JSON tables of the base class's test server.
 * Each test checks the rows a screen shows, how typing, sorting and tabs change them, and which
 * activity and extras each row button or dot-menu option starts. Every test starts logged in as an
 * admin through prefs; some tests switch users with loggedInAs. The private helpers share one
 * rule: rows lays out a list before anything reads its children, and row, pick and dotOption act
 * on that layout and then drain the main looper.
 */
package com.pelnolia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.pelnolia.Fragment.StudentListFragment;
import com.pelnolia.ui.AddStaffActivity;
import com.pelnolia.ui.AdminEasyFeeDetailsActivity;
import com.pelnolia.ui.FeeDetailsActivity;
import com.pelnolia.ui.FragmentHolderActivity;
import com.pelnolia.ui.HomeworkTabActivity;
import com.pelnolia.ui.LeaveApplicationsActivity;
import com.pelnolia.ui.NotificationActivity;
import com.pelnolia.ui.NotificationDetailActivity;
import com.pelnolia.ui.NoticeTabActivity;
import com.pelnolia.ui.OutpassActivity;
import com.pelnolia.ui.PerformanceActivity;
import com.pelnolia.ui.SearchStudentActivity;
import com.pelnolia.ui.StaffListActivity;
import com.pelnolia.ui.TimeTableActivity;
import com.pelnolia.ui.WarningCardDetailActivity;
import com.pelnolia.utils.AppUtils;
import com.pelnolia.utils.PrefsHelper;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class SearchListsTest extends AppTest {

    /**
     * Runs before every test, writing the database name, user type 1 and user id "101" into prefs.
     * Screens therefore open with admin rights unless a test logs in as someone else.
     */
    @Before
    public void loggedInAsAdmin() {
        PrefsHelper.setDbCon(context(), "gvs_2026");
        PrefsHelper.setUserType(context(), 1);
        PrefsHelper.setUserId(context(), "101");
    }

    /** The texts of one view in each row of a list. */
    private static List<String> rows(Activity screen, int listId, int textId) {
        // Drains posted main-looper work first, so adapter updates from a finished server reply
        // are in place before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = screen.findViewById(listId);
        // A RecyclerView creates child views only once it is measured and laid out. Fixing it at
        // 1000 by 3000 pixels means only the rows that fit in that height become children, so the
        // returned texts can be fewer than the adapter's items.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        List<String> texts = new ArrayList<>();
        // Children come in layout order, top to bottom, so list equality in the tests also checks
        // the order of rows.
        for (int i = 0; i < list.getChildCount(); i++)
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        return texts;
    }

    private static View row(Activity screen, int listId, int index, int viewId) {
        // Reads the children from the last layout, so rows must have run since the list last
        // changed. The index counts laid-out children, which match adapter positions while the
        // list is unscrolled.
        return ((RecyclerView) screen.findViewById(listId)).getChildAt(index).findViewById(viewId);
    }

    /** Picks an item of the dialog list that is shown now. */
    private static void pick(int position) {
        // Takes the newest dialog and casts it to the AndroidX AlertDialog; a dialog of any other
        // class would throw ClassCastException here.
        ListView items = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Passes the position as the item id as well, along with the child view at that position.
        items.performItemClick(items.getChildAt(position), position, position);
        // Lets the screen's reaction to the choice run before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks an option of the row's dot menu. */
    private static void dotOption(View dot, int option) {
        dot.performClick();
        // The click shows a popup that ShadowPopupMenu records as the latest one.
        // performIdentifierAction fires the item whose id equals option, so option is a menu item
        // id, not a position in the menu.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(option, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the warning cards the intent names and gives their titles. */
    private static List<String> cards(Intent intent) {
        // Launching the given intent shows the warning cards; settle lets the list fill before its
        // titles are read from recyclerPreviousWork.
        FragmentHolderActivity screen = launch(FragmentHolderActivity.class, intent);
        settle();
        return rows(screen, R.id.recyclerPreviousWork, R.id.txtTitle);
    }

    @Test
    public void searchStudentsByName() {
        SearchStudentActivity screen = launch(SearchStudentActivity.class, new Intent(context(), SearchStudentActivity.class));
        EditText search = screen.findViewById(R.id.edtSearch);
        // With the box empty, the toast appears at once and is read without waiting. The searches
        // below answer later, so those checks use awaitToast and waitFor instead.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("Please enter name to search.", ShadowToast.getTextOfLatestToast());

        // Clears the recorded toasts so the next read cannot return the earlier warning.
        ShadowToast.reset();
        search.setText("xyz");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("No record found.", awaitToast());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.relative_no_record).getVisibility());

        // The query is upper case, yet the second expected name holds "an" only in its surname.
        // Matching therefore ignores case and looks anywhere in the name.
        search.setText("AN");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> rows(screen, R.id.recyclerSearchStudent, R.id.txtName).size() == 2);
        assertEquals(List.of("Anita Sharma", "Zoya Khan"), rows(screen, R.id.recyclerSearchStudent, R.id.txtName));
        assertEquals(View.GONE, screen.findViewById(R.id.relative_no_record).getVisibility());

        // The first row's student has id 2; the attendance button passes it as an int extra along
        // with the fragment tag.
        row(screen, R.id.recyclerSearchStudent, 0, R.id.btn_attandance).performClick();
        Intent attendance = shadowOf(screen).getNextStartedActivity();
        assertEquals(FragmentHolderActivity.class.getName(), attendance.getComponent().getClassName());
        assertEquals("AttendanceReport", attendance.getStringExtra("PelnoLia.intent.extra.frag_tag"));
        assertEquals(2, attendance.getIntExtra("PelnoLia.intent.extra.STUDENT_ID", 0));

        // Dot option 1 opens the performance screen, carrying the class id and the student's name
        // in the class-name extra. The launch just after it checks that the screen opens with that
        // intent.
        dotOption(row(screen, R.id.recyclerSearchStudent, 0, R.id.btn_dot), 1);
        Intent performance = shadowOf(screen).getNextStartedActivity();
        assertEquals(PerformanceActivity.class.getName(), performance.getComponent().getClassName());
        assertEquals(1, performance.getIntExtra("PelnoLia.intent.extra.CLASS_ID", 0));
        assertEquals("Anita Sharma", performance.getStringExtra("PelnoLia.intent.extra.CLASS_NAME"));
        launch(PerformanceActivity.class, performance);
        // Option 3 leads to the student's warning cards, and this student has exactly one.
        dotOption(row(screen, R.id.recyclerSearchStudent, 0, R.id.btn_dot), 3);
        assertEquals(List.of("No homework"), cards(shadowOf(screen).getNextStartedActivity()));

        // On the second row, option 5 opens fee details, keyed by the admission code rather than
        // the id.
        dotOption(row(screen, R.id.recyclerSearchStudent, 1, R.id.btn_dot), 5);
        Intent fees = shadowOf(screen).getNextStartedActivity();
        assertEquals(FeeDetailsActivity.class.getName(), fees.getComponent().getClassName());
        assertEquals("A1004", fees.getStringExtra("PelnoLia.intent.extra.Student Admission Code"));

        // The permission is granted before the tap. The number's tap then starts ACTION_DIAL with
        // a tel: URI of that row's phone number.
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        row(screen, R.id.recyclerSearchStudent, 1, R.id.txt_contactNumber).performClick();
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:9800000004", call.getDataString());
    }

    @Test
    public void aClassStudentsFilteredSortedAndOpened() {
        // The fragment goes into a bare activity's content view with commitNow, so its views exist
        // before the wait begins.
        AppCompatActivity host = host();
        StudentListFragment fragment = new StudentListFragment();
        Bundle args = new Bundle();
        args.putInt("PelnoLia.intent.extra.CLASS_ID", 1);
        fragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        waitFor(() -> rows(host, R.id.recyclerPreviousWork, R.id.txtName).size() == 2);
        settle();
        // by roll number as the server sends it
        assertEquals(List.of("Ravi Kumar", "Anita Sharma"), rows(host, R.id.recyclerPreviousWork, R.id.txtName));

        EditText search = host.findViewById(R.id.edtSearch);
        // Typing alone filters the list on each change, with no search action, and case is
        // ignored, since "ANI" keeps one name.
        search.setText("ANI");
        assertEquals(List.of("Anita Sharma"), rows(host, R.id.recyclerPreviousWork, R.id.txtName));
        // Clearing the text brings back both rows.
        search.setText("");
        assertEquals(2, rows(host, R.id.recyclerPreviousWork, R.id.txtName).size());

        // The fab opens a choice dialog. Choice 1 reorders the rows alphabetically by name, which
        // reverses the server's order here.
        host.findViewById(R.id.fab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pick(1);
        assertEquals(List.of("Anita Sharma", "Ravi Kumar"), rows(host, R.id.recyclerPreviousWork, R.id.txtName));

        // After that sort, index 1 is the row that came first from the server; its notice button
        // passes parent id "401" as a string.
        row(host, R.id.recyclerPreviousWork, 1, R.id.btn_notice).performClick();
        Intent notices = shadowOf(host).getNextStartedActivity();
        assertEquals("PreviousNoticeFragment", notices.getStringExtra("PelnoLia.intent.extra.frag_tag"));
        assertEquals("401", notices.getStringExtra("PelnoLia.intent.extra.PARENT_ID"));

        // Option 3 shows this student's one warning card. Option 7 opens the outpass screen with
        // the student id as a string, unlike the int ids other screens receive.
        dotOption(row(host, R.id.recyclerPreviousWork, 1, R.id.btn_dot), 3);
        assertEquals(List.of("Late to class"), cards(shadowOf(host).getNextStartedActivity()));
        dotOption(row(host, R.id.recyclerPreviousWork, 1, R.id.btn_dot), 7);
        Intent outpass = shadowOf(host).getNextStartedActivity();
        assertEquals(OutpassActivity.class.getName(), outpass.getComponent().getClassName());
        assertEquals("1", outpass.getStringExtra("PelnoLia.intent.extra.STUDENT_ID"));
        // off before any login has kept the school's settings; students' leaves have a switch of their own, apart from the staff's
        dotOption(row(host, R.id.recyclerPreviousWork, 1, R.id.btn_dot), 4);
        assertEquals(context().getString(R.string.this_feature_not_available), ShadowToast.getTextOfLatestToast());
        // Turning the school's IsLeaveEnabled off and logging in again still lets option 4 open
        // the leave list. The students' option therefore does not follow that flag.
        server.db.getAsJsonObject("School").addProperty("IsLeaveEnabled", false);
        loggedInAs("admin");
        dotOption(row(host, R.id.recyclerPreviousWork, 1, R.id.btn_dot), 4);
        assertEquals(LeaveApplicationsActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // For an admin in the class list, option 5 opens the admin fee screen, while the same
        // option on the search screen opens the plain fee details.
        dotOption(row(host, R.id.recyclerPreviousWork, 1, R.id.btn_dot), 5);
        assertEquals(AdminEasyFeeDetailsActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        // given no arguments, the list still opens
        AppCompatActivity bare = host();
        // Without a class id argument the fragment still builds its views; the search box being
        // shown proves that.
        bare.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new StudentListFragment()).commitNow();
        settle();
        assertTrue(bare.findViewById(R.id.edtSearch).isShown());
    }

    @Test
    public void noticeFromTheSearchShowsTheWardsClassAndSchoolNotices() {
        SearchStudentActivity screen = launch(SearchStudentActivity.class, new Intent(context(), SearchStudentActivity.class));
        EditText search = screen.findViewById(R.id.edtSearch);
        // A lower-case query that matches one student.
        search.setText("ravi");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> rows(screen, R.id.recyclerSearchStudent, R.id.txtName).size() == 1);
        row(screen, R.id.recyclerSearchStudent, 0, R.id.btn_notice).performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals("401", open.getStringExtra("PelnoLia.intent.extra.PARENT_ID"));
        // Launching the captured intent lists the notices for parent "401". The two titles must
        // come in exactly this order.
        Activity notices = launch(FragmentHolderActivity.class, open);
        waitFor(() -> rows(notices, R.id.recyclerPreviousWork, R.id.txtTitle).size() == 2);
        assertEquals(List.of("Fee reminder", "Sports day"), rows(notices, R.id.recyclerPreviousWork, R.id.txtTitle));
    }

    @Test
    public void aTeacherFindsTheStudentsAndLessonsOfTheClassesHeTeaches() {
        // As a teacher, the query "a" gives three students in name order; the test's name says
        // these come from the classes he teaches.
        loggedInAs("rahul");
        SearchStudentActivity screen = launch(SearchStudentActivity.class, new Intent(context(), SearchStudentActivity.class));
        EditText search = screen.findViewById(R.id.edtSearch);
        search.setText("a");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> !rows(screen, R.id.recyclerSearchStudent, R.id.txtName).isEmpty());
        assertEquals(List.of("Anita Sharma", "Ravi Kumar", "Zoya Khan"), rows(screen, R.id.recyclerSearchStudent, R.id.txtName));

        // Opened without a teacher id extra, the timetable shows the logged-in teacher's lessons.
        TimeTableActivity timetable = launch(TimeTableActivity.class, new Intent(context(), TimeTableActivity.class));
        settle();
        // Days are found by label with indexOf, so the test holds whatever day the strip starts
        // on. A missing label gives -1, and getChildAt then returns null.
        List<String> days = rows(timetable, R.id.recyclerView2, R.id.txtDay);
        ((RecyclerView) timetable.findViewById(R.id.recyclerView2)).getChildAt(days.indexOf("Mon")).performClick();
        assertEquals(List.of("Science - 5-A"), rows(timetable, R.id.recyclerView, R.id.txtSubject));
        ((RecyclerView) timetable.findViewById(R.id.recyclerView2)).getChildAt(days.indexOf("Wed")).performClick();
        assertEquals(List.of("Maths - 6-A"), rows(timetable, R.id.recyclerView, R.id.txtSubject));
    }

    @Test
    public void teachersAndNonTeachingStaff() {
        // A staff entry with IsNT true joins the server's Teachers table before launch. The first
        // tab still lists only the two other names, so non-teaching staff stay off it.
        JsonObject clerk = new JsonObject();
        clerk.addProperty("Id", 3);
        clerk.addProperty("Name", "Suresh Pal");
        clerk.addProperty("Email", "suresh@school.test");
        clerk.addProperty("IsNT", true);
        server.table("Teachers").add(clerk);
        StaffListActivity screen = launch(StaffListActivity.class,
                new Intent(context(), StaffListActivity.class).putExtra("PelnoLia.intent.extra.from", "Dashboard"));
        waitFor(() -> rows(screen, R.id.recyclerPreviousWork, R.id.txtName).size() == 2);
        settle();
        assertEquals(List.of("Meena Iyer", "Rahul Das"), rows(screen, R.id.recyclerPreviousWork, R.id.txtName));

        ((EditText) screen.findViewById(R.id.edtSearch)).setText("rah");
        assertEquals(List.of("Rahul Das"), rows(screen, R.id.recyclerPreviousWork, R.id.txtName));
        // The timetable icon passes the teacher's int id and name, which the timetable uses as its
        // title.
        row(screen, R.id.recyclerPreviousWork, 0, R.id.imgTimetable).performClick();
        Intent timetable = shadowOf(screen).getNextStartedActivity();
        assertEquals(TimeTableActivity.class.getName(), timetable.getComponent().getClassName());
        assertEquals(2, timetable.getIntExtra("PelnoLia.intent.extra.TEACHER_ID", 0));
        assertEquals("Rahul Das", timetable.getStringExtra("PelnoLia.intent.extra.name"));

        screen.findViewById(R.id.fab).performClick();
        assertEquals(AddStaffActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // no staff at first, then the one added shows without the empty text
        server.table("Teachers").remove(clerk);
        TabLayout tabs = screen.findViewById(R.id.tab_layout);
        // With the non-teaching entry removed, tab 1 loads no one, and the test waits for the
        // empty view.
        tabs.getTabAt(1).select();
        waitFor(() -> screen.findViewById(android.R.id.empty).isShown());
        server.table("Teachers").add(clerk);
        // After re-adding the entry, the pager fragment's onActivityResult is called directly with
        // request 200 and RESULT_OK. The list then reloads with the one entry, and the empty view
        // hides.
        screen.getSupportFragmentManager().findFragmentById(R.id.pagerNew).onActivityResult(200, Activity.RESULT_OK, null);
        waitFor(() -> rows(screen, R.id.recyclerPreviousWork, R.id.txtName).equals(List.of("Suresh Pal")));
        assertFalse(screen.findViewById(android.R.id.empty).isShown());

        leaveBeforeReply("fetchTeachers", StaffListActivity.class, new Intent(context(), StaffListActivity.class).putExtra("PelnoLia.intent.extra.from", "Dashboard"));
    }

    @Test
    public void aTeachersWeeklyTimetable() {
        // Sets the session to April 2026 through March 2027, which decides which picked dates are
        // refused below.
        session("01/04/2026-31/03/2027");
        TimeTableActivity screen = launch(TimeTableActivity.class, new Intent(context(), TimeTableActivity.class)
                .putExtra("PelnoLia.intent.extra.TEACHER_ID", 1).putExtra("PelnoLia.intent.extra.name", "Meena Iyer"));
        settle();
        // The title joins a fixed prefix to the name extra.
        assertEquals("Time Table - Meena Iyer", screen.getSupportActionBar().getTitle());
        // the week strip: seven days, Monday's lessons shown on a tap
        List<String> days = rows(screen, R.id.recyclerView2, R.id.txtDay);
        assertEquals(7, days.size());
        ((RecyclerView) screen.findViewById(R.id.recyclerView2)).getChildAt(days.indexOf("Mon")).performClick();
        assertEquals(List.of("Maths - 5-A"), rows(screen, R.id.recyclerView, R.id.txtSubject));
        ((RecyclerView) screen.findViewById(R.id.recyclerView2)).getChildAt(days.indexOf("Wed")).performClick();
        // This teacher has no Wednesday lessons, so the list is empty and the empty text shows
        // instead.
        assertTrue(rows(screen, R.id.recyclerView, R.id.txtSubject).isEmpty());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txtEmpty).getVisibility());

        // The date tap adds a DatePickerDialog fragment tagged "date_dialog"; the test fires its
        // listener directly instead of touching the calendar.
        screen.findViewById(R.id.txtDate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) screen.getSupportFragmentManager().findFragmentByTag("date_dialog");
        // Months are zero-based: (2030, 0, 10) is 10 January 2030, outside the session, so a toast
        // appears. (2026, 5, 9) is 9 June 2026, shown as "Jun 09, 2026", with that day's lessons.
        picker.getOnDateSetListener().onDateSet(picker, 2030, 0, 10);
        assertEquals("Time table is not available for this session.", ShadowToast.getTextOfLatestToast());
        picker.getOnDateSetListener().onDateSet(picker, 2026, 5, 9);
        assertEquals("Jun 09, 2026", ((TextView) screen.findViewById(R.id.txtDate)).getText().toString());
        assertEquals(List.of("English - 5-A"), rows(screen, R.id.recyclerView, R.id.txtSubject));

        // The category icon opens a dialog. Choice 1 starts the homework tabs with the
        // teacher-class id as an int, the teacher id as a string and the date flag true.
        row(screen, R.id.recyclerView, 0, R.id.img_category).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pick(1);
        Intent homework = shadowOf(screen).getNextStartedActivity();
        assertEquals(HomeworkTabActivity.class.getName(), homework.getComponent().getClassName());
        assertEquals(1, homework.getIntExtra("PelnoLia.intent.extra.TEACHER_CLASS_ID", 0));
        assertEquals("1", homework.getStringExtra("PelnoLia.intent.extra.TEACHER_ID"));
        assertTrue(homework.getBooleanExtra("PelnoLia.intent.extra.DATE", false));

        // Dot option 2 opens the class's notice tabs, passing the class id and the class name that
        // the row shows after its subject.
        dotOption(row(screen, R.id.recyclerView, 0, R.id.img_dot), 2);
        Intent notices = shadowOf(screen).getNextStartedActivity();
        assertEquals(NoticeTabActivity.class.getName(), notices.getComponent().getClassName());
        assertEquals(1, notices.getIntExtra("PelnoLia.intent.extra.CLASS_ID", 0));
        assertEquals("5-A", notices.getStringExtra("PelnoLia.intent.extra.CLASS_NAME"));
    }

    @Test
    public void notificationsByPageStatusAndCategory() {
        for (int i = 0; i < 20; i++) {
            // Twenty copies of the table's second entry get ids 100 to 119 and titles "Leave 0" to
            // "Leave 19", so the newest title is "Leave 19".
            JsonObject n = server.table("Notifications").get(1).getAsJsonObject().deepCopy();
            n.addProperty("Id", 100 + i);
            n.addProperty("Title", "Leave " + i);
            server.table("Notifications").add(n);
        }
        NotificationActivity screen = launch(NotificationActivity.class, new Intent(context(), NotificationActivity.class));
        settle();
        // the unread ones, newest first, 20 a page
        assertEquals(20, ((RecyclerView) screen.findViewById(R.id.recyclerNotification)).getAdapter().getItemCount());
        assertEquals("Leave 19", rows(screen, R.id.recyclerNotification, R.id.txtTitle).get(0));
        // scrolled to the end, the next page follows
        settle();
        // After the second page arrives, the count reaches 22.
        assertEquals(22, ((RecyclerView) screen.findViewById(R.id.recyclerNotification)).getAdapter().getItemCount());

        // The menu item is sent straight to onOptionsItemSelected, and the list narrows to the one
        // warning card.
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_cards));
        settle();
        assertEquals(List.of("Warning card"), rows(screen, R.id.recyclerNotification, R.id.txtTitle));

        screen.findViewById(R.id.fab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Choice 2 of the fab's dialog turns to read notifications. The title changes and the
        // no-record view shows, since none are read yet. Choice 0 then brings back the list with
        // the card.
        pick(2);
        settle();
        assertEquals("Notifications(Read)", screen.getSupportActionBar().getTitle());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.relative_no_record).getVisibility());
        screen.findViewById(R.id.fab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        pick(0);
        settle();
        assertEquals(List.of("Warning card"), rows(screen, R.id.recyclerNotification, R.id.txtTitle));

        ((View) row(screen, R.id.recyclerNotification, 0, R.id.txtTitle).getParent()).performClick();
        Intent card = awaitStarted(screen);
        assertEquals(WarningCardDetailActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("W", card.getStringExtra("PelnoLia.intent.extra.card_type"));
        assertEquals(1, card.getIntExtra("PelnoLia.intent.extra.ID", 0));
        // Once the detail screen is open and replies settle, the server marks notification 1 as
        // read.
        settle();
        assertTrue(server.find("Notifications", "Id", 1).get("IsRead").getAsBoolean());
    }

    @Test
    public void aNotificationOpensTheScreenItsTypeNames() {
        // setup runs the activity through its lifecycle. For type "Outpass", it forwards the id,
        // the student id and a "Notification" origin to the outpass screen, then finishes.
        Activity screen = Robolectric.buildActivity(NotificationDetailActivity.class, new Intent(context(), NotificationDetailActivity.class)
                .putExtra(AppUtils.NOTIFICATION_TYPE, "Outpass").putExtra(AppUtils.ID, "7").putExtra(AppUtils.STUDENT_ID, "1")).setup().get();
        Intent outpass = shadowOf(screen).getNextStartedActivity();
        assertEquals(OutpassActivity.class.getName(), outpass.getComponent().getClassName());
        assertEquals("7", outpass.getStringExtra("PelnoLia.intent.extra.ID"));
        assertEquals("1", outpass.getStringExtra("PelnoLia.intent.extra.STUDENT_ID"));
        assertEquals("Notification", outpass.getStringExtra("extra_activity_from"));
        assertTrue(screen.isFinishing());
        // Nothing else was started after the outpass screen.
        assertFalse(shadowOf(screen).getNextStartedActivity() != null);

        // the logged-in parent's ward
        loggedInAs("sunita");
        // For a parent's warning-card notification, no student id is passed, yet the card list
        // that opens shows the ward's one card.
        Activity parent = Robolectric.buildActivity(NotificationDetailActivity.class, new Intent(context(), NotificationDetailActivity.class)
                .putExtra(AppUtils.NOTIFICATION_TYPE, "WCardParent").putExtra(AppUtils.ID, "3")).setup().get();
        assertEquals(List.of("Late to class"), cards(shadowOf(parent).getNextStartedActivity()));
    }
}
