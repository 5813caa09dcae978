/*
 * Shows the notice screens: a tab strip over a container that holds either the create-notice
 * fragment or the previous-notice list. onCreate sets the title, picks two visible tabs or one
 * hidden tab from the stored user type and the teacher-dashboard extra, copies chosen intent
 * extras into fragmentArgs, and commits the first fragment. Selecting a tab calls showTabFragment,
 * which rebuilds the arguments and swaps the fragment through commitFragment. The ViewPager stays
 * hidden and is only given the inner adapter from onResume. Back and Up presses reach fragments
 * that implement BackHandler before the activity closes.
 */
package com.pelnolia.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.pelnolia.Fragment.NewNoticeFragment;
import com.pelnolia.Fragment.PreviousNoticeFragment;
import com.pelnolia.R;
import com.pelnolia.utils.AppUtils;
import com.pelnolia.utils.PrefsHelper;

import com.pelnolia.Fragment.BackHandler;

public class NoticeTabActivity extends BaseActivity {

    /**
     * Holds the fragment that commitFragment swaps in. It is a LinearLayout container, not a
     * pager, and onCreate makes it visible.
     */
    @BindView(R.id.pagerNew)
    LinearLayout mPager;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    /**
     * Hidden in onCreate. It only gets an adapter when onResume rebuilds the pager.
     */
    @BindView(R.id.pager)
    ViewPager viewPager;
    /**
     * onResume rebuilds the pager only while this is non-null.
     */
    private NoticeTabPagerAdapter pagerAdapter;
    /**
     * Shared argument bundle. onCreate fills it, showTabFragment replaces it with a new Bundle
     * before each switch, and commitFragment attaches whatever this field holds at that moment, so
     * keys from an earlier tab do not carry into the next fragment.
     */
    Bundle fragmentArgs = new Bundle();
    /**
     * Stays empty unless the launching intent names one of two admin sources. A non-empty value
     * adds teacher ids to the previous-notice arguments.
     */
    private String activityFrom = "";

    @Override
    protected int getLayoutId() {
        // The layout must contain the pagerNew, tab_layout and pager ids bound above.
        return R.layout.activity_tab_homework;
    }

    /**
     * Replaces the fragment in the pagerNew container and attaches fragmentArgs, overriding any
     * bundle the caller set. The arguments are set before commit, while the fragment is not yet
     * added, which Fragment.setArguments requires. commit runs asynchronously and throws
     * IllegalStateException if called after the activity state is saved.
     */
    public void commitFragment(Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        ft.replace(R.id.pagerNew, fragment);
        fragment.setArguments(fragmentArgs);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.commit();
    }

