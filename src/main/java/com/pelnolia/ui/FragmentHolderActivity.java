/*
 * Hosts a single screen fragment whose kind onCreate picks by comparing the intent's frag_tag
 * extra, ignoring case, against a fixed set of tags. Each branch reuses a fragment the
 * FragmentManager already holds under that tag or creates a new one. It then sets the action bar
 * title from intent extras, attaches arguments built from those extras, and replaces the content
 * frame with the fragment. Some branches commit and return on their own; the rest leave their
 * transaction for the shared commit at the end of onCreate. Back presses and the toolbar up arrow
 * both go first to hosted fragments that implement BackHandler.
 */
package com.pelnolia.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.pelnolia.Fragment.AdminContactFragment;
import com.pelnolia.Fragment.AllTeacherTimeTableFragment;
import com.pelnolia.Fragment.AttendanceReportFragment;
import com.pelnolia.Fragment.CreateDiaryFragment;
import com.pelnolia.Fragment.NewHomeworkFragment;
import com.pelnolia.Fragment.NewNoticeFragment;
import com.pelnolia.Fragment.NewNoticeFragmentCoordinator;
import com.pelnolia.Fragment.NewWarningCardFragment;
import com.pelnolia.Fragment.PreviousNoticeFragment;
import com.pelnolia.Fragment.PreviousWarningCardFragment;
import com.pelnolia.Fragment.PreviousWorkFragment;
import com.pelnolia.Fragment.StudentAttendanceCalendarFargment;
import com.pelnolia.Fragment.StudentLeaveSummaryFragment;
import com.pelnolia.Fragment.TeacherLeaveSummaryFragment;
import com.pelnolia.R;
import com.pelnolia.utils.AppUtils;

import com.pelnolia.Fragment.BackHandler;

import java.util.List;

/**
 * Hosts one fragment in R.id.contentFrame, chosen by the tag string passed in the intent extra
 * "PelnoLia.intent.extra.frag_tag"; the action bar title is set to match.
 */
public class FragmentHolderActivity extends BaseActivity {

