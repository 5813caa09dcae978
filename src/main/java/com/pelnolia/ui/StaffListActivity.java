/*
 * Shows staff in two tabs, teaching and non-teaching, by putting a list fragment into the pagerNew
 * container and replacing it each time a tab is selected. Both tabs use TeacherListFragment and
 * differ only in the TYPE string written into the shared extras Bundle, which also carries any
 * extras from the launching intent.
 */
package com.pelnolia.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.pelnolia.Fragment.TeacherListFragment;
import com.pelnolia.R;

import com.pelnolia.utils.AppUtils;
import com.pelnolia.utils.LoadingDialog;



public class StaffListActivity extends BaseActivity {

    @BindView(R.id.pagerNew)
    LinearLayout mPager;
    @BindView(R.id.pager)
    ViewPager viewPager;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    /**
     * The same Bundle instance is given to each fragment that is shown, and every tab switch
     * overwrites its TYPE entry.
     */
    private Bundle extras;
    private LoadingDialog progressDialog;

    /**
     * Tab index 0 gives Teachers and 1 gives NonTeacher; any other index leaves fragment null, so
     * the shown fragment stays as it is.
     */
    private void loadTabFragment(int position) {

        Fragment fragment = null;
        if (extras == null) {
            extras = new Bundle();
        }
        switch (position) {
            case 0:
                fragment = new TeacherListFragment();
                // extras is taken from the launching intent when it had extras. Without them an
                // empty Bundle is used.
                extras.putString("PelnoLia.intent.extra.TYPE", "Teachers");
                break;
            case 1:
                fragment = new TeacherListFragment();
                extras.putString("PelnoLia.intent.extra.TYPE", "NonTeacher");
                break;
        }

        if (fragment != null) {
            fragment.setArguments(extras);
            showFragment(fragment);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawable(this, R.drawable.ic_up));
            getSupportActionBar().setTitle(AppUtils.formatTitle("Staff"));
        }


        progressDialog = new LoadingDialog(this, "Please wait...");
        if (getIntent().getExtras() != null) {
            extras = getIntent().getExtras();
        }
        tabLayout.addTab(tabLayout.newTab().setText("Teachers"));
        tabLayout.addTab(tabLayout.newTab().setText("Non-Teaching"));
        // Fragments are placed in the pagerNew container, so it is made visible and the ViewPager
        // is hidden.
        mPager.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.GONE);
        // The first tab added is already selected before the listener is attached, so its fragment
        // is loaded directly here.
        loadTabFragment(0);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                loadTabFragment(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Replaces whatever fragment is in pagerNew and sets the shared extras as its arguments before
     * the transaction is committed.
     */
    public void showFragment(Fragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        ft.replace(R.id.pagerNew, fragment);
        fragment.setArguments(extras);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.commit();
    }
}
