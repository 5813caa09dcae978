package com.pelnolia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.pelnolia.ui.FragmentHolderActivity;
import com.pelnolia.ui.NoticeTabActivity;
import com.pelnolia.ui.ViewDetailsActivity;

import org.junit.Test;

public class Issue11NoticesTest extends AppTest {

    private static final String X = "PelnoLia.intent.extra.";

    /** Logged in as the given user type and user id. */
    private static void user(int type, String userId) {
        context().getSharedPreferences("app_prefs", Context.MODE_PRIVATE).edit()
                .putString("DbCon", "gvs_2026").putInt("UserType", type).putString("UserId", userId)
                .putString("RecordId", "1").putString("SchoolCode", "GVS").commit();
    }

    private static RecyclerView list(Activity screen, int id) {
        RecyclerView list = screen.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list;
    }

    /** The text of a list row's view. */
    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private static Intent holder(String tag) {
        return new Intent(context(), FragmentHolderActivity.class).putExtra(X + "frag_tag", tag);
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
        assertEquals(View.GONE, screen.findViewById(R.id.tab_layout).getVisibility());
        waitFor(() -> list(screen, R.id.recyclerPreviousWork).getAdapter().getItemCount() == 2);
        assertEquals("Fee reminder", rowText(list(screen, R.id.recyclerPreviousWork), 0, R.id.txtTitle));

        user(3, "102");
        NoticeTabActivity teacher = launch(NoticeTabActivity.class, intent);
        assertEquals(2, ((TabLayout) teacher.findViewById(R.id.tab_layout)).getTabCount());
        assertEquals("NewNoticeFragment", teacher.getSupportFragmentManager().getFragments().get(0).getClass().getSimpleName());
    }

    @Test
    public void noticesSentListOpenAndEmpty() {
        user(1, "101");
        FragmentHolderActivity screen = launch(FragmentHolderActivity.class, holder("PreviousNoticeFragment").putExtra(X + "PARENT_ID", "1"));
        assertEquals("Notice", title(screen).toString());
        waitFor(() -> list(screen, R.id.recyclerPreviousWork).getAdapter().getItemCount() == 2);
        RecyclerView rows = list(screen, R.id.recyclerPreviousWork);
        assertEquals("Fee reminder", rowText(rows, 0, R.id.txtTitle));
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(ViewDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("NOTICE", open.getStringExtra(X + "TYPE"));
        assertEquals(1, open.getIntExtra(X + "WORK_ID", 0));
        assertEquals("Mar 02, 2026", open.getStringExtra(X + "DATE"));

        user(3, "999");
        FragmentHolderActivity empty = launch(FragmentHolderActivity.class, holder("PreviousNoticeFragment"));
        waitFor(() -> empty.findViewById(R.id.relative_no_record).getVisibility() == View.VISIBLE);
        assertEquals("Notice not found.", ((TextView) empty.findViewById(R.id.empty_text)).getText().toString());
    }
}
