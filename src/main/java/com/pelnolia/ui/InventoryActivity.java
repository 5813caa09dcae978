/*
 * Shows inventory in two tabs, swapping fragments into the pagerNew container. Case 0 shows an
 * InventoryItemsFragment built from itemFilter, and case 1 shows an InventoryIssuedItemsFragment.
 * onCreate shows the items fragment first, and later changes come from the tab listener's b method
 * into showTabContent. Back presses go to the current BackHandler fragments before the activity
 * handles them.
 */
package com.pelnolia.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.pelnolia.Fragment.InventoryIssuedItemsFragment;
import com.pelnolia.Fragment.InventoryItemsFragment;
import com.pelnolia.R;

import com.pelnolia.utils.AppUtils;

import com.pelnolia.ui.BaseActivity;
import com.pelnolia.Fragment.BackHandler;

public class InventoryActivity extends BaseActivity {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    /**
     * Starts at -1 and is reset to -1 whenever case 0 runs, so the items fragment is always built
     * with -1. Case 1 records 2 and creates its fragment without passing it.
     */
    private int itemFilter = -1;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_inventory;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
        if (hasToolbar()) {
            setSupportActionBar(getToolbar());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            getSupportActionBar().setHomeAsUpIndicator(AppUtils.getDrawable(this, R.drawable.ic_up));

            getSupportActionBar().setTitle("Inventory");
        }
        tabLayout.addTab(tabLayout.newTab().setText("Items").setTag("Items"));
        tabLayout.addTab(tabLayout.newTab().setText("Issued items").setTag("Issued items"));

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTabContent(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });

        // Placed directly here so a fragment is visible before any tab event reaches
        // showTabContent.
        replaceFragment(InventoryItemsFragment.newInstance(itemFilter));

    }

    private void showTabContent(int position) {
        Fragment fragment;
        switch (position) {
            case 0:
                itemFilter = -1;
                fragment = InventoryItemsFragment.newInstance(itemFilter);
                break;
            case 1:
                itemFilter = 2;
                fragment = new InventoryIssuedItemsFragment();
                break;
            default:
                return;
        }
        replaceFragment(fragment);
    }

    @Override
    public void onBackPressed() {
        boolean result = false;
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (!(fragment instanceof BackHandler)) continue;
            result = ((BackHandler) fragment).handleBackPress();
            if (result) break;
        }
        if (!result)
            super.onBackPressed();
    }

    /**
     * Unlike HealthInfoActivity.replaceFragment, no shared bundle is attached here. Each fragment
     * carries only what its constructor or newInstance gave it.
     */
    public void replaceFragment(Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.pagerNew, fragment);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.commit();
    }
}
