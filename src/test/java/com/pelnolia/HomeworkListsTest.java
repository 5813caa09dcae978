/*
 * Robolectric tests drive the homework filter and not-sent dialogs and three admin list adapters,
 * each on a bare host activity from the base class. Adapters go through show, which mounts a
 * RecyclerView as the host's content and forces a fixed-size measure and layout so that rows exist
 * as children. Dialogs open through the host's fragment manager and are polled with waitFor until
 * their view is ready. Taps go through tap, which clicks and then drains the main looper so that
 * posted work runs before the asserts. The not-sent test changes the server's Homework table
 * between openings, so each reopening sees the new data.
 */
package com.pelnolia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.pelnolia.adapter.AdminHomeWorkAdapter;
import com.pelnolia.adapter.AdminNoteAdapter;
import com.pelnolia.adapter.NoticeReadUnreadDialogAdapter;
import com.pelnolia.dialog.HomeworkFilterDialog;
import com.pelnolia.dialog.HomeworkNotSentDialog;
import com.pelnolia.model.HomeWork;
import com.pelnolia.model.Note;
import com.pelnolia.model.ReadStatusItem;
import com.pelnolia.utils.LoadingDialog;
import com.pelnolia.utils.PrefsHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The homework dialogs and admin lists that callers open, each used from a plain host screen. */
public class HomeworkListsTest extends AppTest {

    /** Shows the adapter's rows in a list on a plain host screen. */
    private static RecyclerView show(RecyclerView.Adapter<?> adapter) {
        AppCompatActivity host = host();
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(adapter);
        host.setContentView(list);
        // The list is returned only after measure and layout, because a RecyclerView creates its
        // row views during layout; without that step, getChildAt would find no rows.
        return layout(list);
    }

    private static RecyclerView layout(RecyclerView list) {
        // Width is exact at 720 pixels, and height is AT_MOST 2000, so the list takes only the
        // height its rows need up to that cap. Layout then uses that measured height, so only rows
        // that fit within it are created.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        return list;
    }

    private static void tap(View view) {
        view.performClick();
        // performClick can post work such as a dismissal or a listener call; idling the main
        // looper runs that work before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the dialog for the day and waits until the server's reply is in. */
    private static RecyclerView notSent(AppCompatActivity host, String date) {
        HomeworkNotSentDialog dialog = new HomeworkNotSentDialog(host, date, null);
        dialog.show(host.getSupportFragmentManager(), date);
        // The view existing is not enough: the reply is taken as in only when no LoadingDialog is
        // still showing among the shown dialogs.
        waitFor(() -> dialog.getView() != null && ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d instanceof LoadingDialog && d.isShowing()));
        // The dialog's list is laid out so that its rows can be read with getChildAt.
        return layout(dialog.getView().findViewById(R.id.recycler_view));
    }

    @Test
    public void filterDialogReportsTheChoiceAndCloses() {
        AppCompatActivity host = host();
        // The value starts at -1 so that a callback that never fires fails the assert; the
        // one-element array lets the lambda write to it.
        int[] chosen = {-1};
        HomeworkFilterDialog dialog = new HomeworkFilterDialog(host, 0, "OnlineSchedule", type -> chosen[0] = type);
        dialog.show(host.getSupportFragmentManager(), "");
        waitFor(() -> dialog.getView() != null);
        assertEquals("Inactive Schedule", text(dialog.getView(), R.id.txt_inactive_homework));
        // The click goes through the dialog's own window. The callback should then get type 1 for
        // the inactive choice, and the dialog should close.
        tap(dialog.getDialog().findViewById(R.id.txt_inactive_homework));
        assertEquals(1, chosen[0]);
        // This passes both when the dialog has been cleared and when it still exists but is
        // hidden.
        assertFalse(dialog.getDialog() != null && dialog.getDialog().isShowing());
    }

    @Test
    public void notSentDialogListsClassesWithoutHomeworkOfTheDay() {
        PrefsHelper.setDbCon(context(), "gvs_2026");
        AppCompatActivity host = host();
        // Two classes have no homework on this day, and rows come in class order.
        RecyclerView rows = notSent(host, "12/14/2026");
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("Class: 5-A", text(rows.getChildAt(0), R.id.txtClassName));
        assertEquals("Subjects: Science", text(rows.getChildAt(0), R.id.txtSubjectName));
        assertEquals("Class: 6-A", text(rows.getChildAt(1), R.id.txtClassName));

        // a coordinator sees only the classes he coordinates
        PrefsHelper.setUserType(context(), 3);
        // User type 3 with the coordinator flag and record id 1 narrows the same day's list from
        // two classes to one.
        PrefsHelper.setCoordinator(context(), true);
        PrefsHelper.setRecordId(context(), "1");
        assertEquals(1, notSent(host, "12/14/2026").getAdapter().getItemCount());
        // none left: the empty text shows
        server.db.getAsJsonArray("Homework").add(JsonParser.parseString("{\"Id\":9,\"ClassId\":1,\"SubjectId\":2,\"Date\":\"12/14/2026\"}"));
        RecyclerView none = notSent(host, "12/14/2026");
        assertEquals(0, none.getAdapter().getItemCount());
        // The empty text is found through the list's parent, because it sits beside the list and
        // not inside it.
        assertEquals(View.VISIBLE, ((View) none.getParent()).findViewById(R.id.txt_empty).getVisibility());
    }