    /**
     * Layout for this screen; it must contain R.id.contentFrame, since every transaction in
     * onCreate replaces into that container.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment_holder;
    }

    @Override
    public void onBackPressed() {
        // Let the hosted fragments consume the back press first
        boolean fragmentHandledBackpress = false;
        List<Fragment> fragments = getSupportFragmentManager().getFragments();

        // Fragments are asked in the order the FragmentManager lists them; one that is not a
        // BackHandler is skipped, and one returning false leaves the flag false so the next
        // fragment is asked.
        for (Object fragment : fragments) {
            if (fragment instanceof BackHandler) {

                fragmentHandledBackpress = ((BackHandler) fragment).handleBackPress();

                if (fragmentHandledBackpress)
                    break;
            }
        }
        // The activity's own back handling runs only when no hosted BackHandler consumed the
        // press.
        if (!fragmentHandledBackpress)
            super.onBackPressed();
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);

        // The up arrow enabled here reaches onOptionsItemSelected, which routes it to
        // onBackPressed.
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawable(FragmentHolderActivity.this, R.drawable.ic_up));
        }

        // Argument bundle used only by the AttendanceReport and PreviousWorkFragment branches;
        // other branches build their own bundle b, pass the intent extras directly, or set no
        // arguments at all.
        Bundle bundle = new Bundle();

        // Without extras no fragment is added to contentFrame.
        if (getIntent().getExtras() != null) {

            String fragmentTag = getIntent().getExtras().getString("PelnoLia.intent.extra.frag_tag");
            // PARENT_ID is read for every tag, but only the PreviousNoticeFragment branch forwards
            // it.
            String parent_id = getIntent().getExtras().getString("PelnoLia.intent.extra.PARENT_ID");

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction;
            Fragment fragment;

            // Tags are matched with equalsIgnoreCase, so "attendancereport" also selects this
            // branch; the fragment is then registered under the fixed spelling passed to replace.
            if (fragmentTag.equalsIgnoreCase("AttendanceReport")) {

                // An instance is reused when the FragmentManager already holds one under this tag,
                // such as after the activity is recreated, instead of building a second copy.
                fragment = fragmentManager.findFragmentByTag(fragmentTag);

                if (fragment == null)
                    fragment = new AttendanceReportFragment();

                // A name extra with value N gives the title "Attendance - N"; without that key the
                // generic title goes through AppUtils.formatTitle.
                if (getIntent().getExtras().containsKey("PelnoLia.intent.extra.name"))
                    getSupportActionBar().setTitle("Attendance - " + getIntent().getExtras().getString("PelnoLia.intent.extra.name"));
                else
                    getSupportActionBar().setTitle(AppUtils.formatTitle("Attendance"));

                transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.contentFrame, fragment, "AttendanceReport");

                // Bundle.getInt returns 0 when STUDENT_ID is absent, so the fragment then receives
                // 0; extra_activity_from likewise arrives as null when missing.
                bundle.putInt("PelnoLia.intent.extra.STUDENT_ID", getIntent().getExtras().getInt("PelnoLia.intent.extra.STUDENT_ID"));

                bundle.putString("extra_activity_from", getIntent().getExtras().getString("extra_activity_from"));

                // The arguments are attached before the shared commit after the if-chain, so the
                // fragment has them when the transaction runs.
                fragment.setArguments(bundle);

            } else if (fragmentTag.equalsIgnoreCase(PreviousWorkFragment.TAG)) {

                fragment = fragmentManager.findFragmentByTag(fragmentTag);

                if (fragment == null)
                    fragment = new PreviousWorkFragment();

                // Same title rule as the attendance branch, with the prefix "Homework - ".
                if (getIntent().getExtras().containsKey("PelnoLia.intent.extra.name"))
                    getSupportActionBar().setTitle("Homework - " + getIntent().getExtras().getString("PelnoLia.intent.extra.name"));
                else
                    getSupportActionBar().setTitle(AppUtils.formatTitle("Homework"));

                transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.contentFrame, fragment, PreviousWorkFragment.TAG);

                bundle.putInt("PelnoLia.intent.extra.STUDENT_ID", getIntent().getExtras().getInt("PelnoLia.intent.extra.STUDENT_ID"));

                bundle.putString("extra_activity_from", getIntent().getExtras().getString("extra_activity_from"));

                fragment.setArguments(bundle);

            } else if (fragmentTag.equalsIgnoreCase("PreviousNoticeFragment")) {

                fragment = fragmentManager.findFragmentByTag(fragmentTag);

                // This branch builds its own bundle carrying only PARENT_ID, which is null when
                // that extra is absent, and it commits and returns itself rather than reaching the
                // shared commit.
                Bundle b = new Bundle();

                if (fragment == null)
                    fragment = new PreviousNoticeFragment();

                if (getIntent().getExtras().containsKey("PelnoLia.intent.extra.name"))
                    getSupportActionBar().setTitle("Notice - " + getIntent().getExtras().getString("PelnoLia.intent.extra.name"));
                else
                    getSupportActionBar().setTitle(AppUtils.formatTitle("Notice"));

                transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.contentFrame, fragment, "PreviousNoticeFragment");

                b.putString("PelnoLia.intent.extra.PARENT_ID", parent_id);

                fragment.setArguments(b);

                // Transition 0 is FragmentTransaction.TRANSIT_NONE, so the fragment appears
                // without a transition animation.
                transaction.setTransition(0);
                transaction.commit();

                return;

            } else if (fragmentTag.equalsIgnoreCase(AllTeacherTimeTableFragment.TAG)) {

                fragment = fragmentManager.findFragmentByTag(fragmentTag);

                Bundle b = new Bundle();

                if (fragment == null)
                    fragment = new AllTeacherTimeTableFragment();

                getSupportActionBar().setTitle(AppUtils.formatTitle("Timetable"));

                // CLASS_ID arrives as a string extra and is converted here, so it must hold a
                // decimal integer: "12" becomes 12, while a non-numeric value makes
                // Integer.parseInt throw NumberFormatException.
                b.putInt("PelnoLia.intent.extra.CLASS_ID", Integer.parseInt(getIntent().getExtras().getString("PelnoLia.intent.extra.CLASS_ID")));

                // From this entry point the timetable fragment is always told the user type is
                // "parent".
                b.putString("PelnoLia.intent.extra.USER_TYPE", "parent");

                fragment.setArguments(b);

                transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.contentFrame, fragment, AllTeacherTimeTableFragment.TAG);
                transaction.setTransition(0);
                transaction.commit();

                return;

            } else if (fragmentTag.equalsIgnoreCase(NewNoticeFragment.TAG)) {

                fragment = fragmentManager.findFragmentByTag(fragmentTag);

                Bundle b = new Bundle();

                if (fragment == null)
                    fragment = new NewNoticeFragment();

                // The title uses CLASS_NAME here rather than the name extra of the earlier
                // branches; without it the plural "Notices" is formatted.
                if (getIntent().getExtras().containsKey("PelnoLia.intent.extra.CLASS_NAME"))
                    getSupportActionBar().setTitle("Notice - " + getIntent().getExtras().getString("PelnoLia.intent.extra.CLASS_NAME"));
                else
                    getSupportActionBar().setTitle(AppUtils.formatTitle("Notices"));

                // Missing CLASS_ID or TEACHER_CLASS_ID extras reach the fragment as 0, the
                // Bundle.getInt default, and DATE is always true.
                b.putInt("PelnoLia.intent.extra.CLASS_ID", getIntent().getExtras().getInt("PelnoLia.intent.extra.CLASS_ID"));
                b.putInt("PelnoLia.intent.extra.TEACHER_CLASS_ID", getIntent().getExtras().getInt("PelnoLia.intent.extra.TEACHER_CLASS_ID"));
                b.putBoolean("PelnoLia.intent.extra.DATE", true);

                // is_admin and TEACHER_ID are copied only when present, so the fragment can tell
                // an absent key from false or null.
                if (getIntent().getExtras().containsKey("PelnoLia.intent.extra.is_admin"))
                    b.putBoolean("PelnoLia.intent.extra.is_admin", getIntent().getExtras().getBoolean("PelnoLia.intent.extra.is_admin"));

                if (getIntent().getExtras().containsKey("PelnoLia.intent.extra.TEACHER_ID"))
                    b.putString("PelnoLia.intent.extra.TEACHER_ID", getIntent().getExtras().getString("PelnoLia.intent.extra.TEACHER_ID"));

                fragment.setArguments(b);

                transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.contentFrame, fragment, NewNoticeFragment.TAG);
                transaction.setTransition(0);
                transaction.commit();
                return;

            } else if (fragmentTag.equalsIgnoreCase("CreateDiaryFragment")) {

                fragment = fragmentManager.findFragmentByTag(fragmentTag);

                if (fragment == null)
                    fragment = new CreateDiaryFragment();

                getSupportActionBar().setTitle("Planner - " + getIntent().getExtras().getString("PelnoLia.intent.extra.CLASS_NAME"));

                // The whole intent extras bundle, frag_tag included, becomes the fragment's
                // arguments, so any extra the caller adds reaches the fragment.
                fragment.setArguments(getIntent().getExtras());

                transaction = fragmentManager.beginTransaction();
                // No return here: this transaction, like those of the admin note and leave
                // branches, is committed after the if-chain.
                transaction.replace(R.id.contentFrame, fragment, "CreateDiaryFragment");

            } else if (fragmentTag.equalsIgnoreCase("AdminNoteFragment")) {

                fragment = fragmentManager.findFragmentByTag(fragmentTag);

                if (fragment == null)
                    fragment = new AdminContactFragment();

                getSupportActionBar().setTitle("Admin Note");

                transaction = fragmentManager.beginTransaction();
                // The fragment is registered under the tag "AdminNoteFragment", so the
                // findFragmentByTag lookup above can find it.
                transaction.replace(R.id.contentFrame, fragment, "AdminNoteFragment");

            } else if (fragmentTag.equalsIgnoreCase("StudentLeaveFragment")) {

                // The leave summary fragment gets no arguments from this activity.
                fragment = fragmentManager.findFragmentByTag(fragmentTag);

                if (fragment == null)
                    fragment = new StudentLeaveSummaryFragment();

                getSupportActionBar().setTitle("Student Leaves");

                transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.contentFrame, fragment, "StudentLeaveFragment");

            } else if (fragmentTag.equalsIgnoreCase("TeacherLeaveFragment")) {

                fragment = fragmentManager.findFragmentByTag(fragmentTag);

                if (fragment == null)
                    fragment = new TeacherLeaveSummaryFragment();

                getSupportActionBar().setTitle("Teacher Leaves");

                transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.contentFrame, fragment, "TeacherLeaveFragment");

            } else if (fragmentTag.equalsIgnoreCase(NewHomeworkFragment.TAG)) {

                fragment = fragmentManager.findFragmentByTag(fragmentTag);

                Bundle b = new Bundle();

                if (fragment == null)
                    fragment = new NewHomeworkFragment();

                // Set only when CLASS_NAME is present; otherwise the action bar keeps the title it
                // already had.
                if (getIntent().getExtras().containsKey("PelnoLia.intent.extra.CLASS_NAME"))
                    getSupportActionBar().setTitle("Work - " + getIntent().getExtras().getString("PelnoLia.intent.extra.CLASS_NAME"));

                // Unlike the notice branches, only TEACHER_CLASS_ID and DATE are passed, with
                // TEACHER_CLASS_ID defaulting to 0 when missing.
                b.putInt("PelnoLia.intent.extra.TEACHER_CLASS_ID", getIntent().getExtras().getInt("PelnoLia.intent.extra.TEACHER_CLASS_ID"));
                b.putBoolean("PelnoLia.intent.extra.DATE", true);

                fragment.setArguments(b);

                transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.contentFrame, fragment, NewHomeworkFragment.TAG);
                transaction.setTransition(0);
                transaction.commit();
                return;

            } else if (fragmentTag.equalsIgnoreCase(NewNoticeFragmentCoordinator.TAG)) {

                // Uses the same arguments and title rule as the NewNoticeFragment branch; it
                // differs in the fragment class, its tag and the singular "Notice" fallback title.
                fragment = fragmentManager.findFragmentByTag(fragmentTag);

                Bundle b = new Bundle();

                if (fragment == null)
                    fragment = new NewNoticeFragmentCoordinator();

                if (getIntent().getExtras().containsKey("PelnoLia.intent.extra.CLASS_NAME"))
                    getSupportActionBar().setTitle("Notice - " + getIntent().getExtras().getString("PelnoLia.intent.extra.CLASS_NAME"));
                else
                    getSupportActionBar().setTitle(AppUtils.formatTitle("Notice"));

                b.putInt("PelnoLia.intent.extra.CLASS_ID", getIntent().getExtras().getInt("PelnoLia.intent.extra.CLASS_ID"));
                b.putInt("PelnoLia.intent.extra.TEACHER_CLASS_ID", getIntent().getExtras().getInt("PelnoLia.intent.extra.TEACHER_CLASS_ID"));
                b.putBoolean("PelnoLia.intent.extra.DATE", true);

                if (getIntent().getExtras().containsKey("PelnoLia.intent.extra.is_admin"))
                    b.putBoolean("PelnoLia.intent.extra.is_admin", getIntent().getExtras().getBoolean("PelnoLia.intent.extra.is_admin"));

                if (getIntent().getExtras().containsKey("PelnoLia.intent.extra.TEACHER_ID"))
                    b.putString("PelnoLia.intent.extra.TEACHER_ID", getIntent().getExtras().getString("PelnoLia.intent.extra.TEACHER_ID"));

                fragment.setArguments(b);

                transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.contentFrame, fragment, NewNoticeFragmentCoordinator.TAG);
                transaction.setTransition(0);
                transaction.commit();
                return;

            } else if (fragmentTag.equalsIgnoreCase(PreviousWarningCardFragment.TAG)) {

                if (getIntent().getExtras() != null) {
                    if (getIntent().getExtras().containsKey("PelnoLia.intent.extra.card_type")) {
                        // A card_type of "W", in any case, gives "Warning Cards" and any other
                        // value gives "Appreciation Cards"; without card_type the title is left as
                        // it was.
                        if (getIntent().getExtras().getString("PelnoLia.intent.extra.card_type").equalsIgnoreCase("W"))
                            getSupportActionBar().setTitle("Warning Cards");
                        else
                            getSupportActionBar().setTitle("Appreciation Cards");
                    }
                }

                fragment = fragmentManager.findFragmentByTag(fragmentTag);

                if (fragment == null)
                    fragment = new PreviousWarningCardFragment();

                // The full intent extras are passed, so card_type reaches the fragment as well.
                fragment.setArguments(getIntent().getExtras());

                transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.contentFrame, fragment, PreviousWarningCardFragment.TAG);
                transaction.setTransition(0);
                transaction.commit();

                return;

            } else if (fragmentTag.equalsIgnoreCase(StudentAttendanceCalendarFargment.TAG)) {

                // Here the name extra alone becomes the title, with no prefix.
                if (getIntent().getExtras().containsKey("PelnoLia.intent.extra.name"))
                    getSupportActionBar().setTitle(getIntent().getExtras().getString("PelnoLia.intent.extra.name"));
                else
                    getSupportActionBar().setTitle("Student Attendance");

                fragment = fragmentManager.findFragmentByTag(fragmentTag);

                if (fragment == null)
                    fragment = new StudentAttendanceCalendarFargment();

                fragment.setArguments(getIntent().getExtras());

                transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.contentFrame, fragment, StudentAttendanceCalendarFargment.TAG);
                transaction.setTransition(0);
                transaction.commit();

                return;

            } else if (fragmentTag.equalsIgnoreCase(NewWarningCardFragment.TAG)) {

                // The title is fixed to "Warning Cards" whatever card_type the extras carry.
                getSupportActionBar().setTitle("Warning Cards");

                fragment = fragmentManager.findFragmentByTag(fragmentTag);

                if (fragment == null)
                    fragment = new NewWarningCardFragment();

                fragment.setArguments(getIntent().getExtras());

                transaction = fragmentManager.beginTransaction();
                transaction.replace(R.id.contentFrame, fragment, NewWarningCardFragment.TAG);
                transaction.setTransition(0);
                transaction.commit();

                return;
            } else return;

            // Reached only by the AttendanceReport, PreviousWorkFragment, CreateDiaryFragment,
            // AdminNoteFragment, StudentLeaveFragment and TeacherLeaveFragment branches. Every
            // other matched branch commits and returns on its own, and an unrecognised tag returns
            // before this point with no fragment added.
            transaction.setTransition(0);
            transaction.commit();
        }
    }

    /**
     * The toolbar up arrow goes through onBackPressed, so hosted BackHandler fragments can
     * intercept it just as they do the system back key; other items fall through to the
     * superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle arrow click here
        if (item.getItemId() != android.R.id.home)
            return super.onOptionsItemSelected(item);

        onBackPressed();
        return true;
    }
}