    /**
     * Offers the back press to each attached BackHandler in fragment-manager order. The
     * first one that returns true consumes it. The activity closes only when none does.
     */
    @Override
    public void onBackPressed() {
        FragmentManager manager = getSupportFragmentManager();
        boolean handled = false;
        for (Fragment f : manager.getFragments()) {
            if (f instanceof BackHandler) {
                // handled is only left true by a handler that returned true, because the loop
                // breaks at once on true.
                handled = ((BackHandler) f).handleBackPress();
                if (handled) {
                    break;
                }
            }
        }
        if (!handled) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawable(this, R.drawable.ic_up));
            getSupportActionBar().setTitle("Messages");
        }
        // With a class-name extra the title becomes "Announcements - " plus the name, so class
        // name 7B gives "Announcements - 7B". Without it the title goes through
        // AppUtils.formatTitle. Either way this replaces the "Messages" title set above.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("PelnoLia.intent.extra.CLASS_NAME")) {
            getSupportActionBar()
                    .setTitle("Announcements" + " - " + getIntent().getExtras().getString("PelnoLia.intent.extra.CLASS_NAME"));
        } else {
            getSupportActionBar().setTitle(AppUtils.formatTitle("Announcements"));
        }


        // Role 1 outside the teacher dashboard gets a single hidden tab with the previous-notice list only
        if (PrefsHelper.getUserType(this) != 1 || (getIntent().getExtras() != null &&
                getIntent().getExtras().containsKey("PelnoLia.intent.extra.IS_TEACHER_DASHBORAD"))) {
            // Two tabs are used when the user type is not 1, or when the teacher-dashboard key is
            // present at all, whatever its value. Positions 0 and 1 map to the cases in
            // showTabFragment.
            tabLayout.addTab(tabLayout.newTab().setText("Create"));
            tabLayout.addTab(tabLayout.newTab().setText("Previous"));
        } else {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText("");
            tabLayout.addTab(tab);

            tabLayout.setSelectedTabIndicatorColor(getResources().getColor(android.R.color.transparent));
            tabLayout.setVisibility(View.GONE);
        }


        // Selected and unselected text share one color, so only the indicator marks the current
        // tab.
        tabLayout.setTabTextColors(Color.BLACK, Color.BLACK);

        if (getIntent().getExtras() != null) {
            // Only these two values are kept, compared ignoring case, so "admintEACHER" matches
            // while any other source leaves activityFrom empty.
            if (getIntent().getExtras().containsKey("extra_activity_from") &&
                    (getIntent().getExtras().getString("extra_activity_from")
                            .equalsIgnoreCase("AdminTeacher") ||
                            getIntent().getExtras().getString("extra_activity_from").equalsIgnoreCase("AdminTeacherNotice"))) {
                activityFrom = getIntent().getExtras().getString("extra_activity_from");
            }
        }

        // Repeats the tab test above, so the first fragment matches tab 0: the create screen for
        // the two-tab layout, and the list for the hidden single tab.
        Fragment fragment;
        if (PrefsHelper.getUserType(this) != 1 || (getIntent().getExtras() != null &&
                getIntent().getExtras().containsKey("PelnoLia.intent.extra.IS_TEACHER_DASHBORAD"))) {
            fragment = new NewNoticeFragment();

            if (getIntent().getExtras() != null) {
                if (getIntent().getExtras().containsKey("PelnoLia.intent.extra.TEACHER_CLASS_ID")) {
                    // Integer extras are copied only when their key exists. The -1 default is
                    // never stored.
                    fragmentArgs.putInt("PelnoLia.intent.extra.TEACHER_CLASS_ID",
                            getIntent().getIntExtra("PelnoLia.intent.extra.TEACHER_CLASS_ID", -1));
                }

                // Stored even when the extra is absent, so the fragment always finds this flag,
                // false by default.
                fragmentArgs.putBoolean("PelnoLia.intent.extra.DATE", getIntent().getBooleanExtra("PelnoLia.intent.extra.DATE", false));

                if (getIntent().getExtras().containsKey("PelnoLia.intent.extra.CLASS_ID")) {
                    fragmentArgs.putInt("PelnoLia.intent.extra.CLASS_ID",
                            getIntent().getIntExtra("PelnoLia.intent.extra.CLASS_ID", -1));
                }

                if (getIntent().getExtras().containsKey("PelnoLia.intent.extra.SUBID")) {
                    fragmentArgs.putString("PelnoLia.intent.extra.SUBID",
                            getIntent().getExtras().getString("PelnoLia.intent.extra.SUBID"));
                }

                if (getIntent().getExtras().containsKey(AppUtils.BOOLEAN_EXTRA_KEY)) {
                    fragmentArgs.putBoolean(AppUtils.BOOLEAN_EXTRA_KEY,
                            getIntent().getBooleanExtra(AppUtils.BOOLEAN_EXTRA_KEY, false));
                }

                fragment.setArguments(fragmentArgs);
            }
        } else {
            // These list arguments differ from tab 1 in showTabFragment. They add the class id,
            // the class name and is_admin, and they never set APPROVAL_STATUS.
            fragment = new PreviousNoticeFragment();

            if (getIntent().getExtras() != null) {
                if (getIntent().getExtras().containsKey("PelnoLia.intent.extra.TEACHER_CLASS_ID")) {
                    fragmentArgs.putInt("PelnoLia.intent.extra.TEACHER_CLASS_ID",
                            getIntent().getIntExtra("PelnoLia.intent.extra.TEACHER_CLASS_ID", -1));
                }

                fragmentArgs.putBoolean("PelnoLia.intent.extra.DATE", getIntent().getBooleanExtra("PelnoLia.intent.extra.DATE", false));

                if (getIntent().getExtras().containsKey("PelnoLia.intent.extra.CLASS_ID")) {
                    fragmentArgs.putInt("PelnoLia.intent.extra.CLASS_ID",
                            getIntent().getIntExtra("PelnoLia.intent.extra.CLASS_ID", -1));
                }

                // Bundle.getString returns null for a missing key, so a null class name is stored
                // when the extra is absent.
                fragmentArgs.putString("PelnoLia.intent.extra.CLASS_NAME", getIntent().getExtras().getString("PelnoLia.intent.extra.CLASS_NAME"));

                fragmentArgs.putBoolean("PelnoLia.intent.extra.DATE", getIntent().getBooleanExtra("PelnoLia.intent.extra.DATE", false));

                // is_admin is set to true for every caller that reaches this branch.
                fragmentArgs.putBoolean("PelnoLia.intent.extra.is_admin", true);

                // "AdminTeacherNotice" adds the boolean flag plus both teacher ids. "AdminTeacher"
                // adds only the ids.
                if (!TextUtils.isEmpty(activityFrom)) {
                    if (activityFrom.equalsIgnoreCase("AdminTeacherNotice")) {
                        fragmentArgs.putBoolean("extra_activity_from", true);
                    }
                    fragmentArgs.putString("PelnoLia.intent.extra.TEACHER_ID", getIntent().getExtras().getString("PelnoLia.intent.extra.TEACHER_ID"));
                    fragmentArgs.putString("PelnoLia.intent.extra.USer_TEACHER_ID", getIntent().getExtras().getString("PelnoLia.intent.extra.USer_TEACHER_ID"));
                }
                fragment.setArguments(fragmentArgs);
            }
        }
        // The first fragment is committed directly, because the tabs were added before the
        // listener at 187 was attached. Their automatic first selection therefore never reaches
        // showTabFragment.
        commitFragment(fragment);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // Content comes from fragment transactions in mPager, not from paging, so the ViewPager is
        // hidden.
        mPager.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.GONE);

        // Only a change of selection swaps fragments, and reselecting the current tab does
        // nothing. With the hidden single tab there is no other tab to select, so the fragment
        // from onCreate stays.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTabFragment(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar Up arrow goes through onBackPressed, so BackHandler fragments can
            // intercept it just like the system back key.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Rebuilds the fragment for the tab at position and commits it. The user type is read from
     * preferences again on every call. A position other than 0 or 1 in the two-tab layout returns
     * without committing, which keeps the current fragment.
     */
    private void showTabFragment(int position) {
        Fragment fragment = null;
        // A fresh bundle is needed because commitFragment reads this field, and reusing the old
        // one would leak keys between tabs.
        fragmentArgs = new Bundle();
        if (PrefsHelper.getUserType(this) != 1 ||
                getIntent().getExtras().containsKey("PelnoLia.intent.extra.IS_TEACHER_DASHBORAD")) {
            switch (position) {
                case 0:
                    fragment = new NewNoticeFragment();
                    if (getIntent().getExtras() != null) {
                        if (getIntent().getExtras().containsKey("PelnoLia.intent.extra.TEACHER_CLASS_ID")) {
                            fragmentArgs.putInt("PelnoLia.intent.extra.TEACHER_CLASS_ID",
                                    getIntent().getIntExtra("PelnoLia.intent.extra.TEACHER_CLASS_ID", -1));
                        }
                        fragmentArgs.putBoolean("PelnoLia.intent.extra.DATE", getIntent().getBooleanExtra("PelnoLia.intent.extra.DATE", false));
                        if (getIntent().getExtras().containsKey("PelnoLia.intent.extra.CLASS_ID")) {
                            fragmentArgs.putInt("PelnoLia.intent.extra.CLASS_ID",
                                    getIntent().getIntExtra("PelnoLia.intent.extra.CLASS_ID", -1));
                        }
                        if (getIntent().getExtras().containsKey("PelnoLia.intent.extra.SUBID")) {
                            fragmentArgs.putString("PelnoLia.intent.extra.SUBID",
                                    getIntent().getExtras().getString("PelnoLia.intent.extra.SUBID"));
                        }
                        if (getIntent().getExtras().containsKey(AppUtils.BOOLEAN_EXTRA_KEY)) {
                            fragmentArgs.putBoolean(AppUtils.BOOLEAN_EXTRA_KEY,
                                    getIntent().getBooleanExtra(AppUtils.BOOLEAN_EXTRA_KEY, false));
                        }
                        fragment.setArguments(fragmentArgs);
                    }
                    break;
                case 1:
                    fragment = new PreviousNoticeFragment();
                    if (getIntent().getExtras() != null) {
                        if (getIntent().getExtras().containsKey("PelnoLia.intent.extra.TEACHER_CLASS_ID")) {
                            fragmentArgs.putInt("PelnoLia.intent.extra.TEACHER_CLASS_ID",
                                    getIntent().getIntExtra("PelnoLia.intent.extra.TEACHER_CLASS_ID", -1));
                        }
                        fragmentArgs.putBoolean("PelnoLia.intent.extra.DATE", getIntent().getBooleanExtra("PelnoLia.intent.extra.DATE", false));
                        // APPROVAL_STATUS is set only for the Previous tab of the two-tab layout,
                        // here and in the adapter's case 1.
                        fragmentArgs.putBoolean("PelnoLia.intent.extra.APPROVAL_STATUS", true);
                        fragment.setArguments(fragmentArgs);
                    }
                    break;
                default:
                    return;
            }
        } else {
            // Builds the same arguments as onCreate's list branch, so the single-tab screen looks
            // the same whether it was built at creation or on selection.
            fragment = new PreviousNoticeFragment();

            if (getIntent().getExtras() != null) {
                if (getIntent().getExtras().containsKey("PelnoLia.intent.extra.TEACHER_CLASS_ID")) {
                    fragmentArgs.putInt("PelnoLia.intent.extra.TEACHER_CLASS_ID",
                            getIntent().getIntExtra("PelnoLia.intent.extra.TEACHER_CLASS_ID", -1));
                }

                fragmentArgs.putBoolean("PelnoLia.intent.extra.DATE", getIntent().getBooleanExtra("PelnoLia.intent.extra.DATE", false));

                if (getIntent().getExtras().containsKey("PelnoLia.intent.extra.CLASS_ID")) {
                    fragmentArgs.putInt("PelnoLia.intent.extra.CLASS_ID",
                            getIntent().getIntExtra("PelnoLia.intent.extra.CLASS_ID", -1));
                }

                fragmentArgs.putString("PelnoLia.intent.extra.CLASS_NAME", getIntent().getExtras().getString("PelnoLia.intent.extra.CLASS_NAME"));

                fragmentArgs.putBoolean("PelnoLia.intent.extra.DATE", getIntent().getBooleanExtra("PelnoLia.intent.extra.DATE", false));

                fragmentArgs.putBoolean("PelnoLia.intent.extra.is_admin", true);

                if (!TextUtils.isEmpty(activityFrom)) {
                    if (activityFrom.equalsIgnoreCase("AdminTeacherNotice")) {
                        fragmentArgs.putBoolean("extra_activity_from", true);
                    }
                    fragmentArgs.putString("PelnoLia.intent.extra.TEACHER_ID", getIntent().getExtras().getString("PelnoLia.intent.extra.TEACHER_ID"));
                    fragmentArgs.putString("PelnoLia.intent.extra.USer_TEACHER_ID", getIntent().getExtras().getString("PelnoLia.intent.extra.USer_TEACHER_ID"));
                }
                fragment.setArguments(fragmentArgs);
            }

        }

        commitFragment(fragment);
    }

    /**
     * Pager adapter that builds the same fragments and arguments as showTabFragment, but into its
     * own Bundle. getCount returns the page count and getItem returns the page for a position.
     */
    public class NoticeTabPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Fixed at construction. onResume passes the tab count, which is 1 or 2 here.
         */
        int pageCount;

        public NoticeTabPagerAdapter(FragmentManager fragmentManager, int pageCount) {
            super(fragmentManager);
            this.pageCount = pageCount;
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        /**
         * Builds a new fragment and a new Bundle on every call, reading the intent each time.
         * FragmentStatePagerAdapter may call this again to recreate a page, and the arguments are
         * rebuilt from scratch each time.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            Bundle bundle = new Bundle();
            if (PrefsHelper.getUserType(NoticeTabActivity.this) != 1 ||
                    getIntent().getExtras().containsKey("PelnoLia.intent.extra.IS_TEACHER_DASHBORAD")) {

                switch (position) {
                    case 0:
                        fragment = new NewNoticeFragment();

                        if (getIntent().getExtras() != null) {
                            if (getIntent().getExtras().containsKey("PelnoLia.intent.extra.TEACHER_CLASS_ID")) {
                                bundle.putInt("PelnoLia.intent.extra.TEACHER_CLASS_ID",
                                        getIntent().getIntExtra("PelnoLia.intent.extra.TEACHER_CLASS_ID", -1));
                            }

                            bundle.putBoolean("PelnoLia.intent.extra.DATE", getIntent().getBooleanExtra("PelnoLia.intent.extra.DATE", false));

                            if (getIntent().getExtras().containsKey("PelnoLia.intent.extra.CLASS_ID")) {
                                bundle.putInt("PelnoLia.intent.extra.CLASS_ID",
                                        getIntent().getIntExtra("PelnoLia.intent.extra.CLASS_ID", -1));
                            }

                            if (getIntent().getExtras().containsKey("PelnoLia.intent.extra.SUBID")) {
                                bundle.putString("PelnoLia.intent.extra.SUBID",
                                        getIntent().getExtras().getString("PelnoLia.intent.extra.SUBID"));
                            }

                            if (getIntent().getExtras().containsKey(AppUtils.BOOLEAN_EXTRA_KEY)) {
                                bundle.putBoolean(AppUtils.BOOLEAN_EXTRA_KEY,
                                        getIntent().getBooleanExtra(AppUtils.BOOLEAN_EXTRA_KEY, false));
                            }

                            fragment.setArguments(bundle);
                        }

                        return fragment;

                    case 1:
                        fragment = new PreviousNoticeFragment();

                        if (getIntent().getExtras() != null) {
                            if (getIntent().getExtras().containsKey("PelnoLia.intent.extra.TEACHER_CLASS_ID")) {
                                bundle.putInt("PelnoLia.intent.extra.TEACHER_CLASS_ID",
                                        getIntent().getIntExtra("PelnoLia.intent.extra.TEACHER_CLASS_ID", -1));
                            }

                            bundle.putBoolean("PelnoLia.intent.extra.DATE", getIntent().getBooleanExtra("PelnoLia.intent.extra.DATE", false));
                            bundle.putBoolean("PelnoLia.intent.extra.APPROVAL_STATUS", true);

                            fragment.setArguments(bundle);
                        }

                        return fragment;

                    default:
                        // Only positions 0 and 1 have pages. Since pageCount comes from the tab
                        // count, which is at most 2, this branch is not reached through getCount.
                        return null;
                }
            } else {
                // In the single-tab case every position yields the list, and pageCount is 1.
                fragment = new PreviousNoticeFragment();

                if (getIntent().getExtras() != null) {
                    if (getIntent().getExtras().containsKey("PelnoLia.intent.extra.TEACHER_CLASS_ID")) {
                        bundle.putInt("PelnoLia.intent.extra.TEACHER_CLASS_ID",
                                getIntent().getIntExtra("PelnoLia.intent.extra.TEACHER_CLASS_ID", -1));
                    }

                    bundle.putBoolean("PelnoLia.intent.extra.DATE", getIntent().getBooleanExtra("PelnoLia.intent.extra.DATE", false));

                    if (getIntent().getExtras().containsKey("PelnoLia.intent.extra.CLASS_ID")) {
                        bundle.putInt("PelnoLia.intent.extra.CLASS_ID",
                                getIntent().getIntExtra("PelnoLia.intent.extra.CLASS_ID", -1));
                    }

                    bundle.putString("PelnoLia.intent.extra.CLASS_NAME", getIntent().getExtras().getString("PelnoLia.intent.extra.CLASS_NAME"));

                    bundle.putBoolean("PelnoLia.intent.extra.DATE", getIntent().getBooleanExtra("PelnoLia.intent.extra.DATE", false));

                    bundle.putBoolean("PelnoLia.intent.extra.is_admin", true);

                    if (!TextUtils.isEmpty(activityFrom)) {
                        if (activityFrom.equalsIgnoreCase("AdminTeacherNotice")) {
                            bundle.putBoolean("extra_activity_from", true);
                        }
                        bundle.putString("PelnoLia.intent.extra.TEACHER_ID", getIntent().getExtras().getString("PelnoLia.intent.extra.TEACHER_ID"));
                        bundle.putString("PelnoLia.intent.extra.USer_TEACHER_ID", getIntent().getExtras().getString("PelnoLia.intent.extra.USer_TEACHER_ID"));
                    }

                    // Unlike showTabFragment, this uses the local bundle, so building a page
                    // leaves fragmentArgs untouched.
                    fragment.setArguments(bundle);
                }

                return fragment;
            }
        }
    }

    /**
     * When the details screen has flagged a change, the pager is rebuilt and moved to page 1. With
     * one page, ViewPager clamps that to 0. The flag is then cleared so later resumes do not
     * rebuild again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (pagerAdapter != null) {
            // A static flag shared with ViewDetailsActivity. Clearing it here uses it up once.
            if (ViewDetailsActivity.dataChanged) {
                pagerAdapter = new NoticeTabPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
                viewPager.setAdapter(pagerAdapter);
                viewPager.setCurrentItem(1);
                ViewDetailsActivity.dataChanged = false;
            }
        }
    }
}