    @Test
    public void adminHomeworkRowsAndTheirIcons() {
        Gson gson = new Gson();
        List<HomeWork> works = Arrays.asList(
                gson.fromJson("{\"Title\":\"Fractions\",\"FacultyName\":\"Meena Iyer\",\"Grade\":\"\",\"ClassName\":\"5-A\",\"SubjectName\":\"Mathematics\",\"Type\":\"Homework\",\"CreatedFrom\":\"12/14/2026 09:30:00\",\"DueDate\":\"12/16/2026\",\"ApprovalStatus\":1}", HomeWork.class),
                gson.fromJson("{\"Title\":\"Unit test\",\"FacultyName\":\"\",\"Grade\":\"B\",\"ClassName\":\"6-A\",\"SubjectName\":\"Science\",\"Type\":\"Test\",\"FromDateTime\":\"12/15/2026 10:00:00\",\"TillDateTime\":\"12/15/2026 11:00:00\",\"ApprovalStatus\":0}", HomeWork.class));
        List<String> reported = new ArrayList<>();
        // Each callback records title@position, so the order of the three taps below can be
        // checked in one list.
        AdminHomeWorkAdapter adapter = new AdminHomeWorkAdapter((view, work, position) -> reported.add(work.getTitle() + "@" + position));
        adapter.addWorks(works);
        RecyclerView list = show(adapter);

        View first = list.getChildAt(0), second = list.getChildAt(1);
        assertEquals("Faculty: Meena Iyer", text(first, R.id.txt_teacher_name));
        // An empty Grade hides the grade view, while the second row's non-empty grade shows it as
        // "Grade : B".
        assertEquals(View.GONE, first.findViewById(R.id.txt_grade).getVisibility());
        // The first row is a Homework with CreatedFrom, so its labels read as creation date and
        // due date. The Test row, which has FromDateTime and TillDateTime, gets the till label
        // instead.
        assertEquals("Creation Date-Time: ", text(first, R.id.txtCreationFromDateLabel));
        // A month/day/year 24-hour timestamp is expected as a short month name, then day and year,
        // then a 12-hour time with AM or PM.
        assertEquals("Dec 14 2026 09:30AM", text(first, R.id.txtCreationFromDate));
        assertEquals("Dec 16, 2026", text(first, R.id.txtDueDate));
        assertEquals("Grade : B", text(second, R.id.txt_grade));
        assertEquals("Till Date-Time: ", text(second, R.id.txtDueDateLabel));

        tap(second.findViewById(R.id.imgDownload));
        tap(first.findViewById(R.id.img_approved_status));
        tap(second);
        // The download icon, the approval icon and the whole row all report through the one
        // listener, in the order they were tapped.
        assertEquals(Arrays.asList("Unit test@1", "Fractions@0", "Unit test@1"), reported);
    }

    @Test
    public void adminNotesRows() {
        PrefsHelper.setUserType(context(), 1);
        Note note = new Gson().fromJson("{\"Title\":\"Late\",\"Text\":\"Came late twice.\",\"StudentName\":\"Ravi Kumar\",\"StudentRollNo\":\"1\",\"Date\":\"Dec 14 2026  9:05AM\",\"IsHighlighted\":true}", Note.class);
        List<Note> opened = new ArrayList<>();
        AdminNoteAdapter adapter = new AdminNoteAdapter(context(), (view, n, position) -> opened.add(n));
        adapter.addNotes(Arrays.asList(note));
        RecyclerView list = show(adapter);

        View row = list.getChildAt(0);
        // The note's title is expected in txtDate with a trailing space.
        assertEquals("Late ", text(row, R.id.txtDate));
        assertEquals("Came late twice.", text(row, R.id.txtText2));
        // Name and roll number are joined as name(roll), with no space.
        assertEquals("Ravi Kumar(1)", text(row, R.id.txtText));
        // A stored date with two spaces before a one-digit hour is expected with a comma after the
        // day and a zero-padded hour.
        assertEquals("Dec 14, 2026  09:05AM", text(row, R.id.txtText3));
        tap(row);
        assertEquals(Arrays.asList(note), opened);
    }

    @Test
    public void readUnreadChoicesReportTheTappedOne() {
        NoticeReadUnreadDialogAdapter adapter = new NoticeReadUnreadDialogAdapter(context(), 1);
        List<ReadStatusItem> items = Arrays.asList(new ReadStatusItem("0", "All"), new ReadStatusItem("1", "Read"), new ReadStatusItem("2", "Unread"));
        adapter.setList(items);
        List<ReadStatusItem> tapped = new ArrayList<>();
        adapter.setOnItemClickListener((view, item) -> tapped.add(item));
        RecyclerView list = show(adapter);

        // All three choices fit in the laid-out height, so child index 2 is the third item.
        assertEquals(3, list.getChildCount());
        assertEquals("Unread", text(list.getChildAt(2), R.id.txtTitle));
        tap(list.getChildAt(2));
        // The listener gets the very ReadStatusItem that was set at that position.
        assertEquals(Arrays.asList(items.get(2)), tapped);
    }
}
