/*
 * Hosts a two-tab health screen for one student, with DoctorVisitFragment for case 0 and
 * HelathCheckupFragment for case 1, swapped into the pagerNew container. The student id arrives as
 * an intent extra in onCreate, is kept in studentId, and is put into fragmentArgs for the
 * fragments shown after a tab change. Back presses are offered to the current fragments before the
 * activity handles them.
 */
package com.pelnolia.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.pelnolia.Fragment.DoctorVisitFragment;
import com.pelnolia.Fragment.HelathCheckupFragment;
import com.pelnolia.R;

import com.pelnolia.utils.AppUtils;

import com.pelnolia.ui.BaseActivity;
import com.pelnolia.Fragment.BackHandler;

public class HealthInfoActivity extends BaseActivity {

    /**
     * Shared between onCreate, showTabFragment and replaceFragment. showTabFragment replaces it
     * with a fresh bundle on every tab change, and replaceFragment passes whatever it holds at
     * that moment to the fragment's setArguments.
     */
    Bundle fragmentArgs = new Bundle();
    /**
     * Stays -1 when the intent carries no extras. If extras exist but lack the key, Bundle.getInt
     * yields 0.
     */
    private int studentId = -1;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.pagerNew)
    LinearLayout mPager;

    @BindView(R.id.pager)
    ViewPager viewPager;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tab_homework;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawable(this, R.drawable.ic_up));

            getSupportActionBar().setTitle( "Health Info");
        }

        // The order these two tabs are added in matches cases 0 and 1 in showTabFragment.
        tabLayout.addTab(tabLayout.newTab().setText("School Infirmary"));

        tabLayout.addTab(tabLayout.newTab().setText("Health Checkup"));

        tabLayout.setTabTextColors(Color.BLACK,Color.BLACK);

        if(getIntent().getExtras()!=null) {
            studentId = getIntent().getExtras().getInt("PelnoLia.intent.extra.STUDENT_ID");

            fragmentArgs.putInt("PelnoLia.intent.extra.STUDENT_ID", studentId);
        }
        // The first fragment is placed here directly rather than through showTabFragment. With no
        // extras, fragmentArgs is still empty at this point, so no STUDENT_ID entry goes with it.
        Fragment fragment = new DoctorVisitFragment();
        fragment.setArguments(fragmentArgs);
        replaceFragment(fragment);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // Fragments are shown in the pagerNew container; the ViewPager is not used here
        mPager.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.GONE);


        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTabFragment(tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

    }

    /**
     * Maps the value from tab.getPosition() to a new fragment: 1 gives HelathCheckupFragment, 0 gives
     * DoctorVisitFragment, and any other value returns without changing the shown fragment. For
     * example, with studentId 42, case 1 puts 42 under the STUDENT_ID key in a fresh bundle before
     * the fragment is placed.
     */
    private void showTabFragment(int position) {
        Fragment fragment;
        fragmentArgs = new Bundle();
        switch (position) {
            case 1:
                fragmentArgs = new Bundle();
                fragment = new HelathCheckupFragment();
                break;
            case 0:
                fragmentArgs = new Bundle();
                fragment = new DoctorVisitFragment();
                break;
            default:
                return;
        }
        fragmentArgs.putInt("PelnoLia.intent.extra.STUDENT_ID", studentId);
        fragment.setArguments(fragmentArgs);
        replaceFragment(fragment);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Each BackHandler fragment is asked in turn, and the loop stops at the first one that
        // returns true. Only when none does is the activity's own back behaviour run.
        boolean result = false;
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (!(fragment instanceof BackHandler)) continue;
            result = ((BackHandler) fragment).handleBackPress();
            if (result) break;
        }
        if (!result)
            super.onBackPressed();
    }

    public void replaceFragment(Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.pagerNew, fragment);
        fragment.setArguments(fragmentArgs);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.commit();
    }

}
